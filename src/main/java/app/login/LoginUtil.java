/*
 * Static login helpers: one asks the login service fetched from Axis whether a user is logged in,
 * the other returns the user id as text; neither reads its Application argument.
 */
package app.login;

import android.app.Application;

import com.gallafen.mall.login.api.UserLoginHelper;
import com.gallafen.mall.login.api.ILoginService;
import com.gallafen.arch.core.axis.Axis;

public class LoginUtil {
    public static boolean isLogin2(Application application) {
        return Axis.getService(ILoginService.class).isLogin();
    }

    public static String getLoginUserId(Application application) {
        return String.valueOf(UserLoginHelper.getUserId());
    }
}
