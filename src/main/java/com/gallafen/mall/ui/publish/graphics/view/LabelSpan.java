package com.gallafen.mall.ui.publish.graphics.view;

/**
 * The "product" label at the start of a linked product's name.
 */
public class LabelSpan extends TagLabelSpan {
    public LabelSpan() {
        super(0xFFFF6A00);
    }
}
