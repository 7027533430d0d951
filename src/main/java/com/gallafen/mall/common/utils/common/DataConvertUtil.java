package com.gallafen.mall.common.utils.common;

/**
 * Numbers to and from the bytes of the IM packet head, highest byte first (the head puts the
 * protocol version in the highest byte of its third field).
 */
public class DataConvertUtil {

    public static byte[] short2Byte(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static short byte2Short(byte[] bytes) {
        return (short) (((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff));
    }

    public static byte[] int2Byte(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static int byte2Int(byte[] bytes) {
        return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }

    /** The forms the native chat service (app.im.chat.ChatService) calls. */
    public static byte[] toBytes(short value) {
        return short2Byte(value);
    }

    public static byte[] toBytes(int value) {
        return int2Byte(value);
    }

    public static short toShort(byte[] bytes) {
        return byte2Short(bytes);
    }

    public static int toInt(byte[] bytes) {
        return byte2Int(bytes);
    }
}
