/* Stand-in for an obfuscated runtime-permission library (h.d0.a, not served by any registry), with the members the
 * permission service calls: b.a(context) starts options (a() the runtime request: a(String[]) the permissions,
 * a(d_2) a rationale, b(a_2) the granted action, a(a_2) the denied action, start(); a().a() the app's settings page,
 * a(int) opens it), b.b(context, perms) tells whether all are granted, b.a(context, perms) whether one is denied for
 * good. A request asks Android's runtime permissions through the activity's result registry. */
package h.d0.a;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class b {
    private static final AtomicInteger KEYS = new AtomicInteger();

    private final Context context;

    private b(Context context) {
        this.context = context;
    }

    public static b a(Context context) {
        return new b(context);
    }

    /** Whether every permission is granted to the app. */
    public static boolean b(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (permission == null
                    || ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Whether one of the permissions is denied and the system no longer shows its request ("don't ask again"). */
    public static boolean a(Context context, String... permissions) {
        Activity activity = activity(context);
        if (activity == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (permission != null && !b(context, permission)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public Runtime a() {
        return new Runtime();
    }

    static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The app's details page in the system settings. */
    public final class Setting {
        public void a(int requestCode) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            Activity activity = activity(context);
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    public final class Runtime {
        public Setting a() {
            return new Setting();
        }

        public Request a(String[] permissions) {
            return new Request(permissions);
        }
    }

    public final class Request implements e_2 {
        private final String[] permissions;
        private d_2<List<String>> rationale;
        private a_2<List<String>> granted;
        private a_2<List<String>> denied;

        Request(String[] permissions) {
            this.permissions = permissions == null ? new String[0] : permissions;
        }

        public Request a(d_2<List<String>> rationale) {
            this.rationale = rationale;
            return this;
        }

        public Request b(a_2<List<String>> granted) {
            this.granted = granted;
            return this;
        }

        public Request a(a_2<List<String>> denied) {
            this.denied = denied;
            return this;
        }

        /** Granted at once when nothing is missing; else the rationale first (for one asked before), then the system. */
        public void start() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!b.b(context, permission)) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                report(Arrays.asList(permissions), new ArrayList<>());
                return;
            }
            Activity activity = activity(context);
            if (rationale != null && activity != null) {
                for (String permission : missing) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        rationale.a(context, missing, this);
                        return;
                    }
                }
            }
            execute();
        }

        @Override
        public void execute() {
            Activity activity = activity(context);
            if (!(activity instanceof ComponentActivity)) {
                report(new ArrayList<>(), Arrays.asList(permissions));
                return;
            }
            final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String[]> request = ((ComponentActivity) activity).getActivityResultRegistry().register(
                    "h.d0.a.request#" + KEYS.incrementAndGet(), new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        launcher[0].unregister();
                        List<String> yes = new ArrayList<>();
                        List<String> no = new ArrayList<>();
                        for (String permission : permissions) {
                            (b.b(context, permission) || Boolean.TRUE.equals(result.get(permission)) ? yes : no).add(permission);
                        }
                        report(yes, no);
                    });
            launcher[0] = request;
            request.launch(permissions);
        }

        @Override
        public void cancel() {
            List<String> no = new ArrayList<>();
            for (String permission : permissions) {
                if (!b.b(context, permission)) {
                    no.add(permission);
                }
            }
            report(new ArrayList<>(), no);
        }

        private void report(List<String> yes, List<String> no) {
            if (no.isEmpty()) {
                if (granted != null) {
                    granted.a(yes);
                }
            } else if (denied != null) {
                denied.a(no);
            }
        }
    }
}
