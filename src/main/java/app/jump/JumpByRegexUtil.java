/*
 * Routes a URL to the goods-list screen when it can, otherwise to DetailActivity. A non-Activity
 * context goes straight to DetailActivity, and GoodsListJumpUtil gets the next try. After that,
 * the URL must contain a game segment such as "/g35/" or "/g35-c12/". The first regexPatterns
 * entry that matches yields a substring, and each paramPatterns pair pulls one parameter from it
 * into a ParamFromWeb, which becomes the GoodsListParams. Any exception on the regex route falls
 * back to DetailActivity.
 */
package app.jump;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.goodslist.jump.GoodsListJumpUtil;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.activity.DetailActivity;
import com.gallafen.mall.goodslist.GoodsListActivity;
import com.gallafen.mall.goodslist.bean.GoodsListParams;
import com.gallafen.mall.specialgame.bean.ParamFromWeb;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式匹配跳转
 */
public class JumpByRegexUtil {

    /**
     * Entries are tried in array order and only the first one that finds a match is used.
     */
    public static final String[] regexPatterns = new String[] {
            "",
            "", "",
            "", "",
            "", "", ""
    };

    /**
     * The index of each pair is the type passed to applyParam, so the order must follow its cases
     * 0 to 3. The first element is the search pattern and the second is text deleted from the
     * match.
     */
    public static final String[][] paramPatterns = new String[][] {
            { "", "" }, { "", "" },
            { "", "" }, { "", "" } };

    /**
     * @param url 待跳转的全路径
     */
    public static void jump(Context context, String url) {
        jumpWithQueryId(context, url ,"");
    }

    /**
     * @param url 待跳转的全路径
     * @param queryId 查询id
     */
    public static void jumpWithQueryId(Context context, String url ,String queryId) {
        // A null context or empty URL launches nothing at all.
        if (context == null
                || TextUtils.isEmpty(url)) {
            return;
        }
        // Non-Activity contexts skip both the goods-list attempt and the regex route.
        if (!(context instanceof Activity)) {
            DetailActivity.startActivity(context, url);
            return;
        }
        // 尝试跳转到商品列表页
        if (GoodsListJumpUtil.jumpToGoodsList(context, url ,queryId)) {
            return;
        }
        try {
            // The digits are optional, and the lookahead rejects a segment followed by
            // "server.html". So "/g35-c12/list" and "/g/x" match, but "/g35/server.html" does not,
            // and such URLs go to the detail page.
            Pattern gameHrefPat = Pattern.compile("/g(\\d*)(-c[1-9]\\d*)?/(?!server.html)");
            Matcher gameHref = gameHrefPat.matcher(url);
            if (!gameHref.find()) {
                DetailActivity.startActivity(context, url);
                return;
            }

            // If no entry matches, matchedStr stays empty and every extractParam call below
            // returns "".
            String matchedStr = "";
            for (String regexPattern : regexPatterns) {
                Pattern p = Pattern.compile(regexPattern);
                Matcher m = p.matcher(url);

                if (m.find()) {
                    LogUtil.d("JumpByRegex", m.group());
                    matchedStr = m.group();
                    break;
                }
            }
            ParamFromWeb paramFromWeb = new ParamFromWeb();
            String[] patterns;
            String tmpStr;
            // Pair i feeds applyParam type i, so each pair fills exactly one field of
            // paramFromWeb.
            for (int i = 0; i < paramPatterns.length; i++) {
                patterns = paramPatterns[i];
                tmpStr = extractParam(matchedStr, patterns[0], patterns[1]);
                applyParam(paramFromWeb, i, tmpStr);
            }

            paramFromWeb.setUrl(url);
            GoodsListParams params = new GoodsListParams(paramFromWeb.getGameId() , paramFromWeb.getCategoryId());
            params.queryId = queryId;
            params.serverName = paramFromWeb.getServerName();
            params.setSortId(paramFromWeb.getSortValue());
            GoodsListActivity.startActivity(context, params);
        } catch (Exception e) {
            // Compile, match and parameter-building failures all end here, so the user still
            // reaches the detail page.
            DetailActivity.startActivity(context, url);
            LogUtil.e(context, "JumpByRegexUtil.Jump", e);
        }
    }

    /**
     * Returns the first match of patternStr in source with every occurrence of removeText deleted,
     * or "" when nothing matches. For example, a match "-c12" with removeText "-c" gives "12".
     */
    public static String extractParam(String source, String patternStr, String removeText) {
        Pattern p = Pattern.compile(patternStr);
        Matcher m = p.matcher(source);

        boolean found = m.find();
        String rtn = "";
        if (found) {
            rtn = m.group().replace(removeText, "");
        }
        LogUtil.e("JumpByRegex", "queryParams:" + rtn);
        return rtn;
    }

    /**
     * An empty value is skipped, which leaves that field of paramFromWeb unchanged. Parse errors
     * are logged and swallowed, and types outside 0 to 3 are ignored.
     */
    public static void applyParam(ParamFromWeb paramFromWeb, int type, String val) {
        if (TextUtils.isEmpty(val)) {
            return;
        }
        try {
            switch (type) {
                case 0:
                    paramFromWeb.setGameId(Integer.parseInt(val));
                    break;
                case 1:
                    long categoryId = Long.parseLong(val);
                    // 数值较小时作为 pId，否则作为分类 Id
                    if (categoryId < 10000) {
                        paramFromWeb.setpId((int) categoryId);
                    } else {
                        paramFromWeb.setCategoryId(Long.parseLong(val));
                    }
                    break;
                case 2:
                    paramFromWeb.setServerName(val);
                    break;
                case 3:
                    paramFromWeb.setSortValue(Integer.parseInt(val));
                    break;
            }
        } catch (Exception e) {
            LogUtil.e("JumpByRegex", e.getLocalizedMessage());
        }
    }
}
