/*
 * Lets the user edit the name and e-mail address saved in the "UserPreference" store. onCreate
 * fills both fields from the saved values. The save button trims both, writes them back and closes
 * the screen, while leaving by the up arrow writes nothing.
 */
package com.mirovio.retailnews;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mirovio.retailnews.constants.ConstantValues;
import com.mirovio.retailnews.utils.AppPreferences;
import com.mirovio.retailnews.utils.GoogleAnalyticsInstance;

/**
 * The user's name and e-mail, kept in "UserPreference" for comments and the drawer header.
 */
public class SettingPage extends ActionBarActivity {

    EditText mUserName, mUserEmail;
    AppPreferences mUserPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.setting_title);
        mUserName = (EditText) findViewById(R.id.setting_username);
        mUserEmail = (EditText) findViewById(R.id.setting_email);
        mUserPreference = new AppPreferences(getApplicationContext(), ConstantValues.mUserPref);
        // Unset keys read as "", so a first visit shows empty fields.
        mUserName.setText(mUserPreference.getData(ConstantValues.mUsername));
        mUserEmail.setText(mUserPreference.getData(ConstantValues.mUseremail));
        findViewById(R.id.setting_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are saved as typed after trimming, with no format check; an empty
                // field saves "".
                mUserPreference.SaveData(ConstantValues.mUsername, mUserName.getText().toString().trim());
                mUserPreference.SaveData(ConstantValues.mUseremail, mUserEmail.getText().toString().trim());
                Toast.makeText(getApplicationContext(), R.string.setting_saved, Toast.LENGTH_SHORT).show();
                // Closing right after saving returns to the calling screen, which can read the new
                // values at once because AppPreferences commits synchronously.
                finish();
            }
        });
        new GoogleAnalyticsInstance().SendEvent(this, "Settings", ConstantValues.mCountlySettingPage);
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
