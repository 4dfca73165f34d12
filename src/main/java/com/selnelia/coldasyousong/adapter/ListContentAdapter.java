/*
 * Shows ContentEntity rows with an icon, a name and a category, and narrows them by name. The list
 * given to the constructor is also the ArrayAdapter's list, and filter() clears and refills it in
 * place. Two lists are copied at construction: masterAllContent from the starting list, and
 * searchableContent from backUpAllContent or the starting list, chosen by categoryMoreOne. getView
 * keeps a ViewHolder in each row's tag and loads the icon either through Glide as a circle or from
 * a drawable resource id. After each filter, FilterAction receives a mode and the current list.
 */
package com.selnelia.coldasyousong.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.selnelia.coldasyousong.R;
import com.selnelia.coldasyousong.entity.ContentEntity;
import com.selnelia.coldasyousong.util.Constant;
import com.selnelia.coldasyousong.util.FilterAction;

import java.util.ArrayList;
import java.util.Locale;

public class ListContentAdapter extends ArrayAdapter<ContentEntity> {

	/**
	 * Layout resource id inflated for each new row.
	 */
	private int row;
	private Activity activity;
	/**
	 * The same list handed to ArrayAdapter, so the rows the adapter shows follow whatever filter()
	 * leaves in it.
	 */
	private ArrayList<ContentEntity> allContents;
	/**
	 * Copy of the starting list; later filtering does not change it, and an empty query with
	 * isCategoryMoreThanOne set refills from it.
	 */
	private ArrayList<ContentEntity> masterAllContent;
	private ContentEntity objContent;
	private boolean isCategoryMoreThanOne;
	private ArrayList<ContentEntity> backupAllContent;
	/**
	 * Pool a non-empty query searches: backupAllContent when isCategoryMoreThanOne is true,
	 * otherwise the starting list.
	 */
	private ArrayList<ContentEntity> searchableContent;
    private FilterAction filterAction;


	public ListContentAdapter(Activity act, int resource,
			ArrayList<ContentEntity> arrayList, int columnWidth,
			boolean categoryMoreOne, ArrayList<ContentEntity> backUpAllContent,
							  FilterAction filterAction) {
		super(act, resource, arrayList);
		this.activity = act;
		this.row = resource;
		this.allContents = arrayList;
		this.masterAllContent = new ArrayList<ContentEntity>(allContents);
		this.isCategoryMoreThanOne = categoryMoreOne;
		this.backupAllContent = backUpAllContent;
		this.searchableContent = new ArrayList<ContentEntity>();
        this.filterAction = filterAction;

		if (isCategoryMoreThanOne) {
			searchableContent.addAll(backupAllContent);
		} else {
			searchableContent.addAll(allContents);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		final ViewHolder holder;
		// objContent is a field overwritten on every call, so it only refers to this row while
		// this call runs.
		objContent = allContents.get(position);

		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) this.activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(this.row, null);
			holder = new ViewHolder();

			// Holds when position is below the list size; otherwise the inflated view is returned
			// without a holder or data.
			if (allContents != null && position + 1 <= allContents.size()) {
				holder.iconContent = (ImageView) view
						.findViewById(R.id.ivIconContent);
				holder.nameContent = (TextView) view
						.findViewById(R.id.tvContenName);
				holder.categoryContent = (TextView) view
						.findViewById(R.id.tvContenName_category);

				// The tag lets a recycled convertView skip the findViewById lookups in the else
				// branch.
				view.setTag(holder);
			} else {

				return view;
			}
		} else {

			Log.d("YWV - Holder", "Music Name = " + objContent.getName() + " & ImageName = " + objContent.getContentImage());
			holder = (ViewHolder) view.getTag();
		}

		holder.nameContent.setText(objContent.getName());
		holder.categoryContent.setText(objContent.getCategory());

		// A non-null image string is loaded by Glide; null falls back to the entity's drawable
		// resource id.
		if (objContent.getContentImage() != null) {
            Log.d("YWV", "objContent.ImageName = " + objContent.getContentImage());

			String imgContent = objContent.getContentImage();
			// skipMemoryCache(true) keeps Glide from serving the bitmap from its memory cache, so
			// each bind decodes it again.
			Glide
                    .with(activity)
                    .load(imgContent)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .into(new BitmapImageViewTarget(holder.iconContent) {

                        // Overrides how the target applies the bitmap: it is wrapped in a
                        // RoundedBitmapDrawable built with the activity's resources instead of
                        // being set directly.
                        @Override
                        protected void setResource(Bitmap resource) {
                            //!< Show the icon as a circle
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.iconContent.setImageDrawable(circularBitmapDrawable);
                        }

                    });
		} else {
            holder.iconContent.setImageResource(objContent.getResIcon());
		}

		return view;
	}

	// Filters the list by content name
	public void filter(String charText) {
		// Query and names are both lowercased with the default locale, so "Rain" becomes "rain"
		// and matches the name "Cold Rain".
		charText = charText.toLowerCase(Locale.getDefault());
		allContents.clear();
		// An empty query refills the whole list instead of searching.
		if (charText.length() == 0) {
			if (isCategoryMoreThanOne) {
				allContents.addAll(masterAllContent);
			} else {
				allContents.addAll(backupAllContent);
			}

            filterAction.doFilter(Constant.MODE_FILTER_NOQUERY);
            filterAction.setCurrentListContent(allContents);

		} else {
			// Each entity whose lowercased name contains the query is appended in
			// searchableContent order. FilterAction is called once per match, so when nothing
			// matches it is not called and the list stays empty.
			for (ContentEntity wp : searchableContent) {
				if (wp.getName().toLowerCase(Locale.getDefault())
						.contains(charText)) {
					allContents.add(wp);

                    filterAction.doFilter(Constant.MODE_FILTER_ANYQUERY);
                    filterAction.setCurrentListContent(allContents);
				}
			}
		}
		// Redraws the rows after allContents has been rewritten.
		notifyDataSetChanged();
	}

	/**
	 * Child views of one row, found once and kept in the row view's tag.
	 */
	public class ViewHolder {
		public ImageView iconContent;
		public TextView nameContent;
		public TextView categoryContent;
	}
}
