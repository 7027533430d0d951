package com.gallafen.mall.goods.detail.bean;

/**
 * The old goods detail answer, parsed by GoodsDetailHttpHandler. Its parts are typed by the lists
 * the detail and list views show: guarantee tags, pictures and extra info rows.
 */
public class GoodsDetail {

    /** One guarantee tag of the goods. */
    public static class GuaranteeListBean {
    }

    /** One picture of the goods. */
    public static class ImageListBean {
    }

    /** One extra info row of the goods. */
    public static class ExtInfoListBean {
    }
}
