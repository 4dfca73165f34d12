/*
 * Tests the main and sub-list screens. The bundled list gives two categories, each opening a
 * sub-list of entries. An online list whose entries all share one category shows those entries
 * directly. Pull to refresh keeps the counts unchanged. A missing list file ends in the connection
 * alert, and having no network ends in a toast.
 */
package com.selnelia.coldasyousong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.selnelia.coldasyousong.entity.ContentEntity;
import com.selnelia.coldasyousong.util.Constant;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ContentListTest extends AppCase {

    @Test
    public void categoryLeadsToItsSubListAndEntryToTheViewer() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        ListView content = list(main, R.id.lsv_content);
        // The bundled list yields two category rows, "Songs" then "Guide".
        assertEquals(2, content.getCount());
        assertEquals("Songs", name(content, 0));
        assertEquals("Guide", name(content, 1));
        assertEquals(R.drawable.menu2, ((ContentEntity) content.getAdapter().getItem(1)).getResIcon());
        ImageView picture = (ImageView) content.getChildAt(0).findViewById(R.id.ivIconContent);
        // The row picture loads in the background, so this polls for up to about 5 seconds until
        // it becomes a rounded bitmap.
        for (int i = 0; i < 50 && !(picture.getDrawable() instanceof RoundedBitmapDrawable); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(picture.getDrawable() instanceof RoundedBitmapDrawable);

        // Tapping "Guide" opens the sub-list screen for that category.
        Intent sub = tap(main, content, 1);
        assertEquals(SubListContentActivity.class.getName(), sub.getComponent().getClassName());
        SubListContentActivity subList = open(SubListContentActivity.class, sub);
        ListView entries = list(subList, R.id.lv_subcontent);
        assertEquals(2, entries.getCount());
        assertEquals("Using the App", name(entries, 0));
        assertEquals("Keeping Favourites", name(entries, 1));

        // The viewer intent carries the tapped entry itself.
        Intent view = tap(subList, entries, 1);
        assertEquals(ViewContentActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("Keeping Favourites", entry(view).getName());
    }

    @Test
    public void singleCategoryListsItsEntriesDirectly() {
        // Switches to the hosting source, so the list comes from the served JSON through the
        // proxy.
        Constant.HTML_TYPE = Constant.HTML_ONLINE;
        served.put("/TaylorSwift/yourwebview.json", "{\"alllistcontent\": ["
                + "{\"content_title\": \"One\", \"content_url\": \"one.html\", \"content_category\": \"Songs\"},"
                + "{\"content_title\": \"Two\", \"content_url\": \"two.html\", \"content_category\": \"Songs\"}]}");
        MainActivity main = open(MainActivity.class, null);
        ListView content = list(main, R.id.lsv_content);
        // Two entries, not one category row, because both entries are in the same category.
        assertEquals(2, content.getCount());
        assertEquals("Two", name(content, 1));

        Intent view = tap(main, content, 1);
        assertEquals(ViewContentActivity.class.getName(), view.getComponent().getClassName());
        // content_url becomes the entity's path.
        assertEquals("two.html", entry(view).getPath());
    }

    @Test
    public void pullToRefreshReloadsWithoutDuplicates() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        // Calls the private refresh listener by reflection, doing what a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipeContainer))).onRefresh();
        idle();
        ListView content = list(main, R.id.lsv_content);
        // Still two rows after the reload, and the sub-list still has two entries, so the refresh
        // replaced the list instead of appending to it.
        assertEquals(2, content.getCount());
        SubListContentActivity subList = open(SubListContentActivity.class, tap(main, content, 0));
        assertEquals(2, list(subList, R.id.lv_subcontent).getCount());
    }

    @Test
    public void unreadableListEndsInTheConnectionAlert() {
        // Names a list file that does not exist, so reading the list fails.
        Constant.FILE_JSON_NAME = "missing.json";
        MainActivity main = open(MainActivity.class, null);
        // The failure shows this alert and leaves the list empty.
        assertEquals("Server Connection Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(0, list(main, R.id.lsv_content).getCount());
    }

    @Test
    public void onlineListComesFromTheHostingOrSaysThereIsNoNetwork() throws Exception {
        Constant.HTML_TYPE = Constant.HTML_ONLINE;
        // Serves the same JSON that ships in assets, so the online list has the same two
        // categories.
        served.put("/TaylorSwift/yourwebview.json", asset("yourwebview.json"));
        assertEquals(2, list(open(MainActivity.class, null), R.id.lsv_content).getCount());

        // With no active network the screen shows a toast instead of a list.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(MainActivity.class, null);
        assertEquals("No Network Connection!!!", ShadowToast.getTextOfLatestToast());
    }
}
