/*
 * Gives the list view a CocktailListAdapterFactory built on the application context.
 */
package com.meldaren.peopleedge.list;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class CocktailListAdapterService extends RemoteViewsService {

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new CocktailListAdapterFactory(getApplicationContext());
	}
}
