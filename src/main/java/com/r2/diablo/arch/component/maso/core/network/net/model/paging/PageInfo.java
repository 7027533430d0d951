/*
 * Carries the server's pagination numbers for one page and decides from them whether another page
 * exists. It can be built from a JSON object or a Parcel, and equals and hashCode compare all six
 * int fields.
 */
package com.r2.diablo.arch.component.maso.core.network.net.model.paging;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PageInfo implements Parcelable {
    public static final int FIRST_PAGE = 1;

    /**
     * 数量
     */
    public int size;

    /**
     * 当前页码
     */
    public int currPage;

    /**
     * 总共页
     */
    public int totalPage;

    /**
     * 总共数量
     */
    public int total;

    /**
     * 当前item数量
     */
    public int pageCount;

    /**
     * 下一页
     */
    public int nextPage;

    /**
     * 判断还有下一页
     */
    public static boolean hasNext(PageInfo pageInfo) {
        // Needs a size above 0, a nextPage other than -1, and at least size items in this page.
        // With size 10, a pageCount of 10 gives true and a pageCount of 7 gives false.
        return pageInfo != null
                && pageInfo.nextPage != -1
                && pageInfo.pageCount >= pageInfo.size
                && pageInfo.size > 0;
    }

    public static PageInfo parse(JSONObject jsonObject) {
        // optInt turns missing or non-numeric keys into 0, so an absent nextPage reads as 0, not
        // -1.
        if (jsonObject == null) return null;
        PageInfo page = new PageInfo();
        page.size = jsonObject.optInt("size");
        page.currPage = jsonObject.optInt("currPage");
        page.totalPage = jsonObject.optInt("totalPage");
        page.total = jsonObject.optInt("total");
        page.pageCount = jsonObject.optInt("pageCount");
        page.nextPage = jsonObject.optInt("nextPage");
        return page;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || PageInfo.class != o.getClass()) return false;

        PageInfo pageInfo = (PageInfo) o;

        if (currPage != pageInfo.currPage) return false;
        if (totalPage != pageInfo.totalPage) return false;
        if (total != pageInfo.total) return false;
        if (pageCount != pageInfo.pageCount) return false;
        if (size != pageInfo.size) return false;
        return nextPage == pageInfo.nextPage;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination over the same fields equals checks, so equal
        // objects hash alike.
        int result = currPage;
        result = 31 * result + totalPage;
        result = 31 * result + total;
        result = 31 * result + pageCount;
        result = 31 * result + size;
        result = 31 * result + nextPage;
        return result;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (size, currPage, totalPage, total, pageCount, nextPage) must match the
        // read order in CREATOR, because a Parcel stores values by position only.
        dest.writeInt(size);
        dest.writeInt(currPage);
        dest.writeInt(totalPage);
        dest.writeInt(total);
        dest.writeInt(pageCount);
        dest.writeInt(nextPage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel in) {
            // Rebuilds a PageInfo by reading the six ints in the order writeToParcel wrote them.
            PageInfo pageInfo = new PageInfo();
            pageInfo.size = in.readInt();
            pageInfo.currPage = in.readInt();
            pageInfo.totalPage = in.readInt();
            pageInfo.total = in.readInt();
            pageInfo.pageCount = in.readInt();
            pageInfo.nextPage = in.readInt();
            return pageInfo;
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };
}
