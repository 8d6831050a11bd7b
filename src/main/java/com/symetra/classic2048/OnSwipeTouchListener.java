package com.symetra.classic2048;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a fling on a view into a swipe along its larger axis. Subclasses override the swipes they
 * handle; the others do nothing.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
	private final GestureDetector gestureDetector;

	public OnSwipeTouchListener(Context context) {
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				float diffX = e2.getX() - e1.getX();
				float diffY = e2.getY() - e1.getY();

				if(Math.abs(diffX) > Math.abs(diffY)) {
					if(diffX > 0)
						onSwipeRight();
					else
						onSwipeLeft();
				} else {
					if(diffY > 0)
						onSwipeDown();
					else
						onSwipeUp();
				}
				return true;
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	public void onSwipeLeft() {
	}

	public void onSwipeRight() {
	}

	public void onSwipeUp() {
	}

	public void onSwipeDown() {
	}
}
