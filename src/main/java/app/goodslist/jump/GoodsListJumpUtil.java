/*
 * Routes a URL either to the goods list screen or to the detail page. jump calls tryJump, which
 * calls jumpToGoodsList. That method searches the URL with each urlRegexes pattern in turn, builds
 * GoodsListParams from the first match and the URL's query string, and starts GoodsListActivity.
 * If nothing matches or any step throws, it returns false, and jump then opens DetailActivity.
 * parseParams applies the paramRegexes entries in index order, hands each result to
 * setParamByIndex, and then copies selected query parameters.
 */
package app.goodslist.jump;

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
     * Patterns are tried in array order in both jumpToGoodsList and parseParams, and the first one
     * found wins, so order decides which template is used.
     */
    public static final String[] urlRegexes =
            new String[]{"",
                    "", ""
            };

    /**
     * Each entry holds a regex for one parameter's value and the text removed from the match;
     * the entry's index selects the setter in setParamByIndex.
     */
    public static final String[][] paramRegexes = new String[][]{
            {"", ""},       //0
            {"", ""},       //1
            {"", ""},       //2
            {"", ""},       //3
            {"", ""},       //4
            {"", ""},       //5
            {"", ""},       //6
            {"", ""},       //7
            {"", ""},       //8
            {"", ""},       //9
    };

    public static void jump(Context context, String url) {
        if (!tryJump(context, url)) {
            DetailActivity.startActivity(context, url);
        }
    }

    /**
     * Passes an empty queryId; callers that need one call jumpToGoodsList directly.
     */
    public static boolean tryJump(Context context, String url) {
        return jumpToGoodsList(context, url, "");
    }

    public static boolean jumpToGoodsList(Context context, String url, String queryId) {
        LogUtil.d("jumpForResult", "url= " + url + ", queryId= " + queryId);
        // A null context or an empty url returns false without logging an error.
        if (context != null && !TextUtils.isEmpty(url)) {
            GoodsListParams goodsListParams;
            try {
                //match
                String matchedTemplate = "";
                for (String urlRegex : urlRegexes) {
                    // Patterns are compiled again on every call.
                    Pattern pattern = Pattern.compile(urlRegex);
                    Matcher matcher = pattern.matcher(url);
                    if (matcher.find()) {
                        LogUtil.d("JumpByRegex", matcher.group());
                        matchedTemplate = matcher.group();
                        break;
                    }
                }

                // No pattern found means this URL is not a goods list link, and jump falls back to
                // the detail page.
                if (StringUtils.isEmpty(matchedTemplate)) {
                    return false;
                }

                //parse
                goodsListParams = parseParams(url, matchedTemplate);
                // queryId is set after parsing, so it always replaces whatever parseParams left in
                // that field.
                goodsListParams.queryId = queryId;
                //jump
                GoodsListActivity.startActivity(context, goodsListParams);
                return true;
            } catch (Exception ex) {
                LogUtil.e(context, "JumpGoodsListUtil.Jump", ex);
                return false;
            }
        }
        return false;
    }

    public static GoodsListParams parseParams(String url, String paramSample) {
        String queryParams = "";
        //get sample queryParams
        for (String urlParamRegex : urlRegexes) {
            Pattern pattern = Pattern.compile(urlParamRegex);
            Matcher matcher = pattern.matcher(paramSample);
            if (matcher.find()) {
                queryParams = matcher.group();
                break;
            }
        }

        GoodsListParams goodsListParams = new GoodsListParams();
        //get params
        for (int index = 0; index < paramRegexes.length; index++) {
            String paramValue = extractParam(queryParams, paramRegexes[index][0], paramRegexes[index][1]);
            setParamByIndex(goodsListParams, index, paramValue);
        }
        //get query map
        try {
            Uri uri = Uri.parse(url);
            Set<String> names = uri.getQueryParameterNames();
            Map<String, String> queryMap = new HashMap<>();
            for (String name : names) {
                // Only names that Utility.parseLong maps to a value greater than 0 go into
                // queryMap, together with their values.
                if (Utility.parseLong(name) > 0) {
                    queryMap.put(name, uri.getQueryParameter(name));
                }
                if ("".equals(name)) {
                    goodsListParams.setSpm(uri.getQueryParameter(name));
                }
                // from and keyword are copied onto the params object as separate fields.
                if ("from".equals(name)) {
                    goodsListParams.setFrom(uri.getQueryParameter(name));
                }
                if ("keyword".equals(name)) {
                    goodsListParams.setKeyword(uri.getQueryParameter(name));
                }
            }
            // queryMap is set even when no name qualified, so it holds an empty map rather than
            // being left unset.
            goodsListParams.setQueryMap(queryMap);
        } catch (Exception ex) {
            // A failure while reading the query string is only logged; the values taken from the
            // template are still returned.
            LogUtil.e(ex);
        }

        return goodsListParams;
    }

    /**
     * Returns the first match of regex in source with target removed, or "" when nothing matches.
     */
    public static String extractParam(String source, String regex, String target) {
        String param = "";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(source);
        if (matcher.find()) {
            // replace removes every occurrence of target in the match, not just a leading one.
            // Example: a match of "id=5" with target "id=" gives "5".
            param = matcher.group().replace(target, "");
        }
        // Logged at error level on every call, including calls where nothing matched.
        LogUtil.e("JumpByRegex", "queryParams:" + param);
        return param;
    }

    public static void setParamByIndex(GoodsListParams goodsListParams, int index, String value) {
        // An empty value leaves the matching field at its default instead of overwriting it.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Indices outside 0 to 9 fall to the empty default branch and are ignored.
        switch (index) {
            case 0:
                goodsListParams.setGameId(Utility.parseLong(value));
                break;
            case 1:
                goodsListParams.setPlatformId(Utility.parseLong(value));
                break;
            case 2:
                goodsListParams.setPid(Utility.parseLong(value));
                break;
            case 3:
                goodsListParams.setCategoryId(Utility.parseLong(value));
                break;
            case 4:
                goodsListParams.setClientId(Utility.parseLong(value));
                break;
            case 5:
                goodsListParams.setAreaId(Utility.parseLong(value));
                break;
            case 6:
                goodsListParams.setServerId(Utility.parseLong(value));
                break;
            case 7:
                goodsListParams.setSortId(Utility.parseLong(value));
                break;
            case 8:
                // Only the select id is kept as text; the other ids are parsed to long.
                goodsListParams.setSelectId(value);
                break;
            case 9:
                // The boolean is stored as 1 or 0.
                goodsListParams.setHideFilter(Utility.parseBoolean(value) ? 1 : 0);
                break;
            default:
        }
    }

}
