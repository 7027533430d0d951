package com.gallafen.mall.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.gallafen.share.api.ShareBean;

/**
 * The share panel: the platforms the intent allows (extra "shareTypes", comma separated; all when absent) in a
 * grid. A tap shares the intent's title, text, image and link (ShareContants.Keys) on that platform through its
 * ShareStrategy and reports the outcome to onPlatformShare (1 shared, 0 failed, 2 cancelled).
 */
public class ShareActivity extends Activity {

    public static final String KEY_SHARE_TYPES = "shareTypes";

    public static final int RESULT_FAIL = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_CANCEL = 2;

    protected ShareBean shareBean;

    private ShareStrategy strategy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        shareBean = new ShareBean();
        shareBean.setTitle(intent.getStringExtra(ShareContants.Keys.TITLE));
        shareBean.setContent(intent.getStringExtra(ShareContants.Keys.CONTENT));
        shareBean.setImgUrl(intent.getStringExtra(ShareContants.Keys.IMGURL));
        shareBean.setTargetUrl(intent.getStringExtra(ShareContants.Keys.TARGETURL));
        shareBean.setLogoId(intent.getIntExtra(ShareContants.Keys.LOGOID, 0));

        SharePlatformManager platforms = new SharePlatformManager();
        platforms.parsePlatformsInfo(intent.getStringExtra(KEY_SHARE_TYPES));
        final ShareAdapter adapter = new ShareAdapter(this, platforms.getPlatformBeanList());
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> share(adapter.getItem(position).getName()));
        setContentView(grid);
    }

    /** Shares on the named platform. */
    public void share(final String platform) {
        shareBean.setPlatForm(platform);
        strategy = ShareStrategyFactory.getInvokeStrategy(platform);
        if (strategy == null) {
            onPlatformShare(platform, RESULT_FAIL);
            return;
        }
        strategy.share(this, shareBean, new ShareListener() {
            @Override
            public void onComplete(String type, Object result) {
                onPlatformShare(platform, RESULT_SUCCESS);
                finish();
            }

            @Override
            public void onCancel(String type) {
                onPlatformShare(platform, RESULT_CANCEL);
            }

            @Override
            public void onError(String type, int code, String message) {
                onPlatformShare(platform, RESULT_FAIL);
            }
        });
    }

    /** The outcome of a share on a platform. */
    public void onPlatformShare(String platform, int result) {
    }

    /** A share password for the link; this screen has none to give. */
    public void createSharePassword(ShareBean data, ShareListener callback) {
        callback.onError("kouling", RESULT_FAIL, "share password not supported");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (strategy != null) {
            strategy.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (strategy != null) {
            strategy.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (strategy != null) {
            strategy.onDestroy();
        }
    }
}
