/* Stand-in for vivo's push SDK (not served): the listener of a push switch call (state 0 is success). */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
