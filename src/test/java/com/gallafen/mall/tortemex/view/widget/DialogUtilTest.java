package com.gallafen.mall.tortemex.view.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The pop web dialog the tortemex plugin opens over other screens: its web view (with the plugin's
 * JS bridge) follows links within the dialog's own site and does not load pages of other hosts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogUtilTest {
    private static final String PAGE = "https://m.example.com/activity/index.html";

    @Test
    public void popWebDialogLoadsOnlyLinksOnItsOwnHost() {
        JymDialog dialog = DialogUtil.showPopWebDialogNotInActivity(RuntimeEnvironment.getApplication(),
                PAGE, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        WebView webView = dialog.findViewById(R.id.dialog_customwebview);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        String sameSite = "https://m.example.com/activity/rules.html";
        client.shouldOverrideUrlLoading(webView, sameSite);
        assertEquals("a link on the dialog's own host is loaded", sameSite,
                shadowOf(webView).getLastLoadedUrl());

        client.shouldOverrideUrlLoading(webView, "https://other.example.org/page.html");
        assertEquals("a link to another host is not loaded", sameSite,
                shadowOf(webView).getLastLoadedUrl());
    }
}
