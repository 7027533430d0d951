package lib.ui.kit.common.widget.dialog.internal;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.taobao.uikit.extend.component.unify.Dialog.GravityEnum;

/**
 * App-wide defaults for every dialog builder. Zero or null values count as unset; the
 * gravities are always applied.
 */
public class DialogDefaults {

    private static DialogDefaults instance;

    public boolean darkTheme;
    public int titleColor;
    public int contentColor;
    public ColorStateList positiveColors;
    public ColorStateList neutralColors;
    public ColorStateList negativeColors;
    public ColorStateList linkColors;
    public int contentPadding;
    public Drawable icon;
    public int maxHeight;
    public int minHeight;
    public int stackedSelectorRes;
    public int listSelectorRes;
    public int positiveSelectorRes;
    public int neutralSelectorRes;
    public int negativeSelectorRes;
    public int accentColor;
    public GravityEnum titleGravity = GravityEnum.START;
    public GravityEnum contentGravity = GravityEnum.START;
    public GravityEnum buttonStackedGravity = GravityEnum.END;
    public GravityEnum itemsGravity = GravityEnum.START;
    public GravityEnum buttonsGravity = GravityEnum.START;

    /** The defaults set so far; null when none were set and create is false. */
    public static synchronized DialogDefaults find(boolean create) {
        if (instance == null && create) {
            instance = new DialogDefaults();
        }
        return instance;
    }

    public static DialogDefaults getInstance() {
        return find(true);
    }
}
