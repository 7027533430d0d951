/* Stand-in for the LinkedIn mobile SDK (never published): the error of a LinkedIn authorisation. */
package com.linkedin.platform.errors;

public class LIAuthError {
    private final String message;

    public LIAuthError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
