/*
 * Abstract button that records the touch point and a target radius for a ripple, and derives a
 * pressed color by darkening its background color. Subclasses read their own XML attributes in
 * setAttributes. A touchX and touchY of -1 mean there is no active touch point. The listener
 * stored by setOnClickListener is called from this class only on ACTION_UP, and only when animate
 * is false.
 */
package com.taobao.update.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.r2.diablo.arch.library.base.util.DisplayUtils;
import com.gallafen.mall.res.ResourceIds;

public abstract class Button extends CustomView {

	public int backgroundResId;

	public TextView textView;
	public int minWidth;
	public int minHeight;

	public int backgroundColor;
	public float rippleSpeed = 12f;
	public int touchRatio = 3;
	public boolean animate;
	public android.view.View.OnClickListener clickListener;

	public float touchX;
	public float touchY;
	public float targetRadius;

	// Holds the reference to the pressed down color
	public Integer pressedColor;


	
	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundColor = Color.parseColor("#1E88E5");
		animate = true;
		touchX = -1;
		touchY = -1;
		targetRadius = -1;
		// applyStyle runs before setAttributes, so it uses whatever minWidth, minHeight,
		// backgroundResId and backgroundColor hold at that moment.
		applyStyle();
		animate = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/res-auto", "animate", true);
		setAttributes(attrs);

		// setBackgroundColor may already have set pressedColor if the background has the expected
		// layer; otherwise it is computed here from the default color.
		enabledColor = backgroundColor;
		if (pressedColor == null)
			pressedColor = darkenColor();
	}

	public void applyStyle() {
		setMinimumHeight(DisplayUtils.dpToPx(minHeight,
				getResources()));
		setMinimumWidth(DisplayUtils.dpToPx(minWidth,
                getResources()));
		setBackgroundResource(backgroundResId);
		setBackgroundColor(backgroundColor);
	}


	public float getRippleSpeed() {
		return rippleSpeed;
	}


	public String getText() {
		return textView.getText().toString();
	}
	
	public TextView getTextView() {
		return textView;
	}

	abstract public void setAttributes(AttributeSet attrs);

	@Override
	public void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		if (!gainFocus) {
			touchX = -1;
			touchY = -1;
		}
	}

	/**
	 * Returning true keeps every touch on this view, so children such as textView never receive
	 * touch events.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		invalidate();

		if (isEnabled()) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// This is integer division: a height of 100 with touchRatio 3 gives a radius of
				// 33.
				targetRadius = getHeight() / touchRatio;
				touchX = event.getX();
				touchY = event.getY();
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				targetRadius = getHeight() / touchRatio;
				touchX = event.getX();
				touchY = event.getY();

				// A move that stays inside the bounds keeps the new point; a move outside clears
				// it to -1.
				if (event.getX() <= getWidth() && event.getX() >= 0
						&& event.getY() <= getHeight() && event.getY() >= 0) {
				} else {
					touchX = -1;
					touchY = -1;
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (event.getX() <= getWidth() && event.getX() >= 0
						&& event.getY() <= getHeight() && event.getY() >= 0) {
					// A release inside the bounds grows the radius by one.
					targetRadius += 1;
					if (!animate && clickListener != null)
						clickListener.onClick(this);
				} else {
					touchX = -1;
					touchY = -1;
				}
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				touchX = -1;
				touchY = -1;
			}
		}
		return true;
	}

	@Override
	public void setBackgroundColor(int backgroundColor) {

		this.backgroundColor = backgroundColor;
		if (isEnabled())
			enabledColor = this.backgroundColor;

		try {
			// If the background is not a LayerDrawable with this layer, the cast or lookup throws
			// and the exception is swallowed, leaving pressedColor as it was.
			GradientDrawable gradientDrawable = (GradientDrawable) ((LayerDrawable) getBackground()).findDrawableByLayerId(ResourceIds.shape_bacground);
			gradientDrawable.setColor(this.backgroundColor);
			pressedColor = darkenColor();
		} catch (Exception e) {
		}
	}

	@Override
	public void setOnClickListener(android.view.View.OnClickListener listener) {
		clickListener = listener;
	}

	public void setRippleSpeed(float rippleSpeed) {
		this.rippleSpeed = rippleSpeed;
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void setTextColor(int color) {
		textView.setTextColor(color);
	}

	/**
	 * Each channel drops by 30 and is clamped at 0, and the result is opaque. For example, #1E88E5
	 * (30, 136, 229) becomes (0, 106, 199).
	 */
	public int darkenColor() {
		int red = Color.red(backgroundColor);
		int green = Color.green(backgroundColor);
		int blue = Color.blue(backgroundColor);

		red -= 30;
		green -= 30;
		blue -= 30;

		if (red < 0) {
			red = 0;
		}
		if (green < 0) {
			green = 0;
		}
		if (blue < 0) {
			blue = 0;
		}

		return Color.rgb(red, green, blue);
	}
}
