/*
 * Tests the search box on the main list and on the favourites list, and that taps on filtered rows
 * open the rows shown.
 */
package com.selnelia.coldasyousong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.selnelia.coldasyousong.entity.ContentEntity;
import com.selnelia.coldasyousong.util.Constant;
import com.selnelia.coldasyousong.util.DatabaseHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SearchTest extends AppCase {

    @Test
    public void searchFindsEntriesAcrossCategoriesAndClearingBringsTheCategoriesBack() {
        MainActivity main = open(MainActivity.class, null);
        ListView content = list(main, R.id.lsv_content);
        // "the" matches entries from more than one category, so the list switches from categories
        // to matching entries.
        search(main, "the");
        assertEquals(2, content.getCount());
        assertEquals("About the Song", name(content, 0));
        assertEquals("Using the App", name(content, 1));
        assertEquals("Using the App", entry(tap(main, content, 1)).getName());

        // An empty query brings the category rows back, and tapping one again sends its category
        // name.
        search(main, "");
        assertEquals(2, content.getCount());
        assertEquals("Guide", name(content, 1));
        assertEquals("Guide", tap(main, content, 1).getStringExtra(Constant.KEY_TITLE_CATEGORY));
    }

    @Test
    public void favouritesSearchOpensTheShownEntry() {
        // Favourites are written straight to the database before the main screen opens and reads
        // them.
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        for (String name : new String[] { "About the Song", "Using the App" }) {
            ContentEntity favourite = new ContentEntity();
            favourite.setName(name);
            favourite.setCategory("Songs");
            db.AddtoFavorite(favourite);
        }
        MainActivity main = open(MainActivity.class, null);
        shadowOf(main).clickMenuItem(R.id.action_favorite);
        idle();
        // Lowercase "using" finds "Using the App", so the match ignores case.
        search(main, "using");
        ListView favourites = list(main, R.id.lsv_fav);
        assertEquals(1, favourites.getCount());
        // The tap opens the filtered row, not the row at that position in the unfiltered
        // favourites.
        assertEquals("Using the App", entry(tap(main, favourites, 0)).getName());
    }
}
