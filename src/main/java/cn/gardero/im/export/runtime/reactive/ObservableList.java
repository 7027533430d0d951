package cn.gardero.im.export.runtime.reactive;

import java.util.List;

/**
 * A List that reports its changes to registered OnListChangedCallbacks.
 */
public interface ObservableList<T> extends List<T> {

    /**
     * T is the list type handed back as sender, so callbacks can read it without a cast.
     */
    abstract class OnListChangedCallback<T extends ObservableList> {

        /**
         * Called when the {@link ObservableList} has changed. After this
         * callback, do not assume that the old list instance is the same as the instance
         * that was passed to {@code sender}. All properties should be re-read from
         * {@code sender}.
         *
         * @param sender The {@link ObservableList} that has changed.
         */
        public abstract void onChanged(T sender);

        /**
         * Called when a range of items in the {@link ObservableList}
         * changes.
         *
         * @param sender        The {@link ObservableList} that has changed.
         * @param positionStart The starting index of the range that changed.
         * @param itemCount     The number of items that changed.
         */
        public abstract void onItemRangeChanged(T sender, int positionStart, int itemCount);

        /**
         * Called when a range of items in the {@link ObservableList}
         * have been inserted.
         *
         * @param sender        The {@link ObservableList} that has changed.
         * @param positionStart The starting index of the range that was inserted.
         * @param itemCount     The number of items that were inserted.
         */
        public abstract void onItemRangeInserted(T sender,
                                                 int positionStart, int itemCount);

        /**
         * Called when a range of items in the {@link ObservableList}
         * have been moved.
         *
         * @param sender       The {@link ObservableList} that has changed.
         * @param fromPosition The previous position of the items that were moved.
         * @param toPosition   The new position of the items that were moved.
         * @param itemCount    The number of items that were moved.
         */
        public abstract void onItemRangeMoved(T sender, int fromPosition, int toPosition,
                                              int itemCount);

        /**
         * Called when a range of items in the {@link ObservableList}
         * have been removed.
         *
         * @param sender        The {@link ObservableList} that has changed.
         * @param positionStart The starting index of the range that was removed.
         * @param itemCount     The number of items that were removed.
         */
        public abstract void onItemRangeRemoved(T sender,
                                                int positionStart,
                                                int itemCount);
    }

    /**
     * Typed against the list type, so the sender arrives as that type.
     */
    void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback);

    void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback);
}
