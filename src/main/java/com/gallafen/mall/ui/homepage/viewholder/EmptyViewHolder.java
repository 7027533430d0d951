/*
 * Placeholder row for an empty home page that sends a "show" business log on each exposure with
 * the empty-page spm, card name "empty", position "1" and blank strings for every item field.
 */
package com.gallafen.mall.ui.homepage.viewholder;

import android.view.View;

import com.gallafen.common.stat.BizLogBuilder;
import com.gallafen.mall.common.ralvitix.LogViewHolder;

public class EmptyViewHolder extends LogViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onExposure() {
        super.onExposure();
        // Runs after the base class's exposure handling, then commits one event per exposure call.
        BizLogBuilder event = BizLogBuilder.create("show");
        event.setSpm("gcmall.home.empty.0", null);
        event.put("card_name", "empty");
        event.put("game_id", "");
        event.put("game_name", "");
        event.put("goods_id","");
        event.put("goods_name", "");
        event.put("item_id", "");
        event.put("item_name", "");
        event.put("game_os", "");
        event.put("pid","");
        event.put("publisher","");
        event.put("price","");
        event.put("position","1");
        event.commit();
    }
}
