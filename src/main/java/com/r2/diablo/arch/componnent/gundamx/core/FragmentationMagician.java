/*
 * Runs FragmentManager operations that are normally refused once the manager has saved its state,
 * such as a back stack pop after onSaveInstanceState. When state is saved, it clears the manager's
 * private mStateSaved and mStopped fields by reflection, runs the action, then writes the earlier
 * values back. Otherwise it runs the action as is.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.r2.diablo.arch.componnent.gundamx.core.tools.ReflectHelper;

import java.lang.reflect.Field;

public class FragmentationMagician {

    public static boolean isStateSaved(FragmentManager fragmentManager) {
        return fragmentManager.isStateSaved();
    }

    public static void popBackStackAllowingStateLoss(final FragmentManager fragmentManager) {
        hookStateSaved(fragmentManager, new Runnable() {
            @Override
            public void run() {
                fragmentManager.popBackStack();
            }
        });
    }

    public static void executePendingTransactionsAllowingStateLoss(
        final FragmentManager fragmentManager) {
        hookStateSaved(fragmentManager, new Runnable() {
            @Override
            public void run() {
                fragmentManager.executePendingTransactions();
            }
        });
    }

    private static void hookStateSaved(FragmentManager fragmentManager, Runnable action) {
        boolean stateSaved = isStateSaved(fragmentManager);
        if (stateSaved) {
            try {
                // The earlier values are read before clearing, so the restore after the action
                // writes back exactly what was there.
                Field mStatusField = ReflectHelper.findField(fragmentManager, "mStateSaved");
                Field mStoppedField = ReflectHelper.findField(fragmentManager, "mStopped");

                // 保存之前的状态
                Object mStateSaved = mStatusField.get(fragmentManager);
                Object mStopped = mStoppedField.get(fragmentManager);

                // Reset same status, finally restore the status.
                mStatusField.set(fragmentManager, Boolean.valueOf("false"));
                mStoppedField.set(fragmentManager, Boolean.valueOf("false"));

                Log.d("FragmentationMagician", "mStateSaved = " + fragmentManager.isStateSaved());

                // At this point the manager reports its state as not saved, so the pop or the
                // pending transactions go ahead instead of being rejected.
                action.run();

                mStatusField.set(fragmentManager, mStateSaved);
                mStoppedField.set(fragmentManager, mStopped);
            } catch (NoSuchFieldException e) {
                // If either field is missing or inaccessible, the error is logged and the action
                // is not run.
                e.printStackTrace();
                Log.d("FragmentationMagician", "hookStateSaved fail, NoSuchFieldException = " + e);

            } catch (IllegalAccessException e) {
                e.printStackTrace();
                Log.d("FragmentationMagician", "hookStateSaved fail, IllegalAccessException = " + e);
            }
            LOG.e("FragmentationMagician", "execute hookStateSaved");
        } else {
            action.run();
        }
    }

}
