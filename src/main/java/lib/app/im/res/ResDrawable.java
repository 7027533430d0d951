package lib.app.im.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class ResDrawable {
    public static final int im_icon_blacklist = com.gallafen.mall.R.drawable.im_icon_blacklist;
    public static final int im_icon_mute = com.gallafen.mall.R.drawable.im_icon_mute;

    private ResDrawable() {
    }
}
