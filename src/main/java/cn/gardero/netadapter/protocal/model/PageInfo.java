/*
 * Holds paging state read from server JSON under fastjson names, which is also written to and read
 * from a Parcel. Static and instance helpers decide whether a page is the first, whether another
 * follows, and which index to request next.
 */
package cn.gardero.netadapter.protocal.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import org.json.JSONObject;

/**
 * 分页信息
 *
 */
@Keep
public class PageInfo implements Parcelable {
    /**
     * 首页
     */
    public static final int FIRST_PAGE = 1;
    /**
     * 默认每页大小
     */
    public static final int SIZE = 10;

    /**
     * 当前页
     */
    @JSONField(name = "currPage")
    public int currPage;
    /**
     * 总页数
     */
    @JSONField(name = "totalPage")
    public int totalPage;
    /**
     * 总数
     */
    @JSONField(name = "total")
    public int total;
    /**
     * 当前页数
     */
    @JSONField(name = "pageCount")
    public int pageCount;
    /**
     * 每页数量
     */
    @JSONField(name = "size")
    public int size = SIZE;
    /**
     * 下一页
     */
    @JSONField(name = "nextPage")
    public int nextPage;

    public PageInfo() {
    }

    /**
     * Only size is set; currPage stays 0 until getCurrPage turns it into the first page.
     */
    public PageInfo(int size) {
        this.size = size;
    }


    /**
     * Fields are read in the same order writeToParcel writes them; changing one order without the
     * other mixes up the values.
     */
    public PageInfo(Parcel in) {
        currPage = in.readInt();
        totalPage = in.readInt();
        total = in.readInt();
        pageCount = in.readInt();
        size = in.readInt();
        nextPage = in.readInt();
    }

    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel in) {
            return new PageInfo(in);
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };

    public static boolean hasNext(PageInfo pageInfo) {
        // Relies on nextPage alone, not totalPage; the sample response in PageResult shows
        // nextPage 0 on its only page.
        return pageInfo != null && pageInfo.nextPage > 0;
    }

    public static boolean isFirstPage(PageInfo pageInfo) {
        // A null page counts as the first page, while hasNext treats null as having no next page.
        return pageInfo == null || pageInfo.currPage == 1;
    }

    @Deprecated
    public static boolean isLastPage(PageInfo pageInfo) {
        return pageInfo != null && pageInfo.currPage >= pageInfo.totalPage;
    }

    @Deprecated
    public void copy(PageInfo pageInfo) {
        update(pageInfo);
    }

    /**
     * A null argument leaves this object unchanged; otherwise all six fields are overwritten.
     */
    public void update(PageInfo pageInfo) {
        if (pageInfo == null) {
            return;
        }
        this.currPage = pageInfo.currPage;
        this.nextPage = pageInfo.nextPage;
        this.totalPage = pageInfo.totalPage;
        this.pageCount = pageInfo.pageCount;
        this.size = pageInfo.size;
        this.total = pageInfo.total;
    }

    @Deprecated
    public static PageInfo parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        final PageInfo pageInfo = new PageInfo();
        // optInt gives 0 for a missing key, so parsing {} yields size 0 rather than the SIZE
        // default.
        pageInfo.size = object.optInt("size");
        pageInfo.currPage = object.optInt("currPage");
        pageInfo.totalPage = object.optInt("totalPage");
        pageInfo.total = object.optInt("total");
        pageInfo.pageCount = object.optInt("pageCount");
        pageInfo.nextPage = object.optInt("nextPage");
        return pageInfo;
    }

    public void resetPage() {
        this.currPage = FIRST_PAGE;
    }

    public boolean isFirstPage() {
        return this.currPage == FIRST_PAGE;
    }

    public boolean hasNext() {
        return hasNext(this);
    }

    /**
     * Reading also writes: a currPage of 0 or below is stored as FIRST_PAGE.
     */
    public int getCurrPage() {
        if (this.currPage <= 0) {
            this.currPage = FIRST_PAGE;
        }
        return currPage;
    }

    public Object nextPageIndex() {
        return nextPageIndexValue();
    }

    public Object firstPageIndex() {
        return firstPageIndexValue();
    }

    public Integer firstPageIndexValue() {
        return FIRST_PAGE;
    }

    /**
     * currPage 2 with nextPage 3 gives 3; currPage 2 with nextPage 0 gives 1, back to the first
     * page; currPage 0 gives 1.
     */
    public Integer nextPageIndexValue() {
        if (currPage > 0) {
            return nextPage != 0 ? nextPage : FIRST_PAGE;
        } else {
            return FIRST_PAGE;
        }
    }

    public Integer prePageIndex() {
        // currPage 3 gives 2; currPage 1 or below gives 1.
        return currPage > 1 ? currPage - 1 : 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so an instance of a subclass never equals a PageInfo.
        if (null == o || PageInfo.class != o.getClass()) {
            return false;
        }
        PageInfo s = (PageInfo) o;
        if (currPage != s.currPage) return false;
        if (totalPage != s.totalPage) return false;
        if (total != s.total) return false;
        if (pageCount != s.pageCount) return false;
        if (size != s.size) return false;
        if (nextPage != s.nextPage) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same six fields equals compares, so equal objects hash alike.
        int result = currPage;
        result = 31 * result + totalPage;
        result = 31 * result + total;
        result = 31 * result + pageCount;
        result = 31 * result + size;
        result = 31 * result + nextPage;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currPage);
        dest.writeInt(totalPage);
        dest.writeInt(total);
        dest.writeInt(pageCount);
        dest.writeInt(size);
        dest.writeInt(nextPage);
    }
}
