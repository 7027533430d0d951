/*
 * Contract for a source of T items with create and destroy hooks, a load request and an observable
 * list. The nested callback receives the request back with either a loaded list, or an error code
 * and message, plus a finish notice.
 */
package cn.gardero.im.export.runtime.base;

import cn.gardero.im.export.runtime.reactive.ObservableList;

import java.util.List;

public interface RuntimeProvider<T> {
    void onCreate();

    void onDestroy();

    void load(RuntimeLoadParam<T> param);

    ObservableList<T> getList();

    interface ILoadResultCallback<T> {
        void onSuccess(RuntimeLoadParam<T> param, List<T> list);

        void onError(RuntimeLoadParam<T> param, int code, String message);

        void onFinish(RuntimeLoadParam<T> param);
    }
}
