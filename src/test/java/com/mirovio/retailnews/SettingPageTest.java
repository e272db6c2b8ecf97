/*
 * Checks the settings round trip. The settings icon in the drawer header opens SettingPage. Saving
 * there stores the name and a trimmed email under UserPreference and finishes the page.
 * MainActivity, once brought back to the front, shows the saved name and sets a gravatar URL, and
 * a fresh SettingPage opens with the stored email.
 */
package com.mirovio.retailnews;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.mirovio.retailnews.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingPageTest {

    @Test
    public void headerSettingsSavesUserAndHeaderShowsName() throws Exception {
        StubServer.ensureStarted();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        // With no name saved yet, the header shows the app title.
        assertEquals("Retail News", a.mUsername.getText().toString());

        ListView drawer = (ListView) a.findViewById(R.id.left_drawer);
        // Row 0 of the drawer is the header; the icon is clicked on a freshly built copy of that
        // row.
        drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.headder_setting_iv).performClick();
        // The main looper is run 600 ms ahead before the started intent is read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingPage.class.getName(), started.getComponent().getClassName());

        // MainActivity is paused and stopped as if covered by SettingPage, so the later restart
        // runs its return path.
        main.pause().stop();
        SettingPage s = Robolectric.buildActivity(SettingPage.class, started).setup().get();
        ((EditText) s.findViewById(R.id.setting_username)).setText("Ann Reader");
        ((EditText) s.findViewById(R.id.setting_email)).setText(" ann@example.com ");
        s.findViewById(R.id.setting_save).performClick();
        assertTrue(s.isFinishing());
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication(), "UserPreference");
        assertEquals("Ann Reader", prefs.getData("UserName"));
        assertEquals("ann@example.com", prefs.getData("UserEmail"));

        // Coming back to the front re-reads the stored name into the header.
        main.restart().start().resume();
        assertEquals("Ann Reader", a.mUsername.getText().toString());
        assertNotNull(a.gravatarUrl);

        // a second visit shows the stored values
        SettingPage again = Robolectric.buildActivity(SettingPage.class).setup().get();
        // A second SettingPage, built with no intent, fills its fields from the saved preferences.
        assertEquals("ann@example.com",
                ((EditText) again.findViewById(R.id.setting_email)).getText().toString());
    }
}
