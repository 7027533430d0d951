/*
 * Sends IM message requests to remote endpoints through the ApiClient singleton and passes each
 * outcome to a callback the caller supplies. Each request method builds an ApiRequest for one
 * endpoint path. It hands that request the pass from NetworkComponent, then its own parameters
 * through request.a, and submits it with client.b. Three methods first look up IUserModule through
 * the shared serviceManager; when the module is absent or not logged in, they post error 901 to
 * the main looper and send nothing. Joining and quitting watching post their results to the main
 * looper, while the other methods call back directly from inside the client's callback.
 */
package cn.gardero.im.core.message;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gardero.im.common.MainLooperHandler;
import cn.gardero.im.common.network.NetworkComponent;
import cn.gardero.im.core.callback.BooleanCallback;
import cn.gardero.im.core.callback.IDataCallback;
import cn.gardero.im.core.entity.conversation.ConversationIdentity;
import cn.gardero.im.core.entity.message.forbidAccess.ForbidAccessResponse;
import com.r2.diablo.arch.library.base.util.JsonUtil;
import cn.gardero.im.sdk.export.ServiceManager;
import cn.gardero.im.sdk.export.api.IUserModule;
import cn.gardero.netadapter.protocal.model.PageResult;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import sdk.base.callback.DataCallback;
import g.b.a.ApiClient;
import g.b.a.ResponseCallback;
import g.b.a.h.ApiRequest;
import g.b.a.h.ApiResponse;

import java.util.List;

public class GameMessageRemoteHelper {
    /**
     * Parameter names shared by joinWatchingConversation and quitWatchingConversation, which both
     * send exactly these two fields.
     */
    public static final String FIELD_CHAT_TYPE = "chatType";
    public static final String FIELD_TARGET_ID = "targetId";

    /**
     * Endpoint paths for the watching pair; the other methods write their paths inline as
     * literals.
     */
    public static final String API_JOIN_WATCHING = "cs/app/imMsg.joinWatching";
    public static final String API_QUIT_WATCHING = "cs/app/imMsg.quitWatching";

    /**
     * Read only to look up IUserModule for the login guard in loadTopicMessageDetail,
     * recallMessage and switchMessageAttribute.
     */
    public final ServiceManager serviceManager;

    public GameMessageRemoteHelper(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    /**
     * Sends the conversation's chat type and target id to the join-watching endpoint, with no
     * login check, so identity must be non-null because its getters run before sending. When
     * ngResponse.b() is true, onSuccess is posted to the main looper. Otherwise onError is posted
     * with the code from ngResponse.a_5() and the response's string form as the message. A null
     * callback is allowed, and the request is still sent.
     */
    public void joinWatchingConversation(final ConversationIdentity identity,
                                         final BooleanCallback callback) {
        final ApiClient client = ApiClient.getInstance();
        final ApiRequest request = new ApiRequest(API_JOIN_WATCHING);
        request.a(NetworkComponent.getInstance().getImPass());
        request.a(FIELD_CHAT_TYPE, identity.getChatType());
        request.a(FIELD_TARGET_ID, identity.getTargetId());
        client.b(request,
                new ResponseCallback() {
                    @Override
                    public void onComplete(final ApiResponse ngResponse) {
                        if (ngResponse.b()) {
                            // Posting makes the callback run on the main looper whatever thread
                            // onComplete arrives on.
                            MainLooperHandler.instance().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }
                            });
                        } else {
                            MainLooperHandler.instance().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onError(ngResponse.a_5(), "" + ngResponse);
                                    }
                                }
                            });
                        }
                    }
                }
        );
    }

    /**
     * Fetches one page of messages that refer to msgId from the listReferMsg endpoint, passing
     * page and pageSize through unchanged. Any failure the client reports becomes onError with
     * code 900 and the client's message, and the client's own string code is dropped. These
     * results come from inside the DataCallback and are not posted to the main looper.
     */
    public void loadTopicMessageDetail(String msgId,
                                       int page,
                                       int pageSize,
                                       final IDataCallback<TopicMessageDetailResponse> callback) {
        final IUserModule userModule = serviceManager.getService(IUserModule.class);
        // Login guard: a missing user module counts as logged out. The 901 error is posted to the
        // main looper, and the method returns before any request is built.
        if (userModule == null || !userModule.isLogin()) {
            MainLooperHandler.instance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(901, "user is not login");
                    }
                }
            });
            return;
        }
        DataCallback<TopicMessageDetailResponse> apiCallback = new DataCallback<TopicMessageDetailResponse>() {
            @Override
            public void onFailure(String code, String message) {
                if (callback != null) {
                    callback.onError(900, message);
                }
            }

            @Override
            public void onSuccess(TopicMessageDetailResponse data) {
                if (callback != null) {
                    callback.onData(data);
                }
            }
        };
        final ApiClient client = ApiClient.getInstance();
        final ApiRequest request = new ApiRequest("cs/app/imMsg.listReferMsg");
        request.a(NetworkComponent.getInstance().getImPass());
        request.a("msgId", msgId);
        request.a("page", page);
        request.a("pageSize", pageSize);
        client.b(request, apiCallback);
    }

    /**
     * Mirrors joinWatchingConversation against the quit-watching endpoint. It sends the same two
     * parameters and posts onSuccess or onError to the main looper in the same way, based on
     * ngResponse.b().
     */
    public void quitWatchingConversation(final ConversationIdentity identity,
                                         final BooleanCallback callback) {
        final ApiClient client = ApiClient.getInstance();
        final ApiRequest request = new ApiRequest(API_QUIT_WATCHING);
        request.a(NetworkComponent.getInstance().getImPass());
        request.a(FIELD_CHAT_TYPE, identity.getChatType());
        request.a(FIELD_TARGET_ID, identity.getTargetId());
        client.b(request,
                new ResponseCallback() {
                    @Override
                    public void onComplete(final ApiResponse ngResponse) {
                        if (ngResponse.b()) {
                            MainLooperHandler.instance().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }
                            });
                        } else {
                            MainLooperHandler.instance().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onError(ngResponse.a_5(), "" + ngResponse);
                                    }
                                }
                            });
                        }
                    }
                }
        );
    }

    /**
     * 撤回消息
     *
     * @param appCid     会话Id
     * @param msgIds     消息唯一Id
     * @param operator   操作者
     * @param recallType 撤回类型
     * @param callback   回调
     */
    public void recallMessage(final String appCid,
                              final List<String> msgIds,
                              final String operator,
                              final int recallType,
                              final BooleanCallback callback) {
        final IUserModule userModule = serviceManager.getService(IUserModule.class);
        if (userModule == null || !userModule.isLogin()) {
            MainLooperHandler.instance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(901, "user is not login");
                    }
                }
            });
            return;
        }
        // The ids are copied into a fastjson JSONArray so that paasMsgIds is sent as a JSON array
        // in the list's iteration order.
        final JSONArray paasMsgIds = new JSONArray();
        paasMsgIds.addAll(msgIds);

        final ApiRequest request = new ApiRequest("cs/app/imMsg.recallMsg");
        request.a(NetworkComponent.getInstance().getImPass());
        request.a("appCid", appCid);
        request.a("paasMsgIds", paasMsgIds);
        request.a("operator", operator);
        // Integer.MIN_VALUE means "not given": with recallType equal to MIN_VALUE the field is
        // left out of the request, while any other value, including 0, is sent.
        if (recallType != Integer.MIN_VALUE) {
            request.a("recallType", recallType);
        }

        final ApiClient client = ApiClient.getInstance();
        client.b(
                request,
                new ResponseCallback() {
                    @Override
                    public void onComplete(ApiResponse ng) {
                        // When ng.b() is false, the error is 900 with the response's string form.
                        // This outcome and every other one here is delivered directly inside
                        // onComplete, without posting to the main looper.
                        if (!ng.b()) {
                            if (callback != null) {
                                callback.onError(900, "" + ng);
                            }
                            return;
                        }
                        // On the other branch the result is read from ng.a_8() and judged only by
                        // its details array.
                        JSONObject responseData = ng.a_8();
                        JSONArray details = responseData.getJSONArray("details");
                        // Only the first entry of details is checked. A missing or empty array, a
                        // null first entry, or a first entry that carries a code key each yield
                        // 900 "network fail". For example, details [{"code":1}] fails, while [{},
                        // {"code":1}] reports success because the second entry is never read.
                        if ((details == null || details.isEmpty()) || details.get(0) == null || details.getJSONObject(0).containsKey("code")) {
                            if (callback != null) {
                                callback.onError(900, "network fail");
                            }
                            return;
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }
        );

    }

    /***
     * 改变消息属性
     * @param conversationIdentity 会话唯一标识
     * @param paasMsgId 消息Id
     * @param op 操作类型
     * @param callback 回调
     */
    public void switchMessageAttribute(ConversationIdentity conversationIdentity, String paasMsgId, int op, @NonNull String attributeId
            , @Nullable String attributeName, @Nullable String attributeIcon, @NonNull final IDataCallback<String> callback) {
        // Sends op and an attribute object for one message after the same login guard as
        // loadTopicMessageDetail. Failures map to 900 with the client's message, and on success
        // the returned string is passed through; both come straight from the DataCallback.
        final IUserModule userModule = serviceManager.getService(IUserModule.class);
        if (userModule == null || !userModule.isLogin()) {
            MainLooperHandler.instance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(901, "user is not login");
                    }
                }
            });
            return;
        }
        // attributeName and attributeIcon are annotated nullable and are put into the attribute
        // object as given, next to the required attributeId.
        JSONObject obj = new JSONObject();
        obj.put("attributeId", attributeId);
        obj.put("attributeName", attributeName);
        obj.put("attributeIcon", attributeIcon);

        final ApiClient client = ApiClient.getInstance();
        final ApiRequest request = new ApiRequest("cs/app/imMsg.attribute");
        request.a(NetworkComponent.getInstance().getImPass());
        request.a("paasMsgId", paasMsgId);
        // appCid is read from the identity's targetId field directly, not through getTargetId() as
        // in the watching methods.
        request.a("appCid", conversationIdentity.targetId);
        request.a("attribute", obj);
        request.a("op", op);
        client.b(request, new DataCallback<String>() {
            @Override
            public void onFailure(String code, String message) {
                if (callback != null) {
                    callback.onError(900, message);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    callback.onData(data);
                }
            }
        });
    }

    /**
     * 查询用户的全局禁入管控信息
     *
     * @param appUid           指定用户
     * @param forbidAccessType 禁入类型
     * @param callback         查询回调
     */
    public void userGlobalForbidAccess(String appUid, int forbidAccessType, final IDataCallback<ForbidAccessResponse> callback) {
        // Unlike loadTopicMessageDetail and switchMessageAttribute, this query does no login check
        // and is sent straight away.
        final ApiClient client = ApiClient.getInstance();
        final ApiRequest request = new ApiRequest("/cs/app/userGlobalForbidAccess.get");
        request.a(NetworkComponent.getInstance().getImPass());
        request.a("forbidAccessType", forbidAccessType);
        request.a("appUid", appUid);
        client.b(request, new DataCallback<JSONObject>() {
            @Override
            public void onFailure(String code, String message) {
                if (callback != null) {
                    callback.onError(900, message);
                }
            }

            @Override
            public void onSuccess(JSONObject data) {
                // The payload's forbidAccessInfo entry is read as a string and parsed by JsonUtil
                // into ForbidAccessResponse. A null payload skips parsing, so the callback gets
                // null data through onData rather than an error.
                ForbidAccessResponse response = data != null ? JsonUtil.parseObject(data.getString("forbidAccessInfo"), ForbidAccessResponse.class) : null;
                if (callback != null) {
                    callback.onData(response);
                }
            }
        });
    }

    @Keep
    public static class TopicMessageDetailResponse extends PageResult<String> {

        @Override
        public List<String> getList() {
            return super.getList();
        }
    }

}
