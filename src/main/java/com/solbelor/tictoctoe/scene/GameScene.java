/*
 * Fills in GameState's per-state update and draw methods and routes touches and Back by state.
 * Flags set by the listeners (chosenMode, leaving, newRound, thinking) are read in a later update,
 * which waits for the running fade or slide to finish before switching state. The menu, board,
 * mark layers, computer and panels are built once and reused; only the GameScreen is made anew for
 * each game.
 */
package com.solbelor.tictoctoe.scene;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.solbelor.age.framework.AbsGameActivity;
import com.solbelor.age.framework.state.GameState;
import com.solbelor.tictoctoe.ai.AiSearch;
import com.solbelor.tictoctoe.resources.GameAssets;
import com.solbelor.tictoctoe.scene2.Board;
import com.solbelor.tictoctoe.scene2.ComputerPlayer;
import com.solbelor.tictoctoe.scene2.GameScreen;
import com.solbelor.tictoctoe.scene2.MarkLayer;
import com.solbelor.tictoctoe.scene2.MenuScreen;
import com.solbelor.tictoctoe.scene2.ResultPanel;
import com.solbelor.tictoctoe.scene2.SlideSprite;
import com.solbelor.tictoctoe.widget.ButtonRegistry;

/**
 * The game's states: 1 the menu, 2 the game, 3 the pause panel over it, 4 the result panel over
 * it.
 */
public final class GameScene extends GameState {
	/** X is to move. */
	public static boolean playerTurn = true;

	/**
	 * Built once in loadResources and kept across surface reloads.
	 */
	MenuScreen menu;
	GameScreen gameScreen;
	Board board;
	MarkLayer xMarks;
	MarkLayer oMarks;
	ComputerPlayer computer;
	SlideSprite pausePanel;
	ResultPanel resultPanel;

	/** The board chosen while the menu fades out, or -1. */
	private int chosenMode = -1;
	/** The computer waits one frame, so that the thinking image is drawn. */
	private boolean thinking;
	/** The game fades out towards the menu. */
	private boolean leaving;
	/** The pieces fade while the result panel rises. */
	private boolean newRound;

	public GameScene(AbsGameActivity activity) {
		super(activity);
	}

	@Override
	public void loadResources() {
		// Runs on every load, so the screen size and images are refreshed; the objects and
		// listeners below are made only the first time, guarded by menu.
		GameAssets.load(activity);

		if (menu == null) {
			menu = new MenuScreen();
			board = new Board();
			xMarks = new MarkLayer(-1);
			oMarks = new MarkLayer(1);
			computer = new ComputerPlayer();
			pausePanel = new SlideSprite();
			resultPanel = new ResultPanel();
			AiSearch.resetTree();

			ButtonRegistry.OnePlayerButton.setListener(new PlayersListener(this, true));
			ButtonRegistry.TwoPlayerButton.setListener(new PlayersListener(this, false));
			ButtonRegistry.MarketButton.setListener(new MarketListener(this));
			ButtonRegistry.SoundButton.setListener(new SoundListener());
			ButtonRegistry.BackButton.setListener(new BackListener(this));
			ButtonRegistry.EasyButton.setListener(new BoardSizeListener(this, 0));
			ButtonRegistry.MediumButton.setListener(new BoardSizeListener(this, 1));
			ButtonRegistry.HardButton.setListener(new BoardSizeListener(this, 2));
			ButtonRegistry.NewGameButton.setListener(new NewRoundListener(this));
			ButtonRegistry.ContinueButton.setListener(new ContinueListener(this));
			ButtonRegistry.LeaveButton.setListener(new LeaveListener(this));
			// Board touches reach placeAt through this listener, which ButtonRegistry.onTouch
			// calls on touch down.
			ButtonRegistry.boardListener = new BoardListener(this);
		}
	}

	/**
	 * The first start opens the menu; a later one keeps the state it finds.
	 */
	@Override
	public void onResume() {
		// State 0 means no set call has run yet.
		if (state == 0) {
			setMenu();
		}
	}

	final void chooseBoard(int mode) {
		chosenMode = mode;
		// The game starts in updateMenu once this fade finishes, not here.
		menu.fadeOut();
	}

	private void startGame() {
		board.setMode(chosenMode);
		// Reset so that updateMenu does not start another game on the next frame.
		chosenMode = -1;

		gameScreen = new GameScreen();
		// Wired per game, since RestartButton gets its listener here rather than in loadResources.
		ButtonRegistry.RestartButton.setListener(new RestartListener(this));
		gameScreen.show();

		startRound();
		setPlaying();
	}

	final void startRound() {
		board.clear();
		xMarks.reset();
		oMarks.reset();
		computer.reset();
		GameAssets.roundOver = false;
		playerTurn = true;
		thinking = false;
		newRound = false;
	}

	/**
	 * X places where X is to move, O in a two-player game; the computer answers for O.
	 */
	final void placeAt(int x, int y) {
		// In a one-player game O's touches are ignored; the computer moves for O in updatePlaying.
		if (!playerTurn && GameAssets.onePlayer) {
			return;
		}

		// The turn passes only when place returns true; thinking then makes the computer skip one
		// update so the new turn is drawn first.
		if ((playerTurn ? xMarks : oMarks).place(board, x, y)) {
			playerTurn = !playerTurn;
			thinking = true;
			// Checked after the turn flips, so a finished round goes straight to the result panel.
			showResultIfOver();
		}
	}

	private void showResultIfOver() {
		if (GameAssets.roundOver) {
			resultPanel.reset();
			setOver();
		}
	}

	final void beginNewRound() {
		resultPanel.beginSlideIn();
		xMarks.startFade();
		oMarks.startFade();
		computer.beginFade();
		// updateOver starts the next round once the panel has risen.
		newRound = true;
	}

	final void leaveGame() {
		board.startFadeOut();
		gameScreen.hide();
		xMarks.startFade();
		oMarks.startFade();
		computer.beginFade();
		pausePanel.reset();
		// updatePlaying returns to the menu once the board has faded; until then game touches and
		// Back are ignored.
		leaving = true;
		// Back to playing so that updatePlaying runs the fade, also when leaving from the paused
		// or result state.
		setPlaying();
	}

	/**
	 * Back on the board choice returns to the main buttons, and on the result panel leaves the
	 * game; elsewhere GameState's rule holds, with the pause panel ready to slide in.
	 */
	@Override
	public void onBack() {
		if (state == 1 && menu.getPhase() == 3) {
			menu.showMainButtons();
		} else if (state == 4) {
			leaveGame();
		} else if (!leaving) {
			// Reset first so the panel slides in from its start on every pause.
			pausePanel.reset();
			super.onBack();
		}
	}

	/**
	 * Shared by the playing and result states, so fades continue under the result panel.
	 */
	private void animateGame() {
		board.animate();
		gameScreen.update();
		xMarks.fadeStep();
		oMarks.fadeStep();
		computer.fade();
	}

	/**
	 * Drawn back to front: screen, board, pieces, computer, then the overlay on top.
	 */
	private void drawGame(Canvas canvas) {
		gameScreen.draw(canvas);
		board.draw(canvas);
		xMarks.draw(canvas);
		oMarks.draw(canvas);
		computer.draw(canvas);
		gameScreen.drawOverlay(canvas);
	}

	@Override
	public void updateMenu() {
		menu.update();

		if (chosenMode >= 0 && menu.isFinished()) {
			startGame();
		}
	}

	@Override
	public void updatePlaying() {
		animateGame();

		if (leaving) {
			if (board.isFinished()) {
				leaving = false;
				menu.reset();
				setMenu();
			}
		} else if (!playerTurn && GameAssets.onePlayer) {
			// The first update after X's move only clears thinking; the computer moves one update
			// later.
			if (thinking) {
				thinking = false;
			} else {
				computer.makeMove(board);
				playerTurn = true;
				showResultIfOver();
			}
		}
	}

	@Override
	public void updatePaused() {
		pausePanel.update();

		// Once the slide ends the panel is reset for the next pause and play resumes.
		if (pausePanel.isDone()) {
			pausePanel.reset();
			setPlaying();
		}
	}

	@Override
	public void updateOver() {
		animateGame();
		resultPanel.update();

		// Without newRound the result panel stays up until New game or Back.
		if (newRound && resultPanel.isFinished()) {
			startRound();
			setPlaying();
		}
	}

	@Override
	public void drawMenu(Canvas canvas) {
		menu.draw(canvas);
	}

	@Override
	public void drawPlaying(Canvas canvas) {
		drawGame(canvas);
	}

	@Override
	public void drawPaused(Canvas canvas) {
		drawGame(canvas);
		pausePanel.draw(canvas);
	}

	@Override
	public void drawOver(Canvas canvas) {
		drawGame(canvas);
		resultPanel.draw(canvas);
	}

	@Override
	public void onTouch(MotionEvent event) {
		switch (state) {
		case 1:
			menu.onTouch(event);
			break;
		case 2:
			// Game touches are dropped while the game fades out to the menu.
			if (!leaving) {
				gameScreen.onTouch(event);
			}
			break;
		case 3:
			// Only the pause panel's two buttons take touches while paused.
			ButtonRegistry.ContinueButton.onTouchEvent(event);
			ButtonRegistry.LeaveButton.onTouchEvent(event);
			break;
		case 4:
			ButtonRegistry.NewGameButton.onTouchEvent(event);
			ButtonRegistry.BackButton.onTouchEvent(event);
			break;
		}
	}
}
