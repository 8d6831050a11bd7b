/*
 * Drives MainActivity under Robolectric as a player would and reads the result back from the
 * views. swipe turns a direction into a three-event gesture on one cell and then idles the main
 * looper, so the board is settled before cells reads each button's text back as numbers. board
 * formats those numbers with the score and best score for printing. MainActivityTest imports swipe
 * and cells, so their behaviour is shared by both files.
 */
package com.symetra.classic2048;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the game under Robolectric, applies the swipes of -Dswipes, prints the board after each
 * and saves a screenshot to target/screenshot.png:
 * mvn test -Dtest=GameLauncher -Dswipes=left,up,right,down
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h600dp")
public class GameLauncher {

	@Test
	public void play() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("start\n" + board(activity));
		// With no -Dswipes the default "" splits into one empty string, which is skipped, so only
		// the start board and the screenshot are produced; "left,,up" likewise skips its empty
		// entry.
		for (String direction : System.getProperty("swipes", "").split(",")) {
			if (direction.isEmpty())
				continue;
			swipe(activity, direction);
			System.out.println(direction + "\n" + board(activity));
		}

		// The bitmap takes the decor view's laid-out size, which the h600dp qualifier sets; the
		// NATIVE graphics mode is what lets draw put real pixels into it.
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream fails if the target
		// folder does not exist there.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screenshot.png");
	}

	/** Sends a fling in the given direction (left, right, up or down) as touch events on a cell. */
	static void swipe(Activity activity, String direction) {
		// A word other than the four leaves both offsets 0, so the gesture does not move; "up"
		// gives dx 0 and dy -100, ending at (150, 50).
		float dx = direction.equals("left") ? -100 : direction.equals("right") ? 100 : 0;
		float dy = direction.equals("up") ? -100 : direction.equals("down") ? 100 : 0;
		View cell = activity.findViewById(Util.makeID(1, 1));
		long time = SystemClock.uptimeMillis();
		// All three events share the same down time so they form one gesture, spread over 20 ms so
		// that 100 pixels reads as a fast fling.
		cell.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 150, 150, 0));
		cell.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 150 + dx / 2, 150 + dy / 2, 0));
		cell.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 150 + dx, 150 + dy, 0));
		// Runs the work the swipe posted to the main thread, so callers read the board after the
		// move has been applied.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The numbers on the cells, 0 for an empty one. */
	static int[][] cells(Activity activity) {
		// Reads a DEFAULT_BOARD_SIZE square; cells[x] holds the buttons whose ids come from
		// makeID(x, 0) to makeID(x, size - 1).
		int size = Util.DEFAULT_BOARD_SIZE;
		int[][] cells = new int[size][size];
		for (int x = 0; x < size; x++)
			for (int y = 0; y < size; y++) {
				String text = ((Button) activity.findViewById(Util.makeID(x, y))).getText().toString();
				// Blank text reads as 0; any other text that is not a number would make parseInt
				// throw.
				cells[x][y] = text.isEmpty() ? 0 : Integer.parseInt(text);
			}
		return cells;
	}

	static String board(Activity activity) {
		StringBuilder board = new StringBuilder();
		for (int[] row : cells(activity)) {
			for (int cell : row)
				board.append(String.format("%6s", cell == 0 ? "." : String.valueOf(cell)));
			board.append('\n');
		}
		return board.append("score ").append(((TextView) activity.findViewById(R.id.txtScore)).getText())
				.append("  best ").append(((TextView) activity.findViewById(R.id.txtBestScore)).getText()).toString();
	}
}
