/*
 * Creates the exposure reporter for a RecyclerView and accepts only a linear layout manager.
 */
package com.gallafen.library.ralvitix.exposure;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.library.ralvitix.exposure.model.ItemViewReporterApi;

/**
 * 曝光组件的工厂类
 */
public class ItemViewReporterFactory {

    /**
     * 构造 上报组件
     */
    @NonNull
    public static ItemViewReporterApi getItemReporter(RecyclerView rv) throws IllegalArgumentException {
        // Also rejects a view with no layout manager, since instanceof is false for null;
        // GridLayoutManager passes because it extends LinearLayoutManager.
        if (!(rv.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalArgumentException("LayoutManager must be LinearLayoutManager");
        }

        return new ItemViewReporterImpl(rv);
    }

}
