/*
 * Hosts SearchFragment for one product parsed from a JSON "url" extra. onCreate reads the product
 * id and name, passes them as fragment arguments with searchType 1 and no keyword (so the fragment
 * opens in letter mode), adds it to ll_wrapper, and tracks the page with "id=name". If parsing
 * fails, productId stays 0 and productName null, and an error statistic is uploaded.
 */
package com.gallafen.mall.search.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.common.stat.PageTracker;
import com.gallafen.mall.mainpage.bean.keys.BizEntranceGoodType;

public class SearchWitchPIdActivity extends BaseActivity {

    private int productId;
    private String productName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_witch_pid);

        // Must run before the bundle is built, because it fills productId and productName.
        parseIntentParams();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pId", productId);
        bundle.putString("pName", productName);
        bundle.putInt("searchType", 1);
        fragment.setArguments(bundle);
        transaction.add(R.id.ll_wrapper, fragment);
        // Allowing state loss avoids an exception if the activity's state was already saved.
        transaction.commitAllowingStateLoss();

        PageTracker.trackPageParams(SearchWitchPIdActivity.class.getSimpleName(), productId + "=" + productName);
    }

    /**
     * 解析url的参数信息
     */
    private void parseIntentParams() {
        String url = getIntent().getStringExtra("url");
        LogUtil.d("SearchWitchPIdActivity", " param:" + url);
        try {
            // Gson returns null for a null string, which the null check below handles.
            BizEntranceGoodType.EventData eventData = new Gson().fromJson(url, BizEntranceGoodType.EventData.class);

            if (eventData != null) {
                productId = eventData.getpId();
                productName = eventData.getpName();
            }

        } catch (Exception e) {
            // Any exception, including malformed JSON, leaves the default product values in place.
            LogClient.uploadStatistics(this, LogClient.MODULE_DEFAULT, "js_to_java_params_error",
                    "openWindow", "url参数为空或错误，原生游戏类标页面解析参数发生错误.json =" + url, "current Activity = " + SearchWitchPIdActivity.class.getSimpleName());
        }
    }
}
