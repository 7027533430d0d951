package cn.gardero.im.core;

public final class R {

    public final static class raw {
        // 环境配置文件
        public static final int environment = 2131755010;

        public static final int im_host_config = 2131755012;
    }
}
