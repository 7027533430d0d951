/*
 * Lists jump destination kinds, each carrying a string value identical to its constant name.
 */
package com.gallafen.mall.common.jump;

public enum JumpType {

    activity("activity"),
    webview("webview"),
    home_tab("home_tab"), //底部tab
    game_detail("game_detail"), //游戏详情
    user_center_tab("user_center_tab"),
   	 ;


    public final String value;

    JumpType(String value) {
        this.value = value;
    }


    public String getValue() {
        return value;
    }
}
