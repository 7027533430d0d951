/*
 * Unchecked exception, a NullPointerException subtype, that only carries a message.
 */
package com.gallafen.library.uikit.recyclerview.adapter.base.util;

public class ItemProviderException  extends NullPointerException {
    public ItemProviderException(String msg) {
        super(msg);
    }
}
