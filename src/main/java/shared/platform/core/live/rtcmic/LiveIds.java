package shared.platform.core.live.rtcmic;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class LiveIds {
    public static final int avatarImageView = com.gallafen.mall.R.id.avatarImageView;
    public static final int roleTextView = com.gallafen.mall.R.id.roleTextView;
    public static final int talkingAnimationView = com.gallafen.mall.R.id.talkingAnimationView;
    public static final int userNameTextView = com.gallafen.mall.R.id.userNameTextView;

    private LiveIds() {
    }
}
