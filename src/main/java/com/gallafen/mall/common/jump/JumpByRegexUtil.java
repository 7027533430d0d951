/*
 * Routes a page link either to the goods list screen or to a detail page. jump drops a null
 * context or empty link, sends non-Activity contexts straight to DetailActivity, and lets
 * GoodsListJumpUtil claim the link first. Otherwise a gate regex decides between the detail page
 * and the list. For the list, the first matching pattern in REGEX_ARRAY_LIST_PARAMS picks the link
 * segment, and each ARRAY_PARAMS row pulls one field from it through queryParams. generateParams
 * then stores that field in a ParamFromWeb by row index. parseWebParam runs the same extraction
 * without the gate or any navigation.
 */
package com.gallafen.mall.common.jump;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.activity.DetailActivity;
import com.gallafen.mall.goodslist.GoodsListActivity;
import com.gallafen.mall.goodslist.bean.GoodsListParams;
import com.gallafen.mall.goodslist.jump.GoodsListJumpUtil;
import com.gallafen.mall.specialgame.bean.ParamFromWeb;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通过url正则表达式，跳转到游戏商品列表
 * 
 */
public class JumpByRegexUtil {
	/* 遍历得到此结果分别对应一下内容 */
	private static final String[] REGEX_ARRAY_LIST_PARAMS = new String[] {
			"/g[1-9]\\d*-c[1-9]\\d*?/s[\\u4E00-\\u9FA5A-Za-z0-9_]+-r[0-9]\\d*.html", // 0,gameId/分类/服务器/排序
			"/g[1-9]\\d*-c[1-9]\\d*?/s[\\u4E00-\\u9FA5A-Za-z0-9_]*.html", // 1，gameId/分类/服务器
			"/g[1-9]\\d*-c[1-9]\\d*?/r[0-9]\\d*.html", // 2，gameId/分类/排序
			"/g[1-9]\\d*-c[1-9]\\d*", // 3，gameId/分类
			"/g[1-9]\\d*/s[\\u4E00-\\u9FA5A-Za-z0-9_]+-r[0-9]\\d*.html", // 4，gameId/服务器/排序
			"/g[1-9]\\d*/s[\\u4E00-\\u9FA5A-Za-z0-9_]*.html", // 5，gameId/服务器
			"/g[1-9]\\d*/r[0-9]\\d*.html", // 6，gameId/排序
			"g[1-9]\\d*", // 7，gameId
	};

	/* 请求参数对应的正则表达式 */
	private static final String[][] ARRAY_PARAMS = new String[][] {
			{ "g[1-9]\\d*", "g" }, // gameId
			{ "-c[1-9]\\d*", "-c" }, // 分类id
			{ "/s[\\u4E00-\\u9FA5A-Za-z0-9_]*", "/s" }, // 区服
			{ "r[0-9]\\d*", "r" }, // 排序
	};

	// 根据url 判断跳转到游戏列表 还是 游戏详情页面
	public static void jump(Context context, String pageUrl) {
		// Passing "" means the goods list receives an empty queryId.
		jump(context, pageUrl, "");
	}

	/**
	 * 通用跳转url, 包括跳转游戏列表和游戏详情
	 * 
	 * @param context activity页
	 * @param pageUrl url
	 * @param queryId 推荐接口里边的query_id
	 */
	public static void jump(Context context, String pageUrl, String queryId) {
		if (context == null || TextUtils.isEmpty(pageUrl)) {
			return;
		}

		// A context that is not an Activity skips the list parsing and the GoodsListJumpUtil hook,
		// and always opens the detail page.
		if (!(context instanceof Activity)) {
			DetailActivity.startActivity(context, pageUrl);
			return;
		}

		// A true return means GoodsListJumpUtil has handled the link itself.
		if (GoodsListJumpUtil.jumpForResult(context, pageUrl, queryId)) {
			return;
		}

		try {
			//判断是否要跳到列表页: /g0000/  中间有0-n个数字字符
			String regex = "/g(\\d*)(-c[1-9]\\d*)?/(?!server.html)";

			// The link needs "/g", optional digits and an optional "-c" id, then "/" not followed
			// by "server.html". For example, "/g30/" passes, but "/g30/server.html" and "/g30-c16"
			// with no slash fail and open the detail page.
			Pattern pattern = Pattern.compile(regex);
			Matcher m = pattern.matcher(pageUrl);
			if (!m.find()) {
				DetailActivity.startActivity(context, pageUrl);
				return;
			}

			String regexMatch = ""; // 此字段大概含义为：/gameId分类/g30-c16?/g30-c16/服务器
			// Order matters because find takes the first hit. For "/g30-c16/sfoo-r2.html", pattern
			// 0 takes the whole segment before pattern 3 could take only "/g30-c16". If no pattern
			// matches, regexMatch stays "" and no field is set.
			for (String regexItem : REGEX_ARRAY_LIST_PARAMS) {// 获得本条url符合哪条正则
				Pattern p = Pattern.compile(regexItem);
				Matcher m1 = p.matcher(pageUrl);
				if (m1.find()) {
					LogUtil.d("JumpByRegex", m1.group());
					regexMatch = m1.group();
					break;
				}
			}

			/* 根据得到的请求参数的正则表达式从数组ARRAY_PARAMS中取得不同的参数值 */
			ParamFromWeb params = new ParamFromWeb();
			// Row i feeds case i of generateParams. For "/g30-c16/sfoo-r2.html" the rows yield
			// "30", "16", "foo" and "2", giving gameId 30, pId 16, server foo and sort 2.
			for (int i = 0; i < ARRAY_PARAMS.length; i++) {
				generateParams(params, i, queryParams(regexMatch,
						ARRAY_PARAMS[i][0], ARRAY_PARAMS[i][1]));
			}
			params.setUrl(pageUrl);
			GoodsListParams goodsParams = new GoodsListParams(params.getGameId(), params.getCategoryId());
			goodsParams.queryId = queryId;
			goodsParams.serverName = params.getServerName();
			goodsParams.setSortId(params.getSortValue());
			GoodsListActivity.startActivity(context, goodsParams);

		} catch (Exception e) {
			// Any exception in the list path falls back to the detail page.
			DetailActivity.startActivity(context, pageUrl);
			LogUtil.e(context, "JumpByRegexUtil.Jump", e);
		}
	}

	/** The game, category, server and sort that a goods list link names (as jump reads them), with the link. */
	public static ParamFromWeb parseWebParam(String pageUrl) {
		ParamFromWeb params = new ParamFromWeb();
		String regexMatch = "";
		for (String regexItem : REGEX_ARRAY_LIST_PARAMS) {
			Matcher m = Pattern.compile(regexItem).matcher(pageUrl);
			if (m.find()) {
				regexMatch = m.group();
				break;
			}
		}
		for (int i = 0; i < ARRAY_PARAMS.length; i++) {
			generateParams(params, i, queryParams(regexMatch, ARRAY_PARAMS[i][0], ARRAY_PARAMS[i][1]));
		}
		params.setUrl(pageUrl);
		return params;
	}

	/* 根据正则从url中得到对应参数 */
	public static String queryParams(String url, String regex, String toReplace) {
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(url);
		String result = "";
		// Only the first match is used, and every occurrence of toReplace is removed from it. No
		// match returns "".
		if (matcher.find()) {
			result = matcher.group();
			result = result.replace(toReplace, "");
		}
		LogUtil.e("JumpByRegex", "queryParams:" + result);
		return result;
	}

	/* 对号对应的item进行操作 */
	public static void generateParams(ParamFromWeb params, int position,
			String value) {
		// An empty value leaves that field at whatever ParamFromWeb already holds.
		if (TextUtils.isEmpty(value)) {
			return;
		}
		try {
			switch (position) {
			case 0:
				int id = Integer.parseInt(value);
				params.setGameId(id);
				break;
			// For example, "-c16" gives pId 16, while "-c20001" gives categoryId 20001.
			case 1: // 小于10000的视为pId，否则为分类id
				long lid = Long.parseLong(value);
				if (lid < 10000) {
					int pid = (int) lid;
					params.setpId(pid);
				} else {
					long cid = Long.parseLong(value);
					params.setCategoryId(cid);
				}
				break;
			case 2:
				params.setServerName(value);
				break;
			case 3:
				String sortValue = value;
				int orderBy = Integer.parseInt(sortValue);
				params.setSortValue(orderBy);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// A parse failure, such as a gameId too large for int, drops only this field. The
			// other rows are parsed in separate calls, so they still get set.
			LogUtil.e("JumpByRegex", e.getLocalizedMessage());
		}
	}
}
