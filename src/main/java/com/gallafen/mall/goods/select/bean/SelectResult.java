/*
 * Collects the goods filter choices: category, platform, game, sort value, server, account and a
 * key-value filter map, which toJson or getFilterJson serialize with Gson. Several setters turn 0
 * or fixed labels into null, and Gson leaves null fields out by default. Setting a non-empty
 * account, or a category with clear set, wipes other choices, so the order of setter calls changes
 * the result.
 */
package com.gallafen.mall.goods.select.bean;

import com.google.gson.Gson;
import com.gallafen.commonlibrary.utils.LiteMapUtil;

import java.util.Map;

/**
 * 用于保存商品筛选结果的bean
 */
public class SelectResult {

    private static final String TAG = SelectResult.class.getSimpleName();

    private Long categoryId;// 游戏种类id

    private Integer pId;// 平台id

    private Integer gameId;// 游戏id

    /**
     * 在售商品筛选数据。格式为："type1":xxx, "type2":yyy,.....
     */
    private Map<String, Object> filter = new LiteMapUtil<String, Object>().getLiteMap();

    private Integer r;// 筛选页面——中筛选条件——排序 值

    private String server;//用户自定义区服名

    private String account;// 角色名

    /**
     * Resets only the filter map, category and platform; gameId, r, server and account keep their
     * values.
     */
    public void clear() {
        filter.clear();

        categoryId = null;

        pId = null;

    }

    public void clearFilter() {
        filter.clear();
    }

    public String getAccount() {
        return account;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getFilterJson() {
        return new Gson().toJson(filter);
    }

    public Integer getGameId() {
        return gameId;
    }

    public Integer getR() {
        return r;
    }

    public String getServer() {
        return server;
    }

    public Integer getpId() {
        return pId;
    }

    public void setAccount(String account) {
        // a non-empty account resets the other filters
        if (account != null && account.length() != 0) {
            clear();
        }

        // The account is stored after clear runs, so it survives; an empty or null account leaves
        // the other choices intact.
        this.account = account;
    }

    /**
     * With clear true, the filter map and sort value are dropped first; a category id of 0 is
     * stored as null.
     */
    public void setCategoryId(long categoryId, boolean clear) {
        if (clear) {
            filter.clear();
            r = null;
        }
        this.categoryId = (categoryId == 0 ? null : categoryId);
    }

    /**
     * An existing key is overwritten, so each filter type keeps only its latest value.
     */
    public void setFilter(String key, Object value) {
        filter.put(key, value);
    }

    public void setGameId(Integer gameId) {
        this.gameId = gameId;
    }

    public void setR(Integer r) {
        // r must not be null, because the comparison unboxes it; 0 becomes null.
        this.r = (r == 0 ? null : r);
    }

    public void setServer(String server) {
        // The two fixed labels count as no server choice and are stored as null; any other text,
        // including null, is kept as given.
        this.server = ("全部".equals(server) || "随便看看".equals(server)) ? null : server;
    }

    public void setpId(int pId) {
        this.pId = (pId == 0 ? null : pId);
    }

    public String toJson() {
        // Serializes every non-static field, and Gson skips TAG because it is static.
        return new Gson().toJson(this);
    }
}
