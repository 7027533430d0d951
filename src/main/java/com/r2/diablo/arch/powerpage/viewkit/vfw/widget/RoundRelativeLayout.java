/*
 * Clips a RelativeLayout and everything it draws to rounded corners, with a separate radius for
 * each corner, taken from layout attributes or from setRadius and setRadii. applyRadiusClip
 * chooses the strategy from the current radii. On API levels 22 to 28, if all four corners are
 * equal or only one side's pair is rounded, it installs a ViewOutlineProvider and turns on outline
 * clipping. In every other case it builds paints so that dispatchDraw renders into an offscreen
 * layer and then erases each corner with DST_OUT paths. The outlineApplied flag connects the two
 * paths: applyRadiusClip sets it, and dispatchDraw reads it to pick one.
 */
package com.r2.diablo.arch.powerpage.viewkit.vfw.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import lib.core.arch.base.widget.res.WidgetStyleable;

public class RoundRelativeLayout extends RelativeLayout {

    /**
     * When AndroidInstantRuntime.support accepts this dispatcher for a method's id, that method
     * passes its arguments to ipc$dispatch and returns without running its own body; every method
     * in this class, including those of the anonymous outline providers, begins with this check.
     */
    public static transient IpChange $ipChange;
    public Paint cornerPaint;
    public Paint layerPaint;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    /**
     * True only while one of the five outline branches is active; dispatchDraw then draws without
     * a layer, and the fallback path resets it to false.
     */
    public boolean outlineApplied = false;
    
    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        // 读取自定义属性
        if (attrs != null) {
            // Each corner falls back to allRadius, and allRadius itself defaults to 0. For
            // example, allRadius=8 with topLeftRadius=0 gives 0,8,8,8, which matches no outline
            // branch and so uses the layer path.
            TypedArray a = context.obtainStyledAttributes(attrs, WidgetStyleable.RoundRelativeLayout);
            float allRadius = a.getDimension(WidgetStyleable.RoundRelativeLayout_allRadius, 0);
            topLeftRadius = a.getDimension(WidgetStyleable.RoundRelativeLayout_topLeftRadius, allRadius);
            topRightRadius = a.getDimension(WidgetStyleable.RoundRelativeLayout_topRightRadius, allRadius);
            bottomLeftRadius = a.getDimension(WidgetStyleable.RoundRelativeLayout_bottomLeftRadius, allRadius);
            bottomRightRadius = a.getDimension(WidgetStyleable.RoundRelativeLayout_bottomRightRadius, allRadius);
            // Returns the TypedArray for reuse, so no attribute can be read from it after this
            // line.
            a.recycle();
        }
        
        // Also runs when attrs is null; all radii are then 0, which on supported API levels takes
        // the equal-corners branch and gives a plain rectangular outline clip.
        applyRadiusClip();
    }
    
    /**
     * 应用圆角裁剪效果
     */
    public final void applyRadiusClip() {
        // The tests run in order, so the all-equal case wins first: 0,0,0,0 and 10,10,10,10 both
        // use a single round rect. A mix such as 10,5,0,0 matches none and falls through to the
        // layer path.
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "62161528")) {
            ipChange.ipc$dispatch("62161528", new Object[]{this});
            return;
        }
        // 支持的版本上使用 ViewOutlineProvider
        if (isClipOutlineSupported()) {
            // 检查是否所有角都是相同的圆角
            if (topLeftRadius == topRightRadius && topLeftRadius == bottomLeftRadius && bottomLeftRadius == bottomRightRadius) {
                // 所有角都是相同的圆角
                final int radius = (int)topLeftRadius;
                // The radius is truncated to an int (12.7 becomes 12) and captured now, while
                // getOutline reads the view's size on every call. A resize is therefore followed
                // automatically, but a radius change needs applyRadiusClip to run again, which
                // setRadii does.
                setOutlineProvider(new ViewOutlineProvider() {
                    public static transient IpChange $ipChange;

                    @SuppressLint("NewApi")
                    @Override
                    public void getOutline(View view, Outline outline) {
                        IpChange ipChange = $ipChange;
                        if (AndroidInstantRuntime.support(ipChange, "1072171127")) {
                            ipChange.ipc$dispatch("1072171127", new Object[]{this, view, outline});
                            return;
                        }
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                    }
                });
                // Clips this view and its children to the outline; outlineApplied then tells
                // dispatchDraw to skip the offscreen layer.
                setClipToOutline(true);
                outlineApplied = true;
                return;
            } else if (topLeftRadius == topRightRadius && bottomLeftRadius == 0 && bottomRightRadius == 0) {
                // 只有上方两个角有圆角，使用offset实现
                final int radius = (int)topLeftRadius;
                // With top corners only, take r=16 on a 200x100 view: the rect (0,-16,200,100)
                // shifted by +16 becomes (0,0,200,116). The top corners are rounded at y=0, and
                // the bottom rounded corners lie 16px below the view, so the visible bottom edge
                // stays square.
                setOutlineProvider(new ViewOutlineProvider() {
                    public static transient IpChange $ipChange;

                    @SuppressLint("NewApi")
                    @Override
                    public void getOutline(View view, Outline outline) {
                        IpChange ipChange = $ipChange;
                        if (AndroidInstantRuntime.support(ipChange, "-735676394")) {
                            ipChange.ipc$dispatch("-735676394", new Object[]{this, view, outline});
                            return;
                        }
                        // 创建一个比实际高度大的圆角矩形，然后向下偏移来剪裁出所需的效果
                        // 使用负offset使得圆角只应用到顶部两个角
                        outline.setRoundRect(0, -radius, view.getWidth(), view.getHeight(), radius);
                        // 向下偏移，使得实际的视觉效果正确
                        outline.offset(0, radius);
                    }
                });
                setClipToOutline(true);
                outlineApplied = true;
                return;
            } else if (bottomLeftRadius == bottomRightRadius && topLeftRadius == 0 && topRightRadius == 0) {
                // 只有下方两个角有圆角，使用offset实现
                final int radius = (int)bottomLeftRadius;
                // Bottom corners only, using the same example: (0,0,200,116) shifted by -16
                // becomes (0,-16,200,100). The top rounded corners then fall outside the view.
                setOutlineProvider(new ViewOutlineProvider() {
                    public static transient IpChange $ipChange;

                    @SuppressLint("NewApi")
                    @Override
                    public void getOutline(View view, Outline outline) {
                        IpChange ipChange = $ipChange;
                        if (AndroidInstantRuntime.support(ipChange, "1751443381")) {
                            ipChange.ipc$dispatch("1751443381", new Object[]{this, view, outline});
                            return;
                        }
                        // 创建一个比实际高度大的圆角矩形，使用负offset来达到只显示底部两个圆角的效果
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radius, radius);
                        // 向上偏移，使得实际的视觉效果正确
                        outline.offset(0, -radius);
                    }
                });
                setClipToOutline(true);
                outlineApplied = true;
                return;
            } else if (topLeftRadius == bottomLeftRadius && topRightRadius == 0 && bottomRightRadius == 0) {
                // 只有左侧两个角有圆角，使用负offset实现
                final int radius = (int)topLeftRadius;
                // Left corners only: (-16,0,200,100) shifted by +16 becomes (0,0,216,100), which
                // pushes the right-side rounding past the view's right edge.
                setOutlineProvider(new ViewOutlineProvider() {
                    public static transient IpChange $ipChange;

                    @SuppressLint("NewApi")
                    @Override
                    public void getOutline(View view, Outline outline) {
                        IpChange ipChange = $ipChange;
                        if (AndroidInstantRuntime.support(ipChange, "-56404140")) {
                            ipChange.ipc$dispatch("-56404140", new Object[]{this, view, outline});
                            return;
                        }
                        // 创建一个比实际宽度大的圆角矩形，使用负offset来达到只显示左侧两个圆角的效果
                        outline.setRoundRect(-radius, 0, view.getWidth(), view.getHeight(), radius);
                        // 向右偏移，使得实际的视觉效果正确
                        outline.offset(radius, 0);
                    }
                });
                setClipToOutline(true);
                outlineApplied = true;
                return;
            } else if (topRightRadius == bottomRightRadius && topLeftRadius == 0 && bottomLeftRadius == 0) {
                // 只有右侧两个角有圆角，使用负offset实现
                final int radius = (int)topRightRadius;
                // Right corners only: (0,0,216,100) shifted by -16 becomes (-16,0,200,100), which
                // pushes the left-side rounding past the view's left edge.
                setOutlineProvider(new ViewOutlineProvider() {
                    public static transient IpChange $ipChange;

                    @SuppressLint("NewApi")
                    @Override
                    public void getOutline(View view, Outline outline) {
                        IpChange ipChange = $ipChange;
                        if (AndroidInstantRuntime.support(ipChange, "-1864251661")) {
                            ipChange.ipc$dispatch("-1864251661", new Object[]{this, view, outline});
                            return;
                        }
                        // 创建一个比实际宽度大的圆角矩形，使用负offset来达到只显示右侧两个圆角的效果
                        outline.setRoundRect(0, 0, view.getWidth() + radius, view.getHeight(), radius);
                        // 向左偏移，使得实际的视觉效果正确
                        outline.offset(-radius, 0);
                    }
                });
                setClipToOutline(true);
                outlineApplied = true;
                return;
            }
        }
        
        // 对于其他情况或不支持的版本，使用混合层+PorterDuff实现
        if (outlineApplied) {
            setClipToOutline(false);
            outlineApplied = false;
        }
        // DST_OUT clears destination pixels wherever this paint covers, so only its opaque alpha
        // matters, not its white colour. Anti-aliasing softens the arc edge.
        cornerPaint = new Paint();
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        
        // A null xfermode means the layer is composited back normally when dispatchDraw calls
        // restore.
        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    /**
     * 检查是否支持剪切轮廓
     *
     * @return 是否支持剪切轮廓
     */
    public final boolean isClipOutlineSupported() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-538714910")) {
            return ((Boolean) ipChange.ipc$dispatch("-538714910", new Object[]{this})).booleanValue();
        }
        // True for SDK 22 through 28 inclusive; Q (29) and later, like anything below 22, use the
        // layer path.
        return Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
    
    @Override
    public void dispatchDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-884946088")) {
            ipChange.ipc$dispatch("-884946088", new Object[]{this, canvas});
            return;
        }
        // 如果已经应用了轮廓，使用默认的绘制方法
        if (outlineApplied) {
            super.dispatchDraw(canvas);
            return;
        }
        
        // 使用离屏缓冲层
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        
        // 绘制 ViewGroup 的内容（包括子 View）
        super.dispatchDraw(canvas);
        
        // 在离屏层上挖出每个角的形状
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        
        // 将处理后的离屏层绘制到画布上
        canvas.restore();
    }
    
    /**
     * 挖出左上角的圆角
     */
    public final void drawTopLeftCorner(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1784187774")) {
            ipChange.ipc$dispatch("1784187774", new Object[]{this, canvas});
            return;
        }
        // A zero or negative radius draws nothing. With r=10 the path runs (0,10) to (0,0) to
        // (10,0), then along the oval (0,0,20,20) from 270 degrees through -90 back to (0,10).
        // That encloses the sliver outside the arc, which is the part erased.
        if (topLeftRadius > 0) {
            // 路径为圆弧外侧的角落区域，用 DST_OUT 画笔将其擦除
            Path path = new Path();
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }
    
    /**
     * 挖出右上角的圆角
     */
    public final void drawTopRightCorner(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1081350181")) {
            ipChange.ipc$dispatch("1081350181", new Object[]{this, canvas});
            return;
        }
        if (topRightRadius > 0) {
            float width = getWidth();
            Path path = new Path();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            // The arc starts at 0 degrees, the oval's right point (width,r), and sweeps -90 to its
            // top point (width-r,0), closing the corner region.
            path.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }
    
    /**
     * 挖出左下角的圆角
     */
    public final void drawBottomLeftCorner(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1298607824")) {
            ipChange.ipc$dispatch("-1298607824", new Object[]{this, canvas});
            return;
        }
        if (bottomLeftRadius > 0) {
            float height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            // The arc starts at 90 degrees, the oval's bottom point (r,height), and sweeps +90 to
            // its left point (0,height-r).
            path.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }
    
    /**
     * 挖出右下角的圆角
     */
    public final void drawBottomRightCorner(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "3967155")) {
            ipChange.ipc$dispatch("3967155", new Object[]{this, canvas});
            return;
        }
        if (bottomRightRadius > 0) {
            float width = getWidth();
            float height = getHeight();
            Path path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            // The arc starts at 0 degrees, (width,height-r), and sweeps +90 to (width-r,height).
            // Like the other corners it uses the view's size, not the canvas size.
            path.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }
    
    /**
     * 设置四个角的圆角半径
     * @param radius 圆角半径
     */
    public void setRadius(float radius) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1477852885")) {
            ipChange.ipc$dispatch("1477852885", new Object[]{this, Float.valueOf(radius)});
            return;
        }
        setRadii(radius, radius, radius, radius);
    }
    
    /**
     * 设置四个角的圆角半径
     * @param topLeft 左上角圆角半径
     * @param topRight 右上角圆角半径
     * @param bottomLeft 左下角圆角半径
     * @param bottomRight 右下角圆角半径
     */
    public void setRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-968080181")) {
            ipChange.ipc$dispatch("-968080181", new Object[]{this, Float.valueOf(topLeft), Float.valueOf(topRight), Float.valueOf(bottomLeft), Float.valueOf(bottomRight)});
            return;
        }
        // All four fields are set before applyRadiusClip runs, so the strategy is chosen from the
        // complete new set; each call builds a new outline provider or new paints.
        this.topLeftRadius = topLeft;
        this.topRightRadius = topRight;
        this.bottomLeftRadius = bottomLeft;
        this.bottomRightRadius = bottomRight;
        applyRadiusClip();
    }
}
