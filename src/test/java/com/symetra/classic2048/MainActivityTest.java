/*
 * Checks MainActivity end to end under Robolectric. Most tests write a board, score and best score
 * into the shared preferences, build the activity so that it loads them, swipe with
 * GameLauncher.swipe and read the board with GameLauncher.cells. A saved board is rows joined by &
 * with comma-separated numbers, and row i comes back as cells[i]. Popups are read from the overlay
 * of the last fragment, while ads, analytics and the leaderboard are checked through the log lines
 * their stubs write. Preferences last for the whole test, so several activities built in one test
 * see what the earlier ones saved.
 */
package com.symetra.classic2048;

import static com.symetra.classic2048.GameLauncher.cells;
import static com.symetra.classic2048.GameLauncher.swipe;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.PendingIntent;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/** Rows 1 to 3 of a board with no equal neighbours. */
	private static final String STUCK_ROWS = "16,8,16,8&8,16,8,16&16,8,16,8";
	/**
	 * Only row 0 can move; the other rows are fixed, so a new tile can only land in row 0.
	 */
	private static final String ROW_OF_TWOS = "2,2,2,2&" + STUCK_ROWS;
	/**
	 * Column 0 is all 2s and no other pair of neighbours is equal, so only vertical swipes change
	 * the board.
	 */
	private static final String COLUMN_OF_TWOS = "2,8,16,8&2,16,8,16&2,8,16,8&2,16,8,16";
	/**
	 * A left swipe merges the two 1024s into 2048.
	 */
	private static final String NEAR_WIN = "1024,1024,8,16&" + STUCK_ROWS;

	private static SharedPreferences pref() {
		return Util.getSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static MainActivity start(String numbers, int score, int best) {
		// commit writes synchronously, so the values are stored before setup runs onCreate and the
		// activity loads them.
		pref().edit().putString(Util.NUMBERS, numbers).putInt(Util.SCORE, score).putInt(Util.BEST_SCORE, best).commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int count(int[][] cells, int value) {
		int count = 0;
		for (int[] row : cells)
			for (int cell : row)
				if (cell == value)
					count++;
		return count;
	}

	/** The shown popup's layout: its message, then its button if it has one; null if none shows. */
	private static LinearLayout popup(MainActivity activity) {
		// The popup belongs to the most recently added fragment, which must be a BoardFragment or
		// the cast fails; an empty overlay means that no popup is showing.
		List<Fragment> fragments = activity.getFragmentManager().getFragments();
		if (fragments.isEmpty())
			return null;
		FrameLayout overlay = ((BoardFragment) fragments.get(fragments.size() - 1)).overlay;
		return overlay.getChildCount() == 0 ? null : (LinearLayout) overlay.getChildAt(0);
	}

	private static String popupText(MainActivity activity) {
		// Callers use this only when a popup is expected, because popup returns null when none
		// shows.
		return ((TextView) popup(activity).getChildAt(0)).getText().toString();
	}

	private static boolean logged(String tag, String text) {
		// Matches a substring of any message logged under the tag during this test.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.contains(text))
				return true;
		return false;
	}

	private static Intent sharedIntent(MainActivity activity) {
		// The activity starts a chooser that wraps the send intent, so both layers are unpacked
		// and checked here.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.sharingText)));
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.symetra.classic2048"));
		return sent;
	}

	@Test
	public void startShowsEmptyBoardWithOneTile() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[][] cells = cells(activity);

		assertEquals(1, count(cells, 2));
		assertEquals(15, count(cells, 0));
		assertEquals("0", text(activity, R.id.txtScore));
		assertEquals("0", text(activity, R.id.txtBestScore));
	}

	@Test
	public void swipeLeftMergesScoresAndAddsTile() {
		// Merging two pairs adds 4 + 4 to the score, so 10 becomes 18, which passes the best of 12
		// and becomes the new best too.
		MainActivity activity = start(ROW_OF_TWOS, 10, 12);
		swipe(activity, "left");
		int[] row = cells(activity)[0];

		assertArrayEquals(new int[] {4, 4}, new int[] {row[0], row[1]});
		// Rows 1 to 3 are full, so the new tile must land in cell 2 or 3 of row 0; a sum of 2
		// means it is a 2 and the other cell is empty.
		assertEquals(2, row[2] + row[3]);
		assertEquals("18", text(activity, R.id.txtScore));
		assertEquals("18", text(activity, R.id.txtBestScore));
	}

	@Test
	public void otherDirectionsMergeEachTileOnce() {
		// Right turns 2,2,2,2 into _,_,4,4 rather than a single 8, and the new 2 lands in one of
		// the two left cells.
		int[] row = cells(swipeOn(ROW_OF_TWOS, "right"))[0];
		assertArrayEquals(new int[] {2, 4, 4}, new int[] {row[0] + row[1], row[2], row[3]});

		int[][] cells = cells(swipeOn(COLUMN_OF_TWOS, "up"));
		assertArrayEquals(new int[] {4, 4, 2}, new int[] {cells[0][0], cells[1][0], cells[2][0] + cells[3][0]});

		cells = cells(swipeOn(COLUMN_OF_TWOS, "down"));
		assertArrayEquals(new int[] {2, 4, 4}, new int[] {cells[0][0] + cells[1][0], cells[2][0], cells[3][0]});
	}

	private static MainActivity swipeOn(String numbers, String direction) {
		MainActivity activity = start(numbers, 0, 0);
		swipe(activity, direction);
		return activity;
	}

	@Test
	public void swipeThatMovesNothingAddsNoTile() {
		// Loading adds a tile to one of the two empty cells in column 3, which leaves the single
		// zero asserted next; a left swipe then cannot slide or merge anything.
		MainActivity activity = start("8,16,8,0&16,8,16,0&8,16,8,16&16,8,16,8", 0, 0);
		int[][] before = cells(activity);
		assertEquals(1, count(before, 0));

		swipe(activity, "left");
		assertArrayEquals(before, cells(activity));
		assertNull(popup(activity));
	}

	@Test
	public void reaching2048ShowsWinPopupAndDisablesBoard() {
		MainActivity activity = start(NEAR_WIN, 0, 0);
		// The freed last cell stays 0, so no tile is added on the winning move.
		swipe(activity, "left");

		assertArrayEquals(new int[] {2048, 8, 16, 0}, cells(activity)[0]);
		assertEquals(activity.getString(R.string.congratulations), popupText(activity));
		// Child 1 is the continue button under the message.
		assertEquals(activity.getString(R.string.continuePlay), ((TextView) popup(activity).getChildAt(1)).getText());
		assertFalse(activity.findViewById(Util.makeID(0, 0)).isEnabled());
		assertTrue(logged("InterstitialAd", "shown"));
	}

	@Test
	public void continueAfterWinKeepsPlayingWithoutPopup() {
		MainActivity activity = start(NEAR_WIN, 0, 0);
		swipe(activity, "left");
		// Pressing continue stores CONTINUE_PLAY, enables the board again and removes the popup.
		popup(activity).getChildAt(1).performClick();

		assertTrue(pref().getBoolean(Util.CONTINUE_PLAY, false));
		assertTrue(activity.findViewById(Util.makeID(0, 0)).isEnabled());
		assertNull(popup(activity));

		// 2048,8,16,0 slides right to _,2048,8,16, the new 2 fills cell 0, and the 2048 on the
		// board brings no second popup.
		swipe(activity, "right");
		assertArrayEquals(new int[] {2, 2048, 8, 16}, cells(activity)[0]);
		assertNull(popup(activity));
	}

	@Test
	public void stuckBoardShowsGameOverWithoutButton() {
		// Only the board is saved; it has no free cell and no equal neighbours, so game over shows
		// as soon as the board loads.
		pref().edit().putString(Util.NUMBERS, "8,16,8,16&" + STUCK_ROWS).commit();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();

		assertEquals(activity.getString(R.string.gameOver), popupText(activity));
		assertEquals(1, popup(activity).getChildCount());
		assertFalse(activity.findViewById(Util.makeID(3, 3)).isEnabled());

		// A recreated activity loads the same stuck board and shows game over again.
		activity = controller.recreate().get();
		assertEquals(activity.getString(R.string.gameOver), popupText(activity));
	}

	@Test
	public void newGameClearsBoardKeepsBestAndSaves() {
		MainActivity activity = start(ROW_OF_TWOS, 20, 50);
		activity.findViewById(R.id.btNewGame).performClick();

		int[][] cells = cells(activity);
		assertEquals(1, count(cells, 2));
		assertEquals(15, count(cells, 0));
		assertEquals("0", text(activity, R.id.txtScore));
		assertEquals("50", text(activity, R.id.txtBestScore));
		// The stored board is all zeros even though one tile is showing; the best score of 50 is
		// kept.
		assertEquals("0,0,0,0&0,0,0,0&0,0,0,0&0,0,0,0", pref().getString(Util.NUMBERS, null));
		assertEquals(0, pref().getInt(Util.SCORE, -1));
		assertEquals(50, pref().getInt(Util.BEST_SCORE, -1));
		assertTrue(logged("InterstitialAd", "shown"));
		assertTrue(logged("Tracker", "&ea=2048, &ec=2048, &el=New Game"));
	}

	@Test
	public void shareAppSendsTextThroughChooser() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.btShareApp).performClick();

		Intent sent = sharedIntent(activity);
		assertEquals("text/plain", sent.getType());
		assertEquals(activity.getString(R.string.app_name) + ": ", sent.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shareResultsSendsScreenshotPng() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.btShareResults).performClick();

		Intent sent = sharedIntent(activity);
		assertEquals("image/png", sent.getType());
		// The screenshot goes to a fixed file name in a folder named after the app under external
		// storage.
		File png = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name) + "/screenshot12345.png");
		assertEquals(Uri.fromFile(png), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		byte[] header = new byte[4];
		try (FileInputStream in = new FileInputStream(png)) {
			assertEquals(4, in.read(header));
		}
		// These are the first four bytes of the PNG file signature.
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, header);
	}

	@Test
	public void leaderboardNeedsConnectedClient() {
		pref().edit().putInt(Util.SCORE, 36).commit();
		// create alone does not start the activity, so the client is not yet connected, and the
		// toast carries the stub's exception message.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		controller.get().findViewById(R.id.button1).performClick();
		assertEquals("GoogleApiClient is not connected yet.", ShadowToast.getTextOfLatestToast());

		// Starting the activity connects the client; the submitted 36 is the saved score.
		controller.start();
		controller.get().findViewById(R.id.button1).performClick();
		assertTrue(logged("Leaderboards", controller.get().getString(R.string.leaderBoard_id) + ": submitted 36"));
	}

	@Test
	public void saveAndBackKeepGameForNextStart() {
		// No board is saved, so this start has one tile; going back saves it together with the
		// score.
		pref().edit().putInt(Util.SCORE, 4).putInt(Util.BEST_SCORE, 8).commit();
		Robolectric.buildActivity(MainActivity.class).setup().get().onBackPressed();

		ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
		// Two tiles: the saved one and one added on load. saveInstanceState then stores the board
		// again, and the third start adds another tile, which leaves 13 free cells.
		assertEquals(14, count(cells(second.get()), 0));
		second.saveInstanceState(new Bundle());

		MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(13, count(cells(third), 0));
		assertEquals("4", text(third, R.id.txtScore));
		assertEquals("8", text(third, R.id.txtBestScore));
	}

	@Test
	public void savedWonBoardShowsPopupUnlessContinued() {
		// A saved 2048 shows the win popup and adds no tile, leaving 15 empty cells; once
		// CONTINUE_PLAY is set, no popup shows and a tile is added, leaving 14.
		String won = "2048,0,0,0&0,0,0,0&0,0,0,0&0,0,0,0";
		MainActivity activity = start(won, 0, 0);
		assertEquals(activity.getString(R.string.congratulations), popupText(activity));
		assertEquals(15, count(cells(activity), 0));

		pref().edit().putBoolean(Util.CONTINUE_PLAY, true).commit();
		activity = start(won, 0, 0);
		assertNull(popup(activity));
		assertEquals(14, count(cells(activity), 0));
	}

	@Test
	public void savedBoardOfOtherSizeStartsEmpty() {
		// A 2 by 2 board does not fit the 4 by 4 grid and is replaced by a fresh board with one
		// tile.
		MainActivity activity = start("2,4&4,2", 0, 0);

		assertEquals(15, count(cells(activity), 0));
		assertEquals(1, count(cells(activity), 2));
	}

	@Test
	public void signInCallbacksShowToastsAndStartResolution() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The stub client connects during start, so onConnected has already shown its toast.
		assertTrue(ShadowToast.showedToast("onConnected"));

		activity.onConnectionSuspended(1);
		assertEquals("onConnectionSuspended", ShadowToast.getTextOfLatestToast());

		// Without a resolution no intent sender is started; with one, it is started with request
		// code 0.
		activity.onConnectionFailed(new ConnectionResult(null));
		assertEquals("onConnectionFailed", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getLastIntentSenderRequest());

		PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
		activity.onConnectionFailed(new ConnectionResult(resolution));
		assertEquals(0, shadowOf(activity).getLastIntentSenderRequest().requestCode);
	}

	@Test
	public void startSendsAnalyticsEvent() {
		// Clearing the static field makes this start set up analytics again, so the tracker's
		// fields appear in this test's log.
		Util.appAnalytics = null;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertTrue(logged("Tracker", "&cd=MainActivity"));
		assertTrue(logged("Tracker", "&ea=New Tile, &ec=New Tile, &el=Time taken to generate new tile: "));
		assertTrue(logged("Tracker", "&tid=" + activity.getString(R.string.analytics_id)));
	}

	@Test
	public void adsLoadBannerAndShowInterstitial() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(logged("AdView", "banner ad loaded"));

		Util.loadInterstitialAd(activity);
		assertTrue(logged("InterstitialAd", "shown " + activity.getString(R.string.ad_unit_interstitial_id)));
	}

	@Test
	public void utilCalls() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		// Shows and dismisses a dialog on an activity that is then destroyed; the next dialog must
		// belong to the new activity, which is checked through its base context.
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		Util.showProgressDialog(first.get(), "Loading");
		Util.dismissProgressDialog();
		first.destroy();
		Util.showProgressDialog(activity, "Loading");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertSame(activity, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
		Util.dismissProgressDialog();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		Util.showMessage(activity, "Hello");
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());

		assertEquals(Color.parseColor("#EDE0C8"), Util.getColorFor(4));
		// 8192 gets the same colour as an empty cell.
		assertEquals(Util.getColorFor(0), Util.getColorFor(8192));

		Set<Integer> ids = new HashSet<Integer>();
		// makeID must give 16 distinct ids for a 4 by 4 board.
		for (int x = 0; x < 4; x++)
			for (int y = 0; y < 4; y++)
				ids.add(Util.makeID(x, y));
		assertEquals(16, ids.size());

		for (int i = 0; i < 50; i++) {
			int random = Util.getRandom(4);
			assertTrue(random >= 0 && random < 4);
		}

		// Mode 0 is MODE_PRIVATE.
		assertEquals(activity.getSharedPreferences("2048Classic", 0), Util.getSharedPreferences(activity));
		// The returned link starts with a space.
		assertEquals(" https://play.google.com/store/apps/details?id=com.symetra.classic2048", Util.getAppPlaystorePath(activity));
	}
}
