/*
 * Shows a short-lived overlay with a message button above a call button for the contact slot
 * currently selected in Controller. onCreate builds the views, places the window according to the
 * slot and display rotation, and adds it through WindowManager. It then starts the slide
 * animations and schedules stopSelf after 2750 ms; onDestroy removes the overlay. Either button
 * reads the slot's number through AppPreferences and ContactManager, starts a call or SMS
 * activity, and stops the service early.
 */
package com.meldaren.peopleedge.view;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.meldaren.peopleedge.R;
import com.meldaren.peopleedge.controller.AppPreferences;
import com.meldaren.peopleedge.controller.ContactManager;
import com.meldaren.peopleedge.controller.Controller;

// Float Button Service
public class FloatButtonService extends Service {

	protected static final String TAG = "FloatButtonService";
	private WindowManager windowManager;
	WindowManager.LayoutParams mMessPara;
	WindowManager.LayoutParams mCallPara;
	/**
	 * Window parameters for the whole overlay: type, flags, gravity and the x/y position written
	 * by updatePara.
	 */
	WindowManager.LayoutParams mTotalPara;

	private ImageButton mBtnMess;
	private ImageButton mBtnCall;
	private LinearLayout mTotalView;
	private Context mContext;
	private Controller mController;
	private AppPreferences mPreferences;
	private ContactManager mContactManager;

	// Here is Override method of this class
	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}

	// Here is Override method of this class
	@Override
	public void onCreate() {

		super.onCreate();
		mContext = this;
		mController = Controller.getInstance(mContext);
		mPreferences = AppPreferences.getInstance(mContext);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// initView must run first, since it creates the buttons that initListener and
		// playAnimation use and adds the window.
		initView();
		initListener();
		playAnimation();
		autoStop();

	}

	/**
	 * The Handler is created on the thread running onCreate. After 2750 ms stopSelf triggers
	 * onDestroy, which removes the overlay, unless a button click stopped the service sooner.
	 */
	private void autoStop() {
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				stopSelf();
			}
		}, 2750);
	}

	private void initView() {
		mTotalView = new LinearLayout(mContext);
		mTotalView.setOrientation(LinearLayout.VERTICAL);
		mTotalView.setBackgroundResource(R.color.transparent);
		mBtnMess = new ImageButton(mContext);
		mBtnCall = new ImageButton(mContext);

		LinearLayout.LayoutParams totalParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mTotalView.setLayoutParams(totalParam);

		LinearLayout.LayoutParams btnMessParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mBtnMess.setLayoutParams(btnMessParam);
		mBtnMess.setBackgroundResource(R.drawable.mess);

		LinearLayout.LayoutParams btnCallParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A 27 px top margin separates the call button from the message button above it.
		btnCallParam.setMargins(0, 27, 0, 0);
		mBtnCall.setLayoutParams(btnCallParam);
		mBtnCall.setBackgroundResource(R.drawable.phone);

		mTotalView.addView(mBtnMess);
		mTotalView.addView(mBtnCall);

		// TYPE_PHONE places the layout above other apps. FLAG_NOT_FOCUSABLE leaves key input to
		// the window behind, and TRANSLUCENT lets the transparent background show through.
		mTotalPara = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);

		// With TOP|LEFT gravity, x and y are offsets from the top-left corner of the screen.
		mTotalPara.gravity = Gravity.TOP | Gravity.LEFT;

		// Position is set before addView so the window appears at the right spot on first show.
		updatePara();

		windowManager.addView(mTotalView, mTotalPara);
	}

	/**
	 * Picks a fixed x/y for slot index 0 to 4 and the current rotation, and swaps in that slot's
	 * numbered button drawables. ROTATION_0 uses the first pair. 90 and 270 share x and differ
	 * only in y (135 or 1000). 180 keeps y and sets x to 150. For example, slot 1 at ROTATION_270
	 * gives x 900 and y 1000. Any other index leaves x, y and the drawables unchanged.
	 */
	private void updatePara() {
		int index = mController.getCurrentContact();
		Display mDisplay = windowManager.getDefaultDisplay();
		final int orient = mDisplay.getOrientation();
		Log.d(TAG, "zorro mDisplay.getOrientation() : " + orient);
		switch (index) {
		case 0:
			mTotalPara.x = 1275;
			mTotalPara.y = 435;
			if (orient == Surface.ROTATION_90) {
				mTotalPara.x = 500;
				mTotalPara.y = 135;
			} else if (orient == Surface.ROTATION_270) {
				mTotalPara.x = 500;
				mTotalPara.y = 1000;
			} else if (orient == Surface.ROTATION_180) {
				mTotalPara.x = 150;
				mTotalPara.y = 435;
			}
			mBtnMess.setBackgroundResource(R.drawable.mess1);
			mBtnCall.setBackgroundResource(R.drawable.phone1);
			break;
		case 1:
			mTotalPara.x = 1275;
			mTotalPara.y = 785;
			if (orient == Surface.ROTATION_90) {
				mTotalPara.x = 900;
				mTotalPara.y = 135;
			} else if (orient == Surface.ROTATION_270) {
				mTotalPara.x = 900;
				mTotalPara.y = 1000;
			} else if (orient == Surface.ROTATION_180) {
				mTotalPara.x = 150;
				mTotalPara.y = 785;
			}
			mBtnMess.setBackgroundResource(R.drawable.mess2);
			mBtnCall.setBackgroundResource(R.drawable.phone2);
			break;
		case 2:
			mTotalPara.x = 1280;
			mTotalPara.y = 1175;
			if (orient == Surface.ROTATION_90) {
				mTotalPara.x = 1310;
				mTotalPara.y = 135;
			} else if (orient == Surface.ROTATION_270) {
				mTotalPara.x = 1310;
				mTotalPara.y = 1000;
			} else if (orient == Surface.ROTATION_180) {
				mTotalPara.x = 150;
				mTotalPara.y = 1175;
			}
			mBtnMess.setBackgroundResource(R.drawable.mess3);
			mBtnCall.setBackgroundResource(R.drawable.phone3);
			break;
		case 3:
			mTotalPara.x = 1275;
			mTotalPara.y = 1510;
			if (orient == Surface.ROTATION_90) {
				mTotalPara.x = 1710;
				mTotalPara.y = 135;
			} else if (orient == Surface.ROTATION_270) {
				mTotalPara.x = 1710;
				mTotalPara.y = 1000;
			} else if (orient == Surface.ROTATION_180) {
				mTotalPara.x = 150;
				mTotalPara.y = 1510;
			}
			mBtnMess.setBackgroundResource(R.drawable.mess4);
			mBtnCall.setBackgroundResource(R.drawable.phone4);
			break;
		case 4:
			mTotalPara.x = 1275;
			mTotalPara.y = 1885;
			if (orient == Surface.ROTATION_90) {
				mTotalPara.x = 2120;
				mTotalPara.y = 135;
			} else if (orient == Surface.ROTATION_270) {
				mTotalPara.x = 2120;
				mTotalPara.y = 1000;
			} else if (orient == Surface.ROTATION_180) {
				mTotalPara.x = 150;
				mTotalPara.y = 1885;
			}
			mBtnMess.setBackgroundResource(R.drawable.mess5);
			mBtnCall.setBackgroundResource(R.drawable.phone5);
			break;
		}
	}

	private void initListener() {
		// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
		mBtnCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The number is looked up at click time, so it follows whatever slot Controller
				// holds now.
				String phoneNumber = ContactManager.getContactByID(
						mContext,
						AppPreferences.getInstance(mContext).getIDContact(
								mController.getCurrentContact()),
						AppPreferences.getInstance(mContext).getPhoneContact(
								mController.getCurrentContact())).getNumber();
				Log.d(TAG, "zorro onClick : phoneNumber : " + phoneNumber);
				callIntent.setData(Uri.parse("tel:" + phoneNumber));
				startActivity(callIntent);
				// Stopping right after launching removes the overlay through onDestroy.
				stopSelf();
			}
		});
		mBtnMess.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phoneNumber = ContactManager.getContactByID(
						mContext,
						AppPreferences.getInstance(mContext).getIDContact(
								mController.getCurrentContact()),
						AppPreferences.getInstance(mContext).getPhoneContact(
								mController.getCurrentContact())).getNumber();
				Log.d(TAG, "zorro onClick : phoneNumber : " + phoneNumber);
				Intent smsIntent = new Intent(Intent.ACTION_VIEW);
				smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Targets the messaging app by MIME type and passes the number in the "address"
				// extra.
				smsIntent.setType("vnd.android-dir/mms-sms");
				smsIntent.putExtra("address", phoneNumber);
				startActivity(smsIntent);
				stopSelf();
			}
		});
	}

	/**
	 * Call slides up and message slides down, both with zero start offset, so they run together.
	 */
	private void playAnimation() {
		Animation callAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.activity_slide_up);
		callAnimation.setStartOffset(0);
		mBtnCall.startAnimation(callAnimation);
		
		Animation messAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.activity_slide_down);
		messAnimation.setStartOffset(0);
		mBtnMess.startAnimation(messAnimation);
		
	}

	// Here is Override method of this class
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the overlay only if initView created it.
		if (mTotalView != null) {
			windowManager.removeView(mTotalView);
		}
	}
}
