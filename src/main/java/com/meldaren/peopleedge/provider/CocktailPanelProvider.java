/*
 * Drives a Samsung cocktail (edge) panel that shows five contact slots and a settings button.
 * onUpdate and onVisibilityChanged build a fresh RemoteViews from the quick_contact_panel layout
 * and fill it in updateUI from the contact IDs stored in AppPreferences. onUpdate also attaches a
 * click handler to each button. Each handler is a broadcast back to this provider with its own
 * action string. onReceive maps that action to a slot index. setIntent records the slot in the
 * Controller singleton and then starts FloatButtonService for a filled slot or ConfigActivity for
 * an empty one. After handling a click, onReceive rebuilds the panel through onUpdate, but only
 * once onVisibilityChanged has recorded a panel ID.
 */
package com.meldaren.peopleedge.provider;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;
import android.widget.RemoteViews;

import com.meldaren.peopleedge.R;
import com.meldaren.peopleedge.controller.AppPreferences;
import com.meldaren.peopleedge.controller.ContactManager;
import com.meldaren.peopleedge.controller.Controller;
import com.meldaren.peopleedge.view.ConfigActivity;
import com.meldaren.peopleedge.view.FloatButtonService;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailProvider;

public class CocktailPanelProvider extends SlookCocktailProvider {

	private static final String TAG = "CocktailPanelProvider";
	/**
	 * Static, so the ID set in onVisibilityChanged stays available in this process to later
	 * onReceive calls, even when they run on a different instance of this class.
	 */
	private static int mCocktailID;
	private static Controller mController;
	
    @Override
    public void onUpdate(Context context, SlookCocktailManager cocktailBarManager, int[] cocktailIds) {
        Log.d(TAG, "zorro onUpdate CocktailSampleProvider");
        // The host replaces the whole panel with these views, so they carry the photos and names
        // as well as the click handlers.
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.quick_contact_panel);
        updateUI(context, mRemoteViews);
        setPendingIntent(context, mRemoteViews, R.id.btn_1);
        setPendingIntent(context, mRemoteViews, R.id.btn_2);
        setPendingIntent(context, mRemoteViews, R.id.btn_3);
        setPendingIntent(context, mRemoteViews, R.id.btn_4);
        setPendingIntent(context, mRemoteViews, R.id.btn_5);
        setPendingIntent(context, mRemoteViews, R.id.btn_setting);
        // Only the first ID is stored in Controller, and reading cocktailIds[0] means the array
        // must hold at least one ID.
        Controller.getInstance(context).setmCocktailID(cocktailIds[0]);
        // The same RemoteViews, already filled in and wired to its click handlers, is pushed to
        // every panel ID the host passed.
        for (int i = 0; i < cocktailIds.length; i++) {
        		Log.d(TAG, "zorro onUpdate cocktailIds : " + cocktailIds[i]);
            // Update cocktail panel
            cocktailBarManager.updateCocktail(cocktailIds[i], mRemoteViews);
        }
    }
 
    @Override
    public void onVisibilityChanged(Context context, int cocktailId, int visibility) {
        super.onVisibilityChanged(context, cocktailId, visibility);
        Log.d(TAG, "zorro onVisibilityChanged: cocktailId : " +  cocktailId);
        // This is the only place the static mCocktailID is set, and onReceive refreshes the panel
        // only when it is above zero.
        mCocktailID = cocktailId;
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.quick_contact_panel);
        // Only images and names are refreshed here. No click handlers are set on this RemoteViews,
        // so the buttons get them only from onUpdate.
        updateUI(context, mRemoteViews);
        SlookCocktailManager.getInstance(context).updateCocktail(cocktailId, mRemoteViews);
    }
    
    /**
     * Fills slots 0 to 4 in turn, matching btn_1..btn_5 and text1..text5. Each slot has three
     * cases: a null or empty stored ID leaves the slot as the layout defines it; "-1" shows the
     * numbered placeholder drawable button_cirN and the label "Add Contact"; any other ID shows
     * the contact's photo cropped to a circle and the name ContactManager finds for that ID and
     * the stored phone.
     */
    private void updateUI(Context context,  RemoteViews remoteViews){
    	 Log.d("zorro", "zorro updateUI Edge ");
    	 
		
		  // The null and empty checks come before equals("-1"), so a missing preference never
		  // reaches the inner branch. The preference is read again on each use rather than cached.
		  if ((AppPreferences.getInstance(context).getIDContact( 0) !=
		 null)
		 && !AppPreferences.getInstance(context).getIDContact( 0).equals("")){
		  if(!AppPreferences.getInstance(context).getIDContact(0).equals("-1")){
		  // If getContactPhoto returns null, getCroppedBitmap also returns null, and that null is
		  // what gets set on the image view.
		  remoteViews.setImageViewBitmap(R.id.btn_1,
		  getCroppedBitmap(ContactManager.getContactPhoto(context,
		  AppPreferences.getInstance(context).getIDContact( 0))));
		  remoteViews.setTextViewText(R.id.text1,
		  ContactManager.getContactByID(context,
		  AppPreferences.getInstance(context).getIDContact( 0),
		  AppPreferences.getInstance(context).getPhoneContact(0)).getName()); }
		  else { remoteViews.setImageViewBitmap( R.id.btn_1,
		  BitmapFactory.decodeResource(context.getResources(),
		  R.drawable.button_cir1)); remoteViews.setTextViewText( R.id.text1,
		  "Add Contact"); } }
		  
		  // Slot 1 follows the same three cases, using btn_2, text2 and the button_cir2
		  // placeholder.
		  if ((AppPreferences.getInstance(context).getIDContact( 1) !=
		  null) &&
		  !AppPreferences.getInstance(context).getIDContact(1).equals("")){
		  if(!AppPreferences.getInstance(context).getIDContact(1).equals("-1")){
		  remoteViews.setImageViewBitmap(R.id.btn_2,
		  getCroppedBitmap(ContactManager.getContactPhoto(context,
		  AppPreferences.getInstance(context).getIDContact( 1))));
		  remoteViews.setTextViewText(R.id.text2,
		  ContactManager.getContactByID(context,
		  AppPreferences.getInstance(context).getIDContact( 1),
		  AppPreferences.getInstance(context).getPhoneContact(1)).getName()); }
		  else { remoteViews.setImageViewBitmap( R.id.btn_2,
		  BitmapFactory.decodeResource(context.getResources(),
		  R.drawable.button_cir2)); remoteViews.setTextViewText( R.id.text2,
		  "Add Contact"); } }
		  
		  // Slot 2, using btn_3, text3 and button_cir3.
		  if ((AppPreferences.getInstance(context).getIDContact( 2) !=
		  null) &&
		  !AppPreferences.getInstance(context).getIDContact(2).equals("")){
		  if(!AppPreferences.getInstance(context).getIDContact(2).equals("-1")){
		  remoteViews.setImageViewBitmap(R.id.btn_3,
		  getCroppedBitmap(ContactManager.getContactPhoto(context,
		  AppPreferences.getInstance(context).getIDContact( 2))));
		  remoteViews.setTextViewText(R.id.text3,
		  ContactManager.getContactByID(context,
		  AppPreferences.getInstance(context).getIDContact( 2),
		  AppPreferences.getInstance(context).getPhoneContact(2)).getName()); }
		  else { remoteViews.setImageViewBitmap( R.id.btn_3,
		  BitmapFactory.decodeResource(context.getResources(),
		  R.drawable.button_cir3)); remoteViews.setTextViewText( R.id.text3,
		  "Add Contact"); } }
		  
		  // Slot 3, using btn_4, text4 and button_cir4.
		  if ((AppPreferences.getInstance(context).getIDContact( 3) !=
		  null) &&
		  !AppPreferences.getInstance(context).getIDContact(3).equals("")){
		  if(!AppPreferences.getInstance(context).getIDContact(3).equals("-1")){
		  remoteViews.setImageViewBitmap(R.id.btn_4,
		  getCroppedBitmap(ContactManager.getContactPhoto(context,
		  AppPreferences.getInstance(context).getIDContact( 3))));
		  remoteViews.setTextViewText(R.id.text4,
		  ContactManager.getContactByID(context,
		  AppPreferences.getInstance(context).getIDContact( 3),
		  AppPreferences.getInstance(context).getPhoneContact(3)).getName()); }
		  else { remoteViews.setImageViewBitmap( R.id.btn_4,
		  BitmapFactory.decodeResource(context.getResources(),
		  R.drawable.button_cir4)); remoteViews.setTextViewText( R.id.text4,
		  "Add Contact"); } }
		  
		  // Slot 4, using btn_5, text5 and button_cir5.
		  if ((AppPreferences.getInstance(context).getIDContact( 4) !=
		  null) &&
		  !AppPreferences.getInstance(context).getIDContact(4).equals("")){
		  if(!AppPreferences.getInstance(context).getIDContact(4).equals("-1")){
		  remoteViews.setImageViewBitmap(R.id.btn_5,
		  getCroppedBitmap(ContactManager.getContactPhoto(context,
		  AppPreferences.getInstance(context).getIDContact( 4))));
		  remoteViews.setTextViewText(R.id.text5,
		  ContactManager.getContactByID(context,
		  AppPreferences.getInstance(context).getIDContact( 4),
		  AppPreferences.getInstance(context).getPhoneContact(4)).getName()); }
		  else { remoteViews.setImageViewBitmap( R.id.btn_5,
		  BitmapFactory.decodeResource(context.getResources(),
		  R.drawable.button_cir5)); remoteViews.setTextViewText( R.id.text5,
		  "Add Contact"); } }
		 
    }
   
    SlookCocktailManager mCocktailBarManager;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("zorro", "zorro onReceive CocktailSampleProvider");

        // The superclass call comes first, so the SDK's own panel broadcasts are still dispatched
        // to onUpdate and the other callbacks before the click actions are checked.
        super.onReceive(context, intent);
        String action = intent.getAction();

        // Each button action maps to a zero-based slot index. For example, "click2Btn3" leads to
        // setIntent(context, 2), which reads preference slot 2, the one shown on btn_3.
        if(action.equals(ACTION_CLICK_1)){
        	setIntent(context, 0);
        }else if (action.equals(ACTION_CLICK_2))
		{
			setIntent(context,1);
		}else if (action.equals(ACTION_CLICK_3))
		{
			setIntent(context,2);
		}else if (action.equals(ACTION_CLICK_4))
		{
			setIntent(context,3);
		}else if (action.equals(ACTION_CLICK_5))
		{
			setIntent(context,4);
		}else if (action.equals(ACTION_CLICK_SETTING)) {
			Log.d("zorro", "zorro onReceive ACTION_CLICK_SETTING");
			Intent intent2 = new Intent(context, ConfigActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an Activity,
			// and startActivity from such a context requires a new task.
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent2);
		}
        
        // This runs after every broadcast, clicks or not, and redraws the panel with fresh data
        // and click handlers. Zero, the field's initial value, means no panel ID is known yet, so
        // nothing is redrawn.
        if (mCocktailID > 0) {
        	int[] cocktailIds = {mCocktailID};
	        onUpdate(context, SlookCocktailManager.getInstance(context), cocktailIds);
        }
    }
 
    /**
     * pos is a slot index from 0 to 4, as passed by onReceive.
     */
    private void setIntent(Context context, int pos){
    	Log.d("zorro", "zorro onReceive ACTION_CLICK : " + pos);
		Log.d("zorro", "zorro onReceive ACTION_CLICK contact id: " + AppPreferences.getInstance(context).getIDContact(pos));
		// The slot is stored in the Controller singleton before anything is started, so the tapped
		// index is already available from there when FloatButtonService or ConfigActivity runs.
		Controller.getInstance(context).saveCurrentContact(pos);
		// A slot counts as filled only when its stored ID is not null, not empty and not "-1".
		// These are the same cases in which updateUI shows a real contact.
		if((AppPreferences.getInstance(context).getIDContact(pos) != null) && !AppPreferences.getInstance(context).getIDContact(pos).equals("")
				&& !AppPreferences.getInstance(context).getIDContact(pos).equals("-1")){
			Log.d("zorro", "zorro onReceive ACTION_CLICK khac -1");
			// A filled slot starts FloatButtonService.
			Intent intent1 = new Intent(context, FloatButtonService.class);
        	context.startService(intent1);
		}else{
			Log.d("zorro", "zorro onReceive ACTION_CLICK bang null");
			// An empty or placeholder slot opens ConfigActivity in a new task, so the user can
			// choose a contact.
			Intent intent2 = new Intent(context, ConfigActivity.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent2);
		}
		
    }
   
    @Override
    public void onEnabled(Context context) {
        Log.d("zorro", "zorro onEnabled CocktailSampleProvider");
        super.onEnabled(context);
    }
    static final int PICK_CONTACT=1;
    
    /**
     * These strings are the actions of the self-broadcasts made in getPendingSelfIntent, and
     * onReceive compares against them. Changing one means changing both uses.
     */
    private static final String ACTION_CLICK_1 = "click2Btn1";
    private static final String ACTION_CLICK_2 = "click2Btn2";
    private static final String ACTION_CLICK_3 = "click2Btn3";
    private static final String ACTION_CLICK_4 = "click2Btn4";
    private static final String ACTION_CLICK_5 = "click2Btn5";
    private static final String ACTION_CLICK_SETTING = "setting";
    /**
     * Binds one button ID to its action. An ID not in the switch gets no click handler.
     */
    private void setPendingIntent(Context context, RemoteViews rv, int resId) {
        Log.d(TAG, "zorro resId :" + resId);
        
        switch (resId) {
        	case R.id.btn_setting:
        		Log.d(TAG, "zorro button setting");
                rv.setOnClickPendingIntent(resId, getPendingSelfIntent(context, ACTION_CLICK_SETTING));
                break;
            case R.id.btn_1:
            	Log.d(TAG, "zorro button 1");
                rv.setOnClickPendingIntent(resId, getPendingSelfIntent(context, ACTION_CLICK_1));
                break;
            case R.id.btn_2:
            	Log.d(TAG, "zorro button 2");
                rv.setOnClickPendingIntent(resId, getPendingSelfIntent(context, ACTION_CLICK_2));
                break;
            case R.id.btn_3:
            	Log.d(TAG, "zorro button 3");
                rv.setOnClickPendingIntent(resId, getPendingSelfIntent(context, ACTION_CLICK_3));
                break;
            case R.id.btn_4:
            	Log.d(TAG, "zorro button 4");
                rv.setOnClickPendingIntent(resId, getPendingSelfIntent(context, ACTION_CLICK_4));
                break;
            case R.id.btn_5:
            	Log.d(TAG, "zorro button 5");
                rv.setOnClickPendingIntent(resId, getPendingSelfIntent(context, ACTION_CLICK_5));
                break;
           
        }
       
    }
    // Crops the bitmap to a circle.
    public Bitmap getCroppedBitmap(Bitmap bmp) {
    	  // Stays null when the input is null, so a missing photo yields a null bitmap.
    	  Bitmap output = null;
    	  if(bmp != null)
    	  {
    		  try {
    			  // ARGB_8888 keeps an alpha channel, which the circular mask needs for
    			  // transparent corners.
    			  output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),Bitmap.Config.ARGB_8888);
    		  } catch (Exception e) {
    		  }
    		  Canvas canvas = new Canvas(output);

    		  Paint paint = new Paint();
    		  Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());

    		  paint.setAntiAlias(true);
    		  paint.setFilterBitmap(true);
    		  paint.setDither(true);
    		  // Clears the new bitmap to fully transparent, so everything outside the circle stays
    		  // see-through.
    		  canvas.drawARGB(0, 0, 0, 0);
    		  // The circle's colour does not show in the result: with SRC_IN only the circle's
    		  // alpha is used, and the photo supplies the colour.
    		  paint.setColor(Color.parseColor("#BAB399"));
    		  // The centre and radius are worked from the width and height. For a 100×100 photo
    		  // the centre is (50.7, 50.7) and the radius 50.1, so the circle reaches the edges.
    		  // The division is integer, so a width of 101 also gives a radius of 50.1.
    		  canvas.drawCircle((bmp.getWidth()/2) + 0.7f, (bmp.getHeight()/2)+0.7f, bmp.getWidth()/2+0.1f, paint);
    		  // SRC_IN draws the photo only where the circle already has alpha, which clips it to
    		  // the circle.
    		  paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    		  // Source and destination rectangles are the same full-size rect, so the photo is
    		  // drawn 1:1 without scaling.
    		  canvas.drawBitmap(bmp, rect, rect, paint);
    	  }
    	   return output;
    	 }
    public Bitmap resizeBitmap(Bitmap src, int referWidth, int referHeight) {
        // Scales to exactly referWidth × referHeight with filtering on. The aspect ratio is not
        // kept, and a null input returns null.
        return ( (src != null) ? Bitmap.createScaledBitmap(src, referWidth, referHeight, true) : null);
    }
  
    
    protected PendingIntent getPendingSelfIntent(Context context, String action) {
        // Explicitly targets this provider class, so the broadcast comes back to this class's
        // onReceive.
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        // Every button uses request code 0 and flags 0. The PendingIntents still stay distinct
        // because their Intents differ in action, and Intent equality for PendingIntent matching
        // includes the action.
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }
}
