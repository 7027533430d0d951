/*
 * Carries the parameters of a goods list request and passes them between Android components
 * through a Parcel. The parameters cover game, platform, region, category, channel, area and
 * server ids, sort order, keyword and filter choices, display names and source tracking. The
 * Parcel constructor reads back exactly what writeToParcel writes, in the same order. queryMap,
 * selectedKeywords, searchType, sortName, goodsListVersion and initRequest are not parceled and
 * return to their defaults after a round trip. resetData clears the choices below the category,
 * and hasSearchKeyword checks a term against both the free keyword and the selected keywords.
 */
package com.gallafen.mall.goodslist.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodsListParams2 implements Parcelable {

    /**
     * 游戏id
     */
    public long gameId;
    /**
     * 平台id
     */
    public long platformId;
    /**
     * 大区id
     */
    public long pid;
    /**
     * 分类id
     */
    public long categoryId;
    /**
     * token类型id
     */
    public String selectId;
    /**
     * 渠道id
     */
    public long clientId;
    /**
     * 区id
     */
    public long areaId;
    /**
     * 服id
     */
    public long serverId;
    /**
     * 排序Id
     */
    public long sortId = -1;
    /**
     * 筛选条件
     */
    public Map<String, String> queryMap;
    /**
     * 接口版本号
     */
    public int goodsListVersion;
    /**
     * 是否为首次请求
     */
    public boolean initRequest;
    /**
     * 选择的关键字
     */
    public ArrayList<String> selectedKeywords = new ArrayList<String>();

    /**
     * 关键字
     */
    public String keyword;
    /**
     * 关键字搜索类型
     */
    public String searchType;
    /**
     * 关键字搜索传递的queryId
     */
    public String queryId;
    /**
     * 上一个页面的来源
     */
    public String from;
    /**
     * 上一个页面的spm
     */
    public String spm;

    /**
     * 平台名称
     */
    public String platformName;
    /**
     * 游戏名称
     */
    public String gameName;
    /**
     * 大区名称
     */
    public String pIdName;
    /**
     * 分类名称
     */
    public String cIdName;
    /**
     * 服务性名称
     */
    public String serverName;

    /**
     * 进入列表页的排序名称
     */
    public String sortName;

    /**
     * 进来商品列表页场景标识
     */
    public String scene;

    /**
     * Parceled as an int; isHideFilter turns it into a flag.
     */
    public int hideFilter;


    /**
     * 入口标注
     */
    public String entranceKey;

    /**
     * 是否禁止区间特惠价格展示
     */
    public int disablePriceChange;

    /**
     * Lets Android rebuild instances from a Parcel by delegating to the Parcel constructor.
     */
    public static final Parcelable.Creator<GoodsListParams2> CREATOR = new Parcelable.Creator<GoodsListParams2>() {
        public GoodsListParams2 createFromParcel(Parcel source) {
            return new GoodsListParams2(source);
        }

        public GoodsListParams2[] newArray(int size) {
            return new GoodsListParams2[size];
        }
    };

    public GoodsListParams2() {

    }

    /**
     * Every other field keeps its declared default, including a sortId of -1 and an empty
     * selectedKeywords list.
     */
    public GoodsListParams2(long gameId, long categoryId) {
        this.gameId = gameId;
        this.categoryId = categoryId;
    }

    /**
     * Reads must mirror writeToParcel one for one. Fields never read keep their declared defaults,
     * so queryMap is null and selectedKeywords is empty afterwards.
     */
    public GoodsListParams2(Parcel in) {
        this.gameId = in.readLong();
        this.platformId = in.readLong();
        this.pid = in.readLong();
        this.categoryId = in.readLong();
        this.selectId = in.readString();
        this.clientId = in.readLong();
        this.areaId = in.readLong();
        this.serverId = in.readLong();
        // The parceled value replaces the -1 default, including any 0 left by resetData.
        this.sortId = in.readLong();
        this.keyword = in.readString();
        this.queryId = in.readString();
        this.from = in.readString();
        this.spm = in.readString();

        // The names come in a different order from their declarations, cIdName first and
        // platformName last; keep this sequence in step with writeToParcel.
        this.cIdName = in.readString();
        this.serverName = in.readString();
        this.pIdName = in.readString();
        this.gameName = in.readString();
        this.platformName = in.readString();
        this.hideFilter = in.readInt();

        this.entranceKey = in.readString();
        this.scene = in.readString();
        this.disablePriceChange = in.readInt();
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public long getPlatformId() {
        return platformId;
    }

    public void setPlatformId(long platformId) {
        this.platformId = platformId;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public long getSortId() {
        return sortId;
    }

    public void setSortId(long sortId) {
        this.sortId = sortId;
    }

    public Map<String, String> getQueryMap() {
        return queryMap;
    }

    public void setQueryMap(Map<String, String> queryMap) {
        this.queryMap = queryMap;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getSpm() {
        return spm;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public int getHideFilter() {
        return hideFilter;
    }

    public void setHideFilter(int hideFilter) {
        this.hideFilter = hideFilter;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * Parcel is positional, so a field added here must be read at the same position in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.gameId);
        dest.writeLong(this.platformId);
        dest.writeLong(this.pid);
        dest.writeLong(this.categoryId);
        // writeString accepts null and readString returns it as null, so an unset selectId
        // survives the round trip as null.
        dest.writeString(this.selectId);
        dest.writeLong(this.clientId);
        dest.writeLong(this.areaId);
        dest.writeLong(this.serverId);
        dest.writeLong(this.sortId);
        dest.writeString(this.keyword);
        dest.writeString(this.queryId);
        dest.writeString(this.from);
        dest.writeString(this.spm);

        dest.writeString(this.cIdName);
        dest.writeString(this.serverName);
        dest.writeString(this.pIdName);
        dest.writeString(this.gameName);
        dest.writeString(this.platformName);
        dest.writeInt(this.hideFilter);

        dest.writeString(this.entranceKey);

        dest.writeString(this.scene);
        dest.writeInt(this.disablePriceChange);
    }

    public void resetData() {
        // Game, platform, region and category ids are left alone; only the channel, area, server,
        // sort and search choices are cleared.
        this.clientId = 0l;
        this.areaId = 0l;
        this.serverId = 0l;
        // sortId becomes 0 here, not the -1 it starts with.
        this.sortId = 0;
        this.serverName = null;
        this.keyword = null;
        this.selectedKeywords.clear();
        // An existing map is cleared in place, so any holder of the same map sees it emptied.
        // Otherwise a new HashMap is made, so queryMap is never null after a reset.
        if (this.queryMap != null) {
            this.queryMap.clear();
        } else {
            this.queryMap = new HashMap<>();
        }
    }

    /**
     * True if keywordStr is in selectedKeywords or equals keyword. Example: with selectedKeywords
     * [a] and keyword b, "a" and "b" give true and "c" gives false. A null keywordStr matches only
     * if the list contains null.
     */
    public boolean hasSearchKeyword(String keywordStr) {
        if (!selectedKeywords.contains(keywordStr)) {
            if (this.keyword == null || !this.keyword.equals(keywordStr)) {
                return false;
            }
        }

        return true;
    }

    @Nullable
    public String getSelectId() {
        return selectId;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    @Override
    public String toString() {
        // Lists only some fields: hideFilter, entranceKey, selectedKeywords, queryId, searchType,
        // sortName, goodsListVersion and initRequest are left out.
        return "GoodsListParams2{" +
            "gameId=" + gameId +
            ", selectId=" + selectId +
            ", platformId=" + platformId +
            ", pid=" + pid +
            ", categoryId=" + categoryId +
            ", clientId=" + clientId +
            ", areaId=" + areaId +
            ", serverId=" + serverId +
            ", sortId=" + sortId +
            ", queryMap=" + queryMap +
            ", keyword='" + keyword + '\'' +
            ", from='" + from + '\'' +
            ", spm='" + spm + '\'' +
            ", platformName='" + platformName + '\'' +
            ", gameName='" + gameName + '\'' +
            ", pIdName='" + pIdName + '\'' +
            ", cIdName='" + cIdName + '\'' +
            ", serverName='" + serverName + '\'' +
            ", scene='" + scene + '\'' +
            ", disablePriceChange='" + disablePriceChange + '\'' +
            '}';
    }

    /**
     * 是否隐藏筛选
     */
    public boolean isHideFilter() {
        // Only positive values hide the filter; 0 and negatives leave it shown.
        return hideFilter > 0;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one means this is not a selection
     * list.
     */
    public boolean isSelectList() {
        //词条列表页面
        return !TextUtils.isEmpty(selectId);
    }
}
