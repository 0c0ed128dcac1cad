/*
 * Follows the list panel from the update broadcast to its rows. The panel's list is bound to
 * CocktailListAdapterService, and the factory that the service returns for that intent is then
 * driven as the host would drive it.
 */
package com.meldaren.peopleedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.appwidget.AppWidgetHostView;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract.RawContacts;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RemoteViewsAdapter;
import android.widget.RemoteViewsService;

import com.meldaren.peopleedge.list.CocktailListAdapterService;
import com.meldaren.peopleedge.provider.CocktailListProvider;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListPanelTest {

	@Before
	public void setUp() throws Exception {
		Host.reset();
	}

	@Test
	public void listPanelShowsARowForEachContactWithANumber() {
		Host.addContact("Ann", "111");
		// A raw contact with no number, which the list is expected to skip.
		Host.app().getContentResolver().insert(RawContacts.CONTENT_URI, new ContentValues());
		Host.addContact("Cy", "333");
		Host.update(CocktailListProvider.class, 4, 5);

		SlookCocktailManager panels = SlookCocktailManager.getInstance(Host.app());
		// Both ids hold the very same RemoteViews object, which the provider built once.
		assertSame(panels.getCocktailViews(4), panels.getCocktailViews(5));
		AbsListView list = panels.getCocktailViews(5).apply(Host.app(), new AppWidgetHostView(Host.app())).findViewById(R.id.panellist);
		Intent bound = ((RemoteViewsAdapter) list.getAdapter()).getRemoteViewsServiceIntent();
		assertEquals(CocktailListAdapterService.class.getName(), bound.getComponent().getClassName());

		RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(CocktailListAdapterService.class)
				.onGetViewFactory(bound);
		rows.onCreate();
		// The factory loads contacts only here; before this call getCount would give 0.
		rows.onDataSetChanged();
		// Ann and Cy; the contact without a number gives no row.
		assertEquals(2, rows.getCount());
		assertEquals("Ann", Host.text(rows.getViewAt(0).apply(Host.app(), new FrameLayout(Host.app())), R.id.txt_item));
		assertEquals("Cy", Host.text(rows.getViewAt(1).apply(Host.app(), new FrameLayout(Host.app())), R.id.txt_item));
	}
}
