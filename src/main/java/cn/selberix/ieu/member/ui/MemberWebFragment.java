/*
 * Web page fragment for member flows that hands identity-verification results back to the page
 * that opened it. It runs inside MemberWebActivity and subscribes to the action_verify_callback
 * notification. When that notification arrives, its bundle becomes the result and the fragment
 * closes. Pressing back when the launch bundle has key_from set to from_verify_id reports result
 * code 3 instead. After the view is built, the transparent query flag in the page URL chooses a
 * transparent or white background, and the web view is padded down by the status bar height.
 */
package cn.selberix.ieu.member.ui;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.r2.diablo.framework.windvane.DiabloUCWebViewFragment;

import com.r2.diablo.arch.componnent.gundamx.core.tools.BundleBuilder;
import com.r2.diablo.arch.componnent.gundamx.core.NotificationSubscription;
import com.r2.diablo.arch.componnent.gundamx.core.Notification;
import com.r2.diablo.arch.library.base.util.DeviceInfo;

/**
 * 会员 Web 页面
 */
@NotificationSubscription("action_verify_callback")
public class MemberWebFragment extends DiabloUCWebViewFragment {
    public static final String TAG = "MemberWebFragment";
    public static final String FROM_VERIFY_ID = "from_verify_id";
    public static final String KEY_FROM = "key_from";
    public static final String KEY_VERIFY_ID_ERROR_CODE = "key_verify_id_error_code";
    // 实名认证结果
    public static final String KEY_VERIFY_ID_RESULT = "key_verify_id_result";

    public static final String KEY_VERIFY_ID_TYPE = "key_verify_id_type";

    public static final String TRANSPARENT = "transparent";

    @Override
    public Class getHostActivity() {
        return MemberWebActivity.class;
    }

    @Override
    public boolean onBackPressed() {
        String from = getBundleWrapper().getString(KEY_FROM);
        // Only verification launches get a result here; other launches go straight to the default
        // back handling.
        if (FROM_VERIFY_ID.equals(from)) {
            setResultBundle(new BundleBuilder()
                    .putInt(KEY_VERIFY_ID_RESULT, 3)
                    .create());
        }
        return super.onBackPressed();
    }

    @Override
    public void onNotify(Notification event) {
        super.onNotify(event);
        // Repeats the subscription name, so other messages reaching onNotify only get the base
        // handling.
        if ("action_verify_callback".equals(event.messageName)) {
            setResultBundle(event.bundleData);
            popFragment();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setPageBg(isTransparentBg());
        // Top padding keeps page content below the status bar, which matters most when the
        // background is transparent.
        mWebView.setPadding(0, DeviceInfo.getStatusBarHeight(), 0, 0);
    }

    private boolean isTransparentBg() {
        String url = getBundleWrapper().getString(DiabloUCWebViewFragment.URL);
        return isTransparentBg(url);
    }

    /**
     * For a URL ending in ?transparent=true or ?transparent=1 this returns true; "false", "0", a
     * missing parameter or a parse exception give false.
     */
    private boolean isTransparentBg(String url) {
        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            uri = null;
        }

        if (uri != null) {
            return uri.getBooleanQueryParameter(TRANSPARENT, false);
        }
        return false;
    }

    /**
     * The same colour goes on both the web view and the fragment root, so a transparent page is
     * not covered by an opaque root.
     */
    private void setPageBg(boolean isTransparentBg) {
        int colorId = isTransparentBg ? Color.TRANSPARENT : Color.WHITE;
        mWebView.setBackgroundColor(colorId);
        View view = getView();
        if (view != null) {
            view.setBackgroundColor(colorId);
        }
    }
}
