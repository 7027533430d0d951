/*
 * Shows a full-screen image pager whose fragment is loaded by class name and receives every extra
 * of the launching intent. onCreate reads the image list and an optional detail link from the
 * intent. turnToNextPage later uses that link to log a click, optionally report goods-list
 * statistics and broadcast a goods id over EventBus, and then open the detail page. The activity
 * finishes itself at the end of turnToNextPage in both branches.
 */
package com.gallafen.mall.browserpic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.StatusBarUtil;
import com.gallafen.mall.common.enums.OpenWindowType;
import com.gallafen.mall.common.enums.PageActionType;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.goodslist.bean.GoodsListBean;
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment;

import com.gallafen.mall.res.LayoutIds;
import app.res2.ViewIds;
import app.tracking.SpmUtils;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 封面轮播浏览
 */

public class CoverBrosePicActivity extends AppCompatActivity {
    /**
     * Not null after onCreate when an intent is present, since a missing "urls" extra is replaced
     * by an empty list.
     */
    public ArrayList<String> imageUrls;
    /**
     * May be null or empty; turnToNextPage only opens a page when it has text.
     */
    public String detailUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslate(this, true);
        setContentView(LayoutIds.activity_coverbrowse);
        Intent intent = getIntent();
        if (intent != null) {
            imageUrls = intent.getStringArrayListExtra("urls");
            if (imageUrls == null) {
                imageUrls = new ArrayList<String>();
            }
            detailUrl = getIntent().getStringExtra("detailUrl");
        }

        // The fragment is resolved from its fully qualified name through the framework
        // environment, and replace swaps out any fragment already in the container.
        BaseFragment pagerFragment = FrameworkFacade.getInstance().getEnvironment()
                .loadFragment("com.gallafen.mall.picture.matisse.internal.ui.DefaultBrowsePicFragment");
        pagerFragment.setBundleArguments(getIntent().getExtras());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(ViewIds.fragment_container,
                        pagerFragment).commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing zero for both resources turns off the transition animation when this screen is
        // left.
        overridePendingTransition(0, 0);
    }

    public void turnToNextPage(View v) {
        if (!TextUtils.isEmpty(detailUrl)) {
            LogClient.uploadStatistics(this, LogClient.MODULE_DEFAULT, "specialgame_pic_detail_click", "", "", "");

            String from = getIntent().getStringExtra("form");
            String referer = getIntent().getStringExtra("args");

            // Statistics reporting and the goods id broadcast happen only when the "args" extra
            // has text; the detail page opens either way.
            if (!TextUtils.isEmpty(referer)) {

                //主键如果没传，用默认的
                String spmB = getIntent().getStringExtra("spmB");
                // Example: with no "spmB" extra, the statistics key is built from "goods_listpage"
                // and two "0" parts.
                spmB = TextUtils.isEmpty(spmB) ? "goods_listpage" : spmB;

                //上报
                String gspmc = SpmUtils.build(spmB, "0", "0");
                LogClient.uploadStatistics(from, "goods_item_click", referer, "2101", gspmc, "goods_list");


                // Picks a numeric id out of the link path. Example: a link ending in "/12345.html"
                // matches "/12345.html", and removing the slash and ".html" leaves "12345". An id
                // starting with 0 fails the [1-9] start, so no event is posted.
                Pattern pattern = Pattern.compile("/[1-9]\\d*.html");
                Matcher matcher = pattern.matcher(detailUrl);
                String sub = null;
                if (matcher.find()) {
                    sub = matcher.group();
                }
                if (sub != null) {
                    String strGid = sub.replace("/", "");
                    strGid = strGid.replace(".html", "");
                    EventBus.getDefault().post(new GoodsListBean(strGid));
                }
            }
            Utility.openPage(this, OpenWindowType.OPEN_ACTIVITY.getTypeCode(), PageActionType.ACTION_DETAIL.getTypeCode(), detailUrl);
        } else {
            // imageUrls stays null only when onCreate saw no intent; the catch turns that case
            // into an error log instead of a crash.
            try {
                LogClient.uploadStatistics(this, LogClient.MODULE_DEFAULT, "specialgame_pic_detail_click", "detailUrl is null", "urls = " +
                        imageUrls.toString(), "");
            } catch (NullPointerException e) {
                LogUtil.e("CoverBrosePicActivity", e.getMessage());
            }
        }

        // Runs after both branches, so the screen closes whether or not a detail page was opened.
        finish();
    }
}
