/*
 * Shows one news post from its arguments bundle, which holds the title, author, time, category,
 * header image URL and HTML body. onActivityCreated builds a byline and passes it to mSetDetail,
 * which renders everything in the web view below a parallax header image. Taps on the page go
 * through a gesture detector that opens images in a gallery screen and other links in an outside
 * viewer, while the scroll listener reports scroll position to the host activity. Full-screen
 * video is moved into a separate container by the chrome client and is closed by the back key,
 * onHideCustomView or onStop, all keyed on mCustomView being non-null. The options menu shares the
 * post URL or toggles the post as a favourite, updating the shared id list, the database and a
 * stored bookmark list together.
 */
package com.mirovio.retailnews.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mirovio.retailnews.GalleryView;
import com.mirovio.retailnews.MainActivity;
import com.mirovio.retailnews.PostDetailPager;
import com.mirovio.retailnews.R;
import com.mirovio.retailnews.constants.BundleConstants;
import com.mirovio.retailnews.constants.ConstantValues;
import com.mirovio.retailnews.custumviews.MirovioWebView;
import com.mirovio.retailnews.database.MirovioDb;
import com.mirovio.retailnews.interfaces.ActivityCommunicator;
import com.mirovio.retailnews.interfaces.FragmentCommunicator;
import com.mirovio.retailnews.utils.ApplicationController;
import com.mirovio.retailnews.utils.CheckingIndex;
import com.mirovio.retailnews.utils.CountlyInstance;
import com.mirovio.retailnews.utils.GoogleAnalyticsInstance;
import com.mirovio.retailnews.utils.InternalStorage;
import com.mirovio.retailnews.utils.TimeFormater;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import se.calrivel.widget.ParallaxScrollView;

public class PostDetails extends Fragment implements FragmentCommunicator {
	MirovioWebView postDeatilsWebView;
	CountlyInstance mCountlyInstance;
	Bundle data;
	ApplicationController appState;
	MenuItem menuFav;
	public ActivityCommunicator activityCommunicator;
	/**
	 * Filled from the arguments in onActivityCreated; share holds the post URL, and when it is
	 * empty the share action shows a toast instead of sharing.
	 */
	String postTitle = "", postId = "", share;
	String strClickedImage = "";
	/**
	 * When the post was opened with this flag set, back and home start MainActivity before
	 * finishing, so the user lands on the main screen instead of just leaving this one.
	 */
	boolean mNotificationFlag, mPlaying = false;

	// View Full Screen
	public View mCustomView;
	/**
	 * Together with mCustomView and customViewCallback this holds the full-screen video state:
	 * mCustomView is non-null only while a video is shown, the container hosts it, and the
	 * callback must be told when it is hidden.
	 */
	public FrameLayout customViewContainer;
	public WebChromeClient.CustomViewCallback customViewCallback;
	public myWebChromeClient mWebChromeClient;
	ImageView mPostImageHolder;
	ParallaxScrollView mParallaxScrollView;

	/**
	 * Replaced in onCreateView by the application's favourite id list; each toggle in
	 * onOptionsItemSelected changes it and hands it back through setFaveIdInfo.
	 */
	ArrayList<String> mFavArray = new ArrayList<String>();
	/**
	 * Rebuilt by every mSetDetail call from the img tags of the body and sent to GalleryView
	 * together with the tapped image.
	 */
	ArrayList<String> mViewImages = new ArrayList<String>();
	/**
	 * Reloaded from internal storage on each favourite toggle; each map holds one post's fields
	 * under BundleConstants keys.
	 */
	ArrayList<HashMap<String, String>> mBookMark = new ArrayList<HashMap<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	class JavaScriptInterface {
		@SuppressWarnings("unused")
		public String getSomeString() {
			return "string";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_post_details_fragment,
				container, false);
		// Only views, clients and listeners are set up here; the content is loaded later in
		// onActivityCreated, once the arguments are read.
		postDeatilsWebView = (MirovioWebView) v.findViewById(R.id.postcontent);
		customViewContainer = (FrameLayout) v
				.findViewById(R.id.customViewContainer);
		mPostImageHolder = (ImageView) v.findViewById(R.id.imageView1);
		mParallaxScrollView = (ParallaxScrollView) v
				.findViewById(R.id.scrollView);
		mCountlyInstance = new CountlyInstance();
		mCountlyInstance.intializeSharedInstance(getActivity());
		appState = ((ApplicationController) getActivity()
				.getApplicationContext());
		// Read here so it is ready before onCreateOptionsMenu calls mFavStatus.
		mFavArray = appState.getFaveIdInfo();

		postDeatilsWebView.setWebViewClient(new VideoWebViewClient());
		mWebChromeClient = new myWebChromeClient();
		postDeatilsWebView.setWebChromeClient(mWebChromeClient);

		// y == 0 reports (false, false, 0). Scrolling down past 40 px reports true with oldy, and
		// anything else reports false with oldy. For example, 30 to 50 gives (true, false, 30),
		// and 50 to 45 gives (false, false, 50).
		mParallaxScrollView
				.setOnScrollListener(new ParallaxScrollView.OnScrollListener() {
					public void onScrollChanged(int x, int y, int oldx, int oldy) {
						if (y == 0) {
							activityCommunicator.mActionbarStatus(false, false,
									y);
						} else if (y > oldy && y > 40) {
							activityCommunicator.mActionbarStatus(true, false,
									oldy);
						} else {
							activityCommunicator.mActionbarStatus(false,
									false, oldy);
						}
					}
				});

		// onSingleTapConfirmed fires only once the tap cannot be part of a double tap. An image
		// hit opens GalleryView with the tapped src, the image list, the id and the title. Any
		// other hit that has an extra, such as a link URL, goes to ACTION_VIEW, and failures there
		// are ignored. A NullPointerException, for example from an image hit with no extra, shows
		// the gallery error toast.
		final GestureDetector gesture = new GestureDetector(getActivity(),
				new GestureDetector.SimpleOnGestureListener() {

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						try {
							WebView.HitTestResult hr = postDeatilsWebView
									.getHitTestResult();
							if (hr.getType() == WebView.HitTestResult.IMAGE_TYPE
									|| hr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
								strClickedImage = hr.getExtra().toString();
								activityCommunicator.mActionbarStatus(true,
										false, 0);
								startActivity(new Intent(getActivity(),
										GalleryView.class).putExtra("images",
										mViewImages).putExtra("imagename",
										strClickedImage).putExtra("id", postId)
										.putExtra("title", postTitle));
							} else {
								// A hit on plain text has no extra, so nothing happens.
								if (hr.getExtra() != null) {
									try {
										Intent intent = new Intent(
												Intent.ACTION_VIEW, Uri
														.parse(hr.getExtra()
																.toString()));
										startActivity(intent);
									} catch (Exception e2) {}
								}
							}
						} catch (NullPointerException e3) {
							Toast.makeText(
									getActivity(),
									getResources().getText(
											R.string.txt_error_gallery),
									Toast.LENGTH_SHORT).show();
						}
						return super.onSingleTapConfirmed(e);
					}
				});
		// Every touch is fed to the detector, and its return value decides whether the web view
		// still handles the event.
		postDeatilsWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v1, MotionEvent event) {
				return gesture.onTouchEvent(event);
			}
		});
		// Returning true consumes the long press, so the web view's own long-press handling does
		// not run.
		postDeatilsWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement ActivityCommunicator and also be a PostDetailPager, or these
		// casts throw; the pager then routes calls to this fragment through fragmentCommunicator.
		activityCommunicator = (ActivityCommunicator) getActivity();
		((PostDetailPager) getActivity()).fragmentCommunicator = PostDetails.this;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
		// fragment.
		setHasOptionsMenu(true);
		data = getArguments();
		CountlyInstance mCountlyInstance = new CountlyInstance();
		mCountlyInstance.intializeSharedInstance(getActivity());
		String mPostedinfo = "";
		// With a non-empty author the byline is "By author | time"; with an empty author it is
		// "Published time | category". Any exception, such as a null author or a formatting
		// failure, falls back to "Published  | category".
		try {
			if (data.getString(BundleConstants.AUTHER).length() > 0) {
				mPostedinfo = "By "
						+ data.getString(BundleConstants.AUTHER)
						+ " | "
						+ new TimeFormater().time(data
								.getString(BundleConstants.TIME));
			} else {
				mPostedinfo = "Published "
						+ new TimeFormater().time(data
								.getString(BundleConstants.TIME)) + " | "
						+ data.getString(BundleConstants.CATOGERY);
			}
		} catch (Exception e) {
			mPostedinfo = "Published  | "
					+ data.getString(BundleConstants.CATOGERY);
		}
		// The "nourl" marker hides the header image and pushes the web view down by the theme's
		// action bar height, which stays 0 if the attribute does not resolve.
		if (data.getString(BundleConstants.IMAGES).equals("nourl")) {
			mPostImageHolder.setVisibility(View.GONE);
			int actionBarHeight = 0;

			TypedValue tv = new TypedValue();
			if (getActivity().getTheme().resolveAttribute(
					android.R.attr.actionBarSize, tv, true)) {
				actionBarHeight = TypedValue.complexToDimensionPixelSize(
						tv.data, getResources().getDisplayMetrics());
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, actionBarHeight, 0, 0);
			postDeatilsWebView.setLayoutParams(params);
		}
		Picasso
				.with(getActivity())
				.load(data.getString(BundleConstants.IMAGES))
				.placeholder(R.drawable.empty_photo)
				.error(R.drawable.empty_photo).into(mPostImageHolder);
		postTitle = data.getString(BundleConstants.POST_TITLE);
		share = data.getString(BundleConstants.POST_URL);
		postId = data.getString(BundleConstants.POST_ID);

		mNotificationFlag = data.getBoolean(BundleConstants.NOTIFICATION_FLAG);
		// Both analytics events get the title as plain text, with HTML tags and entities stripped
		// by Html.fromHtml.
		mCountlyInstance.recordEventPostSelected(
				ConstantValues.mCountlypostSelected, postId,
				Html.fromHtml(postTitle).toString(), share);
		new GoogleAnalyticsInstance().SendEvent(getActivity(),
				Html.fromHtml(postTitle).toString(), "PostDetails");
		final String Postedinfo = mPostedinfo;
		// onActivityCreated runs on the main thread, so runOnUiThread runs this at once instead of
		// posting it.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				mSetDetail(data.getString(BundleConstants.POST_CONTENT),
						postTitle, Postedinfo);
			}
		});
		// The root view must be focusable and focused to receive key events. Only ACTION_DOWN of
		// back is handled, and false is returned in every case, so the event is never consumed
		// here.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
						case KeyEvent.KEYCODE_BACK:
							// Teardown order matters: the view is removed before its callback is
							// told it is hidden, and mCustomView is cleared last, so inCustomView
							// stays true until all steps have run.
							if (inCustomView()) {
								activityCommunicator.mActionbarStatus(false,
										false, 0);
								mParallaxScrollView.setVisibility(View.VISIBLE);
								customViewContainer.setVisibility(View.GONE);
								mCustomView.setVisibility(View.GONE);
								customViewContainer.removeView(mCustomView);
								customViewCallback.onCustomViewHidden();
								mCustomView = null;
								activityCommunicator.hideCommentBar(false);
							} else if (mNotificationFlag) {
								startActivity(new Intent(getActivity(),
										MainActivity.class));
								getActivity().finish();
							} else {
								getActivity().finish();
							}
							break;
					}
				}
				return false;
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Pausing and resuming the web view with the fragment stops and restarts its page
		// processing, such as JavaScript timers and media.
		postDeatilsWebView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		postDeatilsWebView.onPause();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Exceptions from destroying the web view are ignored.
		try {
			postDeatilsWebView.destroy();
		} catch (Exception e) {}
	}

	public void mSetDetail(String strPostdetails, final String str_posttitle,
			final String Postedinfo) {

		if (strPostdetails != null) {
			Document doc = Jsoup.parse(strPostdetails);
			if (doc != null) {
				Elements elm = doc.select("iframe");
				if (elm != null) {
					for (int i = 0; i < elm.size(); i++) {
						String imgs = elm.get(i).attr("src");
						Log.d("iFrame", imgs);
						// An empty src is skipped, and a src already behind a scheme (an earlier
						// iframe with the same src) keeps it.
						if (!imgs.isEmpty() && !imgs.contains("http")) {
							strPostdetails = strPostdetails.replaceAll(
									"(?<!:)" + Pattern.quote(imgs), "https:$0");
						}
					}
				}
			}
			// The img sources come from the parsed document, so they are taken as written in the
			// original HTML, with no https: prefix added. A missing src is added as an empty
			// string.
			mViewImages.clear();
			if (doc != null) {
				Elements elm = doc.select("img");
				if (elm != null) {
					for (int i = 0; i < elm.size(); i++) {
						String imgs = elm.get(i).attr("src");
						mViewImages.add(imgs);
						Log.d("iFrame", imgs);
					}
				}
			}
			// Every tab in the body is removed before loading.
			strPostdetails = strPostdetails.replaceAll("\t", "");
			final String finalStrPostdetails = strPostdetails;
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					// The page is built as an h3 title, an h7 byline, two line breaks and then the
					// body. The title is inserted as raw HTML.
					postDeatilsWebView.loadDataWithBaseURL(
							null,
							"<h3 style=\"color: #3D3D3D\":align=\"left\">"
									+ str_posttitle
									+ "</h3><h7 style=\"color: #1999F4\":align=\"left\">"
									+ Postedinfo + "</h7><br /><br />"
									+ finalStrPostdetails, "text/html",
							"UTF-8", null);
				}
			});

		} else {
			// A null body shows only this fixed text, and mViewImages keeps whatever an earlier
			// call put in it.
			postDeatilsWebView.loadDataWithBaseURL(null,
					"No Content In This Post", "text/html", "UTF-8", null);
		}
	}

	/**
	 * Returning true from shouldOverrideUrlLoading means a link clicked inside the page never
	 * loads in this web view; outside links are opened only by the tap handler in onCreateView.
	 */
	private class VideoWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return true; // return true if this client wants to handle the URL
							// itself
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
	}

	class myWebChromeClient extends WebChromeClient {
		@Override
		public void onShowCustomView(View view, int requestedOrientation,
				CustomViewCallback callback) {
			// The variant with an orientation argument ignores the orientation and is handled
			// exactly like the two-argument form.
			onShowCustomView(view, callback);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Only one custom view is held at a time; a second request is refused by telling its
			// callback at once that it is hidden.
			if (mCustomView != null) {
				callback.onCustomViewHidden();
				return;
			} else {
				// Entering full screen stores the view and callback, hides the scroll view and
				// comment bar, sets the window flag and calls orientaionLevel(true).
				// onHideCustomView and the back key undo these steps.
				mCustomView = view;
				activityCommunicator.mActionbarStatus(true, true, 0);
				getActivity().getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				activityCommunicator.orientaionLevel(true);
				mParallaxScrollView.setVisibility(View.GONE);
				customViewContainer.setVisibility(View.VISIBLE);
				customViewContainer.addView(view);
				customViewCallback = callback;
				activityCommunicator.hideCommentBar(true);
			}
		}

		private Bitmap mDefaultVideoPoster;
		private View mVideoProgressView;

		/**
		 * The progress view is inflated on first request and the same instance is returned
		 * afterwards.
		 */
		@Override
		public View getVideoLoadingProgressView() {
			if (mVideoProgressView == null) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				mVideoProgressView = inflater.inflate(
						R.layout.videofullscreen, null);
			}

			return mVideoProgressView;
		}

		@Override
		public void onHideCustomView() {
			super.onHideCustomView();
			// Clearing the window flag and resetting orientation are wrapped together, so any
			// exception, such as one with no activity attached, skips both and is ignored.
			try {
				getActivity()
						.getWindow()
						.clearFlags(
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
				activityCommunicator.orientaionLevel(false);
			} catch (Exception e) {}
			// With no custom view held, only the action bar call runs; otherwise the same teardown
			// as the back key runs in the same order.
			if (mCustomView == null)
				activityCommunicator.mActionbarStatus(true, false, 0);
			else {
				activityCommunicator.mActionbarStatus(false, false, 0);
				mParallaxScrollView.setVisibility(View.VISIBLE);
				customViewContainer.setVisibility(View.GONE);
				mCustomView.setVisibility(View.GONE);
				customViewContainer.removeView(mCustomView);
				customViewCallback.onCustomViewHidden();
				mCustomView = null;
				activityCommunicator.hideCommentBar(false);
			}
		}
	}

	// Not used Only for implementing
	@Override
	public void passDataToFragment() {

	}

	public boolean inCustomView() {
		return (mCustomView != null);
	}

	/**
	 * Calls the chrome client directly rather than going through the web view, so the teardown
	 * runs even if the web view does not ask for it.
	 */
	public void hideCustomView() {
		mWebChromeClient.onHideCustomView();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Leaving full screen on stop means the fragment is never stopped with a video still in
		// the container.
		if (inCustomView()) {
			hideCustomView();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.share_menu, menu);
		menu.findItem(R.id.action_share);
		// mFavStatus needs menuFav, so it can run only after this lookup.
		menuFav = menu.findItem(R.id.action_fav);
		mFavStatus();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home acts like the back key outside full screen.
		if (item.getItemId() == android.R.id.home) {
			if (mNotificationFlag) {
				startActivity(new Intent(getActivity(), MainActivity.class));
				getActivity().finish();
			} else {
				getActivity().finish();
			}
		} else if (item.getItemId() == R.id.action_share) {
			// A non-empty URL records a share event, then opens a chooser with the URL as the text
			// and the plain-text title as the subject.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			if (share.equals("")) {
				Toast.makeText(getActivity(), "Error on Share Try Again",
						Toast.LENGTH_SHORT).show();
			} else {
				mCountlyInstance.recordEventPostSelected(
						ConstantValues.mCountlyShare, postId,
						Html.fromHtml(postTitle).toString(), share);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, Html
						.fromHtml(postTitle).toString());
				shareIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources()
						.getString(R.string.txt_sharemobapper));
				shareIntent.putExtra(Intent.EXTRA_TEXT, share);
				startActivity(Intent.createChooser(shareIntent, "Share via"));
			}
		} else if (item.getItemId() == R.id.action_fav) {
			// If reading fails, the list already in memory, empty at first, is the one edited and
			// written back.
			try {
				mBookMark = (ArrayList<HashMap<String, String>>) InternalStorage
						.readObject(getActivity(),
								"BOOKMARK--MIROVIO");

			} catch (Exception e) {

			}
			// Toggling removes or adds the id in memory and flips the icon before any storage
			// step. CheckingIndex returns -1 when no bookmark matches, and in that case nothing is
			// written.
			if (mFavArray.contains(postId)) {
				mFavArray.remove(postId);
				menuFav.setIcon(R.drawable.ic_favunlike);
				MirovioDb mirovioDb = new MirovioDb(getActivity());
				try {
					mirovioDb.open();
					mirovioDb.removeFavId(postId);
					mirovioDb.close();
					int mBookmarkPostion = new CheckingIndex().index(
							mBookMark, postId, "id");
					if (mBookmarkPostion != -1) {
						mBookMark.remove(mBookmarkPostion);
						InternalStorage.writeObject(getActivity(),
								"BOOKMARK--MIROVIO", mBookMark);
					}
				} catch (Exception e) {
					// A database or storage failure closes the database and skips the later steps,
					// but the in-memory list and icon have already changed.
					mirovioDb.close();
				}
			} else {
				mFavArray.add(postId);
				menuFav.setIcon(R.drawable.ic_favlike);
				MirovioDb mirovioDb = new MirovioDb(getActivity());
				try {
					mirovioDb.open();
					mirovioDb.insertFavId(postId);
					mirovioDb.close();
					// The bookmark copies the post's fields from the arguments and this fragment's
					// fields into one map, under the same keys the arguments use.
					HashMap<String, String> mBookmarkInfo = new HashMap<String, String>();
					mBookmarkInfo.put(BundleConstants.AUTHER, data.getString(BundleConstants.AUTHER));
					mBookmarkInfo.put(BundleConstants.IMAGES, data.getString(BundleConstants.IMAGES));
					mBookmarkInfo.put(BundleConstants.POST_TITLE, postTitle);
					mBookmarkInfo.put(BundleConstants.POST_URL, share);
					mBookmarkInfo.put(BundleConstants.POST_ID, postId);
					mBookmarkInfo.put(BundleConstants.TIME, data.getString(BundleConstants.TIME));
					mBookmarkInfo.put(BundleConstants.POST_CONTENT, data.getString(BundleConstants.POST_CONTENT));
					mBookmarkInfo.put(BundleConstants.CATOGERY, data.getString(BundleConstants.CATOGERY));
					mBookmarkInfo.put(BundleConstants.EXCERPT, data.getString(BundleConstants.EXCERPT));
					mBookmarkInfo.put(BundleConstants.COMMENT, data.getString(BundleConstants.COMMENT));
					mBookMark.add(mBookmarkInfo);
					InternalStorage.writeObject(getActivity(),
							"BOOKMARK--MIROVIO", mBookMark);
				} catch (Exception e) {
					mirovioDb.close();
				}
			}
			// Runs in both branches, even after a storage failure, so the application list always
			// matches mFavArray.
			appState.setFaveIdInfo(mFavArray);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sets the filled icon when postId is in mFavArray and the empty one otherwise; menuFav must
	 * already be set.
	 */
	public void mFavStatus() {
		if (mFavArray.contains(postId)) {
			menuFav.setIcon(R.drawable.ic_favlike);
		} else {
			menuFav.setIcon(R.drawable.ic_favunlike);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

		}
		if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {

		} else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {

		}
	}
}
