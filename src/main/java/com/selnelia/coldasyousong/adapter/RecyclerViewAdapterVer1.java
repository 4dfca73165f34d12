/*
 * Feeds a RecyclerView from a mixed list of ContentEntity items and NativeExpressAdView objects,
 * choosing each view type by the object's class. When Constant.ADS_TYPE equals
 * Constant.ADS_BANNER, every holder is created and bound as a menu item, and every position is
 * cast to ContentEntity. Otherwise, ad positions get a container that the ad view is moved into at
 * bind time. filter() rewrites the caller's list in place, refilling it from saved copies or a
 * name search, then reports the mode and the list to FilterActionVer2.
 */
package com.selnelia.coldasyousong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnelia.coldasyousong.R;
import com.selnelia.coldasyousong.entity.ContentEntity;
import com.selnelia.coldasyousong.util.Constant;
import com.selnelia.coldasyousong.util.FilterActionVer2;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecyclerViewAdapterVer1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for ContentEntity rows and for any object that is not an ad view.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;

    /**
     * The {@link Context} to access application-specific resources.
     */
    private final Context mContext;
    /**
     * The caller's list, kept by reference; filter() clears and refills it, so the caller sees the
     * filtered contents too.
     */
    private final List<Object> mRecyclerViewItems;

    private ArrayList<Object> searchableContent;
    private ArrayList<Object> masterAllContent;
    private ArrayList<Object> backupAllContent;
    private boolean isCategoryMoreThanOne;
    private FilterActionVer2 filterAction;

    private View.OnClickListener clickListener;

    public RecyclerViewAdapterVer1(Context context, List<Object> recyclerViewItems, View.OnClickListener clickListener,
                                   boolean categoryMoreOne, ArrayList<Object> backUpAllContent, FilterActionVer2 filterAction) {
        this.mContext = context;
        this.mRecyclerViewItems = recyclerViewItems;
        this.clickListener = clickListener;
        // Snapshot of the starting items, ads included, unaffected by later filtering.
        this.masterAllContent = new ArrayList<Object>(recyclerViewItems);
        this.isCategoryMoreThanOne = categoryMoreOne;
        this.backupAllContent = backUpAllContent;
        // Search pool copied once: backUpAllContent when categoryMoreOne is true, otherwise the
        // starting items.
        this.searchableContent = new ArrayList<Object>(categoryMoreOne ? backUpAllContent : recyclerViewItems);
        this.filterAction = filterAction;
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    /**
     * Determines the view type for the given position.
     */
    @Override
    public int getItemViewType(int position) {
        // Depends only on the object's class, e.g. a NativeExpressAdView at position 3 gives 1 and
        // a ContentEntity there gives 0.
        return (mRecyclerViewItems.get(position) instanceof NativeExpressAdView ? NATIVE_EXPRESS_AD_VIEW_TYPE
                : MENU_ITEM_VIEW_TYPE);
    }

    /**
     * Creates a new {@link RecyclerView.ViewHolder} for the given {@code viewType}.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        // In banner mode viewType is ignored and every holder is a menu item, so the list must
        // then hold only ContentEntity objects for the cast in onBindViewHolder to succeed.
        if (Constant.ADS_TYPE == Constant.ADS_BANNER) {

            View menuItemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_item_container, viewGroup, false);
            // One listener is shared by all rows; it receives the clicked row view, not a
            // position.
            menuItemLayoutView.setOnClickListener(clickListener);
            viewHolder = new MenuItemViewHolder(menuItemLayoutView);

        } else {

            switch (viewType) {
                case NATIVE_EXPRESS_AD_VIEW_TYPE:
                    // Ad containers get no click listener.
                    View nativeExpressLayoutView = LayoutInflater.from(
                            viewGroup.getContext()).inflate(R.layout.native_express_ad_container,
                            viewGroup, false);
                    viewHolder = new NativeExpressAdViewHolder(nativeExpressLayoutView);
                    break;
                case MENU_ITEM_VIEW_TYPE:
                default:

                    View menuItemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_item_container, viewGroup, false);
                    menuItemLayoutView.setOnClickListener(clickListener);
                    viewHolder = new MenuItemViewHolder(menuItemLayoutView);
            }

        }

        return viewHolder;
    }

    /**
     * Replaces the content in the views that make up the menu item view and the
     * (if applicable) menu item's ad.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Banner mode binds every position as a ContentEntity, matching the holders created above.
        if (Constant.ADS_TYPE == Constant.ADS_BANNER) {

            MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) viewHolder;
            ContentEntity menuItem = (ContentEntity) mRecyclerViewItems.get(position);


            // Set the menu item name and category text.
            menuItemHolder.nameContent.setText(menuItem.getName());
            menuItemHolder.categoryContent.setText(menuItem.getCategory());
            // Icons here come only from the resource id; getContentImage is not read.
            menuItemHolder.iconContent.setImageResource(menuItem.getResIcon());

        } else {
            int viewType;
            // Recomputed from the item so that the cast below matches the holder made for the same
            // type.
            viewType = getItemViewType(position);

            switch (viewType) {
                case NATIVE_EXPRESS_AD_VIEW_TYPE:
                    NativeExpressAdViewHolder nativeExpressHolder = (NativeExpressAdViewHolder) viewHolder;
                    NativeExpressAdView adView = (NativeExpressAdView)
                            mRecyclerViewItems.get(position);
                    // The inflated ad container is the holder's root view, used as a ViewGroup to
                    // host the ad.
                    ViewGroup adCardView = (ViewGroup) nativeExpressHolder.itemView;

                    // Clear the recycled holder and detach the ad from any previous parent.
                    if (adCardView.getChildCount() > 0) {
                        adCardView.removeAllViews();
                    }
                    // A View can have only one parent, and addView throws if the ad is still
                    // attached to a holder that showed it before.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }

                    adCardView.addView(adView);
                    break;
                case MENU_ITEM_VIEW_TYPE:
                default:
                    // Same binding as banner mode, reached for type 0 and any unknown type.
                    MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) viewHolder;
                    ContentEntity menuItem = (ContentEntity) mRecyclerViewItems.get(position);

                    // Set the menu item name and category text.
                    menuItemHolder.nameContent.setText(menuItem.getName());
                    menuItemHolder.categoryContent.setText(menuItem.getCategory());
                    menuItemHolder.iconContent.setImageResource(menuItem.getResIcon());

            }
        }
    }

    /**
     * The {@link MenuItemViewHolder} class encapsulates the view for a standard menu item.
     */
    public class MenuItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Found once in the constructor so binding only sets values.
         */
        private ImageView iconContent;
        private TextView nameContent;
        private TextView categoryContent;

        /**
         * Initializes the menu item view by finding its views.
         */
        MenuItemViewHolder(View view) {
            super(view);
            iconContent = (ImageView) view.findViewById(R.id.ivIconContent);
            nameContent = (TextView) view.findViewById(R.id.tvContenName);
            categoryContent = (TextView) view.findViewById(R.id.tvContenName_category);
        }
    }

    /**
     * The {@link NativeExpressAdViewHolder} class encapsulates the view for a native express ad.
     */
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds only the container; the ad view itself is attached in onBindViewHolder.
         */
        NativeExpressAdViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Lowercases the query with the default locale, then rewrites mRecyclerViewItems and redraws.
     */
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());
        mRecyclerViewItems.clear();
        if (charText.length() == 0) {

            if (isCategoryMoreThanOne) {
                // An empty query restores masterAllContent (ads included) when
                // isCategoryMoreThanOne is true, otherwise backupAllContent.
                mRecyclerViewItems.addAll(masterAllContent);
            } else {
                mRecyclerViewItems.addAll(backupAllContent);
            }

            // Reported after the refill so the action receives the rebuilt list.
            filterAction.doFilter(Constant.MODE_FILTER_NOQUERY);
            filterAction.setCurrentListContent(mRecyclerViewItems);


        } else {
            for (Object wp : searchableContent) {
                // Objects that are not ContentEntity, such as ads, are skipped, so results of a
                // non-empty query never contain ads.
                if (wp instanceof ContentEntity) {
                    ContentEntity tempWp = (ContentEntity) wp;

                    if (tempWp.getName().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        mRecyclerViewItems.add(wp);

                        // Runs once per match; with no matches FilterActionVer2 is not called and
                        // the list stays empty.
                        filterAction.doFilter(Constant.MODE_FILTER_ANYQUERY);
                        filterAction.setCurrentListContent(mRecyclerViewItems);
                    }
                }
            }
        }

        // Full refresh, since items may have been removed, added and reordered.
        notifyDataSetChanged();
    }


}
