package i.o.j.y;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class RawRes {
    public static final int default_main2_data = com.gallafen.mall.R.raw.default_main2_data;

    private RawRes() {
    }
}
