/*
 * Turns a JSON array of comments, passed in as a string, into a list of maps with "name", "date"
 * and "comment" keys. Each date is converted by TimeFormater. Parsing runs in the background, and
 * the list is handed to the CommentResult callback on the main thread.
 */
package com.mirovio.retailnews.communication;

import android.content.Context;
import android.os.AsyncTask;

import com.mirovio.retailnews.interfaces.CommentResult;
import com.mirovio.retailnews.utils.TimeFormater;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetComments extends AsyncTask<String, Void, Void> {
	Context context;
	String commentData;
	ArrayList<HashMap<String, String>> CommentDataList;
	CommentResult CommentResult;
	
	public GetComments(String data,CommentResult CommentResult) {
		this.CommentResult=CommentResult;
		commentData=data;
		
		CommentDataList = new ArrayList<HashMap<String, String>>();
		
		
		
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Void doInBackground(String... args) {
		try {

			// A JSON error ends the loop, and comments parsed before it stay in the list. A string
			// that isn't an array yields an empty list, which is still delivered.
			JSONArray jsonArray = new JSONArray(commentData);

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				JSONObject explrObject = jsonArray.getJSONObject(i);
				map.put("name",
						explrObject.getString("name"));
				
				map.put("date", new TimeFormater().time(explrObject.getString("date")));

				// The reply's "content" field is stored under the key "comment".
				map.put("comment",
						explrObject.getString("content"));
				
				CommentDataList.add(map);
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
		

	


		return null;
	}

	protected void onPostExecute(Void result) {
		CommentResult.commentResult(CommentDataList);
		
		



	}

}
