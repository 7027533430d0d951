/* Stand-in for the LinkedIn mobile SDK (never published): the listener of a LinkedIn authorisation. */
package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIAuthError;

public interface AuthListener {
    void onAuthSuccess();

    void onAuthError(LIAuthError error);
}
