/*
 * Lists saved favorites from DatabaseHandler, and shows a message instead of the list when there
 * are none. The data is loaded in onCreateView and again in each onResume, with fresh icons and a
 * new adapter each time, so coming back from another screen shows the current favorites. The
 * shared DatabaseManager is initialised on create and closed in onPause and onDestroyView if still
 * open. Taps go through MainActivity.actionItemClicked and open ViewContentActivity with the
 * tapped entry and the whole favorites list.
 */
package com.selnelia.coldasyousong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnelia.coldasyousong.adapter.ListContentAdapter;
import com.selnelia.coldasyousong.entity.ContentEntity;
import com.selnelia.coldasyousong.util.Constant;
import com.selnelia.coldasyousong.util.DatabaseHandler;
import com.selnelia.coldasyousong.util.FilterAction;

import java.util.ArrayList;

public class ListFavoriteFragment extends Fragment implements FilterAction {

	private ListView lvFavorite;
	private TextView txtNoFavorite;
	private LinearLayout linearFavorite;
	private DatabaseHandler db;
	private int textlength = 0;
	private ListContentAdapter adapter;
	private int[] resContentIcon = new int[] { R.drawable.arrow1, R.drawable.arrow2, R.drawable.arrow3, R.drawable.arrow4 };
	private DatabaseHandler.DatabaseManager dbManager;
	private ArrayList<ContentEntity> allContents;
	private ContentEntity selectedContent;
	private int columnWidth;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
		setHasOptionsMenu(true);

		lvFavorite = (ListView) rootView.findViewById(R.id.lsv_fav);
		txtNoFavorite = (TextView) rootView.findViewById(R.id.textView1);
		linearFavorite = (LinearLayout) rootView.findViewById(R.id.linear);

		db = new DatabaseHandler(getActivity());
		dbManager = DatabaseHandler.DatabaseManager.INSTANCE;
		dbManager.init(getActivity());

		allContents = db.getAllData();
		setResIconContent();

		// allContents serves as both the shown list and the backup, and category mode is passed as
		// true.
		adapter = new ListContentAdapter(getActivity(), R.layout.listcontent_item, allContents, columnWidth, true, allContents, this);

		lvFavorite.setAdapter(adapter);

		// An empty result hides the list layout and shows the no-favorites text; otherwise the
		// reverse.
		if (allContents.size() == 0) {
			txtNoFavorite.setVisibility(View.VISIBLE);
			linearFavorite.setVisibility(View.INVISIBLE);
		} else {
			txtNoFavorite.setVisibility(View.INVISIBLE);
			linearFavorite.setVisibility(View.VISIBLE);
		}

		lvFavorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				MainActivity mainActivity = (MainActivity) getActivity();
				mainActivity.actionItemClicked(new ActionClickItem() {

					@Override
					public void runClick() {
						// Indexes allContents directly, since this fragment never replaces the
						// shown list.
						selectedContent = allContents.get(position);
						Intent intent = new Intent(getActivity(), ViewContentActivity.class);
						intent.putExtra(Constant.KEY_CONTENT_TITLE, selectedContent);
						intent.putParcelableArrayListExtra(Constant.KEY_LIST_ALLCONTENT, allContents);
						startActivityForResult(intent, 11);
					}
				});
			}
		});

		return rootView;
	}

	/**
	 * Gives entries arrow icons in rotation; five favorites get arrow1 to arrow4, then arrow1.
	 */
	private void setResIconContent() {
		int resIdPosition = 0;
		for (ContentEntity temp : allContents) {
			if (resIdPosition > 3) {
				resIdPosition = 0;
			}
			temp.setResIcon(resContentIcon[resIdPosition]);
			resIdPosition++;
		}
	}

	/**
	 * No-op here, so filter callbacks from the adapter change nothing in this fragment.
	 */
	@Override
	public void doFilter(int modeFilter) {

	}


	@Override
	public void setCurrentListContent(ArrayList<ContentEntity> currentListContent) {

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		((MainActivity) getActivity()).addSearch(menu, inflater, lvFavorite);
	}
	
	@Override
	public void onDestroyView() {
		// Closes the shared database only if it is still open, since onPause may already have
		// closed it.
		if (!dbManager.isDatabaseClosed()) {
			dbManager.closeDatabase();
		}
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (!dbManager.isDatabaseClosed()) {
			dbManager.closeDatabase();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume so additions or removals made elsewhere appear.
		allContents = db.getAllData();
		setResIconContent();
		adapter = new ListContentAdapter(getActivity(), R.layout.listcontent_item, allContents, columnWidth, true, allContents, this);
		lvFavorite.setAdapter(adapter);
		if (allContents.size() == 0) {
			txtNoFavorite.setVisibility(View.VISIBLE);
			linearFavorite.setVisibility(View.INVISIBLE);
		} else {
			txtNoFavorite.setVisibility(View.INVISIBLE);
			linearFavorite.setVisibility(View.VISIBLE);
		}
	}

}
