/*
 * Each public method fills one request object and passes it, with its response class, to send().
 * send() gets a business object from MtopManager, attaches the listener and starts the request.
 * Answers reach only the listener; nothing here parses or keeps them, and no method returns
 * anything. All calls are static, so the class holds no state between requests.
 */
package com.gallafen.mall.ui.videoflow;

import com.gallafen.mall.mtop.MtopManager;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityContentLikeAddRequest;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityContentLikeAddResponse;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityContentLikeRemoveRequest;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityContentLikeRemoveResponse;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityContentPostShareCountAddRequest;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityContentPostShareCountAddResponse;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityContentVideoViewCountAddRequest;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityContentVideoViewCountAddResponse;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityRecommendVideoFeedListGetRequest;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityRecommendVideoFeedListGetResponse;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityUserFollowAddRequest;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityUserFollowAddResponse;
import com.gallafen.base.common.NumberUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The short-video feed's requests: the recommended videos after a post, likes of a post (type 1)
 * or a comment (type 2), following the author, and the play and share counts. A null listener
 * sends and ignores the answer.
 */
public class VideoFeedApi {

    /**
     * The listener is registered before startRequest is called, so it is in place when the request
     * starts. With no listener, the request still goes out.
     */
    private static void send(IMTOPDataObject request, Class<? extends BaseOutDo> responseClass,
                             IRemoteBaseListener listener) {
        MtopBusiness business = MtopManager.getMtopBusiness(request, true);
        if (listener != null) {
            business.registerListener(listener);
        }
        business.startRequest(responseClass);
    }

    /**
     * The page and page size go to the server as given. The post id is sent as text through
     * setPostIdStr, unlike the share and play reports, which take a number.
     */
    public static void fetchRecommendVideos(String postId, long page, long pageSize, IRemoteBaseListener listener) {
        MtopJymAppserverCommunityRecommendVideoFeedListGetRequest request =
                new MtopJymAppserverCommunityRecommendVideoFeedListGetRequest();
        request.setPostIdStr(postId);
        request.setPage(page);
        request.setPageSize(pageSize);
        send(request, MtopJymAppserverCommunityRecommendVideoFeedListGetResponse.class, listener);
    }

    /**
     * The type and targetId given here are the same pair that unlike() takes to remove this like.
     * A wrong type points the like at a different kind of item with the same id.
     */
    public static void like(int type, long targetId, IRemoteBaseListener listener) {
        MtopJymAppserverCommunityContentLikeAddRequest request = new MtopJymAppserverCommunityContentLikeAddRequest();
        request.setType(type);
        request.setTargetId(targetId);
        send(request, MtopJymAppserverCommunityContentLikeAddResponse.class, listener);
    }

    public static void unlike(int type, long targetId, IRemoteBaseListener listener) {
        MtopJymAppserverCommunityContentLikeRemoveRequest request = new MtopJymAppserverCommunityContentLikeRemoveRequest();
        request.setType(type);
        request.setTargetId(targetId);
        send(request, MtopJymAppserverCommunityContentLikeRemoveResponse.class, listener);
    }

    /**
     * The uid text is turned into a number by NumberUtil.toLong before it is sent as the uid to
     * follow.
     */
    public static void follow(String uid, IRemoteBaseListener listener) {
        MtopJymAppserverCommunityUserFollowAddRequest request = new MtopJymAppserverCommunityUserFollowAddRequest();
        request.setFollowUid(NumberUtil.toLong(uid));
        send(request, MtopJymAppserverCommunityUserFollowAddResponse.class, listener);
    }

    public static void reportShare(long postId, IRemoteBaseListener listener) {
        MtopJymAppserverCommunityContentPostShareCountAddRequest request =
                new MtopJymAppserverCommunityContentPostShareCountAddRequest();
        // The id is taken as a number but sent as decimal text, e.g. 12345 becomes "12345".
        request.setTargetId(String.valueOf(postId));
        send(request, MtopJymAppserverCommunityContentPostShareCountAddResponse.class, listener);
    }

    /**
     * Each call asks the server to count one more play of the video. The id is sent as decimal
     * text, the same way as in reportShare.
     */
    public static void reportVideoPlay(long videoId, IRemoteBaseListener listener) {
        MtopJymAppserverCommunityContentVideoViewCountAddRequest request =
                new MtopJymAppserverCommunityContentVideoViewCountAddRequest();
        request.setTargetId(String.valueOf(videoId));
        send(request, MtopJymAppserverCommunityContentVideoViewCountAddResponse.class, listener);
    }
}
