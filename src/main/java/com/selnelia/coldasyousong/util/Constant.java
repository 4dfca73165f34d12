package com.selnelia.coldasyousong.util;

/**
 * Class that contain all the access variables needed for getting content and
 * display it
 *
 *
 */
public class Constant {
	public static final int HTML_ONLINE = 1;
	public static final int HTML_OFFLINE = 2;

	public static final int ADS_BANNER = 2;

	/**
	 * File names are appended directly to this, so it must keep its trailing slash.
	 */
	public static final String HTML_URL_HOSTING = "http://media-host.example/TaylorSwift/";
	public static final String PATH_ASSET = "file:///android_asset/";

	/**
	 * HTML_URL_ONLINE is built from this once, at class load. Changing this field later does not
	 * change the online URL.
	 */
	public static String FILE_JSON_NAME = "yourwebview.json";//change this name, if you want to fetch another json file

	// Json key NAME
	public static String JSONARRAY_ADSNAME = "adsonlineconfig";
	public static String JSONARRAY_NAME = "alllistcontent";
	public static String JSONARRAY_CONTENTNAME = "content_title";
	public static String JSONARRAY_CONTENTPATH = "content_url";
	public static String JSONARRAY_CONTENTCATEGORY = "content_category";
	public static String JSONARRAY_CONTENTCATEGORY_IMG = "content_cat_img";
	public static String JSONARRAY_CONTENTTYPE = "content_type";
	public static String JSONARRAY_CONTENTPATHMP3 = "content_pathmp3";
	public static String JSONARRAY_CONTENTIMAGE = "content_image";

	public static String CONTENTTYPE_MP3 = "mp3";
	public static String CONTENTTYPE_ARTICLE = "article";
	// End

	public static final String HTML_URL_ONLINE = Constant.HTML_URL_HOSTING
			+ Constant.FILE_JSON_NAME;
	/**
	 * The value 2 equals HTML_OFFLINE, so content comes from the assets. Any other value takes the
	 * online path in AudioInterface and JsonAssetsHelpers.
	 */
	public static int HTML_TYPE = 2; //change this value, to Constant.HTML_OFFLINE, if you want to use offline mode
	public static int ADS_TYPE = 2; //change this value, to Constant.ADS_BANNER, if you want to use banner

	public static int MAX_ITEM_SHOW_LISTNATIVE = 5;

	public static final int ITEMS_PER_AD = 8; // allows you to configure "every N items" ad behavior.

	public static String KEY_TITLE_CATEGORY = "title_category";
	public static String KEY_LIST_ALLCONTENT = "list_allcontent";
	public static String KEY_CONTENT_TITLE = "content_title";
	public static String KEY_CONTENT_PATH = "content_path";
	public static String KEY_CONTENT_CATEGORY = "content_category";
	public static String KEY_CONTENT_TYPE = "content_type";


	/**
	 * Passed as FilterMode to FilterAction.doFilter and FilterActionVer2.doFilter.
	 */
	public static int MODE_FILTER_NOQUERY = 1; //constanta for call filtering action with empty query
	public static int MODE_FILTER_ANYQUERY = 2; //constanta for call filtering action with query
}
