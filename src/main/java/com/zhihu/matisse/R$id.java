package com.zhihu.matisse;

/** com.gallafen.mall.R.id under the binary name R$id that some files import. */
public final class R$id {
    public static final int iv_hint = com.gallafen.mall.R.id.iv_hint;
    public static final int tag = com.gallafen.mall.R.id.tag;
    public static final int tv_hint = com.gallafen.mall.R.id.tv_hint;

    private R$id() {
    }
}
