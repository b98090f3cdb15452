package com.solbelor.tictoctoe.scene2;

import static org.junit.Assert.*;

import com.solbelor.tictoctoe.resources.GameAssets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {
	private final Board board = new Board();

	@Before
	public void clearResult() {
		GameAssets.aiPending = false;
		GameAssets.moveCount = 0;
		GameAssets.roundCount = 0;
	}

	private void place(int mark, int... cells) {
		for (int i = 0; i < cells.length; i += 2) {
			board.placeMark(cells[i], cells[i + 1], mark);
		}
	}

	@Test
	public void aLineOfXOrOEndsTheRoundForItsSide() {
		board.setMode(1);
		place(-1, 0, 0, 1, 1, 2, 2);
		assertFalse(GameAssets.aiPending);
		place(-1, 3, 3);
		assertTrue(GameAssets.aiPending);
		assertEquals(GameAssets.NONE, GameAssets.initialState);
		assertEquals(1, GameAssets.moveCount);

		board.setMode(2);
		GameAssets.aiPending = false;
		place(1, 0, 4, 1, 4, 2, 4, 3, 4);
		assertTrue(GameAssets.aiPending);
		assertEquals(GameAssets.PLAYER_X, GameAssets.initialState);
		assertEquals(1, GameAssets.roundCount);
		assertEquals(1, GameAssets.moveCount);
	}

	@Test
	public void aFullBoardIsATieUnlessItsLastMarkWins() {
		board.setMode(0);
		place(-1, 0, 0, 0, 2, 1, 0, 2, 1);
		place(1, 0, 1, 1, 1, 1, 2, 2, 0);
		assertFalse(GameAssets.aiPending);
		place(-1, 2, 2);
		assertTrue(GameAssets.aiPending);
		assertEquals(GameAssets.PLAYER_O, GameAssets.initialState);
		assertEquals(0, GameAssets.moveCount + GameAssets.roundCount);

		board.clear();
		GameAssets.aiPending = false;
		place(-1, 0, 1, 1, 0, 1, 2, 2, 0);
		place(1, 0, 0, 0, 2, 1, 1, 2, 1);
		assertFalse(GameAssets.aiPending);
		place(1, 2, 2);
		assertEquals(1, GameAssets.roundCount);
		assertEquals(GameAssets.PLAYER_X, GameAssets.initialState);
	}
}
