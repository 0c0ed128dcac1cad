/*
 * Reads contacts from the Android contacts provider into ModelContact objects, loads contact
 * photos as Bitmaps and inserts new contacts. The three readers run the same steps: a Contacts
 * query, then for each row with a phone number a second Phone query by contact id, and a ringtone
 * resolved to a file path through the media data column, falling back to the default ringtone.
 * getContactByID adds a recovery path: when the saved id finds no row,
 * fetchContactIdFromPhoneNumber maps the saved number to a current id and the method calls itself.
 * Errors are mostly caught and turn into null, empty or partly filled results.
 */
package com.meldaren.peopleedge.controller;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.provider.MediaStore;
import android.util.Log;

import com.meldaren.peopleedge.R;
import com.meldaren.peopleedge.model.ModelContact;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ContactManager {

	/**
	 * Opens the contact's DISPLAY_PHOTO sub-URI for the full-size photo; returns null for a null
	 * or empty id or when opening throws IOException, while a non-numeric id throws
	 * NumberFormatException from Long.valueOf, which is not caught.
	 */
	public static Bitmap getDisplayPhoto(Context mContext, String contactId){
		Bitmap bitmap=null;
		if(contactId!=null && !contactId.equals("")){
			long contact = Long.valueOf(contactId);
			Uri displayPhotoUri = Uri.withAppendedPath(
					ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact),
					ContactsContract.Contacts.Photo.DISPLAY_PHOTO);

			try {
				AssetFileDescriptor fd = mContext.getContentResolver().openAssetFileDescriptor(
						displayPhotoUri, "r");
				bitmap = BitmapFactory.decodeStream(fd.createInputStream());
				fd.close();
			} catch (IOException e) {}
		}
		return bitmap;
	}
	
	@SuppressWarnings("resource")
	public static Bitmap getContactPhoto(Context mContext, String contactID){
		InputStream inputStream = null;
		Bitmap photo = null;
		try {
			inputStream = ContactsContract.Contacts.openContactPhotoInputStream(mContext.getContentResolver(),
		  			ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, new Long(contactID)));	 
			 if (inputStream != null) {
				 photo = BitmapFactory.decodeStream(inputStream);
				 inputStream.close();
			  }
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the stream on the IOException path too, which the close inside the try never
			// reaches.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if(photo == null){
			Log.e("Hazard", "Hazard photo null");
			photo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.avdefault);
		}
		else{
			Log.e("Hazard", "Hazard photo ! null");
		}
        return photo;
    }

	/**
	 * Same steps as getContactPhoto, but hands back null when there is no photo instead of the
	 * default drawable.
	 */
	public static Bitmap getContactPhotoForMain(Context mContext, String contactID){
		InputStream inputStream = null;
		Bitmap photo = null;
		try {
			inputStream = ContactsContract.Contacts.openContactPhotoInputStream(mContext.getContentResolver(),
		  			ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, new Long(contactID)));	 
			 if (inputStream != null) {
				 photo = BitmapFactory.decodeStream(inputStream);
				 inputStream.close();
			  }
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
        return photo;
    }
	
	/**
	 * A null or empty id gives ModelContact.getDefault(). A row matching the stored id fills the
	 * model; when none does, the contact found through the saved number fills it, and the default
	 * stands when none is found. On any error an unfilled ModelContact is returned.
	 */
	public static ModelContact getContactByID(Context mContext, String idContact, String phonenumber){
		if(idContact == null || idContact.equals("")){
			return ModelContact.getDefault();
		}
		ModelContact mContact = new ModelContact();
		ContentResolver mContentResolver = mContext.getContentResolver();
		Cursor cur = null;
		try {
			cur = mContentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, 
					ContactsContract.Contacts._ID + " = ?", new String[] {idContact}, null);
			// An empty or null cursor means the stored id no longer matches any contact, which
			// sends control to the phone-number lookup below.
			if (cur != null && cur.getCount() > 0) {
				Log.e("Hazard", "Hazard getContactByID: "+idContact+" - "+phonenumber+" - OK id");
				// The filter is on the _ID key, so at most one row matches and mContact is filled
				// once.
				while (cur.moveToNext()) {
					String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
					mContact.setId(id);
					
					String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					mContact.setName(name);
					
					String ringtone = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.CUSTOM_RINGTONE));
					// CUSTOM_RINGTONE holds a URI string; it is turned into a file path, and a
					// contact with none gets the system default ringtone's path instead.
					if(ringtone == null) ringtone = getDefaultRingtone(mContext); else ringtone = getRealPathFromURI(mContext, Uri.parse(ringtone));
					mContact.setRingtone(ringtone);
					
					// HAS_PHONE_NUMBER is read as a string and parsed; "0" skips the Phone query,
					// leaving the number unset.
					if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
						Cursor pCur = null;
						try{
							pCur = mContentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
							// Each row overwrites the number and the loop stops at the first
							// super-primary one, so rows A(0), B(1), C(0) give B, and A(0), C(0)
							// give C, the last seen.
							while (pCur != null && pCur.moveToNext()) {
								String phone = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
								int isDefaultContact = pCur.getInt(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.IS_SUPER_PRIMARY));
								mContact.setNumber(phone);
								if(isDefaultContact == 1) break;
							}
							pCur.close();
						}
						catch (Exception e) {
							Log.d("", "getContactByID e: "+e.toString());
						}
						finally{
							if(pCur != null){
								pCur.close();
							}
						}
					}
					
				}
			}
			else{
				// Looks the contact up again by its saved phone number when the stored id finds no
				// row; no match gives the default.
				String contactId = fetchContactIdFromPhoneNumber(mContext, phonenumber);
				// The recursive call builds a fresh ModelContact that replaces the empty one
				// created above.
				mContact = getContactByID(mContext, contactId, phonenumber);
				Log.e("Hazard", "Hazard getContactByID: "+idContact+" - "+phonenumber+" - lost id");
			}
		} catch(Exception e){
			
		}
		finally{
			if(cur != null){
				cur.close();
			}
		}
		return mContact;
	}
	
	/**
	 * Returns one ModelContact per contact that has a phone number; contacts without one are never
	 * added, and a failed or empty query gives an empty list.
	 */
	public static ArrayList<ModelContact> readContacts(Context mContext){
		Log.e("Hazard", "Hazard readcontact");
		ArrayList<ModelContact> mContacts = new ArrayList<ModelContact>();
		ContentResolver cr = mContext.getContentResolver();
		Cursor cur = null;
		try {
			cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
			if (cur != null && cur.getCount() > 0) {
				while (cur.moveToNext()) {
					ModelContact mContact = new ModelContact();
					String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
					mContact.setId(id);
					
					String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					mContact.setName(name);
					
					String ringtone = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.CUSTOM_RINGTONE));
					if(ringtone == null) ringtone = getDefaultRingtone(mContext); else ringtone = getRealPathFromURI(mContext, Uri.parse(ringtone));
					mContact.setRingtone(ringtone);
					
					if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
						Cursor pCur = null;
						try{
							pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
							while (pCur != null && pCur.moveToNext()) {
								String phone = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
								int isDefaultContact = pCur.getInt(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.IS_SUPER_PRIMARY));
								mContact.setNumber(phone);
								if(isDefaultContact == 1) break;
							}
							pCur.close();
							// The add sits inside the Phone-query try, so a contact whose phone
							// query throws is dropped rather than added without a number.
							mContacts.add(mContact);
						}
						catch (Exception e) {}
						finally{
							if(pCur != null){
								pCur.close();
							}
						}
					}
					
				}
			}
		} catch(Exception e){
			
		}
		finally{
			if(cur != null){
				cur.close();
			}
		}
		return mContacts;
	}
	
	/**
	 * Same steps as readContacts, limited to rows whose starred column is "1".
	 */
	public static ArrayList<ModelContact> readFavoriteContacts(Context mContext){
		ArrayList<ModelContact> mContacts = new ArrayList<ModelContact>();
		ContentResolver cr = mContext.getContentResolver();
		Cursor cur = null;
		try {
			cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, "starred=?", new String[]{"1"}, null);
			if (cur != null && cur.getCount() > 0) {
				while (cur.moveToNext()) {
					ModelContact mContact = new ModelContact();
					String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
					mContact.setId(id);
					
					String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					mContact.setName(name);
					
					String ringtone = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.CUSTOM_RINGTONE));
					if(ringtone == null) ringtone = getDefaultRingtone(mContext); else ringtone = getRealPathFromURI(mContext, Uri.parse(ringtone));
					mContact.setRingtone(ringtone);
					
					if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
						Cursor pCur = null;
						try{
							pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
							while (pCur != null && pCur.moveToNext()) {
								String phone = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
								int isDefaultContact = pCur.getInt(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.IS_SUPER_PRIMARY));
								mContact.setNumber(phone);
								if(isDefaultContact == 1) break;
							}
							pCur.close();
							mContacts.add(mContact);
						}
						catch (Exception e) {}
						finally{
							if(pCur != null){
								pCur.close();
							}
						}
					}
				}
			}
		} catch (Exception e){
			
		}
		finally{
			if(cur != null){
				cur.close();
			}
		}
		return mContacts;
	}
	
	/**
	 * Resolves the system's default ringtone URI to a file path; gives null when that URI cannot
	 * be queried for a data column.
	 */
	private static String getDefaultRingtone(Context context){
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        return getRealPathFromURI(context, uri);
	}
	
	@SuppressWarnings("deprecation")
	private static String getRealPathFromURI(Context context, Uri contentUri) {
	    Cursor cursor = null;
	    try { 
	        String[] proj = { MediaStore.Images.Media.DATA };
	        cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
	        if(cursor == null) return null;
	        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	        cursor.moveToFirst();
	        return cursor.getString(column_index);
	    } catch(Exception e){
	    	
	    }
	    finally{
	    	if(cursor != null){
		    	cursor.close();
	        }
	    }
	    return null;
	}
	
	public static String fetchContactIdFromPhoneNumber(Context mContext, String phoneNumber) {
		  // Uri.encode keeps characters such as "+" or "#" in a number from breaking the path
		  // segment of the PhoneLookup filter URI.
		  Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		  Cursor cursor = null; 
		  String contactId = "";
		  try {
			  cursor = mContext.getContentResolver().query(
						uri, new String[] { ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID }, null, null, null);
			  if (cursor == null) {
			         return "";
		  }
		  
		   // With several contacts matching the number, the loop keeps the last row's id; with
		   // none, contactId stays "", which makes getContactByID return the default.
		   if (cursor.moveToFirst()) {
		            do {
		                 contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
		     } while (cursor.moveToNext());
		  }
		  return contactId;
		  } catch(Exception e){
			  
		  }finally{
			  if (cursor!=null) {
			         cursor.close();
				}
		  }
			return contactId;
	}

	/**
	 * Inserts a new contact as a three-step batch: a raw contact with null account type and name,
	 * then a phone row and a name row attached to it; failures are only printed and nothing tells
	 * the caller.
	 */
	public static void addContact(Context context, ModelContact mContact){
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(); 
		// Index 0, the position of the raw-contact insert, so both data rows take RAW_CONTACT_ID
		// from the id that first step produces when the batch runs.
		int rawContactInsertIndex = ops.size(); 
		ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI) 
				.withValue(RawContacts.ACCOUNT_TYPE, null) 
				.withValue(RawContacts.ACCOUNT_NAME, null) 
				.build()); 
		ops.add(ContentProviderOperation .newInsert(Data.CONTENT_URI) 
				.withValueBackReference(Phone.RAW_CONTACT_ID, rawContactInsertIndex) 
				.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
				.withValue(Phone.NUMBER, mContact.getNumber()) 
				.build()); 
		ops.add(ContentProviderOperation .newInsert(Data.CONTENT_URI) 
				.withValueBackReference(Phone.RAW_CONTACT_ID, rawContactInsertIndex) 
				.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
				.withValue(StructuredName.DISPLAY_NAME, mContact.getName()).build());
		// Asking the Contact provider to create a new contact 
		try { 
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops); 
		} catch (RemoteException e) { 
			e.printStackTrace(); 
		} catch (OperationApplicationException e) { 
			e.printStackTrace(); 
		}
	}
}
