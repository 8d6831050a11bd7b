/*
 * Holds the game's shared constants and static helpers: tile sizing, move directions, the goal
 * value, preference keys and separators, tile colors, cell IDs, sharing, a progress dialog, ads,
 * analytics and toasts. All state is static. One progress dialog and the context it was built for
 * are kept between calls. Analytics calls do nothing until appAnalytics has been assigned
 * elsewhere.
 */
package com.symetra.classic2048;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;

public class Util {

	public final static String FONT_NAME = "BOOKOS.TTF";

	// tile property
	public final static int _FONT_SIZE = 25;
	public final static int _MARGIN = 7;
	public final static String _EMPTY_TEXT = "";

	public final static int _GOAL_VALUE = 2048;

	/**
	 * The four move directions are separate ints from 1 to 4, so callers can compare or switch on
	 * them.
	 */
	public final static int _LEFT = 1;
	public final static int _RIGHT = 2;
	public final static int _UP = 3;
	public final static int _DOWN = 4;
	public final static int _TileValue = 2;

	// hashmap where all the colors are stored
	private static HashMap<Integer, String> COLORS_MAP = new HashMap<Integer, String>();
	
	// Keys and delimiters for Shared Preferences 
	public static String BOARD_SIZE = "BOARD_SIZE";
	public static String SCORE = "SCORE";
	public static String BEST_SCORE = "BEST_SCORE";
	public static String NUMBERS = "NUMBERS";
	public static String DELIMITER = "&";
	public static String DELIMITER_1 = ",";
	public static String CONTINUE_PLAY = "CONTINUE_PLAY";
	
	public static int DEFAULT_BOARD_SIZE = 4;
	
	/**
	 * Name of the private preferences file; renaming it would leave data saved under the old name
	 * unread.
	 */
	private static String SHARED_PREF_NAME = "2048Classic";
	
	/**
	 * Stays null until set from outside, and while it is null shareAnalytics skips tracking.
	 */
	public static AppAnalytics appAnalytics;
	private static ProgressDialog mProgressDialog;
	private static Context mProgressContext;
	
	static {
		COLORS_MAP.put(2, "#EEE4DA");
		COLORS_MAP.put(4, "#EDE0C8");
		COLORS_MAP.put(8, "#F2B179");
		COLORS_MAP.put(16, "#F57E1B");
		COLORS_MAP.put(32, "#F67C5F");
		COLORS_MAP.put(64, "#F65E3B");
		COLORS_MAP.put(128, "#EDCF72");
		COLORS_MAP.put(256, "#EDCC61");
		COLORS_MAP.put(512, "#EDC850");
		COLORS_MAP.put(1024, "#EDA0A0");
		COLORS_MAP.put(2048, "#D7E4BD");
		COLORS_MAP.put(4096, "#C3D69B");
		
		COLORS_MAP.put(0, "#D6CDC4");
		COLORS_MAP.put(-1, "#BBADA0");
		COLORS_MAP.put(-2, "#1F497D");
	}

	/**
	 * Looks up the exact value first, then falls back to value % 2048, so tiles above the mapped
	 * range reuse lower colors: 8192 % 2048 = 0, giving the entry for 0.
	 */
	public static int getColorFor(int value) {
		
		String colorS = null;
		if (COLORS_MAP.get(value) == null)
			colorS = COLORS_MAP.get(value % 2048);
		else
			colorS = COLORS_MAP.get(value);

		return Color.parseColor(colorS);
	}

	/**
	 * Math.random() lies in [0,1), so for a positive value the result runs from 0 to value-1; for
	 * 4 it is 0, 1, 2 or 3.
	 */
	public static int getRandom(int value) {
		return (int) (Math.random() * value);
	}

	/**
	 * Joins x, a literal 0 and y as decimal text, then parses it back: x=3, y=12 gives "3012",
	 * which is 3012.
	 */
	public static int makeID(int x, int y) {
		String st = String.valueOf(x) + "0" + String.valueOf(y);
		return Integer.parseInt(st);
	}
	
	public static SharedPreferences getSharedPreferences(Context context){
		// MODE_PRIVATE keeps the file readable only by this app.
		return context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
	}
	
	public static void shareThisApp(Context context){
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name)+": ");
		i.putExtra(android.content.Intent.EXTRA_TEXT, context.getString(R.string.sharingText)+" "+getAppPlaystorePath(context));
		// Wraps the send intent in a chooser so the user picks the target app each time.
		context.startActivity(Intent.createChooser(i, context.getString(R.string.shareVia)));
	}
	
	public static void showProgressDialog(Context ctx,String msg){
		// One static dialog is reused while callers pass the same context. A new context gets a new
		// dialog, so none is shown on a finished activity's window.
		if(mProgressDialog == null || mProgressContext != ctx){
			mProgressDialog = new ProgressDialog(ctx);
			mProgressContext = ctx;
			mProgressDialog.setIndeterminate(true);
		}
		// The message is set on every call, so a reused dialog shows the new text.
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}
	
	/**
	 * Can be called when no dialog exists or none is showing; it then does nothing.
	 */
	public static void dismissProgressDialog(){
		if(mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
	}
	
	public static void showBannerAd(Activity activity) {
		// The activity's layout must contain a view with id adView before this is called.
		AdView mAdView = activity.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	public static void loadInterstitialAd(Activity activity) {
		System.out.println("loadInterstitialAd....");
		// A new interstitial is built on each call and is shown as soon as its ad loads.
		final InterstitialAd mInterstitial = new InterstitialAd(activity);
		mInterstitial.setAdUnitId(activity.getResources().getString(
				R.string.ad_unit_interstitial_id));
		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mInterstitial.show();
			}

			@Override
			public void onAdClosed() {
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitial.loadAd(adRequest);
	}
	
	public static void shareAnalytics(Class activity,String action,String label){
			// Any exception from tracking is caught and dropped. The screen name is set first, so
			// the event is recorded under the class's simple name, with action passed as both of
			// the first two arguments.
			try {
				if (appAnalytics != null) {
					appAnalytics.getTracker().setScreenName(
							activity.getSimpleName());
					appAnalytics.shareAnalytics(action, action, label);
				}
			} catch (Exception e) {
			}
	}
	
	public static String getAppPlaystorePath(Context context) {
		String path = " https://play.google.com/store/apps/details?id="
				+ context.getPackageName();
		System.out.println("Path: " + path);
		return path;
	}
	
	/**
	 * Shows a short toast, so it should be called on the UI thread.
	 */
	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
