/*
 * Base class for the screen tests. Before each test it starts a local HTTP server that answers any
 * path found in served and returns 404 for the rest. The static helpers open activities, tap rows,
 * search, read menu items and run the main looper until idle. After each test the server and proxy
 * settings are removed, and Constant.HTML_TYPE and FILE_JSON_NAME are put back, so tests that
 * change those statics do not affect later ones.
 */
package com.selnelia.coldasyousong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.selnelia.coldasyousong.entity.ContentEntity;
import com.selnelia.coldasyousong.util.Constant;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

// Shared steps of the screen tests. A local server plays the app's hosting, reached through the JVM's
// proxy setting. AsyncTasks work on the calling thread and post their result to the main looper.
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    /**
     * Maps request paths to response bodies; a test fills it before opening the screen that
     * fetches.
     */
    protected final Map<String, String> served = new HashMap<>();
    private HttpServer server;

    @Before
    public void startHosting() throws Exception {
        Field glide = Glide.class.getDeclaredField("glide"); // still bound to an earlier test's application
        glide.setAccessible(true);
        glide.set(null, null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Port 0 lets the system pick a free port, which is read back for the proxy setting below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = served.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells the exchange there is no body, so a 404 carries none.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Plain http requests are sent through this proxy, so whatever host the app names, its
        // path reaches the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopHosting() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Puts back the statics that tests switch, so each test starts offline with the bundled
        // list file.
        Constant.HTML_TYPE = Constant.HTML_OFFLINE;
        Constant.FILE_JSON_NAME = "yourwebview.json";
    }

    /**
     * Reads a bundled asset as UTF-8 text so tests can compare against or serve it.
     */
    static String asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup drives create, start, resume and visible; idling then delivers results the screen
     * posted to the main looper.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    /**
     * Assumes the adapter holds ContentEntity items; any other item type makes the cast fail.
     */
    static String name(ListView list, int position) {
        return ((ContentEntity) list.getAdapter().getItem(position)).getName();
    }

    // Taps a row and returns the screen that the tap started
    static Intent tap(Activity activity, ListView list, int position) {
        // The view may be null here; the position also serves as the row id.
        list.performItemClick(null, position, position);
        idle();
        // Returns null when the tap started nothing; reading the intent also removes it, so a
        // second call sees the next one.
        return shadowOf(activity).getNextStartedActivity();
    }

    static ContentEntity entry(Intent viewer) {
        return (ContentEntity) viewer.getParcelableExtra(Constant.KEY_CONTENT_TITLE);
    }

    static MenuItem menuItem(Activity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    static void search(Activity activity, String query) {
        ((SearchView) MenuItemCompat.getActionView(menuItem(activity, R.id.action_search))).setQuery(query, false);
        idle();
    }
}
