/*
 * Downloads the first page of recent posts on a background thread, turns each post into a map of
 * strings, caches the list in internal storage and reports a title to the caller. doInBackground
 * builds the request URL from the base URL passed in, reads the whole body, removes script blocks
 * and parses the rest with Gson into PostData, using ImageDeserialiser for attachments. Each
 * post's map is added once to temparrylist, whose contents then move into newsListArray before
 * being written out. onPostExecute runs afterwards and tells GetPostControl whether a title was
 * found.
 */
package com.mirovio.retailnews.communication;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.mirovio.retailnews.constants.ConstantValues;
import com.mirovio.retailnews.datastructure.ImageDeserialiser;
import com.mirovio.retailnews.datastructure.PostData;
import com.mirovio.retailnews.datastructure.PostDetailDataAttachmentObj;
import com.mirovio.retailnews.interfaces.GetPostControl;
import com.mirovio.retailnews.utils.AppPreferences;
import com.mirovio.retailnews.utils.InternalStorage;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class GetPostLocalNotification extends AsyncTask<String, Void, Void> {
	
	
	String Dynamic_url;
	Context context;
	String apper_data;
	GetPostControl GetRecentNewsControl;
	
	AppPreferences PageNoDetailPreferences;
	/**
	 * Starts empty, so a failure before any post is read makes onPostExecute report false with an
	 * empty title.
	 */
	String title="";
	String item;
	public GetPostLocalNotification(String Dynamic_url, Context context, GetPostControl GetRecentNewsControl) 
	{
		this.Dynamic_url = Dynamic_url;
		this.context = context;
		this.GetRecentNewsControl = GetRecentNewsControl;
		
		
	}
	/**
	 * The final list, filled only from temparrylist after the loop, and also after a parse failure
	 * part way through.
	 */
	ArrayList<HashMap<String, String>> newsListArray = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> temparrylist = new ArrayList<HashMap<String, String>>();
	
	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Void doInBackground(String... args) {

		
		try {

			String getPostUrl = "";			
			
				// Always asks for page 1. The page size comes from ConstantValues.
				getPostUrl = Dynamic_url + ConstantValues.mUrlSubBase + ConstantValues.mRecentPost + "&"
								+ ConstantValues.mCount+ ConstantValues.mCountValue+"&"+ConstantValues.mPage +Integer.toString(1);
				
			

				
			// Spaces from the base URL or the constants are percent-encoded so the request carries
			// no raw spaces.
			getPostUrl = getPostUrl.replace(" ", "%20");
			
			Log.d("Locallllllllll", getPostUrl);
			URL obj_URL = new URL(getPostUrl);

			InputStream in = obj_URL.openStream();
			BufferedReader docsR = new BufferedReader(new InputStreamReader(in));

			StringBuilder sb = new StringBuilder();
			String line = docsR.readLine();
			while (line != null) {
				sb.append(line);
				line = docsR.readLine();
			}
			docsR.close();


			try {

				
				
				GsonBuilder gb = new GsonBuilder();
		        gb.registerTypeAdapter(PostDetailDataAttachmentObj.class, new ImageDeserialiser());
		        
		        
		     Gson g2=gb.create();
		       
			
			
				PostData mObj;
				
				// Anything from "<script" to the next "script>" is cut out before parsing, so only
				// the JSON reaches Gson. The non-greedy pattern removes each block separately.
				String responseData = sb.toString().replaceAll("<script.*?script\\>", "");
				

				JsonParser jsonParser = new JsonParser();
				
				
				mObj=g2.fromJson(responseData, PostData.class);
				

				for (int i = 0; i < mObj.posts.size(); i++) {

					
					HashMap<String, String> map = new HashMap<String, String>();
			
					
					  	try
						{
					
					  	// Reads post 0 on every pass, so whatever the loop index, title ends up as
					  	// the first post's title with HTML entities decoded and semicolons
					  	// removed.
					  	title = Html.fromHtml(mObj.posts.get(0).title).toString();
					  	title = title.replaceAll(";", "");
						
						
						// The image is the large URL of the first image of the first attachment
						// when set, otherwise the attachment's own URL. A post with no attachments
						// gets the marker "nourl".
						if(mObj.posts.get(i).attachments.size()>0){
							
							if(mObj.posts.get(i).attachments.get(0).images!=null){
								
								if(mObj.posts.get(i).attachments.get(0).images.size()>0)
								{
								
								if(mObj.posts.get(i).attachments.get(0).images.get(0).large.url!=null)
								{
									map.put("image", mObj.posts.get(i).attachments.get(0).images.get(0).large.url);
								}
								else
								{
									map.put("image", mObj.posts.get(i).attachments.get(0).url);

								}
							
								}else{
									map.put("image", mObj.posts.get(i).attachments.get(0).url);
								}
							}else{
								map.put("image", mObj.posts.get(i).attachments.get(0).url);
							}
							
							
							
							
						}else{
							
							map.put("image", "nourl");
						
						}
						
						
						
						map.put("time", mObj.posts.get(i).date);
						map.put("excerpt", mObj.posts.get(i).excerpt.replaceAll("<(.*?)\\>", " "));
						
						map.put("id", mObj.posts.get(i).id );
						map.put("url", mObj.posts.get(i).url );
						map.put("title", mObj.posts.get(i).title );
						map.put("content", mObj.posts.get(i).content );
						
						if(mObj.posts.get(i).comments.size()>0){
						// Stored as the JSON array text for post i taken from the raw response.
						// The whole response is parsed again for each post that has comments.
						String mCommentdata = jsonParser.parse(responseData).getAsJsonObject().get("posts").getAsJsonArray().get(i).getAsJsonObject().getAsJsonArray("comments").toString();
						map.put("comment",mCommentdata );
						}else{
						map.put("comment",null );
						}
						
						
					if(mObj.posts.get(i).author != null){
						
							
							map.put("auther", mObj.posts.get(i).author.name);
							
						}else{
							
							map.put("auther", "");
						}
					
						}catch (Exception e)
						{
						
					
								
							// Any failure above, such as a missing large image, refills the map
							// with "nourl" and the same text fields. If one of these also throws,
							// the exception leaves the loop, and the outer catch still publishes
							// the posts built so far.
							System.out.println("w--------------------------"+i+e);
						
							map.put("image", "nourl");

						map.put("time", mObj.posts.get(i).date);
						map.put("excerpt", mObj.posts.get(i).excerpt.replaceAll("<(.*?)\\>", " "));
						
						map.put("id", mObj.posts.get(i).id );
						map.put("title", mObj.posts.get(i).title );
						
						map.put("url", mObj.posts.get(i).url );
						
						map.put("content", mObj.posts.get(i).content );						
						
						if(mObj.posts.get(i).comments.size()>0){
						String mCommentdata = jsonParser.parse(responseData).getAsJsonObject().get("posts").getAsJsonArray().get(i).getAsJsonObject().getAsJsonArray("comments").toString();
						map.put("comment",mCommentdata );
						}else{
						map.put("comment",null );
						}
					
						if(mObj.posts.get(i).author != null){
					
						
						map.put("auther", mObj.posts.get(i).author.name);
						
						}else{
						
						map.put("auther", "");
						}
					
					
					
						}
					  
					

					// HashMap equality compares every entry, so a post whose fields all match an
					// earlier one is added only once.
					if (!temparrylist.contains(map))
					{
						temparrylist.add(map);
					}

				}

				
				newsListArray.clear();
				newsListArray.addAll(temparrylist);
				temparrylist.clear();

				
				

			} catch (Exception e) {
				e.printStackTrace();
				
				
				// On a parse failure, the maps built before the error are still published.
				newsListArray.clear();
				newsListArray.addAll(temparrylist);
				temparrylist.clear();
			}
			
			
			try
			{
		   // Only a non-empty list is written, so an empty or failed fetch leaves the stored
		   // "RECENT POSTS" as it was.
		   if(newsListArray.size()>0)
		   {
			InternalStorage.writeObject(context, "RECENT POSTS", newsListArray);
		   }
		  }catch (Exception e) {
		   Log.e("", e.getMessage());
		  }

		} catch (Exception e) {
			e.printStackTrace();
		}


		return null;
	}
	
	@Override
	protected void onCancelled() {
	}
	
	@Override
	protected void onPostExecute(Void result) {

		
		try{
		// Runs on the UI thread after doInBackground. A non-empty title means the first post's
		// title was decoded.
		if(title.length()>0){
		GetRecentNewsControl.GetPostControl(true,title);
		}else{
			GetRecentNewsControl.GetPostControl(false,"");
		}
		}catch (Exception e) {
			
			GetRecentNewsControl.GetPostControl(false,"");
		}
	}
	
}
