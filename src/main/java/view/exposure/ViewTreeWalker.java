/*
 * Walks a view tree depth first from rootView and collects ViewInfo rectangles of content-showing
 * views, relative to the view being measured. Tags steer the walk: a skip tag replaces targetView,
 * a pending tag on a mostly visible view sets pendingView, and a string type tag either ignores a
 * subtree or adds it whole to the valid or invalid list. Loaded web views count as one block and
 * other groups are descended; a leaf counts when hasContent finds text, an editable field, a
 * button or an unseen image drawable. collectViewInfos and traverse reset the drawable set and
 * editable flag before walking.
 */
package view.exposure;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.monitor.impl.common.Config2;
import res.TagIds;
import view.ViewUtils;
import view.container.WebContainerHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ViewTreeWalker {

    /**
     * Drawables already counted in this walk, so a drawable shared by several ImageViews counts
     * only once.
     */
    public final HashSet<Drawable> seenDrawables = new HashSet<>();

    public final View rootView;

    /**
     * Starts as the view being measured; walk overwrites it with the last skip-tagged view it
     * meets.
     */
    public View targetView;

    /**
     * The last mostly visible pending-tagged view met; neither collectViewInfos nor traverse
     * resets it.
     */
    public View pendingView;

    public boolean editableFocus = false;

    public ViewTreeWalker(View rootView, View targetView) {
        this.rootView = rootView;
        this.targetView = targetView;
    }

    /**
     * The measured view itself is never treated as skipped, even when tagged.
     */
    public static boolean isSkipTagged(View view, View viewSelf) {
        Object skipTag = view.getTag(TagIds.skipKey);
        if (Boolean.TRUE.equals(skipTag) && (viewSelf != view)) {
            return true;
        }
        return false;
    }

    public boolean isEditableFocus() {
        return editableFocus;
    }

    public View getTargetView() {
        return targetView;
    }

    /**
     * Applies only when the pendingViewEnabled switch is on and the view carries a TRUE pending
     * tag; the answer comes from ViewUtils.isVisibleAbove with a 0.7 threshold.
     */
    public static boolean isMostlyVisible(View currentView, View viewSelf) {
        if (Config2.pendingViewEnabled) {
            Object pendingTag = currentView.getTag(TagIds.pendingKey);
            if (Boolean.TRUE.equals(pendingTag)) {
                return ViewUtils.isVisibleAbove(currentView, viewSelf, 0.7F);
            }
        }
        return false;
    }

    public View getPendingView() {
        return pendingView;
    }

    /**
     * 收集所有可见的 ViewInfo
     *
     * @return 收集到的 ViewInfo 列表
     */
    public List<ViewInfo> collectViewInfos() {
        seenDrawables.clear();
        editableFocus = false;
        final List<ViewInfo> infos = new ArrayList<>();
        // Passes null as the invalid list, so views tagged invalid_view are not collected here.
        walk(rootView, targetView, infos, null);
        return infos;
    }

    /**
     * 收集有效的 view 和标记为无效的 view
     *
     * @param validInfos   有效 view 列表
     * @param invalidInfos 标记为无效的 view 列表
     */
    public void traverse(final List<ViewInfo> validInfos, final List<ViewInfo> invalidInfos) {
        seenDrawables.clear();
        editableFocus = false;
        walk(rootView, targetView, validInfos, invalidInfos);
    }

    public void clearSeen() {
        seenDrawables.clear();
    }

    /**
     * viewSelf stays the originally measured view throughout the recursion, even after targetView
     * changes. Skip, pending, ignore, valid and invalid views end the descent at that view.
     */
    public final void walk(View current, final View viewSelf, final List<ViewInfo> validInfos,
                      final List<ViewInfo> invalidInfos) {
        if (!isShown(current, viewSelf)) {
            return;
        }
        try {
            if (isSkipTagged(current, viewSelf)) {
                targetView = current;
                return;
            }

            if (isMostlyVisible(current, viewSelf)) {
                pendingView = current;
                return;
            }

            final Object tag = current.getTag(TagIds.viewTypeKey);
            if (!(tag instanceof String)) {
                //tag不是string，忽略
            } else if ("ignore_view".equals(tag)) {
                return;
            } else if ("valid_view".equals(tag)) {
                addIfNotNull(validInfos, ViewInfo.obtainClipped(current, viewSelf));
                return;
            } else if ("invalid_view".equals(tag)) {
                addIfNotNull(invalidInfos, ViewInfo.obtainClipped(current, viewSelf));
                return;
            }
        } catch (final Exception e) {
        }
        // Also reached when reading the tags threw, since that exception is dropped.
        if (current instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) current;
            // A web view or web container counts as one valid block once its progress is exactly
            // 100; before that, its children are walked.
            if (isWebLike(viewGroup) && isPageLoaded(viewGroup)) {
                addIfNotNull(validInfos, ViewInfo.obtainClipped(current, viewSelf));
                return;
            }
            View[] children = ViewUtils.getChildren(viewGroup);
            // The loop stops at the first null entry, treating it as the end of the children.
            for (View child : children) {
                if (child == null) {
                    break;
                }
                walk(child, viewSelf, validInfos, invalidInfos);
            }
        } else {
            // hasContent writes the focusable state of an EditText into this holder.
            boolean[] editableHolder = new boolean[1];
            if (hasContent(current, false, seenDrawables, editableHolder)) {
                addIfNotNull(validInfos, ViewInfo.obtainClipped(current, viewSelf));
            }
            // Once a leaf reports a focusable editable field, the flag stays set for the walk.
            editableFocus = editableFocus || editableHolder[0];
        }
    }

    /**
     * Requires both ViewUtils.isViewVisible against the root and VISIBLE on the view itself, so
     * INVISIBLE and GONE views end the branch.
     */
    public static boolean isShown(View view, View root) {
        if (!ViewUtils.isViewVisible(view, root)) {
            return false;
        }
        return view.getVisibility() == View.VISIBLE;
    }

    public static boolean isWebLike(ViewGroup vg) {
        return vg instanceof android.webkit.WebView || WebContainerHelper.isWebContainer(vg);
    }

    public static boolean isPageLoaded(ViewGroup vg) {
        if (vg instanceof android.webkit.WebView) {
            android.webkit.WebView webView = (android.webkit.WebView) vg;
            int loadProgress = webView.getProgress();
            return loadProgress == 100;
        } else if (WebContainerHelper.isWebContainer(vg)) {
            int loadProgress = WebContainerHelper.getLoadProgress(vg);
            return loadProgress == 100;
        }
        return false;
    }

    /**
     * isParent changes three cases: backgrounds are not unwrapped, Buttons are not automatically
     * content, and a view matching no case returns isParent. A null editableFocusOut makes
     * EditText write to a scratch array instead.
     */
    public static boolean hasContent(final View view, final boolean isParent, final HashSet<Drawable> seenDrawables,
                                      final boolean[] editableFocusOut) {
        final boolean[] EMPTY = new boolean[1];
        final boolean[] editableHolder = editableFocusOut != null ? editableFocusOut : EMPTY;

        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;

            Drawable d = imageView.getDrawable();
            // DrawableWrapper exists only from API 23, so on earlier versions the wrapper itself
            // is tested, and it is not in the renderable list.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (d instanceof android.graphics.drawable.DrawableWrapper) {
                    d = ((android.graphics.drawable.DrawableWrapper) d).getDrawable();
                }
            }

            // The first ImageView showing a given drawable counts; later ones showing the same
            // instance fall through to their background.
            if (isRenderableDrawable(d) && !seenDrawables.contains(d)) {
                seenDrawables.add(d);
                return true;
            }

            Drawable bg = view.getBackground();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && !isParent) {
                if (bg instanceof android.graphics.drawable.DrawableWrapper) {
                    bg = ((android.graphics.drawable.DrawableWrapper) bg).getDrawable();
                }
            }
            if (isRenderableDrawable(bg) && !seenDrawables.contains(bg)) {
                seenDrawables.add(bg);
                return true;
            }

            return false;
        }

        // An EditText counts as content whatever its text. With isParent true, a Button, being a
        // TextView, goes on to the text check.
        if (view instanceof EditText) {
            editableHolder[0] = view.isFocusable();
            return true;
        } else if (!isParent && view instanceof Button) {
            return true;
        } else if (view instanceof TextView) {
            // Only non-empty text counts, and a TextView never reaches the class-name check below.
            return !TextUtils.isEmpty(((TextView) view).getText().toString());
        }

        // DXNativeFastText 视为有内容
        if (!isParent && "com.taobao.android.dinamicx.view.DXNativeFastText".equals(view.getClass().getName())) {
            // Matched by exact class name, so subclasses do not count.
            return true;
        }

        return isParent;
    }

    public static boolean isRenderableDrawable(
            final Drawable drawable) {
        // Null and any other drawable type, such as a color drawable, are not renderable here.
        return drawable instanceof android.graphics.drawable.BitmapDrawable
                || drawable instanceof android.graphics.drawable.NinePatchDrawable
                || drawable instanceof android.graphics.drawable.AnimationDrawable
                || drawable instanceof android.graphics.drawable.ShapeDrawable
                || drawable instanceof android.graphics.drawable.PictureDrawable;
    }

    /**
     * Only the list is checked; a null list drops the info.
     */
    public final void addIfNotNull(final List<ViewInfo> list, final ViewInfo info) {
        if (list != null) {
            list.add(info);
        }
    }
}
