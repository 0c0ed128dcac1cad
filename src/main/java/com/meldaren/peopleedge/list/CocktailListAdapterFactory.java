/*
 * Serves the list panel's rows to the host as RemoteViews. onDataSetChanged fills mContacts from
 * ContactManager.readContacts, and getCount and getViewAt then read that list by position. Until
 * the first onDataSetChanged the list is empty, so the host sees no rows.
 */
package com.meldaren.peopleedge.list;

import android.content.Context;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.meldaren.peopleedge.R;
import com.meldaren.peopleedge.controller.ContactManager;
import com.meldaren.peopleedge.model.ModelContact;

import java.util.ArrayList;

/**
 * One panel_list_item row for each contact with a number, its name in txt_item. The list is read
 * again on every onDataSetChanged.
 */
public class CocktailListAdapterFactory implements RemoteViewsService.RemoteViewsFactory {

	private Context mContext;
	private ArrayList<ModelContact> mContacts = new ArrayList<ModelContact>();

	public CocktailListAdapterFactory(Context context) {
		mContext = context;
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onDataSetChanged() {
		// Puts in a new list on each call, so contacts gone since the last load drop out of the
		// rows.
		mContacts = ContactManager.readContacts(mContext);
	}

	@Override
	public void onDestroy() {
		mContacts.clear();
	}

	@Override
	public int getCount() {
		return mContacts.size();
	}

	@Override
	public RemoteViews getViewAt(int position) {
		RemoteViews rv = new RemoteViews(mContext.getPackageName(), R.layout.panel_list_item);
		rv.setTextViewText(R.id.txt_item, mContacts.get(position).getName());
		return rv;
	}

	@Override
	public RemoteViews getLoadingView() {
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public long getItemId(int position) {
		// Ids are only positions, which is why hasStableIds is false: after a reload, the same
		// position can hold another contact.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
}
