package com.gallafen.library.uikit.recyclerview.adapter.base.entity;

/** A list item that says which of the adapter's item types it is. */
public interface MultiItemEntity {
    int getItemType();
}
