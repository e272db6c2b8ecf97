package com.mirovio.retailnews;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command: starts stubs/server, launches MainActivity as the manifest joins it,
 * waits for the menu and the first post list, prints them and writes target/screen.png.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.ensureStarted();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView posts = null;
        for (int i = 0; i < 200 && (posts == null || posts.getCount() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            posts = (ListView) activity.findViewById(R.id.postlist);
        }
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        System.out.println("Drawer:");
        for (int i = drawer.getHeaderViewsCount(); i < drawer.getCount(); i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            System.out.println("  " + ((TextView) row.findViewById(R.id.postdata)).getText());
        }
        System.out.println("Posts of " + activity.getSupportActionBar().getTitle() + ":");
        for (int i = 0; posts != null && i < posts.getCount(); i++) {
            View row = posts.getAdapter().getView(i, null, posts);
            System.out.println("  " + ((TextView) row.findViewById(R.id.headding_data)).getText());
        }
        // Lets the rows' appearing animation run to its end before the screen is drawn.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }
}
