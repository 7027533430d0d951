package com.r2.diablo.arch.powerpage.viewkit.vfw.callback;

/** What a component's view holder reports back to the view kit. */
public interface ComponentHolderCallback {
}
