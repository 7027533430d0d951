/*
 * Plain holder for one stored record: its id, raw bytes, the priority it was saved with and its
 * insert time, plus two optional extension fields.
 */
package com.gallafen.library.ralvitix;

public class StatInfo {
    public int _id;
    public byte[] data;
    public int priority; // 保存时的 优先级
    public long insertTime;// 插入的时间

    // 扩展字段
    public String extend2;
    public int extend1;

    public StatInfo(int _id, byte[] data, int priority, long insertTime) {
        super();
        this._id = _id;
        this.data = data;
        this.priority = priority;
        this.insertTime = insertTime;
    }

    /**
     * Chains to the four-argument constructor, then sets both extension fields.
     */
    public StatInfo(int _id, byte[] data, int priority, long insertTime,int extend1, String extend2) {
        this(_id, data, priority, insertTime);
        this.extend1 = extend1;
        this.extend2 = extend2;
    }

}
