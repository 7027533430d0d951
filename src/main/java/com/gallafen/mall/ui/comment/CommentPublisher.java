package com.gallafen.mall.ui.comment;

import com.gallafen.mall.mtop.MtopManager;
import com.gallafen.mall.mtop.pojo.comment.MtopCommentListRequest;
import com.gallafen.mall.mtop.pojo.comment.MtopCommentListResponse;
import com.gallafen.mall.mtop.pojo.comment.MtopDeleteCommentRequest;
import com.gallafen.mall.mtop.pojo.comment.MtopJymAppserverCommunityCommentPublishRequest;
import com.gallafen.mall.mtop.pojo.comment.MtopJymAppserverCommunityCommentPublishResponse;
import com.gallafen.mall.mtop.pojo.comment.MtopSendCommentResponse;
import com.gallafen.mall.mtop.pojo.comment.MtopSubCommentListRequest;
import com.gallafen.mall.mtop.pojo.comment.MtopSubCommentResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The comment requests of a post: its comments page by page (hot ones first), the replies of one
 * comment, publishing a comment (with an optional product link) and deleting one's own comment.
 */
public class CommentPublisher {

    private static void send(IMTOPDataObject request, Class<? extends BaseOutDo> responseClass,
                             IRemoteBaseListener listener) {
        MtopBusiness business = MtopManager.getMtopBusiness(request, true);
        business.registerListener(listener);
        business.startRequest(responseClass);
    }

    /** The next page of comments after (nextId, nextScore); both empty for the first page. */
    public static void fetchCommentList(String targetId, String nextId, String nextScore, IRemoteBaseListener listener) {
        MtopCommentListRequest request = new MtopCommentListRequest();
        request.setTargetId(targetId);
        request.setBeginId(nextId);
        request.setBeginScore(nextScore);
        send(request, MtopCommentListResponse.class, listener);
    }

    /** Up to pageSize more replies of the comment parentId, after (beginId, beginScore). */
    public static void loadSubComments(String targetId, String parentId, String beginId, String beginScore,
                                       int pageSize, IRemoteBaseListener listener) {
        MtopSubCommentListRequest request = new MtopSubCommentListRequest();
        request.setTargetId(targetId);
        request.setParentId(parentId);
        request.setBeginId(beginId);
        request.setBeginScore(beginScore);
        request.setPageSize(pageSize);
        send(request, MtopSubCommentResponse.class, listener);
    }

    /** Publishes a comment of the given type on targetId; the product fields may be empty. */
    public static void publish(String targetId, String content, int type, String goodsDetailUrl, String goodsName,
                               String price, IRemoteBaseListener listener) {
        MtopJymAppserverCommunityCommentPublishRequest request = new MtopJymAppserverCommunityCommentPublishRequest();
        request.setTargetId(targetId);
        request.setContent(content);
        request.setType(type);
        request.setGoodsDetailUrl(goodsDetailUrl);
        request.setGoodsName(goodsName);
        request.setPrice(price);
        send(request, MtopJymAppserverCommunityCommentPublishResponse.class, listener);
    }

    public static void deleteComment(String commentId, IRemoteBaseListener listener) {
        MtopDeleteCommentRequest request = new MtopDeleteCommentRequest();
        request.setCommentId(commentId);
        send(request, MtopSendCommentResponse.class, listener);
    }
}
