/* Stand-in for the live SDK (taolive, not served): a part of the live room UI that follows the room's lifecycle. */
package com.taobao.taolive.sdk.ui.component;

public interface IComponent {
    void onCreate();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
