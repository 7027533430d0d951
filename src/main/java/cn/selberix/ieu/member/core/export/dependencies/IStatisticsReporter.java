package cn.selberix.ieu.member.core.export.dependencies;

import java.util.Map;

/**
 * 上报事件接口
 */
public interface IStatisticsReporter {

    /**
     * 上报某个事件
     *
     * @param logKey   事件key
     * @param pageName 事件所在页面
     * @param pvInfo   详细信息
     */
    void onStatReport(String logKey, String pageName, RecyclableMap<String, Object> pvInfo);

    /**
     * 可以重用的map，可以作为 {@link IStatisticsReporter#onStatReport(String, String, RecyclableMap)}
     * 方法中的参数。注意Map的key value类型
     *
     * @param <K> 参考 {@link Map}
     * @param <V> 参考 {@link Map}
     */
    interface RecyclableMap<K, V> extends Map<K, V> {
        /**
         * 释放
         */
        void release();
    }
}
