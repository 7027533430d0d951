/*
 * TypeToken that captures ArrayList<String>, giving Gson the full generic type so a JSON array
 * parses into a list of strings.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class GameInfoHandler$1 extends TypeToken<ArrayList<String>> {

    final GameInfoHandler this$0;

    GameInfoHandler$1(GameInfoHandler gameinfohandler)
    {
        this.this$0 = gameinfohandler;
    }
}
