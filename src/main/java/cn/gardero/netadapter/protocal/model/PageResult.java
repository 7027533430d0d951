/*
 * Models a paginated response whose data object holds the page info and the item list, plus an
 * isCache flag. The list and page accessors go through data: getters give null when it is absent,
 * and setters create it on first use.
 */
package cn.gardero.netadapter.protocal.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 分页网络响应结果
 * <pre>
 * {
 * "data": {
 * "page": {
 * "currPage": 1,
 * "totalPage": 1,
 * "total": 7,
 * "pageCount": 10,
 * "size": 10,
 * "nextPage": 0
 * },
 * "list": [
 * {
 * }
 * ]
 * }
 * }
 * </pre>
 */
@Keep
public class PageResult<T> {
    /**
     * 分页数据
     */
    @JSONField(name = "data")
    public ListResult<T> data;

    /**
     * Set to true when the result was served from cache rather than fresh from the server.
     */
    @JSONField(name = "isCache")
    public boolean isCache;

    public List<T> getList() {
        // Gives null both when data is missing and when data has no list.
        return data != null ? data.getList() : null;
    }

    public void setList(List<T> list) {
        // Created on demand so the list and the page can be set in either order.
        if (data == null) {
            data = new ListResult<>();
        }
        data.setList(list);
    }

    public PageInfo getPage() {
        return data != null ? data.getPage() : null;
    }

    public void setPage(PageInfo page) {
        if (data == null) {
            data = new ListResult<>();
        }
        data.setPage(page);
    }

    public ListResult<T> getData() {
        return data;
    }

    public void setData(ListResult<T> data) {
        this.data = data;
    }

    /**
     * 是否是缓存数据
     * <p>
     * true-返回的是缓存数据, false-服务端返回的最新数据
     * </p>
     *
     */
    public boolean isCache() {
        return isCache;
    }

    /**
     * @param cache 是否是缓存数据
     * @see #isCache()
     */
    public void setCache(boolean cache) {
        isCache = cache;
    }

    @Keep
    public static class ListResult<T> {
        /**
         * 分页信息
         */
        @JSONField(name = "page")
        public PageInfo page;
        /**
         * 列表
         */
        @JSONField(name = "list")
        public List<T> list;

        public List<T> getList() {
            return list;
        }

        public void setList(List<T> list) {
            this.list = list;
        }

        public PageInfo getPage() {
            return page;
        }

        public void setPage(PageInfo page) {
            this.page = page;
        }
    }

    public PageResult() {

    }

    /**
     * @param list 列表数据
     * @param page 分页信息
     */
    public PageResult(List<T> list, PageInfo page) {
        // Runs both setters, so data exists afterward even when list and page are both null.
        setList(list);
        setPage(page);
    }
}
