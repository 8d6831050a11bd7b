/*
 * Shows a message popup over the game board, optionally with a continue button. onCreateView
 * centres a vertical column on a tinted background; the column holds the text, plus the button
 * when isContinue is set. Pressing the button stores CONTINUE_PLAY as true, re-enables every cell
 * button of the boardSize grid and empties the overlay. The context passed in must be the hosting
 * Activity, because enableBoard casts it to find the cell buttons.
 */
package com.symetra.classic2048;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BoardFragment extends Fragment
{
	Context context;
	String text;
	int boardSize;
	FrameLayout overlay;
	boolean isContinue;

	/**
	 * Used when the system restores the fragment, as after a rotation. MainActivity shows the popup
	 * again from the saved game, so a restored fragment shows nothing.
	 */
	public BoardFragment() {
	}

	public BoardFragment(Context context, String text, int boardSize, boolean isContinue) {
		this.context = context;
		this.text = text;
		this.boardSize = boardSize;
		this.isContinue = isContinue;
	}   

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if(context == null)
			return null;
		FrameLayout rootView = (FrameLayout) inflater.inflate(R.layout.fragment_board, container, false);
		rootView.addView(overLayFrame(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		rootView.setBackgroundColor(context.getResources().getColor(R.color.popupTextBGColor));
		return rootView;
	}

	private FrameLayout overLayFrame() { 
		overlay = new FrameLayout(context);

		TextView txtText = new TextView(context);
		txtText.setText(text);
		txtText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
		txtText.setTextColor(context.getResources().getColor(R.color.textColor));

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);

		layout.addView(txtText);
		layout.setPadding(20, 20, 20, 20); 

		if(isContinue) {  
			Button btContinue = new Button(context);
			btContinue.setText(context.getString(R.string.continuePlay));

			btContinue.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SharedPreferences pref = Util.getSharedPreferences(context);
					SharedPreferences.Editor edit = pref.edit();
					edit.putBoolean(Util.CONTINUE_PLAY, true);
					// commit writes synchronously, so the next move's check of CONTINUE_PLAY in
					// MainActivity.updateBoard already sees true and does not reopen the
					// congratulations popup.
					edit.commit();

					enableBoard(); 
					overlay.removeAllViews();
				}
			});

			// params is shared by the column, this button and the later overlay.addView call, so
			// these margins reach the column too whenever the button exists.
			params.setMargins(7, 7, 7, 7);
			layout.addView(btContinue, params);
		}

		overlay.addView(layout, params); 
		
		return overlay;
	}

	private void enableBoard() {
		Activity activity = (Activity)context;

		for(int x = 0; x < boardSize; x ++) {
			for(int y = 0; y < boardSize; y ++) {
				// Ids come from the same Util.makeID scheme MainActivity uses when building the
				// grid, so each lookup finds the matching cell.
				Button bt = activity.findViewById(Util.makeID(x, y));
				bt.setEnabled(true);
			}
		}
	}

}
