package com.meldaren.peopleedge.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AppPreferences {
	
	public static final String SHARE_PREFERENCE = "ZEROLABS_QUICK_CONTACT";
	
	private Context context;

	public static final String CONTACT = "contact";
	public static final String PHONE = "phone";
	
	private static AppPreferences instance = null;
	
	private AppPreferences(){};
	
	/**
	 * Only the first call stores its context; later calls get the same instance and their context
	 * argument is ignored.
	 */
	public static AppPreferences getInstance(Context context){
		if(instance == null){
			instance = new AppPreferences();
			instance.context = context;
		}
		return instance;
	}
	
	/**
	 * The slot number is appended to each key, so post 3 writes "contact3" and "phone3". commit()
	 * writes before returning.
	 */
	public void saveIDContact(int post, String id, String phone){
		Log.e("Hazard", "Hazard save contact: "+post+" - "+id+" - "+phone);
		SharedPreferences pref = context.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(CONTACT+post, id);
		editor.putString(PHONE+post, phone);
		editor.commit();
	}
	
	public String getIDContact(int post){
		SharedPreferences pref = context.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
		// An unsaved slot yields "" here but "-1" from getPhoneContact.
		String id = pref.getString(CONTACT+post, "");
		Log.e("Hazard", "Hazard get id contact: "+post+" - "+id);
		return id;
	}

	public String getPhoneContact(int post){
		SharedPreferences pref = context.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
		String id = pref.getString(PHONE+post, "-1");
		Log.e("Hazard", "Hazard get phone contact: "+post+" - "+id);
		return id;
	}
}
