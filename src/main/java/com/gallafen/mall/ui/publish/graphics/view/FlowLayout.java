/*
 * Arranges children in rows from the left, starting a new row when the next child would cross the
 * right padding, and in right-to-left mode mirrors each placement. onMeasure and onLayout walk the
 * visible children with matching wrap, spacing and line-limit rules. The first sizes the view from
 * where the last kept child ends, and the second places each child, so a change to one walk must
 * be copied to the other.
 */
package com.gallafen.mall.ui.publish.graphics.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.core.view.MarginLayoutParamsCompat;

import com.gallafen.mall.res.Styleable;

/**
 * 自定义流式布局
 */
public class FlowLayout extends ViewGroup {

    /**
     * Gap in pixels added after every placed child; it is counted before the wrap test of the next
     * one.
     */
    private int itemSpacing;

    private int lineSpacing;

    /**
     * When true no child wraps, even past the right edge.
     */
    private boolean singleLine =false;

    /**
     * Highest row number kept; 0 or below keeps every row. Set through setModel.
     */
    private int model;

    private boolean rightToLeft;

    public FlowLayout(Context context) {
	this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
	this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);
	initAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
	super(context, attrs, defStyleAttr, defStyleRes);
	initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
	// Values are read by position in the Styleable.FlowLayout array, so indices 0, 1 and 2 must
	// match its order; absent attributes give 0 or false.
	TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleable.FlowLayout, 0, 0);
	lineSpacing = a.getDimensionPixelSize(2, 0);
	itemSpacing = a.getDimensionPixelSize(1, 0);
	rightToLeft = a.getBoolean(0, false);
	a.recycle();
    }

    protected int getItemSpacing() {
	return itemSpacing;
    }

    protected int getLineSpacing() {
	return lineSpacing;
    }

    protected boolean isSingleLine() {
	return singleLine;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
	int count = getChildCount();
	if (count == 0) {
	    return;
	}

	// Right-to-left mode swaps the two paddings, as the walk below runs in mirrored coordinates.
	final int paddingLeft = rightToLeft ? getPaddingRight() : getPaddingLeft();
	final int paddingRight = rightToLeft ? getPaddingLeft() : getPaddingRight();
	final int paddingTop = getPaddingTop();
	final int maxWidth = r - l - paddingRight;

	int topPosition = paddingTop;
	int leftPosition = paddingLeft;
	// 折行时以上一个子view的底部为基准
	int lastBottom = paddingTop;
	int line = 1;
	for (int i = 0; i < count; i++) {
	    View child = getChildAt(i);
	    if (child.getVisibility() == GONE) continue;

	    int childMarginStart = 0;
	    int childMarginEnd = 0;
	    ViewGroup.LayoutParams childLayoutParams = child.getLayoutParams();
	    if (childLayoutParams instanceof MarginLayoutParams) {
		MarginLayoutParams childMarginLayoutParams = (MarginLayoutParams) childLayoutParams;
		childMarginStart = MarginLayoutParamsCompat.getMarginStart(childMarginLayoutParams);
		childMarginEnd = MarginLayoutParamsCompat.getMarginEnd(childMarginLayoutParams);
	    }
	    // 如果单行,不需要折行
	    if ((!singleLine) &&(leftPosition + childMarginStart + child.getMeasuredWidth() > maxWidth)) {
		leftPosition = paddingLeft;
		topPosition = lastBottom + lineSpacing;
		line++;
	    }
	    // Children past the model's line count are not shown.
	    if (model > 0 && line > model) {
		// The skipped child gets a zero frame and leftPosition is not advanced; as line never
		// falls, every later child is skipped as well.
		child.layout(0, 0, 0, 0);
		continue;
	    }
	    final int childLeft = leftPosition + childMarginStart;
	    final int childRight = childLeft + child.getMeasuredWidth();
	    final int childBottom = topPosition + child.getMeasuredHeight();
	    lastBottom = childBottom;
	    if (rightToLeft) {
		// Mirror the left-to-right slot. Example: view width 300, leftPosition 10, no margin, width
		// 50 gives the slot 10..60, placed at 240..290.
		child.layout(r - l - childRight, topPosition, r - l - leftPosition - childMarginStart, childBottom);
	    } else {
		child.layout(childLeft, topPosition, childRight, childBottom);
	    }
	    leftPosition += childMarginStart + childMarginEnd + child.getMeasuredWidth() + itemSpacing;
	}
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	// 根据父view给的宽度计算子view的位置
	int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
	int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
	int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
	int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

	// Under UNSPECIFIED the limit is Integer.MAX_VALUE, so no child wraps and the width comes from
	// content alone.
	int maxWidth = (((modeWidth == MeasureSpec.AT_MOST) || (modeWidth == MeasureSpec.EXACTLY)) ? sizeWidth : Integer.MAX_VALUE);

	int topPosition = getPaddingTop();
	// 上一个子view的底部
	int bottomPosition = topPosition;
	int usedWidth = 0;
	int leftPosition = getPaddingLeft();
	final int maxWidthMius = maxWidth - getPaddingRight();
	int line = 1;

	int count = getChildCount();
	for (int i = 0; i < count; i++) {
	    View child = getChildAt(i);
	    if (child.getVisibility() == GONE) continue;
	    // Each child is measured against the parent's own specs, with nothing taken off for
	    // padding, margins or earlier siblings.
	    measureChild(child, widthMeasureSpec, heightMeasureSpec);

	    //如果子控件设置了margin属性,就需要加上
	    int childMarginStart = 0;
	    int childMarginEnd = 0;
	    ViewGroup.LayoutParams childLayoutParams = child.getLayoutParams();
	    if (childLayoutParams instanceof MarginLayoutParams) {
		MarginLayoutParams childMarginLayoutParams = (MarginLayoutParams) childLayoutParams;
		childMarginStart += childMarginLayoutParams.leftMargin;
		childMarginEnd += childMarginLayoutParams.rightMargin;
	    }

	    // Example: width 300, paddings 10, itemSpacing 8, three children 100 wide with no margins.
	    // The first ends at 110 and leftPosition becomes 118. The second ends at 218 and
	    // leftPosition becomes 226. The third would end at 326, past 290, so it starts row 2 at
	    // 10, lineSpacing below the second child's bottom.
	    if (leftPosition + childMarginStart + child.getMeasuredWidth() > maxWidthMius && !isSingleLine()) {
		leftPosition = getPaddingLeft();
		topPosition = bottomPosition + lineSpacing;
		line++;
	    }
	    // Children past the model's line count are not shown and take no space.
	    if (model > 0 && line > model) continue;

	    int childRight = leftPosition + childMarginStart + child.getMeasuredWidth();
	    bottomPosition = topPosition + child.getMeasuredHeight();
	    // Widest child right edge found. The end margin is not added; right padding is added below.
	    if (childRight > usedWidth) {
		usedWidth = childRight;
	    }
	    leftPosition += childMarginStart + childMarginEnd + child.getMeasuredWidth() + itemSpacing;
	}

	int finalWidth = resolveMeasuredSize(sizeWidth, modeWidth, usedWidth + getPaddingRight());
	// Content height is the bottom of the last shown child plus the bottom padding.
	int finalHeight = resolveMeasuredSize(sizeHeight, modeHeight, bottomPosition + getPaddingBottom());
	setMeasuredDimension(finalWidth, finalHeight);
    }

    /**
     * EXACTLY keeps the spec size, UNSPECIFIED takes the content edge and AT_MOST takes the
     * smaller of the two. With a limit of 500, content of 320 gives 320 and content of 700 gives
     * 500.
     */
    private static int resolveMeasuredSize(int sizeSpec, int modeSpec, int childrenEdge) {
	int finalSize = sizeSpec;
	switch (modeSpec) {
	case MeasureSpec.UNSPECIFIED:
	    finalSize = childrenEdge;
	    break;
	case MeasureSpec.AT_MOST:
	    finalSize = Math.min(childrenEdge, sizeSpec);
	    break;
	}
	return finalSize;
    }

    public void setItemSpacing(int itemSpacing) {
	this.itemSpacing = itemSpacing;
    }

    protected void setLineSpacing(int lineSpacing) {
	this.lineSpacing = lineSpacing;
    }

    /**
     * 是否单行模式
     *
     * @param single 默认多行 ,true:单行,false: 多行
     */
    /** The number of lines shown at most (0: all). */
    public void setModel(int model) {
	this.model = model;
	// Both passes rerun so the new row limit applies at once.
	requestLayout();
    }

    /**
     * Unlike setModel, this and the spacing setters request no layout; the new value is used on
     * the next measure and layout.
     */
    public void setSingleLine(boolean single) {
	this.singleLine = single;
    }
}
