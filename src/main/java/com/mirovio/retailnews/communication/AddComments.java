/*
 * Submits a comment on a post as a GET request. The URL is built from the base URL, the post id,
 * the stored user name and email, and the comment text, each value URL-encoded as UTF-8. The
 * request and the JSON parse run in the background, where a "status" of "success" sets mSuccess.
 * onPostExecute then reports true or false to the CommentStatus callback on the main thread. Any
 * other reply, or one that fails to parse, reports false.
 */
package com.mirovio.retailnews.communication;

import android.content.Context;
import android.os.AsyncTask;

import com.mirovio.retailnews.constants.ConstantValues;
import com.mirovio.retailnews.httprequest.GetRequest;
import com.mirovio.retailnews.interfaces.CommentStatus;
import com.mirovio.retailnews.utils.AppPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class AddComments extends AsyncTask<String, Void, Void> {

	Context context;
	String Dynamic_url;
	String mPostId;
	String mCommentContent;

	CommentStatus mCommentStatus;
	/**
	 * Preference store read for "UserName" and "UserEmail" when the URL is built.
	 */
	AppPreferences Userinfo;
	boolean mSuccess = false;

	public AddComments(Context context, String Dynamic_url, String mPostId,
			String mCommentContent, CommentStatus mCommentStatus) {

		this.Dynamic_url = Dynamic_url;
		this.mPostId = mPostId;
		this.mCommentContent = mCommentContent;
		this.context = context;
		this.mCommentStatus = mCommentStatus;
		Userinfo = new AppPreferences(context, "UserPreference");
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Void doInBackground(String... args) {

		GetRequest mGetRequest;
		
		// Keeps this empty value if encoding throws, and the request is still made with it.
		String mCommentUrl="";

		try {
			mCommentUrl=	(Dynamic_url
					+ ConstantValues.mUrlSubBase
					+ ConstantValues.addCommentId
					+ mPostId
					+ "&"
					+ ConstantValues.mName
					+ URLEncoder.encode(Userinfo.getData("UserName"), "UTF8")
					+ "&" + ConstantValues.mEmail
					+ URLEncoder.encode(Userinfo.getData("UserEmail"), "UTF8")
					+ ConstantValues.mCommentContent
					+ URLEncoder.encode(mCommentContent, "UTF8"));
		} catch (UnsupportedEncodingException e1) {
			
			e1.printStackTrace();
		}
				System.out.println("kopiii" + mCommentUrl);
 mGetRequest = new GetRequest(context, mCommentUrl);

		String mCommentResponse = mGetRequest.GetResponce();
		try {
			JSONObject mGetJson = new JSONObject(mCommentResponse);
			System.out.println(mGetJson.getString("status")+ mCommentResponse);
			// A reply that isn't JSON or lacks "status" throws into the catch below and leaves
			// mSuccess false.
			if (mGetJson.getString("status").equals("success")) {
				mSuccess = true;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		return null;
	}

	protected void onPostExecute(Void Result) {

		if (mSuccess){
			// Runs on the main thread, so the callback can update views directly.
			mCommentStatus.mCommentStatus(true);
		}else{
			mCommentStatus.mCommentStatus(false);
		}
		

	}
}
