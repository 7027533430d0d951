/* Stand-in for the maker's login SDK (not served): a listener of the SDK's event bus; thread model 0 is called on the sending thread, any other on the
 * main thread. */
package com.ali.user.mobile.eventbus;

public interface EventListener {
    void onEvent(Event event);

    int getThreadModel();
}
