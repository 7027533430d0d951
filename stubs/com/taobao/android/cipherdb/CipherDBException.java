/* Stand-in for the maker's encrypted database library (not served): the error its native calls raise. */
package com.taobao.android.cipherdb;

public class CipherDBException extends Exception {
    public CipherDBException(String message) {
        super(message);
    }
}
