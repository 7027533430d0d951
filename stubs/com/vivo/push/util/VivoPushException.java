/* Stand-in for vivo's push SDK (not served): the exception its calls declare. */
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
