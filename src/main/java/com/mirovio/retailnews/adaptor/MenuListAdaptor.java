/*
 * Renders a navigation list from a list of string maps, one row per map, showing each map's
 * "menuname" value parsed as HTML. The adapter keeps one selected index in mCheckedPostion.
 * getView colours that row's text with the highlight colour and every other row black.
 * mSetCheckPostion changes the index and redraws the list so the colour moves. Rows come from one
 * layout and are reused when the list passes back a convertView.
 */
package com.mirovio.retailnews.adaptor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirovio.retailnews.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Menu Adaptor
 * 
 */
public class MenuListAdaptor extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	/**
	 * Index of the highlighted row. It starts at 0, so the first entry is highlighted until
	 * mSetCheckPostion is called. An index outside the list highlights no row.
	 */
	int mCheckedPostion = 0;

	public MenuListAdaptor(Activity mActivity, ArrayList<HashMap<String, String>> mData) {
		activity = mActivity;
		data = mData;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return data.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		// The item is the position itself, not the map stored at that position.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A new row is inflated only when the list has none to reuse. Inflating with a null parent
		// means the layout root's own layout parameters are not applied.
		if (convertView == null)

			vi = inflater.inflate(R.layout.adaptor_menuitem_row, null);


		TextView postdescription = (TextView) vi.findViewById(R.id.postdata);

		RelativeLayout visibleview = (RelativeLayout)	 vi.findViewById(R.id.postcatogryititletop);
		HashMap<String, String> menu = data.get(position);
		postdescription.setText(Html.fromHtml(menu.get("menuname")));
			
		
		// Highlight the currently selected menu entry
		if (mCheckedPostion==position) {
			// Both branches set a colour because a reused row may still carry the highlight from
			// the position it showed before.
			postdescription.setTextColor(Color.parseColor("#1976d2"));
		} else {
			postdescription.setTextColor(Color.parseColor("#000000"));
		}
		return vi;
	}

	public void mSetCheckPostion(int mPostion) {
		mCheckedPostion=mPostion;
		// Makes the list call getView again for the rows it shows, so the old row turns black and
		// the new one takes the highlight.
		notifyDataSetChanged();
	}

}
