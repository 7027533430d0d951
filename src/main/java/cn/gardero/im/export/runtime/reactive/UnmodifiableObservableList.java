/*
 * Passes an ObservableList to UnmodifiableRandomAccessList and forwards callback registration and
 * removal to the inherited list field, cast back to ObservableList. Callbacks registered through
 * this wrapper therefore receive the notifications of the underlying list.
 */
package cn.gardero.im.export.runtime.reactive;

import cn.gardero.im.export.runtime.unmodifiable.UnmodifiableRandomAccessList;

public class UnmodifiableObservableList<E> extends UnmodifiableRandomAccessList<E> implements ObservableList<E> {
    public UnmodifiableObservableList(ObservableList<? extends E> list) {
        super(list);
    }

    /**
     * The cast is unchecked and relies on the inherited field holding the ObservableList given to
     * the constructor.
     */
    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<E>> callback) {
        ((ObservableList<E>) list).addOnListChangedCallback(callback);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<E>> callback) {
        ((ObservableList<E>) list).removeOnListChangedCallback(callback);
    }
}
