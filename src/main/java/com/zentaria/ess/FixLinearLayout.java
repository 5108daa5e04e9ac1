/*
 * Lays children out in a grid of fixed cells, itemWidth by itemHeight, with each child centred in
 * its cell. Rows wrap after columns - 1 children, where columns is availableWidth divided by
 * itemWidth. setItemWidth and setItemHeight fix the cell at 120 by 140 px; onMeasure and onLayout
 * both divide by itemWidth, so it has to be set before the first measure. A grey 2 px frame is
 * drawn around the whole view, beneath the children.
 */
package com.zentaria.ess;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FixLinearLayout extends ViewGroup {
	int availableWidth;
	private int itemWidth;
	private int itemHeight;
	
    /**
     * Only this constructor assigns availableWidth, from getWidth(); the attribute constructors
     * leave it at 0.
     */
    public FixLinearLayout(Context context ) {
        super( context );
        availableWidth=this.getWidth();
    }
    
    public FixLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FixLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setItemWidth() {
		itemWidth=120;
		requestLayout();
	}

	public final void setItemHeight() {
		itemHeight=140;
	    requestLayout();
	}
	

	/**
	 * The frame is drawn before super.dispatchDraw so the children paint on top of it.
	 */
	protected void dispatchDraw(Canvas canvas) {
		int width = this.getWidth();
		int height = this.getHeight();
		
		// 繪製外框
		Paint paint = new Paint();
		paint.setColor(Color.GRAY);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);
		canvas.drawRect(new Rect(0, 0, width, height), paint);
		
		super.dispatchDraw( canvas );
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int itemWidth = this.itemWidth;
		final int itemHeight = this.itemHeight;
		// With availableWidth 480 and itemWidth 120, columns is 4.
		int columns = availableWidth / itemWidth;
		if (columns < 0) columns = 1;
	
		int count = getChildCount();
		int column = 0;
		int top = 0;
		int left = 0;
		
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			final int width=child.getMeasuredWidth();
			final int height=child.getMeasuredHeight();
			// Centring: a child 100 px wide in a 120 px cell starts 10 px in from the cell's left
			// edge.
			int childLeft = (itemWidth - width) / 2 + left;
			int childTop = (itemHeight - height) / 2 + top;
			child.layout( childLeft, childTop,
								width + childLeft, height + childTop);
			
			// With columns at 4, the wrap fires after column index 2, which gives three children
			// per row.
			if (column >= columns - 2) {//要調整的話這邊修改 columns - x x越大格線越多
				column = 0;
				left = 0;
				top += itemHeight;
			} else {
				column++;
				left += itemWidth;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int itemWidth = this.itemWidth;
		final int itemHeight = this.itemHeight;
		final int columns = availableWidth / itemWidth;
		// onLayout wraps after column columns - 2, so a row holds columns - 1 children, and at
		// least one.
		final int perRow = Math.max(1, columns - 1);
		
		final int childWidthSpec = MeasureSpec.makeMeasureSpec(itemWidth,
				MeasureSpec.AT_MOST);
		final int childheightSpec = MeasureSpec.makeMeasureSpec(itemHeight,
				MeasureSpec.AT_MOST);
		int rows = 0;
		
		final int count = getChildCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				final View child = getChildAt(i);
				child.measure(childWidthSpec, childheightSpec);
			}
			// Rows round up: 10 children three to a row give 4 rows, which is 560 px tall at 140 px
			// each.
			if (count % perRow == 0) {
				rows = count / perRow;
			} else {
				rows = count / perRow + 1;
			}
		}

		// The reported width is the full columns * itemWidth, 480 for four columns, even though
		// rows use one column fewer. resolveSize caps both sizes by the parent's spec.
		setMeasuredDimension(resolveSize(columns * itemWidth, widthMeasureSpec),
				resolveSize(rows * itemHeight, heightMeasureSpec));
	}

}
