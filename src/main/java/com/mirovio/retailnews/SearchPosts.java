/*
 * Lets the user search the site's posts and page through the results. A key typed on the keyboard
 * goes to search(), which resets paging when the key changes and starts a GetSearchPost request;
 * reaching the end of the list starts another request for the same key. Results come back through
 * GetPostControl, which drops answers for an outdated key and copies the rows into the list the
 * adapter shows. A tapped row hands the whole result list to the application object and opens
 * PostDetailPager at that position.
 */
package com.mirovio.retailnews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mirovio.retailnews.adaptor.SearchPostListDataAdaptor;
import com.mirovio.retailnews.communication.GetSearchPost;
import com.mirovio.retailnews.constants.BundleConstants;
import com.mirovio.retailnews.constants.ConstantValues;
import com.mirovio.retailnews.custumviews.LoadMoreListView;
import com.mirovio.retailnews.interfaces.GetPostControl;
import com.mirovio.retailnews.utils.AppPreferences;
import com.mirovio.retailnews.utils.ApplicationController;
import com.mirovio.retailnews.utils.DataFromAssets;
import com.mirovio.retailnews.utils.GoogleAnalyticsInstance;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Searches the site's posts. The adapter shows searchList; GetSearchPost fills searchListTwo on
 * its worker, and the result is copied over on the UI thread.
 */
public class SearchPosts extends ActionBarActivity implements GetPostControl {

    ArrayList<HashMap<String, String>> searchList = new ArrayList<HashMap<String, String>>();
    /**
     * Passed to every GetSearchPost request as the list it fills; it is cleared together with
     * searchList when the key changes.
     */
    ArrayList<HashMap<String, String>> searchListTwo = new ArrayList<HashMap<String, String>>();
    SearchPostListDataAdaptor mAdaptor;
    LoadMoreListView mSearchList;
    EditText mSearchEdt;
    AppPreferences appPreferences;
    /**
     * Stays "" when config.properties cannot be read or lacks "mirovio_end_point".
     */
    String Dynamic_url = "";
    /**
     * The key of the current search; it is "" until the first accepted search, and onLoadMore
     * checks for that.
     */
    String searchKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mSearchEdt = (EditText) findViewById(R.id.search_edt);
        mSearchList = (LoadMoreListView) findViewById(R.id.search_list);
        appPreferences = new AppPreferences(getApplicationContext(), ConstantValues.Mirovio_Page);
        try {
            // config.properties is parsed as JSON, not as a properties file.
            Dynamic_url = new JSONObject(new DataFromAssets("config.properties", getApplicationContext())
                    .DataFromAsset()).getString("mirovio_end_point");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAdaptor = new SearchPostListDataAdaptor(this, searchList);
        mSearchList.setAdapter(mAdaptor);
        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Surrounding spaces are trimmed, so "  shoes " and "shoes" count as the same
                    // key.
                    search(mSearchEdt.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        mSearchList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no key yet there is nothing to page, so the list is told at once that
                // loading is done; otherwise LoadMoreListView would keep its loading flag set and
                // never ask again.
                if (searchKey.length() > 0) {
                    new GetSearchPost(Dynamic_url, SearchPosts.this, SearchPosts.this, searchKey,
                            ConstantValues.SearchCatogry, searchListTwo, appPreferences);
                } else {
                    mSearchList.onLoadMoreComplete();
                }
            }
        });
        mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((ApplicationController) getApplicationContext()).setState(searchList);
                Bundle postlistbundle = new Bundle();
                postlistbundle.putInt(BundleConstants.POSITION, position);
                postlistbundle.putString(BundleConstants.CATOGERY, ConstantValues.SearchCatogry);
                postlistbundle.putString(BundleConstants.TYPEC, "POSTS");
                startActivity(new Intent(SearchPosts.this, PostDetailPager.class).putExtras(postlistbundle));
            }
        });
        new GoogleAnalyticsInstance().SendEvent(this, "Search", ConstantValues.mCountlySearchPosts);
    }

    /**
     * A new key starts again from page 1 with an empty list.
     */
    public void search(String key) {
        if (key.length() == 0) {
            Toast.makeText(getApplicationContext(), R.string.search_empty_key, Toast.LENGTH_SHORT).show();
            return;
        }
        // Repeating the current key keeps the saved page number and the rows already loaded, and
        // just issues another request.
        if (!key.equals(searchKey)) {
            searchKey = key;
            // The page counter is kept in preferences under SearchCatogry, and GetSearchPost
            // receives the same appPreferences.
            appPreferences.SaveIntData(ConstantValues.SearchCatogry, 1);
            searchListTwo.clear();
            searchList.clear();
            // Clears the rows on screen at once so results for the old key do not stay visible
            // while the new request runs.
            mAdaptor.notifyDataSetChanged();
        }
        new GetSearchPost(Dynamic_url, this, this, searchKey, ConstantValues.SearchCatogry,
                searchListTwo, appPreferences);
    }

    @Override
    public void GetPostControl(boolean result, ArrayList<HashMap<String, String>> menuList_temp, String key) {
        // This is called before the key check so that even a dropped, outdated answer releases the
        // list's loading flag.
        mSearchList.onLoadMoreComplete();
        // A late answer for an earlier key is dropped.
        if (!key.equals(searchKey)) {
            return;
        }
        if (result) {
            // The adapter holds searchList, so the list is refilled in place rather than replaced.
            searchList.clear();
            searchList.addAll(menuList_temp);
            mAdaptor.notifyDataSetChanged();
        } else if (searchList.size() == 0) {
            Toast.makeText(getApplicationContext(), R.string.search_no_result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void GetPostControl(boolean result, String posttitle) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
