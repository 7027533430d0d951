/* Stand-in for the real-person verification SDK (the maker's, not served): told when a verification ends.
 * Callers override one of the two onFinish forms; the detail form hands on to the code/message form. */
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public void onFinish(RPResult result, RPDetail detail) {
        onFinish(result, detail.getCode(), detail.getMsg());
    }

    public void onFinish(RPResult result, String code, String msg) {
    }
}
