/*
 * Registers this device with a push server in one background request. doInBackground sends the
 * registration id with fixed bundle, os and auth fields as a form body and keeps the reply text.
 * onPostExecute then checks that text on the UI thread.
 */
package com.mirovio.retailnews.communication;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.mirovio.retailnews.utils.AppPreferences;
import com.mirovio.retailnews.utils.DDStrictMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Posts the registration id to the push server and stores "Success" in the "MirovioGcm"
 * preferences when the reply names android.
 */
public class RegisterGcm extends AsyncTask<String, Void, Void> 
{

	Context context;
	String regid;
	AppPreferences mAppPreferences;
	public RegisterGcm(Context context, String regid) {
		this.context = context;
		this.regid = regid;
		mAppPreferences = new AppPreferences(this.context, "MirovioGcm");
	}

	

	/**
	 * Stays empty if the request fails, so onPostExecute then saves nothing.
	 */
	String responseBody = "";

	@Override
	protected void onPreExecute() {
		System.out.println("---------------------");
	}

	@Override
	protected Void doInBackground(String... args) 
	{
		new DDStrictMode();
		BufferedReader reader = null;
		try 
		{

			// Each name and value is URL-encoded and joined with "=" and "&", giving a
			// form-encoded body.
			String data = URLEncoder.encode("device_id", "UTF-8") + "=" + URLEncoder.encode(regid, "UTF-8");
			
			data += "&" + URLEncoder.encode("bundle_id", "UTF-8") + "="+ URLEncoder.encode("YOUR_BUNDLE_ID", "UTF-8");
			
			data += "&" + URLEncoder.encode("os", "UTF-8") + "="+ URLEncoder.encode("android", "UTF-8");
			
			data += "&" + URLEncoder.encode("auth_key", "UTF-8") + "="+ URLEncoder.encode("YOUR_AUTH_KEY",	"UTF-8");
			
			URL url = new URL("https://push.newsapp.example/push/register.php");
			System.out.println(data);
			URLConnection conn = url.openConnection();
			// Enabling output makes the connection send a body. For HTTP, this turns the request
			// into a POST.
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(data);
			wr.flush();
			wr.close();

			// Reading the input stream completes the request. An error status from the server
			// throws here and lands in the catch.
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			StringBuilder sb = new StringBuilder();
			String line = null;

			while ((line = reader.readLine()) != null) 
			{
				// Every line gets a trailing newline, which the trim in onPostExecute removes.
				sb.append(line + "\n");
			}

			responseBody = sb.toString();
		}
		catch (Exception ex) 
		{
			System.out.println("ddddddddddddddddddd" + ex);
		}
		finally 
		{
			try {
				// reader is null when the request failed before the reply was opened. The
				// resulting exception is caught here as well.
				reader.close();
			} catch (Exception ex) {
				System.out.println("ddddddddddddddddddd" + ex);
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) 
	{
		Log.d("response", responseBody + "  " + responseBody.length());
		
		// Any trimmed, lowercased reply containing "android" passes; an exact "android1" is one
		// such case.
		if(responseBody.toLowerCase().trim().equals("android1") || responseBody.toLowerCase().trim().contains("android"))
		{
			Log.d("response", responseBody );
			
			mAppPreferences.SaveData("gcmstatus", "Success");
		}
	}
	
}
