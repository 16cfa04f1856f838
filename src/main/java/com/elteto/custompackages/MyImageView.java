/*
 * Adds no behaviour; only the constructor used for XML inflation (context plus attributes) exists.
 */
package com.elteto.custompackages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView used for user heads in layouts.
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
