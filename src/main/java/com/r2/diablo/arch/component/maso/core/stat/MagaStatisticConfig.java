package com.r2.diablo.arch.component.maso.core.stat;

/** Given to the SDK config to turn the network request statistics on (see StatHelper.configure). */
public class MagaStatisticConfig {
}
