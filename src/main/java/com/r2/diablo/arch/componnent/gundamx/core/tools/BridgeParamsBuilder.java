package com.r2.diablo.arch.componnent.gundamx.core.tools;

/** A {@link BundleBuilder} under the name its callers use. */
public class BridgeParamsBuilder extends BundleBuilder {
}
