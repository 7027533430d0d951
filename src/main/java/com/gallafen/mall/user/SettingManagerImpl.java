/*
 * Builds the settings menu entries on a background job and publishes them over EventBus. The job
 * turns each title in a string array into an item bean and records its position-to-title pair in a
 * map. When the debug tool checker allows it, one more entry is appended after the array entries.
 * The list and map are then posted together as one SettingItemsBean, and a job that throws is
 * re-run with exponential backoff.
 */
package com.gallafen.mall.user;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.gallafen.mall.ArrayRes;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.res.StringRes;
import com.gallafen.mall.common.bean.MoreListItemBean;
import com.gallafen.mall.common.util.DebugToolChecker;
import com.gallafen.mall.user.bean.SettingItemsBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingManagerImpl implements SettingItemsLoader {

    @Override
    public void loadSettingItems() {
        // Params(1000) sets the job priority, and onRun runs off the main thread.
        JymApplication.instance.getJobQueue().addJobInBackground(new Job(new Params(1000)) {
            @Override
            public void onAdded() {

            }

            @Override
            public void onRun() throws Throwable {
                String[] arrs = JymApplication.instance.getResources().getStringArray(ArrayRes.more_fragment_item_titlt);
                List<MoreListItemBean> list = new ArrayList<>();
                // Keys are the list positions, and this map is what a listener uses to turn a
                // clicked position back into a title.
                HashMap<Integer, String> itemIds = new HashMap();
                for (int i = 0; i < arrs.length; i++) {
                    MoreListItemBean bean = new MoreListItemBean();
                    // 保存标题
                    String title = arrs[i];
                    bean.setItemTitle(arrs[i]);
                    list.add(bean);
                    itemIds.put(i, title);
                }
                // 测试工具入口
                if (DebugToolChecker.isAvailable(JymApplication.getAppContext())) {
                    MoreListItemBean bean = new MoreListItemBean();
                    String title = JymApplication.getAppContext().getResources().getString(StringRes.prepare_tool);
                    bean.setItemTitle(title);
                    list.add(bean);
                    // Key arrs.length is the position right after the array entries, so with 8
                    // titles the tool entry gets key 8.
                    itemIds.put(arrs.length, title);
                }
                EventBus.getDefault().post(new SettingItemsBean(list, itemIds));
            }

            @Override
            protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

            }

            @Override
            protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
                // The retry delay grows with runCount from a 1000 ms base.
                return RetryConstraint.createExponentialBackoff(runCount, 1000L);
            }
        });
    }
}
