package com.selnelia.coldasyousong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.selnelia.coldasyousong.entity.ContentEntity;
import com.selnelia.coldasyousong.util.AudioInterface;
import com.selnelia.coldasyousong.util.Constant;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests the content viewer. listenPage reaches the viewer intent as a user would, through the main
 * list and the "Songs" sub-list. The tests check the page URL in both HTML modes, the audio
 * bridge's play, pause, resume and stop states, and that a favourite toggled in the viewer appears
 * on and disappears from the main screen's favourites list.
 */
public class ViewContentTest extends AppCase {

    // The viewer of the sub-list's first entry, "Listen to Cold As You", opened as the app opens it
    private Intent listenPage() {
        MainActivity main = open(MainActivity.class, null);
        SubListContentActivity songs = open(SubListContentActivity.class, tap(main, list(main, R.id.lsv_content), 0));
        return tap(songs, list(songs, R.id.lv_subcontent), 0);
    }

    @Test
    public void pageShowsTheEntryWithItsAudioBridge() {
        Intent page = listenPage();
        ViewContentActivity viewer = open(ViewContentActivity.class, page);
        assertEquals("Listen to Cold As You", ((Toolbar) viewer.findViewById(R.id.toolbar)).getTitle());
        WebView web = (WebView) viewer.findViewById(R.id.webview);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Offline mode loads the entry's path from the app's assets.
        assertEquals("file:///android_asset/pages/listen.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("AudioInterface") instanceof AudioInterface);
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());

        Constant.HTML_TYPE = Constant.HTML_ONLINE;
        web = (WebView) open(ViewContentActivity.class, page).findViewById(R.id.webview);
        // Online mode loads the same path under the hosting URL.
        assertEquals(Constant.HTML_URL_HOSTING + "pages/listen.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void songPlaysPausesResumesAndStopsWithThePage() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every media source reports a 60000 ms duration with no preparation delay, so playing
        // starts at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Keeps each player as it is created; the newest one belongs to the viewer just built.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Intent page = listenPage();
        String song = entry(page).getPathMp3();
        // The page script calls play with the entry's mp3 path, which is the path passed to the
        // bridge here.
        assertTrue(asset("pages/listen.html").contains("AudioInterface.play('" + song + "')"));
        for (int mode : new int[] { Constant.HTML_OFFLINE, Constant.HTML_ONLINE }) {
            Constant.HTML_TYPE = mode;
            ActivityController<ViewContentActivity> viewer = Robolectric.buildActivity(ViewContentActivity.class, page).setup();
            AudioInterface audio = (AudioInterface) shadowOf((WebView) viewer.get().findViewById(R.id.webview))
                    .getJavascriptInterface("AudioInterface");
            ShadowMediaPlayer player = players.get(players.size() - 1);
            audio.play(song);
            assertEquals(State.STARTED, player.getState());
            // Advances the clock 3 seconds, so after pause and play the position is 3000 ms,
            // showing that play resumes instead of restarting.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            audio.pause();
            assertEquals(State.PAUSED, player.getState());
            audio.play(song);
            assertEquals(State.STARTED, player.getState());
            assertEquals(3000, player.getCurrentPositionRaw());
            audio.stop();
            assertEquals(State.STOPPED, player.getState());
            // Starts playback again so the destroy below is what stops it.
            audio.play(song);
            viewer.pause().stop().destroy();
            assertEquals(State.STOPPED, player.getState());
        }
    }

    @Test
    public void favouriteAddedInTheViewerIsListedOpenedAndRemoved() {
        // The controller is kept so the main screen can be paused and resumed, which reloads its
        // favourites.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clickMenuItem(R.id.action_favorite);
        idle();
        // This text shows while there are no favourites and is hidden once one is listed.
        View noFavourites = main.get().findViewById(R.id.textView1);
        assertEquals(View.VISIBLE, noFavourites.getVisibility());

        toggleFavourite(open(ViewContentActivity.class, listenPage()), "Added to favourites", "Remove from favourites");
        // The favourites list is refreshed on resume, not when the database changes.
        main.pause().resume();
        idle();
        ListView favourites = list(main.get(), R.id.lsv_fav);
        assertEquals(1, favourites.getCount());
        assertEquals(View.INVISIBLE, noFavourites.getVisibility());

        Intent page = tap(main.get(), favourites, 0);
        assertEquals("Listen to Cold As You", entry(page).getName());
        toggleFavourite(open(ViewContentActivity.class, page), "Removed from favourites", "Add to favourites");
        main.pause().resume();
        idle();
        assertEquals(0, list(main.get(), R.id.lsv_fav).getCount());
        assertEquals(View.VISIBLE, noFavourites.getVisibility());
    }

    /**
     * Calls the menu handler directly, then checks the toast and that the title now names the
     * opposite action.
     */
    private static void toggleFavourite(ViewContentActivity viewer, String toast, String title) {
        MenuItem favourite = menuItem(viewer, R.id.action_favorite);
        viewer.onOptionsItemSelected(favourite);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(title, favourite.getTitle());
    }
}
