/*
 * Wraps one view in a focusable, clickable layout that draws a dashed grey outline, or a thicker
 * blue one while pressed or focused. Clicks go to onItemClicked, an empty hook for subclasses.
 * Focus search lets D-pad navigation step down into the first nested FocusBorderLayout of the
 * child group and back up again. Touches are intercepted unless the child is a ViewGroup that is
 * not an AdapterView.
 */
package com.bravirex.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import unnamed.TracedClass;

@TracedClass(container = 1009115569069974369L, clazz = 1009115569069974369L, user=true)
public class FocusBorderLayout extends LinearLayout{

	private Paint borderPaint;
	private Paint focusPaint;

	private float cornerRadius;
	private boolean pressed;

	/**
	 * Controls only whether a border is drawn, not the view's own visibility.
	 */
	private boolean visible;

	private void invalidateView() {
		// The area reaches 10 pixels past each edge because the focus stroke is centred on the
		// border, so part of it lies outside the bounds.
		invalidate(-10, -10, getWidth() + 10, getHeight() + 10);
	}

	protected void onItemClicked() {}

	private class OnItemClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			onItemClicked();
		}
	}

	public FocusBorderLayout(Context context, View view) {
		super(context);
		visible = true;

		if (view != null) {
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}

		// LinearLayout skips onDraw by default; without this no border would be painted.
		setWillNotDraw(false);
		setClipChildren(false);
		setEnabled(true);
		setFocusable(true);

		setOnClickListener(new OnItemClickListener());

		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(0xffaaaaaa);
		borderPaint.setStrokeWidth(1);
		// Dash pattern of 10 pixels drawn, 5 skipped.
		borderPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

		focusPaint = new Paint();
		focusPaint.setStyle(Paint.Style.STROKE);
		focusPaint.setColor(0xff33b5e5);
		// 6dp wide, so 12 pixels on a screen of density 2.0.
		focusPaint.setStrokeWidth(6.0f * getResources().getDisplayMetrics().density);

		cornerRadius = 2.0f * getResources().getDisplayMetrics().density;
	}

	@Override
	public View focusSearch(int direction) {
		if (direction == FOCUS_DOWN) {
			if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
				ViewGroup list = (ViewGroup) getChildAt(0);
				if (list.getChildCount() > 0 && list.getChildAt(0) instanceof FocusBorderLayout) {
					return list.getChildAt(0);
				}
			}
		} else if (direction == View.FOCUS_UP) {
			// Expects the nesting this, then an inner group, then an enclosing FocusBorderLayout;
			// moving up reaches that layout only from the first item.
			if (getParent().getParent() instanceof FocusBorderLayout) {
				ViewGroup parent = (ViewGroup) getParent().getParent();
				ViewGroup parentList = (ViewGroup) parent.getChildAt(0);
				if (parentList.getChildAt(0) == this)
					return parent;
			}
		}

		return super.focusSearch(direction);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (visible) {
			if (pressed || isFocused()) {
				// The -1 keeps the right and bottom edges of the rectangle inside the view.
				canvas.drawRoundRect(new RectF(0, 0, getWidth() - 1, getHeight() - 1), cornerRadius, cornerRadius, focusPaint);
			} else {
				canvas.drawRoundRect(new RectF(0, 0, getWidth() - 1, getHeight() - 1), cornerRadius, cornerRadius, borderPaint);
			}
		}
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// The parent is redrawn too, since the focus stroke reaches outside this view.
		if (getParent() instanceof View) {
			((View)getParent()).invalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		View list = getChildAt(0);
		
		// Also true when there is no child, since getChildAt(0) then returns null.
		if (!(list instanceof ViewGroup))
			return true;
		
		if (!(list instanceof AdapterView)) { // Let children of a non-adapter group (e.g. an EditText) handle touch events themselves
			return false;
		}
		else
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isEnabled()) {
			// Show the pressed border, and clear it after a second if no ACTION_UP arrives
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				pressed = true;
				invalidateView();
				// Clears a press after one second if no ACTION_UP arrives.
				postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (pressed) {
							pressed = false;
							invalidateView();							
						}
					}
				}, 1000);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (pressed) {
					pressed = false;
					invalidateView();
				}
			}

		}

		return super.onTouchEvent(event);
	}

	public void setIsVisible(boolean visible) {
		this.visible = visible;
		// Redraws at once so the border appears or disappears without waiting for another change.
		invalidate();
	}
}
