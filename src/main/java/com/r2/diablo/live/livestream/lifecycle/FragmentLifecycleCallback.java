package com.r2.diablo.live.livestream.lifecycle;

import androidx.fragment.app.FragmentManager;

/**
 * 监听activity中 fragment 生命周期
 */
public class FragmentLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {
}
