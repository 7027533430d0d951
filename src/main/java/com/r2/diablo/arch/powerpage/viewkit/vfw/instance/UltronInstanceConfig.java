/*
 * Holds the settings for one instance as public fields, with getters and setters. The fields can
 * also be written directly. Every method first asks AndroidInstantRuntime.support whether the
 * static $ipChange hook takes the call for that method's id string. When it does, the arguments go
 * to ipc$dispatch with this first, and the hook's result is returned instead of running the body.
 * The setters that return the config can be chained, while setLoaded, setLabel and setReversed
 * return nothing. No method checks or clamps a value, so a getter returns exactly what was last
 * written, by setter or by direct assignment.
 */
package com.r2.diablo.arch.powerpage.viewkit.vfw.instance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.r2.diablo.arch.powerpage.viewkit.vfw.data.DataSource;
import com.r2.diablo.arch.powerpage.viewkit.vfw.listener.InstanceListener;

public class UltronInstanceConfig {
    /**
     * Static and transient, so one hook is shared by every config and is left out of Java
     * serialization; each method consults it before its own body.
     */
    public transient static IpChange $ipChange;


    /**
     * Only held in exposureStrategy and read through getExposureStrategy; there is no setter, so
     * it is chosen by assigning the field directly.
     */
    public enum ExposureStrategy {
        /**
         * 默认
         */
        EXPOSURE_DEAFULT,
        /**
         * 仅仅曝光一次
         */
        EXPOSURE_ONCE
    }

    public String name;
    public DataSource dataSource;
    public boolean reversed;
    public boolean hidden;
    public int priority;
    @Nullable
    public String label;
    /**
     * Starts true, so a config counts as cacheable until setCacheable(false) or a direct write
     * clears it.
     */
    public boolean cacheable = true;
    /**
     * Starts at 1001 unless overwritten; in this class it is only returned by getRequestCode.
     */
    public int requestCode = 1001;
    public boolean pending = false;
    /**
     * Both position and maxCount start at 0 and are only readable through their getters; neither
     * has a setter here.
     */
    public int position = 0;
    public int maxCount = 0;
    /**
     * 曝光策略
     */
    public ExposureStrategy exposureStrategy;
    /**
     * Kept apart from exposureStrategy: setting one leaves the other unchanged, so callers reading
     * either see only what was written to it.
     */
    public boolean exposeOnce = false;
    /**
     * Unlike most flags here it has both a getter and a setter, but setLoaded returns void and
     * cannot be chained.
     */
    public boolean loaded;
    public InstanceListener listener;
    public boolean scrollable;
    public String key;
    public boolean visible;
    public boolean enabled;
    public boolean once;

    @Nullable
    public DataSource getDataSource() {
        // When the hook claims this id, its Object result is cast to DataSource; a hook returning
        // any other type would throw ClassCastException here.
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "965299173")) {
            return (DataSource) UltronInstanceConfig.$ipChange.ipc$dispatch("965299173", new Object[]{this});
        }
        return dataSource;
    }

    public String getName() {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "-800912760")) {
            return (String) UltronInstanceConfig.$ipChange.ipc$dispatch("-800912760", new Object[]{this});
        }
        return name;
    }

    public int getPosition() {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "1186227473")) {
            // The hook returns an Object, so the result is cast to Integer and unboxed; a null
            // from the hook would throw NullPointerException on unboxing.
            return (Integer) UltronInstanceConfig.$ipChange.ipc$dispatch("1186227473", new Object[]{this});
        }
        return position;
    }

    public boolean isPending() {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "1857487277")) {
            // Same unboxing as the int getters, via booleanValue; a null result from the hook
            // would throw NullPointerException.
            return ((Boolean) UltronInstanceConfig.$ipChange.ipc$dispatch("1857487277", new Object[]{this})).booleanValue();
        }
        return pending;
    }

    public boolean isLoaded() {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "717681580")) {
            return ((Boolean) UltronInstanceConfig.$ipChange.ipc$dispatch("717681580", new Object[]{this})).booleanValue();
        }
        return loaded;
    }

    public boolean isScrollable() {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "-2007095054")) {
            return ((Boolean) UltronInstanceConfig.$ipChange.ipc$dispatch("-2007095054", new Object[]{this})).booleanValue();
        }
        return scrollable;
    }

    public boolean isVisible() {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "841371650")) {
            return ((Boolean) UltronInstanceConfig.$ipChange.ipc$dispatch("841371650", new Object[]{this})).booleanValue();
        }
        return visible;
    }

    public boolean isEnabled() {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "1433953734")) {
            return ((Boolean) UltronInstanceConfig.$ipChange.ipc$dispatch("1433953734", new Object[]{this})).booleanValue();
        }
        return enabled;
    }

    public boolean isCacheable() {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "1710403938")) {
            return ((Boolean) UltronInstanceConfig.$ipChange.ipc$dispatch("1710403938", new Object[]{this})).booleanValue();
        }
        return cacheable;
    }

    public boolean isOnce() {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "942017035")) {
            return ((Boolean) UltronInstanceConfig.$ipChange.ipc$dispatch("942017035", new Object[]{this})).booleanValue();
        }
        return once;
    }

    public UltronInstanceConfig setName(String name) {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "1746853501")) {
            // The argument travels in the Object array after this, and the hook's result stands in
            // for the returned config in a chain such as setName("a").setCacheable(false).
            return (UltronInstanceConfig) UltronInstanceConfig.$ipChange.ipc$dispatch("1746853501", new Object[]{this, name});
        }

        this.name = name;
        return this;
    }

    public UltronInstanceConfig setCacheable(boolean cacheable) {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "1872842037")) {
            // Boolean.valueOf boxes the primitive so it can sit in the Object array handed to the
            // hook.
            return (UltronInstanceConfig) UltronInstanceConfig.$ipChange.ipc$dispatch("1872842037", new Object[]{this, Boolean.valueOf(cacheable)});
        }

        this.cacheable = cacheable;
        return this;
    }

    @NonNull
    public String getLabel() {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "1132397989")) {
            return (String) UltronInstanceConfig.$ipChange.ipc$dispatch("1132397989", new Object[]{this});
        }
        // Null is mapped to the empty string so this @NonNull getter never returns null:
        // setLabel(null) followed by getLabel() yields "".
        return label == null ? "" : label;
    }

    public int getPriority() {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "-1342258683")) {
            return (Integer) UltronInstanceConfig.$ipChange.ipc$dispatch("-1342258683", new Object[]{this});
        }
        return priority;
    }

    public UltronInstanceConfig setExposeOnce(boolean exposeOnce) {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "-642725716")) {
            return (UltronInstanceConfig) UltronInstanceConfig.$ipChange.ipc$dispatch("-642725716", new Object[]{this, Boolean.valueOf(exposeOnce)});
        }

        this.exposeOnce = exposeOnce;
        return this;
    }

    public int getMaxCount() {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "-1548476525")) {
            return (Integer) UltronInstanceConfig.$ipChange.ipc$dispatch("-1548476525", new Object[]{this});
        }

        return maxCount;
    }

    public boolean isReversed() {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "-1253598949")) {
            return ((Boolean) UltronInstanceConfig.$ipChange.ipc$dispatch("-1253598949", new Object[]{this})).booleanValue();
        }
        return reversed;
    }

    public boolean isExposeOnce() {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "1832149881")) {
            return ((Boolean) UltronInstanceConfig.$ipChange.ipc$dispatch("1832149881", new Object[]{this})).booleanValue();
        }
        return exposeOnce;
    }

    public void setLoaded(boolean loaded) {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "1846294420")) {
            UltronInstanceConfig.$ipChange.ipc$dispatch("1846294420", new Object[]{this, Boolean.valueOf(loaded)});
            // Returning right after the dispatch skips the field write, so the hook fully replaces
            // the setter's body rather than adding to it.
            return;
        }

        this.loaded = loaded;
    }

    public InstanceListener getListener() {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "-1307941716")) {
            return (InstanceListener) UltronInstanceConfig.$ipChange.ipc$dispatch("-1307941716", new Object[]{this});
        }
        return listener;
    }

    public boolean isHidden() {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "166971422")) {
            return ((Boolean) UltronInstanceConfig.$ipChange.ipc$dispatch("166971422", new Object[]{this})).booleanValue();
        }
        return hidden;
    }

    public int getRequestCode() {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "1065190239")) {
            return (Integer) UltronInstanceConfig.$ipChange.ipc$dispatch("1065190239", new Object[]{this});
        }
        return requestCode;
    }

    public ExposureStrategy getExposureStrategy() {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "-114138152")) {
            return (ExposureStrategy) UltronInstanceConfig.$ipChange.ipc$dispatch("-114138152", new Object[]{this});
        }
        // No default is assigned, so this is null until the field is set directly.
        return exposureStrategy;
    }

    public void setLabel(@Nullable String label) {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "-871654287")) {
            UltronInstanceConfig.$ipChange.ipc$dispatch("-871654287", new Object[]{this, label});
            return;
        }
        // Null is accepted and stored as is; only getLabel turns it into "".
        this.label = label;
    }

    public String getKey() {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "-1264080276")) {
            return (String) UltronInstanceConfig.$ipChange.ipc$dispatch("-1264080276", new Object[]{this});
        }
        return key;
    }

    public void setReversed(boolean reversed) {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "1086627893")) {
            UltronInstanceConfig.$ipChange.ipc$dispatch("1086627893", new Object[]{this, Boolean.valueOf(reversed)});
            return;
        }
        this.reversed = reversed;
    }

    @Deprecated
    public UltronInstanceConfig setPriority(int priority) {
        if (AndroidInstantRuntime.support(UltronInstanceConfig.$ipChange, "631006753")) {
            return (UltronInstanceConfig) UltronInstanceConfig.$ipChange.ipc$dispatch("631006753", new Object[]{this, Integer.valueOf(priority)});
        }
        return this;
    }
}
