package com.r2.diablo.live.livestream.ui.frame;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import shared.framework.core.message.bus.EventBus;
import shared.live.app.stream.main.LayoutIds;
import shared.live.app.stream.main.ResId;

/**
 * Error frame whose only action is the back button, which sends event_room_portrait_go_back on the
 * event bus.
 */
public class LiveErrorFrame extends BaseLiveFrame {

    public ImageView goBackView;

    /**
     * 给竖屏页面的返回按钮绑定处理方法
     */
    public final void bindGoBackButton() {
        TextView tvErrorMsg = mContainer.findViewById(ResId.errorMsgTextView);
        // The view must exist in live_stream_frame_live_error. This method runs only after inflate
        // has set mContainer.
        goBackView = mContainer.findViewById(ResId.goBackImageView);
        goBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getInstance().sendEvent("event_room_portrait_go_back");
            }
        });
    }

    @Override
    public void onCreateView(ViewStub viewStub) {
        if (viewStub != null) {
            viewStub.setLayoutResource(LayoutIds.live_stream_frame_live_error);
            mContainer = viewStub.inflate();
            bindGoBackButton();
        }
    }

    protected LiveErrorFrame() {
        super(null);
    }
}
