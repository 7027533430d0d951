/*
 * Uploads chat pictures to the file domain one queue entry at a time and reports each message's
 * progress and outcome twice, as EventBus events and as framework notifications keyed by message
 * id. Callers append IMMessage entries to mPathes and raise mTaskCount, then launchSendPicTask
 * advances mCurrentTaskId and calls sendPicToPicClound for that entry. Each upload that finishes
 * calls removeSendPicTask, and when the count reaches zero the queue and index are reset. The
 * three fields are shared by every call, and only the upload method is synchronized.
 */
package com.gallafen.mall.imnative;

import android.os.Bundle;
import android.text.TextUtils;

import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.common.utils.common.CheckUtil;
import com.gallafen.mall.imnative.bean.IMMessage;
import com.gallafen.mall.uploadpics.PicUrls;
import com.gallafen.mall.uploadpics.UploadPicManager;
import com.gallafen.mall.uploadpics.activity.SelectPictureActivity;
import com.gallafen.mall.uploadpics.bean.PicResonseBean;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public class ImNativeManagerImpl implements ImNativeManager {

    /**
     * Queue of messages whose thumbnails are uploaded; entries stay until the outstanding count
     * drops to zero, so mCurrentTaskId keeps indexing into it while uploads run.
     */
    private List<IMMessage> mPathes = new ArrayList<>();
    /**
     * Uploads queued but not yet finished; removeSendPicTask lowers it on each success or failure.
     */
    private int mTaskCount = 0;
    /**
     * Index of the last entry launched, -1 when nothing has been launched since the last reset.
     */
    private int mCurrentTaskId = -1;

    @Override

    public void sendPicsToPicClound(List<IMMessage> pathes) {

        if (CheckUtil.isNotEmpty(pathes)) {
            mPathes.addAll(pathes);
            mTaskCount += pathes.size();
            // One launch per new entry: with an empty queue and three messages, the count becomes
            // 3 and the launches start indices 0, 1 and 2 right away.
            for (int i = 0; i < pathes.size(); i++) {
                launchSendPicTask();
            }
        }

    }

    @Override

    public void sendPicsToPicClound(IMMessage path) {

        if (path == null) return;

        mPathes.add(path);
        mTaskCount++;
        launchSendPicTask();
    }

    /**
     * 发送图片 到 图片云
     */

    public synchronized void sendPicToPicClound(final long msgId, String filepath) {

        LogUtil.d("NativeChatSendPic", "sendPicToPicClound_filepath " + filepath);

        // The upload target is the domain configured for DomainType.FILE.
        String urlString = DomainsUtil.getDomain(JymApplication.getInstance(), DomainType.FILE);

        try {
            UploadPicManager.uploadPicToPicCloud(filepath, urlString, new AsyncHttpResponseHandler() {

                // Starts at 0, so an initial 0% update is never posted.
                int lastProgress = 0; //最后一次发送消息 的进度


                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    if (responseBody != null && responseBody.length > 0) {
                        String responseString = new String(responseBody);

                        try {
                            LogUtil.d("ImNativeManagerImpl", "uploadFile_onSuccess_" + responseString);
                            Gson gson = new Gson();
                            PicResonseBean response = gson.fromJson(responseString, PicResonseBean.class);
                            // Only the message "SUCCESS" with a non-empty data string counts as
                            // success; data is itself a JSON string, parsed a second time into
                            // PicUrls.
                            if ("SUCCESS".equals(response.getMessage())) {
                                String picUrlsStr = response.getData();
                                if (!TextUtils.isEmpty(picUrlsStr)) {
                                    PicUrls picUrls = gson.fromJson(picUrlsStr, PicUrls.class);
                                    //清空已选图片
                                    SelectPictureActivity.selectedPicture.clear();
                                    //取消任务
                                    removeSendPicTask();
                                    //发送图片的事件
                                    EventBus.getDefault().post(new ImNativeContract.SendPicToPicCloudSuccessEvent(msgId, picUrls));
                                    // Success reports 100 and passes the raw data string, not the
                                    // parsed PicUrls.
                                    notifyChatPage("notify_csim_send_pic_success", msgId, 100, picUrlsStr);
                                    LogUtil.d("NativeChatSendPic", "sendPicToPicClound_onSuccess_" + responseString);
                                } else {
                                    uploadFail(msgId);
                                }
                            } else {
                                uploadFail(msgId);
                            }

                        } catch (JsonSyntaxException e) {
                            //释放任务
                            LogUtil.d("NativeChatSendPic", "sendPicToPicClound_onSuccess but json error_" + responseString);
                            uploadFail(msgId);
                        }
                    } else {
                        LogUtil.d("NativeChatSendPic", "sendPicToPicClound_onSuccess but json error_responseString is null");
                        uploadFail(msgId);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    EventBus.getDefault().post(new ImNativeContract.SendPicToPicCloudFailedEvent(msgId));
        // Unlike uploadFail, this path releases the task without calling launchSendPicTask.
        notifyChatPage("notify_csim_send_pic_fail", msgId, 0, null);
                    //释放任务
                    removeSendPicTask();
                    if (responseBody != null) {
                        LogUtil.d("NativeChatSendPic", "sendPicToPicClound_onFailure_" + new String(responseBody));
                    }
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // Example: 512 of 2048 bytes gives 25.0. A zero totalSize gives Infinity,
                    // which casts to Integer.MAX_VALUE and is dropped by the range check, or NaN,
                    // which casts to 0.
                    double progress = bytesWritten * 1.0 / totalSize * 100;

                    int progress_int = (int) progress;
                    if ((progress_int < 0 || progress_int > 100)) return;
                    // 100 is held at 99, so only the success path reports completion.
                    if (progress_int == 100) {
                        progress_int = 99;
                    }
                    // A repeated percentage is skipped, so the same whole percent is never posted
                    // twice in a row.
                    if (lastProgress == progress_int) {
                        return;
                    }
                    lastProgress = progress_int;
                    //更新进度消息
                    EventBus.getDefault().post(new ImNativeContract.UpdatePicPercentEvent(msgId, progress_int));
                    notifyChatPage("notify_csim_update_pic_percent", msgId, progress_int, null);
                    LogUtil.d("ImNativeManagerImpl", "uploadFile_onProgress_" + progress_int);
                }


                @Override
                public void onRetry(int retryNo) {
                    super.onRetry(retryNo);
                    LogUtil.d("ImNativeManagerImpl", "uploadFile_onRetry_" + retryNo);
                }

            });

        } catch (Exception e) {
            // An exception thrown while starting the upload is handled like a failed response.
            uploadFail(msgId);
        }
    }

    /**
     * 上传失败
     */
    private void uploadFail(long msgId) {
        //发送上传失败的事件
        EventBus.getDefault().post(new ImNativeContract.SendPicToPicCloudFailedEvent(msgId));
        notifyChatPage("notify_csim_send_pic_fail", msgId, 0, null);
        //取消任务
        removeSendPicTask();
        // Releases this task before trying the next index; if every queued entry has already been
        // launched, launchSendPicTask finds no index left and starts nothing.
        launchSendPicTask();
    }

    @Override
    public void launchSendPicTask() {

        // A zero count means the queue was reset, so there is no entry to launch.
        if (mTaskCount == 0) return;
        if (CheckUtil.isNotEmpty(mPathes)) {
            if (++mCurrentTaskId < mPathes.size()) {
                String picPath = mPathes.get(mCurrentTaskId).getThumbnail().replaceAll("file://", "");
                sendPicToPicClound(mPathes.get(mCurrentTaskId).getMessageId(), picPath);
            } else {
                // Past the end: undo the increment so the index stays on the last launched entry.
                mCurrentTaskId--;
            }

            LogUtil.d("ImNativeManagerImpl", "sendPicToPicClound_taskcount_" + mTaskCount + "_currenttaskid_" + mCurrentTaskId);
        }
    }


    public void removeSendPicTask() {
        // Called once per finished upload; the queue is cleared only when every counted task has
        // finished, which keeps indices stable while other uploads are still running.
        mTaskCount--;
        if (mTaskCount == 0) {
            mCurrentTaskId = -1;
            mPathes.clear();
        }
        LogUtil.d("ImNativeManagerImpl", "taskcount_" + mTaskCount + "_currenttaskid_" + mCurrentTaskId);
    }


    /** The same upload results as the notifications the native chat fragment listens to (NativeChatFragment.onNotify). */
    private static void notifyChatPage(String name, long msgId, int percent, String picUrls) {
        Bundle bundle = new Bundle();
        bundle.putLong("msgId", msgId);
        bundle.putInt("percent", percent);
        bundle.putString("picUrls", picUrls);
        FrameworkFacade.getInstance().getEnvironment().sendNotification(name, bundle);
    }
}
