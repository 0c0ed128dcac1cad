/*
 * Checks ContactManager's reads against the in-memory contacts provider that Host.reset registers,
 * where each raw contact is also a contact with the same id. Tests insert raw contacts and data
 * rows directly, which makes contacts without a name, without a number, starred, or with several
 * numbers.
 */
package com.meldaren.peopleedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.meldaren.peopleedge.controller.ContactManager;
import com.meldaren.peopleedge.model.ModelContact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ContactManagerTest {

	@Before
	public void setUp() throws Exception {
		Host.reset();
	}

	@Test
	public void addContactMakesAContactWithItsNumber() {
		String id = Host.addContact("Ann", "111");
		ArrayList<ModelContact> contacts = ContactManager.readContacts(Host.app());
		assertEquals(1, contacts.size());
		assertEquals(id, contacts.get(0).getId());
		assertEquals("Ann", contacts.get(0).getName());
		assertEquals("111", contacts.get(0).getNumber());
	}

	@Test
	public void getContactByIdPicksTheNumberAndFindsALostContact() {
		String ann = Host.addContact("Ann", "100");
		// Ann now has three numbers: 100 from addContact, 111 marked super-primary, and 222 not.
		phone(ann, "111", 1);
		phone(ann, "222", 0);
		String bob = Host.addContact("Bob", "333");
		phone(bob, "444", 0);
		// The super-primary number 111 is expected over the other two.
		assertEquals("111", ContactManager.getContactByID(Host.app(), ann, "-1").getNumber());
		// Id 999 does not exist, so the contact is expected to be found again by its number 444,
		// which belongs to Bob.
		ModelContact found = ContactManager.getContactByID(Host.app(), "999", "444");
		assertEquals(bob, found.getId());
		assertEquals("Bob", found.getName());
		assertEquals("444", found.getNumber());
		// With an empty id the number is not used, and the empty slot, id "-1", comes back; the
		// same happens when neither id nor number matches.
		assertEquals("-1", ContactManager.getContactByID(Host.app(), "", "444").getId());
		assertEquals("-1", ContactManager.getContactByID(Host.app(), "999", "555").getId());
	}

	@Test
	public void readContactsSkipsThoseWithoutNumberAndFavoritesKeepStarred() {
		Host.addContact("Ann", "111");
		ContentValues starred = new ContentValues();
		starred.put(RawContacts.STARRED, 1);
		String cy = Host.app().getContentResolver().insert(RawContacts.CONTENT_URI, starred).getLastPathSegment();
		phone(cy, "333", 0);
		// A raw contact with no data rows has no phone, so readContacts is expected to leave it
		// out: 2 of 3.
		Host.app().getContentResolver().insert(RawContacts.CONTENT_URI, new ContentValues());
		assertEquals(2, ContactManager.readContacts(Host.app()).size());
		ArrayList<ModelContact> favorites = ContactManager.readFavoriteContacts(Host.app());
		// Only the starred contact counts as a favourite, since Ann's row keeps the default
		// starred of 0.
		assertEquals(1, favorites.size());
		assertEquals("333", favorites.get(0).getNumber());
	}

	@Test
	public void photosFallBackOrComeBackAsBitmaps() {
		String id = Host.addContact("Ann", "111");
		Bitmap avatar = BitmapFactory.decodeResource(Host.app().getResources(), R.drawable.avdefault);
		// Without a photo row, getContactPhoto falls back to the avdefault drawable, while the
		// other two give null.
		assertTrue(avatar.sameAs(ContactManager.getContactPhoto(Host.app(), id)));
		assertNull(ContactManager.getContactPhotoForMain(Host.app(), id));
		assertNull(ContactManager.getDisplayPhoto(Host.app(), id));

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 12 by 8 PNG is stored as the contact's photo; width 12 and height 8 show that each
		// method then decodes this image.
		Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		ContentValues photo = new ContentValues();
		photo.put(Data.RAW_CONTACT_ID, id);
		photo.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
		photo.put(Photo.PHOTO, png.toByteArray());
		Host.app().getContentResolver().insert(Data.CONTENT_URI, photo);
		assertEquals(12, ContactManager.getContactPhoto(Host.app(), id).getWidth());
		assertEquals(12, ContactManager.getContactPhotoForMain(Host.app(), id).getWidth());
		assertEquals(8, ContactManager.getDisplayPhoto(Host.app(), id).getHeight());
	}

	/**
	 * Adds a phone data row under a raw contact; a contact id works here because the provider
	 * gives each contact its raw contact's id.
	 */
	private static void phone(String contactId, String number, int superPrimary) {
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, contactId);
		values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		values.put(Phone.NUMBER, number);
		values.put(Phone.IS_SUPER_PRIMARY, superPrimary);
		Host.app().getContentResolver().insert(Data.CONTENT_URI, values);
	}
}
