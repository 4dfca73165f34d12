/*
 * Saves and reads one boolean flag under startapp_key in a private SharedPreferences file named
 * after the app_name string resource. startAppStarted commits synchronously, and isStartAppStarted
 * returns false until a value has been saved.
 */
package com.selnelia.coldasyousong.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnelia.coldasyousong.R;

public class MyPreferences {
	
	private static String MY_PREF_KEY_STARTAPP_STARTED = "startapp_key";
	
	//Saving for user preferences, for Startapp
		public static void startAppStarted(Context ctx, boolean value){
			String PREFS_NAME = ctx.getString(R.string.app_name);
			SharedPreferences myPref = ctx.getSharedPreferences(PREFS_NAME, 0);
			SharedPreferences.Editor myEditor = myPref.edit();
			myEditor.putBoolean(MY_PREF_KEY_STARTAPP_STARTED, value);
			myEditor.commit();
		}
		public static boolean isStartAppStarted(Context ctx){
			Boolean isStart;
			String PREFS_NAME = ctx.getString(R.string.app_name);
			SharedPreferences myPref = ctx.getSharedPreferences(PREFS_NAME, 0);
			isStart = myPref.getBoolean(MY_PREF_KEY_STARTAPP_STARTED,false);
			return isStart;
		}
}
