package com.elteto.mainview;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnovik.baseclass.BaseActivity;
import com.galnovik.elteto.R;

/**
 * "My group" web page: shows the "url" extra (the SSO link) in a WebView.
 */
public class MyZoneActivity extends BaseActivity {

	private WebView webView;
	Context context;

	private ProgressDialog loadingDialog;

	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myoozdactivity_layout);
		context = this;

		webView = (WebView) findViewById(R.id.forgetpasswebView);
		loadingDialog = new ProgressDialog(this);
		showDialog("数据加载中...");

		webView.clearCache(true);
		webView.clearHistory();
		url = getIntent().getStringExtra("url");
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				webView.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				disMissDialog();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				disMissDialog();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}

		return false;
	}

	public void back() {
		finish();
		overridePendingTransition(R.anim.alpha_have_no, R.anim.alpha_no_have);
	}

	// 加载对话框
	public void showDialog(String message) {
		loadingDialog.setTitle("请稍后......");
		loadingDialog.setMessage(message);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}

	// 删除对话框
	public void disMissDialog() {
		loadingDialog.dismiss();
	}
}
