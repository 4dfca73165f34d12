/*
 * Picks which ad network to use and decides whether an ad may be shown right now. prepareAdsConfig
 * downloads a JSON config on a background task, copies its fields, then walks a priority chain: a
 * probe AdMob banner is loaded for an ADMOB slot and, on failure, the counter advances to the next
 * slot, ending in StartApp at step 3. The network that wins is recorded in activatedAds,
 * snapshotted to a session preference via Gson, and the listener's onConfigLoaded is called;
 * failures set failedLoadOnlineConfig and call it too. Display throttling uses a separate
 * package-named preference store holding a timestamp and a counter.
 */
package com.selnelia.coldasyousong.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selnelia.coldasyousong.util.Constant;
import com.selnelia.coldasyousong.util.JsonUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsAssistants {

    /**
     * Current step in the priority chain: 1 and 2 map to the two downloaded priorities, 3 forces
     * StartApp; it starts at 1 and is only ever incremented.
     */
    private int counterPriority;
    private Activity activity;
    private AdsLoadListener adsLoadListener;
    /**
     * Raw ADS_MERGE value from the online config; zero until it loads, and it is not included in
     * the saved AdsObj snapshot.
     */
    private int AdsMerge;
    /**
     * This field and the four below are filled only from the downloaded config in onPostExecute,
     * so they stay null when that fails and the chain must not run before then.
     */
    private String AdsAdmobBanner;
    private String AdsAdmobInterstitals;
    private String AdsStartAppAppId;
    private String AdsPriorityNo1;
    private String AdsPriorityNo2;
    /**
     * Network chosen by the chain, ADS_ADMOB or ADS_STARTAPP; null until a choice is made.
     */
    private String activatedAds;
    /**
     * Set when the device is offline, the response is empty or parsing fails; read after
     * onConfigLoaded to tell a failed load from a real one.
     */
    private boolean failedLoadOnlineConfig;

    /**********************************************************************************************/
    // GLOBAL PREFERENCE
    /**********************************************************************************************/
    private SharedPreferences adsSession;
    /**
     * Session store holding the StartApp-started flag and the AdsObj JSON; the display counter and
     * timestamp live in the separate store named by getPreferenceName.
     */
    private String MY_PREF_NAME = "ywebview-ads-session";
    private String MY_PREF_KEY_STARTAPP_STARTED = "startapp_key";
    private String MY_PREF_KEY_ADSOBJ = "adsobj_key";
    private String MY_PREF_KEY_LATESTTIME = "lastdatetime";
    private String MY_PREF_KEY_COUNTER_INTERSTITIAL = "counterads";

    /**************************************************************************************************/
    // ADS JSON OBJECT
    /**************************************************************************************************/
    private AdsObj adsObj;

    public boolean isFailedLoadOnlineConfig() {
        return failedLoadOnlineConfig;
    }

    public int getAdsMerge() {
        return AdsMerge;
    }

    /**
     * Runs one step of the fallback chain for counterPriority. For an ADMOB slot it only starts
     * the async probe, whose callbacks either finish or advance the counter and re-enter here; any
     * other value starts StartApp and notifies at once. Example: priorities ADMOB and ADMOB with
     * both probes failing go 1, 2, then 3, and step 3 starts StartApp regardless of config.
     */
    private void checkAvailableAds(){

        Log.d("YVW","Check Available Ads");

        if (counterPriority==1) {
            if (AdsPriorityNo1.equals(AdsConfig.ADS_ADMOB)) {
                checkAdmobRequest();
            } else {
                runStartApp(true);
                if (adsLoadListener!=null) adsLoadListener.onConfigLoaded();
            }
        }

        if (counterPriority==2){
            if (AdsPriorityNo2.equals(AdsConfig.ADS_ADMOB)){
                checkAdmobRequest();
            } else {
                runStartApp(true);
                if (adsLoadListener!=null) adsLoadListener.onConfigLoaded();
            }
        }

        if (counterPriority==3){
            runStartApp(true);
            if (adsLoadListener!=null) adsLoadListener.onConfigLoaded();
        }
    }

    /**
     * Returns whether an ad may be shown now, updating the stored counter and timestamp whenever
     * it answers yes. A zero timestamp means nothing is stored yet, so that call shows and starts
     * the count at 1.
     */
    public boolean isDisplayAds(){

        boolean displayAds;
        long latestTime = getLastTimeDisplayAds(activity);
        if (latestTime==0){
            saveLastTimeDisplayAds(activity);
            saveCounterAds(activity,1);
            displayAds = true;
        } else {
            Date latestDate = new Date(latestTime);
            Date currentDate = Calendar.getInstance().getTime();
            // Milliseconds since the last shown ad, truncated to whole seconds.
            long diff = (currentDate.getTime() - latestDate.getTime())/1000; //in seconds
            int counterAds = getCounterAds(activity);
            Log.d("LD1","Seconds = " + diff + " s, CounterAds = " + counterAds);
            // Inside the window, showing needs both room under the count limit and a passing
            // random draw; the timestamp is refreshed on each show, so the window runs from the
            // latest ad, not the first. Example: shown at 0 s and again at 30 s, a call at 80 s
            // sees 50 s and is still inside.
            if (diff<AdsConfig.MAX_TIME_IN_SECONDS){
                displayAds = false;
                if (counterAds<AdsConfig.MAX_ADS_DISPLAY_IN_ONE_MINUTE) {
                    int counter = counterAds;
                    Random rn = new Random();
                    // nextInt(11) gives 0 to 10; with MOD_NUM 3 the values 0, 3, 6 and 9 pass, 4
                    // chances in 11.
                    int ranNumber = rn.nextInt(11);
                    Log.d("LD1","Seconds = " + diff + " s, CounterAds = " + counterAds + ", RanNmber = " + ranNumber);
                    if (ranNumber%AdsConfig.MOD_NUM==0){
                        displayAds = true;
                        counter = counter + 1;
                        saveCounterAds(activity,counter);
                        saveLastTimeDisplayAds(activity);
                        Log.d("LD1","DisplaAds = " + displayAds);
                    }
                }
                if (displayAds==false){
                    Log.d("LD1","DisplaAds = " + displayAds);
                }
            } else {
                // Window elapsed: start a new one with this ad counted as the first.
                saveLastTimeDisplayAds(activity);
                saveCounterAds(activity,1);
                displayAds = true;
            }

        }

        return displayAds;
    }

    /**
     * Per-app store name built from the package name, used only by the counter and timestamp
     * helpers.
     */
    private String getPreferenceName(){
        String packageName = activity.getPackageName();
        return packageName + "-adspref";
    }

    public void saveCounterAds(Context context, int counter){
        String PREF_NAME = getPreferenceName();
        SharedPreferences myPref = context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPref.edit();
        myEditor.putInt(MY_PREF_KEY_COUNTER_INTERSTITIAL,counter);
        // commit writes synchronously, so the new count is stored before isDisplayAds returns.
        myEditor.commit();
    }

    public int getCounterAds(Context context){
        String PREF_NAME = getPreferenceName();
        SharedPreferences myPref = context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
        int counter = myPref.getInt(MY_PREF_KEY_COUNTER_INTERSTITIAL,0);
        return counter;
    }

    public void saveLastTimeDisplayAds(Context context){
        Date date = Calendar.getInstance().getTime();
        String PREF_NAME = getPreferenceName();
        SharedPreferences myPref = context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPref.edit();
        myEditor.putLong(MY_PREF_KEY_LATESTTIME,date.getTime());
        myEditor.commit();
    }

    /**
     * Returns epoch milliseconds of the last shown ad, or 0 when none has been stored.
     */
    public long getLastTimeDisplayAds(Context context){
        String PREF_NAME = getPreferenceName();
        SharedPreferences myPref = context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
        long millTime = myPref.getLong(MY_PREF_KEY_LATESTTIME,0);
        return millTime;
    }

    /**
     * With true, called from the chain: starts the SDK, saves the config snapshot and marks
     * StartApp started in the session. With false, starts the SDK only when the session flag is
     * unset, so later calls do not re-initialise it until resetSession clears the flag.
     */
    public void runStartApp(boolean isFromCheckPart) {
        if (isFromCheckPart == true) {
            startStartAppSDK();
            saveAdsObj();
            saveSessionStartAppStatus(true);
        } else {
            boolean isStarted = isStartAppStarted(activity.getBaseContext());
            if (isStarted == false) {
                startStartAppSDK();
            }
        }
    }

    /**
     * The Activity is the context for SDK init, ad views, toasts and both preference stores.
     */
    public AdsAssistants(Activity activity){
        this.activity = activity;
        counterPriority = 1;
        adsSession = activity.getSharedPreferences(MY_PREF_NAME,Context.MODE_PRIVATE);
        adsObj = new AdsObj();
    }

    private void startStartAppSDK(){
        // Uses the app id from the online config, so it relies on a successful load first.
        StartAppSDK.init(activity, AdsStartAppAppId, true);
        activatedAds = AdsConfig.ADS_STARTAPP;
    }

    /**
     * Loads a SMART_BANNER AdView that is never attached to a layout, only to test whether AdMob
     * can serve the configured banner unit; its listener drives the chain forward.
     */
    private void checkAdmobRequest(){

        Log.d("YVW","Check Admob Request");
        final AdView mAdView = new AdView(activity);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(AdsAdmobBanner);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("YVW","AdmobView failed to load");
                // Advance before re-checking; without this the same slot would be probed again.
                counterPriority++;
                checkAvailableAds();
            }

            @Override
            public void onAdLoaded() {
                Log.d("YVW","Admob Request Loaded");
                activatedAds = AdsConfig.ADS_ADMOB;
                // Unlike the StartApp path, this success does not set the StartApp-started flag.
                saveAdsObj();
                if (adsLoadListener!=null) adsLoadListener.onConfigLoaded();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Takes the unit id as an argument, for example from getSessionAdsObj, rather than the loaded
     * field, and fills the container in both directions.
     */
    public void createAdmobBanner(LinearLayout linearAds, String admobBannerId){
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(admobBannerId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        linearAds.addView(adView, layParam);
    }

    public void createStartAppBanner(LinearLayout startAppLayout){
        Banner startAppBanner = new Banner(activity);
        LinearLayout.LayoutParams bannerParameters =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Centres by setting gravity on the passed container itself, which also affects its other
        // children.
        startAppLayout.setGravity(Gravity.CENTER);
        startAppLayout.addView(startAppBanner, bannerParameters);
    }

    public void createStartAppBanner(RelativeLayout startAppLayout){
        Banner startAppBanner = new Banner(activity);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the banner to the bottom centre of the parent.
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        startAppLayout.addView(startAppBanner, bannerParameters);
    }

    public String getActivatedAds() {
        return activatedAds;
    }

    public void setAdsLoadListener(AdsLoadListener adsLoadListener) {
        this.adsLoadListener = adsLoadListener;
    }

    /**
     * Entry point: setAdsLoadListener must be called first, since the offline and error paths call
     * the listener without a null check. Offline, it skips the download and reports failure right
     * away.
     */
    public void prepareAdsConfig(){

        Log.d("YVW","Prepare Ads Config");

        if (JsonUtils.isNetworkAvailable(activity)){
            Log.d("YVW","Run AdsOnline Task");
            new AdsOnlineTask().execute(AdsConfig.ADS_CONFIGMODE_ONLINE_URL);
        } else {
            failedLoadOnlineConfig = true;
            adsLoadListener.onConfigLoaded();
        }
    }

    public void showToast(String msg){
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Fetches the config text off the main thread; onPostExecute then runs on the main thread,
     * where the chain starts.
     */
    private class AdsOnlineTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params){
            String jsonStr = JsonUtils.getJSONString(params[0]);
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            Log.d("YVW","AdsOnline Task PostExecute");

            // Null or empty text counts as a connection failure.
            if (result==null || result.length()==0){
                showToast("Error Load Ads: Server Connection Error");
                failedLoadOnlineConfig = true;
                adsLoadListener.onConfigLoaded();
            } else {
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    // The config lives under the Constant.JSONARRAY_ADSNAME key; a missing key or
                    // any missing field below throws JSONException and takes the failure path.
                    JSONObject jsonAdsConfig = jsonobject.getJSONObject(Constant.JSONARRAY_ADSNAME);

                    if(jsonAdsConfig != null){
                        AdsAdmobBanner = jsonAdsConfig.getString("ADS_ADMOB_BANNER");
                        AdsAdmobInterstitals = jsonAdsConfig.getString("ADS_ADMOB_INTERSTITIALS");
                        AdsStartAppAppId = jsonAdsConfig.getString("ADS_STARTAPP_APPID");
                        AdsPriorityNo1 = jsonAdsConfig.getString("ADS_PRIORITY_NO_1");
                        AdsPriorityNo2 = jsonAdsConfig.getString("ADS_PRIORITY_NO_2");
                        AdsMerge = jsonAdsConfig.getInt("ADS_MERGE");
                        // The chain starts only after every field is set, at counterPriority 1.
                        checkAvailableAds();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    failedLoadOnlineConfig = true;
                    adsLoadListener.onConfigLoaded();
                }
            }

        }
    }

    /**
     * Replaces the snapshot with a fresh AdsObj of the current config and chosen network, stored
     * as Gson JSON in the session store.
     */
    private void saveAdsObj(){
        adsObj = new AdsObj();
        adsObj.setADS_PRIORITY_NO_1(AdsPriorityNo1);
        adsObj.setADS_PRIORITY_NO_2(AdsPriorityNo2);
        adsObj.setADS_ADMOB_BANNER(AdsAdmobBanner);
        adsObj.setADS_ADMOB_INTERSTITIALS(AdsAdmobInterstitals);
        adsObj.setADS_STARTAPP_APPID(AdsStartAppAppId);
        adsObj.setCurrentActivatedAds(activatedAds);

        // Converting AdsObj into JSON AdsObjJsonStr
        Gson gson = new Gson();
        String adsObjJsonStr = gson.toJson(adsObj);
        SharedPreferences.Editor myEditor = adsSession.edit();
        myEditor.putString(MY_PREF_KEY_ADSOBJ,adsObjJsonStr);
        myEditor.commit();
    }

    /**
     * Returns null when no snapshot was saved or after resetSession.
     */
    public AdsObj getSessionAdsObj(){
        // Get the value of MY_PREF_KEY_ADSOBJ from SharedPreferences. Default is null.
        String adsObjJsonStr = adsSession.getString(MY_PREF_KEY_ADSOBJ,null);
        AdsObj myObj = null;
        if (adsObjJsonStr!=null){
            Gson gson = new Gson();
            myObj = gson.fromJson( adsObjJsonStr , AdsObj.class);
        }
        return myObj;
    }

    public void resetSession(){
        // Reset the value of MY_PREF_KEY_ADSOBJ in SharedPreferences to null.
        // Reset the value of MY_PREF_KEY_STARTAPP_STARTED in SharedPreferences to FALSE.
        Log.d("YVW","Reset Session");
        SharedPreferences.Editor myEditor = adsSession.edit();
        // Clearing the flag lets the next runStartApp(false) initialise the SDK again.
        myEditor.putBoolean(MY_PREF_KEY_STARTAPP_STARTED,false);
        myEditor.putString(MY_PREF_KEY_ADSOBJ,null);
        myEditor.commit();
    }

    private void saveSessionStartAppStatus(boolean isStarted){
        // Save the value of MY_PREF_KEY_STARTAPP_STARTED to SharedPreferences.
        SharedPreferences.Editor myEditor = adsSession.edit();
        myEditor.putBoolean(MY_PREF_KEY_STARTAPP_STARTED,isStarted);
        myEditor.commit();
    }

    private boolean isStartAppStarted(Context context){
        // Get the value of MY_PREF_KEY_STARTAPP_STARTED from SharedPreferences. Default is FALSE.
        boolean isStarted = adsSession.getBoolean(MY_PREF_KEY_STARTAPP_STARTED,false);
        return isStarted;
    }
}
