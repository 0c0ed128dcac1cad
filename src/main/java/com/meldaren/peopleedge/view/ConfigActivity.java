/*
 * Lets the user assign a contact to each of five slots and clear any slot again, then refreshes
 * the edge panel to match. Each slot's contact ID and phone are stored through AppPreferences
 * under the slot index 0 to 4. Tapping an avatar opens the system contact picker with the slot
 * index as request code, and onActivityResult uses that code to save the pick. updateUI reads all
 * five slots back, fills the avatar, name and number views, and ends with updateCocktail. A delete
 * button stores "-1" for both values, resets that slot's views in place and refreshes the panel.
 */
package com.meldaren.peopleedge.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldaren.peopleedge.R;
import com.meldaren.peopleedge.controller.AppPreferences;
import com.meldaren.peopleedge.controller.ContactManager;
import com.meldaren.peopleedge.controller.Controller;
import com.meldaren.peopleedge.model.ModelContact;
import com.meldaren.peopleedge.provider.CocktailPanelProvider;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager;

import java.util.ArrayList;

// Config activity
public class ConfigActivity extends Activity implements View.OnClickListener{

	private static final String TAG = "ConfigActivity";

	/**
	 * One avatar view per slot; each shows the contact photo and is the tap target that opens the
	 * picker for its slot.
	 */
	private ImageView mBtn1, mBtn2, mBtn3, mBtn4, mBtn5;
	private TextView mTxtPhone1, mTxtPhone2, mTxtPhone3, mTxtPhone4, mTxtPhone5;
	private TextView mTxtName1, mTxtName2, mTxtName3, mTxtName4, mTxtName5;
	/**
	 * Delete buttons, one per slot, that return their slot to the empty placeholder state.
	 */
	private ImageButton mBtnDelete1, mBtnDelete2, mBtnDelete3, mBtnDelete4, mBtnDelete5;
	
	private Context mContext;
	/**
	 * Rebuilt on every updateUI call; element i always corresponds to slot i, so it holds exactly
	 * five entries afterwards.
	 */
	private ArrayList<ModelContact> mListContact;
	private AppPreferences mPreferences;
	
	// Open Picker Contact in Device
	static final int PICK_CONTACT = 1;

	ModelContact contact;

	/**
	 * Views must be found and listeners attached before updateUI runs, because updateUI writes
	 * straight into these fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config);

		mContext = this;
		mPreferences = AppPreferences.getInstance(mContext);
		
		mListContact = new ArrayList<>();
		
		mBtn1 = findViewById(R.id.imgBtnAvt1);
		mBtn2 = findViewById(R.id.imgBtnAvt2);
		mBtn3 = findViewById(R.id.imgBtnAvt3);
		mBtn4 = findViewById(R.id.imgBtnAvt4);
		mBtn5 = findViewById(R.id.imgBtnAvt5);

		mTxtPhone1 = findViewById(R.id.txtPhone1);
		mTxtPhone2 = findViewById(R.id.txtPhone2);
		mTxtPhone3 = findViewById(R.id.txtPhone3);
		mTxtPhone4 = findViewById(R.id.txtPhone4);
		mTxtPhone5 = findViewById(R.id.txtPhone5);

		mTxtName1 = findViewById(R.id.txtName1);
		mTxtName2 = findViewById(R.id.txtName2);
		mTxtName3 = findViewById(R.id.txtName3);
		mTxtName4 = findViewById(R.id.txtName4);
		mTxtName5 = findViewById(R.id.txtName5);
		
		mBtnDelete1 = findViewById(R.id.imgBtnDelete1);
		mBtnDelete2 = findViewById(R.id.imgBtnDelete2);
		mBtnDelete3 = findViewById(R.id.imgBtnDelete3);
		mBtnDelete4 = findViewById(R.id.imgBtnDelete4);
		mBtnDelete5 = findViewById(R.id.imgBtnDelete5);
		
		mBtnDelete1.setOnClickListener(this);
		mBtnDelete2.setOnClickListener(this);
		mBtnDelete3.setOnClickListener(this);
		mBtnDelete4.setOnClickListener(this);
		mBtnDelete5.setOnClickListener(this);

		mBtn1.setOnClickListener(this);
		mBtn2.setOnClickListener(this);
		mBtn3.setOnClickListener(this);
		mBtn4.setOnClickListener(this);
		mBtn5.setOnClickListener(this);
		
		updateUI();
	}

	// Here is Override method of this class
	@Override
	public void onClick(View view) {
		// Avatar taps launch ACTION_PICK on Contacts with a request code equal to the slot index.
		// For example, avatar 3 uses code 2, and onActivityResult passes that code unchanged to
		// saveIDContact as the slot.
		int id = view.getId();
		switch (id) {
		case R.id.imgBtnAvt1:
			Intent pickContactIntent1 = new Intent(
					Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(pickContactIntent1, 0);
			break;
		case R.id.imgBtnAvt2:
			Intent pickContactIntent2 = new Intent(
					Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(pickContactIntent2, 1);

			break;
		case R.id.imgBtnAvt3:
			Intent pickContactIntent3 = new Intent(
					Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(pickContactIntent3, 2);

			break;
		case R.id.imgBtnAvt4:
			Intent pickContactIntent4 = new Intent(
					Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(pickContactIntent4, 3);

			break;
		case R.id.imgBtnAvt5:
			Intent pickContactIntent5 = new Intent(
					Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(pickContactIntent5, 4);

			break;
		// Each delete case restores the slot drawable and placeholder texts, then stores "-1" for
		// ID and phone, the value updateUI treats as an empty slot. It calls updateCocktail itself
		// because updateUI is not run here.
		case R.id.imgBtnDelete1:
			mBtn1.setImageResource(R.drawable.cir1_new);
			mTxtPhone1.setText("Phone Number");
			mTxtName1.setText("Select Contact");
			AppPreferences.getInstance(mContext).saveIDContact(0, "-1", "-1");
			updateCocktail();
			break;
		case R.id.imgBtnDelete2:
			mBtn2.setImageResource(R.drawable.cir2_new);
			mTxtPhone2.setText("Phone Number");
			mTxtName2.setText("Select Contact");
			AppPreferences.getInstance(mContext).saveIDContact(1, "-1", "-1");
			updateCocktail();
			break;
		case R.id.imgBtnDelete3:
			mBtn3.setImageResource(R.drawable.cir3_new);
			mTxtPhone3.setText("Phone Number");
			mTxtName3.setText("Select Contact");
			AppPreferences.getInstance(mContext).saveIDContact(2, "-1", "-1");
			updateCocktail();
			break;
		case R.id.imgBtnDelete4:
			mBtn4.setImageResource(R.drawable.cir4_new);
			mTxtPhone4.setText("Phone Number");
			mTxtName4.setText("Select Contact");
			AppPreferences.getInstance(mContext).saveIDContact(3, "-1", "-1");
			updateCocktail();
			break;
		case R.id.imgBtnDelete5:
			mBtn5.setImageResource(R.drawable.cir5_new);
			mTxtPhone5.setText("Phone Number");
			mTxtName5.setText("Select Contact");
			AppPreferences.getInstance(mContext).saveIDContact(4, "-1", "-1");
			updateCocktail();
			break;

		default:
			break;
		}
	}

	// Here is Override method of this class
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only a RESULT_OK pick changes anything, so a cancelled picker leaves the slot as it was.
		// id stays "" if the query returns no row.
		super.onActivityResult(requestCode, resultCode, data);
		String id = "";
		if (resultCode == Activity.RESULT_OK) {
			// Get the URI that points to the selected contact
			Uri contactUri = data.getData();
			// Queries the picked contact URI and reads the _ID column from its first row.
			Cursor c = managedQuery(contactUri, null, null, null, null);
			if (c.moveToFirst()) {
				id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
			}
			// requestCode doubles as the slot index. The number comes from ContactManager, which
			// is passed "-1" as the phone argument.
			AppPreferences.getInstance(mContext).saveIDContact(requestCode,
					id, ContactManager.getContactByID(mContext, id, "-1").getNumber());
			// Redraws all five slots and refreshes the panel with the new selection.
			updateUI();
		}
	}

	/**
	 * Masks a bitmap to a circle and returns null when bmp is null. It first draws an opaque
	 * circle centred on the bitmap with radius width/2 + 0.1, then draws the bitmap with SRC_IN so
	 * only pixels inside the circle survive. The radius follows width only: for a 200x100 bitmap
	 * the circle is centred at (100,50) with radius 100.1, so the corner (0,0), at distance about
	 * 111.8, is cut away while the middle of the top and bottom edges stays.
	 */
	public Bitmap getCroppedBitmap(Bitmap bmp) {
		Bitmap output = null;
		if (bmp != null) {
			try {
				output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
						Bitmap.Config.ARGB_8888);
			} catch (Exception e) {
			}
			Canvas canvas = new Canvas(output);
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());

			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setDither(true);
			// Starts fully transparent so everything outside the circle ends up transparent.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(Color.parseColor("#BAB399"));
			canvas.drawCircle(bmp.getWidth() / 2, bmp.getHeight() / 2,
					bmp.getWidth() / 2 + 0.1f, paint);
			// SRC_IN keeps source pixels only where the destination, the circle, is already drawn.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bmp, rect, rect, paint);
		}

		return output;
	}
	
	/**
	 * Single-element array reused on each refresh to carry the one panel ID expected by onUpdate.
	 */
	int [] cocktailIds = new int [1]; // Only one Cocktail

	/**
	 * Takes the current panel ID from Controller and calls the provider's onUpdate directly with
	 * the SlookCocktailManager. Nothing happens when getInstance returns null.
	 */
	private void updateCocktail() {
		Controller mController = Controller.getInstance(mContext);
		if (mController!= null){
			cocktailIds[0] = mController.getmCocktailID();
			CocktailPanelProvider cocktailPanelProvider = new CocktailPanelProvider();
			cocktailPanelProvider.onUpdate(mContext, SlookCocktailManager.getInstance(mContext), cocktailIds);
		}
	}
	
	/**
	 * Builds one contact per slot from the stored ID and phone.
	 */
	private void updateUI() {
		mListContact.clear();
		for (int i = 0; i < 5; i++) {
			mListContact.add(ContactManager.getContactByID(mContext, AppPreferences.getInstance(mContext).getIDContact(i), AppPreferences.getInstance(mContext).getPhoneContact(i)));
		}
		// A slot is shown only when its ID is non-null, non-empty and not "-1". Otherwise its
		// views keep whatever they currently show: the layout defaults or the placeholders set by
		// a delete.
		if (mListContact.get(0).getId() != null && !mListContact.get(0).getId().equals("") && !mListContact.get(0).getId().equals("-1")) {
			mBtn1.setImageBitmap(getCroppedBitmap(ContactManager.getContactPhoto(mContext, mListContact.get(0).getId())));
			mTxtPhone1.setText(mListContact.get(0).getNumber());
			mTxtName1.setText(mListContact.get(0).getName());
		}

		if (mListContact.get(1).getId() != null && !mListContact.get(1).getId().equals("") && !mListContact.get(1).getId().equals("-1")) {
			mBtn2.setImageBitmap(getCroppedBitmap(ContactManager.getContactPhoto(mContext, mListContact.get(1).getId())));
			mTxtPhone2.setText(mListContact.get(1).getNumber());
			mTxtName2.setText(mListContact.get(1).getName());

		}
		if (mListContact.get(2).getId() != null && !mListContact.get(2).getId().equals("") && !mListContact.get(2).getId().equals("-1")) {
			mBtn3.setImageBitmap(getCroppedBitmap(ContactManager.getContactPhoto(mContext, mListContact.get(2).getId())));
			mTxtPhone3.setText(mListContact.get(2).getNumber());
			mTxtName3.setText(mListContact.get(2).getName());

		}
		if (mListContact.get(3).getId() != null && !mListContact.get(3).getId().equals("") && !mListContact.get(3).getId().equals("-1")) {
			mBtn4.setImageBitmap(getCroppedBitmap(ContactManager.getContactPhoto(mContext, mListContact.get(3).getId())));
			mTxtPhone4.setText(mListContact.get(3).getNumber());
			mTxtName4.setText(mListContact.get(3).getName());

		}
		if (mListContact.get(4).getId() != null && !mListContact.get(4).getId().equals("") && !mListContact.get(4).getId().equals("-1")) {
			mBtn5.setImageBitmap(getCroppedBitmap(ContactManager.getContactPhoto(mContext, mListContact.get(4).getId())));
			mTxtPhone5.setText(mListContact.get(4).getNumber());
			mTxtName5.setText(mListContact.get(4).getName());
		}
		
		Log.d(TAG, "zorro before update : id :" + Controller.getInstance(mContext).getmCocktailID());
		// Runs after the views are filled so the panel matches the saved slots.
		updateCocktail();
	}
}
