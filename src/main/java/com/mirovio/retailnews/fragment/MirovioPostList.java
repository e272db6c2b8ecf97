/*
 * Shows one category's posts in a load-more list inside a swipe-to-refresh layout, first filling
 * it from internal storage and then requesting fresh posts from the endpoint read out of the
 * config.properties asset. Three lists take part: postList backs the adapter, postListTwo is
 * handed to every GetPost request, and postListTemp holds the stored copy used for emptiness and
 * size checks. The list-taking GetPostControl replaces the contents of postList and postListTwo
 * and stops both spinners. onPause and onResume work through GoToPause and mBookMarkIntialFlag to
 * reload bookmarks or refetch an empty list on return. onActivityCreated relies on the views found
 * in onCreateView.
 */
package com.mirovio.retailnews.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mirovio.retailnews.PostDetailPager;
import com.mirovio.retailnews.R;
import com.mirovio.retailnews.adaptor.PostListDataAdaptor;
import com.mirovio.retailnews.communication.GetPost;
import com.mirovio.retailnews.constants.BundleConstants;
import com.mirovio.retailnews.custumviews.LoadMoreListView;
import com.mirovio.retailnews.interfaces.GetPostControl;
import com.mirovio.retailnews.utils.AppPreferences;
import com.mirovio.retailnews.utils.ApplicationController;
import com.mirovio.retailnews.utils.ConnectionDetector;
import com.mirovio.retailnews.utils.DataFromAssets;
import com.mirovio.retailnews.utils.GoogleAnalyticsInstance;
import com.mirovio.retailnews.utils.InternalStorage;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the posts of one category named by the "menu_id" and "menu_name" arguments. The
 * "BOOKMARK--MIROVIO" category is only ever read from internal storage and never fetched,
 * refreshed or paged over the network.
 */
public class MirovioPostList extends Fragment implements GetPostControl,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Last list read from storage; checked for emptiness in onActivityCreated and compared by size
     * with postList in onResume.
     */
    ArrayList<HashMap<String, String>> postListTemp = new ArrayList<HashMap<String, String>>();
    /**
     * The adapter holds this exact object, so its contents are always swapped with clear and
     * addAll and the field is never reassigned.
     */
    ArrayList<HashMap<String, String>> postList = new ArrayList<HashMap<String, String>>();
    /**
     * Passed to each GetPost call; reassigned from storage in onActivityCreated and onResume, so a
     * request sees whichever object is current when it starts.
     */
    ArrayList<HashMap<String, String>> postListTwo = new ArrayList<HashMap<String, String>>();
    PostListDataAdaptor postListAdaptor;
    private SwipeRefreshLayout mPullToRefreshLayout;
    private LoadMoreListView mPullRefreshListView;
    ConnectionDetector ConnectionDetector;
    private AnimationAdapter mAnimAdapter;
    String cache;
    AppPreferences appPreferences;

    /**
     * Replaced by the "menu_id" argument in onActivityCreated before any other use.
     */
    private String categoryId = "RECENT POST";
    private String categoryName = "";

    DataFromAssets DataFromAssets;
    String TAG = "data";
    /**
     * Stays empty if the config asset cannot be read or parsed, and is then passed to GetPost
     * unchanged.
     */
    String Dynamic_url = "";
    String app_name = "";
    /**
     * Set to 1 by every onPause and back to 0 by a successful callback; onResume refetches only
     * while it is 1.
     */
    int GoToPause = 0;
    /**
     * True once bookmarks have been loaded for the current visit; onPause clears it so the next
     * onResume reloads them.
     */
    boolean mBookMarkIntialFlag = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.listview_post, container, false);

        mPullRefreshListView = (LoadMoreListView) v.findViewById(R.id.postlist);
        mPullToRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.lySwipeRefresh);
        // Pull gestures call onRefresh on this fragment.
        mPullToRefreshLayout.setOnRefreshListener(this);
        mPullToRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        ConnectionDetector = new ConnectionDetector(getActivity());
        appPreferences = new AppPreferences(getActivity(), "Mirovio_Page");
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                try {
                    ApplicationController appState = (ApplicationController) getActivity()
                            .getApplicationContext();
                    // With an empty list no detail page opens.
                    if (postList.size() > 0) {

                        postList.get(position);

                        Intent mDetailPage = new Intent(getActivity(),
                                PostDetailPager.class);
                        // The detail pager gets the whole list through the application-wide state
                        // and only the tapped index through the extras.
                        appState.setState(postList);
                        Bundle postlistbundle = new Bundle();
                        postlistbundle.putInt(BundleConstants.POSITION, position);
                        postlistbundle.putString(BundleConstants.CATOGERY,
                                categoryName);
                        postlistbundle.putString(BundleConstants.TYPEC, "POSTS");
                        mDetailPage.putExtras(postlistbundle);
                        startActivity(mDetailPage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mPullRefreshListView
                .setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

                    @Override
                    public void onLoadMore() {

                        // Bookmarks have no further pages, so the loading footer is ended at once
                        // instead of being left spinning.
                        if (!categoryId.equals("BOOKMARK--MIROVIO")) {

                            new GetPost(Dynamic_url, getActivity(),
                                    MirovioPostList.this, categoryName, categoryId, postListTwo,
                                    appPreferences, false);

                        } else {
                            mPullRefreshListView.onLoadMoreComplete();
                        }

                    }
                });

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        categoryId = getArguments().getString("menu_id");
        categoryName = getArguments().getString("menu_name");
        // The adapter wraps postList itself, so notifyDataSetChanged is enough after the contents
        // change.
        postListAdaptor = new PostListDataAdaptor(getActivity(), postList);
        mAnimAdapter = new SwingBottomInAnimationAdapter(postListAdaptor);
        // The animation adapter must know its list view before it is set as that view's adapter.
        mAnimAdapter.setAbsListView(mPullRefreshListView);
        mPullRefreshListView.setAdapter(mAnimAdapter);

        try {
            DataFromAssets = new DataFromAssets("config.properties", getActivity());
            String output = DataFromAssets.DataFromAsset();

            // A missing key throws here and leaves the remaining values as they were; a failed
            // asset read falls to the outer catch and shows a toast.
            try {
                JSONObject object = new JSONObject(output);
                Dynamic_url = object.getString("mirovio_end_point");
                app_name = object.getString("appname");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("test", output);
        } catch (Exception e) {
            Toast toast = Toast.makeText(getActivity(), "File: not found!", Toast.LENGTH_LONG);
            toast.show();
        }


        cache = "";
        // Normal categories are stored under their name, bookmarks under their id; a failed read
        // leaves the lists as they are, so the screen starts empty.
        try {
            postList.clear();
            if (!categoryId.equals("BOOKMARK--MIROVIO")) {

                postListTemp = (ArrayList<HashMap<String, String>>) InternalStorage
                        .readObject(getActivity(), categoryName);
                postListTwo = (ArrayList<HashMap<String, String>>) InternalStorage
                        .readObject(getActivity(), categoryName);
                postList.addAll(postListTemp);

            } else {
                mBookMarkIntialFlag = true;
                postListTemp = (ArrayList<HashMap<String, String>>) InternalStorage
                        .readObject(getActivity(), categoryId);
                postListTwo = (ArrayList<HashMap<String, String>>) InternalStorage
                        .readObject(getActivity(), categoryId);
                postList.addAll(postListTwo);

            }

        } catch (IOException | ClassNotFoundException e1) {

        }

        postListAdaptor.notifyDataSetChanged();
        // The inner connectivity check repeats the outer one, so its else branch is reached only
        // for bookmarks.
        if (ConnectionDetector.isConnectingToInternet()) {
            if (!categoryId.equals("BOOKMARK--MIROVIO") && ConnectionDetector.isConnectingToInternet()) {
                try {
                    // The spinner shows only when nothing was cached; cached posts stay visible
                    // while the fetch runs.
                    if (postListTemp.size() == 0) {
                        // Posting defers setRefreshing until the layout has been laid out, since
                        // calling it during creation may not show the spinner.
                        mPullToRefreshLayout.post(new Runnable() {

                            @Override
                            public void run() {
                                mPullToRefreshLayout.setRefreshing(true);
                            }
                        });

                    }
                } catch (Exception e) {
                }
                new GetPost(Dynamic_url, getActivity(),
                        this, categoryName, categoryId, postListTwo,
                        appPreferences, false);
            } else {
                if (categoryId.equals("BOOKMARK--MIROVIO")) {
                    if (postList.size() == 0) {
                        Toast.makeText(getActivity(), "NO BOOKMARKS", Toast.LENGTH_LONG).show();
                    }
                } else {

                    Toast.makeText(getActivity(), "No internet Connection", Toast.LENGTH_LONG).show();
                }

            }
        } else {
            if (categoryId.equals("BOOKMARK--MIROVIO")) {
                if (postList.size() == 0) {
                    Toast.makeText(getActivity(), "NO BOOKMARKS", Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(getActivity(), "No internet Connection", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void GetPostControl(boolean result, ArrayList<HashMap<String, String>> menuList_temp, String key) {
        // Ended before checking the result, so a failed page still releases the load-more footer.
        mPullRefreshListView.onLoadMoreComplete();
        if (result) {
            GoToPause = 0;
            // An empty successful result keeps the current items instead of blanking the list.
            if (menuList_temp.size() > 0) {
                postList.clear();
                postListTwo.clear();
                postList.addAll(menuList_temp);
                postListTwo.addAll(menuList_temp);
                postListAdaptor.notifyDataSetChanged();
            }

        }
        // Runs for both success and failure so the pull spinner never stays on.
        mPullToRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is false only after a pause, so the first resume does not repeat the load done
        // in onActivityCreated.
        if (categoryId.equals("BOOKMARK--MIROVIO") && !mBookMarkIntialFlag) {

            mBookMarkIntialFlag = true;
            try {
                postListTemp.clear();
                postListTemp = (ArrayList<HashMap<String, String>>) InternalStorage
                        .readObject(getActivity(), categoryId);
                // Only a size change triggers a reload; for example 5 shown and 6 stored after a
                // bookmark was added elsewhere reloads, while an equal count with different items
                // does not.
                if (postListTemp.size() != postList.size()) {

                    postListTwo.clear();
                    postList.clear();
                    postListTwo = (ArrayList<HashMap<String, String>>) InternalStorage
                            .readObject(getActivity(), categoryId);
                    postList.addAll(postListTwo);
                    postListAdaptor.notifyDataSetChanged();
                }
            } catch (Exception e) {

            }
        } else {
            // Other categories refetch on return only if the fragment was paused and still has no
            // posts.
            if (GoToPause == 1) {
                if (postList.size() <= 0) {
                    new GetPost(Dynamic_url, getActivity(),
                            this, categoryName, categoryId, postListTwo,
                            appPreferences, false);
                }
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (categoryId.equals("BOOKMARK--MIROVIO")) {
            mBookMarkIntialFlag = false;
        }
        GoToPause = 1;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sends an analytics event on every start, labelled with the category name.
        new GoogleAnalyticsInstance().SendEvent(getActivity(),
                categoryName, "CatogeryList");
    }

    /**
     * The title-only callback needs no handling in this list.
     */
    @Override
    public void GetPostControl(boolean result, String posttitle) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The catch covers a destroy where the layout was never created.
        try {
            mPullToRefreshLayout.setRefreshing(false);
        } catch (Exception e) {

        }
    }

    /*
     * pull to refresh.
     */

    @Override
    public void onRefresh() {
        if (ConnectionDetector.isConnectingToInternet()) {
            if (!categoryId.equals("BOOKMARK--MIROVIO")) {
                // Stores 1 in the preferences under the category id before the request is made.
                appPreferences.SaveIntData(categoryId, 1);
                new GetPost(Dynamic_url, getActivity(),
                        this, categoryName, categoryId, postListTwo,
                        appPreferences, false);

            } else {
                // Bookmarks have nothing to refresh, so the spinner stops immediately.
                mPullToRefreshLayout.setRefreshing(false);
            }
        } else {
            Toast.makeText(getActivity(), "NO NETWORK", Toast.LENGTH_LONG).show();
            // Offline, the spinner started by the pull is stopped here, since no request will end
            // it.
            mPullToRefreshLayout.setRefreshing(false);
        }

    }
}
