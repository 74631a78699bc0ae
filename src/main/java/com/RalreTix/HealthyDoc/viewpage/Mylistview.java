/*
 * ListView that measures tall enough to show every row at once and consumes move gestures itself,
 * so it can sit inside another scrolling list.
 */
package com.RalreTix.HealthyDoc.viewpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class Mylistview extends ListView {

	public Mylistview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 重写onMeasure方法使得listview完全显示
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large size makes ListView measure all rows. The shift keeps the size
		// within the 30 bits MeasureSpec leaves beside its two mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:

				// Move events are consumed without scrolling the list. Other actions such as down
				// and up still reach ListView for clicks.
				return true;// 禁止拦截触摸

			default:
				break;
		}
		return super.onTouchEvent(ev);
	}
}
