/*
 * Drives ConfigActivity against the contacts provider that Host.reset registers, and checks three
 * cases: saved slots shown on open, a picked contact saved and pushed to the edge panel, and a
 * deleted slot reset. Slot indexes passed to AppPreferences count from zero while view ids count
 * from one, so slot 2 shows in txtName3.
 */
package com.meldaren.peopleedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract;
import android.widget.ImageView;

import com.meldaren.peopleedge.controller.AppPreferences;
import com.meldaren.peopleedge.provider.CocktailPanelProvider;
import com.meldaren.peopleedge.view.ConfigActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ConfigScreenTest {

	private static final int PANEL = 7;

	@Before
	public void setUp() throws Exception {
		Host.reset();
		// Gives panel 7 its views first, so Host.panel(PANEL) has views to lay out once the screen
		// refreshes the panel; without this update getCocktailViews returns null.
		Host.update(CocktailPanelProvider.class, PANEL);
	}

	@Test
	public void opensShowingTheSavedSlots() {
		String id = Host.addContact("Ann", "111");
		AppPreferences.getInstance(Host.app()).saveIDContact(2, id, "111");
		Activity screen = Robolectric.setupActivity(ConfigActivity.class);
		assertEquals("Ann", Host.text(screen.getWindow().getDecorView(), R.id.txtName3));
		assertEquals("111", Host.text(screen.getWindow().getDecorView(), R.id.txtPhone3));
		assertTrue(((ImageView) screen.findViewById(R.id.imgBtnAvt3)).getDrawable() instanceof BitmapDrawable);
		// Slot 0 was never saved, so it shows the placeholder text.
		assertEquals("Select Contact", Host.text(screen.getWindow().getDecorView(), R.id.txtName1));
	}

	@Test
	public void pickedContactIsSavedAndShown() {
		String id = Host.addContact("Ann", "111");
		Activity screen = Robolectric.setupActivity(ConfigActivity.class);
		screen.findViewById(R.id.imgBtnAvt2).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
		// Answers the pick as the contacts app would, with the contact's uri contacts/<id>.
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(
				ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id))));
		assertEquals(id, AppPreferences.getInstance(Host.app()).getIDContact(1));
		assertEquals("111", AppPreferences.getInstance(Host.app()).getPhoneContact(1));
		assertEquals("Ann", Host.text(screen.getWindow().getDecorView(), R.id.txtName2));
		// The save is expected to update the edge panel too, whose second label now names the
		// contact.
		assertEquals("Ann", Host.text(Host.panel(PANEL), R.id.text2));
	}

	@Test
	public void deleteClearsTheSlot() {
		String id = Host.addContact("Ann", "111");
		AppPreferences.getInstance(Host.app()).saveIDContact(0, id, "111");
		Activity screen = Robolectric.setupActivity(ConfigActivity.class);
		screen.findViewById(R.id.imgBtnDelete1).performClick();
		assertEquals("Select Contact", Host.text(screen.getWindow().getDecorView(), R.id.txtName1));
		assertEquals("Phone Number", Host.text(screen.getWindow().getDecorView(), R.id.txtPhone1));
		// A cleared slot is stored as "-1" for both id and number, the same values that
		// ModelContact.getDefault uses.
		assertEquals("-1", AppPreferences.getInstance(Host.app()).getIDContact(0));
		assertEquals("-1", AppPreferences.getInstance(Host.app()).getPhoneContact(0));
		assertEquals("Add Contact", Host.text(Host.panel(PANEL), R.id.text1));
	}
}
