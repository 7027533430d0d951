/*
 * Supplies the portrait layout and the view ids that BaseProgramFrame uses to find its animation
 * and program title views.
 */
package com.r2.diablo.live.livestream.ui.frame;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.r2.diablo.live.livestream.entity.room.LiveProgramDetail;

import com.gallafen.mall.res.LayoutIds;
import com.gallafen.mall.res.ResId;

public class PortraitProgramFrame extends BaseProgramFrame {

    public PortraitProgramFrame(Context context, boolean fromMultiWindow, @NonNull LiveProgramDetail programDetail) {
        super(context, fromMultiWindow, programDetail);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.live_stream_frame_portrait_program;
    }

    @Override
    public LottieAnimationView findAnimationView() {
        // Both lookups run inside BaseProgramFrame.onCreateView after mContainer is inflated; the
        // casts assume these ids point to views of these types.
        return (LottieAnimationView) mContainer.findViewById(ResId.liveAnimationView);
    }

    @Override
    public TextView findTitleView() {
        return (TextView) mContainer.findViewById(ResId.programTitleTextView);
    }
}
