/*
 * An item list provider that also accepts observers of its changes.
 */
package com.r2.diablo.arch.component.hradapter.model;

public interface IObservableList<D> extends ItemListProvider<D> {
    void registerObserver(ListDataObserver observer);
}
