package com.mirovio.retailnews.datastructure;

/**
 * Check status before reading response. The holder itself checks neither field.
 */
public class GetRequestResponse {
	
	public String response;
	public boolean status;
	public int mType;
	
	/**
	 * Result of an api call
	 * @param response - response body
	 * @param status - Is Get data success
	 * @param mType - what type of data to be send
	 */
	public GetRequestResponse (String response,boolean status,int mType){
		
		this.response=response;
		this.status=status;
		this.mType=mType;
		
	}

}
