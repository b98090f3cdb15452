/*
 * Static scoring and win detection for square boards of size 3, 4 or 5, plus the entry point of
 * the move search. On these boards 0 is an empty cell and each player is a nonzero value.
 * scoreBoard3, scoreBoard4 and scoreBoard5 rate every line through countLine or scoreLine, and
 * they return 10000 as soon as a line is complete. countWins counts finished lines exactly.
 * SearchNode calls these at each node, and findBestMoves searches from one root node kept in a
 * static field, which resetTree must create before the first call.
 */
package com.solbelor.tictoctoe.ai;

import android.graphics.Point;

import java.util.LinkedList;

public final class AiSearch {
	/**
	 * Root node reused by every findBestMoves call; it stays null until resetTree runs.
	 */
	private static SearchNode searchTree;

	public static void resetTree() {
		searchTree = new SearchNode();
	}

	/**
	 * Each row, column and diagonal adds its countLine result, and a line of 3 returns 10000 at
	 * once. Otherwise more than one two gives 5000, and anything else gives 100 per line holding a
	 * single mark. So one two and three singles score 300.
	 */
	public static int scoreBoard3(int[][] board, int player) {
		int twos = 0;
		int ones = 0;
		// Scratch buffer refilled for each column and diagonal; every cell is overwritten before
		// each countLine, so nothing carries over.
		int[] line = new int[3];

		for (int row = 0; row < 3; row++) {
			int rowCount = countLine(board[row], player);

			switch (rowCount) {
			case 1:
				ones++;
				break;
			case 2:
				twos++;
				break;
			case 3:
				return 10000;
			}
		}

		for (int col = 0; col < 3; col++) {
			for (int row = 0; row < 3; row++) {
				line[row] = board[row][col];
			}

			int colCount = countLine(line, player);

			switch (colCount) {
			case 1:
				ones++;
				break;
			case 2:
				twos++;
				break;
			case 3:
				return 10000;
			}
		}

		int diagCol = 0;
		int diagRow = 0;

		// Main diagonal (0,0), (1,1), (2,2).
		while ((diagRow < 3) && (diagCol < 3)) {
			line[diagRow] = board[diagRow][diagCol];
			diagRow++;
			diagCol++;
		}

		int diagCount = countLine(line, player);

		switch (diagCount) {
		case 1:
			ones++;
			break;
		case 2:
			twos++;
			break;
		case 3:
			return 10000;
		}

		int antiCol = 2;
		int antiRow = 0;

		// Anti-diagonal (0,2), (1,1), (2,0).
		while ((antiRow < 3) && (antiCol >= 0)) {
			line[antiRow] = board[antiRow][antiCol];

			antiRow++;
			antiCol--;
		}

		int antiCount = countLine(line, player);

		switch (antiCount) {
		case 1:
			ones++;
			break;
		case 2:
			twos++;
			break;
		case 3:
			return 10000;
		}

		int score;

		if (twos > 1)
			score = 5000;
		else
			score = ones * 100;

		return score;
	}

	// Number of the player's marks on the line, or 0 if the opponent has a mark on it too.
	private static int countLine(int[] line, int player) {
		int index = 0;
		int count = 0;
		int length = line.length;

		while (index < length) {
			if (line[index] != 0) {
				if (line[index] != player) {
					count = 0;
					break;
				}

				count++;
			}

			index++;
		}

		return count;
	}

	/**
	 * Same pass as scoreBoard3 on a 4x4 board, where only a full line of 4 wins. More than one
	 * three gives 5000. Otherwise any twos give 500 each, and singles count only when there are no
	 * twos. A lone three adds nothing, so one three, one two and two singles score 500.
	 */
	public static int scoreBoard4(int[][] board, int player) {
		int threes = 0;
		int ones = 0;
		int twos = 0;
		int[] line = new int[4];

		for (int row = 0; row < 4; row++) {
			int rowCount = countLine(board[row], player);

			switch (rowCount) {
			case 1:
				ones++;
				break;
			case 2:
				twos++;
				break;
			case 3:
				threes++;
				break;
			case 4:
				return 10000;
			}

		}

		for (int col = 0; col < 4; col++) {
			for (int row = 0; row < 4; row++) {
				line[row] = board[row][col];
			}

			int colCount = countLine(line, player);

			switch (colCount) {
			case 1:
				ones++;
				break;
			case 2:
				twos++;
				break;
			case 3:
				threes++;
				break;
			case 4:
				return 10000;
			}

		}

		int diagCol = 0;
		int diagRow = 0;

		while ((diagRow < 4) && (diagCol < 4)) {
			line[diagRow] = board[diagRow][diagCol];
			diagRow++;
			diagCol++;
		}

		int diagCount = countLine(line, player);

		switch (diagCount) {
		case 1:
			ones++;
			break;
		case 2:
			twos++;
			break;
		case 3:
			threes++;
			break;
		case 4:
			return 10000;
		}

		int antiCol = 3;
		int antiRow = 0;

		while ((antiRow < 4) && (antiCol >= 0)) {
			line[antiRow] = board[antiRow][antiCol];

			antiRow++;
			antiCol--;
		}

		int antiCount = countLine(line, player);

		switch (antiCount) {
		case 1:
			ones++;
			break;
		case 2:
			twos++;
			break;
		case 3:
			threes++;
			break;
		case 4:
			return 10000;
		}

		int score;

		if (threes > 1)
			score = 5000;
		else {
			if (twos > 0)
				score = twos * 500;
			else
				score = ones * 100;
		}

		return score;
	}

	/**
	 * Rows, columns and long diagonals go through scoreLine, whose ratings mean: 2 blocked two, 3
	 * open two, 4 blocked three, 5 open three, 6 four or five in a row. The four short diagonals use
	 * plain counts, so they never add open twos or open threes.
	 */
	public static int scoreBoard5(int[][] board, int player) {
		int openThrees = 0;
		int openTwos = 0;
		int twos = 0;
		int threes = 0;
		int[] line = new int[5];

		for (int row = 0; row < 5; row++) {
			int rowRating = scoreLine(board[row], player);

			switch (rowRating) {
			case 2:
				twos++;
				break;
			case 3:
				openTwos++;
				break;
			case 4:
				threes++;
				break;
			case 5:
				openThrees++;
				break;
			case 6:
				return 10000;
			}

		}

		for (int col = 0; col < 5; col++) {
			for (int row = 0; row < 5; row++) {
				line[row] = board[row][col];
			}

			int colRating = scoreLine(line, player);

			switch (colRating) {
			case 2:
				twos++;
				break;
			case 3:
				openTwos++;
				break;
			case 4:
				threes++;
				break;
			case 5:
				openThrees++;
				break;
			case 6:
				return 10000;
			}

		}

		int diagCol = 0;
		int diagRow = 0;

		while ((diagRow < 5) && (diagCol < 5)) {
			line[diagRow] = board[diagRow][diagCol];
			diagRow++;
			diagCol++;
		}

		int diagRating = scoreLine(line, player);

		switch (diagRating) {
		case 2:
			twos++;
			break;
		case 3:
			openTwos++;
			break;
		case 4:
			threes++;
			break;
		case 5:
			openThrees++;
			break;
		case 6:
			return 10000;
		}

		int antiCol = 4;
		int antiRow = 0;

		while ((antiRow < 5) && (antiCol >= 0)) {
			line[antiRow] = board[antiRow][antiCol];
			antiRow++;
			antiCol--;
		}

		diagRating = scoreLine(line, player);

		switch (diagRating) {
		case 2:
			twos++;
			break;
		case 3:
			openTwos++;
			break;
		case 4:
			threes++;
			break;
		case 5:
			openThrees++;
			break;
		case 6:
			return 10000;
		}

		// the four-cell diagonals beside the two long ones
		int[] shortLine = new int[4];
		// Cells (0,1) to (3,4); the loop stops when the column reaches 5, so exactly four cells
		// fill shortLine.
		int upperRow = 0;
		int upperCol = 1;

		while ((upperRow < 5) && (upperCol < 5)) {
			shortLine[upperRow] = board[upperRow][upperCol];
			upperRow++;
			upperCol++;
		}

		// Plain counts: a short diagonal with one mark adds nothing, and any opponent mark makes
		// it count 0.
		int upperCount = countLine(shortLine, player);

		switch (upperCount) {
		case 2:
			twos++;
			break;
		case 3:
			threes++;
			break;
		case 4:
			return 10000;
		}

		// Cells (1,0) to (4,3), shifted down one index so all four slots of shortLine are
		// rewritten.
		int lowerCol = 0;
		int lowerRow = 1;

		while ((lowerRow < 5) && (lowerCol < 5)) {
			shortLine[(lowerRow - 1)] = board[lowerRow][lowerCol];
			lowerRow++;
			lowerCol++;
		}

		int lowerCount = countLine(shortLine, player);

		switch (lowerCount) {
		case 2:
			twos++;
			break;
		case 3:
			threes++;
			break;
		case 4:
			return 10000;
		}

		// Cells (0,3) to (3,0).
		int upperAntiCol = 3;
		int upperAntiRow = 0;

		while ((upperAntiRow < 5) && (upperAntiCol >= 0)) {
			shortLine[upperAntiRow] = board[upperAntiRow][upperAntiCol];
			upperAntiRow++;
			upperAntiCol--;
		}

		int upperAntiCount = countLine(shortLine, player);

		switch (upperAntiCount) {
		case 2:
			twos++;
			break;
		case 3:
			threes++;
			break;
		case 4:
			return 10000;
		}

		// Cells (1,4) to (4,1).
		int lowerAntiCol = 4;
		int lowerAntiRow = 1;

		while ((lowerAntiRow < 5) && (lowerAntiCol >= 0)) {
			shortLine[(lowerAntiRow - 1)] = board[lowerAntiRow][lowerAntiCol];

			lowerAntiRow++;
			lowerAntiCol--;
		}

		int lowerAntiCount = countLine(shortLine, player);

		switch (lowerAntiCount) {
		case 2:
			twos++;
			break;
		case 3:
			threes++;
			break;
		case 4:
			return 10000;
		}

		int score;
		// Any open three, or more than one counted three, gives 5000. Example: one blocked three,
		// two open twos and one blocked two give 500 + 400 + 100 = 1000.
		if ((openThrees > 0) || ((threes > 1) || ((threes > 0) && (openThrees > 0))))
			score = 5000;
		else {
			score = threes * 500 + openTwos * 200 + twos * 100;
		}

		return score;
	}

	// Rates the longest run of the player's marks on a five-cell line. An opponent
	// mark at either end lowers the rating, one in the inner cells makes it 0.
	private static int scoreLine(int[] line, int player) {
		int length = line.length;
		int open = 1;
		int run = 0;
		int longest = 0;

		for (int index = 0; index < length; index++) {
			if (line[index] == 0)
				run = 0;
			else if (line[index] == player) {
				run++;

				if (run > longest)
					longest = run;
			} else {
				// Only indices 0 and 4 are the ends of a five-cell line; an opponent there just
				// clears open.
				if ((index > 0) && (index < 4)) {
					return 0;
				}

				open = 0;
			}
		}

		// Worked: [0,1,1,0,0] for player 1 has longest 2 and stays open, so it rates 3.
		// [-1,1,1,1,0] is blocked with longest 3, so it rates 4. A longest run of 1 rates 0 either
		// way.
		int rating = 0;

		switch (open) {
		case 0:
			switch (longest) {
			case 2:
				rating = 2;
				break;
			case 3:
				rating = 4;
				break;
			case 4:
				rating = 6;
				break;
			}
			break;
		case 1:
			switch (longest) {
			case 2:
				rating = 3;
				break;
			case 3:
				rating = 5;
				break;
			case 4:
			case 5:
				rating = 6;
				break;
			}
			break;
		}

		return rating;
	}

	// Counts the winning lines the player has completed on the board.
	public static int countWins(int[][] board, int player) {
		int wins = 0;
		int length = board.length;
		int starts = 0;
		int winLength = 0;
		int index;
		int matched;
		int lineIndex;
		int startLimit;
		int offset;
		int col;

		// Window length and start offsets per line. On 3x3 and 4x4 a win fills a whole line. On
		// 5x5 a win is 4 in a row starting at offset 0 or 1, so a full row of five counts as 2
		// wins.
		if (length == 3) {
			starts = 1;
			winLength = 3;
		} else if (length == 4) {
			starts = 1;
			winLength = 4;
		} else {
			starts = 2;
			winLength = 4;
		}

		lineIndex = 0;
		startLimit = starts;

		// Rows: each window walks winLength cells, and matched ends 1 only if every cell is the
		// player's.
		while (lineIndex < length) {
			for (offset = 0; offset < startLimit; offset++) {
				matched = 0;

				index = offset;
				do {
					if (index >= offset + winLength)
						break;
					if (board[lineIndex][index] != player) {
						matched = 0;

						break;
					}

					matched = 1;

					index++;
				} while (true);

				if (matched != 0) {
					wins++;
				}
			}

			lineIndex++;
		}

		lineIndex = 0;
		startLimit = starts;

		// Columns, with the same windows and row and column swapped.
		while (lineIndex < length) {
			for (offset = 0; offset < startLimit; offset++) {
				matched = 0;

				index = offset;
				do {
					if (index >= offset + winLength)
						break;
					if (board[index][lineIndex] != player) {
						matched = 0;

						break;
					}

					matched = 1;

					index++;
				} while (true);

				if (matched != 0) {
					wins++;
				}
			}

			lineIndex++;
		}

		lineIndex = 0;
		startLimit = starts;

		// Main diagonal windows start at (0,0) and, on 5x5, at (1,1); col always equals index
		// here.
		while (lineIndex < startLimit) {
			col = lineIndex;
			matched = 0;

			index = lineIndex;
			do {
				if (index >= lineIndex + winLength)
					break;
				if ((col >= lineIndex + winLength)
						|| (board[index][col] != player)) {
					matched = 0;

					break;
				}

				matched = 1;

				col++;

				index++;
			} while (true);

			if (matched != 0) {
				wins++;
			}

			lineIndex++;
		}

		lineIndex = 0;
		startLimit = starts;

		// On 5x5, lineIndex 0 walks (0,4) to (3,1) and lineIndex 1 walks (1,3) to (4,0); the col
		// bound ends each walk after winLength cells.
		while (lineIndex < startLimit) {
			col = length - 1 - lineIndex;
			matched = 0;

			index = lineIndex;
			do {
				if ((index >= lineIndex + winLength) || (col < length - winLength - lineIndex))
					break;
				if (board[index][col] != player) {
					matched = 0;

					break;
				}

				matched = 1;

				col--;

				index++;
			} while (true);

			if (matched != 0) {
				wins++;
			}

			lineIndex++;
		}

		// The four-cell diagonals beside the long ones, which only a 5x5 board has: (1,0)-(4,3),
		// (0,1)-(3,4), (0,3)-(3,0) and (1,4)-(4,1).
		if (length == 5) {
			col = 0;
			matched = 0;

			for (index = 1; index < winLength + 1; index++) {
				if (board[index][col] != player) {
					matched = 0;

					break;
				}

				matched = 1;

				col++;
			}

			if (matched != 0) {
				wins++;
			}

			col = 1;
			matched = 0;

			for (index = 0; index < winLength; index++) {
				if (board[index][col] != player) {
					matched = 0;

					break;
				}

				matched = 1;

				col++;
			}

			if (matched != 0) {
				wins++;
			}

			col = 3;
			matched = 0;

			for (index = 0; index < winLength; index++) {
				if (board[index][col] != player) {
					matched = 0;

					break;
				}

				matched = 1;

				col--;
			}

			if (matched != 0) {
				wins++;
			}

			col = 4;
			matched = 0;

			for (index = 1; index < winLength + 1; index++) {
				if (board[index][col] != player) {
					matched = 0;

					break;
				}

				matched = 1;

				col--;
			}

			if (matched != 0) {
				wins++;
			}
		}

		return wins;
	}

	/**
	 * Clearing the root's children drops the previous call's tree, and setBoard copies the board,
	 * so the caller's array is left as it was. minimax never runs on the root, so its minimizing
	 * flag stays false and moves are picked for player 1. Each returned Point holds the row in x
	 * and the column in y.
	 */
	public static LinkedList<Point> findBestMoves(int[][] board, int depth) {
		searchTree.children.clear();
		searchTree.setBoard(board);
		return searchTree.getBestMoves(depth);
	}
}
