/*
 * Binds a two-type comment list: type 1 shows the header with the total count, and type 2 shows a
 * full comment with avatar, name, like button, time and a nested list of sub-comments. A tap on
 * like updates the views at once and is debounced through a per-row Handler, so only the state
 * left after 500 ms reaches the like or unlike request. The stored CommentData changes only on
 * success, and a failure restores the views from it. Handlers are held weakly by layout position
 * and cleared when a row detaches. setupSubComments sets up sub-comment paging and hands it to
 * SubCommentExpandListener.
 */
package com.gallafen.mall.ui.comment.adapter;

import com.gallafen.base.common.NumberUtil;
import android.animation.Animator;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.util.ScreenUtil;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.utils.TimeUtil;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseMultiItemQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.library.uikit.richtext.SpannableFoldTextView;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.DetailActivity;
import com.gallafen.mall.common.enums.PageBtnActionEum;
import app.domain.DomainUrlUtils;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.network.MtopCallback;
import com.gallafen.mall.member.MemberManager;
import com.gallafen.mall.mtop.pojo.comment.CommentData;
import com.gallafen.mall.mtop.pojo.comment.CommentFeature;
import com.gallafen.mall.mtop.pojo.comment.GoodsLinkDto;
import com.gallafen.mall.mtop.pojo.comment.SubCommentData;
import com.gallafen.mall.utils.CountFormatter;
import com.gallafen.mall.ui.videoflow.VideoFeedApi;


import java.lang.ref.WeakReference;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class CommentAdapter extends BaseMultiItemQuickAdapter<CommentData, BaseViewHolder> {

    private CommentClickListener itemListener;
    /**
     * Handlers of bound rows, keyed by layout position, so onViewDetachedFromWindow can cancel a
     * row's pending like message.
     */
    private SparseArray<WeakReference<Handler>> handlerRefs = new SparseArray<>();

    /**
     * Package-visible so SubCommentExpandListener can pass it to the sub-comment load request.
     */
    String sourceId;
    /**
     * Compared with each comment's uid to show the author badge, and passed to every
     * SubCommentAdapter.
     */
    private long currentUserId;

    public CommentAdapter(String sourceId, long currentUserId, @NonNull List<CommentData> data,
                          CommentClickListener listener) {
        super(data);

        // Item types map to layouts: type 1 inflates the header and type 2 a comment row. convert
        // branches on the same values.
        addItemType(1, R.layout.layout_comment_header);
        addItemType(2, R.layout.layout_comment);

        this.itemListener = listener;
        this.sourceId = sourceId;
        this.currentUserId = currentUserId;
    }

    /**
     * Shows the stored like state and count, then wires a tap handler. The handler keeps its own
     * optimistic state in likedState and likeCounter, separate from the CommentData, which only
     * the success callback of sendLike updates.
     */
    private void bindLikeButton(@NonNull final BaseViewHolder holder, final CommentData comment) {
        final ImageView likeIcon = holder.getView(R.id.iv_like);
        likeIcon.setSelected(comment.likeStatus);

        final TextView likeCountView = holder.getView(R.id.tv_count_like);
        likeCountView.setSelected(comment.likeStatus);

        int likeCount = comment.likeCount;
        // A zero or negative count shows an empty label instead of 0.
        if (likeCount <= 0) {
            likeCountView.setText("");
        } else {
            String count = CountFormatter.format(likeCount);
            likeCountView.setText(count);
        }

        // One-element arrays let the anonymous click listener and the Handler share and change
        // this state across taps.
        final boolean[] likedState = new boolean[]{comment.likeStatus};

        //handler处理点赞重复多次点击只请求最后一次
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The message code is the row's layout position at tap time. If the row has moved
                // since then, the codes differ and nothing is sent. The animation plays only when
                // the final state is liked.
                if (msg.what == holder.getLayoutPosition()) {
                    sendLike(comment, likedState[0], likeIcon, likeCountView);
                    if (likedState[0]) {
                        showLikeAnimation(likeIcon);
                    }
                } else {
                    super.handleMessage(msg);
                }
            }
        };
        // Stored under the current position so that a later detach of this row can cancel its
        // pending message.
        handlerRefs.append(holder.getLayoutPosition(), new WeakReference<>(handler));

        final int[] likeCounter = {comment.likeCount};
        final Handler finalHandler = handler;
        holder.getView(R.id.lv_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps change nothing unless checkLogin passes.
                boolean reachable = MemberManager.checkLogin(mContext);
                if (!reachable) {
                    return;
                }
                // The views toggle before any request is made. For example, a tap on an unliked
                // comment with 7 likes shows it selected with a count of 8.
                likeIcon.setSelected(!likedState[0]);
                if (!likedState[0]) {
                    likeCountView.setText(CountFormatter.format(++likeCounter[0]));
                    likeCountView.setSelected(true);
                } else {
                    likeCountView.setSelected(false);
                    // Unliking from 1 leaves 0, which shows as an empty label.
                    String likeCount = --likeCounter[0] <= 0 ? "" : "" + likeCounter[0];
                    if (likeCounter[0] > 10000) {
                        likeCount = CountFormatter.format(--likeCounter[0] < 0 ? 0 : likeCounter[0]);
                    }
                    likeCountView.setText(likeCount);
                }
                likedState[0] = !likedState[0];
                // Removing the pending message and posting a new one restarts the 500 ms window on
                // each tap. The message carries only the position, and likedState is read when it
                // is delivered. Starting unliked, three quick taps end liked and produce one like
                // request. Two taps end unliked, and sendLike returns without a request because
                // that matches the stored state.
                finalHandler.removeMessages(holder.getLayoutPosition());
                finalHandler.sendEmptyMessageDelayed(holder.getLayoutPosition(), 500);
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // This is the same layout-position key the Handler was stored under. Any like message
        // still pending for this row is dropped along with the entry.
        int adapterPosition = holder.getLayoutPosition();
        if (handlerRefs != null) {
            if (handlerRefs.get(adapterPosition) != null
                    && handlerRefs.get(adapterPosition).get() != null) {
                handlerRefs.get(adapterPosition).get().removeCallbacksAndMessages(null);
            }
            handlerRefs.remove(adapterPosition);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final CommentData comment) {
        // Header rows only set the total count, and every other row is bound as a comment.
        if (1 == helper.getItemViewType()) {
            helper.setText(R.id.tv_total, comment.totalCommentCount + "");
        } else {
            SpannableFoldTextView contentView = helper.getView(R.id.tv_content);
            // Rows are recycled, so the fold state is reset to collapsed on every bind.
            contentView.setExpand(false);
            // With status 1 the body has no goods link, no click listener and grey text. It shows
            // a deleted-comment notice only when features.delete_type is 100; otherwise it is
            // empty.
            if (comment.status == 1) {
                contentView.setGoodsLink("", "");
                if (comment.features != null && comment.features.delete_type == 100) {
                    contentView.setText("此评论已删除");
                } else {
                    contentView.setText("");
                }
                contentView.setTextColor(0xFF8D9199);
            } else {
                if (comment.goodsLinkDto != null) {
                    contentView.setGoodsLink(comment.goodsLinkDto.getGoodsName(), comment.goodsLinkDto.getGoodsDetailUrl());
                }
                // Normal comments show trimmed content in dark text and report taps with the row's
                // current layout position.
                contentView.setText(comment.content.trim());
                contentView.setTextColor(0xFF303133);
                helper.getView(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            itemListener.onCommentClick(comment, v, helper.getLayoutPosition());
                        }
                    }
                });
            }
            ImageView avatarView = helper.getView(R.id.iv_user_avatar);
            ImageLoader.loadUserCircleAvatar(comment.userAvatar, avatarView);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening a profile requires login. The page URL is built by filling the
                    // template with the domain and the author's uid.
                    if (!MemberManager.checkLogin(mContext)) {
                        return;
                    }
                    String url = PageBtnActionEum.COC_HOMEPAGE.getUrl();
                    String domain = DomainUrlUtils.getDomain(mContext, DomainType.COC);
                    DetailActivity.open(mContext, String.format(url, domain, comment.uid));
                }
            });
            final TextView nameView = helper.getView(R.id.tv_user_name);
            // The current user's own comments show the author badge. The name is capped at screen
            // width minus 165 dp to leave room for it: on a 1080 px screen at 3x density that is
            // 1080 - 495 = 585 px.
            if (comment.uid == currentUserId) {
                nameView.setMaxWidth(ScreenUtil.getScreenWidth() - Utility.dp2px(165.0F));
                helper.setVisible(R.id.iv_author, true);
            } else {
                helper.getView(R.id.iv_author).setVisibility(View.GONE);
            }
            nameView.setText(comment.userName);
            // Tapping the name replays the avatar click, so it goes through the same login check
            // and profile link.
            helper.getView(R.id.tv_user_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    avatarView.performClick();
                }
            });

            bindLikeButton(helper, comment);
            String publishTime = TimeUtil.getPublishTime(comment.publishTime);
            helper.setText(R.id.tv_time, publishTime);

            final RecyclerView recyclerView = helper.getView(R.id.recyclerView_sub_comment);
            // Rows without sub-comments hide the nested list. Otherwise a new SubCommentAdapter is
            // built for the row on each bind.
            if (comment.subCommentList == null || comment.subCommentList.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);

                final SubCommentAdapter adapter = new SubCommentAdapter(comment.subCommentList, currentUserId);
                adapter.openLoadAnimation(3);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (itemListener != null) {
                            // Sub-comment clicks are reported with both the position inside the
                            // nested list and the parent row's layout position.
                            itemListener.onSubCommentClick(adapter, view, position, helper.getLayoutPosition());
                        }
                    }
                });

                setupSubComments(comment, adapter);
            }
        }
    }

    /**
     * Shows a "more" footer only when the server count exceeds the loaded list: 12 sub-comments
     * with 3 loaded gives a footer for 9. Existing footers are removed first, so the adapter holds
     * one. The loading view is inflated here, and the click listener swaps it in while the next
     * page loads.
     */
    private void setupSubComments(CommentData comment, SubCommentAdapter subCommentAdapter) {
        int remain = comment.subCommentCount - comment.subCommentList.size();
        if (remain > 0) {
            View footerView = View.inflate(mContext, R.layout.layout_sub_commnet_footer, null);
            TextView moreView = footerView.findViewById(R.id.tv_expand_more);
            String moreText = String.format(mContext.getResources()
                    .getString(R.string.str_footer_sub_comment), remain);
            moreView.setText(moreText);

            subCommentAdapter.removeAllFooterView();
            subCommentAdapter.addFooterView(footerView);

            View loadingView = View.inflate(mContext, R.layout.layout_loading, null);
            footerView.setOnClickListener(new SubCommentExpandListener(this, footerView, subCommentAdapter, loadingView, comment, moreView));
        } else {
            subCommentAdapter.removeAllFooterView();
        }
    }

    /**
     * Called from the debounced Handler with the final tap state. A state equal to the stored one
     * means the taps cancelled out, so no request is made.
     */
    private void sendLike(final CommentData comment, final boolean liked, final ImageView likeIcon, final TextView likeCountView) {
        if (liked == comment.likeStatus) {
            return;
        }

        long id = NumberUtil.toLong(comment.commentId);

        setVideoLiked(id, liked, new MtopCallback() {
            @Override
            public void onError(int code, MtopResponse mtopResponse, Object o) {
                super.onError(code, mtopResponse, o);
                restoreLikeState();
            }

            @Override
            public void onSuccess(int code, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The model changes only after the server accepts, so it holds the last confirmed
                // state that restoreLikeState and the next bind read.
                comment.likeStatus = liked;
                if (comment.likeStatus) {
                    comment.likeCount++;
                } else {
                    comment.likeCount--;
                }
            }

            // Reverts the icon to the opposite of the requested state and the count to the stored
            // value. The count shows empty at 0 or less, the plain number up to 10000, and
            // CountFormatter output above that.
            private void restoreLikeState() {
                likeIcon.setSelected(!liked);
                likeCountView.setSelected(false);
                likeCountView.setText(comment.likeCount + "");
                String likeCount = comment.likeCount <= 0 ? "" : "" + comment.likeCount;
                if (comment.likeCount > 10000) {
                    likeCount = CountFormatter.format(comment.likeCount);
                }
                likeCountView.setText(likeCount);
            }

            @Override
            public void onSystemError(int code, MtopResponse mtopResponse, Object o) {
                super.onSystemError(code, mtopResponse, o);
                restoreLikeState();
            }
        });
    }

    /**
     * The boolean picks like or unlike; both calls take the same id and callback.
     */
    private void setVideoLiked(long id, boolean liked, MtopCallback videoLikeListener) {
        if (liked) {
            VideoFeedApi.like(2, id, videoLikeListener);
        } else {
            VideoFeedApi.unlike(2, id, videoLikeListener);
        }
    }

    /**
     * Plays a one-shot Lottie like animation in a popup that takes no touches, placed above the
     * icon. The popup is dismissed when the animation ends or is cancelled.
     */
    private void showLikeAnimation(ImageView likeIcon) {
        final LottieAnimationView lottieView = new LottieAnimationView(mContext);
        lottieView.setRepeatCount(0);
        lottieView.cancelAnimation();
        lottieView.setImageAssetsFolder("lottie/images/like");
        lottieView.setAnimation("lottie/video_flow_like.json");

        final PopupWindow popUp = new PopupWindow(mContext);
        popUp.setContentView(lottieView);
        // 设置大小
        int width = Utility.dp2px(160.0F);
        int height = Utility.dp2px(80.0F);

        popUp.setWidth(width);
        popUp.setHeight(height);

        popUp.setBackgroundDrawable(null);
        popUp.setOutsideTouchable(false);
        popUp.setTouchable(false);
        popUp.setFocusable(true);

        // 显示PopupWindow
        int[] location = new int[2];
        likeIcon.getLocationInWindow(location);
        //居中显示
        popUp.showAtLocation(likeIcon, Gravity.LEFT | Gravity.TOP, location[0] - (width / 2), location[1] - height);

        lottieView.playAnimation();

        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieView.clearAnimation();
                popUp.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                popUp.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Implemented by the screen that owns the list. Positions passed are layout positions at click
     * time.
     */
    public interface CommentClickListener {
        void onSubCommentClick(BaseQuickAdapter adapter, View view, int position, int parentPosition);

        void onCommentClick(CommentData commentData, View view, int position);
    }
}
