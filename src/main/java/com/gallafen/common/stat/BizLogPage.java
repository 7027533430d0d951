/*
 * Lets a page give its name and the bundle withSpm reads spm values from.
 */
package com.gallafen.common.stat;

import com.r2.diablo.arch.componnent.gundamx.core.BundleWrapper;

public interface BizLogPage {
    String getBizLogPageName();

    BundleWrapper getBizLogPageBundleWrapper();
}
