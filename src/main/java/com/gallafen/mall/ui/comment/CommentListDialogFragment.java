/*
 * Shows a bottom sheet listing the comments on one target, loads them page by page through
 * CommentPublisher, and keeps the list, the total count and the hot-comment block in step as
 * comments and replies are added or deleted. newInstance supplies the arguments read in onCreate;
 * setPageState, called before the view is built, supplies the starting count and empty state.
 * onCreateView wires the views, adapter, scroll and swipe listeners and starts the first fetch.
 * New comments and replies arrive as EventBus events, and each successful add or delete posts a
 * CommentEvent carrying fragmentId and targetId. Static fields expose the entry view, the selected
 * reply, the product and the loading dialog to other classes.
 */
package com.gallafen.mall.ui.comment;

import android.content.Context;
import android.os.Bundle;
import android.taobao.windvane.util.ScreenUtil;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.commonlibrary.widget.SwipeBackLayout;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.richtext.RichTextHelper;
import com.gallafen.mall.R;
import com.gallafen.mall.network.MtopCallback;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.entity.login.LoginUser;
import com.gallafen.mall.entity.login.UserInfoDetail;
import com.gallafen.mall.entity.publish.ProductBean;
import com.gallafen.mall.entity.videoflow.CommentEvent;
import com.gallafen.mall.imnative.dialog.AlertDialogHelper;
import com.gallafen.mall.member.MemberManager;
import com.gallafen.mall.mtop.pojo.comment.CommentData;
import com.gallafen.mall.mtop.pojo.comment.CommentFeature;
import com.gallafen.mall.mtop.pojo.comment.CommentListData;
import com.gallafen.mall.mtop.pojo.comment.SendCommentResult;
import com.gallafen.mall.mtop.pojo.comment.SubCommentData;
import com.gallafen.mall.ui.comment.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentListDialogFragment extends DialogFragment implements View.OnClickListener, CommentAdapter.CommentClickListener {

    /**
     * Built in initAdapter from targetId, userId and the comments list, with this fragment as its
     * click listener.
     */
    private CommentAdapter adapter;

    private SwipeBackLayout swipeBackLayout;
    private ImageView closeButton;
    private TextView titleView;
    private TextView totalCountView;
    private RecyclerView recyclerView;
    private View emptyView;
    private View loadingView;
    private View loadFailView;
    private View loadEndView;
    /**
     * Static, so every instance shares one entry view; onCreateView sets it and onDestroy clears
     * it, and the static accessors check it for null.
     */
    private static TextView commentEntry;

    private UserInfoDetail userInfo;

    private PublishCommentDialogFragment publishFragment;

    /**
     * 回复的消息
     */
    private static SubCommentData selectedSubComment;
    /**
     * 当前商品的信息
     */
    private static ProductBean product;

    /**
     * Replaced with a new dialog for the current activity each time a view is built; the static
     * show and dismiss helpers check for null and for the showing state.
     */
    private static JymDialog loadingDialog;

    /**
     * Passed back unchanged in every CommentEvent this fragment posts.
     */
    private int fragmentId;
    private long userId;
    private String targetId;
    /**
     * Set by setPageState; a value of 2 makes onCreateView open the publish dialog at once.
     */
    private int sourceType;

    public static SubCommentData getSelectedSubComment() {
        return selectedSubComment;
    }

    public static ProductBean getProduct() {
        return product;
    }

    /**
     * Returns null when no view exists yet or after onDestroy.
     */
    public static String getCommentEntryText() {
        if (commentEntry == null) {
            return null;
        }
        return commentEntry.getText().toString();
    }

    /**
     * With empty entry text this goes through showPublishDialog, which checks login and sets
     * top-level params (type 1). Otherwise the existing publish dialog is shown with whatever
     * params it already holds.
     */
    private void showPublishComment() {
        if (ObjectUtils.isEmptyStr(getCommentEntryText())){
            showPublishDialog(targetId, 1, null);
        }else {
            if (null == publishFragment) {
                publishFragment = new PublishCommentDialogFragment();
            }
            if (!publishFragment.isAdded()) {
                publishFragment.show(getChildFragmentManager(), "publish_comment");
            }
        }

    }

    public static void dismissLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 暂存评论信息
     */
    private List<CommentData> comments = new ArrayList<>();
    /**
     * 热评区域是否可见的
     */
    private List<Boolean> hotVisibleFlags = new ArrayList<>();
    /**
     * 是否有更多评论
     */
    private List<Boolean> hasMore = new ArrayList<>();
    /**
     * 热评的数量
     */
    private int hotCount = -1;
    /**
     * Never below 0, because setPageState and updateTotalCount clamp it; it rises by 1 for each
     * new comment or reply and falls by 1 for each deletion.
     */
    private int totalCount;
    /**
     * Index into comments of the item last acted on; set by the click handlers and read by
     * onSubCommentSuccess and deleteComment.
     */
    private int selectedPosition;
    /**
     * nextId and nextScore form the paging cursor; an empty nextId means the next fetch is the
     * first page, which is the only fetch that builds the hot block.
     */
    private String nextId;
    private String nextScore;
    /**
     * True when setPageState got a count below 1 or the last comment was deleted; it decides
     * whether the footer is built and whether the first fetch runs.
     */
    private boolean emptyList;

    /**
     * For a list known to be empty, only the empty view is shown and no footer is added.
     * loadingView and the other footer views then stay null, so every later use checks loadingView
     * first.
     */
    private void initAdapter() {
        adapter = new CommentAdapter(targetId, userId, comments, this);
        adapter.d(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        if (emptyList) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            View footView = getLayoutInflater().inflate(R.layout.brvah_quick_view_load_more, recyclerView, false);
            loadingView = footView.findViewById(R.id.load_more_loading_view);
            loadFailView = footView.findViewById(R.id.load_more_load_fail_view);
            loadEndView = footView.findViewById(R.id.load_more_load_end_view);
            adapter.e(footView);
            // Tapping the footer shows the loading state and retries with the current cursor, so a
            // failed page is fetched again rather than skipped.
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadFailView.setVisibility(View.GONE);
                    loadEndView.setVisibility(View.GONE);
                    loadComments();
                }
            });
        }

    }

    /**
     * The footer shows the failure only when a footer exists and nothing has loaded yet; otherwise
     * the adapter's q is called.
     */
    private void showLoadFailed() {
        if (null != loadingView && ObjectUtils.isEmptyList(comments)) {
            loadingView.setVisibility(View.GONE);
            loadEndView.setVisibility(View.GONE);
            loadFailView.setVisibility(View.VISIBLE);
        } else {
            adapter.q();
        }
    }

    /**
     * Seeds the hasMore flag as true if empty, then registers a listener that fetches the next
     * page whenever the adapter requests more.
     */
    private void enableLoadMore() {
        if (ObjectUtils.isEmptyList(hasMore)) {
            hasMore.add(true);
        }
        adapter.a(new BaseQuickAdapter.i() {
            @Override
            public void a() {
                loadComments();
            }
        }, recyclerView);
    }

    private void initSwipeBack() {
        swipeBackLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View view, float v, float v1) {

            }

            // A finished swipe with b true closes the sheet through the close button, so it takes
            // the same path as a tap on it.
            @Override
            public void onViewSwipeFinished(View view, boolean b) {
                if (b) {
                    closeButton.performClick();
                }
            }
        });
    }

    public static void showLoadingDialog() {
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

    }

    /**
     * Flag true means the hot block is still on screen, so the total is hidden; nothing changes
     * before the first scroll has set the flag.
     */
    private void updateTotalVisibility() {
        if (ObjectUtils.isEmptyList(hotVisibleFlags)) {
            return;
        }
        if (hotVisibleFlags.get(0)) {
            titleView.setText("");
            totalCountView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setText("");
            totalCountView.setVisibility(View.VISIBLE);
        }
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            // Recomputes the flag on each scroll state change. With hotCount 3, a first visible
            // position of 2 gives true and hides the total, and 4 gives false and shows it; while
            // hotCount is -1 the flag is always false.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    if (ObjectUtils.isEmptyList(hotVisibleFlags)) {
                        hotVisibleFlags.add(linearLayoutManager.findFirstVisibleItemPosition() < hotCount);
                    } else {
                        hotVisibleFlags.set(0, linearLayoutManager.findFirstVisibleItemPosition() < hotCount);
                    }
                    updateTotalVisibility();
                }
            }
        });
    }

    /**
     * On the first page with hot comments, one list is built: the hot comments, then a CommentData
     * made from 1 and the total count, then the regular comments. With 3 hot and 10 regular
     * comments, hotCount becomes 3, the list holds 14 items, the item at index 3 carries the
     * total, and regular comments start at index 4.
     */
    private void loadComments() {
        CommentPublisher.fetchCommentList(targetId, nextId, nextScore, new MtopCallback() {
            @Override
            public void onSuccess(int respCode, MtopResponse mtopResponse, BaseOutDo mtopBaseOutDo, Object reqContext) {
                if (null == mtopBaseOutDo || mtopBaseOutDo.getData() == null) {
                    showLoadFailed();
                    return;
                }
                CommentListData commentListData = (CommentListData) mtopBaseOutDo.getData();
                // A response with no result returns without touching the footer or the cursor.
                if (null == commentListData.getResult()) {
                    return;
                }
                List<CommentData> hotList = commentListData.getResult().hotList;
                List<CommentData> commentList = commentListData.getResult().commentList;
                if (ObjectUtils.isEmptyStr(nextId) && ObjectUtils.isNotEmptyList(commentListData.getResult().hotList)) {
                    titleView.setText("");
                    totalCountView.setVisibility(View.INVISIBLE);
                    hotCount = hotList.size();
                    hotList.add(new CommentData(1, commentListData.getResult().totalCount));
                    hotList.addAll(commentList);
                    appendComments(hotList);
                } else {
                    appendComments(commentList);
                }
                // The cursor is advanced only after the page has been appended, so a failed
                // response leaves it at the page just tried.
                nextId = commentListData.getResult().nextId;
                nextScore = commentListData.getResult().nextScore;
            }

            @Override
            public void onError(int respCode, MtopResponse mtopResponse, Object reqContext) {
                super.onError(respCode, mtopResponse, reqContext);
                showLoadFailed();
            }

            @Override
            public void onSystemError(int respCode, MtopResponse mtopResponse, Object reqContext) {
                super.onSystemError(respCode, mtopResponse, reqContext);
                showLoadFailed();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        } else if (view == commentEntry){
            showPublishComment();
        }
    }

    /**
     * With no comments shown, the new comment becomes the only item and the total is set to 1.
     * Otherwise it is inserted at hotCount + 1, right after the item holding the total: with
     * hotCount 3 that is position 4, and with no hot block (hotCount -1) it is position 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSuccess(CommentData comment) {
        if (null == comment) {
            return;
        }
        EventBus.getDefault().post(new CommentEvent(fragmentId, targetId, true));
        if (emptyList || ObjectUtils.isEmptyList(comments)) {
            emptyView.setVisibility(View.GONE);
            comments.add(comment);
            adapter.a(comments);
            updateTotalCount(1);
            emptyList = false;
        } else {
            adapter.a(hotCount + 1, comment);
            totalCount++;
            updateTotalCount(totalCount);
            recyclerView.scrollToPosition(hotCount + 1);
        }
    }

    /**
     * An empty targetId dismisses the dialog and returns before EventBus registration, so no
     * events are delivered to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_CommentDialogList);
        RichTextHelper.init(getActivity());
        if (getArguments() == null) {
            dismiss();
        }
        fragmentId = getArguments().getInt("fragment_id");
        targetId = getArguments().getString("target_id");
        userId = getArguments().getLong("user_id");

        if (StringUtils.isEmpty(targetId)) {
            dismiss();
            return;
        }
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        // Read once and used only to decide whether the menu offers delete; when it is null the
        // menu is built without arguments.
        userInfo = MemberManager.getUserInfoDetail();

    }

    /**
     * The order matters. updateTotalCount needs totalCountView, and enableLoadMore needs the
     * adapter made by initAdapter. The first page is fetched only when the list is not known to be
     * empty and nothing has loaded yet, so a rebuilt view keeps comments already held.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_comment_list, container, false);

        swipeBackLayout = view.findViewById(R.id.layout_swipe_back);

        closeButton = view.findViewById(R.id.iv_close);
        titleView = view.findViewById(R.id.tv_title);
        totalCountView = view.findViewById(R.id.tv_total);
        recyclerView = view.findViewById(R.id.recyclerView_comment);
        emptyView = view.findViewById(R.id.view_empty);
        commentEntry = view.findViewById(R.id.tv_comment);

        loadingDialog = createLoadingDialog(getActivity());

        closeButton.setOnClickListener(this);
        commentEntry.setOnClickListener(this);

        updateTotalCount(totalCount);
        updateTotalVisibility();

        addScrollListener();
        initAdapter();
        if (ObjectUtils.isNotEmptyList(hasMore)) {
            enableLoadMore();
        }
        initSwipeBack();
        if ((!emptyList && ObjectUtils.isEmptyList(comments))) {
            loadComments();
        }
        if (sourceType == 2 || emptyList) {
            showPublishDialog(targetId, 1, null);
        }

        return view;
    }


    /**
     * Clears the shared static entry view and selected reply, so the static accessors return null
     * once this instance is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        selectedSubComment = null;
        EventBus.getDefault().unregister(this);
        if (null != commentEntry) {
            commentEntry = null;
        }
        if (null != publishFragment) {
            publishFragment = null;
        }
    }

    /**
     * After a login the cursor is reset and the first page is fetched again, which rebuilds the
     * hot block.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginUser user) {
        if (null != user) {
            adapter.a().clear();
            nextId = null;
            nextScore = null;
            loadComments();
        }
    }

    /**
     * Sizes the window here, after the dialog exists, to 70% of screen height anchored at the
     * bottom.
     */
    @Override
    public void onStart() {
        super.onStart();
        setDialogHeightPercent(70);
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Adds the reply to the comment at selectedPosition, creating its reply list if needed, and
     * bumps both that comment's reply count and the overall total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubCommentSuccess(SubCommentData subCommentData) {
        if (null == subCommentData) {
            return;
        }
        if (comments.get(selectedPosition) == null) {
            return;
        }
        EventBus.getDefault().post(new CommentEvent(fragmentId, targetId, true));
        totalCount++;
        updateTotalCount(totalCount);
        if (comments.get(selectedPosition).subCommentList == null) {
            comments.get(selectedPosition).subCommentList = new ArrayList<>();
        }
        comments.get(selectedPosition).subCommentCount++;
        comments.get(selectedPosition).subCommentList.add(subCommentData);
        adapter.notifyItemChanged(selectedPosition);
    }

    /**
     * Pages of fewer than 10 items count as the last page. Then, if the hasMore flag is set, the
     * adapter's p is called and the flag is cleared so later pages do not repeat this. A full page
     * calls o when the flag is set, or enables load-more when it is not. The first page counts hot
     * items and the total item too: 3 hot, the total item and 6 regular make 10, which is not a
     * last page.
     */
    private void appendComments(List<CommentData> data) {
        if (ObjectUtils.isNotEmptyList(data)) {
            adapter.a((Collection<CommentData>) data);
            if (data.size() < 10) {
                if (ObjectUtils.isNotEmptyList(hasMore) && hasMore.get(0)) {
                    adapter.p();
                    hasMore.clear();
                }
            } else {
                if (ObjectUtils.isNotEmptyList(hasMore) && hasMore.get(0)) {
                    adapter.o();
                } else {
                    enableLoadMore();
                }
            }
        } else {
            // An empty page with no load-more flag shows the end state in the footer, if a footer
            // exists.
            if (ObjectUtils.isNotEmptyList(hasMore) && hasMore.get(0)) {
                adapter.p();
            } else if (null != loadingView) {
                loadingView.setVisibility(View.GONE);
                loadFailView.setVisibility(View.GONE);
                loadEndView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Before the view exists this returns early and leaves totalCount unchanged. Negative values
     * become 0, so deleting from a total of 0 shows 0. When a hot block exists, the total is
     * written into the item at index hotCount and that row is redrawn.
     */
    private void updateTotalCount(int count) {
        if (null == totalCountView) {
            return;
        }
        totalCount = count;
        if (totalCount < 0) {
            totalCount = 0;
        }
        totalCountView.setText(totalCount + "");
        if (hotCount > 0 && ObjectUtils.isNotEmptyList(comments) && comments.get(hotCount) != null) {
            comments.get(hotCount).totalCommentCount = totalCount;
            adapter.notifyItemChanged(hotCount);
        }
    }

    /**
     * Multiplies before dividing to keep integer precision: a 2000 px screen at 70 gives 1400 px.
     */
    private void setDialogHeightPercent(int percent) {
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow == null) {
            return;
        }

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int height = (ScreenUtil.getScreenHeight() * percent / 100);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = height;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }


    /**
     * A count of -3 becomes 0 and marks the list empty, which later hides the footer, skips the
     * first fetch and opens the publish dialog.
     */
    public void setPageState(int sourceType, int totalCount) {
        if (totalCount < 0) {
            totalCount = 0;
        }
        this.sourceType = sourceType;
        this.totalCount = totalCount;
        this.emptyList = totalCount < 1;
    }

    /**
     * Stores the keys that onCreate reads back.
     */
    public static CommentListDialogFragment newInstance(int fragmentId, String targetId, long userId) {
        CommentListDialogFragment commentListDialogFragment = new CommentListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_id", fragmentId);
        bundle.putString("target_id", targetId);
        bundle.putLong("user_id", userId);
        commentListDialogFragment.setArguments(bundle);
        return commentListDialogFragment;
    }

    /**
     * Requires login. Records the tapped index and clears any selected reply, so a later reply
     * targets this comment (type 2 with its id). Delete is offered only when the comment's uid
     * matches the user's.
     */
    @Override
    public void onCommentClick(final CommentData comment, View view, final int position) {
        if (!MemberManager.checkLogin(getActivity())) {
            return;
        }
        selectedPosition = position;
        selectedSubComment = null;
        CommentMenuDialogFragment menuFragment;
        if (null != userInfo) {
            menuFragment = CommentMenuDialogFragment.newInstance(comment.uid == userInfo.uid);
        } else {
            menuFragment = new CommentMenuDialogFragment();
        }
        menuFragment.setMenuListener(new CommentMenuDialogFragment.MenuListener() {
            @Override
            public void onReplyClick() {
                showPublishDialog(comment.commentId, 2, comment.userName);
            }

            @Override
            public void onCopyClick() {
                Utility.copyToClipboard(getActivity(), comment.content);
            }

            @Override
            public void onDeleteClick() {
                deleteComment(comment.commentId, comment, position);
            }
        });
        if (!menuFragment.isAdded()) {
            menuFragment.show(getChildFragmentManager(), "");
        }
    }

    /**
     * The item at position in the nested adapter is the reply, and subPosition becomes
     * selectedPosition, the index into comments used by onSubCommentSuccess and deleteComment. The
     * menu callbacks read the static selectedSubComment when tapped, and position is later used to
     * remove the reply from its parent's list.
     */
    @Override
    public void onSubCommentClick(BaseQuickAdapter baseQuickAdapter, View view, final int position, final int subPosition) {
        if (!MemberManager.checkLogin(getActivity())) {
            return;
        }
        selectedSubComment = (SubCommentData) baseQuickAdapter.getItem(position);
        selectedPosition = subPosition;

        CommentMenuDialogFragment menuFragment;
        if (null != userInfo) {
            menuFragment = CommentMenuDialogFragment.newInstance(selectedSubComment.senderId == userInfo.uid);
        } else {
            menuFragment = new CommentMenuDialogFragment();
        }
        menuFragment.setMenuListener(new CommentMenuDialogFragment.MenuListener() {
            @Override
            public void onReplyClick() {
                showPublishDialog(selectedSubComment.commentId, 2, selectedSubComment.senderName);
            }

            @Override
            public void onCopyClick() {
                Utility.copyToClipboard(getActivity(), selectedSubComment.content);
            }

            @Override
            public void onDeleteClick() {
                deleteComment(selectedSubComment.commentId, null, position);
            }
        });
        if (!menuFragment.isAdded()) {
            menuFragment.show(getChildFragmentManager(), "");
        }

    }

    /**
     * Requires login. Type 1 targets the whole list by targetId, and type 2 replies to a comment
     * id with the replied-to name. Params are set only when the dialog is not already added, so an
     * open dialog keeps its current target.
     */
    private void showPublishDialog(String targetId, int targetType, String targetName) {
        if (!MemberManager.checkLogin(getActivity())) {
            return;
        }
        if (null == publishFragment) {
            publishFragment = new PublishCommentDialogFragment();
        }
        if (!publishFragment.isAdded()) {
            publishFragment.setPublishParams(targetId, targetType, targetName);
            publishFragment.show(getChildFragmentManager(), "publish_comment");
        }

    }

    /**
     * A result carrying errMsg shows an alert and changes nothing locally. Otherwise the total
     * drops by one and a CommentEvent is posted. A null deletedComment means a reply was deleted:
     * its parent at selectedPosition loses that reply and is removed once it has status 1 and no
     * replies left. A deleted top-level comment is removed when it has no replies; otherwise it
     * stays with status 1 and new features.
     */
    private void deleteComment(String commentId, final CommentData deletedComment, final int position) {
        showLoadingDialog();
        CommentPublisher.deleteComment(commentId, new MtopCallback() {
            @Override
            public void onSuccess(int respCode, MtopResponse mtopResponse, BaseOutDo commentData, Object reqContext) {
                loadingDialog.dismiss();
                if (null == commentData || null == commentData.getData()) {
                    return;
                }
                SendCommentResult commentResult = (SendCommentResult) commentData.getData();
                if (null != commentResult.getResult() && !StringUtils.isEmpty(commentResult.getResult().errMsg)) {
                    AlertDialogHelper.showAlertDialog(getActivity(), "", "", commentResult.getResult().errMsg, null, null);
                    return;
                }
                ToastUtil.showToast(getContext(), "");
                totalCount--;
                updateTotalCount(totalCount);
                EventBus.getDefault().post(new CommentEvent(fragmentId, targetId, false));
                if (null == deletedComment) {
                    if (null == comments || comments.get(selectedPosition) == null) {
                        return;
                    }
                    if (comments.get(selectedPosition).subCommentList != null) {
                        comments.get(selectedPosition).subCommentCount--;
                        comments.get(selectedPosition).subCommentList.remove(position);
                        if (comments.get(selectedPosition).status == 1 && comments.get(selectedPosition).subCommentCount == 0) {
                            adapter.e(selectedPosition);
                            // Removing a row above the item holding the total shifts that item up
                            // one place, so hotCount is decremented to keep pointing at it.
                            if (selectedPosition < hotCount) {
                                hotCount--;
                            }
                        } else {
                            adapter.notifyItemChanged(selectedPosition);
                        }
                    }
                } else {
                    if (comments.get(position) == null) {
                        return;
                    }
                    if (comments.get(position).subCommentCount == 0) {
                        adapter.e(position);
                        if (position < hotCount) {
                            hotCount--;
                        }
                    } else {
                        comments.get(position).status = 1;
                        comments.get(position).features = new CommentFeature();
                        adapter.notifyItemChanged(position);
                    }
                    // Also counts as empty when only the total item is left; for example, 1 hot
                    // comment plus the total item drops to that item alone after the deletion.
                    if (ObjectUtils.isEmptyList(comments) || (comments.size() == 1 && comments.get(0).getItemType() == 1)) {
                        if (null != loadingView) {
                            loadingView.setVisibility(View.GONE);
                            loadFailView.setVisibility(View.GONE);
                            loadEndView.setVisibility(View.VISIBLE);
                        }
                        emptyView.setVisibility(View.VISIBLE);
                        updateTotalCount(0);
                        if (ObjectUtils.isNotEmptyList(comments)) {
                            comments.clear();
                        }
                        emptyList = true;
                    }
                }

            }

            @Override
            public void onError(int respCode, MtopResponse mtopResponse, Object reqContext) {
                super.onError(respCode, mtopResponse, reqContext);
                dismissLoadingDialog();
            }

            @Override
            public void onSystemError(int respCode, MtopResponse mtopResponse, Object reqContext) {
                super.onSystemError(respCode, mtopResponse, reqContext);
                dismissLoadingDialog();
            }
        });
    }

    public static void setCommentEntryText(String text) {
        if (commentEntry != null) {
            commentEntry.setText(text);
        }
    }

    public static void setProduct(ProductBean commentProduct) {
        product = commentProduct;
    }

    /**
     * Not cancelable, so it stays up until one of the delete callbacks dismisses it; its content
     * is inflated from the common empty-view layout.
     */
    public static JymDialog createLoadingDialog(Context context) {
        JymDialog dialog = new JymDialog(context, R.style.dialog);
        dialog.setCancelable(false);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.layout_common_empty_view, null));
        return dialog;
    }

}
