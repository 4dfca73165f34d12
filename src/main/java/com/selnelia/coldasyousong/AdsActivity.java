/*
 * Shows an ad banner on a screen and decides, for each row tap, whether the tap's action runs at
 * once or only after an interstitial ad closes. createAds reads the session ad choice through
 * AdsAssistants and fills the ad_linear layout. For AdMob it also preloads an interstitial; for
 * any other value it builds a StartApp ad and banner. actionItemClicked stores the tap's
 * ActionClickItem and either runs it or shows an ad whose close callback runs it. createAds looks
 * up ad_linear, so it has to be called after the screen's content view is set.
 */
package com.selnelia.coldasyousong;

import android.content.Intent;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.selnelia.coldasyousong.ads.AdsAssistants;
import com.selnelia.coldasyousong.ads.AdsConfig;
import com.selnelia.coldasyousong.ads.AdsObj;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

// The ad banner and the click gating that the list screens share
public class AdsActivity extends ActionBarActivity {

    private AdsAssistants adsAssistants;
    /**
     * Null when no session ad choice exists; every tap then runs its action directly and no banner
     * is made.
     */
    private AdsObj adsObj;
    //admob values
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Holds the most recent tap's action; the interstitial close listener runs whatever is stored
     * here when the ad closes, so a later tap replaces an earlier one.
     */
    private ActionClickItem actionClickItem;
    //StartApp ads values
    private boolean runClickExecuted;
    private StartAppAd startAppAd;

    protected void createAds(){
        //Create AdsAssistants Object--------------------------
        adsAssistants = new AdsAssistants(this);
        // A null session object leaves the screen with no banner and no ad objects, which
        // actionItemClicked checks for.
        adsObj = adsAssistants.getSessionAdsObj();
        if(adsObj != null) {
            // Any value other than ADMOB takes the StartApp branch.
            if (adsObj.getCurrentActivatedAds().equals(AdsConfig.ADS_ADMOB)) {
                LinearLayout linearAds = (LinearLayout)AdsActivity.this.findViewById(R.id.ad_linear);
                linearAds.setVisibility(View.VISIBLE);
                // Requested here so an interstitial may already be loaded by the first tap.
                generateInterstitialAd();
                adsAssistants.createAdmobBanner(linearAds,adsObj.getADS_ADMOB_BANNER());
            }else{
                startAppAd = new StartAppAd(this);
                LinearLayout linearAds = (LinearLayout)AdsActivity.this.findViewById(R.id.ad_linear);
                linearAds.setVisibility(View.VISIBLE);
                adsAssistants.createStartAppBanner(linearAds);
            }
        }
    }

    /**
     * Builds a new InterstitialAd each time, because each one is shown once and the close listener
     * asks for the next.
     */
    private void generateInterstitialAd(){
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(adsObj.getADS_ADMOB_INTERSTITIALS());
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdClosed() {
                // Runs the stored tap first, then starts loading the ad for the next tap.
                AdsActivity.this.actionClickItem.runClick();
                generateInterstitialAd();
            }
        });
        com.google.android.gms.ads.AdRequest adRequestIn = new com.google.android.gms.ads.AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestIn);
    }

    public void actionItemClicked(ActionClickItem actionClickItemParam){
        actionClickItem = actionClickItemParam;
        if(adsObj == null){
            actionClickItem.runClick();
        }else if(adsAssistants.isDisplayAds()){
            if(adsObj.getCurrentActivatedAds().equals(AdsConfig.ADS_ADMOB)) {
                // With no loaded ad the tap is not held back: it runs now and a new request
                // starts. The AdMob test sees exactly one extra "Starting ad request." log for
                // such a tap.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    actionClickItem.runClick();
                    generateInterstitialAd();
                }
            }else{
                // The load listener ignores both outcomes; what matters is the display listener
                // passed to showAd below.
                startAppAd.loadAd(new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad ad) {
                    }
                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                    }
                });
                StartAppAd.disableAutoInterstitial();
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        // Both hide and not-displayed can reach this code, so the flag lets the
                        // action run only once per ad.
                        if (!runClickExecuted) {
                            runClickExecuted = true;
                            actionClickItem.runClick();
                        }
                        Log.d("YWV","Action clicked");
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        // Routes a failed display through adHidden so the tap still opens its
                        // screen when no ad can be shown.
                        adHidden(ad);
                    }

                });
            }
        }else{
            actionClickItem.runClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears the flag so the next StartApp ad may run its tap again; the test delivers a
        // result before its second tap for this reason.
        runClickExecuted = false;
    }
}
