/*
 * Shows a pushed message: if the launching intent has a "message" extra, that value is shown as a
 * tappable link after a fixed prefix and the "title" extra is parsed as HTML into the title view;
 * otherwise both views keep their layout text.
 */
package com.mirovio.retailnews;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class CustumPushMessage extends ActionBarActivity {
	TextView mTitle, mMessageLink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custum_message);
		mTitle = (TextView) findViewById(R.id.titletxt);
		mMessageLink = (TextView) findViewById(R.id.messagetxt);
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("message")) {
				mMessageLink.setClickable(true);
				// Without this movement method the anchor would display but not respond to taps.
				mMessageLink.setMovementMethod(LinkMovementMethod.getInstance());
				// The message value is both the href and the visible text, so "abc" becomes Check
				// this out:<a href='abc'>abc</a>.
				String Link = "Check this out:" + "<a href='" + getIntent().getExtras().getString("message") + "'>"
						+ getIntent().getExtras().getString("message") + "</a>";
				mMessageLink.setText(Html.fromHtml(Link));
				mTitle.setText(Html.fromHtml(getIntent().getExtras().getString("title")));
			}
		}

	}

}
