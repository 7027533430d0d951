/*
 * Debug aid that renders the app's tracked activity stacks as an indented text tree and shows it
 * in a dialog. addStackView pins a draggable red button over an activity's content, and a tap on
 * it opens showStackDialog, which calls buildStackText. That method walks the per-task activity
 * stacks from FrameworkFacade's Environment, then each activity's support fragments, and then,
 * through appendChildFragments, their children recursively. It marks with [*] the current task,
 * its top activity and the newest fragment at each level beneath it.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;
import java.util.Stack;

public class DebugStackTool {

    /**
     * One nesting level of the tree: activities get one, top-level fragments two, and child
     * fragments three or more.
     */
    public String indent = "    ";

    public final void showStackDialog(Activity activity) {

        String stackText = buildStackText();

        TextView v = new TextView(activity);
        int pad = dpToPx(activity, 16);
        v.setPadding(pad, pad, pad, pad);
        v.setText(stackText);
        v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(v)
                .setNegativeButton("关闭", null)
                .create();
        dialog.show();
        // The same text also goes to logcat under the BaseActivity tag.
        Log.d("BaseActivity",stackText);

    }

    public void addStackView(final Activity activity) {
        // android.R.id.content is the frame holding the activity's content view, so the button is
        // drawn over that layout.
        FrameLayout content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        TextView textView = new TextView(activity);
        textView.setText("stack");
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.RED);
        textView.setPadding(20, 30, 20, 30);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, not dp, so 1500 px from the top lands at a different relative
        // height on each screen.
        lp.topMargin = 1500;
        lp.leftMargin = 0;
        textView.setLayoutParams(lp);
        textView.setClickable(true);
        final FrameLayout.LayoutParams layoutParams = lp;
        // Dragging moves the button; a tap without dragging opens the stack dialog
        textView.setOnTouchListener(new View.OnTouchListener() {
            private int startX, startY;
            private int originLeft, originTop;
            private boolean dragged;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        dragged = false;
                        // Raw screen coordinates are used because the view itself moves during the
                        // drag, and view-relative coordinates would shift under the finger.
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        originLeft = layoutParams.leftMargin;
                        originTop = layoutParams.topMargin;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - startX;
                        int dy = (int) event.getRawY() - startY;
                        // A 10 px threshold separates a tap from a drag. Example: down at rawX 100
                        // and a move to 105 gives dx 5, so nothing moves; a move to 130 gives dx
                        // 30, and leftMargin becomes originLeft + 30. Once dragged, later moves
                        // back within 10 px of the start leave the button where it last was.
                        if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                            dragged = true;
                            layoutParams.leftMargin = originLeft + dx;
                            layoutParams.topMargin = originTop + dy;
                            textView.setLayoutParams(layoutParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (dragged) {
                            dragged = false;
                        } else {
                            // Only a release with no move past the threshold counts as a tap.
                            showStackDialog(activity);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        dragged = false;
                        break;
                }
                // Returning false lets the view's own touch handling run; because the view is
                // clickable, that handling claims ACTION_DOWN, which keeps MOVE and UP events
                // arriving here.
                return false;
            }
        });
        content.addView(textView);
        // The activity must be a FragmentActivity; otherwise this cast throws after the button is
        // already on screen.
        FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        // Re-add the button so it stays on top of newly added fragments
        supportFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Removing and re-adding makes the button the frame's last child, drawn above
                // views added since; with an empty back stack nothing is moved.
                if (supportFragmentManager.getBackStackEntryCount() >= 1) {
                    ViewGroup vp = (ViewGroup) textView.getParent();
                    if (vp != null) {
                        vp.removeView(textView);
                        vp.addView(textView);
                    }
                }
            }
        });
    }

    public final String buildStackText() {
        Environment env = FrameworkFacade.getInstance().getEnvironment();
        // With no Environment, both lookups yield null and the method returns the No TaskRecord
        // text.
        SparseArray<Stack<Activity>> stacks = env == null ? null : env.getActivityStack();
        Activity currentTopActivity = env == null ? null : env.getCurrentActivity();
        StringBuilder builder = new StringBuilder();

        if (stacks == null || currentTopActivity == null) {
            builder.append("No TaskRecord.");
            return builder.toString();
        }
        int i = 0;
        while (i < stacks.size()) {
            int taskId = stacks.keyAt(i);
            Stack<Activity> activityStack = stacks.get(taskId);
            boolean isCurrentTask = false;
            if (taskId == currentTopActivity.getTaskId()) {
                isCurrentTask = true;
                builder.append("[*] Task Id:" + taskId);
                builder.append('\n');
            } else {
                builder.append("[ ] Task Id:" + taskId);
                builder.append('\n');
            }

            if (activityStack != null && activityStack.size() > 0) {
                // Walks from the highest index down, so the top of each stack is printed first and
                // is the one marked current.
                for (int j = activityStack.size() - 1; j >= 0; j--) {
                    Activity activity = activityStack.get(j);
                    String className = activity.getClass().getSimpleName();

                    if (isCurrentTask && j == activityStack.size() - 1) {
                        builder.append(indent + "[*] Activity:" + className);
                        builder.append('\n');
                    } else {
                        builder.append(indent + "[ ] Activity:" + className);
                        builder.append('\n');
                    }

                    if (activity instanceof FragmentActivity) {
                        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
                        if (fragments != null && fragments.size() > 0) {
                            // Fragments also print newest first. Only the last fragment of the
                            // current task's top activity is marked and passes true down, so a
                            // single [*] chain runs through the tree. Example: current task 12,
                            // with top MainActivity holding fragments A then B, prints [*] Task
                            // Id:12, [*] Activity:MainActivity, [*] Fragment:B, then [ ]
                            // Fragment:A.
                            for (int k = fragments.size() - 1; k >= 0; k--) {
                                Fragment fragment = fragments.get(k);
                                if (fragment != null) {
                                    if (isCurrentTask && j == activityStack.size() - 1 && k == fragments.size() - 1) {
                                        builder.append(indent + indent + "[*] Fragment:" + fragment.getClass().getSimpleName() + (fragment.isHidden() ? "(h)" : ""));
                                        builder.append('\n');
                                        appendChildFragments(builder, fragment, true, 3);
                                    } else {
                                        builder.append(indent + indent + "[ ] Fragment:" + fragment.getClass().getSimpleName() + (fragment.isHidden() ? "(h)" : ""));
                                        builder.append('\n');
                                        appendChildFragments(builder, fragment, false, 3);
                                    }

                                }
                            }
                        }
                    }
                }
            }
            i++;
        }
        return builder.toString();
    }

    /**
     * Appends each child newest first, indented by level, then recurses with level + 1. A child is
     * marked only if it is the last one and its parent was marked, so the mark never skips a
     * generation. Recursion stops at fragments with no children.
     */
    public final void appendChildFragments(StringBuilder builder, Fragment fragment, boolean isCurrent, int level) {
        FragmentManager fm = fragment.getChildFragmentManager();
        if (fm != null) {
            List<Fragment> childFragments = fm.getFragments();
            if (childFragments != null && childFragments.size() > 0) {
                for (int k = childFragments.size() - 1; k >= 0; k--) {
                    Fragment childFragment = childFragments.get(k);
                    if (childFragment != null) {
                        for (int i = 0; i < level; i++) {
                            builder.append(indent);
                        }
                        if (isCurrent && k == childFragments.size() - 1) {
                            builder.append("[*] Fragment:" + childFragment.getClass().getSimpleName() + (childFragment.isHidden() ? "(h)" : ""));
                            builder.append('\n');
                            appendChildFragments(builder, childFragment, isCurrent, level + 1);
                        } else {
                            builder.append("[ ] Fragment:" + childFragment.getClass().getSimpleName() + (childFragment.isHidden() ? "(h)" : ""));
                            builder.append('\n');
                            appendChildFragments(builder, childFragment, false, level + 1);
                        }
                    }
                }
            }
        }
    }

    public final int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 16 dp at
        // density 1.3 is 20.8, plus 0.5 is 21.3, which casts to 21.
        return (int) (dp * scale + 0.5f);
    }
}
