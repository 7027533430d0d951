/* Stand-in for the maker's ACCS push channel SDK (not served): the exception its calls declare. */
package com.taobao.accs;

public class AccsException extends Exception {
    public AccsException(String message) {
        super(message);
    }
}
