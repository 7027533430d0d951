package accountlink.sdk.core.callback;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class ViewTagKeys {
    public static final int callback = com.gallafen.mall.R.id.callback;

    private ViewTagKeys() {
    }
}
