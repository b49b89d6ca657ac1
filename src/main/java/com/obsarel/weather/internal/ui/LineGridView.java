/*
 * Grid that draws divider lines over its cells after the children are drawn, and measures itself
 * tall enough for every row so that a scrolling parent can hold it.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.obsarel.weather.ColorRes;

public class LineGridView extends GridView {
	
	private Paint linePaint;
	
	public LineGridView(Context context){
		super(context);
		initPaint();
	}
	
	public LineGridView(Context context, AttributeSet attrs){
		super(context, attrs);
		initPaint();
	}
	
	public LineGridView(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
		initPaint();
	}
	
	private void initPaint(){
		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(3);
		linePaint.setColor(getContext().getResources().getColor(ColorRes.gridLine));
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas){
		super.dispatchDraw(canvas);
		View mv = getChildAt(0);
		if (mv == null || mv.getWidth() == 0) {
			return;
		}
		// The column count comes from the first child's width: a 300 px grid with 100 px cells
		// gives 3, and any spare width is dropped.
		int mNumColumn = this.getWidth() / mv.getWidth();
		int count = this.getChildCount();
		int xIndex = 0;
		for(int i = 0; i < count; i++){
			View lv = getChildAt(i);
			// With 7 cells in 3 columns, cells 3 and 6 end a row and get a bottom line. Cell 7
			// lies past 6 in the short last row and gets a right line. All other cells get both
			// lines.
			if((i + 1) % mNumColumn == 0){
				canvas.drawLine(lv.getLeft(), lv.getBottom(), lv.getRight(), lv.getBottom(), linePaint);
			}else if((i + 1) > (count - count%mNumColumn)){
				canvas.drawLine(lv.getRight(), lv.getTop(), lv.getRight(), lv.getBottom(), linePaint);
			}else{
				canvas.drawLine(lv.getRight(), lv.getTop(), lv.getRight(), lv.getBottom(), linePaint);
				canvas.drawLine(lv.getLeft(), lv.getBottom(), lv.getRight(), lv.getBottom(), linePaint);
			}
		}
		// For a short last row, right-edge lines for the empty slots are drawn by stepping whole
		// cell widths past the last child.
		if((count % mNumColumn) != 0){
			while(xIndex < (mNumColumn - count%mNumColumn)){
				View lv = getChildAt(count - 1);
				canvas.drawLine(lv.getRight()+lv.getWidth()*xIndex, lv.getTop(), lv.getRight()+lv.getWidth()*xIndex, lv.getBottom(), linePaint);
				xIndex++;
			}
			
		}
	}
	
	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec){
		
		// A very large AT_MOST height lets every row be measured instead of being cut to the
		// parent's height.
		int expandSpec = MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
