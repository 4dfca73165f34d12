/*
 * Loads a JSON list of content entries on a background AsyncTask and shows them in a ListView. The
 * JSON comes from an app asset or from a URL through JsonUtils, depending on Constant.HTML_TYPE.
 * fetchData clears every list and starts MyTask; its onPostExecute builds ContentEntity objects,
 * collects distinct categories through addCategoryList, then calls setAdapterToListview. With more
 * than one category the list shows one placeholder per category, and a tap opens
 * SubListContentActivity; otherwise entries are listed directly, and a tap opens
 * ViewContentActivity. Taps index into mRecyclerViewItems, which the FilterAction callbacks can
 * replace, and they are routed through MainActivity.actionItemClicked.
 */
package com.selnelia.coldasyousong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.selnelia.coldasyousong.adapter.ListContentAdapter;
import com.selnelia.coldasyousong.adapter.RecyclerViewAdapterVer2;
import com.selnelia.coldasyousong.entity.ContentEntity;
import com.selnelia.coldasyousong.util.AlertDialogManager;
import com.selnelia.coldasyousong.util.Constant;
import com.selnelia.coldasyousong.util.FilterAction;
import com.selnelia.coldasyousong.util.JsonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListContentFragment extends Fragment implements FilterAction {

	private ListContentAdapter objAdapter;
	private ArrayList<ContentEntity> arrayOfAllContent;
	private ArrayList<ContentEntity> backUpArrayOfContent;
	private ArrayList<String> allListName;
	private ArrayList<String> allListCategory;
	private ArrayList<String> allListCategoryImage;
	private ArrayList<String> allListFile;
	private ArrayList<String> allListResId;
	/**
	 * Four arrow icons handed out in rotation to content entries through resIdPosition.
	 */
	private int[] resContentIcon = new int[] { R.drawable.arrow1, R.drawable.arrow2, R.drawable.arrow3, R.drawable.arrow4 };
	private int[] resCategoryIcon = new int[] { R.drawable.menu1, R.drawable.menu2, R.drawable.menu3, R.drawable.menu4 };
	/**
	 * Shared rotation index into both icon arrays, wrapped back to 0 once it passes 3. The parse
	 * loop does not reset it, so a refresh continues the rotation from its last value.
	 */
	private int resIdPosition;
	private ListView lsvContent;
	private AlertDialogManager alert = new AlertDialogManager();
	private SwipeRefreshLayout swipeContainer;
	/**
	 * Stored by doFilter and compared with Constant.MODE_FILTER_ANYQUERY when a tap in category
	 * mode picks its target.
	 */
	private int modeFilter;
	private int columnWidth;
	/**
	 * Items currently shown, in list order; click positions index into it, so it must match what
	 * the adapter displays.
	 */
	private List<Object> mRecyclerViewItems = new ArrayList<Object>();
	private RecyclerViewAdapterVer2 adapterVer2;
	private MainActivity mainActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_listcontent, container, false);
		// Needed so onCreateOptionsMenu is called and the search entry gets added.
		setHasOptionsMenu(true);

		mainActivity = (MainActivity) getActivity();

		swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				fetchData();

			}
		});
		swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		lsvContent = (ListView) rootView.findViewById(R.id.lsv_content);

		lsvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				// The tap is not handled here; MainActivity receives the action and decides when
				// runClick runs.
				mainActivity.actionItemClicked(new ActionClickItem() {

					@Override
					public void runClick() {

						// With a single category the list holds real entries, so the position maps
						// straight to one.
						if (allListCategory.size() == 1) {
							showViewContentActivity(position);

						} else {
							// In category mode, an any-query filter means the shown items are
							// entries rather than category placeholders.
							if (modeFilter == Constant.MODE_FILTER_ANYQUERY) {
								showViewContentActivity(position);
							} else {
								// Otherwise the item is a category placeholder; its name and the
								// full backup of parsed entries go to the sub-list screen.
								ContentEntity selectedCategory = (ContentEntity) mRecyclerViewItems.get(position);
								String titleCategory = selectedCategory.getName();
								Intent intent = new Intent(getActivity(), SubListContentActivity.class);
								intent.putExtra(Constant.KEY_TITLE_CATEGORY, titleCategory);
								intent.putParcelableArrayListExtra(Constant.KEY_LIST_ALLCONTENT, backUpArrayOfContent);
								startActivityForResult(intent, 11);
							}
						}
					}
				});
			}
		});

		// Created before fetchData because refreshList calls clear() on each of them.
		arrayOfAllContent = new ArrayList<ContentEntity>();
		allListName = new ArrayList<String>();
		allListCategory = new ArrayList<String>();
		allListCategoryImage = new ArrayList<String>();
		allListFile = new ArrayList<String>();
		allListResId = new ArrayList<String>();

		fetchData();

		return rootView;
	}

	/**
	 * Opens the viewer with the tapped item from mRecyclerViewItems plus the full backup list.
	 */
	private void showViewContentActivity(int selectedPosition) {

		ContentEntity tempContent = (ContentEntity) mRecyclerViewItems.get(selectedPosition);
		Intent intent = new Intent(getActivity(), ViewContentActivity.class);
		intent.putExtra(Constant.KEY_CONTENT_TITLE, tempContent);
		intent.putParcelableArrayListExtra(Constant.KEY_LIST_ALLCONTENT, backUpArrayOfContent);
		startActivityForResult(intent, 11);
	}

	/**
	 * Empties the shown items and all parsed data so a refetch starts from nothing.
	 */
	private void refreshList() {
		mRecyclerViewItems.clear();
		arrayOfAllContent.clear();
		allListName.clear();
		allListCategory.clear();
		allListCategoryImage.clear();
		allListFile.clear();
		allListResId.clear();
	}

	/**
	 * Online mode checks the network first; with none, only a toast appears and the
	 * already-cleared list stays empty. In offline mode the URL argument is ignored by
	 * doInBackground.
	 */
	private void fetchData() {

		refreshList();
		if (Constant.HTML_TYPE == Constant.HTML_ONLINE) {
			if (JsonUtils.isNetworkAvailable(getActivity())) {
				new MyTask().execute(Constant.HTML_URL_ONLINE);
			} else {
				showToast("No Network Connection!!!");
			}

		} else {
			new MyTask().execute(Constant.HTML_URL_ONLINE);
		}
		// Runs right after the task starts, so the swipe spinner stops at once and MyTask's
		// progress dialog shows the loading instead.
		swipeContainer.setRefreshing(false);
	}

	public void setAdapterToListview() {

		boolean isMoreCategory = false;
		// Copy of every parsed entry, taken before category mode replaces arrayOfAllContent with
		// placeholders; the adapter and launched screens get this full list.
		backUpArrayOfContent = new ArrayList<ContentEntity>(arrayOfAllContent);

		// set Data In Category Mode
		if (allListCategory.size() > 1) {
			isMoreCategory = true;
			arrayOfAllContent.clear();
			// Restarts the rotation so categories get icons from menu1; six categories get menu1
			// to menu4, then menu1 and menu2.
			resIdPosition = 0;

			for (int i = 0; i < allListCategory.size(); i++) {

				if (resIdPosition > 3) {
					resIdPosition = 0;
				}
				String categoryName = allListCategory.get(i);
				String categoryImages = allListCategoryImage.get(i);

				ContentEntity tempCategory = new ContentEntity();
				tempCategory.setName(categoryName);
				// A placeholder has an empty path and the app name as its category.
				tempCategory.setPath("");
				tempCategory.setCategory(getString(R.string.app_name));
				tempCategory.setResIcon(resCategoryIcon[resIdPosition]);
				// A null category image leaves the placeholder's content image unset.
				if (categoryImages != null) {
					tempCategory.setContentImage(categoryImages);
				}
				resIdPosition = resIdPosition + 1;
				arrayOfAllContent.add(tempCategory);
				mRecyclerViewItems.add(tempCategory);
			}

		} else {

			// Zero or one category: parsed entries are shown as they are.
			for (int i = 0; i < arrayOfAllContent.size(); i++) {
				ContentEntity temp = arrayOfAllContent.get(i);
				mRecyclerViewItems.add(temp);
			}

		}

		// The adapter gets the shown list, the backup, the category-mode flag and this fragment as
		// its FilterAction.
		objAdapter = new ListContentAdapter(getActivity(), R.layout.listcontent_item, arrayOfAllContent, columnWidth,
				isMoreCategory, backUpArrayOfContent, this);
		lsvContent.setAdapter(objAdapter);
	}

	public void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Walks an asset folder recursively and adds every path containing ".html" as an entry. It
	 * returns false only when listing throws IOException, and a false from a child stops the walk.
	 * Slashes and ".html" are stripped for the name, so "a/b.html" becomes "ab".
	 */
	@SuppressWarnings("unused")
	private boolean listAssetFiles(String path) {

		boolean found = false;

		String[] list;
		try {
			list = getActivity().getAssets().list(path);

			if (list.length > 0) {
				// This is a folder
				for (String file : list) {

					if (!listAssetFiles(path + "/" + file)) {
						return found;
					}

				}
			} else {
				// This is a file
				if (path.contains(".html")) {

					if (resIdPosition > 3) {
						resIdPosition = 0;
					}
					ContentEntity tempContent = new ContentEntity();
					tempContent.setPath(path);
					String fileName = path.replace("/", "").replace(".html", "");
					tempContent.setName(fileName);
					tempContent.setResIcon(resContentIcon[resIdPosition]);
					tempContent.setCategory(getString(R.string.app_name));
					resIdPosition = resIdPosition + 1;
					arrayOfAllContent.add(tempContent);
				}
			}
			found = true;
		} catch (IOException e) {

		}
		return found;
	}

	/**
	 * Appends a category only if not yet present, keeping first-seen order; allListCategoryImage
	 * stays index-aligned, so the first image seen for a category wins.
	 */
	private void addCategoryList(String category, String categoryImages) {

		if (allListCategory.size() != 0) {

			boolean exist = false;
			for (int i = 0; i < allListCategory.size(); i++) {
				String addedCategory = allListCategory.get(i);
				if (addedCategory.equals(category)) {
					exist = true;
					break;
				}
			}
			if (!exist) {
				allListCategory.add(category);
				allListCategoryImage.add(categoryImages);
			}

		} else {
			allListCategory.add(category);
			allListCategoryImage.add(categoryImages);
		}

	}

	/**
	 * Fetches the JSON text off the UI thread, then parses it and fills the list on the UI thread
	 * in onPostExecute.
	 */
	private class MyTask extends AsyncTask<String, Void, String> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Loading...");
			// Non-cancelable, so the user waits until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String jsonValue = null;
			if (Constant.HTML_TYPE == Constant.HTML_OFFLINE) {
				try (InputStream is = getActivity().getAssets().open(Constant.FILE_JSON_NAME)) {

					// Sizes the buffer from available() and fills it with a single read of the
					// asset.
					int size = is.available();
					byte[] buffer = new byte[size];
					is.read(buffer);

					jsonValue = new String(buffer, "UTF-8");

				} catch (IOException ex) {
					ex.printStackTrace();
					// A null result is reported in onPostExecute as a connection error.
					return null;
				}

			} else {
				jsonValue = JsonUtils.getJSONString(params[0]);
			}
			return jsonValue;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			// Null or empty text shows both a toast and an alert dialog, and the list stays empty.
			if (result == null || result.length() == 0) {
				showToast("Server Connection Error");
				alert.showAlertDialog(getActivity(), "Server Connection Error", "May Server Under Maintaines Or Low Network", false);

			} else {

				// Create JSONObject here
				JSONObject jsonobject;
				try {
					jsonobject = new JSONObject(result);

					JSONArray jsonArray = jsonobject.getJSONArray(Constant.JSONARRAY_NAME);
					// Replaces the list cleared in refreshList before entries are added.
					arrayOfAllContent = new ArrayList<ContentEntity>();

					for (int i = 0; i < jsonArray.length(); i++) {
						if (resIdPosition > 3) {
							resIdPosition = 0;
						}
						jsonobject = jsonArray.getJSONObject(i);

						String contentName = jsonobject.getString(Constant.JSONARRAY_CONTENTNAME);

						String contentPath = jsonobject.getString(Constant.JSONARRAY_CONTENTPATH);
						String contentCategory = jsonobject.getString(Constant.JSONARRAY_CONTENTCATEGORY);
						String categoryImages = null;

						// A relative image path gets a prefix: Constant.PATH_ASSET offline, a
						// fixed base URL online. For example "x.jpg" becomes that base followed by
						// "x.jpg"; values starting with "http" are kept as they are.
						if (!jsonobject.isNull(Constant.JSONARRAY_CONTENTCATEGORY_IMG)) {

							categoryImages = jsonobject.getString(Constant.JSONARRAY_CONTENTCATEGORY_IMG);
							if (categoryImages != null && !categoryImages.startsWith("http")) {
								if (Constant.HTML_TYPE == Constant.HTML_OFFLINE) {
									categoryImages = Constant.PATH_ASSET + categoryImages;
								} else {
									categoryImages = "http://data.example/TaylorSwift/" + categoryImages;
								}
							}
						}

						String contentType = Constant.CONTENTTYPE_ARTICLE;
						String contentPathMp3 = "";
						// With no type the entry is an article with an empty mp3 path; optString
						// also yields "" when the mp3 key is absent.
						if (jsonobject.isNull(Constant.JSONARRAY_CONTENTTYPE)) {
							contentType = Constant.CONTENTTYPE_ARTICLE;
						} else {
							contentType = jsonobject.getString(Constant.JSONARRAY_CONTENTTYPE);
							contentPathMp3 = jsonobject.optString(Constant.JSONARRAY_CONTENTPATHMP3);
						}

						String contentImages = null;
						if (!jsonobject.isNull(Constant.JSONARRAY_CONTENTIMAGE)) {
							contentImages = jsonobject.getString(Constant.JSONARRAY_CONTENTIMAGE);
							if (!contentImages.startsWith("http") && contentImages != null) {
								if (Constant.HTML_TYPE == Constant.HTML_OFFLINE) {
									contentImages = Constant.PATH_ASSET + contentImages;
								} else {
									contentImages = "http://data.example/TaylorSwift/" + contentImages;
								}
							}
						}

						ContentEntity tempContent = new ContentEntity();
						tempContent.setName(contentName);
						tempContent.setPath(contentPath);
						tempContent.setCategory(contentCategory);
						tempContent.setResIcon(resContentIcon[resIdPosition]);
						tempContent.setType(contentType);
						tempContent.setPathMp3(contentPathMp3);
						tempContent.setContentImage(contentImages);
						tempContent.setCategoryImage(categoryImages);

						resIdPosition = resIdPosition + 1;

						// Registers the entry's category so setAdapterToListview can decide
						// between category mode and flat mode.
						addCategoryList(tempContent.getCategory(), tempContent.getCategoryImage());
						arrayOfAllContent.add(tempContent);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				setAdapterToListview();
			}
		}

	}

	@Override
	public void doFilter(int modeFilter) {
		// Only stores the mode; it takes effect on the next tap.
		this.modeFilter = modeFilter;
	}

	@Override
	public void setCurrentListContent(ArrayList<ContentEntity> currentListContent) {
		// Copies the filtered list so later tap positions map to what is shown.
		mRecyclerViewItems = new ArrayList<Object>(currentListContent);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// MainActivity adds the search item and gets this ListView to work on.
		mainActivity.addSearch(menu, inflater, lsvContent);
	}
}
