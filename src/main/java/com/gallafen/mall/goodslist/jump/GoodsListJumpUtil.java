/*
 * Turns a goods-list web URL into GoodsListParams and opens GoodsListActivity, or opens the URL in
 * DetailActivity when it is not a list URL. jumpForResult finds the first path pattern the URL
 * contains. getGoodsListParamByUrl then pulls each numeric field out of that fragment with
 * queryParams, and generateParams stores each value through the setter that matches the row index.
 * Query-string values are added last. Rows in ARRAY_PARAMS must stay in the same order as the
 * cases in generateParams.
 */
package com.gallafen.mall.goodslist.jump;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.activity.DetailActivity;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.goodslist.GoodsListActivity;
import com.gallafen.mall.goodslist.bean.GoodsListParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoodsListJumpUtil {

    /**
     * The patterns are tried in order. The first one also takes category, client, area, server and
     * sort segments, for example "/jg12-3/f5-c7/o8-a9-s10r2". The second takes only the game
     * prefix, such as "/jg12-3/".
     */
    private static final String[] REGEX_ARRAY_LIST_PARAMS = new String[]{
            "/jg[1-9]\\d*?(-[1-9]\\d*)?/(f[1-9]\\d*(-c[1-9]\\d*)?)?(/((o[1-9]\\d*)?(-a[1-9]\\d*)?(-s[1-9]\\d*)?)?)?(r[1-9]\\d*)?(/r[1-9]\\d*)?",
            "/jg[1-9]\\d*?(-[1-9]\\d*)?/"
    };

    /**
     * Each row pairs a pattern that locates one field in the matched fragment with the prefix to
     * strip from it. The row index chooses the setter in generateParams.
     */
    private static final String[][] ARRAY_PARAMS = {
            {"/jg[1-9]\\d*", "/jg"},    // game_id
            {"-[1-9]\\d*", "-"},    // platform_id
            {"/f[1-9]\\d*", "/f"},      // pid
            {"-c[1-9]\\d*", "-c"},    // category_id
            {"/o[1-9]\\d*", "/o"},    // client_id
            {"-a[1-9]\\d*", "-a"},    // area_id
            {"-s[1-9]\\d*", "-s"},    // server_id
            {"r[1-9]\\d*", "r"},    // sort_id
    };

    /**
     * Falls back to the detail page whenever jumpForResult reports false, including after a parse
     * error.
     */
    public static void jump(Context context, String url) {
        if (!GoodsListJumpUtil.jumpForResult(context, url))
            DetailActivity.startActivity(context, url);
    }


    public static boolean jumpForResult(Context context, String url) {
        return jumpForResult(context, url, "");
    }


    public static boolean jumpForResult(Context context, String url, String queryId) {
        LogUtil.d("jumpForResult", "url= " + url + ", queryId= " + queryId);
        // A null context or an empty url returns false before any matching.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            String hitUrl = "";
            // The break keeps the first pattern that matches, so the longer pattern wins when both
            // match.
            for (String pattern : REGEX_ARRAY_LIST_PARAMS) {
                Pattern r = Pattern.compile(pattern);
                Matcher m = r.matcher(url);
                if (m.find()) {
                    LogUtil.d("JumpByRegex", m.group());
                    hitUrl = m.group();
                    break;
                }
            }
            // No list pattern in the URL returns false, so the caller can open it another way.
            if (StringUtils.isEmpty(hitUrl)) {
                return false;
            }
            GoodsListParams goodsListParams = getGoodsListParamByUrl(url, hitUrl);
            goodsListParams.queryId = queryId;

            GoodsListActivity.startActivity(context, goodsListParams);
            return true;
        } catch (Exception e) {
            LogUtil.e(context, "JumpGoodsListUtil.Jump", e);
        }
        return false;
    }

    public static GoodsListParams getGoodsListParamByUrl(String url, String hitUrl) {
        String result = "";
        // The fragment is matched again here because callers may pass a hitUrl that did not come
        // from jumpForResult.
        for (String pattern : REGEX_ARRAY_LIST_PARAMS) {
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(hitUrl);
            if (m.find()) {
                result = m.group();
                break;
            }
        }
        GoodsListParams goodsListParams = new GoodsListParams();

        for (int kk = 0; kk < ARRAY_PARAMS.length; kk++) {
            String matchStr = queryParams(result, ARRAY_PARAMS[kk][0], ARRAY_PARAMS[kk][1]);
            generateParams(goodsListParams, kk, matchStr);
        }
        try {
            Uri uri = Uri.parse(url);
            Set<String> set = uri.getQueryParameterNames();
            Map<String, String> QueryMap = new HashMap<>();
            for (String key : set) {
                // Keys for which Utility.parseLong gives a positive number are collected with
                // their values into the query map.
                if (Utility.parseLong(key) > 0) {
                    QueryMap.put(key, uri.getQueryParameter(key));
                }
                if ("spm".equals(key)) {
                    goodsListParams.setSpm(uri.getQueryParameter(key));
                }
                if ("from".equals(key)) {
                    goodsListParams.setFrom(uri.getQueryParameter(key));
                }
                if ("keyword".equals(key)) {
                    goodsListParams.setKeyword(uri.getQueryParameter(key));
                }
            }
            goodsListParams.setQueryMap(QueryMap);
        } catch (Exception e) {
            LogUtil.e(e);
        }

        return goodsListParams;
    }

    public static String queryParams(String model, String patternStr, String repStr) {
        String result = "";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(model);
        if (matcher.find()) {
            // The prefix is stripped, so "/jg12" becomes "12". When the pattern does not match,
            // the result is an empty string.
            result = matcher.group().replace(repStr, "");
        }
        LogUtil.e("JumpByRegex", "queryParams:" + result);

        return result;
    }

    public static void generateParams(GoodsListParams goodsListParams, int kk, String result) {
        // An empty match leaves that field at its GoodsListParams default.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        switch (kk) {
            case 0:
                goodsListParams.setGameId(Utility.parseLong(result));
                break;
            case 1:
                goodsListParams.setPlatformId(Utility.parseLong(result));
                break;
            case 2:
                goodsListParams.setPid(Utility.parseLong(result));
                break;
            case 3:
                goodsListParams.setCategoryId(Utility.parseLong(result));
                break;
            case 4:
                goodsListParams.setClientId(Utility.parseLong(result));
                break;
            case 5:
                goodsListParams.setAreaId(Utility.parseLong(result));
                break;
            case 6:
                goodsListParams.setServerId(Utility.parseLong(result));
                break;
            case 7:
                goodsListParams.setSortId(Utility.parseLong(result));
                break;
            default:
                break;
        }
    }
}
