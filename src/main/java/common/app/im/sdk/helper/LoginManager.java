package common.app.im.sdk.helper;

import cn.gardero.im.sdk.export.IMSdk;
import cn.gardero.im.sdk.export.ServiceManager;
import com.gallafen.mall.login.api.UserLoginHelper;
import com.r2.diablo.arch.componnent.gundamx.core.INotify;
import com.r2.diablo.arch.componnent.gundamx.core.Notification;
import shared.mall.module.im.login.ImLoginManager;

/**
 * Follows the app account into IM: logs the IM user in on "action_account_login" and out on
 * "action_account_logout".
 */
public class LoginManager implements INotify {

    @Override
    public void onNotify(Notification notification) {
        if (notification == null || notification.getAction() == null) {
            return;
        }
        switch (notification.getAction()) {
            case "action_account_login":
                ImLoginManager.login();
                break;
            case "action_account_logout":
                ImLoginManager.logout();
                break;
            default:
                break;
        }
    }

    /** The IM services of the logged-in user; null until ImLoginManager.login has created them. */
    public ServiceManager getServiceManager() {
        String uid = UserLoginHelper.getUserId();
        return uid == null ? null : IMSdk.getInstance().getServiceManager(uid);
    }
}
