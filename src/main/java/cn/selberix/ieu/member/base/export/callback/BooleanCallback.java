/*
 * Turns a Boolean data callback into a plain success signal: onData ignores the value, so true,
 * false and null all end in onSuccess(), unless the static $ipChange hook takes over the call.
 */
package cn.selberix.ieu.member.base.export.callback;

import androidx.annotation.Keep;

import cn.selberix.ieu.member.core.export.callback.IDataCallback;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Callback that ignores the Boolean result and reports success.
 *
 */
@Keep
public abstract class BooleanCallback implements IDataCallback<Boolean> {

    /**
     * Shared by every instance: when set and support() accepts a method's key, that method's body
     * is skipped and the call goes to this object instead.
     */
    public static transient IpChange $ipChange;

    @Override
    public void onData(Boolean data) {

        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "847593026")) {
            ipChange.ipc$dispatch("847593026", new Object[]{this, data});
        } else {
            onSuccess();
        }
    }

    public abstract void onSuccess();
}
