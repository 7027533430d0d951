/*
 * Holds two category lookup tables: display names and fully opaque ARGB colors. Both arrays hold
 * 17 entries, so an index into the names also indexes a color; keep their lengths equal when
 * adding a category.
 */
package com.gallafen.mall.common;

public interface AppContants {

    public static final String[] CategoryIds = {"帐号", "道具", "游戏币", "代充", "首充号", "首充号代充", "U点预充号",
                                                "android游戏代充", "android平台代充", "九游代金劵", "代练", "礼包", "腾讯充值",
                                                "手机话费与流量","保售号","保售号充值","代练求购"
    };

    public static final int[] CategoryColors = {0xff05b4ff, 0xffff7605, 0xffffa708, 0xff33cf75, 0xffb75bff,
                                                0xff8bcf33, 0xff33cf75, 0xff33cf75, 0xff33cf75, 0xff33cf75,
                                                0xff04c7a0, 0xfffe575c, 0xff33cf75, 0xff33cf75, 0xff33cf75,
                                                0xff33cf75, 0xff33cf75
    };
}
