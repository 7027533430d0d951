package app.tracking;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import app.core.common.device.build.BuildTagProvider;
import com.r2.diablo.arch.library.base.util.AppChannel;
import com.r2.diablo.arch.library.base.util.DeviceInfo2;
import com.r2.diablo.arch.library.base.log.Logger;

/**
 * Assembles a user-agent string from platform build fields, locale, screen size, package name,
 * channel, fixed version numbers and screen density, then logs it and returns it. Model, build id
 * and build tag are added only when non-empty.
 */
public final class UserAgent {
    public static String build(Context context) {
        StringBuilder sb = new StringBuilder();
        // No space follows "Android", so release "13" produces "Android13".
        sb.append("demo_mobile (Linux; U; Android");
        sb.append(Build.VERSION.RELEASE);
        sb.append("; ");
        sb.append(Locale.getDefault().toString());
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            sb.append("; ");
            sb.append(model);
        }
        String buildId = Build.ID;
        if (!TextUtils.isEmpty(buildId)) {
            sb.append("; Build/");
            sb.append(buildId);
        }
        String tag = BuildTagProvider.getTag();
        if (!TextUtils.isEmpty(tag)) {
            sb.append("; ");
            sb.append(tag);
        }
        sb.append("; ");
        // Screen size comes from DeviceInfo2 as width x height, for example "1080x2340".
        sb.append(DeviceInfo2.getWidth() + "x" + DeviceInfo2.getHeight());
        sb.append(") ");
        sb.append(context.getPackageName());
        sb.append("/");
        sb.append(185);
        sb.append("/");
        sb.append(AppChannel.getChannel());
        sb.append("/");
        sb.append("6.25.1");
        sb.append(" AliApp(DEMO/");
        sb.append("6.25.1");
        sb.append(") ");
        sb.append("UT4Aplus/0.2.29");
        sb.append("; ");
        sb.append("density/");
        // Density is a float and is appended as such, for example "2.75".
        sb.append(context.getResources().getDisplayMetrics().density);
        sb.append("; ");
        // The result ends with "; ", left by the density segment.
        String userAgent = sb.toString();
        Logger.logDebug("UserAgentUtils:useragent:" + userAgent, new Object[0]);
        return userAgent;
    }
}
