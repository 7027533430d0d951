package com.selberix.ralvitix;

import java.util.Collection;
import java.util.Map;

public interface IRalviTixPersist {
    /**
     *
     * @param limit 存储日志条目上限
     * @return 实际存储条目
     */
    int limitSize(int limit);

    /**
     *
     * @param catTime 上次上报日志时间
     * @param cat 日志类型
     * @param logs CSV格式日志记录数组
     */
    void add(long catTime, int cat, Collection<String> logs);

    /**
     * 获取小于等于当前时间的所有日志
     * @param nowTime 当前时间
     * @param fetchLimit 每次获取日志上限
     * @param cat 日志类型
     * @return Map<Integer, String> key值为记录在数据库中对应的logid，方便删除,value值为CSV格式日志记录
     */
    Map<Integer, String> fetch(long nowTime, int fetchLimit, int cat);

    /**
     * 根据记录的logid删除指定已上报的日志
     * @param ids 要删除的日志logid
     */
    int remove(Collection<Integer> ids);
    
    /**
     * 删除所有小于等于当前时间的日志
     * @param nowTime 当前时间
     */
    int remove(long nowTime);
}
