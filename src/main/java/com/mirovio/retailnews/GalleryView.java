/*
 * Displays a list of image URLs passed in the launching intent as swipeable full-screen pages,
 * opening on the one named by "imagename". onCreate reads the intent extras and builds a
 * PagerAdapter whose pages are ImageViews that Picasso fills asynchronously. It then jumps to the
 * start page and records a gallery event through CountlyInstance. The adapter reads mImages
 * directly, so the list must be set before the pager asks for its count.
 */
package com.mirovio.retailnews;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirovio.retailnews.constants.ConstantValues;
import com.mirovio.retailnews.utils.CountlyInstance;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows a post's images, one page each, starting at the tapped one ("imagename").
 */
public class GalleryView extends ActionBarActivity {

    ArrayList<String> mImages;
    ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("title");
        // A null title becomes "" so Html.fromHtml has text to parse; markup and entities in the
        // title are turned into plain text for the toolbar.
        getSupportActionBar().setTitle(Html.fromHtml(title == null ? "" : title).toString());
        mImages = getIntent().getStringArrayListExtra("images");
        // A missing "images" extra leaves an empty list, so the pager shows zero pages instead of
        // failing in getCount.
        if (mImages == null) {
            mImages = new ArrayList<String>();
        }
        mPager = (ViewPager) findViewById(R.id.gallery_pager);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key object returned by instantiateItem is the ImageView itself, so an
                // identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(GalleryView.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The same drawable stands for both loading and failure, so a bad URL leaves the
                // placeholder showing.
                Picasso.with(GalleryView.this).load(mImages.get(position))
                        .placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager no longer keeps are detached here; instantiateItem builds a
                // fresh ImageView if the page comes back.
                container.removeView((View) object);
            }
        });
        // indexOf gives -1 when "imagename" is missing or not in the list; Math.max turns that
        // into page 0.
        int start = mImages.indexOf(getIntent().getStringExtra("imagename"));
        mPager.setCurrentItem(Math.max(start, 0));
        CountlyInstance mCountlyInstance = new CountlyInstance();
        mCountlyInstance.intializeSharedInstance(this);
        // The title is passed as it came in the intent; a null title is recorded as "" by
        // CountlyInstance.
        mCountlyInstance.recordCommentGalleryEvents(ConstantValues.mCountlyGallery,
                getIntent().getStringExtra("id"), title);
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
