/*
 * Checks AiSearch's static board helpers: countWins for complete lines, scoreBoard3, scoreBoard4
 * and scoreBoard5 for one side's rating, and findBestMoves, which returns the equally best cells
 * for o at a given search depth. Boards are written as strings through board, with x as -1 and o
 * as 1, the same values the game's cells hold. The last test reads a SearchNode's children by hand
 * to check a move chosen for the other side.
 */
package com.solbelor.tictoctoe.ai;

import static org.junit.Assert.*;

import android.graphics.Point;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AiSearchTest {
	/** A square board from rows written as strings: x is -1, o is 1, . is empty. */
	private static int[][] board(String... rows) {
		// Only the row count sets both dimensions, so every string must be at least as long as
		// there are rows.
		int[][] cells = new int[rows.length][rows.length];
		for (int i = 0; i < rows.length; i++) {
			for (int j = 0; j < rows.length; j++) {
				char c = rows[i].charAt(j);
				// Any character other than x or o counts as an empty cell.
				cells[i][j] = c == 'x' ? -1 : c == 'o' ? 1 : 0;
			}
		}
		return cells;
	}

	@Test
	public void countWinsCountsEveryCompletedLineOfTheBoardsLength() {
		// On 3x3 and 4x4 a line counts only when it spans the whole board: three o's in a row on
		// 4x4 give 0.
		assertEquals(1, AiSearch.countWins(board("..o", ".o.", "o.."), 1));
		assertEquals(0, AiSearch.countWins(board("..o", ".o.", "o.."), -1));
		assertEquals(1, AiSearch.countWins(board("x...", "x...", "x...", "x..."), -1));
		assertEquals(0, AiSearch.countWins(board("ooo.", "....", "....", "...."), 1));
		// On 5x5 a win is four in a row, counted per run of four, so a full row of five counts
		// twice, .oooo once, and ooo.o not at all.
		assertEquals(2, AiSearch.countWins(board("ooooo", ".....", ".....", ".....", "....."), 1));
		assertEquals(1, AiSearch.countWins(board(".oooo", ".....", ".....", ".....", "....."), 1));
		assertEquals(0, AiSearch.countWins(board("ooo.o", ".....", ".....", ".....", "....."), 1));
		// The short diagonals of four, beside or below the main ones, count as wins too.
		assertEquals(1, AiSearch.countWins(board(".....", "x....", ".x...", "..x..", "...x."), -1));
		assertEquals(1, AiSearch.countWins(board(".....", "...o.", "..o..", ".o...", "o...."), 1));
		assertEquals(1, AiSearch.countWins(board(".....", "....x", "...x.", "..x..", ".x..."), -1));
	}

	@Test
	public void threeByThreeRatingsCountOpenLines() {
		// The ratings rank a won line above two open twos, those above a single two, and that
		// above a lone o next to an x.
		assertEquals(10000, AiSearch.scoreBoard3(board("ooo", "...", "..."), 1));
		assertEquals(5000, AiSearch.scoreBoard3(board("oo.", "o..", "..."), 1));
		assertEquals(300, AiSearch.scoreBoard3(board("oo.", "...", "..."), 1));
		assertEquals(200, AiSearch.scoreBoard3(board("ox.", "...", "..."), 1));
	}

	@Test
	public void fourByFourRatingsWeighThreesTwosAndSingles() {
		// On 4x4 the full diagonal wins; a row and a column of three sharing a corner score 5000,
		// a three with a two beside it 500, and a lone three 400.
		assertEquals(10000, AiSearch.scoreBoard4(board("o...", ".o..", "..o.", "...o"), 1));
		assertEquals(5000, AiSearch.scoreBoard4(board("ooo.", "o...", "o...", "...."), 1));
		assertEquals(500, AiSearch.scoreBoard4(board("ooo.", "o...", "....", "...."), 1));
		assertEquals(400, AiSearch.scoreBoard4(board("ooo.", "....", "....", "...."), 1));
	}

	@Test
	public void fiveByFiveRatingsTellOpenFromBlockedRuns() {
		// On 5x5 both five and four in a row, along a row or a short diagonal, rate as a win.
		assertEquals(10000, AiSearch.scoreBoard5(board("ooooo", ".....", ".....", ".....", "....."), 1));
		assertEquals(10000, AiSearch.scoreBoard5(board(".oooo", ".....", ".....", ".....", "....."), 1));
		assertEquals(10000, AiSearch.scoreBoard5(board(".....", "o....", ".o...", "..o..", "...o."), 1));
		// An open three scores 5000, one blocked by x only 500, and an x splitting the o's leaves
		// 0; the diagonal three whose upper end runs off the board rates 500, the same as one
		// blocked by x.
		assertEquals(5000, AiSearch.scoreBoard5(board(".ooo.", ".....", ".....", ".....", "....."), 1));
		assertEquals(500, AiSearch.scoreBoard5(board("xooo.", ".....", ".....", ".....", "....."), 1));
		assertEquals(0, AiSearch.scoreBoard5(board("oxoo.", ".....", ".....", ".....", "....."), 1));
		assertEquals(200, AiSearch.scoreBoard5(board(".oo..", ".....", ".....", ".....", "....."), 1));
		assertEquals(500, AiSearch.scoreBoard5(board(".o...", "..o..", "...o.", ".....", "....."), 1));
	}

	@Test
	public void theSearchWinsAtOnceOrBlocksTheOpponentsLine() {
		// The tree is reset before these searches so they start from a fresh SearchNode tree.
		AiSearch.resetTree();
		// Points are (row, column): o takes (0,2) to complete its own top row, and in the next
		// board the same cell to block x's.
		assertEquals(Arrays.asList(new Point(0, 2)), AiSearch.findBestMoves(board("oo.", "xx.", "x.."), 3));
		assertEquals(Arrays.asList(new Point(0, 2)), AiSearch.findBestMoves(board("xx.", "o..", "..."), 3));
		assertEquals(Arrays.asList(new Point(0, 3)),
				AiSearch.findBestMoves(board("ooo.", "xx..", "x...", "...."), 3));
		// Either end of the open .ooo. wins, so both cells come back, in board order; depth 2 is
		// the depth PlayTest uses on the 5x5 board.
		assertEquals(Arrays.asList(new Point(0, 0), new Point(0, 4)),
				AiSearch.findBestMoves(board(".ooo.", "x....", ".x...", "x....", "....."), 2));
	}

	@Test
	public void theOpponentsWorstMovesForPlayerOneLeaveItsBestReply() {
		SearchNode root = new SearchNode();
		root.setBoard(board("o..", ".x.", "..."));
		// Searching for player 1 fills the root's children, which the next assertion reads.
		root.getBestMoves(1);
		// The first child holds o at (0,1) with x to move: only the block keeps o from winning next.
		assertEquals(Arrays.asList(new Point(0, 2)), ((SearchNode) root.children.getFirst()).getBestMoves(2));
	}
}
