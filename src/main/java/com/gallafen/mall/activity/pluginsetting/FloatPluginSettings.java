/*
 * Shows the user the two permissions the floating game helper needs and lets them switch the
 * helper on or off for each installed game. Games are the installed packages whose names appear in
 * the application's configured list. Their on/off states live in a private preferences file keyed
 * by package name, and every game is seeded to on the first time the file is empty. onResume
 * re-checks both permissions through FloatLauncher and shows the game list only once every
 * permission that applies is granted. Switching a game off asks for confirmation first, while
 * switching one on is immediate; each saved change is logged and passed to TorteMexManager.
 */
package com.gallafen.mall.activity.pluginsetting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.adapter.PluginSettingsAdapter;
import com.gallafen.mall.common.log.enums.StatisticsLogActionEnum;
import com.gallafen.mall.common.stat.PageTracker;
import com.gallafen.mall.common.widgets.dialogs.DialogHelper;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.tortemex.TorteMexManager;
import com.gallafen.mall.tortemex.utils.FloatLauncher;
import com.gallafen.mall.tortemex.view.widget.SwitchButton2;
import com.gallafen.mall.mainpage.utils.MainPageUtils;

import java.util.ArrayList;
import java.util.List;

public class FloatPluginSettings extends BaseActivity implements View.OnClickListener {

    /**
     * Built once in loadAppList; refreshPermissionViews hands it to the adapter or swaps in an
     * empty list.
     */
    private List<AppItem> appItems;
    private ListView gameList;
    private PluginSettingsAdapter appAdapter;
    /**
     * Maps a package name to its enabled flag; loadAppList reads it, so onCreate assigns it before
     * anything else.
     */
    private SharedPreferences prefs;
    private View headerView;
    private TextView appUseStatusText;
    private TextView floatStatusText;
    private ImageView appUseStatusIcon;
    private ImageView floatStatusIcon;
    private RelativeLayout appUseRow;
    private RelativeLayout floatRow;
    private TextView helpTitleText;
    private View divider;
    private TextView switchTipView;
    /** The confirmation shown before a game's helper is switched off. */
    private JymDialog jymDialog;

    /**
     * Pairs a plugin game package with its current switch state; onClick finds it through the
     * clicked view's tag.
     */
    public static class AppItem {
        private PackageInfo packageInfo;
        private boolean enabled;

        public PackageInfo getPackageInfo() {
            return packageInfo;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setPackageInfo(PackageInfo packageInfo) {
            this.packageInfo = packageInfo;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * A game's row in the older settings list (TorteMexSettingsListAdapter); its members live in that
     * adapter's hidden bodies.
     */
    public static class GameSettingInfo {
    }

    /**
     * A flags value of 0 asks for basic package info with no optional sections.
     */
    private List<PackageInfo> getAllPackages() {
        return getPackageManager().getInstalledPackages(0);
    }

    /**
     * Keeps only installed packages named in JymApplication.allJymConfigGamePkgNames. A null list yields
     * no games.
     */
    private List<PackageInfo> getPluginPackages() {
        List<PackageInfo> packages = getAllPackages();
        List<String> jhGame = JymApplication.allJymConfigGamePkgNames;
        List<PackageInfo> pluginGames = new ArrayList<PackageInfo>();
        if (jhGame == null) {
            return pluginGames;
        }
        for (PackageInfo packageInfo : packages) {
            if (jhGame.contains(packageInfo.packageName)) {
                pluginGames.add(packageInfo);
            }
        }
        return pluginGames;
    }

    private boolean isFloatPermissionGranted() {
        // Only a state equal to 1 counts as granted; any other state value reads as not granted.
        return FloatLauncher.getFloatPermissionState(JymApplication.getInstance()) == 1;
    }

    private boolean isAppUsePermitted() {
        return FloatLauncher.hasAppUsePermission(JymApplication.getInstance());
    }

    private void loadAppList() {
        appItems = new ArrayList<AppItem>();

        List<PackageInfo> packageInfos = getPluginPackages();

        // Seeding runs only while the file holds no keys at all. Games installed after that get no
        // entry of their own, so isAppEnabled's default of true applies to them.
        if (prefs.getAll().isEmpty()) {
            SharedPreferences.Editor editor = prefs.edit();
            for (PackageInfo packageInfo : packageInfos) {
                editor.putBoolean(packageInfo.packageName, true);
            }
            editor.commit();
        }

        // Each game's state comes from prefs, so switches saved earlier survive a restart.
        for (PackageInfo packageInfo : packageInfos) {
            AppItem appItem = new AppItem();
            appItem.setPackageInfo(packageInfo);
            appItem.setEnabled(isAppEnabled(packageInfo.packageName));
            appItems.add(appItem);
        }
    }

    /**
     * Recomputes which permission rows are shown, whether each is granted or still to be set, and
     * whether the game list is shown. It is called from onResume and after the app-use settings
     * call succeeds.
     */
    private void refreshPermissionViews() {
        boolean supportAppUseSettings = FloatLauncher.supportsAppUseSettings();
        if (supportAppUseSettings) {
            appUseRow.setVisibility(View.VISIBLE);
        } else {
            appUseRow.setVisibility(View.GONE);
        }

        // firstVisitWitch is 1 only when the device supports a float setting that is not already
        // always allowed; 0 means the float row does not apply.
        int firstVisitWitch = FloatLauncher.isFloatSettingSupported() && !FloatLauncher.isFloatAlwaysAllowed() ? 1 : 0;
        if (firstVisitWitch == 1) {
            floatRow.setVisibility(View.VISIBLE);
        } else {
            floatRow.setVisibility(View.GONE);
        }

        // 两种权限设置项都显示的时候才显示分割线
        if (supportAppUseSettings && firstVisitWitch == 1) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        // 没有权限设置项
        if (!supportAppUseSettings && firstVisitWitch == 0) {
            // With neither row shown this returns early, so the adapter keeps the items it was
            // created with and the switch tip is left as it was.
            helpTitleText.setVisibility(View.GONE);
            return;
        }

        // A row counts as satisfied when its permission is granted. Setting a click listener in
        // the other branch also makes the row clickable again after an earlier
        // setClickable(false).
        boolean appUseChecked = supportAppUseSettings && isAppUsePermitted();
        if (appUseChecked) {
            appUseStatusText.setText(getString(R.string.c_has_author));
            appUseStatusText.setTextColor(getResources().getColor(R.color.text_green_color));
            appUseRow.setClickable(false);
            appUseStatusIcon.setImageResource(R.drawable.set_icon_right);
            appUseRow.setOnClickListener(null);
        } else {
            appUseStatusText.setText(getString(R.string.c_to_setting));
            appUseStatusText.setTextColor(getResources().getColor(R.color.text_red_color));
            appUseStatusIcon.setImageResource(R.drawable.set_icon_wrong);
            appUseRow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    requestAppUsePermission();
                }
            });
        }

        // The float permission is only checked when its row applies; when it doesn't, the list
        // check below treats it as satisfied through firstVisitWitch == 0.
        boolean floatChecked = firstVisitWitch == 1 && isFloatPermissionGranted();
        if (floatChecked) {
            floatStatusText.setText(getString(R.string.c_has_author));
            floatStatusText.setTextColor(getResources().getColor(R.color.text_green_color));
            floatStatusIcon.setImageResource(R.drawable.set_icon_right);
            floatRow.setOnClickListener(null);
        } else {
            floatStatusText.setText(getString(R.string.c_to_setting));
            floatStatusText.setTextColor(getResources().getColor(R.color.text_red_color));
            floatStatusIcon.setImageResource(R.drawable.set_icon_wrong);
            floatRow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    requestFloatPermission();
                    PageTracker.logEvent(context, StatisticsLogActionEnum.FLOAT_ENTER_HELPER_TO_GUIDE.getDesc(), "", "", "");
                }
            });
        }

        // The list and tip are cleared first and restored only when every shown permission is
        // granted and at least one game exists. For example, if app-use is supported but not
        // granted, the list stays hidden even when the float permission is granted.
        switchTipView.setVisibility(View.GONE);
        appAdapter.setItems(new ArrayList<AppItem>());

        if ((appUseChecked || !supportAppUseSettings) && (floatChecked || firstVisitWitch == 0)
                && !appItems.isEmpty()) {
            switchTipView.setVisibility(View.VISIBLE);
            appAdapter.setItems(appItems);
        }
    }

    private boolean isAppEnabled(String packageName) {
        // A package with no saved key defaults to on.
        return prefs.getBoolean(packageName, true);
    }

    public void requestAppUsePermission() {
        // The toast, the refresh and the TorteMexManager notice follow only when
        // openAppUseSettings returns true.
        if (FloatLauncher.openAppUseSettings(FloatPluginSettings.this)) {
            ToastUtil.showToast(FloatPluginSettings.this, FloatPluginSettings.this.getString(R.string.has_author_app_use_state));
            refreshPermissionViews();
            TorteMexManager.onAppUsePermissionGranted(context);
        }
    }

    public void requestFloatPermission() {
        FloatLauncher.openFloatSettings(FloatPluginSettings.this);
    }

    @Override
    public void onClick(final View view) {
        // The clicked view's tag must hold the row's AppItem; the same view is cast to
        // SwitchButton2 if the dialog is cancelled.
        final AppItem appItem = (AppItem) view.getTag();
        PackageInfo info = appItem.getPackageInfo();
        PackageManager pm = getPackageManager();
        final String appName = info.applicationInfo.loadLabel(pm).toString();

        // Switching a game off needs confirmation; switching it on saves straight away in the else
        // branch.
        if (appItem.isEnabled()) {
            jymDialog = DialogHelper.createDialog((Activity) context, "提示",
                    String.format(getString(R.string.warn_close_float_helper), appName),
                    getString(R.string.wrong_click),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int i) {
                            // The cancel() call lets the cancel listener set below put the switch
                            // back to on.
                            jymDialog.dismiss();
                            jymDialog.cancel();
                        }
                    },
                    getString(R.string.strong_close),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            jymDialog.dismiss();
                            // The item is updated before saving because saveAppSwitch writes the
                            // item's current state.
                            appItem.setEnabled(false);
                            saveAppSwitch(appItem, appName);
                        }
                    }, true);


            // If no dialog was created, the click does nothing further and the item stays on.
            if (jymDialog == null) {
                return;
            }

            jymDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    ((SwitchButton2) view).setCheck(true);
                }
            });

            jymDialog.show();
        } else {
            appItem.setEnabled(true);
            saveAppSwitch(appItem, appName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned first so it is ready before loadAppList reads it.
        prefs = getSharedPreferences("float_win_game_setting", Context.MODE_PRIVATE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_plugin_settings);
        headerView = LayoutInflater.from(this).inflate(R.layout.header_tortemex_settings,
                null);
        gameList = (ListView) findViewById(R.id.game_list);
        switchTipView = (TextView) headerView.findViewById(R.id.tv_switch_tip);
        appUseStatusText = (TextView) headerView.findViewById(R.id.tv_authorize_app_use_state);
        floatStatusText = (TextView) headerView.findViewById(R.id.tv_authorize_float_state);
        appUseRow = (RelativeLayout) headerView.findViewById(R.id.rl_author_app_use);
        floatRow = (RelativeLayout) headerView.findViewById(R.id.rl_author_float);
        helpTitleText = (TextView) headerView.findViewById(R.id.tv_help_title_tip);
        divider = (View) headerView.findViewById(R.id.line);
        appUseStatusIcon = (ImageView) headerView.findViewById(R.id.im_app_use_state);
        floatStatusIcon = (ImageView) headerView.findViewById(R.id.im_float_state);

        // appItems must exist before the adapter is built from it; the permission views are filled
        // in later by onResume.
        loadAppList();
        appAdapter = new PluginSettingsAdapter(this, appItems, this);

        gameList.addHeaderView(headerView);
        gameList.setAdapter(appAdapter);
        initTitle(getString(R.string.tortemex_helper), true);
        PageTracker.logEvent(context, StatisticsLogActionEnum.FLOAT_ENTER_HELPER.getDesc(), "", "", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so a permission granted in system settings shows up
        // without restarting the activity.
        refreshPermissionViews();
        super.onResume();
    }

    /**
     * 保存开关状态
     */
    private void saveAppSwitch(final AppItem appItem, final String appName) {
        // commit() writes synchronously, before the change is logged and TorteMexManager is given
        // the config from MainPageUtils.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(appItem.getPackageInfo().packageName, appItem.isEnabled());
        editor.commit();
        PageTracker.logEvent(context, StatisticsLogActionEnum.FLOAT_ENTER_SWITCH.getDesc(),
                appItem.isEnabled() ? "on" : "off", appName, "");
        TorteMexManager.updateGameSwitch(context, MainPageUtils.getConfig(context));
    }

}
