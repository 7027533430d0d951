package com.r2.diablo.arch.component.hradapter.model;

import java.util.List;

/**
 * The items an adapter shows, as handed to holders and click listeners.
 */
public interface ItemListProvider<D> extends List<D> {
}
