/*
 * Source-retained annotation holding the offline and real-time API kind names.
 */
package cn.gardero.im.common.stat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ApiType {
    String OFFLINE = "offline";
    String REAL_TIME = "real_time";
}
