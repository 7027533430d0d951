/*
 * Adapts IDataCallback<Boolean> so subclasses implement a no-argument success hook instead of
 * onData.
 */
package cn.selberix.ieu.member.core.export.callback;

import androidx.annotation.Keep;

/**
 * Boolean 类型异步返回结果回调
 */
@Keep
public abstract class BooleanCallback implements IDataCallback<Boolean> {

    /**
     * 忽略返回值，直接回调 onSuccess
     */
    @Override
    public void onData(Boolean result) {
        // Any value passed in, true, false or null, is discarded here.
        onSuccess();
    }

    public abstract void onSuccess();
}
