/*
 * Shows posts as rows of one layout, each post a string map with "title", "excerpt", "time" and
 * "image" keys. getView inflates a row only when none is offered for reuse. It caches the row's
 * three child views in a ViewHolder stored as the row's tag. It then fills the title, a subheading
 * and the image. The subheading is the excerpt, or the formatted "time" when the excerpt renders
 * to no text. Picasso loads the image and shows a placeholder while loading or on error.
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
import com.mirovio.retailnews.utils.TimeFormater;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class PostListDataAdaptor extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	long currenttimemilli = 0;
	long lasttimemilli = 0;
	private final static int TYPE_ITEM = 0;
	private final static int TYPE_SEPARATOR = 1;
	private final static int TYPE_MAX_COUNT = 2;
	String givenDateString;

	public PostListDataAdaptor(Activity mActivity,

	ArrayList<HashMap<String, String>> mData) {
		activity = mActivity;
		data = mData;
		givenDateString = sdf.format(new Date());

	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 reports one view type and every other position the second. The list keeps a
		// separate reuse pool per type, so the first row only gets back a row that was made for
		// position 0. Both types inflate the same layout.
		return position == 0 ? TYPE_ITEM : TYPE_SEPARATOR;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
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
	 * Keeps the row's child views so that a reused row skips the findViewById lookups.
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
			// Passing the parent with attachToRoot false keeps the layout root's parameters and
			// leaves attaching the row to the list.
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

		// Without an excerpt, show the formatted post time instead
		if (Html.fromHtml(post.get("excerpt")).length()==0) {
			
			holder.subheadding.setText(new TimeFormater().time(post.get("time")));


		} else {
			
			holder.subheadding.setText(Html.fromHtml(post.get("excerpt")));

			
		}
		
		
		
		holder.image.setVisibility(View.VISIBLE);
		// On a reused row, the new request replaces any earlier one still loading into the same
		// ImageView. The placeholder covers the old picture until the new one arrives.
		Picasso.with(activity).load(post.get("image"))
				.placeholder(R.drawable.empty_photo)
				.error(R.drawable.empty_photo).into(holder.image);

		return vi;
	}

}
