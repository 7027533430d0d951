package lib.ui.kit.common;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class Layout {
    public static final int uik_md_listitem = com.gallafen.mall.R.layout.uik_md_listitem;
    public static final int uik_md_listitem_multichoice = com.gallafen.mall.R.layout.uik_md_listitem_multichoice;
    public static final int uik_md_listitem_singlechoice = com.gallafen.mall.R.layout.uik_md_listitem_singlechoice;

    private Layout() {
    }
}
