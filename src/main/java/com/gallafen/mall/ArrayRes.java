package com.gallafen.mall;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class ArrayRes {
    public static final int more_fragment_item_titlt = com.gallafen.mall.R.array.more_fragment_item_titlt;

    private ArrayRes() {
    }
}
