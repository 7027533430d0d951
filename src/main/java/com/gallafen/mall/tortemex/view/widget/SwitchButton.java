/*
 * Draws an on/off switch from three drawables: a background, a highlight layer faded in by alpha,
 * and a sliding thumb. A press records where it started, horizontal moves drag the thumb, and a
 * release sets the state by which half of the view the finger ends in. A tap without a drag falls
 * through to onClick, which toggles the state. The registered OnChangedListener is told of each
 * toggle and of each drag that changes the state.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gallafen.mall.R;
import com.gallafen.commonlibrary.log.LogUtil;

public class SwitchButton extends View implements View.OnClickListener, View.OnTouchListener {

	private Bitmap normalBitmap, selectedBitmap, thumbBitmap;

	private float touchX;

	private float offX = 0;

	private float onX = 0;
	
	private float downX;

	/** switch status, default off；if on is true, the status is on */
	private boolean on = false;

	private boolean dragging = false;
	
	private boolean hasListener = false;

	private OnChangedListener listener;

	private boolean checked;
	
	private boolean manuallySet = false;
	
	public SwitchButton(Context context, AttributeSet atrrs) {
		super(context, atrrs);
		initBitmaps();
	}

	private void initBitmaps() {
		normalBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.fw_bt_switch_nor);
		selectedBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.fw_bt_switch_sel);
		thumbBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.fw_bt_switch_cotrole);
		
		// Gives the thumb's left edge when fully on; for example, a background 120 wide and a
		// thumb 50 wide give 70. offX stays 0.
		onX = normalBitmap.getWidth() - thumbBitmap.getWidth();

		// Registering as both touch and click listener lets onTouch choose, by returning false,
		// when a gesture goes on to the view's own click handling.
		this.setOnTouchListener(this);
		this.setOnClickListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Matrix matrix = new Matrix();
		// scale the canvas so the bitmaps fill the view
		canvas.scale((float) this.getWidth() / selectedBitmap.getWidth(),
				(float) this.getHeight() / selectedBitmap.getHeight());

		Paint paint = new Paint();

		canvas.drawBitmap(normalBitmap, matrix, paint);
		
		// During a drag, the highlight fades with finger position on a 0–100 scale; for example,
		// touchX 150 in a 300-wide view gives 50.
		int alpha = (int) (touchX / this.getWidth() * 100);
		if (alpha < 0)
			alpha = 0;
		
		// Until setCheck has run once, the idle alpha snaps to 255 or 0 by the side of the last
		// touch; after that it follows checked.
		if (!manuallySet || dragging) {
			if (touchX > this.getWidth() / 2 && !dragging)
				alpha = 255;
			if (touchX < this.getWidth() / 2 && !dragging)
				alpha = 0;
		} else {
			alpha = checked ? 255 : 0;
		}
		
		LogUtil.d("switch", "alpha=" + alpha);
		paint.setAlpha(alpha);
		canvas.drawBitmap(selectedBitmap, matrix, paint);
		paint.setAlpha(255);
		
		float drawPos = 0f;
		// when selected bitmap's width < the width of thumb, it will exceed boundary
		if (dragging) {
			// Positions are in bitmap units because of the canvas scale. The thumb is centred
			// under touchX, and the clamp below keeps it between 0 and the selected width minus
			// the thumb width.
			if (touchX >= this.getWidth()) {
				drawPos = selectedBitmap.getWidth() - thumbBitmap.getWidth()/2;
			} else if(touchX < 0){
				drawPos = 0;
			} else {
				drawPos = touchX - thumbBitmap.getWidth() / 2;
			}
		} else {
			if (checked) {
				drawPos = onX;
			} else {
				drawPos = offX;
			}
		}

		// prevent drawing the thumbBitmap to exceed boundary when user draging thumbBitmap 
		if (drawPos < 0) {
			drawPos = 0;
		} else if (drawPos > selectedBitmap.getWidth() - thumbBitmap.getWidth()) {
			drawPos = selectedBitmap.getWidth() - thumbBitmap.getWidth();
		}
		
		canvas.drawBitmap(thumbBitmap, drawPos,
				0, paint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			dragging = true;
			LogUtil.d("switch", "event.getX = " + event.getX());
			LogUtil.d("switch", "event.getY = " + event.getY());
			touchX = event.getX();
			// A drag toward the side the switch is already on returns false before redrawing.
			if (checked) {
				if (touchX > downX) {
					return false;
				}
			} else {
				if (touchX < downX) {
					return false;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				dragging = false;
				boolean isOn = on; // keep current status

				// A release at or past the midpoint means on; for example, width 200 and touchX
				// 100 turn it on.
				if (touchX >= this.getWidth() / 2){
					on = true;
				} else {
					on = false;
				}
				// checked changes only when the release lands on the other side of the midpoint;
				// the listener, if registered, is then notified.
				if (isOn!= on) {
					checked = on;
					if (hasListener) {
						listener.onChanged(this, on);
					}
				}
			} else {
				// An undragged release returns false, so the view's own touch handling completes
				// the tap and calls onClick. A dragged release returns true, which keeps that
				// click from firing.
				return false;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			dragging = false;
			downX = event.getX();
			// Returning false lets the press reach the view's click detection.
			return false;
		default:
			break;
		}
		this.invalidate();
		return true;
	}

	/**
	 * hasListener stays true once set, so later calls only replace the listener.
	 */
	public void setOnChangedListener(OnChangedListener listener) {
		hasListener = true;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		LogUtil.i("switch", "onClick");
		// Keeps on and checked in step, so a following drag compares against the new state.
		on = !on;
		setCheck(on);
		if (hasListener) {
			listener.onChanged(this, on);
		}
	}

	public void setCheck(boolean isChecked) {
		LogUtil.i("switch", "isChecked=" + isChecked);
		manuallySet = true;
		checked = isChecked;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * Receives the new state after a tap or after a drag that crosses the midpoint; setCheck alone
	 * does not call it.
	 */
	public interface OnChangedListener {

		public void onChanged(View view, boolean checkState);
	}
}
