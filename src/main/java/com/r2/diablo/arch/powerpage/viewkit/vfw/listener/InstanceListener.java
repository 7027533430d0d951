package com.r2.diablo.arch.powerpage.viewkit.vfw.listener;

/** Hears an Ultron instance's events. */
public interface InstanceListener {
}
