package lib.diablo.framework.windvane.ui;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class DiabloLayoutIds {
    public static final int wv_diablo_container = com.gallafen.mall.R.layout.wv_diablo_container;
    public static final int wv_diablo_layout_empty = com.gallafen.mall.R.layout.wv_diablo_layout_empty;
    public static final int wv_diablo_layout_web_loading_view = com.gallafen.mall.R.layout.wv_diablo_layout_web_loading_view;

    private DiabloLayoutIds() {
    }
}
