package com.gallafen.library.ralvitix;

import java.util.Collection;
import java.util.Map;

/**
 * Storage for pending log lines. Each line is grouped by a logSum batch key and a priority from
 * StatPriority.
 */
public interface IRalviTixPersist {

    public void close();

    /**
     * 加密方式
     */
    public byte[] encrypt(byte[] log);

    /**
     * 解密方式
     */
    public byte[] decrypt(byte[] log);

    /**
     * 批量插入
     */
    public void add(long logSum, int priority, Collection<String> contents);

    /**
     * 删除 batch
     */
    public int remove(long logSum);

    /**
     * 删除多条数据
     */
    public int remove(Collection<Integer> logSums);

    /**
     * 获取数量
     */
    public int getCount();

    /**
     * 限制 存储 log 的数量
     */
    public int limitSize(int size);

    /**
     * 批量获取
     * @return 返回该 batch
     */
    public Map<Integer, String> fetch(long logSum, int priority);

    /**
     * 批量获取
     * @return 返回该 batch
     */
    public Map<Integer, String> fetch(long logSum, int priority, int count);


    /**
     * Single-line counterpart of the batch add above.
     */
    public void add(long logSum, int priority, String content);
}
