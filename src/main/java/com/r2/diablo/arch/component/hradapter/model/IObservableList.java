package com.r2.diablo.arch.component.hradapter.model;

import java.util.List;

/**
 * A list that also accepts observers to be told about changes to its contents.
 */
public interface IObservableList<D> extends List<D> {
    void registerObserver(ListDataObserver observer);
}
