/*
 * Holds a target class name, a Bundle of parameters and an untyped listener, the unit that
 * LinksInterceptor.Chain returns from action and takes in proceed. Setters return this so changes
 * chain; nothing is validated, so any field may be null.
 */
package com.r2.diablo.base.links;

import android.os.Bundle;

public class LinksPostcard {

    public String targetClassName;

    public Bundle param;

    /**
     * Typed Object, so callers must cast it to the type they expect.
     */
    public Object listener;

    public LinksPostcard(String targetClassName, Bundle param, Object listener) {
        this.targetClassName = targetClassName;
        this.param = param;
        this.listener = listener;
    }

    public Object getListener() {
        return listener;
    }

    public Bundle getParam() {
        return param;
    }

    public String getTargetClassName() {
        return targetClassName;
    }

    public LinksPostcard setListener(Object listener) {
        this.listener = listener;
        return this;
    }

    public LinksPostcard setParam(Bundle param) {
        this.param = param;
        return this;
    }

    public LinksPostcard setTargetClassName(String targetClassName) {
        this.targetClassName = targetClassName;
        return this;
    }
}
