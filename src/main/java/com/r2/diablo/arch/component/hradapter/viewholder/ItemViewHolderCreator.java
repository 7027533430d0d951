/*
 * Builds item view holders for one layout: create inflates the layout under the parent, constructs
 * the holder class by reflection from its View constructor, then attaches the click listener and
 * lifecycle listener before returning it. Failures surface as unchecked exceptions, with a
 * throwing constructor's own exception unwrapped.
 */
package com.r2.diablo.arch.component.hradapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.r2.diablo.arch.component.hradapter.viewholder.event.OnItemClickListener;
import com.r2.diablo.arch.component.hradapter.viewholder.event.ViewHolderLifeCycleListener;

import java.lang.reflect.InvocationTargetException;

public class ItemViewHolderCreator<D, LISTENER> implements ViewHolderCreator<ItemViewHolder<D>> {

    private @LayoutRes  int mItemViewHolderLayoutId;
    /**
     * Must declare a public constructor taking a single View, since create looks it up with
     * getConstructor(View.class).
     */
    private Class<? extends ItemViewHolder<? extends D>> mItemViewHolderClazz;
    private @Nullable LISTENER mViewHolderListener;
    private @Nullable ViewHolderLifeCycleListener<D> mLifeCycleListener;

    public ItemViewHolderCreator(@LayoutRes int clazzId,
                                 Class<? extends ItemViewHolder<? extends D>> clazz,
                                 LISTENER listener) {
        this(clazzId, clazz, listener, null);
    }

    public ItemViewHolderCreator(@LayoutRes int clazzId,
                                 Class<? extends ItemViewHolder<? extends D>> clazz,
                                 LISTENER listener,
                                 ViewHolderLifeCycleListener<D> lifeCycleListener) {
        mItemViewHolderLayoutId = clazzId;
        mItemViewHolderClazz = clazz;
        mViewHolderListener = listener;
        mLifeCycleListener = lifeCycleListener;
    }

    @Override
    public ItemViewHolder create(final ViewGroup parent, int itemType) {
        ItemViewHolder holder;
        View view;
        try {
            // attachToRoot is false, so the parent only supplies layout params and the view is not
            // added to it here.
            view = LayoutInflater.from(parent.getContext()).inflate(mItemViewHolderLayoutId, parent, false);
            holder = mItemViewHolderClazz.getConstructor(View.class).newInstance(view);
            holder.setListener(mViewHolderListener);
            // A listener that takes item clicks is told of clicks on the holder's view.
            if (mViewHolderListener instanceof OnItemClickListener) {
                holder.setOnItemClickListener((OnItemClickListener) mViewHolderListener);
            }
            holder.setLifeCycleListener(mLifeCycleListener);
            if (mLifeCycleListener != null) {
                // Runs last, so the listener sees a holder that already has its listeners set.
                mLifeCycleListener.onCreatedView(holder);
            }
        } catch (Exception e) {
            // A constructor that threw arrives wrapped; its cause is rethrown as is when
            // unchecked, or else wrapped once, so callers see the holder's own failure.
            if (e instanceof InvocationTargetException) {
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                } else {
                    throw new RuntimeException(e.getCause());
                }
            } else if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                // Checked reflection errors, such as a missing constructor, become unchecked.
                throw new RuntimeException(e);
            }
        }
        return holder;
    }
}
