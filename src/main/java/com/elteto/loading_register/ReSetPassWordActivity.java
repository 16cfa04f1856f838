/*
 * Shows the reset layout and wires its single button to back.
 */
package com.elteto.loading_register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.galnovik.baseclass.BaseActivity;
import com.galnovik.elteto.R;

/**
 * Reset-password screen opened from PassWordActivity; its button returns there with a result.
 */
public class ReSetPassWordActivity extends BaseActivity {
	private Button password_rest_btn;

	/**
	 * One listener dispatches on view id, so more buttons can share it by adding cases.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.password_rest_btn:
				back();
				break;
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resetpassword_layout);
		password_rest_btn = (Button) findViewById(R.id.password_rest_btn);
		password_rest_btn.setOnClickListener(onClickListener);
	}

	public void back() {
		Intent intent = new Intent();
		// Result code 100 comes with an empty intent, so the caller can only check the code.
		setResult(100, intent);
		finish();
		// Called right after finish so these fade animations replace the default exit transition.
		overridePendingTransition(R.anim.alpha_have_no, R.anim.alpha_no_have);
	}
}
