package com.gallafen.mall.picture.matisse.internal.utils;

/**
 * Sizes of pictures as the picker shows and limits them.
 */
public final class PhotoMetadataUtils {
    private PhotoMetadataUtils() {
    }

    /** Bytes in megabytes (1024 x 1024), e.g. 3,145,728 gives 3.0. */
    public static float getSizeInMB(long sizeInBytes) {
        return sizeInBytes / 1024f / 1024f;
    }
}
