/*
 * One node of the game-tree search. Each node holds its own board copy and makes a child per empty
 * cell: it sets the trial mark, copies the board into the child, then clears the cell, so its own
 * board is unchanged. getBestMoves or getWorstMoves rate each top-level move, while minimax scores
 * deeper nodes with alpha-beta pruning against the parent's alpha or beta.
 */
package com.solbelor.tictoctoe.ai;

import android.graphics.Point;

import java.util.LinkedList;

public final class SearchNode {
	private SearchNode parent;
	public LinkedList<SearchNode> children = new LinkedList<SearchNode>();
	private int[][] board;
	/**
	 * Board side length, shared by all nodes and set by each setBoard, so one search must use a
	 * single size.
	 */
	public static int size;
	private int score;
	private boolean minimizing;
	private Point bestMove = new Point();
	/**
	 * Both bounds lie outside any score the evaluators return, so the first child always replaces
	 * them.
	 */
	private int alpha = -10000000;
	private int beta = 10000000;

	private void addChild(int[][] childBoard) {
		SearchNode child = new SearchNode();
		child.setBoard(childBoard);
		this.children.add(child);
	}

	public final void setBoard(int[][] source) {
		size = source.length;
		this.board = new int[size][size];
		int row = 0;

		while (row < size) {
			int col = 0;

			while (col < size) {
				this.board[row][col] = source[row][col];
				col++;
			}

			row++;
		}
	}

	private void setMove(int x, int y) {
		this.bestMove.x = x;
		this.bestMove.y = y;
	}

	// Alpha-beta search; returns the board rating from player 1's side.
	private int minimax(int depth, boolean minimizing) {
		// With minimizing true this node places -1 and keeps the lowest child score in beta.
		// Otherwise it places 1 and keeps the highest child score in alpha.
		this.minimizing = minimizing;

		// Player 1's win is checked first, so a board with lines for both players scores 10000.
		if (AiSearch.countWins(this.board, 1) > 0)
			this.score = 10000;
		else if (AiSearch.countWins(this.board, -1) > 0)
			this.score = -10000;
		else {
			int row;

			// With depth left but no empty cell, no child is made and score keeps its initial 0,
			// so a full board without a line rates 0.
			if (depth <= 0) {
				if (size == 3)
					this.score = (AiSearch.scoreBoard3(this.board, 1) - AiSearch
							.scoreBoard3(this.board, -1));
				else if (size == 4)
					this.score = (AiSearch.scoreBoard4(this.board, 1) - AiSearch
							.scoreBoard4(this.board, -1));
				else {
					this.score = (AiSearch.scoreBoard5(this.board, 1) - AiSearch
							.scoreBoard5(this.board, -1));
				}
			} else
				outer: for (row = 0; row < size; row++)
					for (int col = 0; col < size; col++) {
						if (this.board[row][col] != 0)
							continue;
						if (this.minimizing)
							this.board[row][col] = -1;
						else {
							this.board[row][col] = 1;
						}

						// The child copies the board with the trial mark, and resetting the cell
						// right after restores this board for the next cell.
						addChild(this.board);
						// A child's bestMove is the cell that led to it, with x the row and y the
						// column.
						this.children.getLast().setMove(row, col);
						this.children.getLast().parent = this;
						this.board[row][col] = 0;

						if (!this.minimizing) {
							int childScore = this.children.getLast().minimax(depth - 1, !minimizing);
							if (childScore > this.alpha) {
								this.alpha = childScore;
								this.score = this.alpha;

								// the parent already has a better choice: prune
								if ((this.parent == null)
										|| (this.alpha < this.parent.beta))
									continue;
								break outer;
							}
						} else {
							int childScore = this.children.getLast().minimax(depth - 1, !minimizing);
							if (childScore < this.beta) {
								this.beta = childScore;
								this.score = this.beta;

								if ((this.parent == null)
										|| (this.beta > this.parent.alpha))
									continue;
								break outer;
							}
						}
					}
		}

		return this.score;
	}

	private LinkedList<Point> getWorstMoves(int depth) {
		LinkedList<Point> result;
		if (depth > 0) {
			LinkedList<Point> moves = new LinkedList<Point>();
			int lowest = 10000000;

			for (int row = 0; row < size; row++)
				for (int col = 0; col < size; col++) {
					if (this.board[row][col] != 0)
						continue;
					if (this.minimizing)
						this.board[row][col] = -1;
					else {
						this.board[row][col] = 1;
					}

					addChild(this.board);
					this.children.getLast().setMove(row, col);
					this.children.getLast().parent = this;
					this.board[row][col] = 0;
					// Each reply is searched as a maximizing node that places 1.
					int childScore = this.children.getLast().minimax(depth - 1, false);

					// Every move tied for the lowest score is kept, in row-major order.
					if (childScore < lowest) {
						moves.clear();
						moves.add(this.children.getLast().bestMove);
						lowest = childScore;
					} else if (childScore == lowest) {
						moves.add(this.children.getLast().bestMove);
					}
				}

			result = moves;
		} else
			result = null;

		return result;
	}

	/**
	 * Returns the moves tied for the highest score after player 1 plays there. The list is empty
	 * on a full board and null when depth is 0 or less. A node with minimizing set hands off to
	 * getWorstMoves.
	 */
	public final LinkedList<Point> getBestMoves(int depth) {
		LinkedList<Point> result;
		if (!this.minimizing) {
			if (depth > 0) {
				LinkedList<Point> moves = new LinkedList<Point>();
				int highest = -10000000;

				for (int row = 0; row < size; row++)
					for (int col = 0; col < size; col++) {
						if (this.board[row][col] != 0)
							continue;
						if (this.minimizing)
							this.board[row][col] = -1;
						else {
							this.board[row][col] = 1;
						}

						addChild(this.board);
						this.children.getLast().setMove(row, col);
						this.children.getLast().parent = this;
						this.board[row][col] = 0;
						// The reply is searched with minimizing true, so the next mark is -1 and
						// its lowest score counts.
						int childScore = this.children.getLast().minimax(depth - 1, true);
						// A strictly higher score restarts the list; equal scores append, in
						// row-major order.
						if (childScore > highest) {
							moves.clear();
							moves.add(this.children.getLast().bestMove);
							highest = childScore;
						} else if (childScore == highest) {
							moves.add(this.children.getLast().bestMove);
						}
					}

				result = moves;
			} else
				result = null;
		} else
			result = getWorstMoves(depth);

		return result;
	}
}
