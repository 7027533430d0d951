/*
 * Displays and drives the overlay for one video post: author, follow button, text, game name,
 * label chips, share, comment and like counters, and a recommended goods card. bind() stores the
 * VideoFlowInfo and fills every view from it. Later clicks all route through onClick, which reads
 * that same object, so bind must run before any interaction. Like, follow and share change the
 * shared VideoFlowInfo fields in place and redraw through the refresh methods; likes are applied
 * before the request and reverted on failure. The goods card and the info block swap with fade
 * animations, and the card hides itself ten seconds after it appears.
 */
package com.gallafen.mall.ui.videoflow;

import com.gallafen.base.common.NumberUtil;
import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.library.uikit.richtext.SpannableFoldTextView;
import com.gallafen.library.uikit.richtext.span.TagSpan;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.MyShareActivity;
import com.gallafen.mall.common.enums.PageBtnActionEum;
import app.domain.DomainUrlUtils;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.entity.videoflow.SwitchTabEvent;
import com.gallafen.mall.entity.videoflow.VideoFlowInfo;
import com.gallafen.mall.entity.videoflow.VideoGoods;
import com.gallafen.mall.entity.videoflow.VideoLabel;
import com.gallafen.mall.network.MtopCallback;
import com.gallafen.mall.member.MemberManager;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityUserFollowAddResponse;
import com.gallafen.mall.utils.CountFormatter;
import com.gallafen.mall.share.ShareTracker;
import com.gallafen.mall.ui.comment.CommentListDialogFragment;
import com.gallafen.mall.ui.videoflow.goods.VideoGoodsListPopup;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Listens for clicks on its own child views, but the click listeners are attached in bind and
 * refreshFollowButton, not at inflation, so no button responds until a post is bound.
 */
public class VideoDetailInfoView extends LinearLayout implements View.OnClickListener {

    private Context context;
    /**
     * Tab index passed in through bind; it is forwarded to SwitchTabEvent and to the comment
     * dialog factory.
     */
    private int sourceType;
    /**
     * Post currently shown. A null post, or one with postStatus 1, leaves the view invisible, and
     * most handlers read this field without a null check.
     */
    private VideoFlowInfo videoInfo;
    /**
     * Requested comment page state; showCommentList keeps the value 2 only for its first opening
     * and resets any other value to 0.
     */
    private int commentTab;

    private FrameLayout rootLayout;

    private View videoInfoLayout;
    private ImageView avatarView;
    private TextView userNameView;
    private LinearLayout followLayout;
    private TextView followTextView;
    private View contentLayout;
    private TextView gameNameView;
    private LinearLayout tagLayout;
    private SpannableFoldTextView contentTextView;
    /**
     * Found only when the post has recommended goods; bind sets it back to null otherwise, which
     * turns setGoodsPopupVisible into a no-op.
     */
    private View goodsPopLayout;

    private View shareLayout;
    private View commentLayout;
    private View likeLayout;
    private View goodsLayout;

    private TextView shareCountView;
    private TextView commentCountView;
    private TextView likeCountView;

    private TextView goodsNumView;
    private ImageView likeIconView;

    /**
     * Created lazily by showCommentList and reused across openings; bind clears it so each new
     * post gets its own dialog.
     */
    private CommentListDialogFragment commentDialog;

    /**
     * Set on the first show and not cleared anywhere in this class, so the goods card appears at
     * most once per view instance.
     */
    private boolean goodsPopShown = false;
    /**
     * Marks that a requested tab value of 2 has already been used once.
     */
    private boolean commentTabShown=false;

    /**
     * Every constructor finishes in initViews, which inflates the layout and caches the child
     * views.
     */
    public VideoDetailInfoView(Context context) {
        super(context);
        new Handler();
        initViews();
    }

    public VideoDetailInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new Handler();
        initViews();
    }

    public VideoDetailInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Handler();
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoDetailInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        new Handler();
        initViews();
    }

    @Override
    public void onClick(View v) {

        if (v == avatarView || v == userNameView) {
            trackClick("user");
            // Asks the host to switch tabs through EventBus, passing the source tab from bind
            // together with the fixed value 1.
            EventBus.getDefault().post(new SwitchTabEvent(sourceType, 1));
        } else if (v == followLayout) {
            trackClick("follow");
            followUser();
        } else if (v == shareLayout) {
            trackClick("share");
            shareToPlatform();
        } else if (v == commentLayout) {
            trackClick("comment");
            showCommentList();
        } else if (v == likeLayout) {
            trackClick("pick_single");
            onLikeClicked(v);
        } else if (v == goodsLayout) {
            trackClick("goods_box");
            // The popup gets the full recommended goods list, while the inline card only shows the
            // first item.
            VideoGoodsListPopup popup = new VideoGoodsListPopup(context, String.valueOf(videoInfo.postId), videoInfo.recommendGoods);
            popup.show();
        } else if (v == gameNameView) {
            LogClient.uploadAppStatistics(JymApplication.getInstance(), "coc_video_detail_click", "game",
                String.valueOf(videoInfo.postId), videoInfo.gameName);
            // Fills the game-detail URL template with the COC domain and the game id, then appends
            // the query; for postId 42 the string ends with ?acti=coc001&contentId=42.
            String url = String.format(PageBtnActionEum.COC_GAME_DETAIL.getUrl(),
                DomainUrlUtils.getDomainUrl(getContext(), DomainType.COC), String.valueOf(videoInfo.gameId))
                + "?acti=coc001&contentId=" + videoInfo.postId;
            // Casts context to Activity, so this view must be inflated with an Activity context.
            Utility.openWindow((Activity) context, 0, 13, url);
        } else if (v == goodsPopLayout) {

            if (videoInfo == null) {
                return;
            }

            LogClient.uploadAppStatistics(JymApplication.getInstance(), "coc_video_detail_goods_recommend",
                "click", String.valueOf(videoInfo.postId), "");
            // Opens only the first recommended item, and only when it has a detail URL; otherwise
            // the click is logged and nothing opens.
            List<VideoGoods> recommendGoodsList = videoInfo.recommendGoods;
            if (recommendGoodsList != null && !recommendGoodsList.isEmpty()) {
                VideoGoods goods = videoInfo.recommendGoods.get(0);
                if (goods != null && !TextUtils.isEmpty(goods.goodsDetailUrl)) {
                    Utility.openWindow((Activity) context, 0, 1, goods.goodsDetailUrl);
                }

            }

        }

    }


    /**
     * Fades the author and info block in or out; when hiding, the block becomes GONE only after
     * the fade-out finishes.
     */
    public void setDetailInfoContainerVisible(boolean visible) {
        animateView(videoInfoLayout,visible);
    }

    /**
     * Inflates video_detail_info into this layout, forces vertical orientation and caches the
     * child views for later binding.
     */
    private void initViews() {
        context = getContext();
        Utility.dp2px(15);
        Utility.dp2px(30);
        LayoutInflater.from(getContext()).inflate(R.layout.video_detail_info, this);

        setOrientation(LinearLayout.VERTICAL);

        rootLayout = findViewById(R.id.flyt_root);

        videoInfoLayout = findViewById(R.id.llyt_video_info);
        avatarView = findViewById(R.id.iv_user_avatar);
        userNameView = findViewById(R.id.tv_user_name);
        followLayout = findViewById(R.id.llyt_video_follow);
        followTextView = findViewById(R.id.tv_user_follow);

        contentLayout = findViewById(R.id.llyt_video_content);
        gameNameView = findViewById(R.id.tv_video_game);
        tagLayout = findViewById(R.id.llyt_video_tag);
        contentTextView = findViewById(R.id.tv_content);
        // Logs open or fold on every expand change; trackClick reads videoInfo.postId, so a post
        // must be bound before the text can be toggled.
        contentTextView.setExpandStatusCallback(new SpannableFoldTextView.ExpandStatusCallback() {
            @Override
            public void onExpandStatusChanged(boolean isExpand) {
                trackClick(isExpand ? "open" : "fold");
            }
        });

        shareLayout = findViewById(R.id.llyt_share);
        shareCountView = findViewById(R.id.tv_share);

        commentLayout = findViewById(R.id.llyt_comment);
        commentCountView = findViewById(R.id.tv_comment);

        likeLayout = findViewById(R.id.llyt_like);
        likeCountView = findViewById(R.id.tv_like);
        likeIconView = findViewById(R.id.iv_like);

        goodsLayout = findViewById(R.id.llyt_video_goods);
        goodsNumView = findViewById(R.id.tv_goods_num);

    }

    /**
     * Hides the button when the logged-in user is the post author, comparing the uids as strings;
     * otherwise it draws the followed or the not-followed style.
     */
    private void refreshFollowButton() {

        if (MemberManager.isLogin() && String.valueOf(MemberManager.getUid()).equals(videoInfo.uid)) {
            followLayout.setVisibility(View.GONE);
            return;
        }
        followLayout.setVisibility(View.VISIBLE);

        // The followed branch attaches no listener. A listener attached earlier for an unfollowed
        // state stays in place, but followUser returns early once isFollow is true.
        if (videoInfo.isFollow) {
            followLayout.setBackgroundResource(R.drawable.btn_followed);
            followTextView.setText("已关注");
            followTextView.setTextColor(Color.parseColor("#FF8D9199"));
            followTextView.setCompoundDrawables(null, null, null, null);
            followTextView.setCompoundDrawablePadding(0);
        } else {
            followLayout.setOnClickListener(this);
            followLayout.setBackgroundResource(R.drawable.dialog_btn_right);
            followTextView.setText("关注");
            followTextView.setTextColor(Color.parseColor("#FFFFFFFF"));
            // Explicit bounds are needed because setCompoundDrawables, unlike its
            // WithIntrinsicBounds variant, draws nothing without them.
            Drawable followDrawable = getResources().getDrawable(R.drawable.video_flow_follow_icon);
            followDrawable.setBounds(0, 0, followDrawable.getMinimumWidth(), followDrawable.getMinimumHeight());
            followTextView.setCompoundDrawables(followDrawable, null, null, null);
            followTextView.setCompoundDrawablePadding(Utility.dp2px(2));

        }
    }

    /**
     * A count of zero or less shows a fixed word instead of a number, positive counts go through
     * CountFormatter, and the icon follows isLike.
     */
    private void refreshLikeView() {
        int likeCount = videoInfo.postLikeCount;
        if (likeCount > 0) {
            likeCountView.setText(CountFormatter.format(likeCount));
        } else {
            likeCountView.setText("点赞");
        }

        if (videoInfo.isLike) {
            likeIconView.setImageResource(R.drawable.video_flow_liked);
        } else {
            likeIconView.setImageResource(R.drawable.video_flow_like);
        }
    }

    /**
     * Public so callers can redraw after changing postCommentCount; it uses the same zero rule as
     * the like and share counters.
     */
    public void refreshCommentView() {
        int commentCount = videoInfo.postCommentCount;
        if (commentCount > 0) {
            commentCountView.setText(CountFormatter.format(commentCount));
        } else {
            commentCountView.setText("评论");
        }
    }

    /**
     * Called again after a successful share report to show the incremented count.
     */
    private void refreshShareView() {
        int shareCount = videoInfo.postShareCount;
        if (shareCount > 0) {
            shareCountView.setText(CountFormatter.format(shareCount));
        } else {
            shareCountView.setText("分享");
        }
    }

    /**
     * Rebuilds the chip row from scratch on each bind so chips from a previous post never remain;
     * a null list leaves the row empty.
     */
    private void refreshLabels() {
        tagLayout.removeAllViews();
        List<VideoLabel> labels = videoInfo.labelList;
        if (labels == null) return;
        for (VideoLabel label : labels) {
            final TextView textView = new TextView(context);
            textView.setText(label.name);
            // LayoutParams resolves to LinearLayout.LayoutParams, matching the parent tagLayout;
            // the 5 dp right margin spaces the chips apart.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, Utility.dp2px(5), 0);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(Utility.dp2px(10), 0, Utility.dp2px(10), 0);
            textView.setBackgroundResource(R.drawable.shape_33ffffff_2dp);
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setTextSize(12);
            textView.setSingleLine();
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Each chip captures its own label, whose labelId is inserted into the label-detail
            // template as is.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {


                    String url = String.format(PageBtnActionEum.COC_LABEL_DETAIL.getUrl(),
                        DomainUrlUtils.getDomainUrl(getContext(), DomainType.COC), label.labelId);
                    Utility.openWindow((Activity) context, 0, 13, url);
                    LogClient.uploadAppStatistics(JymApplication.getInstance(), "coc_video_detail_click", "tag",
                        String.valueOf(videoInfo.postId), label.name);
                }
            });
            tagLayout.addView(textView);
        }
    }

    /**
     * Resets the per-post state and fills every view; the click handlers all depend on the
     * videoInfo stored here.
     */
    public void bind(int sourceTab, VideoFlowInfo videoInfo, String gameName, int commentTabIndex) {

        this.sourceType = sourceTab;
        this.videoInfo = videoInfo;
        this.commentTab = commentTabIndex;
        // Dropping the old dialog makes showCommentList build a new one for the new post id.
        this.commentDialog = null;

        // INVISIBLE rather than GONE keeps the view's space in the parent layout.
        if (videoInfo == null || videoInfo.postStatus == 1) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);

            ImageLoader.loadImage(this.videoInfo.userAvatar, R.drawable.user_pic_face_default, R.drawable.user_pic_face_default, avatarView);
            userNameView.setText(this.videoInfo.userName);
            avatarView.setOnClickListener(this);
            userNameView.setOnClickListener(this);

            refreshFollowButton();

            // postContent is trimmed, so a visible post with null content would throw here.
            contentTextView.setText(this.videoInfo.postContent.trim());
            if (!TextUtils.isEmpty(videoInfo.gameName)) {
                gameNameView.setVisibility(View.VISIBLE);
                gameNameView.setText(videoInfo.gameName);
                gameNameView.setOnClickListener(this);
            } else {
                gameNameView.setVisibility(View.GONE);
            }

            refreshLabels();

            refreshShareView();
            refreshCommentView();
            refreshLikeView();

            // With three goods the badge reads 3 and the card shows the first item; with none, the
            // badge and card are cleared and goodsPopLayout becomes null.
            List<VideoGoods> recommendGoods = this.videoInfo.recommendGoods;
            if (recommendGoods != null && recommendGoods.size() > 0) {
                goodsNumView.setText(String.valueOf(this.videoInfo.recommendGoods.size()));
                goodsLayout.setVisibility(View.VISIBLE);

                this.bindRecommendGoods(videoInfo.recommendGoods.get(0));

            } else {
                goodsNumView.setText("");
                goodsLayout.setVisibility(View.GONE);
                goodsPopLayout = null;
            }

            shareLayout.setOnClickListener(this);
            commentLayout.setOnClickListener(this);
            likeLayout.setOnClickListener(this);
            goodsLayout.setOnClickListener(this);

            // Any positive index opens the comment list right away; showCommentList then decides
            // whether the index survives.
            if (commentTab > 0) {
                showCommentList();
            }
        }
    }

    /**
     * Adjusts the count by one and stores the new state: 5 likes become 6 on liking, and a later
     * revert brings them back to 5.
     */
    private void updateLikeState(boolean isLike) {
        if (isLike) {
            videoInfo.postLikeCount++;
        } else {
            videoInfo.postLikeCount--;
        }
        videoInfo.isLike = isLike;
        refreshLikeView();
    }

    /**
     * Requires login, flips the like state before the request and flips it back from either
     * failure callback, so success needs no work. The animation plays only when going from not
     * liked to liked, placed from the button's window position.
     */
    private void onLikeClicked(View likeButton) {
        if (!MemberManager.checkLogin(context)) {
            return;
        }
        if (!videoInfo.isLike) {
            int[] location = new int[2];
            likeButton.getLocationInWindow(location);
            playLikeAnimation(location[0], location[1]);
        }
        // After this flip, videoInfo.isLike holds the new state, which is what requestLike sends.
        updateLikeState(!videoInfo.isLike);
        requestLike(videoInfo.isLike, new MtopCallback() {
            @Override
            public void onSystemError(int code, MtopResponse mtopResponse, Object result) {
                super.onSystemError(code, mtopResponse, result);
                // Flips the state back to undo the change made before the request.
                updateLikeState(!videoInfo.isLike);
            }

            @Override
            public void onSuccess(int code, MtopResponse mtopResponse, BaseOutDo mtopBaseOutDo, Object preObject) {

            }

            @Override
            public void onError(int code, MtopResponse mtopResponse, Object result) {
                super.onError(code, mtopResponse, result);
                updateLikeState(!videoInfo.isLike);
            }
        });
    }

    /**
     * Chooses like or unlike from the already-updated state; both calls send the post id with a
     * fixed first argument of 1.
     */
    private void requestLike(boolean isLike, MtopCallback listener) {
        if (isLike) {
            VideoFeedApi.like(1, videoInfo.postId, listener);
        } else {
            VideoFeedApi.unlike(1, videoInfo.postId, listener);
        }
    }

    /**
     * Adds a one-shot Lottie view to rootLayout and removes it when playback ends, so repeated
     * taps each add their own view. The box is 200 by 100 dp, shifted 80 dp up and left from the
     * point; at density 3, a point at (500, 900) px gives margins of (260, 660).
     */
    private void playLikeAnimation(float x, float y) {
        final LottieAnimationView animation = new LottieAnimationView(context);
        animation.setRepeatCount(0);
        animation.cancelAnimation();
        animation.setImageAssetsFolder("lottie/images/like");
        animation.setAnimation("lottie/video_flow_like.json");
        animation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removing the view at the end keeps finished animation views from piling up in
                // rootLayout.
                animation.clearAnimation();
                rootLayout.removeView(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Utility.dp2px(200),
            Utility.dp2px(100));
        layoutParams.leftMargin = (int) x - Utility.dp2px(80);
        layoutParams.topMargin = (int) y - Utility.dp2px(80);
        animation.setLayoutParams(layoutParams);
        rootLayout.addView(animation);
        animation.playAnimation();
    }

    /**
     * Does nothing when the author is already followed or the user does not log in. Only a
     * response carrying data marks the author followed and redraws the button; errors change
     * nothing.
     */
    private void followUser() {
        if (videoInfo.isFollow) {
            return;
        }

        if(!MemberManager.checkLogin(context)){
            return;
        }

        VideoFeedApi.follow(videoInfo.uid, new MtopCallback() {
            @Override
            public void onSystemError(int code, MtopResponse mtopResponse, Object result) {
                super.onSystemError(code, mtopResponse, result);
            }

            @Override
            public void onSuccess(int code, MtopResponse mtopResponse, BaseOutDo mtopBaseOutDo, Object preObject) {
                if (mtopBaseOutDo != null) {
                    MtopJymAppserverCommunityUserFollowAddResponse response =
                        (MtopJymAppserverCommunityUserFollowAddResponse) mtopBaseOutDo;
                    if (response != null && response.getData() != null) {
                        videoInfo.isFollow = true;
                        refreshFollowButton();
                    }
                }
            }

            @Override
            public void onError(int code, MtopResponse mtopResponse, Object result) {
                super.onError(code, mtopResponse, result);
            }
        });
    }

    /**
     * Fills the inline goods card from one item but leaves it GONE; setGoodsPopupVisible reveals
     * it later.
     */
    private void bindRecommendGoods(final VideoGoods goods) {
        if (goods == null) return;
        goodsPopLayout = findViewById(R.id.llyt_pop_goods);

        goodsPopLayout.setVisibility(GONE);
        goodsPopLayout.setOnClickListener(this);

        ImageView imageIv = findViewById(R.id.iv_goods_image);
        ImageLoader.loadRoundImage(goods.imageUrl, Utility.dp2px(5), imageIv);

        TextView titleIv = findViewById(R.id.tv_goods_tag_title);
        // The tag span covers exactly the display-name prefix: for "Shop" and "Sword" the text is
        // "Shop Sword" and the span runs from 0 to 4, so pidDisplayName must be non-null.
        SpannableString content = new SpannableString(goods.pidDisplayName + " " + goods.realTitle);
        TagSpan tagSpan = new TagSpan(getContext(), Utility.sp2px(10), Utility.dp2px(2));
        content.setSpan(tagSpan, 0, goods.pidDisplayName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleIv.setText(content);

        final TextView aboutIv = findViewById(R.id.iv_goods_desc);
        // A null price and a zero price both hide the line of game, category and server names.
        if (goods.price == null || goods.price == 0) {
            aboutIv.setVisibility(GONE);
        } else {
            aboutIv.setText(goods.gameName + "  " + goods.categoryName + "  " + goods.serverName);
            aboutIv.setVisibility(VISIBLE);
        }
        TextView priceIv = findViewById(R.id.iv_goods_price);
        // getShowPrice supplies the text that follows the currency sign.
        priceIv.setText("￥" + goods.getShowPrice());

    }

    /**
     * Every click log uses one event name and carries the post id, so videoInfo must be non-null
     * whenever this is called.
     */
    private void trackClick(String type) {
        LogClient.uploadAppStatistics(JymApplication.getInstance(), "coc_video_detail_click", type,
            String.valueOf(videoInfo.postId), "");
    }

    /**
     * Requires login, then opens the share sheet and separately reports the share. The counter
     * grows only when the report succeeds, whether or not the user completes the share.
     */
    private void shareToPlatform() {

        if (!MemberManager.checkLogin(context)) {
            return;
        }

        String url = String.format(PageBtnActionEum.COC_DETAIL.getUrl(),
            DomainUrlUtils.getDomainUrl(getContext(), DomainType.COC), String.valueOf(videoInfo.postId));
        // The title is the fixed prefix with the author name, then " #game" if a game is set and "
        // #label" for each label; game X with labels a and b appends " #X #a #b".
        String title = "分享@" + videoInfo.userName + "的帖子";
        if (!TextUtils.isEmpty(videoInfo.gameName)) {
            title += " #" + videoInfo.gameName;
        }
        List<VideoLabel> labelList = videoInfo.labelList;
        if (labelList != null) {
            for (VideoLabel label : labelList) {
                title += " #" + label.name;
            }
        }
        String desc = videoInfo.postContent;
        // The cover image comes from the nested videoInfo object, which must be present.
        String img = videoInfo.videoInfo.img;
        ShareTracker shareTracker = new ShareTracker();
        shareTracker.share((Activity) context, MyShareActivity.class,
            title, desc, url, img, R.drawable.jiaoyimao, null);

        VideoFeedApi.reportShare(videoInfo.postId, new MtopCallback() {
            @Override
            public void onSuccess(int code, MtopResponse mtopResponse, BaseOutDo mtopBaseOutDo, Object preObject) {
                videoInfo.postShareCount++;
                refreshShareView();
            }

            @Override
            public void onError(int code, MtopResponse mtopResponse, Object result) {

            }

            @Override
            public void onSystemError(int code, MtopResponse mtopResponse, Object result) {

            }
        });
    }

    /**
     * 评论
     */
    private void showCommentList() {
       // Any exception while building or showing the dialog is logged and swallowed, for example
       // when context is not a FragmentActivity.
       try {
            // Tab 2 is honoured once: the first call keeps it and sets commentTabShown, and later
            // calls reset commentTab to 0. A starting value of 1 also becomes 0 before the dialog
            // sees it.
            if (commentTab == 2 && !commentTabShown) {
                commentTabShown=true;
            } else {
                commentTab=0;
            }
            if (commentDialog == null) {
                commentDialog = CommentListDialogFragment.newInstance(sourceType, String.valueOf(videoInfo.postId),NumberUtil.toLong(videoInfo.uid));
            }
            // A dialog that is already added is left alone, so a double tap does not show it
            // twice.
            if (commentDialog.isAdded()) {
                return;
            } else {
                commentDialog.setPageState(commentTab, videoInfo.postCommentCount);
                commentDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "comment_list");
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Swaps the content block for the goods card with a fade and schedules the reverse after 10000
     * ms. The hide branch runs even when the card is already hidden.
     */
    public void setGoodsPopupVisible(boolean show) {

        // There is nothing to swap until a post with goods has been bound.
        if (contentLayout == null || goodsPopLayout == null) {
            return;
        }

        if (show) {
            if (goodsPopShown) {
                return;
            }
            goodsPopShown = true;
            contentLayout.clearAnimation();
            contentLayout.setVisibility(GONE);
            animateView(goodsPopLayout, true);
            LogClient.uploadAppStatistics(JymApplication.getInstance(), "coc_video_detail_goods_recommend",
                "show", String.valueOf(videoInfo.postId), "");
            // The delayed call comes back through this method with false, so it restores the
            // content block using whatever goodsPopLayout is current at that moment.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setGoodsPopupVisible(false);
                }
            }, 10000);
        } else {
            // The card hides at once; only the content block fades back in.
            goodsPopLayout.clearAnimation();
            goodsPopLayout.setVisibility(GONE);
            animateView(contentLayout, true);
        }
    }

    /**
     * Clearing first stops any running fade so the new one starts from scratch, and fill-after
     * keeps the final frame. The fade-out sets GONE only when it ends.
     */
    private void animateView(final View view, boolean show) {
        view.clearAnimation();
        if (show) {
            view.setVisibility(View.VISIBLE);

            Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.player_fade_in);
            inAnimation.setFillAfter(true);
            inAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(inAnimation);
        } else {
            Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.player_fade_out);
            outAnimation.setFillAfter(true);
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing after GONE drops the held fade-out frame, so a later show starts
                    // from a normal state.
                    view.setVisibility(View.GONE);
                    view.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(outAnimation);
        }
    }

    /**
     * A double tap only ever likes, never unlikes, and the animation and log fire even when the
     * post is already liked. The request has no callback, so a failed like is not reverted.
     */
    public void onDoubleTap(float x, float y) {

        if (!MemberManager.checkLogin(context)) {
            return;
        }

        if (!videoInfo.isLike) {
            updateLikeState(true);
            VideoFeedApi.like(1, videoInfo.postId, null);
        }

        playLikeAnimation(x, y);

        trackClick("pick_double");
    }

}
