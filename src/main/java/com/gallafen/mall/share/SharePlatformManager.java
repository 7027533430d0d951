/*
 * Builds the sorted list of share platforms to offer from a comma-separated filter, falling back
 * to every entry in a fixed table when the filter is null or empty. Each bean's sort key comes
 * from a name-to-number switch. Sorting by that key gives the order QQ, Wechat, WechatMoments,
 * QZone, SinaWeibo, kouling, CopyUrl.
 */
package com.gallafen.mall.share;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SharePlatformManager {
    /**
     * Only names in this table can appear in the result.
     */
    final private String[][] Platform = {{"QQ", "3"}, {"QZone", "3"},
            {"SinaWeibo", "2"}, {"Wechat", "4"},
            {"WechatMoments", "4"}, {"CopyUrl", "1"}, {"kouling", "5"}};
    private List<PlatformBean> mPlatformBeanList;

    /**
     * 按逗号分隔的分享类型解析平台列表，为空时使用全部平台
     */
    public void parsePlatformsInfo(String shareTypes) {
        // Each call builds a new list, so a list obtained earlier from getPlatformBeanList keeps
        // its old contents.
        this.mPlatformBeanList = new ArrayList<>();
        String[] enablePlats = null;
        if (shareTypes != null && !shareTypes.equals("")) {
            enablePlats = shareTypes.split(",");
        }
        // A filter of only commas splits to an empty array, so it also yields every platform.
        if (enablePlats != null && enablePlats.length > 0) {
            // Filter entries are matched exactly with no trimming, unknown names are dropped and
            // repeated names add repeated beans. For example, "CopyUrl,Foo,QQ" yields QQ then
            // CopyUrl after sorting.
            for (String s : enablePlats) {
                for (String[] platform : Platform) {
                    if (platform[0].equals(s)) {
                        PlatformBean platformBean = getPlatformBean(platform[0], platform[1]);
                        mPlatformBeanList.add(platformBean);
                        break;
                    }
                }
            }
        } else {
            for (String[] platform : Platform) {
                PlatformBean platformBean = getPlatformBean(platform[0], platform[1]);
                mPlatformBeanList.add(platformBean);
            }
        }
        if (mPlatformBeanList != null && mPlatformBeanList.size() > 0) {
            Collections.sort(mPlatformBeanList);
        }
    }

    private PlatformBean getPlatformBean(String name, String id) {
        PlatformBean platformBean = new PlatformBean();
        platformBean.setName(name);
        platformBean.setSortId(getPlatformSortId(name));

        return platformBean;
    }


    private String getPlatformSortId(String enable) {
        String sortId = "0";
        switch (enable) {
            case "QQ":
                sortId = "1";
                break;
            case "Wechat":
                sortId = "2";
                break;
            case "WechatMoments":
                sortId = "3";
                break;
            case "QZone":
                sortId = "4";
                break;
            case "SinaWeibo":
                sortId = "5";
                break;
            case "kouling":
                sortId = "6";
                break;
            case "CopyUrl":
                sortId = "7";
                break;
            case "WechatFavorite":
                sortId = "8";
                break;
            default:
                break;
        }

        return sortId;
    }

    /**
     * Returns null before the first parsePlatformsInfo call.
     */
    public List<PlatformBean> getPlatformBeanList() {
        return mPlatformBeanList;
    }
}
