/*
 * Adapts an NGCall to the paging loader contract. refresh, nextPage and prePage each check that a
 * call was set, then start the matching asynchronous request with a LoaderCallback. That callback
 * converts the response through the subclass's convert and copies any page metadata into the
 * inherited PageIndexPaging. It then reports completion or failure to the business callback.
 * setNGCall must run before any load method; otherwise the callback fails at once with code -1.
 */
package com.r2.diablo.arch.component.maso.core.network.net.model.paging;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.r2.diablo.arch.component.maso.core.adapter.NGCall;
import com.r2.diablo.arch.component.maso.core.adapter.NGCallback;
import com.r2.diablo.arch.component.maso.core.base.model.NGPagination;
import com.r2.diablo.arch.component.maso.core.base.model.NGResponse;
import com.r2.diablo.arch.component.maso.core.base.model.NGState;
import com.r2.diablo.arch.component.maso.core.base.model.page.index.IndexPageResponse;
import com.r2.diablo.arch.component.maso.core.retrofit.Call;

import java.util.List;

public abstract class MasoPageLoader<T extends NGResponse, E> extends PageDataLoader<E, Bundle>{
    /****
     * 当前请求
     */
    public NGCall<T> mNGCall;

    /**
     * A null conversion result is reported as failure -1 even though a response arrived, and in
     * that case the page info is not updated.
     */
    private void onResponse(T response, ListDataCallBack<E, Bundle> callback) {
        E e = convert(response);
        if (e == null) {
            callbackFailure(callback, -1, "convert failed!");
        } else {

            //回调给业务层

            if (response != null && response.data != null) {
                // Only IndexPageResponse payloads carry pagination, so any other data type leaves
                // the current PageInfo untouched.
                if (response.data instanceof IndexPageResponse) {
                    setupPageInfo(((IndexPageResponse) response.data));
                }

            }
            callbackComplete(callback, e, new Bundle());
        }
    }

    /**
     * Copies each NGPagination field into a fresh PageInfo; setPageInfo then compares it with the
     * stored one to decide whether this response was a load-more page. A null page keeps the old
     * info.
     */
    private void setupPageInfo(IndexPageResponse indexPageResponse) {
        if (indexPageResponse.page != null) {
            PageInfo pageInfo = new PageInfo();
            NGPagination page = indexPageResponse.page;
            pageInfo.currPage = page.currPage;
            pageInfo.pageCount = page.pageCount;
            pageInfo.nextPage = page.nextPage;
            pageInfo.size = page.size;
            pageInfo.total = page.total;
            pageInfo.totalPage = page.totalPage;
            getPageIndexPaging().setPageInfo(pageInfo);
        }

    }



    private void callbackComplete(ListDataCallBack<E, Bundle> callback, E e, Bundle bundle) {
        if (callback != null) {
            callback.onCompleted(e, bundle);
        }
    }

    private void callbackFailure(ListDataCallBack<E, Bundle> callback, int code, String msg) {
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }

    /**
     * 确保有值，否回调到业务
     *
     * @param callBack
     * @return
     */
    private boolean ensureCall(ListDataCallBack<List<E>, Bundle> callBack) {
        // With no call set, fails with code -1 and an empty message, so the load methods can
        // return before touching mNGCall.
        if (mNGCall == null) {
            if (callBack != null) {
                callBack.onFailed(-1, "");
            }
            return false;
        }
        return true;
    }

    @Nullable
    public NGCall<T> getNGCall() {
        return mNGCall;
    }

    public abstract E convert(T value);


    /**
     * 刷新逻辑
     *
     * @param callback
     * @param b
     */
    @Override
    public void refresh(ListDataCallBack callback, boolean b) {
        if (!ensureCall(callback)) {
            return;
        }
        // Resetting first discards the old paging metadata, so the refreshed response is compared
        // against a blank PageInfo (currPage 0) rather than the last loaded page.
        getPageIndexPaging().resetPage();
        mNGCall.asynRefreshCallbackOnUI(new LoaderCallback(callback));
    }

    /**
     * 加载更多
     *
     * @param callback
     */
    @Override
    public void nextPage(@NonNull ListDataCallBack callback) {
        if (!ensureCall(callback)) {
            return;
        }
        mNGCall.asynNextPageCallbackOnUI(new LoaderCallback(callback));
    }

    /**
     * 加载前一页
     *
     * @param callback
     */
    @Override
    public void prePage(ListDataCallBack callback) {
        if (!ensureCall(callback)) {
            return;
        }
        mNGCall.asynPrePageCallbackOnUI(new LoaderCallback(callback));
    }

    public void setNGCall(NGCall<T> call) {
        mNGCall = call;
    }

    /**
     * Binds one business callback to one request; both outcomes are routed back through the
     * enclosing loader, so conversion and page tracking stay in one place.
     */
    public class LoaderCallback implements NGCallback<T> {

        public ListDataCallBack<E, Bundle> callback;


        public LoaderCallback(ListDataCallBack<E, Bundle> callBack) {
            this.callback = callBack;
        }

        @Override
        public void onResponse(Call<T> call, T response) {
            MasoPageLoader.this.onResponse(response, callback);
        }

        @Override
        public void onFailure(Call<T> call, NGState error) {
            // Passes the server state's code and message through unchanged.
            MasoPageLoader.this.callbackFailure(callback,error.code,error.msg);
        }
    }

}
