/*
 * Starts another installed app, either by a known package name or by finding installed apps whose
 * label text appears in a given game name. One label match is launched at once. Several matches
 * are shown in a dialog whose rows launch the tapped package, and no match returns null.
 * isGameInstalled runs the same label test but only answers yes or no. Every launch ends in
 * startPackage, which logs failures and does not rethrow them.
 */
package app.tortemex;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.gallafen.mall.common.log.enums.StatisticsLogActionEnum;
import com.gallafen.mall.common.utils.common.Utility;

import app.res2.TorteMexStyleIds;
import com.gallafen.mall.res.LayoutIds;
import app.res2.ViewIds;
import app.stats.log.LogManager;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class TorteMexLauncher {
    private static final String TAG = "TorteMexEnter";

    /**
     * getLaunchIntentForPackage returns null when the package has no launchable activity. addFlags
     * then throws NullPointerException, which is caught and logged like any start failure, so the
     * caller gets no signal.
     */
    public static void startPackage(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        try {
            Intent intent = manager.getLaunchIntentForPackage(packageName);
            // FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(268435456);
            context.startActivity(intent);
            LogUtil.d(TAG, "startApp:" + packageName);
        } catch (Exception exp) {
            Log.e(TAG, exp.toString());
        }
    }

    public static void launchPackage(Context context, String packageName) {
        startPackage(context, packageName);
    }

    // Launches the given package, or else the installed app whose label is part of the game name;
    // with several matches a chooser dialog is shown and null is returned
    public static String launchGameByName(final Context context, String packageName, final String gameName, boolean useDialog) {
        // A non-empty package name always wins and is returned even if starting it failed, because
        // startPackage swallows errors.
        if (!TextUtils.isEmpty(packageName)) {
            launchPackage(context, packageName);
            return packageName;
        } else if (gameName == null) {
            LogUtil.e(TAG, "游戏名为空");
            return null;
        } else {
            // The package list and every label are loaded through the app-wide context from
            // AppContextHolder, not the context passed in; that passed context is used only for
            // the dialog and the launch.
            List<PackageInfo> all = AppContextHolder.getInstance().getContext().getPackageManager().getInstalledPackages(0);
            final List<PackageInfo> list = new ArrayList<>();
            for (PackageInfo item : all) {
                String lableName = item.applicationInfo.loadLabel(AppContextHolder.getInstance().getContext().getPackageManager()).toString();
                // The label must occur inside the game name, not the reverse. For example,
                // gameName "Alpha Quest HD" matches an app labelled "Alpha Quest", but gameName
                // "Alpha" does not match it.
                if (gameName.contains(lableName)) {
                    list.add(item);
                }
            }
            if (list.size() == 1) {
                String foundPackageName = list.get(0).packageName;
                launchPackage(context, foundPackageName);
                return foundPackageName;
            } else if (list.size() <= 1) {
                return null;
            } else {
                final JymDialog dialog = new JymDialog(context, TorteMexStyleIds.dialog);
                dialog.setCancelable(true);
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(LayoutIds.dialog_start_games, null);
                dialog.setContentView(view);
                ViewGroup contentContainer = (ViewGroup) view.findViewById(ViewIds.content);
                // Each row launches its own package and then closes the dialog; an error from
                // dismiss is logged rather than rethrown.
                for (final PackageInfo packageInfo : list) {
                    View itemView = inflater.inflate(LayoutIds.item_game_info, null);
                    TextView tvGameName = (TextView) itemView.findViewById(ViewIds.game_name);
                    ImageView gameIcon = (ImageView) itemView.findViewById(ViewIds.game_icon);
                    tvGameName.setText(packageInfo.applicationInfo.loadLabel(context.getPackageManager()));
                    // setBackground exists only from API 16; older versions fall back to
                    // setBackgroundDrawable. Because the icon is set as a background, it stretches
                    // to the view's bounds.
                    if (Build.VERSION.SDK_INT >= 16) {
                        gameIcon.setBackground(packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
                    } else {
                        gameIcon.setBackgroundDrawable(packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
                    }
                    itemView.setTag(packageInfo.packageName);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View v) {
                            TorteMexLauncher.launchGame(context, packageInfo.packageName);
                            try {
                                dialog.dismiss();
                            } catch (Exception exp) {
                                LogUtil.e(exp);
                            }
                        }
                    });
                    contentContainer.addView(itemView);
                }
                dialog.show();
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override //  android.content.DialogInterface.OnCancelListener
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                // Logs a statistics event with the game name for the several-matches case. null is
                // returned because the user's choice happens later, in a click listener.
                LogManager.uploadStatisticLog(context, StatisticsLogActionEnum.FLOAT_ENTER_MORE_ONE_GAMES.getDesc(), gameName, "", "");
                return null;
            }
        }
    }

    /**
     * Uses the same label-inside-name test as launchGameByName and returns on the first match, so
     * in the worst case it loads the label of every installed package.
     */
    public static boolean isGameInstalled(String gameName) {
        if (gameName == null) {
            return false;
        }
        for (PackageInfo item : AppContextHolder.getInstance().getContext().getPackageManager().getInstalledPackages(0)) {
            String lableName = item.applicationInfo.loadLabel(AppContextHolder.getInstance().getContext().getPackageManager()).toString();
            if (gameName.contains(lableName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The entry point used by the chooser dialog rows; it only delegates to launchPackage.
     */
    public static void launchGame(Context context, String packageName) {
        launchPackage(context, packageName);
    }
}
