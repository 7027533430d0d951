/*
 * Holds a view's rectangle relative to a root view, clipped to the screen, together with a margin
 * on each side and whether the view is a TextView. Instances are drawn from and returned to a
 * static pool of at most 100. obtainClipped also intersects the rectangle with the parent's
 * visible rectangle; obtain does not.
 */
package view.exposure;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import view.ViewUtils;

import java.util.LinkedList;
import java.util.Queue;

public class ViewInfo {

  public static Queue<ViewInfo> pool = new LinkedList<>();

  public int top;
  public int bottom;
  public int left;
  public int right;
  public int topMargin;
  public int bottomMargin;
  public int leftMargin;
  public int rightMargin;
  public boolean isText;

  /**
   * Example: a parent at x=-50 with width 600 is visible over 0..550, so a child at x=500 with
   * width 200 gets left 500 and right 550.
   */
  public static ViewInfo obtainClipped(final View view, View root) {
    ViewInfo info = pool.poll();
    if (info == null) {
      info = new ViewInfo();
    }
    final ViewParent parent = view.getParent();
    // When the parent is not a View, the instance is returned with every field cleared.
    if (!(parent instanceof View)) {
      info.isText = false;
      info.left = 0;
      info.right = 0;
      info.top = 0;
      info.bottom = 0;
      info.leftMargin = 0;
      info.topMargin = 0;
      info.rightMargin = 0;
      info.bottomMargin = 0;
      return info;
    }
    final View parentView = (View) parent;
    final int[] pLoc = ViewUtils.getRelativeLocation(parentView, root);
    //可见的 top
    int pTop = Math.max(0, pLoc[1]);
    //可见的 bottom
    int pBottom = Math.min(ViewUtils.screenHeight, pLoc[1] + parentView.getHeight());
    int pLeft = Math.max(0, pLoc[0]);
    int pRight = Math.min(ViewUtils.screenWidth, pLoc[0] + parentView.getWidth());
    int[] loc = ViewUtils.getRelativeLocation(view, root);
    boolean isText = view instanceof TextView;

    int left = Math.max(0, loc[0]);
    int right = Math.min(ViewUtils.screenWidth, loc[0] + view.getWidth());

    int top = Math.max(0, loc[1]);
    int bottom = Math.min(ViewUtils.screenHeight, loc[1] + view.getHeight());

    info.isText = isText;
    info.left = Math.max(left, pLeft);
    info.right = Math.min(right,pRight);
    info.top = Math.max(top, pTop);
    info.bottom = Math.min(bottom, pBottom);

    //默认边距
    final int paddingDefault = 10;
    // This 10 on each side is what ViewAreaCalculator.buildEdges adds when growing the rectangle.
    info.leftMargin = paddingDefault;
    info.topMargin = paddingDefault;
    info.rightMargin = paddingDefault;
    info.bottomMargin = paddingDefault;

    // Emptiness is judged on the view's own screen-clipped size before the parent intersection; an
    // empty view has every bound and margin zeroed.
    int width = right - left; //边界点宽
    int height = bottom - top; //边界点高
    if (width <= 0 || height <= 0) {
      info.left = 0;
      info.right = 0;
      info.top= 0;
      info.bottom = 0;
      info.leftMargin = 0;
      info.topMargin = 0;
      info.rightMargin = 0;
      info.bottomMargin = 0;
    }
    return info;
  }

  /**
   * Fields are left as they are here; both obtain paths overwrite all of them before reuse.
   */
  public void recycle() {
    if (pool.size() < 100) {
      pool.add(this);
    }
  }

  /**
   * Unlike obtainClipped, there is no parent clip and no empty check, so right can fall below left
   * for a view wholly off screen. For example, x=2000 on a 1080-wide screen gives left 2000 and
   * right 1080.
   */
  public static ViewInfo obtain(final View view, View root) {
    ViewInfo info = pool.poll();
    if (info == null) {
      info = new ViewInfo();
    }
    int[] loc = ViewUtils.getRelativeLocation(view, root);
    boolean isText = view instanceof TextView;

    int left = Math.max(0, loc[0]);
    int right = Math.min(ViewUtils.screenWidth, loc[0] + view.getWidth());

    int top = Math.max(0, loc[1]);
    int bottom = Math.min(ViewUtils.screenHeight, loc[1] + view.getHeight());

    info.isText = isText;
    info.left = left;
    info.right = right;
    info.top = top;
    info.bottom = bottom;

    //默认边距
    final int paddingDefault = 10;
    info.leftMargin = paddingDefault;
    info.topMargin = paddingDefault;
    info.rightMargin = paddingDefault;
    info.bottomMargin = paddingDefault;
    return info;
  }

  @Override
  public String toString() {
    return "ViewInfo{" +
            "top=" + top +
            ", bottom=" + bottom +
            ", left=" + left +
            ", right=" + right +
            '}';
  }
}
