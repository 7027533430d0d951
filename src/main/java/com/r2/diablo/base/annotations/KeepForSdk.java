package com.r2.diablo.base.annotations;

import java.lang.annotation.Documented;

/**
 * Marks SDK-internal API that code shrinking must keep.
 */
@Documented
public @interface KeepForSdk {
}
