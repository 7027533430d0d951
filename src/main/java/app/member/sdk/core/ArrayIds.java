package app.member.sdk.core;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class ArrayIds {
    public static final int ieu_check_protocal_name = com.gallafen.mall.R.array.ieu_check_protocal_name;
    public static final int ieu_check_protocal_url = com.gallafen.mall.R.array.ieu_check_protocal_url;

    private ArrayIds() {
    }
}
