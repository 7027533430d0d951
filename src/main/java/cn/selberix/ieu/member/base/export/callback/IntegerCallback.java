/*
 * Adapts an Integer data callback so subclasses only implement onSuccess(Integer): onData hands
 * the received value straight on, unless the static $ipChange hook claims the call and receives
 * this and the value instead.
 */
package cn.selberix.ieu.member.base.export.callback;

import androidx.annotation.Keep;

import cn.selberix.ieu.member.core.export.callback.IDataCallback;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Callback that passes the Integer result on to {@link #onSuccess(Integer)}.
 *
 */
@Keep
public abstract class IntegerCallback implements IDataCallback<Integer> {

    public static transient IpChange $ipChange;

    @Override
    public void onData(Integer data) {

        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2076440682")) {
            ipChange.ipc$dispatch("-2076440682", new Object[]{this, data});
        } else {
            // The boxed value is passed unchanged, so null reaches onSuccess as null and
            // implementations must not unbox it blindly.
            onSuccess(data);
        }
    }

    public abstract void onSuccess(Integer value);
}
