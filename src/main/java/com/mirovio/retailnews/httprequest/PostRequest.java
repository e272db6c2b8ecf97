/*
 * Sends one form-encoded HTTP POST with Apache HttpClient and keeps the response for later header
 * reads. GetResponce wraps the JSON string as a single UTF-8 field named "data", runs the request
 * on the calling thread and returns the body text. Any exception is swallowed, so the caller gets
 * an empty string. header() reads the response stored by that call, so it must run after
 * GetResponce has received one.
 */
package com.mirovio.retailnews.httprequest;

import android.content.Context;

import com.mirovio.retailnews.utils.DDStrictMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class PostRequest {

    String url;
    String jsondata;

    BasicHttpResponse httpResponse;

    Context context;

    public PostRequest(Context context, String url, String jsondata) {

        this.url = url;
        this.jsondata = jsondata;
        this.context = context;

    }

    public String GetResponce() {

        new DDStrictMode();

        String responseBody = "";

        HttpPost httppost = new HttpPost(url);
        try {

            // Add your data
            List nameValuePairs = new ArrayList();
            System.out.println("jsondataReg" + jsondata);

            nameValuePairs.add(new BasicNameValuePair("data", jsondata));
            System.out.println(jsondata);
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));



            // Execute HTTP Post Request
            HttpClient httpclient = new DefaultHttpClient();

            // Stored in the field so header() can read this same response afterwards.
            httpResponse= (BasicHttpResponse) httpclient.execute(httppost);

            responseBody = EntityUtils.toString(httpResponse.getEntity());


        } catch (Exception e) {
        }

        return responseBody;
    }

    public Header[]  header(){

        // Before a successful GetResponce the field is null and this call throws.
        Header[] headers=httpResponse.getAllHeaders();

        return headers;
    }
}
