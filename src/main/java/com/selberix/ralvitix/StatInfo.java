/*
 * Pairs a record id with its raw data bytes, both held in public fields.
 */
package com.selberix.ralvitix;

public class StatInfo {
    public int _id;
    public byte[] data;

    public StatInfo(int _id, byte[] data, int type, long createTime) {
        this._id = _id;
        this.data = data;
    }

    public StatInfo(int _id, byte[] data, int type, long createTime,
            int version, String hash) {
        this(_id, data, type, createTime);
    }
}
