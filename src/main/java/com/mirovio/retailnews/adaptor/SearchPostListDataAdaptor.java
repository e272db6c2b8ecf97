/*
 * Binds search results to rows of the same layout the post list uses, each result a string map
 * with "title", "excerpt" and "image". Rows are inflated only when the list offers none to reuse.
 * A ViewHolder kept in the row's tag holds the title, subheading and image views. Unlike the post
 * list, the subheading is always the excerpt with no time fallback, and every row shares one view
 * type. Picasso shows the app icon while the image loads or when it fails.
 */
package com.mirovio.retailnews.adaptor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirovio.retailnews.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class SearchPostListDataAdaptor extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	long currenttimemilli = 0;
	long lasttimemilli = 0;
	private final static int TYPE_ITEM = 0;
	private final static int TYPE_SEPARATOR = 1;
	private final static int TYPE_MAX_COUNT = 2;
	String givenDateString;

	public SearchPostListDataAdaptor(Activity mActivity,

	ArrayList<HashMap<String, String>> mData) {
		activity = mActivity;
		data = mData;
		givenDateString = sdf.format(new Date());

	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the row's child views so that reused rows skip the lookups.
	 */
	private static class ViewHolder {
		TextView text;
		TextView subheadding;
		ImageView image;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;

		if (convertView == null) {

			LayoutInflater vi1 = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = vi1.inflate(R.layout.adaptor_postitem_rownew, parent, false);

			holder = new ViewHolder();
			holder.text = (TextView) vi.findViewById(R.id.headding_data);
			holder.image = (ImageView) vi.findViewById(R.id.data_image);
			holder.subheadding = (TextView) vi.findViewById(R.id.subhead);

			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();

		}

		HashMap<String, String> post = data.get(position);

		holder.text.setText(Html.fromHtml(post.get("title")));

		// The excerpt is shown as it is. An empty one leaves the subheading blank rather than
		// showing a time.
		holder.subheadding.setText(Html.fromHtml(post.get("excerpt")));
		
			// Each bind starts a new request into the row's ImageView. On a reused row this
			// replaces a request still pending for the same view.
			Picasso.with(activity).load(post.get("image"))
			.placeholder(R.drawable.appicon)
			.error(R.drawable.appicon).into(holder.image);

		return vi;
	}

}
