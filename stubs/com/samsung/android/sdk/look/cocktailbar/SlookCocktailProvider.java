/*
 * Stand-in for the provider of Samsung's edge ("cocktail bar") SDK, which no registry serves. It has
 * only what the app calls: a receiver that turns the host's update, visibility and enabled
 * broadcasts into onUpdate, onVisibilityChanged and onEnabled. Any other broadcast, such as the
 * panel's own click actions, is left to the subclass.
 */
package com.samsung.android.sdk.look.cocktailbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SlookCocktailProvider extends BroadcastReceiver {

	public static final String ACTION_COCKTAIL_UPDATE = "com.samsung.android.sdk.look.cocktailbar.action.UPDATE";
	public static final String ACTION_COCKTAIL_VISIBILITY_CHANGED = "com.samsung.android.sdk.look.cocktailbar.action.VISIBILITY_CHANGED";
	public static final String ACTION_COCKTAIL_ENABLED = "com.samsung.android.sdk.look.cocktailbar.action.ENABLED";
	public static final String EXTRA_COCKTAIL_IDS = "cocktailIds";
	public static final String EXTRA_COCKTAIL_ID = "cocktailId";
	public static final String EXTRA_COCKTAIL_VISIBILITY = "cocktailVisibility";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_COCKTAIL_UPDATE.equals(action)) {
			onUpdate(context, SlookCocktailManager.getInstance(context), intent.getIntArrayExtra(EXTRA_COCKTAIL_IDS));
		} else if (ACTION_COCKTAIL_VISIBILITY_CHANGED.equals(action)) {
			onVisibilityChanged(context, intent.getIntExtra(EXTRA_COCKTAIL_ID, 0), intent.getIntExtra(EXTRA_COCKTAIL_VISIBILITY, 0));
		} else if (ACTION_COCKTAIL_ENABLED.equals(action)) {
			onEnabled(context);
		}
	}

	public void onUpdate(Context context, SlookCocktailManager cocktailManager, int[] cocktailIds) {
	}

	public void onVisibilityChanged(Context context, int cocktailId, int visibility) {
	}

	public void onEnabled(Context context) {
	}
}
