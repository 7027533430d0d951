package com.gallafen.mall.entity.videoflow;

import com.gallafen.mall.entity.publish.ProductBean;

/**
 * Posted on the event bus when the user picked a product to link in a comment.
 */
public class SelectProductSuccessEvent {
    private final ProductBean productBean;

    public SelectProductSuccessEvent(ProductBean productBean) {
        this.productBean = productBean;
    }

    public ProductBean getProductBean() {
        return productBean;
    }
}
