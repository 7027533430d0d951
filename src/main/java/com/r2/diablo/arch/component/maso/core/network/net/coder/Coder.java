/*
 * Base class for payload coders. Subclasses supply encode, decode and a leading tag, and isEncoded
 * reports whether a buffer starts with that tag. The enums name the compression and crypt options
 * that requests and responses carry.
 */
package com.r2.diablo.arch.component.maso.core.network.net.coder;

public abstract class Coder {

    public enum CryptType {
        NONE,
        M9V5,
        M9V12,
        WSG,
        ADAT,
    }

    public enum CompressType {
        NONE,
        GZIP
    }

    public boolean isEncoded(byte[] src) {
        if (src == null) {
            return false;
        }
        byte[] tag = getTag();
        if (tag == null) {
            return false;
        }
        int  len     = tag.length;
        // A null buffer or tag, or a buffer shorter than the tag, gives false; only the first
        // tag.length bytes are compared.
        if (src.length < len) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            if (src[i] != tag[i]) {
                return false;
            }
        }
        return true;
    }

    public abstract byte[] getTag();

    public abstract byte[] encode(byte[] src);
    public abstract byte[] decode(byte[] src);
}
