/*
 * Fetches a single post by id on a background worker and turns the response into a list of string
 * maps for GetPostControl. The constructor wraps a ThreadRunner and registers it with
 * ThreadPoolManager. run builds the detail URL, posts it, strips script blocks from the body,
 * parses it with Gson into newsListArray, and a Handler then reports that list under apper_data.
 * There is no paging, merging or storage, and the list belongs to the runner alone.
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

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GetPostDetails {
	public static String Tag="PostTag";
	/**
	 * apper_data is the post id sent in the URL and also the key passed back to the callback.
	 */
	public GetPostDetails(String Dynamic_url,Context contexts,GetPostControl GetRecentNewsControl,String apper_data) {
		ThreadRunner mRun=new ThreadRunner("FIRSTTHREAD_"+apper_data,Dynamic_url,contexts,GetRecentNewsControl,apper_data);
		ThreadPoolManager.getinstance().createthread(mRun,"KEY1_"+apper_data);
	}
	public static class ThreadRunner extends Thread{
		GetPostControl GetRecentNewsControl;
		String  Dynamic_url;
		Context context;
		int Page;
		String key=null;
		ArrayList<HashMap<String, String>> newsListArray;
		ArrayList<HashMap<String, String>> temparrylist;
	    Gson mGson;
	    String apper_data;
		Thread cThread = null;
		public ThreadRunner(String key,String Dynamic_url,Context contexts,GetPostControl GetRecentNewsControl,String apper_data) {
			cThread = Thread.currentThread();
			this.Dynamic_url=Dynamic_url;
			this.context=contexts;
			this.apper_data=apper_data;
			this.key=key;
			// Each runner starts from an empty list, so a detail load never merges with an earlier
			// one.
			newsListArray=new ArrayList<HashMap<String,String>>();
			temparrylist=new ArrayList<HashMap<String,String>>();
			this.GetRecentNewsControl=GetRecentNewsControl;
			mGson=new Gson();
			setDaemon(true);
		}
		@SuppressWarnings("deprecation")
		@Override
		public void run() {
			try{
			try{
				// The id is appended as given; only spaces are encoded below.
				String getPostUrl=this.Dynamic_url+ConstantValues.mUrlSubBase+ConstantValues.mGetPostDetail+"&"+ConstantValues.mPostId+apper_data;
				Log.d(Tag,getPostUrl);
		    		// Every interrupt check returns without sending the message, so the callback
		    		// never fires for a cancelled load.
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
					// The client's connection manager is shut down once the body is read, so the
					// client is used for this one request.
					httpClient.getConnectionManager().shutdown();
					Log.d(Tag,response.replaceAll("<script.*?script\\>", ""));
					try{
						GsonBuilder gb = new GsonBuilder();
						gb.registerTypeAdapter(PostDetailDataAttachmentObj.class, new ImageDeserialiser());
						Gson g2 = gb.create();
						// The script blocks are removed from the text that is parsed, not only
						// from the logged copy.
						response=response.replaceAll("<script.*?script\\>", "");
						JsonParser jsonParser = new JsonParser();
						PostData mObj=g2.fromJson(response,PostData.class);
				        // Reads the post list, not posts; if it is null the loop throws, the catch
				        // below runs, and the callback reports false with an empty list.
				        for (int i = 0; i < mObj.post.size(); i++) {
				        	 if(Thread.interrupted()){temparrylist.clear();return;}
				        	try{
				            HashMap<String, String> map = new HashMap<String, String>();
				            // Same image choice as the feed loader: large image, then attachment
				            // url, then "nourl"; a null large object falls to the fallback map.
				            if(mObj.post.get(i).attachments.size()>0){
				            	 if(mObj.post.get(i).attachments.get(0).images!=null){
				            		 if(mObj.post.get(i).attachments.get(0).images.size()>0){
				            			 if(mObj.post.get(i).attachments.get(0).images.get(0).large.url!=null){
				            				 map.put("image",mObj.post.get(i).attachments.get(0).images.get(0).large.url);
				            			 }else{
				            				 
				            				 map.put("image",mObj.post.get(i).attachments.get(0).url);
				            			 }
				            		 }else{
				            		     map.put("image",mObj.post.get(i).attachments.get(0).url);
				            		 }
				            	 }else{
				            		     map.put("image",mObj.post.get(i).attachments.get(0).url);
				            	 }
				             }else{
				            	 map.put("image","nourl");
				            	 
				             }
				            map.put("time",mObj.post.get(i).date);
				            map.put("excerpt",mObj.post.get(i).excerpt.replaceAll("<(.*?)\\>", " "));
				            map.put("id",mObj.post.get(i).id);
				            map.put("url",mObj.post.get(i).url);
				            map.put("title",mObj.post.get(i).title);
				            map.put("content",mObj.post.get(i).content);
				            if(mObj.post.get(i).comments.size()>0){
				            	// Comments stay raw JSON, taken by reparsing the response and
				            	// indexing the post array at i.
				            	String mCommentdata= jsonParser.parse(response).getAsJsonObject().get("post").getAsJsonArray().get(i).getAsJsonObject().getAsJsonArray("comments").toString();
				           	 	map.put("comment",mCommentdata);
				            }else{
				            	map.put("comment",null);
				            }
				            if(mObj.post.get(i).author!=null){
				            	map.put("auther",mObj.post.get(i).author.name);
				            }else{
				            	map.put("auther","");
				            }
				            // Equal maps, with the same key/value pairs, are kept once.
				            if(!temparrylist.contains(map)){
				            	temparrylist.add(map);
				            }
				        	}catch(Exception e){
					            HashMap<String, String> map = new HashMap<String, String>();
					            	    map.put("image","nourl");
					            	    map.put("time",mObj.post.get(i).date);
						            map.put("excerpt",mObj.post.get(i).excerpt.replaceAll("<(.*?)\\>", " "));
						            map.put("id",mObj.post.get(i).id);
						            map.put("title",mObj.post.get(i).title);
						            map.put("url",mObj.post.get(i).url);
						            map.put("content",mObj.post.get(i).content);
						            if(mObj.post.get(i).comments.size()>0){
						            	String mCommentdata= jsonParser.parse(response).getAsJsonObject().get("post").getAsJsonArray().get(i).getAsJsonObject().getAsJsonArray("comments").toString();
						           	 	map.put("comment",mCommentdata);
						            }else{
						            	map.put("comment",null);
						            }
						            if(mObj.post.get(i).author!=null){
						            	map.put("auther",mObj.post.get(i).author.name);
						            }else{
						            	map.put("auther","");
						            }
						            if(!temparrylist.contains(map)){
						            	temparrylist.add(map);
						            }
					        	}
				        }
				        // Publishes the parsed posts only after the whole loop finishes, so an
				        // interrupt mid-loop leaves newsListArray empty.
				        newsListArray.clear();
						newsListArray.addAll(temparrylist);
						temparrylist.clear();
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}catch(Exception e){
			e.printStackTrace();
			}
			// Sent after success or a caught failure, but not after an interrupt return.
			mhandler.sendEmptyMessage(0);
		}catch(Exception e){
			// Interrupts the thread that constructed the runner.
			this.cThread.interrupt();
		}
		}
		/**
		 * Built during construction, so it runs handleMessage on the constructing thread's Looper;
		 * that thread must have one.
		 */
		Handler mhandler=new Handler(){
			  @Override
				public void handleMessage(Message msg) {
			    try {
			    	// Non-empty results go out as a copy with true; an empty list is reported as
			    	// false.
			    	if(newsListArray.size()>0){
			    		temparrylist.clear();
			    		temparrylist.addAll(newsListArray);
			    		GetRecentNewsControl.GetPostControl(true, temparrylist,apper_data);
			    	}else{
						GetRecentNewsControl.GetPostControl(false, temparrylist,apper_data);
					}
			    }catch (Exception e) {
					GetRecentNewsControl.GetPostControl(false, temparrylist,apper_data);
				}
			  }};
	}
}
