/*
 * Holds the mutable parameters for one goods-list query: game and platform identity, category,
 * client, area and server filters, sort, three maps of SearchConditionDTO conditions plus a string
 * query map, the selected keywords and several tracking strings. Callers fill it through public
 * fields or setters. copy builds a fresh instance that keeps filter state only under the category
 * rule. resetFilter and resetData clear filters in place on the same instance. Keywords are stored
 * as a list but read and written as one space-separated string through getKeyword and setKeyword.
 */
package com.gallafen.mall.goodslist3.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListParams3 {
    public long gameId;
    public String gameName;

    public long platformId;
    public String platformName;

    public long pid;

    public String pIdName;

    public long categoryId;

    public String cIdName;

    public long clientId;

    public long areaId;

    public long serverId;
    public String serverIds;

    public String serverName;

    /**
     * Starts at -1 rather than 0, and resetFilter sets it to 0, so the two states can be told
     * apart; copy carries the value over only when filters are kept.
     */
    public long sortId = -1;

    public String sortName;

    public String activityfilter;

    /**
     * setQueryMap stores the caller's map reference rather than a copy, so resetFilter's clear()
     * also empties that caller's map.
     */
    public Map<String, String> queryMap;

    public Map<String, SearchConditionDTO> searchCondition;

    public Map<String, SearchConditionDTO> priceCondition;

    public Map<String, SearchConditionDTO> activityCondition;

    /**
     * Final, so it is never replaced; setKeyWords, setKeyword, addKeyword and resetData all change
     * this one list in place, keeping insertion order and any duplicates.
     */
    public final ArrayList<String> selectedKeywords = new ArrayList<>();

    public String keywordType;

    public String from;

    public String spm;

    public String traceId;

    public String scene;

    public String selectId;

    public String queryId;

    public String entranceKey;

    public Boolean fromSlip;

    public boolean showAsIndex;

    public Boolean isSingleFactor = null;

    public Map<String, SearchConditionDTO> getActivityCondition() {
        return activityCondition;
    }

    private void resetSearchWord() {
        selectedKeywords.clear();
    }

    /**
     * Rejects only null; empty strings and repeated words are appended as given.
     */
    public void addKeyword(String s) {
        if (s != null) {
            selectedKeywords.add(s);
        }
    }

    public GoodsListParams3() {
    }

    public GoodsListParams3(long gameId, long categoryId) {
        this.gameId = gameId;
        this.categoryId = categoryId;
    }

    public GoodsListParams3 copy(){
        return copy(categoryId);
    }

    // Filter state is only carried over when the category stays the same
    public GoodsListParams3 copy(long newCategoryId){
        // Identity and tracking fields are always copied; setKeyWords copies the keyword entries
        // into the new instance's own list, so later edits to either list stay separate.
        GoodsListParams3 params = new GoodsListParams3();
        params.gameId = gameId;
        params.gameName = gameName;
        params.platformId = platformId;
        params.platformName = platformName;
        params.keywordType = keywordType;
        params.setKeyWords(selectedKeywords);
        params.selectId = selectId;
        params.traceId = traceId;
        params.scene = scene;
        params.entranceKey = entranceKey;
        params.queryId = queryId;
        params.from = from;
        params.spm = spm;
        // A value of 0 or below means "no new category" and keeps filters. With categoryId 5,
        // copy(5) and copy(0) keep them, while copy(7) leaves pid, categoryId, client, area,
        // server, sort and the maps at their defaults (sortId -1, maps null).
        if(newCategoryId <= 0 || newCategoryId == categoryId) {
            params.pid = pid;
            params.pIdName = pIdName;
            params.categoryId = categoryId;
            params.cIdName = cIdName;
            params.clientId = clientId;
            params.areaId = areaId;
            params.serverId = serverId;
            params.serverIds = serverIds;
            params.serverName = serverName;
            params.sortId = sortId;
            params.sortName = sortName;
            params.activityfilter = activityfilter;
            // Each map is copied into a new HashMap only when it is non-empty, so an empty source
            // leaves the copy's field null. The SearchConditionDTO values themselves are shared
            // between both instances.
            if (queryMap != null && !queryMap.isEmpty()) {
                params.queryMap = new HashMap<>();
                params.queryMap.putAll(queryMap);
            }

            if (searchCondition != null && !searchCondition.isEmpty()) {
                params.searchCondition = new HashMap<>();
                params.searchCondition.putAll(searchCondition);
            }

            if (priceCondition != null && !priceCondition.isEmpty()) {
                params.priceCondition = new HashMap<>();
                params.priceCondition.putAll(priceCondition);
            }

            if (activityCondition != null && !activityCondition.isEmpty()) {
                params.activityCondition = new HashMap<>();
                params.activityCondition.putAll(activityCondition);
            }
        }
        return params;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public void setSortId(long sortId) {
        this.sortId = sortId;
    }

    public long getServerId() {
        return serverId;
    }

    public long getSortId() {
        return sortId;
    }
    public long getAreaId() {
        return areaId;
    }

    public long getClientId() {
        return clientId;
    }


    public long getGameId() {
        return gameId;
    }

    public long getPlatformId() {
        return platformId;
    }

    public long getPid() {
        return pid;
    }

    public long getCategoryId() {
        return categoryId;
    }

    /**
     * Joins the entries with one space, adding a separator only after the first entry. For ["red",
     * "shoe"] it returns "red shoe". It returns null, not "", when the list is empty.
     */
    public String getKeyword() {
        if (!selectedKeywords.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String keyWord : selectedKeywords) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(" ");
                }
                stringBuilder.append(keyWord);
            }
            return stringBuilder.toString();
        }
        return null;
    }

    public String getKeywordType() {
        return keywordType;
    }

    public String getFrom() {
        return from;
    }

    @Nullable
    public String getSelectId() {
        return selectId;
    }

    public Map<String, String> getQueryMap() {
        return queryMap;
    }

    public Map<String, SearchConditionDTO> getPriceCondition() {
        return priceCondition;
    }

    public Map<String, SearchConditionDTO> getSearchCondition() {
        return searchCondition;
    }

    public String getSpm() {
        return spm;
    }

    /**
     * True only when selectId is neither null nor empty.
     */
    public boolean isSelectList() {
        return !TextUtils.isEmpty(selectId);
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void setPlatformId(long platformId) {
        this.platformId = platformId;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setQueryMap(Map<String, String> queryMap) {
        this.queryMap = queryMap;
    }

    public void setSearchCondition(Map<String, SearchConditionDTO> searchCondition) {
        this.searchCondition = searchCondition;
    }

    public void setPriceCondition(Map<String, SearchConditionDTO> priceCondition) {
        this.priceCondition = priceCondition;
    }

    public void setActivityCondition(Map<String, SearchConditionDTO> activityCondition) {
        this.activityCondition = activityCondition;
    }

    /**
     * A null list just empties the keywords. The entries are copied, so changes to the passed list
     * made later do not show here.
     */
    public void setKeyWords(List<String> keywordList) {
        selectedKeywords.clear();
        if (keywordList != null) {
            selectedKeywords.addAll(keywordList);
        }
    }

    /**
     * Splits on single spaces. "red shoe" becomes ["red", "shoe"], but "red  shoe" with two spaces
     * also adds an empty entry between them, because addKeyword rejects only null. Trailing spaces
     * add nothing, since String.split drops trailing empty strings. A null or empty argument
     * leaves the list empty.
     */
    public void setKeyword(String keyword) {
        selectedKeywords.clear();
        if (!TextUtils.isEmpty(keyword)){
            String[] words = keyword.split(" ");
            for (String w : words){
                addKeyword(w);
            }
        }
    }

    public void setKeywordType(String keywordType) {
        this.keywordType = keywordType;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }


    /**
     * Clears filters first, then keywords; keywordType and all identity and tracking fields are
     * left as they are.
     */
    public void resetData() {
        resetFilter();
        resetSearchWord();
    }

    /**
     * Resets ids and names on this instance and clears the queryMap, searchCondition and
     * priceCondition maps in place rather than nulling them, so a map shared with another holder
     * or with an earlier copy is emptied there too.
     */
    public void resetFilter() {
        clientId = 0;
        areaId = 0;
        serverId = 0;
        serverName = null;
        sortId = 0;
        sortName = null;
        activityfilter = null;
        if (queryMap != null) {
            queryMap.clear();
        }
        if (searchCondition != null) {
            searchCondition.clear();
        }
        if (priceCondition != null) {
            priceCondition.clear();
        }
    }

    /**
     * Debug text built from the identity, filter ids, queryMap, keywords and tracking strings; the
     * three SearchConditionDTO maps and serverIds do not appear in it.
     */
    @Override
    public String toString() {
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
                ", selectedKeywords='" + selectedKeywords + '\'' +
                ", keywordType='" + keywordType + '\'' +
                ", from='" + from + '\'' +
                ", spm='" + spm + '\'' +
                ", platformName='" + platformName + '\'' +
                ", gameName='" + gameName + '\'' +
                ", pIdName='" + pIdName + '\'' +
                ", cIdName='" + cIdName + '\'' +
                ", serverName='" + serverName + '\'' +
                ", scene='" + scene + '\'' +
                '}';
    }
}
