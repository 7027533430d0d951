/*
 * Adapts IDataCallback<Integer> by forwarding each received value unchanged to an abstract
 * onSuccess, while subclasses must still implement onError.
 */
package cn.selberix.ieu.member.core.export.callback;

import androidx.annotation.Keep;

/**
 * Integer 类型异步返回结果回调
 */
@Keep
public abstract class IntegerCallback implements IDataCallback<Integer> {

    @Override
    public void onData(Integer result) {
        onSuccess(result);
    }

    public abstract void onSuccess(Integer result);
}
