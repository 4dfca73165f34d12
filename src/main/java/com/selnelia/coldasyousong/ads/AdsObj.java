/*
 * Holds ad settings as strings: two priority slots, the AdMob banner and interstitial unit ids, a
 * StartApp app id and the network that is currently active. Only the two AdMob ids and the active
 * network have getters in this class.
 */
package com.selnelia.coldasyousong.ads;

public class AdsObj {

    private String ADS_PRIORITY_NO_1;
    private String ADS_PRIORITY_NO_2;
    private String ADS_ADMOB_BANNER;
    private String ADS_ADMOB_INTERSTITIALS;
    private String ADS_STARTAPP_APPID;
    /**
     * Which ad network is in use, kept apart from the priority slots so it can be changed on its
     * own.
     */
    private String currentActivatedAds;

    public void setADS_PRIORITY_NO_1(String ADS_PRIORITY_NO_1) {
        this.ADS_PRIORITY_NO_1 = ADS_PRIORITY_NO_1;
    }

    public void setADS_PRIORITY_NO_2(String ADS_PRIORITY_NO_2) {
        this.ADS_PRIORITY_NO_2 = ADS_PRIORITY_NO_2;
    }

    public String getADS_ADMOB_BANNER() {
        return ADS_ADMOB_BANNER;
    }

    public void setADS_ADMOB_BANNER(String ADS_ADMOB_BANNER) {
        this.ADS_ADMOB_BANNER = ADS_ADMOB_BANNER;
    }

    public String getADS_ADMOB_INTERSTITIALS() {
        return ADS_ADMOB_INTERSTITIALS;
    }

    public void setADS_ADMOB_INTERSTITIALS(String ADS_ADMOB_INTERSTITIALS) {
        this.ADS_ADMOB_INTERSTITIALS = ADS_ADMOB_INTERSTITIALS;
    }

    public void setADS_STARTAPP_APPID(String ADS_STARTAPP_APPID) {
        this.ADS_STARTAPP_APPID = ADS_STARTAPP_APPID;
    }

    public String getCurrentActivatedAds() {
        return currentActivatedAds;
    }

    public void setCurrentActivatedAds(String currentActivatedAds) {
        this.currentActivatedAds = currentActivatedAds;
    }
}
