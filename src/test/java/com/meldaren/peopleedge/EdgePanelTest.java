/*
 * Sends the edge host's broadcasts to CocktailPanelProvider through Host. It checks the panel
 * views that come back, how empty, unsaved and filled slots are labelled, and where each tap
 * leads.
 */
package com.meldaren.peopleedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.meldaren.peopleedge.controller.AppPreferences;
import com.meldaren.peopleedge.controller.Controller;
import com.meldaren.peopleedge.provider.CocktailPanelProvider;
import com.meldaren.peopleedge.view.ConfigActivity;
import com.meldaren.peopleedge.view.FloatButtonService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EdgePanelTest {

	@Before
	public void setUp() throws Exception {
		Host.reset();
	}

	@Test
	public void updateBindsTheClicksAndKeepsTheFirstPanelId() {
		// Two panel ids in one update: the Controller is expected to keep the first, 7, yet both
		// ids get views.
		Host.update(CocktailPanelProvider.class, 7, 9);
		assertEquals(7, Controller.getInstance(Host.app()).getmCocktailID());
		assertNotNull(Host.panel(9));
		View panel = Host.panel(7);
		for (int id : new int[] {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_setting}) {
			assertTrue(panel.findViewById(id).hasOnClickListeners());
		}
	}

	@Test
	public void shownPanelNamesSavedSlotsMarksEmptyOnesAndLeavesUnsavedOnes() {
		// Slot 0 is saved as empty, slot 1 is never saved, and slot 2 holds Ann; each is expected
		// to show a different label.
		AppPreferences.getInstance(Host.app()).saveIDContact(0, "-1", "-1");
		AppPreferences.getInstance(Host.app()).saveIDContact(2, Host.addContact("Ann", "111"), "111");
		// Only a visibility broadcast is sent here, with no update before it.
		Host.show(3);
		View panel = Host.panel(3);
		assertEquals("Add Contact", Host.text(panel, R.id.text1));
		assertEquals("", Host.text(panel, R.id.text2));
		assertEquals("Ann", Host.text(panel, R.id.text3));
	}

	@Test
	public void tapsStartTheOverlayOrOpenTheConfigScreen() {
		// Slot 1 holds id 5 and number 555, with no such contact in the provider; the filled slot
		// is still expected to open the overlay.
		AppPreferences.getInstance(Host.app()).saveIDContact(1, "5", "555");
		AppPreferences.getInstance(Host.app()).saveIDContact(2, "-1", "-1");
		Host.update(CocktailPanelProvider.class, 7);
		Host.tap(Host.panel(7), R.id.btn_2);
		assertEquals(FloatButtonService.class.getName(), shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());
		assertEquals(1, Controller.getInstance(Host.app()).getCurrentContact());
		// The empty slot, the unsaved slot and the settings button each open the config screen and
		// start no service.
		for (int id : new int[] {R.id.btn_3, R.id.btn_4, R.id.btn_setting}) {
			Host.tap(Host.panel(7), id);
			assertEquals(ConfigActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
		}
		assertNull(shadowOf(Host.app()).getNextStartedService());
	}
}
