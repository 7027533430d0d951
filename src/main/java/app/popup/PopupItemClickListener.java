/*
 * Handles clicks on the menu items supplied by MenuAdapter, mapping each item's MenuMoreItemType
 * to an action. Actions include switching a home tab through the home page module, sharing,
 * opening settings, posting to the item's URL, loading it in the attached web view, or opening it
 * in DetailActivity. After every recognized item the adapter is refreshed. When the hosting
 * context's class name equals the chat action, tab jumps and activity openings also clear the web
 * view and finish that context as an Activity.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.r2.diablo.arch.componnent.gundamx.core.tools.EventParams;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.algame.badge.count.BadgeCountManager;
import app.base.mall.module.MiscManager;
import app.download2.AsyncHttpUtil;
import app.mall.client.common.menu.MenuAdapter;
import app.common.util.Url2MapUtil;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.mall.activity.DetailActivity;
import com.gallafen.mall.browser.CustomWebView;
import com.gallafen.mall.common.enums.MenuMoreItemType;
import com.gallafen.mall.common.enums.PageActionType;
import com.gallafen.mall.common.ui.PopupItem;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.login.api.UserLoginHelper;

import java.util.HashMap;
import java.util.Map;

public class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public Context context;
    public MenuAdapter menuAdapter;
    /**
     * This may be null and is set to null by closeWebView, after which BROWSER items do nothing.
     */
    public CustomWebView webView;

    public PopupItemClickListener(Context context, MenuAdapter menuAdapter, CustomWebView customWebView) {
        this.context = context;
        this.menuAdapter = menuAdapter;
        this.webView = customWebView;
    }

    /**
     * Sends the tab id together with the adapter's page params to the home page module. When
     * hosted by the chat page, it then closes that page.
     */
    public final void jumpToTab(int tabId) {
        MiscManager.PageModule target = MiscManager.moduleInstance.homeTarget();
        EventParams params = new EventParams();
        params.put("external_tab_id", tabId);
        params.put("", this.menuAdapter.getPageParams());
        target.sendEvent(params.build());
        // The class name of the hosting context is compared with the chat action string, not with
        // an intent action.
        if (context.getClass().getName().equals(PageActionType.ACTION_CHAT.getAction())) {
            closeWebView();
        }
    }

    public final void share() {
        Utility.shareApp(context);
    }

    public final void openSettings() {
        MiscManager.moduleInstance.settingsTarget().open();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView,
            final View view, final int position, final long id) {
        LogUtil.d("PopupItemClickListener", "view=" + view + " ,position=" + position + "" + id + " ,getItem=" + this.menuAdapter.getPopupItem(position));
        // Both badge counts are cleared on every click, even when the position has no item.
        BadgeCountManager.instance.remove("unReadLeave");
        BadgeCountManager.instance.remove("unReadNotice");
        PopupItem item = this.menuAdapter.getPopupItem(position);
        if (item != null) {
            String bandUrl;
            MenuMoreItemType type = MenuMoreItemType.getEnum(item.getType().intValue());
            // An unknown type returns here before the adapter refresh below.
            if (type == null) {
                return;
            }
            switch (type) {
                case CENTER:
                    jumpToTab(1003);
                    break;
                case BUY:
                    jumpToTab(1005);
                    break;
                case SELL:
                    jumpToTab(1002);
                    break;
                case NEWS:
                    // This sends the same event as jumpToTab(1006), wrapped in
                    // UserLoginHelper.doAfterLogin. Unlike jumpToTab, it never closes the web
                    // view.
                    UserLoginHelper.doAfterLogin(() -> {
                        MiscManager.PageModule target = MiscManager.moduleInstance.homeTarget();
                        EventParams params = new EventParams();
                        params.put("external_tab_id", 1006);
                        params.put("", menuAdapter.getPageParams());
                        target.sendEvent(params.build());
                    }, true);
                    break;
                case BACKHOME:
                    jumpToTab(1000);
                    break;
                case SHARE:
                    share();
                    break;
                case SETTING:
                    openSettings();
                    break;
                case REQUEST:
                    sendRequest(item.getBandUrl());
                    break;
                case BROWSER:
                    bandUrl = item.getBandUrl();
                    // With no attached web view, a BROWSER item does nothing.
                    if (this.webView != null) {
                        this.webView.loadUrl(bandUrl);
                        break;
                    }
                    break;
                case ACTIVITYURL:
                    openInActivity(item.getBandUrl());
                    break;
                default:
                    break;
            }
            // An IllegalArgumentException from refresh is logged so the click does not crash the
            // menu.
            try {
                this.menuAdapter.refresh();
            } catch (IllegalArgumentException e) {
                LogUtil.e(e);
            }
        }
    }

    /**
     * Starts DetailActivity with the URL in the "url" extra. When hosted by the chat page, it
     * closes that page afterwards.
     */
    public final void openInActivity(String url) {
        Intent intent = new Intent(this.context, DetailActivity.class);
        intent.putExtra("url", url);
        LogUtil.d("PopupItemClickListener", "startByActivity");
        this.context.startActivity(intent);
        if (this.context.getClass().getName().equals(PageActionType.ACTION_CHAT.getAction())) {
            LogUtil.d("PopupItemClickListener", "context.getClass().getName()=" + this.context.getClass().getName());
            closeWebView();
        }
    }

    public final void sendRequest(String url) {
        if (NetworkUtil.checkNetWork(this.context)) {
            Map<String, Object> params = new HashMap<>();
            int paramStart = url.indexOf("?");
            String request_url = paramStart < 0 ? url : url.substring(0, paramStart);
            LogUtil.d("PopupItemClickListener", "request_url=" + request_url);
            String paramStr = paramStart < 0 ? "" : url.substring(paramStart + 1).toString();
            LogUtil.d("PopupItemClickListener", paramStr);
            AsyncHttpUtil.postNoSign(request_url, Url2MapUtil.parseUrlParams(paramStr));
        }
    }

    /**
     * Blanks and detaches the web view, then finishes the host. The context must be an Activity
     * here, or the cast throws ClassCastException.
     */
    public final void closeWebView() {
        if (this.webView != null) {
            this.webView.removeAllViews();
            this.webView.loadUrl("about:blank");
            this.webView = null;
        }
        ((Activity) this.context).finish();
    }
}
