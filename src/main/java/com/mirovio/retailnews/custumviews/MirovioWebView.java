/*
 * Extends WebView so every instance, whichever constructor builds it, gets JavaScript, app cache
 * and form saving enabled, a user agent with a fixed prefix and suffix around the default, and a
 * JavaScript bridge. Any HTML passed to loadDataWithBaseURL gets an inline stylesheet with the
 * app's fonts and layout rules placed in front of it.
 */
package com.mirovio.retailnews.custumviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class MirovioWebView extends WebView {
	static final String LOGTAG = "HTML5WebView";
	private Context mContext;

	private void init(Context context) {

		mContext = context;
		getSettings().setJavaScriptEnabled(true);
		getSettings().setAppCacheEnabled(true);
		getSettings().setSaveFormData(true);
		final String userAgentSuffix = "; DailymotionEmbedSDK 1.0";

		// The default agent is read before being replaced, so the result is prefix + default +
		// suffix.
		getSettings().setUserAgentString("Mozilla/4.0 (compatible; MSIE 5.01; Windows NT 5.0);" + getSettings().getUserAgentString()
				+ userAgentSuffix);

		getSettings().setJavaScriptEnabled(true);
		// Exposed to page scripts as window.jsinterface; on API 17 and later only methods
		// annotated with @JavascriptInterface, here getSomeString, can be called from JavaScript.
		addJavascriptInterface(new JavaScriptInterface(), "jsinterface");
		setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	}

	final class JavaScriptInterface {
		@JavascriptInterface
		public String getSomeString() {
			return "string";
		}

	}

	/**
	 * Each constructor runs init after super, so the settings apply whether the view is created in
	 * code or inflated from XML.
	 */
	public MirovioWebView(Context context) {
		super(context);
		init(context);
	}

	public MirovioWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MirovioWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	// Prepends the app's fonts and layout styles to every page loaded from data
	@Override
	public void loadDataWithBaseURL(String baseUrl, String data,
									String mimeType, String encoding, String historyUrl) {

		super.loadDataWithBaseURL(
				baseUrl,
				"<style>@font-face {"
						+ "font-family: ProxyBold; "
						+ "font-style: bold; "
						+ "src: url(\"file:///android_asset/fonts/ProximaNova-Bold.otf\")} "
						+ "@font-face {"
						+ "font-family: MyFont; "
						+ "font-style: bold; "
						+ "src: url(\"file:///android_asset/fonts/ProximaNova-Regular.otf\")}"
						+ "body { font-family: MyFont; font-size: larger; margin: 20px;padding: 10px 0px; color: #5E5E5E; background-color: #fff;line-height: 25px; max-width: 100%;}"
						+ "img{display: inline;height: auto;min-width: 100%;max-width: 100%; margin: 10px 0px;}"
						+"li{"
						+ "margin: 10px 0px;"
						+ "}"
						+ "iframe{display:block;min-width: 100%;max-width: 100%; margin: 10px 0px;}h3{  font-family: ProxyBold}a{ color: #b6b6b6; }"
						+ "body,body *{ word-wrap: break-word; max-width: 100%;}</style>" + data, mimeType,
				encoding, historyUrl);
	}

}
