/*
 * Builds the list panel's views and hands them to every panel id that the update names. The list's
 * rows come later, from the factory behind CocktailListAdapterService.
 */
package com.meldaren.peopleedge.provider;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.meldaren.peopleedge.R;
import com.meldaren.peopleedge.list.CocktailListAdapterService;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailProvider;

/**
 * The list panel: panellist gets its rows from CocktailListAdapterService.
 */
public class CocktailListProvider extends SlookCocktailProvider {

	@Override
	public void onUpdate(Context context, SlookCocktailManager cocktailBarManager, int[] cocktailIds) {
		RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.panel_list);
		mRemoteViews.setRemoteAdapter(R.id.panellist, new Intent(context, CocktailListAdapterService.class));
		// All ids share one RemoteViews object; an empty id array updates nothing.
		for (int i = 0; i < cocktailIds.length; i++) {
			cocktailBarManager.updateCocktail(cocktailIds[i], mRemoteViews);
		}
	}
}
