package com.zhihu.matisse;

/** com.gallafen.mall.R.layout under the binary name R$layout that some files import. */
public final class R$layout {
    public static final int album_dialog_hint = com.gallafen.mall.R.layout.album_dialog_hint;

    private R$layout() {
    }
}
