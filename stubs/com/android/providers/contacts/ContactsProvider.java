/*
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric
 * lacks: a small ContentProvider over SQLite that holds what is inserted and answers the uris the
 * app uses. Contacts (all, one, by selection), a contact's photo and display photo, phones by
 * contact, phone lookup by number, and inserts of raw contacts and their data rows, alone or in a
 * batch. One raw contact makes one contact, under the same _id. Register it with
 * Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY).
 */
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ContactsProvider extends ContentProvider {

	private static final int CONTACTS = 1, CONTACT = 2, PHOTO = 3, DISPLAY_PHOTO = 4, PHONES = 5, LOOKUP = 6,
			RAW_CONTACTS = 7, DATA = 8;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
		MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#", CONTACT);
		MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#/photo", PHOTO);
		MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#/display_photo", DISPLAY_PHOTO);
		MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
		MATCHER.addURI(ContactsContract.AUTHORITY, "phone_lookup/*", LOOKUP);
		MATCHER.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW_CONTACTS);
		MATCHER.addURI(ContactsContract.AUTHORITY, "data", DATA);
	}

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT,"
				+ " account_name TEXT, custom_ringtone TEXT, starred INTEGER NOT NULL DEFAULT 0)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
				+ " mimetype TEXT NOT NULL, data1 TEXT, is_super_primary INTEGER NOT NULL DEFAULT 0, data15 BLOB)");
		// Here each contact is exactly one raw contact under the same _id, named by its
		// structured-name data1; the phone's provider joins raw contacts into contacts with ids of
		// their own.
		db.execSQL("CREATE VIEW contacts AS SELECT r._id AS _id, r.custom_ringtone AS custom_ringtone,"
				+ " r.starred AS starred, (SELECT data1 FROM data d WHERE d.raw_contact_id = r._id AND d.mimetype = '"
				+ StructuredName.CONTENT_ITEM_TYPE + "') AS display_name, EXISTS (SELECT 1 FROM data d"
				+ " WHERE d.raw_contact_id = r._id AND d.mimetype = '" + Phone.CONTENT_ITEM_TYPE
				+ "') AS has_phone_number FROM raw_contacts r");
		db.execSQL("CREATE VIEW phones AS SELECT _id, raw_contact_id AS contact_id, data1, is_super_primary"
				+ " FROM data WHERE mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		switch (MATCHER.match(uri)) {
		case CONTACTS:
			return db.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
		case CONTACT:
			return db.query("contacts", projection, "_id = ?", new String[] {uri.getLastPathSegment()}, null, null, null);
		case PHOTO:
			return photoQuery(projection, uri.getPathSegments().get(1));
		case PHONES:
			return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
		case LOOKUP:
			return db.query("contacts", projection, "_id IN (SELECT contact_id FROM phones WHERE data1 = ?)",
					new String[] {uri.getLastPathSegment()}, null, null, sortOrder);
		default:
			return null;
		}
	}

	private Cursor photoQuery(String[] projection, String contactId) {
		return db.query("data", projection, "raw_contact_id = ? AND mimetype = ?",
				new String[] {contactId, Photo.CONTENT_ITEM_TYPE}, null, null, null);
	}

	/** The display photo is the stored photo, read through a file as the phone hands it out. */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		byte[] photo = null;
		if (MATCHER.match(uri) == DISPLAY_PHOTO) {
			try (Cursor c = photoQuery(new String[] {Photo.PHOTO}, uri.getPathSegments().get(1))) {
				if (c.moveToFirst()) photo = c.getBlob(0);
			}
		}
		if (photo == null) throw new FileNotFoundException(uri.toString());
		try {
			File file = File.createTempFile("display_photo", null, getContext().getCacheDir());
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(photo);
			}
			ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			file.delete();
			return fd;
		} catch (IOException e) {
			throw new FileNotFoundException(e.toString());
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = MATCHER.match(uri);
		if (match != RAW_CONTACTS && match != DATA) return null;
		return ContentUris.withAppendedId(uri, db.insert(match == RAW_CONTACTS ? "raw_contacts" : "data", null, values));
	}

	@Override
	public String getType(Uri uri) {
		// Always null here, whereas the phone's contacts provider gives each uri its MIME type.
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Changes nothing and returns 0; the phone's provider updates the matching rows and
		// returns their count.
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Deletes nothing and returns 0, unlike the phone's provider, which removes the matching
		// rows.
		return 0;
	}
}
