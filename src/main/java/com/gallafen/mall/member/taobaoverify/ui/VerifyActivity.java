package com.gallafen.mall.member.taobaoverify.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.gallafen.mall.member.taobaoverify.widgets.ALiLoadingView;

import java.util.HashMap;

/**
 * The slider captcha page of the account verifications, opened with the captcha key (asfkey). The
 * captcha service is not rebuilt (a plain stand-in): the page shows its loading view and answers
 * "not passed" (status 0, no token); leaving it with back tells the listener so.
 */
public class VerifyActivity extends Activity {
    /** Status of a passed captcha; any other status is a failure. */
    public static final int STATUS_PASSED = 102;
    public static final int STATUS_NOT_PASSED = 0;

    private static final String EXTRA_KEY = "asfkey";

    private static VerifyListener sListener;

    /** Told of the captcha's result (status 102 with token, sig, sessionID when passed) or of leaving it. */
    public interface VerifyListener {
        void onResult(int status, HashMap<String, String> result);

        /** The page was left with back; the same as a cancel unless told apart. */
        default void onNotifyBackPressed() {
            onCancel();
        }

        default void onCancel() {
        }
    }

    public static void start(Context context, String asfKey, VerifyListener listener) {
        sListener = listener;
        Intent intent = new Intent(context, VerifyActivity.class).putExtra(EXTRA_KEY, asfKey);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Same as start. */
    public static void startVerify(Context context, String asfKey, VerifyListener listener) {
        start(context, asfKey, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.addView(new ALiLoadingView(this));
        setContentView(root);
        VerifyListener listener = sListener;
        sListener = null;
        if (listener != null) {
            listener.onResult(STATUS_NOT_PASSED, new HashMap<>());
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        VerifyListener listener = sListener;
        sListener = null;
        if (listener != null) {
            listener.onNotifyBackPressed();
        }
        super.onBackPressed();
    }
}
