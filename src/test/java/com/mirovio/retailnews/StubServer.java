/*
 * Makes sure the local server in stubs/server answers on PORT and points JVM-wide HTTPS at it.
 * Each call routes HTTPS through PORT as a proxy and trusts only the push certificate. It then
 * starts the Python server only if nothing answers yet, and a shutdown hook ends it. categoryPosts
 * builds on this to fetch one category's first page with GetPost.
 */
package com.mirovio.retailnews;

import android.content.Context;

import com.mirovio.retailnews.communication.GetPost;
import com.mirovio.retailnews.interfaces.GetPostControl;
import com.mirovio.retailnews.utils.AppPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Starts stubs/server (the news site's API stand-in) on the port config.properties names, unless
 * one already answers there, and stops it when the JVM exits.
 */
public final class StubServer {

    /**
     * Used both as the proxy port and in the tests' plain http URLs.
     */
    public static final int PORT = 18089;
    /**
     * Set only when this JVM started the server.
     */
    private static Process sProcess;

    /**
     * Synchronized so two callers cannot both start a process; the proxy and trust settings are
     * applied on every call, even when the server is already up.
     */
    public static synchronized void ensureStarted() throws Exception {
        // The push server's fixed https URL reaches stubs/server through the JVM's proxy setting,
        // and the stub's certificate for that host is trusted.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(PORT));
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with nulls gives an empty store, so the one certificate added below is the only
        // trusted one.
        trusted.load(null, null);
        try (InputStream cert = new FileInputStream("stubs/server/push-cert.pem")) {
            trusted.setCertificateEntry("push", CertificateFactory.getInstance("X.509").generateCertificate(cert));
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
        trust.init(trusted);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        // This default applies to every later HttpsURLConnection in the JVM.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        // Any listener on the port counts as the server; the proxy and trust settings set above
        // stay either way.
        if (answers()) {
            return;
        }
        // Output goes to target/stub-server.log, so the target directory must already exist.
        sProcess = new ProcessBuilder("python3", "stubs/server/server.py", "--port", String.valueOf(PORT))
                .redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> sProcess.destroy()));
        // Waits up to 100 × 100 ms, about 10 s, and returns quietly if the server never answers;
        // callers then fail on their own waits.
        for (int i = 0; i < 100 && !answers(); i++) {
            Thread.sleep(100);
        }
    }

    /** A category's first page of posts from stubs/server, loaded by GetPost as MirovioPostList does. */
    public static ArrayList<HashMap<String, String>> categoryPosts(Context context, String name, String id)
            throws Exception {
        ensureStarted();
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        // A one-slot array lets the anonymous callback set a flag the lambda below can read.
        boolean[] done = {false};
        // No execute call follows: the wait below depends on the constructor alone starting the
        // fetch, which fills list in place.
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

    /**
     * Reachable means a TCP connect succeeds; any exception counts as not answering.
     */
    private static boolean answers() {
        try (Socket socket = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
