/*
 * Base activity for a full-screen game. Subclasses create gameView and gameState in initGame, and
 * the lifecycle callbacks pause, resume and release the view's thread around them.
 */
package com.solbelor.age.framework;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.solbelor.age.framework.state.GameState;
import com.solbelor.age.framework.view.GameView;

public abstract class AbsGameActivity extends Activity {
	protected GameView gameView;
	
	protected GameState gameState;

	private boolean restartOnFinish = true;

	protected abstract void initGame();

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);

		// Window features are requested before initGame so they take effect before a subclass sets
		// its content view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		initGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// gameState must be set whenever gameView is. Only a playing game is switched to paused.
		if (gameView != null && gameState.isPlaying()){
			gameView.getThread().pause();
		}
	}


	@Override
	protected void onStop() {
		super.onStop();
		if(gameView != null){
			gameView.release();
		}	
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (gameView != null)
			gameView.getThread().resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		System.gc();
		
		// Destroying the activity ends the whole process.
		System.exit(0);
	}

	public final void restart() {
		if (gameView != null) {
			gameView.release();

			gameView = null;
		}

		// restartOnFinish is never changed here, so a RestartThread is always started before
		// finishing.
		if (restartOnFinish) {
			new RestartThread(this).start();
		}

		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		case KeyEvent.KEYCODE_BACK:
			
			if (gameView != null) {
				gameView.onBack();
			}
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

}
