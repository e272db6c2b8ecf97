package com.mirovio.retailnews.utils;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The application object. It hands the post list from one screen to the next and keeps the ids of
 * the favourite posts.
 */
public class ApplicationController extends Application {

	private ArrayList<HashMap<String, String>> mState = new ArrayList<HashMap<String, String>>();
	private ArrayList<String> mFaveIdInfo = new ArrayList<String>();

	public ArrayList<HashMap<String, String>> getState() {
		return mState;
	}

	public void setState(ArrayList<HashMap<String, String>> state) {
		mState = state;
	}

	public ArrayList<String> getFaveIdInfo() {
		return mFaveIdInfo;
	}

	public void setFaveIdInfo(ArrayList<String> faveIdInfo) {
		mFaveIdInfo = faveIdInfo;
	}
}
