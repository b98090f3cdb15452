/*
 * Checks that Board.placeMark ends the round on its own. In each mode a line of the winning length
 * ends the round and raises the winner's count, and a full board with no line is a tie.
 * GameAssets' round flag and counts are static, so they are reset before each test and again by
 * hand between cases.
 */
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
		GameAssets.roundOver = false;
		GameAssets.xWins = 0;
		GameAssets.oWins = 0;
	}

	private void place(int mark, int... cells) {
		for (int i = 0; i < cells.length; i += 2) {
			board.placeMark(cells[i], cells[i + 1], mark);
		}
	}

	@Test
	public void aLineOfXOrOEndsTheRoundForItsSide() {
		// Mode 1 plays on 4x4: three on the diagonal do not end the round, and the fourth does.
		board.setMode(1);
		place(-1, 0, 0, 1, 1, 2, 2);
		assertFalse(GameAssets.roundOver);
		place(-1, 3, 3);
		assertTrue(GameAssets.roundOver);
		assertEquals(GameAssets.X_WON, GameAssets.roundResult);
		assertEquals(1, GameAssets.xWins);

		// In mode 2 four marks down column 4 win for O, so that board is at least five wide and
		// needs only four in a line.
		board.setMode(2);
		GameAssets.roundOver = false;
		place(1, 0, 4, 1, 4, 2, 4, 3, 4);
		assertTrue(GameAssets.roundOver);
		assertEquals(GameAssets.O_WON, GameAssets.roundResult);
		assertEquals(1, GameAssets.oWins);
		assertEquals(1, GameAssets.xWins);
	}

	@Test
	public void aFullBoardIsATieUnlessItsLastMarkWins() {
		// Mode 0 is the 3x3 board; the last x fills it without making a line, which is a tie.
		board.setMode(0);
		place(-1, 0, 0, 0, 2, 1, 0, 2, 1);
		place(1, 0, 1, 1, 1, 1, 2, 2, 0);
		assertFalse(GameAssets.roundOver);
		place(-1, 2, 2);
		assertTrue(GameAssets.roundOver);
		assertEquals(GameAssets.TIE, GameAssets.roundResult);
		assertEquals(0, GameAssets.xWins + GameAssets.oWins);

		board.clear();
		GameAssets.roundOver = false;
		place(-1, 0, 1, 1, 0, 1, 2, 2, 0);
		place(1, 0, 0, 0, 2, 1, 1, 2, 1);
		assertFalse(GameAssets.roundOver);
		// Here the ninth mark completes O's diagonal (0,0), (1,1), (2,2), so the full board counts
		// as O's win and not a tie.
		place(1, 2, 2);
		assertEquals(1, GameAssets.oWins);
		assertEquals(GameAssets.O_WON, GameAssets.roundResult);
	}
}
