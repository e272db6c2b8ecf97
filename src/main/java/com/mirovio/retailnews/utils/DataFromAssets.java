/*
 * Reads a whole asset file into a String, decoding it as UTF-8.
 */
package com.mirovio.retailnews.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a text file from the app's assets.
 */
public class DataFromAssets {

	String fileName;
	Context context;

	public DataFromAssets(String fileName, Context context) {
		this.fileName = fileName;
		this.context = context;
	}

	/**
	 * Throws IOException when the asset is missing.
	 */
	public String DataFromAsset() throws IOException {
		InputStream in = context.getAssets().open(fileName);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			// Decoding once at the end keeps multi-byte characters intact even when they span two
			// 4096-byte reads.
			return out.toString("UTF-8");
		} finally {
			// The stream is closed whether reading succeeds or throws.
			in.close();
		}
	}
}
