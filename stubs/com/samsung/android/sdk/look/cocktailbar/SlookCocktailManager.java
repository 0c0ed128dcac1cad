/*
 * Stand-in for the manager of Samsung's edge ("cocktail bar") SDK, which no registry serves. It
 * keeps, for each panel id, the views that the host would show there; the host's side reads them
 * back with getCocktailViews.
 */
package com.samsung.android.sdk.look.cocktailbar;

import android.content.Context;
import android.widget.RemoteViews;

import java.util.HashMap;
import java.util.Map;

public class SlookCocktailManager {

	private static SlookCocktailManager instance;
	private final Context context;
	private final Map<Integer, RemoteViews> shown = new HashMap<>();

	private SlookCocktailManager(Context context) {
		this.context = context;
	}

	/** One manager an application, as the host keeps one for each app. */
	public static synchronized SlookCocktailManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new SlookCocktailManager(app);
		}
		return instance;
	}

	public void updateCocktail(int cocktailId, RemoteViews views) {
		shown.put(cocktailId, views);
	}

	public RemoteViews getCocktailViews(int cocktailId) {
		return shown.get(cocktailId);
	}
}
