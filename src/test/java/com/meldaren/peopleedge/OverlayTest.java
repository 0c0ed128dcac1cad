/*
 * Starts FloatButtonService with slot 1, holding Ann, as the current contact, and checks the
 * overlay that it adds through the WindowManager. It checks the overlay's place and buttons, that
 * the service stops itself after about 2750 ms, and that the buttons call or message the slot's
 * number. Time moves only as the tests advance Robolectric's main looper.
 */
package com.meldaren.peopleedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.meldaren.peopleedge.controller.AppPreferences;
import com.meldaren.peopleedge.controller.Controller;
import com.meldaren.peopleedge.view.FloatButtonService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {

	/**
	 * Uptime just before the service is created; the stop delay is measured from it.
	 */
	private long created;
	private ServiceController<FloatButtonService> service;

	@Before
	public void setUp() throws Exception {
		Host.reset();
		AppPreferences.getInstance(Host.app()).saveIDContact(1, Host.addContact("Ann", "111"), "111");
		Controller.getInstance(Host.app()).saveCurrentContact(1);
		created = SystemClock.uptimeMillis();
		service = Robolectric.buildService(FloatButtonService.class).create();
	}

	private static List<View> overlays() {
		WindowManager windows = (WindowManager) Host.app().getSystemService(Context.WINDOW_SERVICE);
		return ((ShadowWindowManagerImpl) shadowOf(windows)).getViews();
	}

	/** The overlay's buttons: message first, call second. */
	private static View button(int index) {
		return ((ViewGroup) overlays().get(0)).getChildAt(index);
	}

	/**
	 * Idles for the time left until the given uptime: with now at created + 3, idleUntil(created +
	 * 2749) runs the looper for 2746 ms.
	 */
	private static void idleUntil(long uptime) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptime - SystemClock.uptimeMillis()));
	}

	@Test
	public void overlayShowsBesideTheSlotAndGoesAwayAfter2750ms() {
		assertEquals(1, overlays().size());
		WindowManager.LayoutParams place = (WindowManager.LayoutParams) overlays().get(0).getLayoutParams();
		// The place expected for slot 1.
		assertEquals(1275, place.x);
		assertEquals(785, place.y);
		assertSame(Host.app().getDrawable(R.drawable.mess2).getConstantState(), button(0).getBackground().getConstantState());
		assertSame(Host.app().getDrawable(R.drawable.phone2).getConstantState(), button(1).getBackground().getConstantState());
		// One millisecond short of 2750, the service must still be running.
		idleUntil(created + 2749);
		assertFalse(shadowOf(service.get()).isStoppedBySelf());
		// The phone's clock moves on a little while the service is created, before the stop is timed.
		idleUntil(created + 2800);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		// Destroying the service is expected to take the overlay away.
		service.destroy();
		assertTrue(overlays().isEmpty());
	}

	@Test
	public void callAndMessageSendTheSlotsNumberAndClose() {
		// The call button dials the stored number 111 and stops the service.
		button(1).performClick();
		Intent call = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:111"), call.getData());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());

		// The service object is not destroyed, so the message button still works and sends 111 as
		// the address.
		button(0).performClick();
		Intent message = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", message.getType());
		assertEquals("111", message.getStringExtra("address"));
	}
}
