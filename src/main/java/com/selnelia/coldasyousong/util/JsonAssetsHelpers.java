package com.selnelia.coldasyousong.util;

import android.content.Context;
import android.util.Log;

import com.selnelia.coldasyousong.R;
import com.selnelia.coldasyousong.entity.ContentEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers to get data from the assets
 *
 */
public class JsonAssetsHelpers {
	/**
	 * Function that gets all the content menu from the asset or the hosting
	 * and maps it to content entities
	 *
	 * @param context
	 *            Context used to open the assets
	 * @return ArrayList filled with the content entities, or null on error
	 */
	public static ArrayList<ContentEntity> GetAllMenu(Context context) {
		// Variable Initialization
		String json = null;
		// Stays null when reading or parsing fails, so callers must check for null. An empty JSON
		// array gives an empty list.
		ArrayList<ContentEntity> allContent = null;
		int resIdPosition = 0;
		// Icons rotate in order: item i gets resIcon[i % 4], so the fifth item (i = 4) gets arrow1
		// again. The reset bound 3 must track this array's length.
		int[] resIcon = { R.drawable.arrow1, R.drawable.arrow2,
				R.drawable.arrow3, R.drawable.arrow4 };
		// Reading Json menu and mapping it, then add it to arraylist
		if (Constant.HTML_TYPE==Constant.HTML_OFFLINE) {
			try (InputStream is = context.getAssets().open(
						Constant.FILE_JSON_NAME)) {

				int size = is.available();

				byte[] buffer = new byte[size];

				is.read(buffer);

				json = new String(buffer, "UTF-8");
			} catch (IOException ex) {
				ex.printStackTrace();
				return null;
			}
		} else {// HTML ONLINE
			json = JsonUtils.getJSONString(Constant.HTML_URL_ONLINE);
		}

		try {
			// The whole list is dropped on any JSONException. It is never returned half-filled.
			JSONObject jObject = new JSONObject(json);
			JSONArray jArray = jObject
					.getJSONArray(Constant.JSONARRAY_NAME);
			allContent = new ArrayList<ContentEntity>();
			for (int i = 0; i < jArray.length(); i++) {
				// to reset again the res ID
				if (resIdPosition > 3)
					resIdPosition = 0;

				JSONObject c = jArray.getJSONObject(i);

				// Title, url and category are required; a missing key fails the whole parse.
				String contentName = c
						.getString(Constant.JSONARRAY_CONTENTNAME);
				String contentPath = c
						.getString(Constant.JSONARRAY_CONTENTPATH);
				String contentCategory = c
						.getString(Constant.JSONARRAY_CONTENTCATEGORY);

				// content_type is optional and defaults to article.
				String contentType = c
						.optString(Constant.JSONARRAY_CONTENTTYPE, null);
				if (contentType==null) contentType = Constant.CONTENTTYPE_ARTICLE;

				ContentEntity tempContent = new ContentEntity();
				tempContent.setName(contentName);
				tempContent.setPath(contentPath);
				tempContent.setCategory(contentCategory);
				tempContent.setResIcon(resIcon[resIdPosition]);
				tempContent.setType(contentType);
				resIdPosition += 1;
				allContent.add(tempContent);
			}
		} catch (JSONException e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
			return null;
		}
		return allContent;
	}
}
