package com.r2.diablo.arch.componnent.gundamx.core;

import android.os.Bundle;

/**
 * Told by BaseFragment.notifyArgumentChanged when a fragment's arguments change.
 */
public interface BundleArgumentListener {

    void onArgumentChanged(Bundle bundle);
}
