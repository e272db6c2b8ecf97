/*
 * Runs a paged post search on a pooled background thread and hands the results back through
 * GetPostControl on the thread that created the runner. The constructor builds a ThreadRunner
 * named after the category and search key, then gives it to ThreadPoolManager under a related key.
 * The runner reads the stored page number for the category, fetches that page of search results
 * and parses it with Gson and ImageDeserialiser into string maps. It then replaces the contents of
 * the caller's newsListArray, keeping earlier items after the first page. Finally it saves the
 * next page number and messages its Handler, which calls the callback.
 */
package com.mirovio.retailnews.communication;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.mirovio.retailnews.constants.ConstantValues;
import com.mirovio.retailnews.datastructure.ImageDeserialiser;
import com.mirovio.retailnews.datastructure.PostData;
import com.mirovio.retailnews.datastructure.PostDetailDataAttachmentObj;
import com.mirovio.retailnews.interfaces.GetPostControl;
import com.mirovio.retailnews.threads.ThreadPoolManager;
import com.mirovio.retailnews.utils.AppPreferences;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class GetSearchPost 
{

	public static String Tag = "PostTag";

	public GetSearchPost(String Dynamic_url, Context contexts,GetPostControl GetRecentNewsControl, String searchKey,String catogryType,ArrayList<HashMap<String, String>> newsListArray,AppPreferences PageNoDetailPreferences)
	{
		System.out.println("page==");
		
		ThreadRunner mRun = new ThreadRunner("FIRSTTHREAD_"+catogryType+searchKey, Dynamic_url, contexts,GetRecentNewsControl, searchKey,catogryType,newsListArray,PageNoDetailPreferences);
		ThreadPoolManager.getinstance().createthread(mRun, "KEY1_"+catogryType+searchKey);
	}
	
	
	
	/**
	 * newsListArray is the caller's own list and is cleared and refilled in place. temparrylist is
	 * private working space that the handler later reuses to pass the results out.
	 */
	public static class ThreadRunner extends Thread {

		Gson mGson;
		String Dynamic_url;
		Context context;
		GetPostControl GetRecentNewsControl;
		ArrayList<HashMap<String, String>> newsListArray;
		ArrayList<HashMap<String, String>> temparrylist;
		String searchKey;
		String catogryType;
		AppPreferences PageNoDetailPreferences;
		int Page;
		Thread cThread = null;
		String Key = null;

		public ThreadRunner(String key, String Dynamic_url, Context contexts,GetPostControl GetRecentNewsControl,	String searchKey,String catogryType,ArrayList<HashMap<String, String>> newsListArray,AppPreferences PageNoDetailPreferences) 
		{
			// Captures the thread that builds the runner, not the runner itself. run interrupts
			// that thread if an exception reaches its outermost catch.
			cThread = Thread.currentThread();
			Key = key;
			this.Dynamic_url = Dynamic_url;
			this.context = contexts;
			this.searchKey = searchKey;
			this.catogryType = catogryType;
			this.newsListArray = newsListArray;
			temparrylist = new ArrayList<HashMap<String, String>>();
			this.GetRecentNewsControl=GetRecentNewsControl;
			this.PageNoDetailPreferences=PageNoDetailPreferences;
			
			// The page number is stored per category and decides both the page requested and
			// whether earlier results are kept.
			Page=PageNoDetailPreferences.getIntData(catogryType);
			
			mGson=new Gson();
			// As a daemon, this thread does not keep the JVM alive.
			setDaemon(true);
		}

		@Override
		public void run()
		{
			try
			{
				Log.d(Tag, Key);
	
					try 
					{
						
						// From page 2 on, the items already in the caller's list come first. With
						// a stored page of 3, the result is the old items followed by page 3's new
						// ones.
						if(Page>1)
						{
							if (Thread.interrupted()) 
							{
								return;
							}
							temparrylist.addAll(newsListArray);
						}
						
						
						if(Page==0)
						{
							// A stored 0 is treated as page 1, so the list is replaced rather than
							// extended.
							Page = 1;
							
						}
						// Thread.interrupted() also clears the flag. Each check returns before the
						// handler message is sent, so a cancelled search never calls back.
						if (Thread.interrupted()) {
							return;
						}
	
	
						String searchUrl = "";
						
							// The search key is URL-encoded as UTF-8 before going into the query.
							// The page number goes last.
							searchUrl = Dynamic_url + ConstantValues.mUrlSubBase+ ConstantValues.mSearchPost+ "&"
									     + ConstantValues.mSearchValue+ URLEncoder.encode(searchKey, "UTF8") +"&"+ ConstantValues.mCount+ ConstantValues.mCountValue+"&"
									     + ConstantValues.mPage+ Integer.toString(Page);
						
						Log.d(Tag, searchUrl);
						if (Thread.interrupted())
						{
							return;
						}
						// Only spaces from the other parts are left to escape, since URLEncoder
						// has already turned spaces in the key into "+".
						searchUrl = searchUrl.replace(" ", "%20");
						
						if (Thread.interrupted()) {
							return;
						}
						URL obj_URL = new URL(searchUrl);
						if (Thread.interrupted()) {
							return;
						}
						InputStream in = obj_URL.openStream();
	
						if (Thread.interrupted()) {
							return;
						}
						BufferedReader docsR = new BufferedReader(
								new InputStreamReader(in));
						
						if (Thread.interrupted()) {
							return;
						}
						StringBuilder sb = new StringBuilder();
						
						
						if (Thread.interrupted()) {
							return;
						}
						String line = docsR.readLine();
						
						if (Thread.interrupted()) {
							return;
						}
						while (line != null) {
							sb.append(line);
							line = docsR.readLine();

							if (Thread.interrupted()) {
								return;
							}
						}
						docsR.close();
	
						if (Thread.interrupted()) {
							return;
						}
						
						Log.d(Tag, sb.toString().replaceAll("<script.*?script\\>", ""));
						try {
							
							
							GsonBuilder gb = new GsonBuilder();
					        gb.registerTypeAdapter(PostDetailDataAttachmentObj.class, new ImageDeserialiser());
					        
					        
					     Gson g2=gb.create();
					       
						
						
							PostData mObj;
							
							// Script blocks are stripped as in the logged text, so Gson sees only
							// the JSON.
							String responseData = sb.toString().replaceAll("<script.*?script\\>", "");
							
							JsonParser jsonParser = new JsonParser();
							
							
							mObj=g2.fromJson(responseData, PostData.class);

							for (int i = 0; i < mObj.posts.size(); i++) {

								if (Thread.interrupted()) 
								{
									
									// Cancelling inside the loop drops the partly built results
									// but leaves the caller's list unchanged.
									temparrylist.clear();
									return;
								}

								HashMap<String, String> map = new HashMap<String, String>();
								try
								{
								

								// Same image rule as elsewhere: large image URL, else the
								// attachment URL, else "nourl" when there are no attachments.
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
								// Comments are kept as the JSON array text for post i. The whole
								// response is parsed again for each such post.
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
								
							
										
									// On any failure above, the map is refilled with "nourl" and
									// the text fields. A second failure here leaves the loop
									// through the catch below.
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
							  
							

							// Equal maps are skipped, which also drops posts already carried over
							// from earlier pages.
							if (!temparrylist.contains(map))
							{
								temparrylist.add(map);
							}

						}

						// The caller's list is replaced in place before the handler message is
						// sent.
						newsListArray.clear();
						newsListArray.addAll(temparrylist);
						temparrylist.clear();

						// The page advances whenever the list is non-empty, even if it holds only
						// carried-over items. With a stored 2, the value 3 is saved for the next
						// search.
						if(newsListArray.size()>0)
						{
							
							Page++;
							PageNoDetailPreferences.SaveIntData(catogryType, Page);
						}	

					} catch (Exception e) {
						e.printStackTrace();
						
						// The page goes back to 1 but is saved only when the list is empty, so
						// results from earlier pages keep their stored page.
						Page=1;
						if(newsListArray.size()<=0)
						{
						PageNoDetailPreferences.SaveIntData(catogryType, Page);
						}
						
					}

				} 
				catch (Exception e) 
				{
					e.printStackTrace();

				}
	
			// Reached after success or a handled failure. Only the interrupt returns skip it.
			mhandler.sendEmptyMessage(0);
			}
			catch (Exception e) 
			{
				
				cThread.interrupt();
			}
			

	
		}

	
	/**
	 * Created while the runner is being constructed, so it is bound to the constructing thread's
	 * Looper and handleMessage runs there, not on the runner.
	 */
	Handler mhandler = new Handler()
	{

	@Override
	public void handleMessage(Message msg) 
	{
		try
		{

			// On results, temparrylist is refilled with a copy of newsListArray and passed with
			// true. Otherwise false is sent with whatever temparrylist still holds.
			if(newsListArray.size()>0)
			{
				temparrylist.clear();
				temparrylist.addAll(newsListArray);
				GetRecentNewsControl.GetPostControl(true,temparrylist,searchKey);

			}
			else
			{
				GetRecentNewsControl.GetPostControl(false,temparrylist,searchKey);
			}

		}
		catch (Exception e) 
		{

			GetRecentNewsControl.GetPostControl(false,temparrylist,searchKey);
		}


		}

	};

	}
	
}
