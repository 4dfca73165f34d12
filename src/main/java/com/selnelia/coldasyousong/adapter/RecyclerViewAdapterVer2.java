package com.selnelia.coldasyousong.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.selnelia.coldasyousong.R;
import com.selnelia.coldasyousong.entity.ContentEntity;
import com.selnelia.coldasyousong.util.Constant;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.List;

/**
 * Ad slots are chosen by position, not by element class. Whenever ads are shown, the element at an
 * ad position must be a NativeExpressAdView, or the cast in onBindViewHolder fails.
 */
public class RecyclerViewAdapterVer2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;

    /**
     * The {@link Context} to access application-specific resources.
     */
    private final Context mContext;
    private final List<Object> mRecyclerViewItems;

    private View.OnClickListener clickListener;

    public RecyclerViewAdapterVer2(Context context, List<Object> recyclerViewItems, View.OnClickListener clickListener) {
        this.mContext = context;
        this.mRecyclerViewItems = recyclerViewItems;
        this.clickListener = clickListener;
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
        // Every eighth position, starting at 0, is an ad slot. In a 17-item list these are
        // positions 0, 8 and 16.
        return (position % 8 == 0 ? NATIVE_EXPRESS_AD_VIEW_TYPE
                : MENU_ITEM_VIEW_TYPE);
    }

    /**
     * Creates a new {@link RecyclerView.ViewHolder} for the given {@code viewType}.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        // Banner mode makes only menu rows, and binding then casts every element to ContentEntity.
        if (Constant.ADS_TYPE == Constant.ADS_BANNER) {

            View menuItemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_item_container, viewGroup, false);
            menuItemLayoutView.setOnClickListener(clickListener);
            viewHolder = new MenuItemViewHolder(menuItemLayoutView);

        } else {

            int typeNo;
            // Ads only appear once the list is longer than the native threshold
            typeNo = mRecyclerViewItems.size() > Constant.MAX_ITEM_SHOW_LISTNATIVE ? viewType : MENU_ITEM_VIEW_TYPE;

            // Lists no longer than MAX_ITEM_SHOW_LISTNATIVE get menu rows only. onBindViewHolder
            // applies the same size test, and the two must agree or the holder cast fails.
            switch (typeNo) {
                case NATIVE_EXPRESS_AD_VIEW_TYPE:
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
        int viewType;

        if (Constant.ADS_TYPE == Constant.ADS_BANNER) {

            MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) viewHolder;
            ContentEntity menuItem = (ContentEntity) mRecyclerViewItems.get(position);


            // Set the menu item name and category text.
            menuItemHolder.nameContent.setText(menuItem.getName());
            menuItemHolder.categoryContent.setText(menuItem.getCategory());

            displayImageContent(menuItemHolder, menuItem);

        } else {

            // Same size gate as in onCreateViewHolder. With a short list every position binds as a
            // menu row, position 0 included, even though getItemViewType still reports an ad type
            // there.
            viewType = mRecyclerViewItems.size() > Constant.MAX_ITEM_SHOW_LISTNATIVE ? getItemViewType(position) : MENU_ITEM_VIEW_TYPE;

            switch (viewType) {
                case NATIVE_EXPRESS_AD_VIEW_TYPE:

                    NativeExpressAdViewHolder nativeExpressHolder = (NativeExpressAdViewHolder) viewHolder;
                    NativeExpressAdView adView = (NativeExpressAdView)
                            mRecyclerViewItems.get(position);
                    ViewGroup adCardView = (ViewGroup) nativeExpressHolder.itemView;

                    // The NativeExpressAdViewHolder recycled by the RecyclerView may be a different
                    // instance than the one used previously for this position. Clear the
                    // NativeExpressAdViewHolder of any subviews in case it has a different
                    // AdView associated with it, and make sure the AdView for this position doesn't
                    // already have a parent of a different recycled NativeExpressAdViewHolder.
                    if (adCardView.getChildCount() > 0) {
                        adCardView.removeAllViews();
                    }
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }

                    // Add the Native Express ad to the native express ad view.
                    adCardView.addView(adView);
                    break;

                case MENU_ITEM_VIEW_TYPE:
                default:
                    MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) viewHolder;
                    ContentEntity menuItem = (ContentEntity) mRecyclerViewItems.get(position);

                    // Set the menu item name and category text.
                    menuItemHolder.nameContent.setText(menuItem.getName());
                    menuItemHolder.categoryContent.setText(menuItem.getCategory());
                    displayImageContent(menuItemHolder, menuItem);


            }
        }
    }

    /**
     * Shows the content image as a circle when one is set, otherwise the bundled resource icon.
     */
    private void displayImageContent(final MenuItemViewHolder menuItemHolder, ContentEntity menuItem) {

        if (menuItem.getContentImage() != null) {
            String contentImages = menuItem.getContentImage();

            Glide.with(mContext)
                    .load(contentImages)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(new BitmapImageViewTarget(menuItemHolder.iconContent) {

                        // Wraps the decoded bitmap in a circular drawable before it reaches the
                        // ImageView.
                        @Override
                        protected void setResource(Bitmap resource) {
                            //!< Show the icon as a circle
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            menuItemHolder.iconContent.setImageDrawable(circularBitmapDrawable);
                        }
                    });

        } else {
            // With no image string, fall back to the resource id.
            menuItemHolder.iconContent.setImageResource(menuItem.getResIcon());
        }

    }

    /**
     * The {@link MenuItemViewHolder} class encapsulates the view for a standard menu item.
     */
    public class MenuItemViewHolder extends RecyclerView.ViewHolder {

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

        NativeExpressAdViewHolder(View view) {
            super(view);
        }
    }
}
