package com.symetra.classic2048;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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

	@Test
	public void startShowsEmptyBoardWithOneTile() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[][] cells = GameLauncher.cells(activity);

		assertEquals(1, count(cells, 2));
		assertEquals(15, count(cells, 0));
		assertEquals("0", text(activity, R.id.txtScore));
		assertEquals("0", text(activity, R.id.txtBestScore));
	}
}
