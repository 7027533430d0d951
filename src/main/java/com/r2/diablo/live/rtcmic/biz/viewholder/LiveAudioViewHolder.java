/*
 * Binds one mic seat of an audio room list to its views: the avatar, a role badge, a name label
 * with an optional grey mic icon, and a looping talking animation. The constructor looks up the
 * views and builds the border width, colors and badge backgrounds once per holder. Each bind then
 * picks among them based on whether the seat's user is the anchor, the current user or someone
 * else. A seat with no user hides its avatar and decorations but still shows its label.
 */
package com.r2.diablo.live.rtcmic.biz.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.airbnb.lottie.LottieAnimationView;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;
import com.r2.diablo.live.base.widget.image.LiveUrlImageView;
import com.r2.diablo.live.rtcmic.rtc.RtcAudioRoomManager;
import com.r2.diablo.live.rtcmic.rtc.lib.data.LiveMikeUser;

import com.r2.diablo.arch.library.base.util.DeviceUtil;
import shared.platform.core.live.rtcmic.LiveDrawables;
import shared.platform.core.live.rtcmic.LiveIds;
import shared.platform.core.live.rtcmic.LiveLayouts;
import shared.platform.core.live.rtcmic.LiveStrings;
import com.r2.diablo.live.rtcmic.biz.model.LiveAudioItem;

public class LiveAudioViewHolder extends ItemViewHolder<LiveAudioItem> {

    public final LiveUrlImageView avatarView;
    public final BLTextView roleView;
    public final TextView userNameView;
    /**
     * Not final like the other views, but assigned only in the constructor, where it is set to
     * loop; each bind then starts or cancels it.
     */
    public LottieAnimationView talkingAnimation;

    public static final int layoutId = LiveLayouts.live_stream_layout_live_audio_item;

    /**
     * Avatar border thickness in pixels, converted from 2 dp; only anchor and current-user seats
     * use it, and other seats get a zero-width border.
     */
    public final int borderWidth;
    @ColorInt
    public final int anchorColor;
    @ColorInt
    public final int mineColor;
    /**
     * Both badge backgrounds are two-color horizontal gradients with 9 dp corners, built once here
     * so bind only swaps in an existing drawable.
     */
    public final Drawable anchorBackground;
    public final Drawable mineBackground;

    public LiveAudioViewHolder(View itemView) {
        super(itemView);
        talkingAnimation = (LottieAnimationView) findView(LiveIds.talkingAnimationView);
        // repeat indefinitely
        talkingAnimation.setRepeatCount(-1);
        avatarView = (LiveUrlImageView) findView(LiveIds.avatarImageView);
        roleView = (BLTextView) findView(LiveIds.roleTextView);
        userNameView = (TextView) findView(LiveIds.userNameTextView);
        borderWidth = DeviceUtil.dpToPx(getContext(), 2.0F);
        anchorColor = Color.parseColor("#9633FF");
        mineColor = Color.parseColor("#FF6C60");
        int cornerRadius = DeviceUtil.dpToPx(getContext(), 9.0F);
        anchorBackground = new DrawableCreator.Builder()
                .setCornersRadius(cornerRadius)
                .setGradientAngle(0)
                .setGradientColor(Color.parseColor("#9633FF"),Color.parseColor("#CE3DFF"))
                .build();
        mineBackground = new DrawableCreator.Builder()
                .setCornersRadius(cornerRadius)
                .setGradientAngle(0)
                .setGradientColor(Color.parseColor("#FF7F2A"),Color.parseColor("#FF5244"))
                .build();
    }

    @Override
    public void bind(LiveAudioItem data) {
        super.bind(data);
        // The label depends on the holder's adapter position and is set before the null check, so
        // empty seats show it too.
        userNameView.setText(data.getLabel(getAdapterPosition()));
        LiveMikeUser user = data.mikeUser;
        if (user != null) {
            avatarView.setVisibility(View.VISIBLE);
            // The anchor test comes first, so an anchor whose uid equals the room manager's uid
            // still gets the anchor border, badge and animation.
            if (user.isAnchor) {
                // anchor
                avatarView.setBorderRadius(borderWidth ,anchorColor);
                roleView.setVisibility(View.VISIBLE);
                roleView.setText(LiveStrings.live_stream_txt_live_audio_anchor);
                roleView.setBackground(anchorBackground);
                String animationFile = "lottie/live_stream_pic_live_mic_talking_purple.json";
                talkingAnimation.setAnimation(animationFile);
            } else if (RtcAudioRoomManager.getInstance().getUid() == user.uid) {
                // the mine
                avatarView.setBorderRadius(borderWidth, mineColor);
                roleView.setVisibility(View.VISIBLE);
                roleView.setText(LiveStrings.live_stream_txt_live_audio_mine);
                roleView.setBackground(mineBackground);
                String animationFile = "lottie/live_stream_pic_live_mic_talking_orange.json";
                talkingAnimation.setAnimation(animationFile);
            } else {
                // Holders are recycled, so this branch resets the border to zero and hides the
                // badge rather than leaving a previous anchor or self binding in place.
                avatarView.setBorderRadius(0,0);
                roleView.setVisibility(View.GONE);
                String animationFile = "lottie/live_stream_pic_live_mic_talking_orange.json";
                talkingAnimation.setAnimation(animationFile);
            }
            avatarView.setImageUrl(user.avatar);
            // Calling equals on the literals also handles a null status, which falls into the else
            // branch and clears every compound drawable.
            if ("CLOSE".equals(user.mikeStatus) || "ADMIN_CLOSE".equals(user.mikeStatus)) {
                userNameView.setCompoundDrawablesWithIntrinsicBounds(LiveDrawables.live_stream_icon_live_mic_grey_28, 0, 0, 0);
            } else {
                userNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // The animation file chosen above only plays while isTalking is set; otherwise it is
            // hidden and cancelled, so a recycled holder stops looping.
            if (user.isTalking) {
                talkingAnimation.setVisibility(View.VISIBLE);
                talkingAnimation.playAnimation();
            } else {
                talkingAnimation.setVisibility(View.GONE);
                talkingAnimation.cancelAnimation();
            }
        } else {
            talkingAnimation.setVisibility(View.GONE);
            talkingAnimation.cancelAnimation();
            // INVISIBLE rather than GONE keeps the avatar's layout space on an empty seat.
            avatarView.setVisibility(View.INVISIBLE);
            roleView.setVisibility(View.GONE);
            userNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
