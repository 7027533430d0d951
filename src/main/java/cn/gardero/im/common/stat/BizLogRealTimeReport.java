/*
 * Uploads log items right away while keeping their order: tryUploadNow queues an item, and
 * tryUploadInner sends the whole queue as one batch unless a batch is already in flight, as marked
 * by mUploading. Each upload callback clears that flag and drains the queue again, so items queued
 * in the meantime go out next. After a failure, commit() is called on every item of the failed
 * batch before draining again.
 */
package cn.gardero.im.common.stat;

import cn.gardero.im.common.log.IMLog;

import ralvitix.stat.UploadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持实时发送的数据上报器<br/>
 * 确保实时上报时顺序
 */
public class BizLogRealTimeReport extends BizLogReport {

    public final List<BizLogItem> mUploadNowList = new ArrayList<>();
    public volatile boolean mUploading = false;

    public BizLogRealTimeReport(String alias) {
        super(alias, "real_time");
    }

    private void tryUploadInner() {
        final List<BizLogItem> list;
        synchronized (mUploadNowList) {
            if (mUploadNowList.isEmpty()) {
                IMLog.d("IM_SDK", "BizLogReport %s tryUploadInner empty!", buildLogTag());
                return;
            }
            // Only one batch may be in flight at a time; items added now stay queued until the
            // running upload's callback drains again.
            if (mUploading) {
                IMLog.d("IM_SDK", "BizLogReport %s tryUploadInner already uploading, cache size=%s",
                        buildLogTag(), mUploadNowList.size());
                return;
            }
            mUploading = true;
            // Copying and then clearing under the lock makes this batch hold exactly the items
            // queued so far.
            list = new ArrayList<>(mUploadNowList);
            mUploadNowList.clear();
        }
        List<String> ls = new ArrayList<>();
        for (BizLogItem item : list) {
            if (item == null) {
                continue;
            }
            ls.add(item.buildUploadContent());
        }
        upload(ls, new UploadCallback() {
            @Override
            public void onUploadFailed(Exception e) {
                mUploading = false;
                for (BizLogItem item : list) {
                    if (item == null) {
                        continue;
                    }
                    item.commit();
                }
                tryUploadInner();
            }

            @Override
            public void onUploadSuccess() {
                mUploading = false;
                tryUploadInner();
            }
        });
    }

    public void tryUploadNow(BizLogItem item) {
        if (item == null) {
            return;
        }
        synchronized (mUploadNowList) {
            mUploadNowList.add(item);
            tryUploadInner();
        }
    }

}
