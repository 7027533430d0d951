package com.gallafen.mall.ui.publish.graphics.view;

/**
 * The product-id label in front of a product's title in the product lists.
 */
public class PidSpan extends TagLabelSpan {
    public PidSpan() {
        super(0xFF0FA8FA);
    }
}
