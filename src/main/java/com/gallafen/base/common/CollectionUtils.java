package com.gallafen.base.common;

/** The empty checks of {@link CollectionUtil}, under the name its callers use. */
public final class CollectionUtils extends CollectionUtil {

    private CollectionUtils() {
    }
}
