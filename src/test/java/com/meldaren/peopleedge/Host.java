package com.meldaren.peopleedge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.providers.contacts.ContactsProvider;
import com.meldaren.peopleedge.controller.AppPreferences;
import com.meldaren.peopleedge.controller.ContactManager;
import com.meldaren.peopleedge.controller.Controller;
import com.meldaren.peopleedge.model.ModelContact;
import com.meldaren.peopleedge.provider.CocktailPanelProvider;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The phone's part around the app, for the tests and the start: the edge host and the contacts provider. */
public final class Host {

	private Host() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A clean slate: the app's singletons keep the first application that they were handed. */
	public static void reset() throws Exception {
		set(AppPreferences.class, "instance", null);
		set(Controller.class, "instance", null);
		set(CocktailPanelProvider.class, "mCocktailID", 0);
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
	}

	private static void set(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** A contact made by the app's own addContact; gives its id. */
	public static String addContact(String name, String number) {
		ModelContact contact = new ModelContact();
		contact.setName(name);
		contact.setNumber(number);
		ContactManager.addContact(app(), contact);
		return ContactManager.fetchContactIdFromPhoneNumber(app(), number);
	}

	public static void update(Class<?> provider, int... cocktailIds) {
		send(new Intent(SlookCocktailProvider.ACTION_COCKTAIL_UPDATE).setClass(app(), provider)
				.putExtra(SlookCocktailProvider.EXTRA_COCKTAIL_IDS, cocktailIds));
	}

	public static void show(int cocktailId) {
		send(new Intent(SlookCocktailProvider.ACTION_COCKTAIL_VISIBILITY_CHANGED).setClass(app(), CocktailPanelProvider.class)
				.putExtra(SlookCocktailProvider.EXTRA_COCKTAIL_ID, cocktailId)
				.putExtra(SlookCocktailProvider.EXTRA_COCKTAIL_VISIBILITY, View.VISIBLE));
	}

	/** Hands a broadcast to the receiver that the manifest declares for its component, as the phone does. */
	private static void send(Intent intent) {
		try {
			for (ResolveInfo info : app().getPackageManager().queryBroadcastReceivers(intent, 0)) {
				((BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance())
						.onReceive(app(), intent);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		idle();
	}

	public static void tap(View panel, int id) {
		panel.findViewById(id).performClick();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The panel as the host lays out the views that it was last handed for that id. */
	public static View panel(int cocktailId) {
		return SlookCocktailManager.getInstance(app()).getCocktailViews(cocktailId).apply(app(), new FrameLayout(app()));
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
