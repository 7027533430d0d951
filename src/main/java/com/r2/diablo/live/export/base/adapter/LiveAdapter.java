package com.r2.diablo.live.export.base.adapter;

import com.r2.diablo.live.export.base.data.AnchorInfo;

/**
 * The host app's hooks on the viewer profile card (UserProfileDialog): it is told of follow
 * actions on the anchor shown; the card's own view model does the follow request itself.
 */
public interface LiveAdapter {
    void follow(AnchorInfo anchorInfo);

    void unfollow(AnchorInfo anchorInfo);

    void cancelFollow(AnchorInfo anchorInfo);

    void onFollowSuccess(AnchorInfo anchorInfo);

    void onFollowFailure(String code, String message);
}
