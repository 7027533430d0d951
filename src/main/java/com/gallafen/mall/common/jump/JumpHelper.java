package com.gallafen.mall.common.jump;

import android.content.Context;

/**
 * The name home-page views use for JumpByRegexUtil: jump/open a target url as the goods list it
 * names, or else as a detail page.
 */
public class JumpHelper extends JumpByRegexUtil {

    public static void open(Context context, String url) {
        jump(context, url);
    }
}
