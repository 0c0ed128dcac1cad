/*
 * Keeps, for each numbered slot, a contact id and a phone number in one private SharedPreferences
 * file and reads them back. One lazily created instance holds the Context passed to the first
 * getInstance call, and every read and write opens the same file through it. A missing id reads as
 * "" and a missing phone as "-1".
 */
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
	 * Not synchronized, and only the first caller's Context is kept; later arguments are ignored.
	 */
	public static AppPreferences getInstance(Context context){
		if(instance == null){
			instance = new AppPreferences();
			instance.context = context;
		}
		return instance;
	}
	
	/**
	 * The slot number is appended to each key, so pos 3 writes "contact3" and "phone3". commit()
	 * writes before returning.
	 */
	public void saveIDContact(int pos, String id, String phone){
		Log.e("Hazard", "Hazard save contact: "+pos+" - "+id+" - "+phone);
		SharedPreferences pref = context.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(CONTACT+pos, id);
		editor.putString(PHONE+pos, phone);
		editor.commit();
	}
	
	public String getIDContact(int pos){
		SharedPreferences pref = context.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
		// The "" default is what ContactManager.getContactByID treats as an empty slot, answering
		// with ModelContact.getDefault().
		String id = pref.getString(CONTACT+pos, "");
		Log.e("Hazard", "Hazard get id contact: "+pos+" - "+id);
		return id;
	}

	public String getPhoneContact(int pos){
		SharedPreferences pref = context.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
		// A missing phone gives "-1", not "", so callers cannot test both values the same way.
		String phone = pref.getString(PHONE+pos, "-1");
		Log.e("Hazard", "Hazard get phone contact: "+pos+" - "+phone);
		return phone;
	}
}
