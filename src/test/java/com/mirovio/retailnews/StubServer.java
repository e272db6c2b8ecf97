package com.mirovio.retailnews;

import android.content.Context;

import com.mirovio.retailnews.communication.GetPost;
import com.mirovio.retailnews.interfaces.GetPostControl;
import com.mirovio.retailnews.utils.AppPreferences;

import java.io.File;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Starts stubs/server (the news site's API stand-in) on the port config.properties names, unless
 * one already answers there, and stops it when the JVM exits.
 */
public final class StubServer {

    public static final int PORT = 18089;
    private static Process sProcess;

    public static synchronized void ensureStarted() throws Exception {
        // The push server's fixed URL reaches stubs/server through the JVM's proxy setting.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(PORT));
        if (answers()) {
            return;
        }
        sProcess = new ProcessBuilder("python3", "stubs/server/server.py", "--port", String.valueOf(PORT))
                .redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> sProcess.destroy()));
        for (int i = 0; i < 100 && !answers(); i++) {
            Thread.sleep(100);
        }
    }

    /** A category's first page of posts from stubs/server, loaded by GetPost as MirovioPostList does. */
    public static ArrayList<HashMap<String, String>> categoryPosts(Context context, String name, String id)
            throws Exception {
        ensureStarted();
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        boolean[] done = {false};
        new GetPost("http://localhost:" + PORT, context, new GetPostControl() {
            public void GetPostControl(boolean ok, ArrayList<HashMap<String, String>> l, String t) {
                done[0] = true;
            }

            public void GetPostControl(boolean ok, String t) {
            }
        }, name, id, list, new AppPreferences(context, "Mirovio_Page"), false);
        Async.waitFor(name + " posts", () -> done[0]);
        return list;
    }

    private static boolean answers() {
        try (Socket socket = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
