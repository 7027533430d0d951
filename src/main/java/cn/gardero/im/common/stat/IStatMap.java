/*
 * Declares a single method that returns a string-to-string map for statistics.
 */
package cn.gardero.im.common.stat;

import java.util.Map;

public interface IStatMap {

    Map<String, String> buildStatMap();

}
