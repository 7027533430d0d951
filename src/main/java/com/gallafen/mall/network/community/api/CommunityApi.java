/*
 * Sends the post publisher's community and margin requests. Each public method fills one request
 * object from its arguments and hands it to send. send builds an MtopBusiness with the needEcode
 * flag set to true, registers the caller's listener and starts the request, to be parsed into the
 * matching response class. startRequest is used rather than the syncRequest of MtopRequestTask, so
 * the methods return before the answer, and every outcome reaches the caller only through the
 * listener. No state is kept between calls.
 */
package com.gallafen.mall.network.community.api;

import com.gallafen.mall.member.UserLoginUtil;
import com.gallafen.mall.mtop.MtopManager;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityCommentWhitelistCheckRequest;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityCommentWhitelistCheckResponse;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityContentImagePublishRequest;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityContentImagePublishResponse;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityContentVideoPublishRequest;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityContentVideoPublishResponse;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityGameOftenVisitGameRequest;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityGameOftenVisitGameResponse;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityGoodsFavoriteGetRequest;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityGoodsFavoriteGetResponse;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityGoodsLinkCheckRequest;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityGoodsLinkCheckResponse;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityGoodsOnsoldGetRequest;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityGoodsOnsoldGetResponse;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityLabelListByGameRequest;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityLabelListByGameResponse;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunitySearchGameRequest;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunitySearchGameResponse;
import com.gallafen.mall.mtop.pojo.margin.MtopJymAppserverMarginNewBusinessUrlRequest;
import com.gallafen.mall.mtop.pojo.margin.MtopJymAppserverMarginNewBusinessUrlResponse;
import com.gallafen.mall.mtop.pojo.margin.MtopJymAppserverMarginUserMarginpackageIsopenRequest;
import com.gallafen.mall.mtop.pojo.margin.MtopJymAppserverMarginUserMarginpackageIsopenResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The community requests of the post publisher: games, tags, products and the publish calls.
 * Each sends its request and answers through the listener.
 */
public class CommunityApi {

    /**
     * The listener is registered before startRequest, so it is in place before any answer can come
     * back. The business object stays local, so a request sent here cannot be cancelled or retried
     * through this class; a caller calls the public method again instead.
     */
    private static void send(IMTOPDataObject request, Class<? extends BaseOutDo> responseClass,
                             IRemoteBaseListener listener) {
        MtopBusiness business = MtopManager.getMtopBusiness(request, true);
        business.registerListener(listener);
        business.startRequest(responseClass);
    }

    /**
     * Sends the request with no fields set by the caller.
     */
    public static void getOftenVisitGames(IRemoteBaseListener listener) {
        send(new MtopJymAppserverCommunityGameOftenVisitGameRequest(),
                MtopJymAppserverCommunityGameOftenVisitGameResponse.class, listener);
    }

    /**
     * The keyword is copied into the request's name as given; null or blank text is not caught
     * here, so the server decides what comes back for it.
     */
    public static void searchGames(String keyword, IRemoteBaseListener listener) {
        MtopJymAppserverCommunitySearchGameRequest request = new MtopJymAppserverCommunitySearchGameRequest();
        request.setName(keyword);
        send(request, MtopJymAppserverCommunitySearchGameResponse.class, listener);
    }

    /**
     * gameId goes out unchecked, so 0 or a negative id is sent like any other.
     */
    public static void getLabelListByGame(long gameId, IRemoteBaseListener listener) {
        MtopJymAppserverCommunityLabelListByGameRequest request = new MtopJymAppserverCommunityLabelListByGameRequest();
        request.setGameId(gameId);
        send(request, MtopJymAppserverCommunityLabelListByGameResponse.class, listener);
    }

    /**
     * Like getOftenVisitGames, it sends a bare request, and only the listener tells the result.
     */
    public static void checkCommentWhitelist(IRemoteBaseListener listener) {
        send(new MtopJymAppserverCommunityCommentWhitelistCheckRequest(),
                MtopJymAppserverCommunityCommentWhitelistCheckResponse.class, listener);
    }

    /** The current user's goods on sale, one page of pageSize. */
    public static void getPublishedProducts(int page, int pageSize, IRemoteBaseListener listener) {
        MtopJymAppserverCommunityGoodsOnsoldGetRequest request = new MtopJymAppserverCommunityGoodsOnsoldGetRequest();
        // The uid is read from UserLoginUtil at send time, so the page belongs to whoever is
        // logged in at that moment; nothing here stops the call when nobody is.
        request.setUid(UserLoginUtil.getLoginUid());
        // page and pageSize pass through unchanged; getFavoriteProducts fills its request the same
        // way.
        request.setPage(page);
        request.setPageSize(pageSize);
        send(request, MtopJymAppserverCommunityGoodsOnsoldGetResponse.class, listener);
    }

    /** The current user's favourite goods, one page of pageSize. */
    public static void getFavoriteProducts(int page, int pageSize, IRemoteBaseListener listener) {
        MtopJymAppserverCommunityGoodsFavoriteGetRequest request = new MtopJymAppserverCommunityGoodsFavoriteGetRequest();
        // Same uid and paging rules as getPublishedProducts.
        request.setUid(UserLoginUtil.getLoginUid());
        request.setPage(page);
        request.setPageSize(pageSize);
        send(request, MtopJymAppserverCommunityGoodsFavoriteGetResponse.class, listener);
    }

    /**
     * Both arguments are Strings with the url first, so swapping them still compiles; the checked
     * result arrives only through the listener.
     */
    public static void checkGoodsLink(String goodsDetailUrl, String goodsName, IRemoteBaseListener listener) {
        MtopJymAppserverCommunityGoodsLinkCheckRequest request = new MtopJymAppserverCommunityGoodsLinkCheckRequest();
        request.setGoodsDetailUrl(goodsDetailUrl);
        request.setGoodsName(goodsName);
        send(request, MtopJymAppserverCommunityGoodsLinkCheckResponse.class, listener);
    }

    /**
     * Asks about one package by its long id, unlike getNewBusinessUrl, which turns the id into
     * text.
     */
    public static void checkMarginPackageOpen(long packageId, IRemoteBaseListener listener) {
        MtopJymAppserverMarginUserMarginpackageIsopenRequest request = new MtopJymAppserverMarginUserMarginpackageIsopenRequest();
        request.setPackageId(packageId);
        send(request, MtopJymAppserverMarginUserMarginpackageIsopenResponse.class, listener);
    }

    public static void getNewBusinessUrl(long packageId, IRemoteBaseListener listener) {
        MtopJymAppserverMarginNewBusinessUrlRequest request = new MtopJymAppserverMarginNewBusinessUrlRequest();
        // The request field holds package ids as text, so the one id is converted: packageId 1024
        // is sent as "1024".
        request.setPackageIdList(String.valueOf(packageId));
        send(request, MtopJymAppserverMarginNewBusinessUrlResponse.class, listener);
    }

    /** Lists are JSON arrays as text; the post text is the summary. */
    public static void publishImageContent(String content, String imageList, String gameIdList, String tagsList,
                                           String goodsIdList, String imageIdList, String goodsDetailUrl,
                                           String goodsName, String price, IRemoteBaseListener listener) {
        // Every argument before the listener is a String, nine in a row, so two swapped arguments
        // still compile, and callers must keep this order. Each value is copied as given, with no
        // check for null or for valid JSON.
        MtopJymAppserverCommunityContentImagePublishRequest request = new MtopJymAppserverCommunityContentImagePublishRequest();
        request.setSummary(content);
        request.setImageList(imageList);
        request.setGameIdList(gameIdList);
        request.setTagsList(tagsList);
        request.setGoodsIdList(goodsIdList);
        request.setImageIdList(imageIdList);
        request.setGoodsDetailUrl(goodsDetailUrl);
        request.setGoodsName(goodsName);
        request.setPrice(price);
        send(request, MtopJymAppserverCommunityContentImagePublishResponse.class, listener);
    }

    public static void publishVideoContent(String content, String gameIdList, String tagsList, String goodsIdList,
                                           String videoUploadId, String videoCoverUrl, String videoPlayUrl,
                                           String goodsDetailUrl, String goodsName, String price,
                                           IRemoteBaseListener listener) {
        // Ten Strings in a row again, in a different order from publishImageContent: there is no
        // imageList or imageIdList, and the video's upload id, cover url and play url sit between
        // the goods ids and the goods link.
        MtopJymAppserverCommunityContentVideoPublishRequest request = new MtopJymAppserverCommunityContentVideoPublishRequest();
        // As with image posts, the post text goes into summary, and nothing is checked before
        // sending.
        request.setSummary(content);
        request.setGameIdList(gameIdList);
        request.setTagsList(tagsList);
        request.setGoodsIdList(goodsIdList);
        request.setVideoUploadId(videoUploadId);
        request.setVideoCoverUrl(videoCoverUrl);
        request.setVideoPlayUrl(videoPlayUrl);
        request.setGoodsDetailUrl(goodsDetailUrl);
        request.setGoodsName(goodsName);
        request.setPrice(price);
        send(request, MtopJymAppserverCommunityContentVideoPublishResponse.class, listener);
    }
}
