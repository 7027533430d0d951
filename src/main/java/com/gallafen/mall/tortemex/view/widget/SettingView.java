/*
 * A floating-window settings panel with a message toggle and a hide button. The message toggle is
 * stored as "float_msg_setting" in "pluging_sharedPreference". The hide button opens a
 * confirmation dialog inside the panel that can switch the float window off for the current
 * package. init inflates the layout, finds the switch, button and dialog wrapper, loads the saved
 * switch state and only then attaches the change listener. Taps on the row and on the switch
 * itself both end in saveMsgSetting, which persists the value and uploads a statistics log.
 */
package com.gallafen.mall.tortemex.view.widget;

import com.gallafen.base.uikit.widget.floating.FloatWindowManager;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gallafen.mall.R;
import com.gallafen.mall.common.stat.PageTracker;
import com.gallafen.mall.tortemex.TorteMexManager;
import com.gallafen.mall.tortemex.FloatWindowService;
import com.gallafen.mall.tortemex.commom.enums.StatisticsLogActionEnum;
import com.gallafen.mall.mainpage.utils.MainPageUtils;
import app.stats.log.LogManager;

import java.util.HashMap;

public class SettingView extends RelativeLayout implements IBaseView {

    private SwitchButton2 switchButton;
    private Context context;
    private LinearLayout dialogWrapper;
    private Button hideButton;

    private void setChangeStateListener(SwitchButton2 switchButton) {
        switchButton.setOnChangedListener(new SwitchButton2.OnChangedListener() {

            @Override
            public void onChanged(View v, boolean checkState) {
                // SwitchButton2 passes itself as the view, so comparing ids limits this to the
                // panel's own switch.
                if (v.getId() == SettingView.this.switchButton.getId()) {
                    saveMsgSetting(checkState);
                } 
            }
        });
    }

    private void showCloseDialog() {

        // The dialog is added as a child of the wrapper rather than shown as its own window. The
        // hide button is hidden while the dialog is up, so it cannot be stacked twice.
        final FloatDialog dialog = new FloatDialog(getContext());

        dialog.setBackgroundColor(Color.WHITE);
        dialog.setTextContent(getResources().getString(R.string.warn_close_float_helper_in_float));
        dialog.setTextNo(getResources().getString(R.string.wrong_click));
        dialog.setTextOk(getResources().getString(R.string.strong_close));
        dialog.setOnButtonClickListener(new FloatDialog.OnButtonClickListener() {

            @Override
            public void onClick(int buttonId) {
                switch (buttonId) {
                // Only button id 1 closes the float window; any other id just dismisses the
                // dialog.
                case 1:
                    closeFloat();
                    break;
                }
                // Every button path tears the dialog down and brings the hide button back.
                dialogWrapper.removeView(dialog);
                dialogWrapper.setVisibility(View.GONE);
                hideButton.setVisibility(View.VISIBLE);
            }
        });
        dialogWrapper.addView(dialog);
        dialogWrapper.setVisibility(View.VISIBLE);
        hideButton.setVisibility(View.GONE);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void setInitData(HashMap<String, Object> params) {

    }

    private void loadSwitchState() {
        SharedPreferences settings = context.getSharedPreferences("pluging_sharedPreference", Context.MODE_PRIVATE);
        // Defaults to on when nothing has been saved yet.
        boolean msgState = settings.getBoolean("float_msg_setting", true);
        // setIsChecked redraws without animating and without calling the change listener, so
        // loading the state does not re-save it or log it.
        switchButton.setIsChecked(msgState);

    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettingView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.float_setting, this);
        View msgSettingLayout = findViewById(R.id.float_msg_setting);
        switchButton = (SwitchButton2) msgSettingLayout.findViewById(R.id.float_setting_switch_check);
        hideButton = (Button) findViewById(R.id.btn_hide_float);
        dialogWrapper = (LinearLayout) findViewById(R.id.ll_dialog_wrapper);
        msgSettingLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // setCheck animates but does not notify the listener, so the row click saves the
                // new value itself.
                switchButton.setCheck(!switchButton.isChecked());
                saveMsgSetting(switchButton.isChecked());
            }
        });
        hideButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showCloseDialog();
            }
        });
        loadSwitchState();
        setChangeStateListener(switchButton);
        // Registering even a null listener marks the panel clickable, so taps on its empty areas
        // are consumed here instead of reaching views behind it.
        setOnClickListener(null);
    }

    private void closeFloat() {
        // Writes false under the current package name in "float_win_game_setting". It then records
        // the event, closes the float window and clears every floating window, in that order.
        SharedPreferences shardPreference = getContext().getSharedPreferences("float_win_game_setting", Context.MODE_PRIVATE);
        Editor editor = shardPreference.edit();
        editor.putBoolean(FloatWindowService.getInstance().getCurrentPackage(), false);
        editor.commit();

        PageTracker.trackEvent(getContext(), "float_setting_close_float", "off", FloatWindowService.getInstance().getAppName(), "");
        TorteMexManager.closeFloatWindow(getContext(), MainPageUtils.getPageUrl(getContext()));
        FloatWindowManager.clearAll();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    // Store Data
    private void saveMsgSetting(boolean checked) {

        SharedPreferences settings = context.getSharedPreferences("pluging_sharedPreference", Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putBoolean("float_msg_setting", checked);
        editor.commit();

        // Logs "on" or "off" with the current app name each time the setting is saved.
        LogManager.uploadStatisticLog(context, StatisticsLogActionEnum.FLOAT_TOAST_SWITCH.getDesc(), checked? "on" : "off", FloatWindowService.getInstance().getAppName(), "");
    }

}
