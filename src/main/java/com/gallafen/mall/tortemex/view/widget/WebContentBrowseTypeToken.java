/*
 * Gson type token whose subclass keeps ArrayList<BrowseImageDetail> after erasure, so getType()
 * returns that full list type. It also holds one WebContentParseTask.
 */
package com.gallafen.mall.tortemex.view.widget;

import com.google.gson.reflect.TypeToken;
import com.gallafen.mall.browserpic.bean.BrowseImageDetail;

import java.util.ArrayList;

class WebContentBrowseTypeToken extends TypeToken<ArrayList<BrowseImageDetail>> {

    final WebContentParseTask parseTask;

    WebContentBrowseTypeToken(WebContentParseTask task){
        this.parseTask = task;
    }
}
