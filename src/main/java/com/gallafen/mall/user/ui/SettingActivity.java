/*
 * Shows the settings list and handles taps on its entries. onResume registers the presenter with
 * EventBus if it is not already registered and asks it for items. The presenter calls back
 * showSettingItems, which passes the list to the adapter, replaces the position-to-title map and
 * refreshes the version notice. onPause unregisters the presenter. A tap turns the clicked view's
 * id into a title through that map and picks an action by comparing the title with localized
 * strings.
 */
package com.gallafen.mall.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.mall.activity.AboutWebActivity;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.activity.DetailActivity;
import com.gallafen.mall.adapter.MoreListAdapter;
import com.gallafen.mall.common.bean.MoreListItemBean;
import com.gallafen.mall.common.enums.PageBtnActionEum;
import com.gallafen.mall.common.PolicyManager;
import com.gallafen.mall.common.log.LogManager;
import app.domain.DomainUtil;
import com.gallafen.mall.login.api.UserLoginHelper;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.res.LayoutRes;
import com.gallafen.mall.res.StringRes;
import com.gallafen.mall.test.TestToolActivity;
import com.gallafen.mall.user.SettingPresenter;
import com.gallafen.mall.user.SettingView;
import com.gallafen.mall.user.SettingPresenterImpl;
import com.gallafen.upgrade.api.IUpgradeService;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingActivity extends BaseActivity implements SettingView {

    private static final String TAG = "AboutFragment";

    private ListView mListView;
    private List<MoreListItemBean> mItems;
    private MoreListAdapter mAdapter;

    /**
     * Starts empty and is replaced on every showSettingItems call, and its keys are item positions
     * from the loader.
     */
    private HashMap<Integer, String> mItemIds = new HashMap<>();

    private SettingPresenter mPresenter;

    private JymDialog mNoticeDialog;
    private JymDialog mUpgradeConfirmDialog;

    private void initListView() {
        mItems = new ArrayList<>();

        // An empty ViewStub is added as a header row above the entries.
        mListView.addHeaderView(new ViewStub(this));// 增加HeaderView

        // The adapter starts with the empty mItems list, and showSettingItems later supplies data
        // through setData.
        mAdapter = new MoreListAdapter(mItems, this);
        mAdapter.setOnItemClickListener(new ItemClickListener());
        mListView.setAdapter(mAdapter);


    }


    private void initTitleBar() {
        showActionBar(getResources().getString(StringRes.setting), true);
        hideTitleBarLine();
    }

    private void reFreshDatas() {
        reFreshNewVersion();
    }


    /**
     * 点击事件监听
     */
    public class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The view id must equal the item's key in mItemIds, and an id with no entry yields
            // null, on which the equals call below throws.
            String checkedTitle = mItemIds.get(v.getId());

            // Titles are matched against the current locale's strings, so they must match the
            // loaded titles exactly, and a title that matches none does nothing.
            if (checkedTitle.equals(getString(StringRes.check_version))) {
                IUpgradeService service = Axis.Companion.getService(IUpgradeService.class);
                service.checkUpgrade(SettingActivity.this, null,  true);

            } else if (checkedTitle.equals(getString(StringRes.configpush))) {
                LogManager.uploadConfigpush();
                // The message-setting path is appended to the base URL for DomainType.WEB.
                UserLoginHelper.openUrl(SettingActivity.this, DomainUtil.getBaseUrl(SettingActivity.this, DomainType.WEB).concat("/User/MessageSetting"));
            } else if (checkedTitle.equals(getString(StringRes.option))) {
                startWebFeedback();
            } else if (checkedTitle.equals(getString(StringRes.about))) {
                startAboutUs();
            } else if (checkedTitle.equals(getString(StringRes.legal))) {
                String url = "https://support.example/index/selfservice?pageUUID=7b84b30b-b775-4f83-9d87-6ae73320a01c&instance=shop&faqId=1060293499#/detail?id=1060628997&instance=shop";
                // Opens a fixed support page in DetailActivity.
                DetailActivity.startActivity(SettingActivity.this, url);
            } else if (checkedTitle.equals(getString(StringRes.prepare_tool))) {
                // This title exists only when the loader appended the debug tool entry.
                Intent intent = new Intent(SettingActivity.this, TestToolActivity.class);
                startActivity(intent);
            } else if (checkedTitle.equals(getString(StringRes.privacy))) {
                PolicyManager.INSTANCE.getPrivacyPolicy().show();
            } else if (checkedTitle.equals(getString(StringRes.user_agreement))) {
                PolicyManager.INSTANCE.getUserAgreement().show();
            }
        }
    }


    /**
     * 检查版本更新后刷新视图
     */
    private void reFreshNewVersion() {
        //显示最新版本和发现新版本为　同一位置
        IUpgradeService service = Axis.Companion.getService(IUpgradeService.class);
        // Treats the first entry of mItems as the version row: an available update clears its
        // notice and shows the new marker, and otherwise the up-to-date text is shown.
        if (service.hasNewVersion()) {
            mItems.get(0).setNotice("");
            mItems.get(0).setShowNew(true);
        } else {
            mItems.get(0).setNotice(getResources().getString(StringRes.isnewversion));
            mItems.get(0).setShowNew(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void startAboutUs() {
        app.base.mall.module.MiscManager.INSTANCE.aboutPage().open();
    }

    private void startWebFeedback() {
        Intent intent = new Intent(this, AboutWebActivity.class);
        intent.putExtra("web_url", PageBtnActionEum.FEEDBA_BACK.getPosition());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_setting);

        initTitleBar();
        mPresenter = new SettingPresenterImpl(this);
        mListView = (ListView) findViewById(IdRes.more_listview);
        initListView();
    }

    @Override
    protected void onDestroy() {
        // Any dialog still showing is dismissed before the activity is destroyed, so its window
        // does not outlive the activity.
        if (mNoticeDialog != null && mNoticeDialog.isShowing()) {
            mNoticeDialog.dismiss();
        }
        if (mUpgradeConfirmDialog != null && mUpgradeConfirmDialog.isShowing()) {
            mUpgradeConfirmDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The isRegistered checks keep register and unregister balanced, since EventBus throws
        // when an object is registered twice.
        if (EventBus.getDefault().isRegistered(mPresenter)) {
            EventBus.getDefault().unregister(mPresenter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(mPresenter)) {
            EventBus.getDefault().register(mPresenter);
        }
        // Items are requested on every resume, so the version notice is refreshed after returning
        // from the upgrade check.
        mPresenter.requestSettingItems();
    }

    @Override
    public void showSettingItems(List<MoreListItemBean> list, HashMap<Integer, String> itemIds) {
        mAdapter.setData(list);
        // ItemClickListener reads this replaced map on later taps.
        mItemIds = itemIds;
        reFreshDatas();
    }
}
