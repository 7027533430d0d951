package cn.gardero.im.search;

public final class R {

    public static final class raw {

        public static final int environment = 2131755010;
        public static final int im_host_config = 2131755012;

    }
}
