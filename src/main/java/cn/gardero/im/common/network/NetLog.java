/*
 * Forwards network-layer log calls to IMLog under the single tag "NetLog", shifting the lower
 * levels down by one. Both v and d go to verbose, and i goes to debug. w and e keep their level,
 * and f goes to error. The Object overloads convert the message with String.valueOf, so a null
 * message is logged as "null".
 */
package cn.gardero.im.common.network;

import cn.gardero.im.common.log.IMLog;

import g.b.a.i.a_2;

public class NetLog implements a_2.a_3 {
    public static final String TAG = "NetLog";

    public boolean isValid() {
        return false;
    }

    @Override
    public void v(final String s, final Object... objects) {
        IMLog.v(TAG, s, objects);
    }

    public void d(final Object s, final Object... objects) {
        IMLog.v(TAG, String.valueOf(s), objects);
    }

    @Override
    public void d(final String s, final Object... objects) {
        IMLog.v(TAG, s, objects);
    }

    public void i(final Object s, final Object... objects) {
        IMLog.d(TAG, String.valueOf(s), objects);
    }

    @Override
    public void i(final String s, final Object... objects) {
        IMLog.d(TAG, s, objects);
    }

    @Override
    public void w(final Object s, final Object... objects) {
        IMLog.w(TAG, String.valueOf(s), objects);
    }

    @Override
    public void w(final String s, final Object... objects) {
        IMLog.w(TAG, s, objects);
    }

    @Override
    public void e(final Object s, final Object... objects) {
        IMLog.e(TAG, String.valueOf(s), objects);
    }

    @Override
    public void e(final String s, final Object... objects) {
        IMLog.e(TAG, s, objects);
    }

    public void f(final String s, final Object... objects) {
        IMLog.e(TAG, s, objects);
    }
}
