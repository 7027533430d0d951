package com.gallafen.mall.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.mall.R;
import com.gallafen.mall.common.ui.FadeTabIndicator;
import com.r2.diablo.arch.component.navigation.Navigation;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The start's steps, done in order on the screen the app shows, as a user does them: tab=ID,
 * tap=TEXT, tapid=NAME, type=NAME:TEXT, open=URL, link=URL, back, and allow or deny for the runtime permission
 * question the app asked (as the system's buttons answer it). After each step the app gets
 * time to answer; an activity that the step started is started as Android would (the one below pauses and
 * stops, CLEAR_TOP and SINGLE_TOP are honoured, an activity that finished is closed and gives its
 * result to the one that asked for it). A dialog or popup over the shown activity is read first,
 * and steps act on it, as it covers the activity.
 */
final class StartSteps {

    /** An open activity, with the intent that started it and whether its starter waits for its result. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Screen resultTo;
        boolean resumed = true;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Intent intent, Screen resultTo) {
            this.controller = controller;
            this.intent = intent;
            this.resultTo = resultTo;
        }
    }

    /** The open activities, the shown one last. */
    private final List<Screen> screens = new ArrayList<>();
    /** The app's services that were started, each made once, as Android makes a service on its first start. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int toastsRead;
    /**
     * Set by a walk that taps as a finger does: each control is touched at its middle, and the step fails
     * (with {@link #untouched} telling why) when it is 0 px, off the screen, or the touch does not reach it.
     */
    static boolean byTouch;
    /** Why the last touch did not reach its control, or null. */
    static String untouched;
    /** The runtime permission requests already printed, and those answered (allow, deny). */
    private final Set<ShadowActivity.PermissionsRequest> asked = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Opens the launcher, agrees to the privacy terms as a user does, and follows to the screen it opens. */
    static StartSteps start() {
        StartSteps steps = new StartSteps();
        ActivityController<? extends Activity> launcher = StartScreen.openLauncher();
        steps.screens.add(new Screen(launcher, launcher.getIntent(), null));
        StartScreen.clickInDialog(R.id.btn_authorization);
        if (untouched != null) {
            throw new AssertionError(untouched);
        }
        StartScreen.settleUntil(() -> shadowOf(launcher.get()).peekNextStartedActivity() != null, 10000);
        steps.follow();
        StartScreen.settleUntilStarted();
        steps.follow();
        return steps;
    }

    /**
     * Splits -Dstart.args into steps: blanks part them; quotes ('...' or "...") keep blanks
     * inside one step, e.g. tap="Log in" or 'tap=Log in'.
     */
    static List<String> split(String args) {
        List<String> steps = new ArrayList<>();
        StringBuilder step = new StringBuilder();
        boolean quoted = false;
        char quote = 0;
        for (char c : args.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    step.append(c);
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
                quoted = true;
            } else if (!Character.isWhitespace(c)) {
                step.append(c);
            } else if (step.length() > 0 || quoted) {
                steps.add(step.toString());
                step.setLength(0);
                quoted = false;
            }
        }
        if (step.length() > 0 || quoted) {
            steps.add(step.toString());
        }
        return steps;
    }

    /** Whether an activity of the type is open (shown, or below the one shown). */
    boolean opened(Class<? extends Activity> type) {
        return screens.stream().anyMatch(screen -> type.isInstance(screen.controller.get()));
    }

    /** The shown activity, or null once the app has closed its last one. */
    Activity shown() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).controller.get();
    }

    /**
     * Does one step, lets the app answer and follows to the screen it shows. Returns false, after
     * printing why, when the step found nothing to act on.
     */
    boolean run(String step) {
        int equals = step.indexOf('=');
        String kind = equals < 0 ? step : step.substring(0, equals);
        String value = equals < 0 ? "" : step.substring(equals + 1);
        String missing = null;
        if (shown() == null) {
            missing = "No screen is shown: the app has closed.";
        } else if (kind.equals("tab")) {
            FadeTabIndicator tabs = (FadeTabIndicator) find(v -> v instanceof FadeTabIndicator);
            View tab = tabs == null || !value.matches("\\d+") ? null : tabs.findViewById(Integer.parseInt(value));
            missing = click(tab) ? null : "No tab " + value + " on this screen.";
        } else if (kind.equals("tap")) {
            View view = find(v -> v instanceof TextView && text((TextView) v).equals(value),
                    v -> v instanceof TextView && !value.isEmpty() && text((TextView) v).contains(value));
            missing = clickSpan(view, value) || click(view) ? null : "No visible view shows \"" + value + "\".";
        } else if (kind.equals("tapid")) {
            missing = click(find(v -> value.equals(idName(v)))) ? null : "No visible view has the id " + value + ".";
        } else if (kind.equals("type")) {
            int colon = value.indexOf(':');
            String name = colon < 0 ? value : value.substring(0, colon);
            View found = find(v -> (v instanceof EditText || v.onCheckIsTextEditor()) && name.equals(idName(v)));
            if (found == null) {
                missing = "No visible text field has the id " + name + ".";
            } else if (!(found instanceof EditText)) {
                // A text editor of its own (e.g. a password's digit boxes) takes the keyboard's key events.
                KeyEvent[] keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD)
                        .getEvents((colon < 0 ? "" : value.substring(colon + 1)).toCharArray());
                InputConnection input = found.onCreateInputConnection(new EditorInfo());
                for (KeyEvent key : keys) {
                    input.sendKeyEvent(key);
                }
            } else {
                EditText field = (EditText) found;
                field.requestFocus();
                field.setText(colon < 0 ? "" : value.substring(colon + 1));
                field.setSelection(field.length());
            }
        } else if (kind.equals("open")) {
            // As a web page's link (OpenUrlTask) or a push (JsonJumpHandler) hands it to the router; a page's class
            // name may be followed by &key=value arguments, as a web page's bridge hands them to the page it opens.
            String[] parts = value.contains("://") ? new String[]{value} : value.split("&");
            Bundle arguments = parts.length > 1 ? new Bundle() : null;
            for (int i = 1; i < parts.length; i++) {
                int sign = parts[i].indexOf('=');
                String key = sign < 0 ? parts[i] : parts[i].substring(0, sign);
                if (key.endsWith(":int")) { // a whole number, where the page reads one (getIntExtra)
                    arguments.putInt(key.substring(0, key.length() - 4), Integer.parseInt(parts[i].substring(sign + 1)));
                } else {
                    arguments.putString(key, sign < 0 ? "" : parts[i].substring(sign + 1));
                }
            }
            missing = Navigation.jumpTo(parts[0], arguments) ? null : "The app's router opens nothing for " + value + ".";
        } else if (kind.equals("link")) {
            // A link outside the app (a browser's, a message's): Android starts the app's screen that takes it.
            RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value))
                    .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (kind.equals("back")) {
            View top = windows().get(0);
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (kind.equals("allow") || kind.equals("deny")) {
            // As the system's question's buttons: the result goes to the activity that asked (its result registry).
            Activity asking = asking();
            ShadowActivity.PermissionsRequest request = asking == null ? null : shadowOf(asking).getLastRequestedPermission();
            if (request == null) {
                missing = "No permission question is open.";
            } else {
                answered.add(request);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, kind.equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (kind.equals("allow")) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                }
                asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
        } else {
            missing = "Unknown step " + step + " (tab=, tap=, tapid=, type=, open=, link=, back, allow, deny).";
        }
        if (missing == null && untouched != null) {
            missing = untouched;
            untouched = null;
        }
        if (missing != null) {
            System.out.println(missing);
            return false;
        }
        StartScreen.settle(2000);
        if (shown() != null) {
            for (View window : windows()) {
                slideDrawers(window);
            }
            StartScreen.settle(100);
        }
        follow();
        return true;
    }

    /**
     * Lets each drawer that the step opened or closed finish sliding, as the frames drawn meanwhile would (here
     * nothing draws): the views of an opened drawer then show, and the drawer tells its listeners it opened.
     */
    private static void slideDrawers(View view) {
        if (view instanceof DrawerLayout) {
            view.computeScroll();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                slideDrawers(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The open activity whose last runtime permission request is not answered yet, or null. */
    private Activity asking() {
        for (Screen screen : screens) {
            ShadowActivity.PermissionsRequest request = shadowOf(screen.controller.get()).getLastRequestedPermission();
            if (request != null && !answered.contains(request)) {
                return screen.controller.get();
            }
        }
        return null;
    }

    /**
     * Prints the toasts the step showed, the permission the app asks, then the dialogs or popups over the shown
     * activity, then the activity.
     */
    void print() {
        if (ShadowToast.shownToastCount() > toastsRead) {
            toastsRead = ShadowToast.shownToastCount();
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        Activity asking = asking();
        if (asking != null && asked.add(shadowOf(asking).getLastRequestedPermission())) {
            System.out.println("Permission asked: " + String.join(", ", shadowOf(asking).getLastRequestedPermission().requestedPermissions));
        }
        Activity shown = shown();
        if (shown == null) {
            System.out.println("No screen is shown: the app has closed.");
            return;
        }
        List<View> windows = windows();
        for (View window : windows.subList(0, windows.size() - 1)) {
            Dialog dialog = dialogOf(window);
            System.out.println("Dialog: " + (dialog == null ? "popup window" : dialog.getClass().getName()));
            for (String text : StartScreen.visibleTexts(window)) {
                System.out.println("Text: " + text);
            }
        }
        System.out.println("Activity: " + shown.getClass().getName());
        if (shown instanceof FragmentActivity) {
            for (String fragment : StartScreen.visibleFragments((FragmentActivity) shown)) {
                System.out.println("Fragment: " + fragment);
            }
        }
        for (String text : StartScreen.visibleTexts(shown)) {
            System.out.println("Text: " + text);
        }
    }

    /** Draws the shown screen, dialogs and popups included, into a PNG file. */
    void screenshot(File file) throws IOException {
        List<View> windows = windows();
        Collections.reverse(windows);
        StartScreen.screenshot(windows, file);
    }

    /**
     * Starts the activities that were asked for since the last look and closes those that
     * finished; a new screen gets time for its answers, and what it starts in turn is followed too.
     */
    void follow() {
        for (int round = 0; round < 5 && openStarted(); round++) {
            closeFinished();
            StartScreen.settle(2000);
        }
        if (closeFinished()) {
            StartScreen.settle(2000);
        }
    }

    /** Starts the activities asked for since the last look, in the order they were asked for; false when none was. */
    private boolean openStarted() {
        Application app = RuntimeEnvironment.getApplication();
        startServices();
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(0, next);
        }
        Set<Intent> forResult = Collections.newSetFromMap(new IdentityHashMap<>());
        if (shown() != null) {
            ShadowActivity shadow = shadowOf(shown());
            for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
                forResult.add(next.intent);
            }
        }
        for (Intent intent : started) {
            open(intent, forResult.contains(intent));
        }
        return !started.isEmpty();
    }

    /**
     * Starts the app's services asked for since the last look as Android does: a service is made (onCreate) on its
     * first start, and each start hands it the intent (onStartCommand); one that fails there is told.
     */
    private void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            ComponentName component = next.getComponent();
            if (component == null || !component.getPackageName().equals(app.getPackageName())) {
                continue;
            }
            try {
                ServiceController<? extends Service> service = services.get(component.getClassName());
                if (service == null) {
                    System.out.println("Service: " + component.getClassName());
                    service = Robolectric.buildService(Class.forName(component.getClassName()).asSubclass(Service.class), next);
                    services.put(component.getClassName(), service);
                    service.create();
                }
                service.withIntent(next).startCommand(0, 1);
            } catch (ClassNotFoundException | RuntimeException | LinkageError e) {
                System.out.println("Service failed: " + component.getClassName() + ": " + e);
            }
        }
    }

    private void open(Intent intent, boolean forResult) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return; // the system's permission question: printed as asked, answered by allow or deny
        }
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            component = info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("Left the app: " + intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(activityClass(component)).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("Not in the build: " + component.getClassName());
            return;
        }
        Intent toStart = new Intent(intent).setComponent(component);
        int flags = intent.getFlags();
        Screen existing = null;
        for (Screen screen : screens) {
            if (screen.controller.get().getClass() == type && !screen.controller.get().isFinishing()) {
                existing = screen;
            }
        }
        if (existing != null && (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (Screen screen : screens.subList(screens.indexOf(existing) + 1, screens.size())) {
                screen.controller.get().finish();
            }
            if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                closeFinished();
                existing.controller.newIntent(toStart);
                System.out.println("Brought to front: " + type.getName());
                return;
            }
            existing.controller.get().finish();
        }
        Screen below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (below != null && below.resumed) {
            below.controller.pause();
            below.resumed = false;
        }
        System.out.println("Started: " + type.getName());
        screens.add(new Screen(Robolectric.buildActivity(type, toStart).setup(), intent, forResult ? below : null));
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    /** The activity class a component starts: an activity-alias of the manifest starts the activity it names. */
    private static String activityClass(ComponentName component) {
        try {
            String target = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).targetActivity;
            return target != null ? target : component.getClassName();
        } catch (PackageManager.NameNotFoundException e) {
            return component.getClassName();
        }
    }

    /**
     * Closes the activities that finished; the one then on top comes back, with the result it asked for, and
     * gets time to show it (true when one was closed).
     */
    private boolean closeFinished() {
        boolean closed = false;
        for (int i = screens.size() - 1; i >= 0; i--) {
            Screen screen = screens.get(i);
            Activity activity = screen.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            if (screen.resumed) {
                screen.controller.pause();
            }
            if (screen.resultTo != null && screens.contains(screen.resultTo)) {
                shadowOf(screen.resultTo.controller.get()).receiveResult(screen.intent,
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            if (!screen.stopped) {
                screen.controller.stop();
            }
            screen.controller.destroy();
            screens.remove(i);
            closed = true;
        }
        Screen top = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (top != null && !top.resumed) {
            if (top.stopped) {
                top.controller.restart();
            }
            top.controller.resume();
            top.resumed = true;
            top.stopped = false;
        }
        return closed;
    }

    /**
     * The windows over the shown activity (its dialogs and popups, and windows of no activity), the
     * top one first, then the activity's own.
     */
    private List<View> windows() {
        View decor = shown().getWindow().getDecorView();
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        List<View> windows = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            Context owner = all.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // A dialog the activity showed before its own window was added (in onCreate) shows over it too.
            if (all.get(i) != decor && all.get(i).isShown()
                    && (owner == shown() || i > all.indexOf(decor) && !(owner instanceof Activity))) {
                windows.add(all.get(i));
            }
        }
        windows.add(decor);
        return windows;
    }

    private static Dialog dialogOf(View window) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow() != null && dialog.getWindow().peekDecorView() == window) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * The first visible view in the top window (a dialog or popup over the activity hides it) that
     * the first test matches, else the next test; while none does, the app gets time to show one,
     * 10 s at most.
     */
    @SafeVarargs
    private final View find(Predicate<View>... tests) {
        View[] found = {null};
        StartScreen.settleUntil(() -> {
            for (Predicate<View> test : tests) {
                if ((found[0] = find(windows().get(0), test)) != null) {
                    return true;
                }
            }
            return false;
        }, 10000);
        return found[0];
    }

    private static View find(View view, Predicate<View> matches) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (matches.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the view, or its nearest clickable parent; an item of a list or grid (an AdapterView) gets the item's
     * click, as a tap on it does. False when there is no view.
     */
    static boolean click(View view) {
        if (view == null) {
            return false;
        }
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                if (byTouch) {
                    return touch(target);
                }
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return true;
            }
            target = (View) target.getParent();
        }
        if (byTouch) {
            return touch(target.isClickable() ? target : view);
        }
        (target.isClickable() ? target : view).performClick();
        return true;
    }

    /**
     * Touches the view at its middle through its window, as a finger does (down, the tap's time, up): the
     * touch reached it when the view then shows pressed. Notes in {@link #untouched} why it did not.
     */
    private static boolean touch(View view) {
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        String name = idName(view) != null ? idName(view) : view.getClass().getSimpleName();
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            untouched = name + " is 0 px (" + view.getWidth() + " x " + view.getHeight() + ").";
        } else if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            untouched = name + " is off the screen (its middle at " + x + ", " + y + ").";
        } else {
            long down = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10));
            boolean reached = view.isPressed();
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            if (!reached) {
                untouched = "A touch at " + x + ", " + y + " does not reach " + name + ": another view takes it.";
            }
        }
        return true;
    }

    /** Clicks the clickable span whose text holds TEXT in the text view, as a tap on that text does; false when none does. */
    private static boolean clickSpan(View view, String value) {
        if (!(view instanceof TextView) || !(((TextView) view).getText() instanceof Spanned) || value.isEmpty()) {
            return false;
        }
        Spanned text = (Spanned) ((TextView) view).getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().contains(value)) {
                span.onClick(view);
                return true;
            }
        }
        return false;
    }

    private static String text(TextView view) {
        return view.getText() == null ? "" : view.getText().toString().trim();
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
