/*
 * Connects a RecyclerView to an exposure zone by forwarding its scroll events and its child attach
 * and detach events to an ExposeListener, with each call tagged with this zone's ExposeItem and
 * key. The constructor builds the two forwarding listeners once. attach registers them on the
 * RecyclerView and detach removes them, and the attached flag guards both so that repeated calls
 * change nothing. Builder keeps one RecyclerView and listener and makes a zone for each ExposeItem
 * it is given, with or without a key.
 */
package com.taobao.android.dinamicx.videoc.expose.impl;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.dinamicx.videoc.expose.base.ExposeItem;
import com.taobao.android.dinamicx.videoc.expose.base.ExposeZone;
import com.taobao.android.dinamicx.videoc.expose.base.ZoneFactory;

public class RecyclerViewZone<ExposeKey, ExposeData> extends ExposeZone<ExposeKey, ExposeData> {

    public final RecyclerView recyclerView;
    public final RecyclerView.OnScrollListener scrollListener;
    public final RecyclerView.OnChildAttachStateChangeListener childStateListener;
    public final ExposeItem<ExposeKey, ExposeData> exposeItem;
    public boolean attached = false;

    public RecyclerViewZone(RecyclerView recyclerView,
                            ExposeListener<ExposeKey, ExposeData> listener,
                            ExposeItem<ExposeKey, ExposeData> exposeItem) {
        // With this constructor the key is null, so every forwarded callback receives null as its
        // key.
        this(recyclerView, listener, exposeItem, null);
    }

    public RecyclerViewZone(RecyclerView recyclerView,
                            ExposeListener<ExposeKey, ExposeData> listener,
                            ExposeItem<ExposeKey, ExposeData> exposeItem,
                            String key) {
        super(key);
        this.recyclerView = recyclerView;
        this.exposeItem = exposeItem;
        // Both listeners are created once and kept in final fields, so detach removes the same
        // instances that attach added. The listener may be null, because each forwarding class
        // checks for null on every event.
        this.scrollListener = new RecyclerViewZoneScrollListener<>(listener, exposeItem, key);
        this.childStateListener = new RecyclerViewZoneChildStateListener<>(recyclerView, listener, exposeItem, key);
    }

    @Override
    public void attach() {
        // Without this guard a second attach would register both listeners again, and every scroll
        // and child event would reach the ExposeListener twice.
        if (isAttached()) {
            return;
        }
        super.attach();
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addOnChildAttachStateChangeListener(childStateListener);
        // The flag is set only after both listeners are registered. isAttached reads it, and it
        // gates both attach and detach.
        attached = true;
    }

    @Override
    public void detach() {
        // A detach on a zone that is not attached returns early, so the base detach and the
        // listener removal run only once for each attach.
        if (!isAttached()) {
            return;
        }
        super.detach();
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.removeOnChildAttachStateChangeListener(childStateListener);
        attached = false;
    }

    @NonNull
    @Override
    public ExposeItem<ExposeKey, ExposeData> getExposeItem() {
        return exposeItem;
    }

    /**
     * Passes scroll-state changes and scroll deltas from the RecyclerView straight to the
     * ExposeListener, together with the ExposeItem and key it was built with.
     */
    public static class RecyclerViewZoneScrollListener<ExposeKey, ExposeData>
            extends RecyclerView.OnScrollListener {
        public final ExposeListener<ExposeKey, ExposeData> listener;
        public final ExposeItem<ExposeKey, ExposeData> exposeItem;
        public final String key;

        public RecyclerViewZoneScrollListener(ExposeListener<ExposeKey, ExposeData> listener,
                                              ExposeItem<ExposeKey, ExposeData> exposeItem,
                                              String key) {
            this.listener = listener;
            this.exposeItem = exposeItem;
            this.key = key;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (listener != null) {
                listener.onScrollStateChanged2(exposeItem, key, recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (listener != null) {
                listener.onScrolled2(exposeItem, key, recyclerView, dx, dy);
            }
        }
    }

    /**
     * Passes each child view's attach to and detach from the window to the ExposeListener. It
     * sends the RecyclerView captured at construction, because these callbacks receive only the
     * child view.
     */
    public static class RecyclerViewZoneChildStateListener<ExposeKey, ExposeData>
            implements RecyclerView.OnChildAttachStateChangeListener {
        public final ExposeListener<ExposeKey, ExposeData> listener;
        public final ExposeItem<ExposeKey, ExposeData> exposeItem;
        public final String key;
        public final RecyclerView recyclerView;

        public RecyclerViewZoneChildStateListener(RecyclerView recyclerView,
                                                  ExposeListener<ExposeKey, ExposeData> listener,
                                                  ExposeItem<ExposeKey, ExposeData> exposeItem,
                                                  String key) {
            this.recyclerView = recyclerView;
            this.listener = listener;
            this.exposeItem = exposeItem;
            this.key = key;
        }

        /**
         * Runs when a child view is attached to the window, whether newly laid out or scrolled
         * into the visible range.
         */
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            if (listener != null) {
                listener.onChildAttached(exposeItem, key, recyclerView, view);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            if (listener != null) {
                listener.onChildDetached(exposeItem, key, recyclerView, view);
            }
        }
    }

    /**
     * Callbacks that receive every event the zone forwards. Each one gets the ExposeItem and key
     * of the zone that produced it, so one listener can serve several zones.
     */
    public interface ExposeListener<ExposeKey, ExposeData> {

        void onChildAttached(ExposeItem<ExposeKey, ExposeData> exposeItem, String key,
                             @NonNull RecyclerView recyclerView,
                             @NonNull View view);

        void onChildDetached(ExposeItem<ExposeKey, ExposeData> exposeItem, String key,
                             @NonNull RecyclerView recyclerView,
                             @NonNull View view);

        void onScrollStateChanged2(ExposeItem<ExposeKey, ExposeData> exposeItem,
                                   String key,
                                   @NonNull RecyclerView recyclerView,
                                   int newState);

        void onScrolled2(ExposeItem<ExposeKey, ExposeData> exposeItem,
                         String key,
                         @NonNull RecyclerView recyclerView,
                         int dx, int dy);
    }

    /**
     * The listener may be left unset. Zones built then still register their listeners on attach,
     * but they forward no events.
     */
    public static class Builder<ExposeKey, ExposeData>
            implements ZoneFactory.ZoneBuilder<ExposeKey, ExposeData> {
        public final RecyclerView recyclerView;
        public ExposeListener<ExposeKey, ExposeData> listener;

        public Builder(@NonNull RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder<ExposeKey, ExposeData> setListener(ExposeListener<ExposeKey, ExposeData> listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public RecyclerViewZone<ExposeKey, ExposeData> build(@NonNull ExposeItem<ExposeKey, ExposeData> exposeItem) {
            // Each build call creates a new zone, and every zone shares this builder's
            // RecyclerView and listener.
            return new RecyclerViewZone<>(recyclerView, listener, exposeItem);
        }

        @Override
        public RecyclerViewZone<ExposeKey, ExposeData> build(@NonNull ExposeItem<ExposeKey, ExposeData> exposeItem, @NonNull String key) {
            return new RecyclerViewZone<>(recyclerView, listener, exposeItem, key);
        }
    }

    /**
     * Returns the flag kept by this class's own attach and detach.
     */
    public boolean isAttached() {
        return attached;
    }
}
