/*
 * Runs the sliding-tile game on a square grid of buttons. onCreate loads the saved board and
 * scores from shared preferences, builds the grid and creates a Google API client that onStart
 * connects and onStop disconnects. Each swipe on a cell calls one of the four move methods. Those
 * methods slide tiles, merge equal neighbours, slide again and redraw every cell. They then show
 * the congratulations popup, place a new tile, or show a game-over popup when no move remains. The
 * buttons only mirror numbers through updateCellOnUI, and saveGame writes the board and scores
 * back on state save, new game and back press.
 */
package com.symetra.classic2048;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/**
 * The board lives in numbers[x][y], where 0 means an empty cell. isWon means a tile reached
 * 2048.
 */
public class MainActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	private int[][] numbers;
	private int boardSize;
	boolean isWon = false;
	/**
	 * Mirrors the CONTINUE_PLAY preference, which BoardFragment's continue button sets, so it is
	 * reread in onResume, fetchValues and updateBoard rather than trusted across moves.
	 */
	boolean isContinueAfterWin = false;
	private int currentScore = 0;
	private int bestScore = 0;
	private final String _TAG = getClass().getName();
	private int highestTile = 0;
	private TableLayout layout;
	private GoogleApiClient myClient;

	@Override   
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);                          
		Util.showBannerAd(this);
		Util.appAnalytics = new AppAnalytics(this);
		pref = Util.getSharedPreferences(this);   

		// fetchValues needs pref from the line above and must run before initializeBoard, which
		// sizes and labels the grid from the boardSize and numbers it loads.
		fetchValues();  
		initializeBoard();
		
		myClient = new GoogleApiClient.Builder(this)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .addApi(Plus.API, Plus.PlusOptions.builder().build())
        .addScope(Plus.SCOPE_PLUS_LOGIN)
        .addApi(Games.API).addScope(Games.SCOPE_GAMES)
        .build();
		
	}            

	SharedPreferences pref;

	@Override
	protected void onResume() {
		super.onResume();           

		if(pref == null) {   
			pref = Util.getSharedPreferences(this);  
		}   

		isContinueAfterWin = pref.getBoolean(Util.CONTINUE_PLAY, false);  
	}   

	/**
	 * Restores the board and scores saved by saveGame. Rows are split on DELIMITER and cells on
	 * DELIMITER_1, both as regular expressions. If the saved row count differs from boardSize, it
	 * returns false with an all-zero board and scores left unchanged.
	 */
	private boolean fetchValues() {
		String nums = pref.getString(Util.NUMBERS, null);
		boardSize = pref.getInt(Util.BOARD_SIZE, Util.DEFAULT_BOARD_SIZE);
		numbers = new int[boardSize][boardSize];

		if(nums != null) {
			String [] rows = nums.split(Util.DELIMITER); 	

			if(boardSize != rows.length) {
				return false;
			}

			for(int x = 0; x < rows.length; x ++) {

				String [] cells = rows[x].split(Util.DELIMITER_1);

				for(int y = 0; y < cells.length; y ++) {
					numbers[x][y] = Integer.parseInt(cells[y]);
					// A restored tile at or above _GOAL_VALUE marks the game won, so
					// initializeBoard shows the congratulations popup again unless CONTINUE_PLAY
					// is already true.
					if(numbers[x][y] >= Util._GOAL_VALUE)
						isWon = true;
				}
			}   
		}    

		isContinueAfterWin = pref.getBoolean(Util.CONTINUE_PLAY, false);
		currentScore = pref.getInt(Util.SCORE, 0);
		bestScore = pref.getInt(Util.BEST_SCORE, 0);
		TextView txtScore = findViewById(R.id.txtScore);
		txtScore.setText(currentScore+"");

		TextView txtBest = findViewById(R.id.txtBestScore);
		txtBest.setText(bestScore+"");

		// Once either score passes 1000000, that is seven digits, both labels drop to 14sp so the
		// longer numbers fit.
		if(currentScore > 1000000 || bestScore > 1000000) {
			txtScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}

		return true;
	}  
	
	@Override
	protected void onStart() {
	  super.onStart();
	  myClient.connect();
	}

	@Override
	protected void onStop() {
	  super.onStop();
	  myClient.disconnect();
	}

	public void doAction(View v) {
		// Dispatches on the clicked view's id: share the app, start a new game with an
		// interstitial, share a screenshot, or submit currentScore to the leaderboard; the first
		// three also log an analytics event.
		switch (v.getId()) {
		case R.id.btShareApp:
			Util.shareThisApp(this);
			Util.shareAnalytics(getClass(), "Sharing", "Sharing App");
			break;
		case R.id.btNewGame:
			newGame();

			// Invoke Interstitial
			Util.loadInterstitialAd(this);
			Util.shareAnalytics(getClass(), "2048", "New Game");
			break;
		case R.id.btShareResults:
			goShareResults(); 
			Util.shareAnalytics(getClass(), "Sharing", "Sharing Results");
			break;
		case R.id.button1:
			try {
				Games.Leaderboards.submitScore(myClient, getString(R.string.leaderBoard_id),
						currentScore);
			} catch (Exception ex) {
				Util.showMessage(this,ex.getMessage());
			}
		default:
			break;
		}   
	}   

	private void newGame() {      
		isWon = false;   
		numbers = new int[boardSize][boardSize];
		currentScore = 0;   
		isContinueAfterWin = false;   
		// saveGame runs with the cleared board before fetchValues reads preferences back, so
		// fetchValues restores the empty board rather than the previous one; bestScore is not
		// cleared here and survives.
		saveGame();

		SharedPreferences.Editor edit = pref.edit();
		edit.putInt(Util.SCORE, currentScore); 
		edit.putBoolean(Util.CONTINUE_PLAY, false);
		edit.commit();   

		fetchValues(); 

		initializeBoard();    
	}   

	private void initializeBoard() {

		// A new TableLayout is built on each call, and clearing the container first also drops any
		// popup overlay view left from a previous game.
		layout = new TableLayout(this); 
		layout.removeAllViews();
		layout.setBackgroundResource(R.drawable.boardlayout);
		layout.setBackgroundColor(Util.getColorFor(-1));

		FrameLayout container= findViewById(R.id.container);
		container.removeAllViews();
		container.addView(layout);

		int scale = getApplicationContext().getResources().getDisplayMetrics().widthPixels;     
		System.out.println("scale: "+scale); 		
		System.out.println("boardSize: "+boardSize); 

		// Each cell gets the screen width divided by boardSize plus one, e.g. 1080 px on a 4x4
		// board gives 1080 / 5 = 216 px square, leaving one cell's width for margins and padding.
		scale = scale / (boardSize+1);
		TableRow.LayoutParams btParams = new TableRow.LayoutParams(scale, scale);
		btParams.setMargins(Util._MARGIN, Util._MARGIN, Util._MARGIN, Util._MARGIN);

		for(int x = 0; x < boardSize; x ++) {
			TableRow tableRow = new TableRow(this);  

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT);        
			
			tableRow.setLayoutParams(params);
			tableRow.setGravity(Gravity.CENTER);
			layout.addView(tableRow);   

			for(int y = 0; y < boardSize; y ++) {   
				Button bt = new Button(this, null , android.R.attr.button);

				if(numbers[x][y] == 0)
					bt.setText(Util._EMPTY_TEXT);
				else
					bt.setText(numbers[x][y]+""); 

				// The id from Util.makeID(x, y) is how updateCellOnUI, combineCell, nextTile,
				// disableBoard and BoardFragment find this cell later.
				bt.setId(Util.makeID(x, y));

				bt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Util._FONT_SIZE);
				Typeface font = Typeface.createFromAsset(getAssets(), Util.FONT_NAME);
				bt.setTypeface(font, Typeface.BOLD);
				bt.setGravity(Gravity.CENTER);
				bt.setBackgroundColor(Util.getColorFor(numbers[x][y]));

				bt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v){
						
					}
				});

				// Swipes are detected on each cell button and routed to the matching move method;
				// only the cell buttons get this listener.
				bt.setOnTouchListener(new OnSwipeTouchListener(MainActivity.this) {
					public void onSwipeLeft() {
						moveLeft();
					} 

					public void onSwipeRight() {
						moveRight();
					}

					public void onSwipeUp() {
						moveUp();
					}

					public void onSwipeDown() {
						moveDown();
					}
				}); 

				tableRow.addView(bt, btParams);   
			}  
		}  

		// On load, a won board not yet continued shows the congratulations popup. Otherwise
		// showNextTile(true) places one tile, e.g. a fresh all-empty board gets its first tile, or
		// it shows game over if no move remains.
		if(isWon && isContinueAfterWin == false) {
			showPopupFragment(getString(R.string.congratulations), true);
		} else {   
			showNextTile(true);
		}              
	}

	/**
	 * Slides one step: the tile at (newX, newY) moves into (oldX, oldY) only when old is empty and
	 * new is not, returning true when that happened.
	 */
	private boolean moveCell(int oldX, int oldY, int newX, int newY, int direction) {
		boolean isDirty = false;

		if(numbers[oldX][oldY] == 0 && numbers[newX][newY] != 0) { 
			numbers[oldX][oldY] = numbers[newX][newY];
			numbers[newX][newY] = 0;
			isDirty = true;

		}

		return isDirty;
	}

	/**
	 * Merges (newX, newY) into (oldX, oldY) when both hold the same non-zero value, e.g. 8 and 8
	 * become 16 and 0. The cleared partner cannot merge again in the same sweep, and the merged
	 * value is added to the score.
	 */
	private boolean combineCell(int oldX, int oldY, int newX, int newY) {
		boolean isDirty = false;

		if(numbers[oldX][oldY] != 0 && numbers[oldX][oldY] == numbers[newX][newY]) {
			numbers[oldX][oldY] = numbers[oldX][oldY] * 2;
			numbers[newX][newY] = 0;				
			isDirty = true;
			
			if(numbers[oldX][oldY] >= Util._GOAL_VALUE)   
				isWon = true;           

			Button bt = findViewById(Util.makeID(oldX, oldY));

			Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);		        
			bt.startAnimation(animation);    

			updateScore(numbers[oldX][oldY]);
		}   

		return isDirty;
	} 

	private void updateCellOnUI(int x, int y) { 
		Button bt = findViewById(Util.makeID(x, y));

		if(numbers[x][y] == 0)
			bt.setText(Util._EMPTY_TEXT);
		else
			bt.setText(numbers[x][y]+""); 

		bt.setBackgroundColor(Util.getColorFor(numbers[x][y]));
	}

	/**
	 * Repeats left-to-right passes over each row until a pass moves nothing, so all gaps close:
	 * row 0, 0, 2, 0 becomes 0, 2, 0, 0, then 2, 0, 0, 0, and a third pass ends the loop.
	 */
	private boolean moveLeftLoop() {   

		boolean isSwiped, isDirty = false;
		
		for(int x = 0; x < boardSize; x ++) {
			do {  
				isSwiped = false;
				for(int y = 0; y < boardSize-1; y ++) {
					if(moveCell(x, y, x, y+1, Util._LEFT)) {
						isSwiped = true; 
						isDirty = true;
					}   
				} 
			} while(isSwiped);   
		}

		return isDirty;
	}   

	private void showPopupFragment(String text, boolean isContinue) {
		// The board stays locked until the continue button calls enableBoard; a game-over popup
		// has no button, so only newGame's rebuilt grid accepts swipes again.
		disableBoard(); 
		Fragment fragment = new BoardFragment(this, text, boardSize, isContinue);

		getFragmentManager().beginTransaction()
		.add(R.id.container, fragment).commit();

		// Invoke Interstitial
		Util.loadInterstitialAd(this);
	}

	private void showNextTile(boolean isDirty) {
		// Game over is judged on the board before a tile is added, and a tile is added only when
		// the swipe changed the board, so a swipe that moves nothing adds none.
		if(isMovePossible() == false) { 
			showPopupFragment(getString(R.string.gameOver), false);  
		}   
		else {
			if(isDirty)
				nextTile();
		}   
	}

	private boolean moveLeft() {
		boolean isDirty = false;   

		if(moveLeftLoop())
			isDirty = true;

		// Merge pass between the two slides, e.g. row 2, 2, 2, 2 becomes 4, 0, 4, 0 here and 4, 4,
		// 0, 0 after the second slide, so each tile merges at most once per swipe.
		for(int x = 0; x < boardSize; x ++) {
			for(int y = 0; y < boardSize-1; y ++) {
				if(combineCell(x, y, x, y+1)) {
					isDirty = true;  
				}
			}
		}

		if(moveLeftLoop())
			isDirty = true;

		// When updateBoard shows the congratulations popup it returns false, so no tile is placed
		// and no game-over check runs.
		if(updateBoard())
			showNextTile(isDirty);

		return isDirty;
	}

	private boolean updateBoard() {
		boolean result = false;

		for(int x = 0; x < boardSize; x ++) { 
			for(int y = 0; y < boardSize; y ++) {
				updateCellOnUI(x, y); 
			}
		} 

		isContinueAfterWin = pref.getBoolean(Util.CONTINUE_PLAY, false);

		if(isWon && isContinueAfterWin == false) {
			showPopupFragment(getString(R.string.congratulations), true);
		} else {
			result = true;
		}

		return result;
	}

	private boolean moveRight() {
		boolean isDirty = false; 

		if(moveRightLoop())   
			isDirty = true;    

		for(int x = 0; x < boardSize; x ++) {
			// Merging from the right end pairs the tiles nearest the right wall first: row 0, 2,
			// 2, 2 becomes 0, 2, 0, 4 here and 0, 0, 2, 4 after the slide.
			for(int y = boardSize - 1; y > 0; y --) { 
				if(combineCell(x, y, x, y-1)) {
					isDirty = true;
				}
			}   
		}

		if(moveRightLoop())
			isDirty = true;

		if(updateBoard())
			showNextTile(isDirty);

		return isDirty;   
	}

	private boolean moveRightLoop() {     
		boolean isSwiped, isDirty = false; 

		for(int x = 0; x < boardSize; x ++) {

			do {

				isSwiped = false;
				for(int y = boardSize - 1; y > 0; y --) {

					if(moveCell(x, y, x, y-1, Util._RIGHT)) {
						isSwiped = true;  
						isDirty = true;
					}   
				}

			} while(isSwiped);
		}

		return isDirty;
	}   

	private boolean moveUp() {
		boolean isDirty = false; 
		
		if(moveUpLoop())
			isDirty = true;

		for(int y = 0; y < boardSize; y ++) {
			for(int x = 0; x < boardSize - 1; x ++) { 
				if(combineCell(x, y, x+1, y)) {
					isDirty = true;
				}
			}   
		}

		if(moveUpLoop())
			isDirty = true;

		if(updateBoard())
			showNextTile(isDirty);

		return isDirty;
	}

	private boolean moveDownLoop() {  

		boolean isSwiped, isDirty = false;

		for(int y = 0; y < boardSize; y ++) {

			do {

				isSwiped = false;
				// Scans each column from the bottom row upward so tiles fall toward row boardSize
				// - 1, repeating until a pass moves nothing.
				for(int x = boardSize - 1; x > 0; x --) {

					if(moveCell(x, y, x-1, y, Util._DOWN)) {
						isSwiped = true;  
						isDirty = true;
					}   
				}

			} while(isSwiped);
		}
		
		return isDirty;
	} 

	private boolean moveDown() {   
		boolean isDirty = false;  

		if(moveDownLoop())  
			isDirty = true;     

		for(int y = 0; y < boardSize; y ++) {
			for(int x = boardSize - 1; x > 0; x --) {  
				if(combineCell(x, y, x-1, y)) {    
					isDirty = true;  
				}
			} 
		}
		                         
		if(moveDownLoop())         
			isDirty = true;        

		if(updateBoard())       
			showNextTile(isDirty);

		return isDirty;     
	}    

	private boolean moveUpLoop() { 

		boolean isSwiped, isDirty = false;  

		for(int y = 0; y < boardSize; y ++) {  

			do {

				isSwiped = false;
				for(int x = 0; x < boardSize - 1; x ++) {
					if(moveCell(x, y, x+1, y, Util._UP)) {
						isSwiped = true;  
						isDirty = true;
					}   
				}

			} while(isSwiped);
		}

		return isDirty;
	}       

	private void nextTile() {    
		
		boolean isEmptyCellFound = false; 
		
		Date start = new Date();

		// a full board would make the random search below loop forever
		boolean hasEmptyCell = false;
		for(int i = 0; i < boardSize; i ++)
			for(int j = 0; j < boardSize; j ++)
				if(numbers[i][j] == 0)
					hasEmptyCell = true;

		// x and y name a free cell only when isEmptyCellFound is set; on a full board nothing is
		// placed.
		int x = 0, y = 0;
		while(hasEmptyCell) {
			x = Util.getRandom(boardSize);
			y = Util.getRandom(boardSize);

			if(numbers[x][y] == 0)  {
				isEmptyCellFound = true;
				break;
			}
		}

		Date end = new Date();   
		long diff = end.getTime() - start.getTime();   
		Util.shareAnalytics(getClass(), "New Tile", "Time taken to generate new tile: "+diff+" ms");     

		if(isEmptyCellFound) {   
			// Every new tile has the value Util._TileValue and is drawn and faded in directly,
			// since no full redraw follows.
			numbers[x][y] = Util._TileValue;  
			Button bt = findViewById(Util.makeID(x, y));
			bt.setText(Util._TileValue+"");  
			bt.setBackgroundColor(Util.getColorFor(numbers[x][y]));

			Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);		        
			bt.startAnimation(animation);
		}  
	}    

	/**
	 * Returns true if any row or column has equal neighbours, two empty cells included, or if any
	 * cell is empty; it returns false only for a full board with no equal neighbours.
	 */
	private boolean isMovePossible() {
		// check if matching cell exists in right side  
		for(int x = 0; x < boardSize; x ++) {       
			for(int y = 0; y < boardSize-1; y ++) {
				if(numbers[x][y] == numbers[x][y+1]) {
					return true;
				}			
			}
		} 

		// check if matching cell available below
		for(int y = 0; y < boardSize; y ++) {  
			for(int x = 0; x < boardSize-1; x ++) {
				if(numbers[x][y] == numbers[x+1][y]) { 
					return true;
				}   
			}   
		}

		// check if empty cell available
		for(int x = 0; x < boardSize; x ++) {
			for(int y = 0; y < boardSize; y ++) {
				if(numbers[x][y] == 0) {
					return true;
				}
			}
		}

		System.out.println("isMovePossible: false");

		return false;
	}

	/**
	 * Adds the merged tile's value, so two 8s merging add 16, and raises the best score as soon as
	 * it is passed; neither score reaches preferences until saveGame.
	 */
	private void updateScore(int value) {
		currentScore += value;
		// highestTile keeps the largest merged value seen so far.
		highestTile = value <= highestTile ? highestTile : value;
		TextView txtScore = findViewById(R.id.txtScore);
		txtScore.setText(currentScore+"");

		if(currentScore > bestScore) {
			bestScore = currentScore;
			TextView txtBest = findViewById(R.id.txtBestScore);
			txtBest.setText(bestScore+"");
		}
	}

	/**
	 * Disabled views do not pass touches to their OnTouchListener, so the swipe listeners stay
	 * silent while a popup is shown.
	 */
	private void disableBoard() {
		for(int x = 0; x < boardSize; x ++)	{
			for(int y = 0; y < boardSize; y ++) { 
				Button bt = findViewById(Util.makeID(x, y));
				bt.setEnabled(false);
			} 
		} 

		layout.setEnabled(false);
	} 

	@Override 
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState); 

		saveGame();   
	}   

	private void saveGame() {
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt(Util.BOARD_SIZE, boardSize);

		// Rows are joined with DELIMITER and cells with DELIMITER_1, in the same order that
		// fetchValues splits them.
		String nums = "";
		// e.g. a 2x2 board with rows 2 0 and 4 8 becomes 2, DELIMITER_1, 0, DELIMITER, 4,
		// DELIMITER_1, 8 joined with no spaces.
		for(int x = 0; x < boardSize; x ++)	{
			if(x > 0 )
				nums += Util.DELIMITER;
			for(int y = 0; y < boardSize; y ++) {
				if(y > 0 )
					nums += Util.DELIMITER_1;
				nums += numbers[x][y]; 
			}
		} 

		Log.d(_TAG, "Numbers: "+nums);
		edit.putString(Util.NUMBERS, nums);
		edit.putInt(Util.SCORE, currentScore);
		edit.putInt(Util.BEST_SCORE, bestScore);
		edit.commit();    
	}
	
	// Share image of results
	private void goShareResults() {
		View v = getWindow().getDecorView().getRootView();
		// Draws the whole window's root view into a bitmap of its current size, so the shared
		// image shows the board and scores as displayed.
		Bitmap bmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(bmap);
		v.draw(mCanvas); 	
		
		saveAndShare(bmap);
	}  
	
	private void saveAndShare(Bitmap bmap) {
		File dir = new File(Environment.getExternalStorageDirectory()+"/"+getString(R.string.app_name));
		if(!dir.exists())
			dir.mkdir();
		
		// Every share writes the same file name in a folder named after the app, replacing the
		// previous screenshot.
		File f = new File(Environment.getExternalStorageDirectory()+"/"+getString(R.string.app_name)+"/screenshot12345"+".png");
		try {
			FileOutputStream fos = new FileOutputStream(f);
		    bmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		    fos.flush();
		    fos.close();
		    
		    Intent i = new Intent(Intent.ACTION_SEND);
		    i.setType("image/png");
		    Uri imageUri = Uri.fromFile(f);
		    i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name)+": ");
		    i.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharingText) + Util.getAppPlaystorePath(this));
		    i.putExtra(Intent.EXTRA_STREAM, imageUri);
		    // The chooser sends the PNG as a stream along with the sharing text and the store
		    // link; any failure while writing or launching is shown as a message.
		    startActivity(Intent.createChooser(i, getString(R.string.shareVia)));
		    
		    
		} catch (Exception e) {
			e.printStackTrace();
			Util.showMessage(this, e.getMessage());
		}
	}

	@Override 
	public void onBackPressed() {     
		super.onBackPressed(); 
		// The game is saved after the default back handling, then finish ends the activity.
		saveGame();  
		finish();
	}   

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		System.out.println("onConnectionFailed");
		
		Util.showMessage(this,"onConnectionFailed");
		
		if (result.hasResolution()) {
		    try {
		    	result.startResolutionForResult(this, 0);
		    } catch (IntentSender.SendIntentException e) {
		    	System.out.println("Inside SendIntentException...");
		        // Unable to connect; try again.
		        myClient.connect();
		    }
		}
	}

	// The resolution started in onConnectionFailed returns here; once it succeeds, connect again.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK)
			myClient.connect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		System.out.println("onConnected");
		Util.showMessage(this,"onConnected");
	}

	@Override
	public void onConnectionSuspended(int cause) {
		Util.showMessage(this,"onConnectionSuspended");
	}


}
