/*
 * Shows the live-room error layout inflated from a stub, and wires its back button to post
 * "event_room_portrait_go_back" on the event bus.
 */
package com.r2.diablo.live.livestream.ui.frame;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.r2.diablo.live.base.lib.event.EventBus;
import com.gallafen.mall.res.LayoutIds;
import com.gallafen.mall.res.ResId;

public class LiveErrorFrame extends BaseLiveFrame {

    public ImageView goBackView;

    /**
     * 给竖屏页面的返回按钮绑定处理方法
     */
    public final void bindGoBackButton() {
        TextView tvErrorMsg = mContainer.findViewById(ResId.errorMsgTextView);
        goBackView = mContainer.findViewById(ResId.goBackImageView);
        goBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getInstance().post("event_room_portrait_go_back");
            }
        });
    }

    @Override
    public void onCreateView(ViewStub viewStub) {
        // A null stub leaves mContainer unset and the back button unbound.
        if (viewStub != null) {
            viewStub.setLayoutResource(LayoutIds.live_stream_frame_live_error);
            mContainer = viewStub.inflate();
            // Must follow inflate, because the lookups in bindGoBackButton read from mContainer.
            bindGoBackButton();
        }
    }

    protected LiveErrorFrame() {
        super(null);
    }
}
