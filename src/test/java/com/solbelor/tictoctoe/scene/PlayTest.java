/*
 * Plays whole rounds through Harness taps and frames. It covers the rule panel on the larger
 * boards, one-player games against the computer on all three sizes, two-player rounds, restart,
 * pause and leaving for the menu. Each result is checked three ways that must agree: GameAssets'
 * result and win counters, AiSearch.countWins on the final cells, and one pixel of the picture the
 * result panel draws. In one-player games every checked computer reply must also be among
 * AiSearch.findBestMoves for the same board.
 */
package com.solbelor.tictoctoe.scene;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.SoundPool;
import android.view.KeyEvent;

import com.solbelor.tictoctoe.R;
import com.solbelor.tictoctoe.ai.AiSearch;
import com.solbelor.tictoctoe.resources.GameAssets;
import com.solbelor.tictoctoe.scene2.Board;
import com.solbelor.tictoctoe.scene2.ResultPanel;
import com.solbelor.tictoctoe.widget.ButtonRegistry;
import com.solbelor.tictoctoe.widget.TouchButton;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	@Test
	public void aBoardSizeStartsTheGameAndTheRulePanelTakesEveryTouchUntilOk() throws Exception {
		Harness game = new Harness();
		// The Hard button picks board stage 3, a 5x5 board, and the round opens on the player's
		// turn.
		game.startGame(false, ButtonRegistry.HardButton);
		assertEquals(3, GameAssets.boardStage);
		assertEquals(5, game.scene.board.getSize());
		assertTrue(GameScene.playerTurn);

		game.frames(30);
		// While the rule panel is up, a tap on a cell places nothing.
		game.tapCell(4, 4);
		assertEquals(0, game.count(-1));

		game.dismissRules();
		game.tapCell(4, 4);
		assertEquals(-1, game.scene.board.getCell(4, 4));
	}

	@Test
	public void onePlayerGamesOnEveryBoardEndWithTheRightResultAndScore() throws Exception {
		Harness game = new Harness();
		for (TouchButton size : new TouchButton[] { ButtonRegistry.EasyButton, ButtonRegistry.MediumButton,
				ButtonRegistry.HardButton }) {
			game.startGame(true, size);
			// Only the 4x4 and 5x5 boards show the rule panel.
			if (size != ButtonRegistry.EasyButton) {
				game.dismissRules();
			}
			// Win counts carry over between rounds, so each outcome is checked against the counts
			// taken before the round.
			int xWins = GameAssets.xWins;
			int oWins = GameAssets.oWins;
			int computerMoves = 0;

			while (game.scene.state == 2) {
				int placed = game.count(-1);
				int empty = find(game.scene.board, 0);
				// The player always takes the first empty cell in row order, decoded from find's
				// row * 10 + column.
				game.tapCell(empty / 10, empty % 10);
				assertEquals(placed + 1, game.count(-1));
				// State 4 means the round is over; if the player's move ended it, the computer
				// does not reply.
				if (game.scene.state == 4) {
					break;
				}

				int[][] before = copy(game.scene.board.getCells());
				// The computer's first move on the 3x3 board is not checked; later moves, and
				// every move on the larger boards, must be among findBestMoves at depth 2 on 5x5
				// and depth 3 otherwise.
				LinkedList best = GameAssets.boardStage == 1 && computerMoves == 0 ? null
						: AiSearch.findBestMoves(before, GameAssets.boardStage == 3 ? 2 : 3);
				// The reply takes two frames: after the first the computer's turn has begun with
				// nothing placed, after the second one more o is down and the turn is back with
				// the player.
				game.frames(1);
				assertFalse(GameScene.playerTurn);
				assertEquals(computerMoves, game.count(1));
				game.frames(1);
				assertEquals(++computerMoves, game.count(1));
				assertTrue(GameScene.playerTurn);
				if (best != null) {
					// newPiece gives the single cell that changed, as (row, column), matching how
					// findBestMoves' points are compared.
					assertTrue(best.contains(newPiece(before, game.scene.board.getCells())));
				}
			}

			assertEquals(4, game.scene.state);
			int[][] cells = game.scene.board.getCells();
			// X's line is checked first, then O's; neither means a full board, a tie that leaves
			// the total of both counts unchanged.
			if (AiSearch.countWins(cells, -1) > 0) {
				assertEquals(GameAssets.X_WON, GameAssets.roundResult);
				assertEquals(xWins + 1, GameAssets.xWins);
				assertShows(game, GameAssets.youWinImage);
			} else if (AiSearch.countWins(cells, 1) > 0) {
				assertEquals(GameAssets.O_WON, GameAssets.roundResult);
				assertEquals(oWins + 1, GameAssets.oWins);
				assertShows(game, GameAssets.youLoseImage);
			} else {
				assertEquals(GameAssets.TIE, GameAssets.roundResult);
				assertEquals(xWins + oWins, GameAssets.xWins + GameAssets.oWins);
				assertShows(game, GameAssets.tieImage);
			}

			// Back on the result panel leaves the game for the menu.
			game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			game.until(() -> game.scene.state == 1 && game.scene.menu.getPhase() == 2);
		}
	}

	@Test
	public void onePlayerTapsOnATakenCellOutsideTheGridOrOnTheComputersTurnPlaceNothing() throws Exception {
		Harness game = new Harness();
		game.startGame(true, ButtonRegistry.EasyButton);

		// These taps fall on row 3 of column 0 and on column 3 of row 0, both outside the 3x3
		// grid, so nothing is placed.
		game.tap(Board.originX + Board.cellWidth / 2, Board.originY + Board.cellHeight * 3 + Board.cellHeight / 2);
		game.tap(Board.originX + Board.cellWidth * 3 + Board.cellWidth / 2, Board.originY + Board.cellHeight / 2);
		assertEquals(0, game.count(-1));

		game.tapCell(1, 1);
		// The second tap comes before any frame has run, while it is the computer's turn, so only
		// one x is placed.
		game.tapCell(0, 0);
		assertEquals(1, game.count(-1));
		game.frames(2);
		assertEquals(1, game.count(1));

		int computer = find(game.scene.board, 1);
		// Taps on the player's own x and on the computer's o both change nothing and leave the
		// turn with the player.
		game.tapCell(1, 1);
		game.tapCell(computer / 10, computer % 10);
		assertEquals(1, game.count(-1));
		assertTrue(GameScene.playerTurn);
	}

	@Test
	public void twoPlayersAlternateAndEachRoundEndsWithItsResult() throws Exception {
		Harness game = new Harness();
		game.startGame(false, ButtonRegistry.EasyButton);
		SoundPool pool = Harness.soundPool();

		// X wins on the top row.
		play(game, 0, 0, 1, 0, 0, 1, 1, 1, 0, 2);
		// Turns alternate from X, so the five taps give three x's and two o's, and the last x at
		// (0,2) completes the top row.
		assertEquals(3, game.count(-1));
		assertEquals(2, game.count(1));
		assertEquals(4, game.scene.state);
		assertEquals(GameAssets.X_WON, GameAssets.roundResult);
		assertEquals(1, GameAssets.xWins);
		// The result sound plays when a round ends.
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.result));
		assertShows(game, GameAssets.xWinsImage);

		newRound(game);
		// O wins on the middle column.
		play(game, 0, 0, 0, 1, 2, 2, 1, 1, 1, 0, 2, 1);
		// Six taps: O's second, third and last moves fill (0,1), (1,1) and (2,1).
		assertEquals(GameAssets.O_WON, GameAssets.roundResult);
		assertEquals(1, GameAssets.oWins);
		assertShows(game, GameAssets.oWinsImage);

		newRound(game);
		// A full board with no line is a tie.
		play(game, 0, 0, 0, 1, 0, 2, 1, 1, 1, 0, 2, 0, 2, 1, 1, 2, 2, 2);
		// Nine taps fill the board, five x's and four o's, with no line, so neither count changes.
		assertEquals(GameAssets.TIE, GameAssets.roundResult);
		assertEquals(1, GameAssets.xWins);
		assertEquals(1, GameAssets.oWins);
		assertShows(game, GameAssets.tieImage);
	}

	@Test
	public void restartStartsTheRoundOverAndKeepsTheScores() throws Exception {
		Harness game = new Harness();
		GameAssets.xWins = 2;
		game.startGame(false, ButtonRegistry.EasyButton);
		game.frames(15);
		play(game, 0, 0, 1, 1, 2, 2);
		// Three taps, X, O, X, leave the turn with O when Restart is pressed.
		assertFalse(GameScene.playerTurn);

		game.tap(ButtonRegistry.RestartButton);
		assertEquals(0, game.count(-1) + game.count(1));
		assertTrue(GameScene.playerTurn);
		// Restart keeps the score set before the game began.
		assertEquals(2, GameAssets.xWins);
		game.tapCell(2, 2);
		assertEquals(-1, game.scene.board.getCell(2, 2));
	}

	@Test
	public void pauseContinuesTheGameOrLeavesForTheMenu() throws Exception {
		Harness game = new Harness();
		game.startGame(false, ButtonRegistry.EasyButton);
		play(game, 0, 0);

		game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back key during play pauses at once: state 3, where Continue and Leave are offered
		// once 20 frames have run.
		assertEquals(3, game.scene.state);
		game.frames(20);
		game.tap(ButtonRegistry.ContinueButton);
		game.until(() -> game.scene.state == 2);
		assertEquals(-1, game.scene.board.getCell(0, 0));
		play(game, 1, 1);
		assertEquals(1, game.scene.board.getCell(1, 1));

		game.controller.pause();
		// Pausing the activity also puts the game into state 3.
		assertEquals(3, game.scene.state);
		game.controller.resume();
		game.frames(20);
		game.tap(ButtonRegistry.LeaveButton);
		game.tapCell(2, 2);
		// After Leave, a tap on a cell places nothing while the game goes back to the menu.
		assertEquals(0, game.scene.board.getCell(2, 2));
		game.until(() -> game.scene.state == 1);
		game.until(() -> game.scene.menu.getPhase() == 2);

		game.startGame(false, ButtonRegistry.EasyButton);
		// A game started after leaving begins with an empty board.
		assertEquals(0, game.count(-1) + game.count(1));
		game.tap(ButtonRegistry.BackButton);
		// During play, BackButton pauses the game the same way the back key does.
		assertEquals(3, game.scene.state);
	}

	/** Taps the cells given as row, column pairs. */
	private static void play(Harness game, int... cells) {
		for (int i = 0; i < cells.length; i += 2) {
			game.tapCell(cells[i], cells[i + 1]);
		}
	}

	/** Lets the result panel drop in and checks the picture on it. */
	private static void assertShows(Harness game, Bitmap picture) {
		game.frames(15);
		// Samples the picture's middle column two pixels from its top, against the same point on
		// screen at the panel's icon offset.
		int x = picture.getWidth() / 2;
		assertEquals(picture.getPixel(x, 2), game.pixel(ResultPanel.iconOffsetX + x, ResultPanel.iconOffsetY + 2));
	}

	/** Taps the result panel's new game and waits for the next round. */
	private static void newRound(Harness game) {
		game.tap(ButtonRegistry.NewGameButton);
		game.until(() -> game.scene.state == 2);
		assertEquals(0, game.count(-1) + game.count(1));
		assertTrue(GameScene.playerTurn);
	}

	/** The first cell, as row * 10 + column, that holds side. */
	private static int find(Board board, int side) {
		// Both loops use getSize because the board is square.
		for (int i = 0; i < board.getSize(); i++) {
			for (int j = 0; j < board.getSize(); j++) {
				if (board.getCell(i, j) == side) {
					return i * 10 + j;
				}
			}
		}
		return -1;
	}

	private static int[][] copy(int[][] cells) {
		// Rows are cloned so that later moves can't change the snapshot, even if getCells returns
		// the board's own rows.
		int[][] copy = new int[cells.length][];
		for (int i = 0; i < cells.length; i++) {
			copy[i] = cells[i].clone();
		}
		return copy;
	}

	/**
	 * Returns the first cell that differs, as (row, column), or null if the boards are the same.
	 */
	private static Point newPiece(int[][] before, int[][] after) {
		for (int i = 0; i < before.length; i++) {
			for (int j = 0; j < before.length; j++) {
				if (before[i][j] != after[i][j]) {
					return new Point(i, j);
				}
			}
		}
		return null;
	}
}
