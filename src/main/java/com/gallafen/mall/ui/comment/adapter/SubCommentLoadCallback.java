/*
 * Completes a sub-comment page load started by SubCommentExpandListener, reading and updating the
 * adapter, footer, loading view and comment held there. On error, the loading view is swapped back
 * for the footer so the user can tap again. On success, the page is appended, the comment's paging
 * cursor moves forward, and the code rechecks whether a "more" footer is still needed.
 */
package com.gallafen.mall.ui.comment.adapter;

import android.view.View;

import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.R;
import com.gallafen.mall.network.MtopCallback;
import com.gallafen.mall.mtop.pojo.comment.SubCommentData;
import com.gallafen.mall.mtop.pojo.comment.SubCommentListData;
import com.gallafen.mall.ui.comment.CommentListDialogFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

class SubCommentLoadCallback extends MtopCallback {
    final SubCommentExpandListener expandListener;

    SubCommentLoadCallback(SubCommentExpandListener listener) {
        expandListener = listener;
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        super.onError(i, mtopResponse, o);
        expandListener.subCommentAdapter.removeFooterView(expandListener.loadingView);
        expandListener.footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        // The list dialog's loading indicator is dismissed before any result check.
        CommentListDialogFragment.dismissLoadingDialog();
        if (baseOutDo == null || baseOutDo.getData() == null) {
            return;
        }
        SubCommentListData data = (SubCommentListData) baseOutDo.getData();
        if (data.getResult() == null) {
            return;
        }
        List<SubCommentData> moreSubCommentList = data.getResult().subCommentList;
        // An empty page means nothing more can be fetched, so every footer is removed.
        if (moreSubCommentList == null || moreSubCommentList.isEmpty()) {
            expandListener.subCommentAdapter.removeAllFooterView();
            return;
        }

        String beginId = expandListener.comment.beginId;
        // Without a cursor, the request asked for the whole sub-comment count, so entries already
        // in the comment's list (by contains) are skipped. With a cursor, the page follows the
        // loaded entries and is appended as is.
        if (StringUtils.isEmpty(beginId)) {
            List<SubCommentData> existSubComments = new ArrayList<>();

            for (SubCommentData more : moreSubCommentList) {
                if (!expandListener.comment.subCommentList.contains(more)) {
                    existSubComments.add(more);
                }
            }
            expandListener.subCommentAdapter.addData((Collection<? extends SubCommentData>) existSubComments);
        } else {
            expandListener.subCommentAdapter.addData((Collection<? extends SubCommentData>) moreSubCommentList);
        }

        // The next cursor is stored on the comment so the following tap continues from this point.
        expandListener.comment.beginId = data.getResult().nextId;
        expandListener.comment.beginScore = data.getResult().nextScore;

        expandListener.subCommentAdapter.removeFooterView(expandListener.loadingView);
        // The remaining count is recomputed from the comment's list. Above 0, the footer reappears
        // with the new number; otherwise all footers are removed.
        int remain = expandListener.comment.subCommentCount - expandListener.comment.subCommentList.size();
        if (remain > 0) {
            expandListener.footerView.setVisibility(View.VISIBLE);
            expandListener.moreView.setText(String.format(expandListener.commentAdapter.mContext.getResources().getString(R.string.str_footer_sub_comment), remain));
        } else {
            expandListener.subCommentAdapter.removeAllFooterView();
        }
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        super.onSystemError(i, mtopResponse, o);
        expandListener.subCommentAdapter.removeFooterView(expandListener.loadingView);
        expandListener.footerView.setVisibility(View.VISIBLE);
    }
}
