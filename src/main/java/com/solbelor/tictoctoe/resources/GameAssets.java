/*
 * Static store shared by the whole game: screen size and scale factors, round and score state, and
 * every bitmap. load takes the size first, derives the scales from it and only then scales each
 * image, so the order of its steps matters. GameScene reads and writes the round fields, and the
 * listeners read onePlayer and the sound button images. Being static, all of it outlives any one
 * GameScene or activity while the process lives.
 */
package com.solbelor.tictoctoe.resources;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.solbelor.age.bitmap.BitmapHelper;
import com.solbelor.tictoctoe.R;

/**
 * The game's shared state and art. The layout is made for a 480 x 854 screen, and every image is
 * scaled by scaleX and scaleY to the real one.
 */
public final class GameAssets {
	/** Results of a round, in roundResult: X won, O won, a tie. */
	public static final int X_WON = 0;
	public static final int O_WON = 1;
	/**
	 * These three are the values roundResult is meant to hold.
	 */
	public static final int TIE = 2;

	/** Frames of a placed piece. */
	private static final int PIECE_FRAMES = 3;

	/**
	 * Pixels from DisplayMetrics at the last load, so they follow the orientation the device had
	 * then.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Spans from 0,0 to the screen size and is made again on each load.
	 */
	public static Rect screenRect;
	/**
	 * Both stay 1 until load; scaleX and scaleY differ whenever the screen's aspect is not
	 * 480:854, so images stretch unevenly.
	 */
	public static float scaleX = 1;
	public static float scaleY = 1;

	/** X's wins and O's wins. */
	public static int xWins;
	/**
	 * GameScene.startRound does not reset these, so both counts carry over between rounds.
	 */
	public static int oWins;
	/** 1, 2, 3 for the 3x3, 4x4, 5x5 board. */
	public static int boardStage = 1;
	/** The round has ended, with the result in roundResult. */
	public static boolean roundOver;
	/**
	 * Meaningful alongside roundOver: X_WON, O_WON or TIE.
	 */
	public static int roundResult;
	/** A one-player game. */
	public static boolean onePlayer;

	/**
	 * The bold default face until something assigns another.
	 */
	public static Typeface fontTypeface = Typeface.DEFAULT_BOLD;

	/**
	 * Every bitmap is null until the first load.
	 */
	public static Bitmap background;
	public static Bitmap titleImage;
	public static Bitmap feather;
	/**
	 * Main menu buttons, each with a lit twin.
	 */
	public static Bitmap onePlayerButton;
	public static Bitmap onePlayerButtonLight;
	public static Bitmap twoPlayButton;
	public static Bitmap twoPlayerButtonLight;
	public static Bitmap moreGameButton;
	public static Bitmap moreGameButtonLight;
	/**
	 * SoundListener puts one of these two on the sound button, according to SoundManager.enabled.
	 */
	public static Bitmap soundOnButton;
	public static Bitmap soundOffButton;
	public static Bitmap backButton;
	public static Bitmap backButtonDown;
	/**
	 * Board-size choice buttons, each with a pressed twin.
	 */
	public static Bitmap classicButton;
	public static Bitmap classicButtonDown;
	public static Bitmap modeAButton;
	public static Bitmap modeAButtonDown;
	public static Bitmap modeBButton;
	public static Bitmap modeBButtonDown;
	/**
	 * One image for each board size: 3x3, 4x4 and 5x5.
	 */
	public static Bitmap board3;
	public static Bitmap board4;
	public static Bitmap board5;
	public static Bitmap countImage;
	public static Bitmap turnImage;
	public static Bitmap thinkingImage;
	public static Bitmap restartButton;
	public static Bitmap restartButtonDown;
	public static Bitmap confirmImage;
	public static Bitmap confirmOkButton;
	public static Bitmap confirmOkButtonDown;
	/**
	 * Result panel art: a background, one image for each result, and the new-game button.
	 */
	public static Bitmap gameOverBackground;
	public static Bitmap xWinsImage;
	public static Bitmap oWinsImage;
	public static Bitmap tieImage;
	public static Bitmap youWinImage;
	public static Bitmap youLoseImage;
	public static Bitmap overNewGameButton;
	/**
	 * The pause panel and its two buttons, each with a pressed image.
	 */
	public static Bitmap pausePage;
	public static Bitmap pauseStartButton;
	public static Bitmap pauseStartButtonDown;
	public static Bitmap pauseBackButton;
	public static Bitmap pauseBackButtonDown;

	/**
	 * Frames of the blue and red piece animations, each PIECE_FRAMES long, with Short arrays
	 * sliced at the last frame.
	 */
	public static Bitmap[] blueSequence;
	public static Bitmap[] blueSequenceShort;
	public static Bitmap[] redSequence;
	public static Bitmap[] redSequenceShort;

	/**
	 * Takes the screen's size and loads every image scaled to it; images already loaded stay.
	 */
	public static void load(Context context) {
		Resources res = context.getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		// Read on every call, so a load after a rotation picks up the new size.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		screenRect = new Rect(0, 0, screenWidth, screenHeight);
		// Example: a 720 x 1280 screen gives scaleX 720/480 = 1.5 and scaleY 1280/854 ≈ 1.499; a
		// 480 x 800 screen gives 1 and about 0.937, so art shrinks only in height.
		scaleX = screenWidth / 480.0F;
		scaleY = screenHeight / 854.0F;

		// Each call passes the field's current bitmap, the resource id and both scales, and stores
		// what BitmapHelper returns, so these lines must come after the scales are computed.
		background = BitmapHelper.ensureBitmap(background, R.drawable.background, res, scaleX, scaleY);
		titleImage = BitmapHelper.ensureBitmap(titleImage, R.drawable.title_image, res, scaleX, scaleY);
		feather = BitmapHelper.ensureBitmap(feather, R.drawable.feather, res, scaleX, scaleY);
		onePlayerButton = BitmapHelper.ensureBitmap(onePlayerButton, R.drawable.one_player_button, res, scaleX, scaleY);
		onePlayerButtonLight = BitmapHelper.ensureBitmap(onePlayerButtonLight, R.drawable.one_player_button_light, res, scaleX, scaleY);
		twoPlayButton = BitmapHelper.ensureBitmap(twoPlayButton, R.drawable.two_play_button, res, scaleX, scaleY);
		twoPlayerButtonLight = BitmapHelper.ensureBitmap(twoPlayerButtonLight, R.drawable.two_player_button_light, res, scaleX, scaleY);
		moreGameButton = BitmapHelper.ensureBitmap(moreGameButton, R.drawable.more_game_button, res, scaleX, scaleY);
		moreGameButtonLight = BitmapHelper.ensureBitmap(moreGameButtonLight, R.drawable.more_game_button_light, res, scaleX, scaleY);
		soundOnButton = BitmapHelper.ensureBitmap(soundOnButton, R.drawable.sound_on_button, res, scaleX, scaleY);
		soundOffButton = BitmapHelper.ensureBitmap(soundOffButton, R.drawable.sound_off_button, res, scaleX, scaleY);
		backButton = BitmapHelper.ensureBitmap(backButton, R.drawable.back_button, res, scaleX, scaleY);
		backButtonDown = BitmapHelper.ensureBitmap(backButtonDown, R.drawable.back_button_down, res, scaleX, scaleY);
		classicButton = BitmapHelper.ensureBitmap(classicButton, R.drawable.classic_button, res, scaleX, scaleY);
		classicButtonDown = BitmapHelper.ensureBitmap(classicButtonDown, R.drawable.classic_button_down, res, scaleX, scaleY);
		modeAButton = BitmapHelper.ensureBitmap(modeAButton, R.drawable.mode_a_button, res, scaleX, scaleY);
		modeAButtonDown = BitmapHelper.ensureBitmap(modeAButtonDown, R.drawable.mode_a_button_down, res, scaleX, scaleY);
		modeBButton = BitmapHelper.ensureBitmap(modeBButton, R.drawable.mode_b_button, res, scaleX, scaleY);
		modeBButtonDown = BitmapHelper.ensureBitmap(modeBButtonDown, R.drawable.mode_b_button_down, res, scaleX, scaleY);
		board3 = BitmapHelper.ensureBitmap(board3, R.drawable.board3, res, scaleX, scaleY);
		board4 = BitmapHelper.ensureBitmap(board4, R.drawable.board4, res, scaleX, scaleY);
		board5 = BitmapHelper.ensureBitmap(board5, R.drawable.board5, res, scaleX, scaleY);
		countImage = BitmapHelper.ensureBitmap(countImage, R.drawable.count_image, res, scaleX, scaleY);
		turnImage = BitmapHelper.ensureBitmap(turnImage, R.drawable.turn_image, res, scaleX, scaleY);
		thinkingImage = BitmapHelper.ensureBitmap(thinkingImage, R.drawable.thinking_image, res, scaleX, scaleY);
		restartButton = BitmapHelper.ensureBitmap(restartButton, R.drawable.restart_button, res, scaleX, scaleY);
		restartButtonDown = BitmapHelper.ensureBitmap(restartButtonDown, R.drawable.restart_button_down, res, scaleX, scaleY);
		confirmImage = BitmapHelper.ensureBitmap(confirmImage, R.drawable.confirm_image, res, scaleX, scaleY);
		confirmOkButton = BitmapHelper.ensureBitmap(confirmOkButton, R.drawable.confirm_ok_button, res, scaleX, scaleY);
		confirmOkButtonDown = BitmapHelper.ensureBitmap(confirmOkButtonDown, R.drawable.confirm_ok_button_down, res, scaleX, scaleY);
		gameOverBackground = BitmapHelper.ensureBitmap(gameOverBackground, R.drawable.game_over_background, res, scaleX, scaleY);
		xWinsImage = BitmapHelper.ensureBitmap(xWinsImage, R.drawable.x_wins_image, res, scaleX, scaleY);
		oWinsImage = BitmapHelper.ensureBitmap(oWinsImage, R.drawable.o_wins_image, res, scaleX, scaleY);
		tieImage = BitmapHelper.ensureBitmap(tieImage, R.drawable.tie_image, res, scaleX, scaleY);
		youWinImage = BitmapHelper.ensureBitmap(youWinImage, R.drawable.you_win_image, res, scaleX, scaleY);
		youLoseImage = BitmapHelper.ensureBitmap(youLoseImage, R.drawable.you_lose_image, res, scaleX, scaleY);
		overNewGameButton = BitmapHelper.ensureBitmap(overNewGameButton, R.drawable.over_new_game_button, res, scaleX, scaleY);
		pausePage = BitmapHelper.ensureBitmap(pausePage, R.drawable.pause_page, res, scaleX, scaleY);
		pauseStartButton = BitmapHelper.ensureBitmap(pauseStartButton, R.drawable.pause_start_button, res, scaleX, scaleY);
		pauseStartButtonDown = BitmapHelper.ensureBitmap(pauseStartButtonDown, R.drawable.pause_start_button_down, res, scaleX, scaleY);
		pauseBackButton = BitmapHelper.ensureBitmap(pauseBackButton, R.drawable.pause_back_button, res, scaleX, scaleY);
		pauseBackButtonDown = BitmapHelper.ensureBitmap(pauseBackButtonDown, R.drawable.pause_back_button_down, res, scaleX, scaleY);

		// Guarded by blueSequence alone, so all four arrays load together on the first load and
		// are kept on later loads.
		if (blueSequence == null) {
			// loadFrames gets the name prefix and PIECE_FRAMES, so three frames per colour.
			blueSequence = BitmapHelper.loadFrames(context, "blue", PIECE_FRAMES, scaleX, scaleY);
			redSequence = BitmapHelper.loadFrames(context, "red", PIECE_FRAMES, scaleX, scaleY);
			// Index PIECE_FRAMES - 1 = 2 is the last of the three loaded frames.
			blueSequenceShort = BitmapHelper.sliceFrame(blueSequence, PIECE_FRAMES - 1);
			redSequenceShort = BitmapHelper.sliceFrame(redSequence, PIECE_FRAMES - 1);
		}
	}
}
