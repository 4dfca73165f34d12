/*
 * Stores favorite content entries in one SQLite table through SQLiteOpenHelper, which runs
 * onCreate on first open and onUpgrade when DATABASE_VERSION rises. AddtoFavorite writes a row,
 * getAllData and getFavRow read rows back into ContentEntity objects by column position, and
 * RemoveFav deletes by content name. The nested DatabaseManager enum keeps a single writable
 * database open between its init and closeDatabase calls.
 */
package com.selnelia.coldasyousong.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selnelia.coldasyousong.entity.ContentEntity;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "AddtoFav";

	// Favorites table name
	private static final String TABLE_NAME = "Favorite";

	// Favorites Table Columns names
	private static final String KEY_ID = "id";
	private static final String KEY_CONTENT_NAME = "contentname";
	private static final String KEY_CONTENT_PATH = "contentpath";
	private static final String KEY_CONTENT_CATEGORY = "contentcategory";
	private static final String KEY_CONTENT_TYPE = "contenttype";
	private static final String KEY_CONTENT_MP3PATH = "contentmp3path";
	private static final String KEY_CONTENT_IMAGE = "contentimage";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order here fixes the cursor indexes 0 to 6 used by getAllData and getFavRow.
		// Reordering or inserting a column would shift every field they read.
		String CREATE_FAVORITE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ KEY_CONTENT_NAME + " TEXT," + KEY_CONTENT_PATH + " TEXT,"
				+ KEY_CONTENT_CATEGORY + " TEXT," + KEY_CONTENT_TYPE + " TEXT,"
				+ KEY_CONTENT_MP3PATH + " TEXT," + KEY_CONTENT_IMAGE+" TEXT)";
		db.execSQL(CREATE_FAVORITE_TABLE);
	}

	/**
	 * Dropping the table means every saved favorite is lost whenever the version number goes up.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

		// Create tables again
		onCreate(db);
	}

	/**
	 * Nothing checks for an existing row, so adding the same content twice stores two rows, and
	 * getFavRow then returns both.
	 */
	public void AddtoFavorite(ContentEntity contentSave) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_CONTENT_NAME, contentSave.getName());
		values.put(KEY_CONTENT_PATH, contentSave.getPath());
		values.put(KEY_CONTENT_CATEGORY, contentSave.getCategory());
		values.put(KEY_CONTENT_TYPE, contentSave.getType());
		values.put(KEY_CONTENT_MP3PATH, contentSave.getPathMp3());
		values.put(KEY_CONTENT_IMAGE, contentSave.getContentImage());

		// Inserting Row
		db.insert(TABLE_NAME, null, values);
		// The connection is closed after each insert, and the next getWritableDatabase call opens
		// it again.
		db.close(); // Closing database connection
	}

	public ArrayList<ContentEntity> getAllData() {
		ArrayList<ContentEntity> dataList = new ArrayList<ContentEntity>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_NAME;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				ContentEntity tempContent = new ContentEntity();
				// Column 0 is the INTEGER PRIMARY KEY row id, so its text form parses as an int.
				tempContent.setId(Integer.parseInt(cursor.getString(0)));
				tempContent.setName(cursor.getString(1));
				tempContent.setPath(cursor.getString(2));
				tempContent.setCategory(cursor.getString(3));
				tempContent.setType(cursor.getString(4));
				tempContent.setPathMp3(cursor.getString(5));
				tempContent.setContentImage(cursor.getString(6));
				// Adding favorite to list
				dataList.add(tempContent);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return favorite list
		return dataList;
	}

	/**
	 * Matches contentname exactly through a bound parameter, with SQLite's default case-sensitive
	 * comparison. An empty list means the name is not a favorite.
	 */
	public List<ContentEntity> getFavRow(String qContentName) {
		List<ContentEntity> dataList = new ArrayList<ContentEntity>();
		// Select rows with the given content name
		String selectQuery = "SELECT  * FROM " + TABLE_NAME
				+ " WHERE contentname=?";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { qContentName });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				ContentEntity tempContent = new ContentEntity();
				tempContent.setId(Integer.parseInt(cursor.getString(0)));
				tempContent.setName(cursor.getString(1));
				tempContent.setPath(cursor.getString(2));
				tempContent.setCategory(cursor.getString(3));
				tempContent.setType(cursor.getString(4));
				tempContent.setPathMp3(cursor.getString(5));
				tempContent.setContentImage(cursor.getString(6));
				// Adding favorite to list
				dataList.add(tempContent);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return favorite list
		return dataList;
	}

	/**
	 * Removes every row with that name, so duplicate favorites go together.
	 */
	public void RemoveFav(String qContentName) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NAME, KEY_CONTENT_NAME + " = ?",
				new String[] { qContentName });
		db.close();
	}

	/**
	 * The enum gives a single shared instance that holds one helper and its open database for the
	 * whole process.
	 */
	public enum DatabaseManager {
		INSTANCE;

		DatabaseHandler dbHelper;
		private SQLiteDatabase db;
		private boolean isDbClosed = true;

		/**
		 * Each call builds a new helper, but a database is opened only while the flag reads
		 * closed. A repeated init therefore keeps the database opened by the first one.
		 */
		public void init(Context ctx) {
			dbHelper = new DatabaseHandler(ctx);
			if (isDbClosed) {
				isDbClosed = false;
				db = dbHelper.getWritableDatabase();
			}
		}

		public boolean isDatabaseClosed() {
			return isDbClosed;
		}

		/**
		 * Acts only when the flag says open and a database exists. The flag is set before closing,
		 * so a second call does nothing.
		 */
		public void closeDatabase() {
			if (!isDbClosed) {
				if (db != null) {
					isDbClosed = true;
					db.close();
					dbHelper.close();
				}
			}
		}
	}

}
