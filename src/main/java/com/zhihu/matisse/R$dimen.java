package com.zhihu.matisse;

/** com.gallafen.mall.R.dimen under the binary name R$dimen that some files import. */
public final class R$dimen {
    public static final int album_dialog_width = com.gallafen.mall.R.dimen.album_dialog_width;

    private R$dimen() {
    }
}
