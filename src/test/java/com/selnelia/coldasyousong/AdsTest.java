/*
 * Tests which ad network a session uses and how taps are gated by ads. splashUntilStart serves an
 * ads config naming two priorities and runs the splash screen until its Start button shows, which
 * stores the session ad choice that later screens read. The tests then check the fallback to
 * StartApp, which banner each screen shows, that taps still open their screens when no ad is
 * shown, and that isDisplayAds keeps to its count limit. MOD_NUM is a shared static, so it is
 * reset after each test.
 */
package com.selnelia.coldasyousong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.selnelia.coldasyousong.ads.AdsAssistants;
import com.selnelia.coldasyousong.ads.AdsConfig;
import com.startapp.android.publish.ads.banner.Banner;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends AppCase {

    @After
    public void restoreLimits() {
        // Puts back the value that tests lower to 1, so later tests see the normal ad frequency.
        AdsConfig.MOD_NUM = 3;
    }

    // Starts the splash with the served ads config, and waits (on the looper's clock) for its Start button
    private SplashActivity splashUntilStart(String first, String second) throws Exception {
        // AppCase's server answers this path; the two priority fields are filled from the
        // arguments.
        served.put("/ads/mysystem.json", "{\"adsonlineconfig\": {\"ADS_ADMOB_BANNER\": \"banner\","
                + " \"ADS_ADMOB_INTERSTITIALS\": \"interstitial\", \"ADS_STARTAPP_APPID\": \"app\", \"ADS_PRIORITY_NO_1\": \""
                + first + "\", \"ADS_PRIORITY_NO_2\": \"" + second + "\", \"ADS_MERGE\": 0}}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View start = splash.findViewById(R.id.btStart);
        // Each round sleeps 100 ms of real time for background work and then advances the looper
        // clock 1 second for posted delays, so the wait lasts at most about 12 seconds.
        for (int i = 0; i < 120 && !start.isShown(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(start.isShown());
        return splash;
    }

    @Test
    public void adMobThatCannotFillFallsBackToStartAppAndStartOpensTheMainScreen() throws Exception {
        SplashActivity splash = splashUntilStart("ADMOB", "STARTAPP");
        splash.findViewById(R.id.btStart).performClick();
        // Start leads to MainActivity and closes the splash.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adMobFailingInBothPrioritiesFallsBackToStartApp() throws Exception {
        SplashActivity splash = splashUntilStart("ADMOB", "ADMOB");
        // Read through a fresh AdsAssistants, which shows the choice is stored for the session and
        // not only held by the splash.
        assertEquals("STARTAPP", new AdsAssistants(splash).getSessionAdsObj().getCurrentActivatedAds());
    }

    @Test
    public void configMissingAKeyStillOpensTheMainScreen() throws Exception {
        // Only one key is present, so the config cannot be used fully; the splash must still move
        // on.
        served.put("/ads/mysystem.json", "{\"adsonlineconfig\": {\"ADS_ADMOB_BANNER\": \"banner\"}}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        Intent next = null;
        // Polls for up to about 5 seconds of real time for the started activity.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    // The stand-in has no ad to show, as when the interstitial is not loaded: each tap must still run
    @Test
    public void startAppFirstShowsItsBannerAndRunsEachTapBehindItsAd() throws Exception {
        splashUntilStart("STARTAPP", "ADMOB");
        AdsConfig.MOD_NUM = 1; // every tap within the limits shows an ad
        MainActivity main = open(MainActivity.class, null);
        // The first child of the ad area is a StartApp banner, showing the session choice reached
        // this screen.
        assertTrue(((ViewGroup) main.findViewById(R.id.ad_linear)).getChildAt(0) instanceof Banner);
        ListView content = list(main, R.id.lsv_content);
        Intent opened = tap(main, content, 0);
        assertNotNull(opened);
        // The result runs onActivityResult, which clears runClickExecuted; without it the second
        // tap would open nothing.
        shadowOf(main).receiveResult(opened, Activity.RESULT_CANCELED, null);
        assertNotNull(tap(main, content, 1));
    }

    @Test
    public void adMobSessionShowsItsBannerAndRunsTheTapAtOnceWithoutAnInterstitial() {
        // Writes the session ad object straight into its preferences, so the test needs no splash
        // run.
        RuntimeEnvironment.getApplication().getSharedPreferences("ywebview-ads-session", 0).edit().putString("adsobj_key",
                "{\"ADS_ADMOB_BANNER\": \"banner\", \"ADS_ADMOB_INTERSTITIALS\": \"interstitial\", \"currentActivatedAds\": \"ADMOB\"}")
                .commit();
        MainActivity main = open(MainActivity.class, null);
        int requests = adRequests();
        Intent category = tap(main, list(main, R.id.lsv_content), 0); // the first tap shows an ad: none is loaded
        assertNotNull(category);
        // The one new request comes from the fallback path, which runs the tap and loads a fresh
        // interstitial.
        assertEquals(requests + 1, adRequests());
        SubListContentActivity songs = open(SubListContentActivity.class, category);
        // The sub-list screen reads the same session and shows an AdMob banner too.
        assertTrue(((ViewGroup) songs.findViewById(R.id.ad_linear)).getChildAt(0) instanceof AdView);
    }

    private static int adRequests() {
        // Counts the log lines the ads library writes for each request it starts.
        return (int) ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals("Starting ad request.")).count();
    }

    @Test
    public void adsKeepToTheDisplayLimits() {
        AdsConfig.MOD_NUM = 1;
        MainActivity main = open(MainActivity.class, null);
        AdsAssistants ads = new AdsAssistants(main);
        for (int round = 0; round < 2; round++) {
            for (int shown = 0; shown < AdsConfig.MAX_ADS_DISPLAY_IN_ONE_MINUTE; shown++) {
                assertTrue(ads.isDisplayAds());
            }
            assertFalse(ads.isDisplayAds());
            main.getSharedPreferences(main.getPackageName() + "-adspref", 0).edit().putLong("lastdatetime",
                    System.currentTimeMillis() - (AdsConfig.MAX_TIME_IN_SECONDS + 1) * 1000L).commit();
        }
    }
}
