package com.gallafen.mall.common;

import android.text.TextUtils;

import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.cache.ICacheCallback;
import com.gallafen.mall.common.enums.YesNoEnum;
import com.gallafen.mall.login.util.LoginUtil;
import com.gallafen.mall.push.bean.MessageDto;
import com.gallafen.commonlibrary.cookie.CookieDbUtil;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;

/**
 * Runs database reads as background jobs; callbacks fire on the job's thread, not on the caller's.
 */
public class DBHandler {
    /**
     * dbName is not used on this path; the table comes from clazz alone.
     */
    public static <T> void getAll(final Class<T> clazz, final String dbName, final String orderBy, final ICacheCallback callback) {
        // Params(1000) sets the job's priority in the IO job queue.
        JymApplication.getInstance().getJobQueue().addJobInBackground(new Job(new Params(1000)) {
            @Override
            public void onAdded() {

            }

            @Override
            public void onRun() throws Throwable {
                // A null or empty orderBy both fall back to the unordered query.
                if (TextUtils.isEmpty(orderBy)) {
                    callback.onResult(JymDbTableUtil.getAll(clazz));
                } else {
                    callback.onResult(JymDbTableUtil.getAllOrderBy(clazz, orderBy));
                }
            }

            @Override
            protected void onCancel(int cancelReason, Throwable throwable) {

            }

            // No retry: if onRun throws, the job ends and callback.onResult is never called, so
            // callers get no result on failure.
            @Override
            protected com.birbit.android.jobqueue.RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
                return com.birbit.android.jobqueue.RetryConstraint.CANCEL;
            }
        });
    }

    public static <T> void select(final Class<T> clazz,final String dbName, final String strWhere, final String[] args, final ICacheCallback callback) {
        JymApplication.getInstance().getJobQueue().addJobInBackground(new Job(new Params(1000)) {
            @Override
            public void onAdded() {

            }

            @Override
            public void onRun() throws Throwable {
                callback.onResult(JymDbTableUtil.select(clazz, JymDbTableUtil.getFinalDb(dbName), strWhere, args));
            }

            @Override
            protected void onCancel(int cancelReason, Throwable throwable) {

            }

            @Override
            protected com.birbit.android.jobqueue.RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
                return com.birbit.android.jobqueue.RetryConstraint.CANCEL;
            }
        });
    }

    // 返回所有未读消息
    public static <T> void getAllUnReadMsg(ICacheCallback callback) {
        Class<MessageDto> messageClass = MessageDto.class;
        final String uid = LoginUtil.getLoginUid(JymApplication.jymApplication);
        // Six "?" placeholders; args must list values in the same order: four msgType values, then
        // isRead, then uid.
        String strWhere = "(msgType=? or msgType=? or msgType=? or msgType=?)" + " and " + " isRead=?" + " and " + "uid=?;";
        String[] args = new String[]{
                "1", "2", "3", "4","" + YesNoEnum.NO.getCode(),uid
        };
        DBHandler.select(messageClass, CookieDbUtil.dbName_data, strWhere, args, callback);
    }
}
