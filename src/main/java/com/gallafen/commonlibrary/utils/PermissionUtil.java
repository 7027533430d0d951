/*
 * Requests Android runtime permissions through the IPermissionService found via Axis.getService
 * and records each step as app statistics through LogClient. It also builds and shows the prompt
 * dialogs around a request. requestPermission filters out permissions already granted, records a
 * begin event for the rest and passes them to normalRequestPermission, whose result lambda answers
 * the caller and records success or failure events. getPermissionDesc turns a permission list into
 * explanation text. The two dialog methods show full-width, non-cancelable prompts and report the
 * user's choice through a callback or click listeners. When no IPermissionService is registered,
 * checks report not granted, and requests and settings jumps do nothing.
 */
package com.gallafen.commonlibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.permission.api.IPermissionService;
import com.gallafen.arch.core.axis.Axis;

import app.res2.TorteMexStyleIds;
import com.gallafen.mall.res.LayoutIds;
import app.res2.StringRes;
import app.res2.ViewIds;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description : 兼容老版本动态权限申请工具类
 */
@Deprecated
public class PermissionUtil {

    /**
     * These are event names passed as the type argument of LogClient.uploadAppStatistics.
     * REQUEST_PERMISSION_BY_LAUNCH events carry "1" for dialog shown, "2" for agree and "3" for
     * refuse.
     */
    public static final String REQUEST_PERMISSION_BY_LAUNCH = "request_permission_by_launch";
    public static final String REQUEST_PERMISSION_BEGIN = "request_permission_begin";
    public static final String REQUEST_PERMISSION_SUCCESS = "request_permission_success";
    public static final String REQUEST_PERMISSION_FAIL = "request_permission_fail";
    public static final String REQUEST_PERMISSION_TIPS_DIALOG_SHOW = "request_permission_tips_dialog_show";
    public static final String REQUEST_PERMISSION_TIPS_DIALOG_AGREE = "request_permission_tips_dialog_agree";
    public static final String REQUEST_PERMISSION_TIPS_DIALOG_REFUSE = "request_permission_tips_dialog_refuse";

    /**
     * isOk is true when every requested permission was granted. deniedPermissions is null on the
     * paths here that report success without asking, and on both buttons of
     * showPermissionRequestDialog.
     */
    public interface PermissionRequestCallback {
        void onResult(boolean isOk, List<String> deniedPermissions);
    }

    public interface Expand {
        /**拍照*/
        String TAKE_PHOTO = "takePhoto";
        /**从相册*/
        String ALBUM = "album";
    }

    /**
     * 先检查是否获取全部权限，没有获取的进行权限申请
     *
     * @param context
     * @param permissions
     * @param callback
     */
    public static void requestPermission(Context context,
                                         boolean showRationale,
                                         boolean alwaysFailWhetherToSetting,
                                         boolean whetherRetry,
                                         String tipHead,
                                         String tipTitle,
                                         String tipMessge,
                                         PermissionRequestCallback callback,
                                         String... permissions) {
        //先检查是否获取权限
        if (hasPermission(context, permissions)) {
            // The callback is optional. Success is reported synchronously with a null denied list,
            // and no statistics are uploaded.
            if (callback != null) {
                callback.onResult(true, null);
            }
            return;
        }
        // Collects only the permissions still missing, so the begin statistics and the request
        // below cover just those. For example, asking for CAMERA and READ_PHONE_STATE with CAMERA
        // already granted requests READ_PHONE_STATE alone.
        List<String> notGrantedList = new ArrayList<>();
        boolean isAllGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            if (!hasPermission(context, permissions[i])) {
                notGrantedList.add(permissions[i]);
                isAllGranted = false;
            }
        }
        //全部已获得权限
        if (isAllGranted) {
            if (callback != null) {
                callback.onResult(true, null);
            }
            return;
        }

        // 上传申请权限统计
        PermissionUtil.doPermissionStatistics(context, notGrantedList, PermissionUtil.REQUEST_PERMISSION_BEGIN);
        LogUtil.d("whetherRetry = " + whetherRetry + " 是否activity = " + (context instanceof Activity));
        //请求权限
        normalRequestPermission(context, alwaysFailWhetherToSetting, whetherRetry,
                tipHead, tipTitle, tipMessge, callback, notGrantedList);
    }

    /**
     * 普通权限申请
     *
     * @param context
     * @param permissions
     * @param callback
     */
    public static void normalRequestPermission(Context context,
                                               boolean alwaysFailWhetherToSetting,
                                               boolean whetherRetry,
                                               String tipHead,
                                               String tipTitle,
                                               String tipMessge,
                                               PermissionRequestCallback callback,
                                               List<String> permissions) {

        // If no IPermissionService is registered, the method returns without calling callback, so
        // the caller is never answered. Otherwise the service is configured, request() starts the
        // flow, and the result arrives later through the lambda.
        if (Axis.getService(IPermissionService.class) != null) {

            Axis.getService(IPermissionService.class).with(context).setAlwaysFailWhetherToSetting(alwaysFailWhetherToSetting)
                    .setWhetherRetry(whetherRetry)
                    .setOnResultCallback((isOk, deniedPermissions) -> {
                // The caller is answered before any statistics are uploaded. The service's denied
                // array is wrapped by Arrays.asList, a fixed-size list backed by that array.
                if(callback != null) {
                    callback.onResult(isOk, Arrays.asList(deniedPermissions));
                }
                // On success an event is recorded for every requested permission. On failure
                // events are recorded only for the denied ones, and not at all when
                // alwaysFailWhetherToSetting is set.
                if (isOk) {
                    // 上传申请权限统计
                    PermissionUtil.doPermissionStatistics(context, permissions, PermissionUtil.REQUEST_PERMISSION_SUCCESS);
                } else {
                    if (!alwaysFailWhetherToSetting) {
                        PermissionUtil.doPermissionStatistics(context, Arrays.asList(deniedPermissions), PermissionUtil.REQUEST_PERMISSION_FAIL);
                    }
                }
            })
                    .setTip(tipTitle, tipMessge)
                    .request(permissions.toArray(new String[permissions.size()]));
        }
    }

    /**
     * 判断是否获得权限
     *
     * @param context
     * @param permissions
     * @return
     */
    public static boolean hasPermission(Context context, String... permissions) {
        // Returns false when no IPermissionService is registered, which makes requestPermission
        // treat every permission as missing.
        if (Axis.getService(IPermissionService.class) != null) {
            return Axis.getService(IPermissionService.class).isPermissionGranted(context, permissions);
        }
        return false;
    }

    /**
     * 跳转到设置界面去开启权限
     *
     * @param context
     */
    public static void gotoSetting(Activity context) {
        // Does nothing when no permission service is registered.
        if (Axis.getService(IPermissionService.class) != null) {
            Axis.getService(IPermissionService.class).gotoSetting(context);
        }
    }

    /**
     * 统计
     *
     * @param context
     * @param permissions
     */
    public static void doPermissionStatistics(Context context, List<String> permissions, String type) {
        // Uploads one event per permission, with type as the event and the permission string as
        // the next argument. An empty list uploads nothing, and a null list throws
        // NullPointerException.
        for (int i = 0; i < permissions.size(); i++) {
            LogClient.uploadAppStatistics(context, type, permissions.get(i), "", "");
        }
    }

    /**
     * First appends a reason sentence for each known permission, then "请您允许<app name>获取", then
     * comma-separated short names ending in "权限。". Example: [CAMERA, WRITE_EXTERNAL_STORAGE,
     * READ_EXTERNAL_STORAGE] yields the camera reason, the album reason once, then
     * 请您允许<app>获取相机，存储权限。. Null or empty input returns only the generic request sentence.
     */
    public static String getPermissionDesc(List<String> permissions, String entranceType) {
        if (permissions == null || permissions.size() == 0) {
            return "请您允许" + AppContextHolder.getInstance().getAppContext().getString(StringRes.app_name) + "获取相关权限";
        }
        StringBuilder stringBuilder = new StringBuilder();

        for (String pm : permissions) {
            // A null entry ends the scan, so permissions after it are not described. The second
            // loop stops at the same entry.
            if (pm == null) break;
            switch (pm) {
                case Manifest.permission.CAMERA:
                    stringBuilder.append("为了实现拍照上传图片功能需要使用拍照权限。");
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    stringBuilder.append("为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全。");
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    // Both storage permissions share one reason sentence, and the indexOf check
                    // keeps it from being appended twice.
                    if (stringBuilder.indexOf("为了查看手机相册，选择图片。") == -1) {
                        stringBuilder.append("为了查看手机相册，选择图片。");
                    }
                    break;
            }
        }
        stringBuilder.append("请您允许"
                + AppContextHolder.getInstance().getAppContext().getString(StringRes.app_name)
                + "获取");

        for (String pm : permissions) {
            if (pm == null) break;
            switch (pm) {
                case Manifest.permission.CAMERA:
                    stringBuilder.append("相机，");
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    stringBuilder.append("电话，");
                    break;
                // Location gets a short name here but has no reason sentence in the first loop.
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    stringBuilder.append("位置，");
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    if (stringBuilder.indexOf("存储，") == -1) {
                        stringBuilder.append("存储，");
                    }
                    break;
            }
        }

        if (stringBuilder.length() == 0) return "相关权限。";
        // Drops the separator after the last short name, so "相机，存储，" becomes "相机，存储" before "权限。"
        // is appended.
        if (stringBuilder.lastIndexOf("，") >= 0) {
            stringBuilder.replace(stringBuilder.lastIndexOf("，"), stringBuilder.length(), "");
        }


        return stringBuilder.append("权限。").toString();
    }

    /**
     * 显示权限申请dialog
     *
     * @param context
     * @param message
     * @param callback
     */
    public static void showPermissionRequestDialog(Context context, String message, PermissionRequestCallback callback) {
        // context must be an Activity, because it is cast below to check isFinishing and any other
        // Context throws ClassCastException. callback is invoked without a null check.
        JymDialog dialog = new JymDialog(context, TorteMexStyleIds.common_dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // Clearing the decor padding and setting a MATCH_PARENT width make the dialog window
            // span the full width. This runs before setContentView.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        // The dialog is not cancelable, so back presses and outside taps do not close it and the
        // user must press a button.
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(LayoutIds.dialog_request_permission, null);
        TextView tvMessage = view.findViewById(ViewIds.tv_msg);
        View btnAuthorization = view.findViewById(ViewIds.btn_authorization);
        View btnRefused = view.findViewById(ViewIds.tv_refused);
        tvMessage.setText(message);
        // The callback runs before dismiss: isOk is true for authorize and false for refuse, with
        // a null list either way.
        btnAuthorization.setOnClickListener(view1 -> {
            callback.onResult(true, null);
            dialog.dismiss();
        });

        btnRefused.setOnClickListener(view1 -> {
            callback.onResult(false, null);
            dialog.dismiss();
        });
        dialog.setContentView(view);
        // For a finishing Activity the dialog is not shown, and callback is never called.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 显示权限申请弹窗
     *
     * @param context
     * @param entranceType
     * @param onAgreeListener
     */
    public static void showCommonPermissionRequestDialog(Context context, String entranceType, View.OnClickListener onAgreeListener, View.OnClickListener onRefuseListener) {
        // Uses the same window setup as showPermissionRequestDialog, but inflates
        // dialog_permission_tips and reports through click listeners plus BY_LAUNCH statistics
        // tagged with entranceType. onAgreeListener is required; onRefuseListener may be null.
        JymDialog dialog = new JymDialog(context, TorteMexStyleIds.common_dialog);
        final Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(LayoutIds.dialog_permission_tips, null);
        View btnAuth = view.findViewById(ViewIds.btn_authorization);
        btnAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed and the agree event "2" is recorded before the caller's
                // listener runs.
                dialog.dismiss();
                LogClient.uploadAppStatistics(AppContextHolder.getInstance().getAppContext(),
                        REQUEST_PERMISSION_BY_LAUNCH,
                        "2",
                        entranceType,
                        "");
                onAgreeListener.onClick(v);

            }
        });

        View btnRefused = view.findViewById(ViewIds.tv_refused);
        btnRefused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LogClient.uploadAppStatistics(AppContextHolder.getInstance().getAppContext(),
                        REQUEST_PERMISSION_BY_LAUNCH,
                        "3",
                        entranceType,
                        "");

                if (onRefuseListener != null) {
                    onRefuseListener.onClick(v);
                }
            }
        });
        dialog.setContentView(view);

        // The shown event "1" is recorded only when the dialog is actually displayed. Against a
        // finishing Activity, neither the event nor the dialog appears, and no listener is ever
        // called.
        if (!((Activity) context).isFinishing()) {
            LogClient.uploadAppStatistics(context,
                    REQUEST_PERMISSION_BY_LAUNCH,
                    "1",
                    entranceType,
                    "");
            dialog.show();
        }
    }
}
