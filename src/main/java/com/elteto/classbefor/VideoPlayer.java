/*
 * Wraps one WebView for playback. The constructor turns on JavaScript, allows media to start
 * without a tap and keeps navigation inside the view. startPlayer then either loads a document URL
 * directly or builds a small page around an HTML5 video tag, and stopPlayer halts loading and
 * blanks the page.
 */
package com.elteto.classbefor;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays a non-flv resource inside the given WebView: videos in an HTML5 video page, documents
 * (typeid 4) loaded as they are. A new instance is made for every item.
 */
public class VideoPlayer {
	private WebView webView;

	public VideoPlayer(WebView webView, Context context) {
		this.webView = webView;
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setMediaPlaybackRequiresUserGesture(false);
		webView.setWebViewClient(new WebViewClient());
	}

	public void startPlayer(String url, int typeid) {
		if (typeid == 4) {
			webView.loadUrl(url);
			return;
		}
		// The URL is HTML-escaped so quotes or ampersands in it cannot end the src attribute
		// early.
		String html = "<html><body style=\"margin:0;background:#000000;\">"
				+ "<video src=\"" + TextUtils.htmlEncode(url) + "\" controls autoplay"
				+ " style=\"width:100%;height:100%;\"></video></body></html>";
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}

	public void stopPlayer() {
		webView.stopLoading();
		webView.loadUrl("about:blank");
	}
}
