/* Stand-in for the maker's DX container engine (not served; kept to what callers use): packs two non-negative
 * numbers (a view type or id, and a sub-adapter index) into one and back, by the Cantor pairing. */
package com.taobao.android.dxcontainer.vlayout;

public class ViewTypeCodec {
    public static long encode(long first, long second) {
        return (first + second) * (first + second + 1) / 2 + second;
    }

    /** Writes the two numbers encode(first, second) was made of into out[0] and out[1]. */
    public static void decode(long code, long[] out) {
        long w = (long) Math.floor((Math.sqrt(8.0 * code + 1) - 1) / 2);
        long second = code - w * (w + 1) / 2;
        out[0] = w - second;
        out[1] = second;
    }
}
