/*
 * Wraps a fixed-width upgrade dialog that shows download progress as a bar and a percentage text.
 * updateProgress posts changes to the UI thread and only accepts rising values. When the dialog is
 * built non-cancelable, tapping its content once the bar is at 100 installs the APK at the path
 * stored through setFilePath. Show, dismiss and listener calls are skipped once the hosting
 * activity is finishing.
 */
package com.gallafen.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallafen.base.uikit.BaseDialog;
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor;
import com.r2.diablo.arch.library.base.util.DeviceUtil;
import lib.app.upgrade.ApkInstaller;

/**
 * 下载进度条 dialog
 */
public class ProgressDialog {

    private final BaseDialog mDialog;
    private final TextView mTvProgress;
    private final ProgressBar mProgressBar;
    private int lastProgress = 0;
    private final Context context;
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * The context must be an Activity because it is cast for the dialog; the layout is inflated
     * under the current dialog theme.
     */
    public ProgressDialog(final Context context, boolean cancelable) {
        this.context = context;
        mDialog = UpgradeDialog.getDialog((Activity)context, DeviceUtil.dp2px(context, 275));
        Context themeContext = new ContextThemeWrapper(context, DialogThemeManager.INSTANCE.getTheme());
        View view = LayoutInflater.from(context).cloneInContext(themeContext).inflate(R.layout.dialog_upgrade_progress, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(cancelable);
        mProgressBar = view.findViewById(R.id.progressbar);
        mTvProgress = view.findViewById(R.id.tv_progress);
        // Only a non-cancelable dialog gets the tap-to-install handler; if setFilePath was not
        // called before the tap, install receives null.
        if (!cancelable) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mProgressBar.getProgress() == 100) {
                        ApkInstaller.INSTANCE.install(context, getFilePath());
                    }
                }
            });
        }
    }

    /**
     * 更新进度条
     */
    public void updateProgress(final int progress) {
        // A value not above the last applied one is dropped, e.g. 40 after 45; lastProgress only
        // changes when the posted task runs, so several rising values may be queued before it
        // does.
        if (mTvProgress != null && progress > lastProgress) {
            TaskExecutor.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setProgress(progress);
                    mTvProgress.setText(progress + "%");
                    lastProgress = progress;
                }
            });
        }
    }

    /**
     * 显示
     */
    public void showDialog() {
        if (context instanceof Activity && ((Activity)context).isFinishing()) {
            return;
        }
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * 关闭
     */
    public void dismiss() {
        if (context instanceof Activity && ((Activity)context).isFinishing()) {
            return;
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 添加 dismiss 监听
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        if (context instanceof Activity && ((Activity)context).isFinishing()) {
            return;
        }
        if (mDialog != null) {
            mDialog.setOnDismissListener(onDismissListener);
        }
    }
}
