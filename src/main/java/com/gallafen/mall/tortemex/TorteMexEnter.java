/*
 * Launches a game from outside the app, either from a known package name or by matching installed
 * applications' labels against a game name. startGames launches directly when exactly one app
 * matches. When several match it shows a dialog listing each one with its label and icon, and
 * launching waits for a tap. isInstallGame uses the same label test to report whether any match
 * exists.
 */
package com.gallafen.mall.tortemex;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.common.log.LogManager;
import com.gallafen.mall.common.log.enums.StatisticsLogActionEnum;
import com.gallafen.mall.common.utils.common.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏外启入口
 */
public class TorteMexEnter {
    /**
     * Launches at once; it only forwards to startApp.
     */
    private static void startAppDelay(Context context,String packageName){
        startApp(context,  packageName);
    }

    /**
     * Launches the package's launch intent in a new task, because the context may not be an
     * Activity. If the package has no launch intent or the start fails, the exception is only
     * logged.
     */
    public static void startApp(Context context,String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            LogUtil.d("TorteMexEnter", "startApp:" + packageName);
        } catch (Exception e) {
            Log.e("TorteMexEnter",e.toString());
        }
    }

    /**
     *
     * @param gameName
     * @return 返回null说明不能启动游戏,否则返回启动游戏包名
     */
    public static String  startGames(final Context context, String packageName, final String gameName, boolean isAutoStart) {
        // A non-empty packageName skips name matching and is returned as the launched package.
        if(!TextUtils.isEmpty(packageName)){
            TorteMexEnter.startAppDelay(context, packageName);
            return  packageName;
        }

        if (gameName == null) {
            LogUtil.e("TorteMexEnter","游戏名为空");
            return null;
        }
        //包含游戏名的所有程序
        List<PackageInfo> listGames = new ArrayList<>();


        //所有已安装的应用程序
        List<PackageInfo> apps = Utility.getAllInstallApps(JymApplication.getInstance());
        // An app matches when its label occurs inside gameName. For example, gameName "Foo Online"
        // matches an app labelled "Foo".
        for (PackageInfo info : apps) {
            ApplicationInfo applicationInfo = info.applicationInfo;
            String label = applicationInfo.loadLabel(JymApplication.getInstance().getPackageManager()).toString();

            if (gameName.contains(label)) {
                listGames.add(info);
            }
        }
        // One match is launched and its package name returned; none, or several, fall through to
        // return null.
        if (listGames.size() == 1) {
            packageName = listGames.get(0).packageName;
            TorteMexEnter.startAppDelay(context, packageName);
            return  packageName;
        } else if (listGames.size() > 1) {
            // Several matches: a cancelable dialog lists them, and the game starts only when an
            // item is tapped.
            final JymDialog dialog = new JymDialog(context,R.style.dialog);
            dialog.setCancelable(true);
            LayoutInflater inflater = LayoutInflater.from(context);
            View rootView = inflater.inflate(R.layout.dialog_start_games,null);
            dialog.setContentView(rootView);
            ViewGroup content = (ViewGroup) rootView.findViewById(R.id.content);
            for (final PackageInfo packageInfo : listGames) {
                View itemView = inflater.inflate(R.layout.item_game_info,null);
                TextView tvGameName = (TextView) itemView.findViewById(R.id.game_name);
                ImageView ivGameIcon = (ImageView) itemView.findViewById(R.id.game_icon);
                tvGameName.setText(packageInfo.applicationInfo.loadLabel(context.getPackageManager()));
                // setBackground exists from JELLY_BEAN onward; older releases use
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ivGameIcon.setBackground(packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
                } else {
                    ivGameIcon.setBackgroundDrawable(packageInfo.applicationInfo.loadIcon(context.getPackageManager()));

                }
                itemView.setTag(packageInfo.packageName);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the tapped app and then dismisses the dialog; a failure in
                        // dismiss is logged and does not undo the launch.
                        TorteMexEnter.startAppDelay(context, packageInfo.packageName);
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            LogUtil.e(e);
                        }
                    }
                });
                content.addView(itemView);
            }
            dialog.show();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            // Records how often a game name matched more than one installed app.
            LogManager.uploadStatisticLog(context, StatisticsLogActionEnum.FLOAT_ENTER_MORE_ONE_GAMES.getDesc(), gameName, "", "");
        }
        // Null here covers both no match and a launch that is still waiting for the user's choice
        // in the dialog.
        return null;
    }

    /**
     * Returns true as soon as one installed app's label occurs inside gameName; a null name gives
     * false.
     */
    public static boolean isInstallGame(String gameName) {
        if (gameName == null) {
            return false;
        }
        //所有已安装的应用程序
        List<PackageInfo> apps = Utility.getAllInstallApps(JymApplication.getInstance());
        for (PackageInfo info : apps) {
            ApplicationInfo applicationInfo = info.applicationInfo;
            String label = applicationInfo.loadLabel(JymApplication.getInstance().getPackageManager()).toString();
            if (gameName.contains(label)) {
                return true;
            }
        }
        return false;
    }
}
