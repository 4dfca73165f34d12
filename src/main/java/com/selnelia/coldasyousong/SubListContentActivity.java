package com.selnelia.coldasyousong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selnelia.coldasyousong.adapter.ListContentAdapter;
import com.selnelia.coldasyousong.ads.AdsAssistants;
import com.selnelia.coldasyousong.ads.AdsObj;
import com.selnelia.coldasyousong.entity.ContentEntity;
import com.selnelia.coldasyousong.util.Constant;
import com.selnelia.coldasyousong.util.FilterAction;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class SubListContentActivity extends ActionBarActivity implements FilterAction{

    private String titleCategory;
    private ListView lvSubcontent;
    private ArrayList<ContentEntity> listAllContent;
    private ArrayList<ContentEntity> filteredSubContent;
    private ArrayList<ContentEntity> listFilteredContent = new ArrayList<ContentEntity>();
    private ListContentAdapter listContentAdapter;
    private Toolbar toolbar;
    private ContentEntity selectedSubContent;
    private int columnWidth;
    private int modeFilter;
    private int[] resContentIcon = new int[]{R.drawable.arrow1,R.drawable.arrow2,
            R.drawable.arrow3,R.drawable.arrow4};
    private int resIdPosition =0;
    private AdsAssistants adsAssistants;
    private AdsObj adsObj;
    //admob values
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private ActionClickItem actionClickItem;
    //StartApp ads values
    private boolean runClickExecuted;
    private StartAppAd startAppAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sublistcontent);

        listAllContent = getIntent().getParcelableArrayListExtra(Constant.KEY_LIST_ALLCONTENT);
        titleCategory = getIntent().getStringExtra(Constant.KEY_TITLE_CATEGORY);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(titleCategory);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lvSubcontent = (ListView)findViewById(R.id.lv_subcontent);
        lvSubcontent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                SubListContentActivity.this.actionItemClicked(new ActionClickItem() {
                    @Override
                    public void runClick() {
                        selectedSubContent = filteredSubContent.get(position);
                        Intent intentViewContent = new Intent(SubListContentActivity.this, ViewContentActivity.class);
                        intentViewContent.putExtra(Constant.KEY_CONTENT_TITLE, selectedSubContent);
                        intentViewContent.putParcelableArrayListExtra(Constant.KEY_LIST_ALLCONTENT,listFilteredContent);
                        startActivityForResult(intentViewContent, 11);
                    }
                });
            }
        });

        setRecyclerViewContent();

        //Create AdsAssistants Object--------------------------
        adsAssistants = new AdsAssistants(this);
        adsObj = adsAssistants.getSessionAdsObj();
        if(adsObj != null) {
            if (adsObj.getCurrentActivatedAds().equals("ADMOB")) {
                LinearLayout linearAds = (LinearLayout)SubListContentActivity.this.findViewById(R.id.ad_linear);
                linearAds.setVisibility(View.VISIBLE);
                generateInterstitialAd();
                adsAssistants.createAdmobBanner(linearAds,adsObj.getADS_ADMOB_BANNER());
            }else{
                startAppAd = new StartAppAd(this);
                LinearLayout linearAds = (LinearLayout)SubListContentActivity.this.findViewById(R.id.ad_linear);
                linearAds.setVisibility(View.VISIBLE);
                adsAssistants.createStartAppBanner(linearAds);
            }
        }
    }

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
                SubListContentActivity.this.actionClickItem.runClick();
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
            if(adsObj.getCurrentActivatedAds().equals("ADMOB")) {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    actionClickItem.runClick();
                    generateInterstitialAd();
                }
            }else{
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

                    }

                });
            }
        }else{
            actionClickItem.runClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        runClickExecuted = false;
    }

    @Override
    public void doFilter(int modeFilter) {
        this.modeFilter = modeFilter;
    }

    @Override
    public void setCurrentListContent(ArrayList<ContentEntity> currentListContent) {

    }

    public void setRecyclerViewContent(){
        filteredSubContent = new ArrayList<ContentEntity>();
        for(int i=0; i<listAllContent.size(); i++){
            ContentEntity contentEntity = listAllContent.get(i);
            String categoryName = listAllContent.get(i).getCategory();
            if(categoryName.equals(titleCategory)){
                if(resIdPosition>3)
                    resIdPosition = 0;
                contentEntity.setResIcon(resContentIcon[resIdPosition]);
                filteredSubContent.add(contentEntity);
                resIdPosition +=1;
                listFilteredContent.add(contentEntity);
            }
        }

        listContentAdapter = new ListContentAdapter(this, R.layout.listcontent_item, listFilteredContent, columnWidth, false, null, this);
        lvSubcontent.setAdapter(listContentAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
