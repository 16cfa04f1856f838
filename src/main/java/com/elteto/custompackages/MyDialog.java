/*
 * Dialog that receives its content view and offset on each call rather than at construction, so
 * one instance can show different views.
 */
package com.elteto.custompackages;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Themed dialog that shows a given view at window offset x, y. The same view may be shown again
 * after dismiss, so it is first taken off any former parent.
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * x and y go into the window's layout params; how they shift the dialog depends on the window
	 * gravity, which this code leaves to the theme.
	 */
	public void showDialog(View view, int x, int y) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		setContentView(view);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = x;
		wl.y = y;
		window.setAttributes(wl);
		show();
	}
}
