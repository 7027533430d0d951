package com.zhihu.matisse;

/** com.gallafen.mall.R.style under the binary name R$style that some files import. */
public final class R$style {
    public static final int Album_Dialog = com.gallafen.mall.R.style.Album_Dialog;

    private R$style() {
    }
}
