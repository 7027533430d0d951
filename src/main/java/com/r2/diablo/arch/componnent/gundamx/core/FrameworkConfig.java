/*
 * Holds framework-wide settings, filled in through the nested Builder and read afterwards through
 * getters. The fields have no setters, so a built config does not change. FragmentCenter reads the
 * global animation default and the default host activity from it.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import android.graphics.Color;

public class FrameworkConfig {

    private boolean isDebug;

    private boolean openStackDebugTool;

    /**
     * Default for fragments started without an explicit "extra_ba_anim" value.
     */
    private boolean openGlobalAnim;

    private boolean hideDeepFragment;

    /**
     * Used when a fragment must be shown, there is no usable current BaseActivity, and the
     * fragment names no host of its own; if it is null in that case, the start throws.
     */
    private Class<? extends BaseActivity> defaultHostActivity;

    private EnvironmentInterceptor environmentInterceptor;
    /**
     * Defaults to 0 through the public constructor, but to opaque white through the Builder.
     */
    private int defaultBackgroundColor;


    /**
     * Leaves every flag false, both references null and the background color 0.
     */
    public FrameworkConfig() {
    }

    private FrameworkConfig(Builder builder) {
        IExceptionHandler exceptionHandler = builder.exceptionHandler;
        this.isDebug = builder.isDebug;
        this.openStackDebugTool = builder.openStackDebugTool;
        this.openGlobalAnim = builder.openGlobalAnim;
        this.hideDeepFragment = builder.hideDeepFragment;
        this.defaultHostActivity = builder.defaultHostActivity;
        this.environmentInterceptor = builder.environmentInterceptor;
        this.defaultBackgroundColor = builder.defaultBackgroundColor;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isOpenStackDebugTool() {
        return openStackDebugTool;
    }

    public boolean isOpenGlobalAnim() {
        return openGlobalAnim;
    }

    public boolean isHideDeepFragment() {
        return hideDeepFragment;
    }


    public Class<? extends BaseActivity> getDefaultHostActivity() {
        return defaultHostActivity;
    }

    public EnvironmentInterceptor getEnvironmentInterceptor() {
        return environmentInterceptor;
    }

    public int getDefaultBackgroundColor() {
        return defaultBackgroundColor;
    }

    /**
     * Each setter returns the builder itself so calls can be chained; build copies the current
     * values into a new config, so later builder changes do not affect it.
     */
    public static final class Builder {
        private IExceptionHandler exceptionHandler;
        private boolean isDebug;
        private boolean openStackDebugTool;
        private boolean openGlobalAnim;
        private boolean hideDeepFragment;
        private Class<? extends BaseActivity> defaultHostActivity;
        private EnvironmentInterceptor environmentInterceptor;
        /**
         * Parses to the int 0xFFFFFFFF, which is -1 when read as a signed int.
         */
        private int defaultBackgroundColor = Color.parseColor("#FFFFFF");

        public Builder() {
        }

        public Builder setExceptionHandler(IExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public Builder setIsDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setOpenStackDebugTool(boolean openStackDebugTool) {
            this.openStackDebugTool = openStackDebugTool;
            return this;
        }

        public Builder setOpenGlobalAnim(boolean openGlobalAnim) {
            this.openGlobalAnim = openGlobalAnim;
            return this;
        }

        public Builder setHideDeepFragment(boolean hideDeepFragment) {
            this.hideDeepFragment = hideDeepFragment;
            return this;
        }


        public Builder setDefaultHostActivity(Class<? extends BaseActivity> defaultHostActivity) {
            this.defaultHostActivity = defaultHostActivity;
            return this;
        }

        public FrameworkConfig build() {
            return new FrameworkConfig(this);
        }
    }
}
