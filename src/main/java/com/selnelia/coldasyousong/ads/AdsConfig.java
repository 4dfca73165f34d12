/*
 * Constants for the ad code: the config download address, the network names compared against
 * downloaded priorities, local ids and priorities, and the throttling limits read by isDisplayAds.
 */
package com.selnelia.coldasyousong.ads;

public class AdsConfig {

    public static final int ADS_CONFIGMODE = 1;
    public static final String ADS_CONFIGMODE_ONLINE_URL = "http://data.example/ads/mysystem.json";

    /**********************************************************************************/
    // ADS CONFIGURATION
    /**********************************************************************************/
    public static final String ADS_ADMOB = "ADMOB";
    /**
     * Matched with equals against the downloaded priority values, so those must use these exact
     * spellings; any value other than ADS_ADMOB falls to StartApp.
     */
    public static final String ADS_STARTAPP = "STARTAPP";
    public static final int ADS_MERGE = 0;
    public static final boolean ONESIGNAL_CONFIG = true;

    /**********************************************************************************/
    // AD MOB
    /**********************************************************************************/
    public static final String ADS_ADMOB_BANNER = "ca-app-pub-3940256099942544/6300978111";
    public static final String ADS_ADMOB_INTERSTITIALS = "ca-app-pub-3940256099942544/1033173712";

    /**********************************************************************************/
    // STARTAPP APP SDK
    /**********************************************************************************/
    public static final String ADS_STARTAPP_APPID = "YOUR_STARTAPP_APP_ID";

    /**********************************************************************************/
    // ADS PRIORITY
    /**********************************************************************************/
    public static final String ADS_PRIORITY_NO_1 = ADS_ADMOB;
    /**
     * Local defaults; the priority chain itself compares the downloaded values.
     */
    public static final String ADS_PRIORITY_NO_2 = ADS_STARTAPP;

    /**********************************************************************************/
    // DISPLAY LIMITS: random 1-in-MOD_NUM chance, at most MAX_ADS_DISPLAY_IN_ONE_MINUTE
    // ads within MAX_TIME_IN_SECONDS
    /**********************************************************************************/
    public static int MOD_NUM = 3;
    /**
     * Counted per MAX_TIME_IN_SECONDS window, and the ad that opens a window counts as 1, so a
     * limit of 3 allows two more inside it.
     */
    public static int MAX_ADS_DISPLAY_IN_ONE_MINUTE = 3;
    public static int MAX_TIME_IN_SECONDS = 60;

}
