/*
 * Loads the next page of sub-comments when the "more" footer is tapped. It hides the footer, shows
 * the loading view and requests from the comment's stored beginId and beginScore cursor, and
 * SubCommentLoadCallback completes the update.
 */
package com.gallafen.mall.ui.comment.adapter;

import android.view.View;
import android.widget.TextView;

import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.mtop.pojo.comment.CommentData;
import com.gallafen.mall.ui.comment.CommentPublisher;

class SubCommentExpandListener implements View.OnClickListener {
    final CommentAdapter commentAdapter;
    final View footerView;
    final SubCommentAdapter subCommentAdapter;
    final View loadingView;
    final CommentData comment;
    final TextView moreView;

    SubCommentExpandListener(CommentAdapter commentAdapter, View footerView, SubCommentAdapter subCommentAdapter, View loadingView, CommentData comment, TextView moreView) {
        this.commentAdapter = commentAdapter;
        this.footerView = footerView;
        this.subCommentAdapter = subCommentAdapter;
        this.loadingView = loadingView;
        this.comment = comment;
        this.moreView = moreView;
    }

    @Override
    public void onClick(View v) {
        footerView.setVisibility(View.GONE);
        subCommentAdapter.addFooterView(loadingView);
        // Page size is 10 unless fewer remain. In that case, with no cursor yet, the request asks
        // for the full subCommentCount and the callback skips entries already shown. For 8 total
        // with 3 loaded, it asks for 8 without a cursor or 5 with one; for 25 with 3 loaded, it
        // asks for 10.
        int remain = 10;
        if (remain > comment.subCommentCount - comment.subCommentList.size()) {
            remain = StringUtils.isEmpty(comment.beginId) ? comment.subCommentCount : (comment.subCommentCount - comment.subCommentList.size());
        }
        CommentPublisher.loadSubComments(commentAdapter.sourceId, comment.commentId, comment.beginId, comment.beginScore, remain, new SubCommentLoadCallback(this));
    }
}
