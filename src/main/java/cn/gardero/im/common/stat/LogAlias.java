/*
 * Alias constants; LogStat only uploads "stat" on going to background, and BizLogReport uses
 * "tech" to pick its tech APIs.
 */
package cn.gardero.im.common.stat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LogAlias {
    String STAT = "stat"; // 行为统计
    String TECH = "tech"; // 技术统计
}
