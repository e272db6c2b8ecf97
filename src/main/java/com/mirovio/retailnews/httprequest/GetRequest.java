package com.mirovio.retailnews.httprequest;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Reads the body of an HTTP GET as text.
 */
public class GetRequest {

    String url;
    Context context;

    public GetRequest(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * Blocks until the server replies. Returns "" on any failure.
     */
    public String GetResponce() {
        try {
            return EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(url)).getEntity());
        } catch (Exception e) {
            return "";
        }
    }
}
