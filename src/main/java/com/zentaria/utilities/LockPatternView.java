/*
 * Touch events feed detectAndAddHit, which keeps two records of the drawn cells in step: the
 * ordered pattern list and the selectedCells grid. onDraw reads both, with the line taking its
 * order from the list and each dot its colour from the grid, so every change must go through
 * addCell or resetPattern. Cell sizes come from onSizeChanged, so hit tests and drawing depend on
 * layout having run. The same row * 3 + column index encodes the pattern for saved state and for
 * patternToBytes, whose bytes AppServices hashes.
 */
package com.zentaria.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots on which the user draws a gesture pattern with one finger. A cell joins the
 * pattern when the finger passes over it, and a cell skipped in a straight line is added on the
 * way. The PatternListener hears the start, the finished pattern (a List of Cell) and a clear.
 * While disabled the view ignores touches.
 */
public class LockPatternView extends View {

	/**
	 * One dot of the grid. There is one instance per position, so patterns compare with equals.
	 */
	public static final class Cell {
		/**
		 * Cells are shared and equality is identity, so a pattern rebuilt with Cell.of compares
		 * equal to the one drawn.
		 */
		private static final Cell[][] CELLS = new Cell[3][3];
		static {
			for (int row = 0; row < 3; row++)
				for (int column = 0; column < 3; column++)
					CELLS[row][column] = new Cell(row, column);
		}

		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		/**
		 * Only 0..2 is valid for each argument; anything else throws
		 * ArrayIndexOutOfBoundsException from the array access.
		 */
		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		@Override
		public String toString() {
			return "(row=" + row + ",clmn=" + column + ")";
		}
	}

	/**
	 * Keeps the drawn cells and the display mode across a configuration change.
	 */
	public static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();

		final String serializedPattern;
		final int displayMode;

		SavedState(Parcelable superState, String serializedPattern, int displayMode) {
			super(superState);
			this.serializedPattern = serializedPattern;
			this.displayMode = displayMode;
		}

		/**
		 * Reads the fields in the same order writeToParcel writes them, so the two must change
		 * together.
		 */
		private SavedState(Parcel in) {
			super(in);
			serializedPattern = in.readString();
			displayMode = in.readInt();
		}

		SavedState(Parcel in, byte flag) {
			this(in);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(serializedPattern);
			dest.writeInt(displayMode);
		}
	}

	private static final int COLOR_REGULAR = 0xFFBDBDBD;
	private static final int COLOR_CORRECT = 0xFF1E88E5;
	private static final int COLOR_WRONG = 0xFFE53935;
	// Part of a cell's side that counts as a hit.
	private static final float HIT_FACTOR = 0.6f;

	private PatternListener patternListener;
	private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
	private final boolean[][] selectedCells = new boolean[3][3];
	/**
	 * This is the mode's ordinal and is saved in state; reordering DisplayMode would change what a
	 * saved value restores to.
	 */
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean patternInProgress = false;
	/**
	 * The last finger position; onDraw extends the line to it while a pattern is in progress.
	 */
	private float touchX = -1;
	private float touchY = -1;
	/**
	 * Set only in onSizeChanged; until then they are zero and no touch can hit a cell.
	 */
	private float cellWidth;
	private float cellHeight;

	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path linePath = new Path();

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		float density = context.getResources().getDisplayMetrics().density;
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(2 * density);
		dotPaint.setStyle(Paint.Style.FILL);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(4 * density);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
		// This alpha does not last, because onDraw's setColor replaces it with the colour's own
		// alpha.
		linePaint.setAlpha(128);
	}

	public void setOnPatternListener(PatternListener listener) {
		patternListener = listener;
	}

	/**
	 * Correct and Animate draw the pattern in blue, Wrong in red.
	 */
	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	/**
	 * Removes the drawn cells without telling the listener.
	 */
	public void clearPattern() {
		resetPattern();
	}

	private void resetPattern() {
		pattern.clear();
		for (int row = 0; row < 3; row++)
			for (int column = 0; column < 3; column++)
				selectedCells[row][column] = false;
		// Every reset also returns the view to the blue Correct mode, so a red Wrong display lasts
		// only until the next touch or clear.
		displayMode = DisplayMode.Correct;
		patternInProgress = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		// The grid is square: the shorter side sets both.
		int side = Math.min(width, height);
		// With an unbounded side the smaller value is not meaningful, so the bounded side is used.
		// For example, width 600 with unspecified height gives 600 x 600.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
			side = width;
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
			side = height;
		setMeasuredDimension(side, side);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		cellWidth = (w - getPaddingLeft() - getPaddingRight()) / 3.0f;
		cellHeight = (h - getPaddingTop() - getPaddingBottom()) / 3.0f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the touch unconsumed, so views behind this one can still take it.
		if (!isEnabled())
			return false;
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each press starts a new pattern. A press that misses every cell reports a clear, not
			// a start.
			resetPattern();
			touchX = x;
			touchY = y;
			if (detectAndAddHit(x, y) != null) {
				patternInProgress = true;
				if (patternListener != null)
					patternListener.onPatternStart();
			} else if (patternListener != null) {
				patternListener.onPatternCleared();
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			touchX = x;
			touchY = y;
			// The pattern can also begin here, when a press outside the cells slides onto one.
			if (detectAndAddHit(x, y) != null && !patternInProgress) {
				patternInProgress = true;
				if (patternListener != null)
					patternListener.onPatternStart();
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			// A lift with no cells reports nothing. The listener gets a copy, so the next reset
			// does not empty the list it holds.
			if (!pattern.isEmpty()) {
				patternInProgress = false;
				invalidate();
				if (patternListener != null)
					patternListener.onPatternDetected(new ArrayList<Cell>(pattern));
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			// A cancel drops a pattern only while it is in progress. A finished pattern stays
			// visible.
			if (patternInProgress) {
				resetPattern();
				if (patternListener != null)
					patternListener.onPatternCleared();
			}
			return true;
		}
		return false;
	}

	/**
	 * Adds the cell under (x, y) if it is new, and first the cell it jumped over in a straight
	 * line, such as the middle one between two corners. Returns the new cell or null.
	 */
	private Cell detectAndAddHit(float x, float y) {
		int row = getRowHit(y);
		int column = getColumnHit(x);
		// Revisiting a selected cell adds nothing, so each cell appears at most once and a pattern
		// has at most 9 cells.
		if (row < 0 || column < 0 || selectedCells[row][column])
			return null;
		Cell cell = Cell.of(row, column);
		if (!pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			int dRow = cell.row - last.row;
			int dColumn = cell.column - last.column;
			int fillRow = last.row;
			int fillColumn = last.column;
			// A jump of two rows or columns fills the middle cell, unless the other axis moved by
			// one, as in a knight's move. From (0,0) to (2,2) adds (1,1), and from (0,0) to (0,2)
			// adds (0,1). From (0,0) to (2,1) the fill stays at (0,0), which is already selected,
			// so nothing is added.
			if (Math.abs(dRow) == 2 && Math.abs(dColumn) != 1)
				fillRow = last.row + (dRow > 0 ? 1 : -1);
			if (Math.abs(dColumn) == 2 && Math.abs(dRow) != 1)
				fillColumn = last.column + (dColumn > 0 ? 1 : -1);
			if (!selectedCells[fillRow][fillColumn])
				addCell(Cell.of(fillRow, fillColumn));
		}
		addCell(cell);
		return cell;
	}

	private void addCell(Cell cell) {
		selectedCells[cell.row][cell.column] = true;
		pattern.add(cell);
	}

	private int getRowHit(float y) {
		// Only the central 60% of each cell counts. With cellHeight 100 and no padding, row 0
		// spans y 20..80 and row 1 spans 120..180, so y = 90 hits no row.
		float hitSize = cellHeight * HIT_FACTOR;
		for (int i = 0; i < 3; i++) {
			float hitTop = getPaddingTop() + i * cellHeight + (cellHeight - hitSize) / 2f;
			if (y >= hitTop && y <= hitTop + hitSize)
				return i;
		}
		return -1;
	}

	private int getColumnHit(float x) {
		float hitSize = cellWidth * HIT_FACTOR;
		for (int i = 0; i < 3; i++) {
			float hitLeft = getPaddingLeft() + i * cellWidth + (cellWidth - hitSize) / 2f;
			if (x >= hitLeft && x <= hitLeft + hitSize)
				return i;
		}
		return -1;
	}

	private float centerX(int column) {
		return getPaddingLeft() + column * cellWidth + cellWidth / 2f;
	}

	private float centerY(int row) {
		return getPaddingTop() + row * cellHeight + cellHeight / 2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int modeColor = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
		// Ring radius is 30% of the shorter cell side. The inner dot is 35% of that when selected
		// and 15% otherwise.
		float radius = Math.min(cellWidth, cellHeight) * 0.3f;

		if (!pattern.isEmpty()) {
			linePath.rewind();
			for (int i = 0; i < pattern.size(); i++) {
				Cell cell = pattern.get(i);
				if (i == 0)
					linePath.moveTo(centerX(cell.column), centerY(cell.row));
				else
					linePath.lineTo(centerX(cell.column), centerY(cell.row));
			}
			// While the finger is down the line follows it.
			if (patternInProgress)
				linePath.lineTo(touchX, touchY);
			linePaint.setColor(modeColor);
			// setColor also sets alpha to the colour's own value, so the half transparency has to
			// be reapplied after it.
			linePaint.setAlpha(128);
			canvas.drawPath(linePath, linePaint);
		}

		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float cx = centerX(column);
				float cy = centerY(row);
				int color = selectedCells[row][column] ? modeColor : COLOR_REGULAR;
				circlePaint.setColor(color);
				dotPaint.setColor(color);
				canvas.drawCircle(cx, cy, radius, circlePaint);
				canvas.drawCircle(cx, cy, selectedCells[row][column] ? radius * 0.35f : radius * 0.15f, dotPaint);
			}
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		StringBuilder cells = new StringBuilder();
		for (Cell cell : pattern)
			cells.append(cell.row * 3 + cell.column);
		return new SavedState(super.onSaveInstanceState(), cells.toString(), displayMode.ordinal());
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		resetPattern();
		String cells = saved.serializedPattern == null ? "" : saved.serializedPattern;
		for (int i = 0; i < cells.length(); i++) {
			// Reverses the digit encoding: index 5 becomes row 5 / 3 = 1, column 5 % 3 = 2.
			int index = cells.charAt(i) - '0';
			addCell(Cell.of(index / 3, index % 3));
		}
		displayMode = DisplayMode.values()[saved.displayMode];
		invalidate();
	}

	/**
	 * The cells of a pattern as row * 3 + column, one byte each, in drawing order.
	 */
	static byte[] patternToBytes(List cells) {
		byte[] bytes = new byte[cells.size()];
		for (int i = 0; i < cells.size(); i++) {
			Cell cell = (Cell) cells.get(i);
			// Uses the same index as saved state. Order matters, so the same cells drawn in a
			// different order give different bytes and a different hash.
			bytes[i] = (byte) (cell.row * 3 + cell.column);
		}
		return bytes;
	}
}
