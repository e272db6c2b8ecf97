package com.mirovio.retailnews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.transition.Transition;
import android.transition.Transition.TransitionListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.mirovio.retailnews.adaptor.CommentAdaptor;
import com.mirovio.retailnews.communication.AddComments;
import com.mirovio.retailnews.communication.GetComments;
import com.mirovio.retailnews.constants.ConstantValues;
import com.mirovio.retailnews.interfaces.CommentResult;
import com.mirovio.retailnews.interfaces.CommentStatus;
import com.mirovio.retailnews.interfaces.MaterialDIalogFinishControl;
import com.mirovio.retailnews.utils.AppPreferences;
import com.mirovio.retailnews.utils.CountlyInstance;
import com.mirovio.retailnews.utils.DataFromAssets;
import com.mirovio.retailnews.utils.EmailValidation;
import com.mirovio.retailnews.utils.GoogleAnalyticsInstance;
import com.mirovio.retailnews.utils.MaterialDialogControl;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * For Showing Comments
 */
public class CommentSection extends Activity implements CommentResult, MaterialDIalogFinishControl, CommentStatus {
	/**
	 * The adapter is built over this exact list, so commentResult clears and refills it in place
	 * rather than replacing it; a new list would leave the adapter showing stale rows.
	 */
	ArrayList<HashMap<String, String>> CommentdataList = new ArrayList<HashMap<String, String>>();
	ListView listView;
	EditText mCommentSectionEdt;
	TextView mNoCommentText;
	String mPostId = "", mOldmessage = "";
	CommentAdaptor mCommentAdaptor;
	CountlyInstance mCountlyInstance;
	RelativeLayout topLayout;
	AppPreferences mSettingPrefrence;
	public static final String VIEW_NAME_HEADER_LIST = "detail:header:list";
	String mPostTitle = "";
	private static final String PACKAGE_NAME = "com.mirovio";
	DataFromAssets DataFromAssets;
	String Dynamic_url = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);


		setContentView(R.layout.listview_comment);
		listView = (ListView) findViewById(R.id.list);

		topLayout = (RelativeLayout) findViewById(R.id.top_layer);

		mNoCommentText = (TextView) findViewById(R.id.nocomment_tv);
		mCommentSectionEdt = (EditText) findViewById(R.id.txt);
		mSettingPrefrence = new AppPreferences(getApplicationContext(), "UserPreference");
		Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/TisaOT.otf");
		mCommentSectionEdt.setTypeface(myFont);
		// Shared-element transitions pair views by this name, so a caller using
		// VIEW_NAME_HEADER_LIST animates into topLayout.
		ViewCompat.setTransitionName(topLayout, VIEW_NAME_HEADER_LIST);
		// The intent must carry extras with the post name, post id and "com.mirovio.data"; a
		// missing data extra throws when it is compared. The bundle is final so the transition
		// listener can read it later.
		final Bundle bundle = this.getIntent().getExtras();
		mPostTitle = bundle.getString("com.mirovio.PostName");
		mPostId = bundle.getString("com.mirovio.PostId");
		mCountlyInstance = new CountlyInstance();
		mCountlyInstance.intializeSharedInstance(this);
		try {
			// If the config file or its "mirovio_end_point" key is absent, Dynamic_url keeps its
			// empty default and that is the URL AddComments receives.
			DataFromAssets = new DataFromAssets("config.properties", getApplicationContext());
			String mDataFromAsset = DataFromAssets.DataFromAsset();
			try {
				JSONObject jsonObject = new JSONObject(mDataFromAsset);
				Dynamic_url = jsonObject.getString("mirovio_end_point");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.i("test", mDataFromAsset);
		} catch (Exception e) {

		}


		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		/**
		 * 댓글 입력이 종료되는 것을 감지
		 * 입력 이 끝나면 서버로 댓글을 보냄
		 */
		mCommentSectionEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the IME send action submits; any other action returns false so the editor
				// keeps its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					mSendComment();
					handled = true;
				}
				return handled;
			}
		});

		// From Lollipop on, the adapter and the comment fetch wait until the enter transition
		// ends, so the list fills after the header animation; older versions do the same work at
		// once. Both branches must stay in step.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().getEnterTransition().addListener(new TransitionListener() {
				@Override
				public void onTransitionStart(Transition transition) {

				}

				@Override
				public void onTransitionEnd(Transition transition) {
					mCommentAdaptor = new CommentAdaptor(CommentSection.this, CommentdataList);
					listView.setAdapter(mCommentAdaptor);
					// The "com.mirovio.data" extra equal to "Nocomment" means no fetch at all and
					// only the no-comment label; any other value is handed to GetComments while
					// the label reads loading until commentResult hides it.
					if (!bundle.getString("com.mirovio.data").equals("Nocomment")) {
						mNoCommentText.setVisibility(View.VISIBLE);
						mNoCommentText.setText("Loading Comments....");
						final GetComments mGetComments = new GetComments(bundle.getString("com.mirovio.data"),
								CommentSection.this);
						mGetComments.execute();
					} else {
						mNoCommentText.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onTransitionCancel(Transition transition) {

				}

				@Override
				public void onTransitionPause(Transition transition) {

				}

				@Override
				public void onTransitionResume(Transition transition) {

				}
			});
		} else {
			// Before Lollipop version
			mCommentAdaptor = new CommentAdaptor(CommentSection.this, CommentdataList);
			listView.setAdapter(mCommentAdaptor);
			if (!bundle.getString("com.mirovio.data").equals("Nocomment")) {
				mNoCommentText.setVisibility(View.VISIBLE);
				mNoCommentText.setText("Loading Comments....");
				final GetComments mGetComments = new GetComments(bundle.getString("com.mirovio.data"),
						CommentSection.this);
				mGetComments.execute();
			} else {
				mNoCommentText.setVisibility(View.VISIBLE);
			}
		}

		mCountlyInstance.recordCommentGalleryEvents(ConstantValues.mCountlyCommentPage, mPostId, mPostTitle);
		GoogleAnalyticsInstance mTracker = new GoogleAnalyticsInstance();
		mTracker.SendEvent(CommentSection.this, mPostTitle, ConstantValues.mCountlyCommentPage);

	}

	/**
	 * @Overrides CommentResult is an Interface For call back
	 * will recieve value from when Async task(GetComments) in background will finish
	 */
	/**
	 * commentResult 가 ArrayList를 가져옴
	 * for new ArrayList comments
	 */
	@Override
	public void commentResult(ArrayList<HashMap<String, String>> CommentDataLists) {
		try {
			// Results arrive from GetComments, so the loading label is hidden before the rows are
			// swapped in.
			mNoCommentText.setVisibility(View.GONE);
			CommentdataList.clear();
			CommentdataList.addAll(CommentDataLists);
			mCommentAdaptor.notifyDataSetChanged();
		} catch (Exception e) {
		}

	}

	/**
	 * @param view Button view
	 *             when click on sent btn send the comments
	 */
	public void sendComment(View view) {
		// The View parameter gives the signature Android needs for an onClick attribute in a
		// layout.
		mSendComment();
	}

	@Override
	public void DialogOk() {
		Intent mIntent = new Intent(CommentSection.this, SettingPage.class);
		startActivity(mIntent);
	}

	/**
	 * 메세지와 ID를 가져와서
	 * 새로운 댓글을 다는 것
	 */
	public void mSendComment() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		if (mCommentSectionEdt.getText().toString().length() > 0) {
			/**
			 * add new comment
			 */
			if (new EmailValidation().emailvalidation(mSettingPrefrence.getData("UserEmail"))) {
				// mOldmessage holds the last text sent, so the same comment is not sent twice;
				// mCommentStatus clears it on failure so that text can be retried.
				if (mOldmessage.equals(mCommentSectionEdt.getText().toString())) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.duplicateComment),
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.comment_sending),
							Toast.LENGTH_LONG).show();
					mOldmessage = mCommentSectionEdt.getText().toString();

					new AddComments(getApplicationContext(), Dynamic_url, mPostId, mCommentSectionEdt.getText().toString(), CommentSection.this).execute();
				}
			} else {
				/**
				 * when user info is not full fill
				 * will show a dialog for wrning and take user to setting page with call back
				 */
				MaterialDialogControl mMaterialDialogControl = new MaterialDialogControl();
				mMaterialDialogControl.Show(CommentSection.this, "You Should Fill User Info",
						MaterialDialogControl.OKDialog, CommentSection.this);
			}
		} else {
			/**
			 * comment text Edittext is blank show a warning
			 */
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.comment_fieldmsg),
					Toast.LENGTH_LONG).show();
		}
	}


	@Override
	protected void onStart() {
		super.onStart();
		mCountlyInstance.onStartCountly();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		mCountlyInstance.onStopCountly();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	public void mCommentStatus(boolean status) {
		// true means the server accepted the comment, which is then reviewed; false resets the
		// duplicate guard.
		if (status) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.comment_review),
					Toast.LENGTH_LONG).show();
		} else {
			/**
			 * invalid status
			 */
			mOldmessage = "";

			Toast.makeText(getApplicationContext(), getResources().getString(R.string.comment_faild),
					Toast.LENGTH_LONG).show();
		}

	}
}
