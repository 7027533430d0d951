package app.core.main.floatwin.check;

import android.content.Context;

import com.gallafen.mall.tortemex.utils.FloatLauncher;

/** The float window permission: 1 allowed, 2 not allowed (the chat then asks the seller to allow it). */
public class FloatWinCheck {

    public static int getState(Context context) {
        return FloatLauncher.getFloatPermissionState(context) == 1 ? 1 : 2;
    }
}
