/*
 * Holds shared panel state in a lazily created singleton: the cocktail ID from the panel provider
 * and the index of the contact slot last tapped. Each getInstance call returns the same instance.
 */
package com.meldaren.peopleedge.controller;

import android.content.Context;
import android.util.Log;

public class Controller {

	private static final String TAG = "Controller";

	private static Context mContext;
	private int mCocktailID;
	private int mCurrContact;
	
	public int getmCocktailID() {
		return mCocktailID;
	}

	public void setmCocktailID(int mCocktailID) {
		Log.d(TAG, "zorro setmCocktailID : " + mCocktailID);
		this.mCocktailID = mCocktailID;
	}

	private static Controller instance = null;

	private Controller() {

	}


	public static Controller getInstance(Context context) {
		if (instance == null) {
			// Only the context from the first getInstance call is kept; later calls ignore their
			// context argument.
			mContext = context;
			instance = new Controller();

		}
		return instance;
	}
	
	public void saveCurrentContact(int pos){
		mCurrContact = pos;
	}
	public int getCurrentContact(){
		
		return mCurrContact;
	}

}
