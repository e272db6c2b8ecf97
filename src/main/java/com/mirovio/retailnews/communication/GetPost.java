/*
 * Fetches one page of posts for a feed on a background worker, turns each post into a string map,
 * merges the page into the caller's list, saves that list to internal storage and reports back
 * through GetPostControl. The constructor wraps a ThreadRunner and registers it with
 * ThreadPoolManager. run builds the URL from apper_data and the stored page number, posts it,
 * parses the JSON with Gson, and updates newsListArray and the saved page counter. A Handler then
 * delivers the result, so the caller's newsListArray is written on the worker and read again in
 * handleMessage.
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
import com.mirovio.retailnews.utils.Entry;
import com.mirovio.retailnews.utils.InternalStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GetPost {
	public static String Tag="PostTag";
	/**
	 * apper_data picks the feed, keys the runner and names the page counter in
	 * PageNoDetailPreferences; the constructor returns at once and results arrive only through
	 * GetRecentNewsControl.
	 */
	public GetPost(String Dynamic_url,Context contexts,GetPostControl GetRecentNewsControl,String item,String apper_data,ArrayList<HashMap<String, String>> newsListArray,AppPreferences PageNoDetailPreferences,boolean mPushType) {
		ThreadRunner mRun=new ThreadRunner("FIRSTTHREAD_"+apper_data,Dynamic_url,contexts,GetRecentNewsControl,item,apper_data,newsListArray,PageNoDetailPreferences,mPushType);
		ThreadPoolManager.getinstance().createthread(mRun,"KEY1_"+apper_data);
	}
	public static class ThreadRunner extends Thread{
		GetPostControl GetRecentNewsControl;
		String  Dynamic_url;
		Context context;
		int Page;
		String Key=null;
		ArrayList<HashMap<String, String>> newsListArray;
		/**
		 * Working list for the merge; it is copied into newsListArray at the end and reused by
		 * handleMessage as the list handed to the callback.
		 */
		ArrayList<HashMap<String, String>> temparrylist;
		List<Entry> entries;
	    Gson mGson;
	    String item;
	    String apper_data;
		Thread cThread = null;
		AppPreferences PageNoDetailPreferences;
		boolean mPushType=false;
		public ThreadRunner(String key,String Dynamic_url,Context contexts,GetPostControl GetRecentNewsControl,String item,String apper_data,ArrayList<HashMap<String, String>> newsListArray,AppPreferences PageNoDetailPreferences,boolean mPushType) {
			// Records the constructing thread, which the outermost catch in run interrupts.
			cThread = Thread.currentThread();
			this.Key=key;
			this.mPushType=mPushType;
			this.Dynamic_url=Dynamic_url;
			this.context=contexts;
			this.item=item;
			this.apper_data=apper_data;
			this.newsListArray=newsListArray;
			temparrylist=new ArrayList<HashMap<String,String>>();
			entries=new ArrayList<Entry>();
			this.GetRecentNewsControl=GetRecentNewsControl;
			this.PageNoDetailPreferences=PageNoDetailPreferences;
			// Next page to fetch as saved by an earlier run; 0 means nothing saved and becomes 1
			// below.
			Page=this.PageNoDetailPreferences.getIntData(apper_data);
			mGson=new Gson();
			setDaemon(true);
		}
		@SuppressWarnings("deprecation")
		@Override
		public void run() {
			try{
			Log.d(Tag,Key);
			try{
				// From page 2 on, earlier pages already sit in newsListArray and seed the working
				// list so the new page is appended; at page 1 the list is rebuilt from the fetched
				// posts alone.
				if(Page>1){
					 // Thread.interrupted clears the flag, and each such early return skips
					 // storage and the callback.
					 if(Thread.interrupted()){return;}	
					temparrylist.addAll(newsListArray);
				}
				if(Page==0){
					Page=1;
				}
				
				String getPostUrl;
				if(apper_data.equals("recent")){
					if(Thread.interrupted()){return;}
					// A push refresh always restarts the recent feed, e.g. stored page 4 becomes
					// page 1 with an empty working list.
					if(mPushType){
						Page=1;
						temparrylist.clear();
					}
					// recent sends count and page, pages sends neither, and any other apper_data
					// is sent as the id parameter with count and page.
					getPostUrl=this.Dynamic_url+ConstantValues.mUrlSubBase+ConstantValues.mRecentPost+"&"+ConstantValues.mCount+ConstantValues.mCountValue+"&"+ConstantValues.mPage+Integer.toString(Page);
				}else if(apper_data.equals("pages")){
					if(Thread.interrupted()){return;}
					getPostUrl=this.Dynamic_url+ConstantValues.mUrlSubBase+ConstantValues.mGetPages;
				}else{
					if(Thread.interrupted()){return;}
					getPostUrl=this.Dynamic_url+ConstantValues.mUrlSubBase+ConstantValues.mCategoryPost+"&"+ConstantValues.mCount+ConstantValues.mCountValue+"&"+ConstantValues.mPostId+apper_data+"&"+ConstantValues.mPage+Integer.toString(Page);
				}
				Log.d(Tag,getPostUrl);
				  
	    		if(Thread.interrupted()){return;}	
		    	getPostUrl= getPostUrl.replace(" ", "%20");
	    		if(Thread.interrupted()){return;}	
		    	DefaultHttpClient httpClient = new DefaultHttpClient();
	    		if(Thread.interrupted()){return;}	
		    	if(Thread.interrupted()){return;}	
			    		HttpPost httpPost = new HttpPost(getPostUrl);
	    		if(Thread.interrupted()){return;}	
			    	HttpResponse httpResponse = httpClient.execute(httpPost);
	    		if(Thread.interrupted()){return;}	
			    	HttpEntity httpEntity = httpResponse.getEntity();
	    		if(Thread.interrupted()){return;}	
				String response = EntityUtils.toString(httpEntity);
				httpClient.getConnectionManager().shutdown();
				Log.d(Tag,response.replaceAll("<script.*?script\\>", ""));
				try{
						GsonBuilder gb = new GsonBuilder();
						gb.registerTypeAdapter(PostDetailDataAttachmentObj.class, new ImageDeserialiser());
						Gson g2 = gb.create();
						// Cuts any text before the JSON object starting with {"status"; if that
						// text is absent, removeTillWord throws and the catch below treats it as a
						// parse failure.
						response=removeTillWord(response.trim(),"{\"status\"");
						JsonParser jsonParser = new JsonParser();
						PostData mObj=g2.fromJson(response,PostData.class);
				        for (int i = 0; i < mObj.posts.size(); i++) {
				        	 if(Thread.interrupted()){temparrylist.clear();return;}
							  
							 HashMap<String, String> map = new HashMap<String, String>();
				        	try{
				            
							 // Image is the large size of the first image of the first attachment,
							 // else that attachment's url, else "nourl"; a null large object
							 // throws and lands in the fallback.
							 if(mObj.posts.get(i).attachments.size()>0){
				            	 if(mObj.posts.get(i).attachments.get(0).images!=null){
				            		 if(mObj.posts.get(i).attachments.get(0).images.size()>0){
				            			 if(mObj.posts.get(i).attachments.get(0).images.get(0).large.url!=null){
				            				 map.put("image",mObj.posts.get(i).attachments.get(0).images.get(0).large.url);
				            			 }else{
				            				 
				            				 map.put("image",mObj.posts.get(i).attachments.get(0).url);
				            			 }
				            		 }else{
				            		     map.put("image",mObj.posts.get(i).attachments.get(0).url);
				            		 }
				            	 }else{
				            		     map.put("image",mObj.posts.get(i).attachments.get(0).url);
				            	 }
				             }else{
				            	 map.put("image","nourl");
				            	 
				             }
				            map.put("time",mObj.posts.get(i).date);
				            // Each HTML tag becomes one space, e.g. "<p>Hi</p>" gives " Hi ".
				            map.put("excerpt",mObj.posts.get(i).excerpt.replaceAll("<(.*?)\\>", " "));
				            map.put("id",mObj.posts.get(i).id);
				            map.put("url",mObj.posts.get(i).url);
				            map.put("title",mObj.posts.get(i).title);
				            map.put("content",mObj.posts.get(i).content);
				            if(mObj.posts.get(i).comments.size()>0){
				            	// Comments are kept as raw JSON text by reparsing the whole
				            	// response and taking post i, so PostData's posts must keep the
				            	// JSON array order.
				            	String mCommentdata= jsonParser.parse(response).getAsJsonObject().get("posts").getAsJsonArray().get(i).getAsJsonObject().getAsJsonArray("comments").toString();
				           	 	map.put("comment",mCommentdata);
				            }else{
				            	map.put("comment",null);
				            }
				            if(mObj.posts.get(i).author!=null){
				            	map.put("auther",mObj.posts.get(i).author.name);
				            }else{
				            	map.put("auther","");
				            }
				        	}catch(Exception e){System.out.println("w--------------------------"+i+e);
				        	    map.put("image","nourl");
				        	    map.put("time",mObj.posts.get(i).date);
					            map.put("excerpt",mObj.posts.get(i).excerpt.replaceAll("<(.*?)\\>", " "));
					            map.put("id",mObj.posts.get(i).id);
					            map.put("title",mObj.posts.get(i).title);
					            map.put("url",mObj.posts.get(i).url);
					            map.put("content",mObj.posts.get(i).content);
					            if(mObj.posts.get(i).comments.size()>0){
					            	String mCommentdata= jsonParser.parse(response).getAsJsonObject().get("posts").getAsJsonArray().get(i).getAsJsonObject().getAsJsonArray("comments").toString();
					           	 	map.put("comment",mCommentdata);
					            }else{
					            	map.put("comment",null);
					            }
					            if(mObj.posts.get(i).author!=null){
					            	map.put("auther",mObj.posts.get(i).author.name);
					            }else{
					            	map.put("auther","");
					            }
				        	}
				            // HashMap equality compares every key/value pair, so a post identical
				            // to one already in the list, e.g. from a seeded earlier page, is not
				            // added twice.
				            if(!temparrylist.contains(map)){
				            	temparrylist.add(map);
				            	entries.add(new Entry(temparrylist));
				            }
				        }
				        // The caller's list object is refilled in place, so every holder of that
				        // reference sees the merged result.
				        newsListArray.clear();
						newsListArray.addAll(temparrylist);
						temparrylist.clear();
						// The page counter advances only when the page held posts. For example,
						// stored 2 fetches page 2 and saves 3.
						if(mObj.posts.size()>0){
							// Only a page with posts advances the counter, so an empty page is
							// fetched again next time.
							Page=Page+1;
							PageNoDetailPreferences.SaveIntData(apper_data,Page);
						}
				} catch (Exception e) {
					e.printStackTrace();
					// After a failure the counter is saved as 1 only when no posts are loaded; a
					// feed with posts keeps its stored page.
					Page=1;
					if(!(newsListArray.size()>0)){
						PageNoDetailPreferences.SaveIntData(apper_data,Page);
					}
				} 
				try {
					// Runs even after a parse failure, so storage under item mirrors whatever
					// newsListArray now holds.
					InternalStorage.writeObject(context, item, newsListArray);
					Log.d(Tag,item);
				}catch (Exception e) {
					Log.e("",e.getMessage());
				}
			}catch(Exception e){
			e.printStackTrace();
			}
			// Reached after success or a caught failure, never after an interrupt return.
			mhandler.sendEmptyMessage(0);
		}catch(Exception e){
			this.cThread.interrupt();
		}
		}
		/**
		 * Created when the runner is constructed, so it binds to that thread's Looper and
		 * handleMessage runs there; constructing on a thread without a Looper throws.
		 */
		Handler mhandler=new Handler(){
			  @Override
				public void handleMessage(Message msg) {
			    try {
			    	// A non-empty list reports true with a fresh copy; otherwise false is sent
			    	// with temparrylist as it stands, which is empty after a finished parse.
			    	if(newsListArray.size()>0){
			    		temparrylist.clear();
			    		temparrylist.addAll(newsListArray);
			    		GetRecentNewsControl.GetPostControl(true, temparrylist,item);
			    	}else{
						GetRecentNewsControl.GetPostControl(false, temparrylist,item);
					}
			    }catch (Exception e) {
					GetRecentNewsControl.GetPostControl(false, temparrylist,item);
				}
			  }};
	}
	// Drops everything before the first occurrence of word
	public static String removeTillWord(String input,String word){
        // For example, input "xx{\"status\"..." with that word returns the text from index 2; an
        // absent word makes indexOf return -1 and substring throw StringIndexOutOfBoundsException.
        return input.substring(input.indexOf(word));

}
}
