/*
 * Shows the entries of one category. The launching intent supplies the full content list and a
 * category title, and only entries whose category equals that title are listed, each given a
 * cycling arrow icon. Tapping a row passes through actionItemClicked and then opens
 * ViewContentActivity with the tapped entry and the filtered list, using request code 11. The
 * filter mode is only stored.
 */
package com.selnelia.coldasyousong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selnelia.coldasyousong.adapter.ListContentAdapter;
import com.selnelia.coldasyousong.entity.ContentEntity;
import com.selnelia.coldasyousong.util.Constant;
import com.selnelia.coldasyousong.util.FilterAction;

import java.util.ArrayList;

public class SubListContentActivity extends AdsActivity implements FilterAction{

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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sublistcontent);

        // The intent must carry both extras, because setRecyclerViewContent walks this list and
        // compares each category with the title.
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
                        // The position indexes filteredSubContent, which receives the same entries
                        // in the same order as the adapter's listFilteredContent, so a row maps to
                        // its entry.
                        selectedSubContent = filteredSubContent.get(position);
                        Intent intentViewContent = new Intent(SubListContentActivity.this, ViewContentActivity.class);
                        intentViewContent.putExtra(Constant.KEY_CONTENT_TITLE, selectedSubContent);
                        intentViewContent.putParcelableArrayListExtra(Constant.KEY_LIST_ALLCONTENT,listFilteredContent);
                        startActivityForResult(intentViewContent, 11);
                    }
                });
            }
        });

        // Must run after lvSubcontent is looked up, since it attaches the adapter to that view.
        setRecyclerViewContent();

        createAds();
    }

    @Override
    public void doFilter(int modeFilter) {
        // Only records the mode; nothing in this class reads it afterwards.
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
            // The match is exact and case-sensitive, and a null category would throw here.
            if(categoryName.equals(titleCategory)){
                // Keeps the index within the four icons: the fifth match sees 4, resets to 0 and
                // gets arrow1 again, so matches get arrow1 to arrow4 and then repeat.
                if(resIdPosition>3)
                    resIdPosition = 0;
                contentEntity.setResIcon(resContentIcon[resIdPosition]);
                filteredSubContent.add(contentEntity);
                // resIdPosition is a field, so the cycle carries over between calls instead of
                // restarting at arrow1.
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
                // The toolbar's up arrow behaves like the back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
