/*
 * Binds a list of comment maps to rows of adaptor_comment_row, one row per map. It reads the list
 * it was given on each call, so changes to that list show after notifyDataSetChanged.
 */
package com.mirovio.retailnews.adaptor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirovio.retailnews.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Comment rows: the commenter's name, the date and the comment. Each map holds "name", "date"
 * and "comment", as GetComments builds them.
 */
public class CommentAdaptor extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;

	public CommentAdaptor(Activity mActivity, ArrayList<HashMap<String, String>> mData) {
		activity = mActivity;
		data = mData;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the map; callers that need the data must read the list they
		// passed in.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused as it is; all three fields are rewritten below, so no text from
		// the comment it showed earlier remains.
		if (convertView == null) {
			vi = LayoutInflater.from(activity).inflate(R.layout.adaptor_comment_row, parent, false);
		}
		HashMap<String, String> comment = data.get(position);
		((TextView) vi.findViewById(R.id.comment_name)).setText(comment.get("name"));
		((TextView) vi.findViewById(R.id.comment_date)).setText(comment.get("date"));
		((TextView) vi.findViewById(R.id.comment_text)).setText(comment.get("comment"));
		return vi;
	}
}
