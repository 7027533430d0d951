package member.sdk.resource.layout;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class R {
    public static final int activity_member_web = com.gallafen.mall.R.layout.activity_member_web;

    private R() {
    }
}
