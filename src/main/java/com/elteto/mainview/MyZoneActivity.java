/*
 * When created, loads the URL passed in the starting intent into the layout's WebView.
 */
package com.elteto.mainview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnovik.baseclass.BaseActivity;
import com.galnovik.elteto.R;

/**
 * "My group" web page: shows the "url" extra (the SSO link) in a WebView, links staying in it.
 */
public class MyZoneActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myoozdactivity_layout);
		WebView webView = (WebView) findViewById(R.id.forgetpasswebView);
		// A plain WebViewClient keeps followed links in this WebView.
		webView.setWebViewClient(new WebViewClient());
		// getStringExtra returns null when the extra is missing; no fallback is applied.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
