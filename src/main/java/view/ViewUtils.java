package view;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Geometry and visibility of views for the exposure walk, in screen pixels.
 */
public final class ViewUtils {
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    private ViewUtils() {
    }

    /** The view's left and top relative to root's. */
    public static int[] getRelativeLocation(View view, View root) {
        int[] location = new int[2];
        int[] rootLocation = new int[2];
        view.getLocationInWindow(location);
        if (root != null) {
            root.getLocationInWindow(rootLocation);
        }
        return new int[]{location[0] - rootLocation[0], location[1] - rootLocation[1]};
    }

    /** The children in drawing order. */
    public static View[] getChildren(ViewGroup group) {
        View[] children = new View[group.getChildCount()];
        for (int i = 0; i < children.length; i++) {
            children[i] = group.getChildAt(i);
        }
        return children;
    }

    /** Whether the view and every parent up to root are VISIBLE. */
    public static boolean isViewVisible(View view, View root) {
        View current = view;
        while (current != null) {
            if (current.getVisibility() != View.VISIBLE) {
                return false;
            }
            if (current == root) {
                return true;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return true;
    }

    /** Whether at least ratio (0..1) of the view's area is on screen and visible in root. */
    public static boolean isVisibleAbove(View view, View root, float ratio) {
        int area = view.getWidth() * view.getHeight();
        if (area <= 0 || !isViewVisible(view, root)) {
            return false;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return false;
        }
        return visible.width() * visible.height() >= ratio * area;
    }
}
