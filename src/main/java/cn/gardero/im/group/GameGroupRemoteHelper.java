/*
 * Sends group and group-announcement requests to a remote API and reports each outcome through the
 * caller's callback. Every public operation starts the same way. It looks up IUserModule from the
 * injected ServiceManager, and if the module is missing or not logged in, it posts error 901
 * through MainLooperHandler and sends nothing. Otherwise create builds an ApiRequest that carries
 * the IM pass token and an endpoint name from GroupApiName. The operation then adds its own
 * parameters, and ApiClient sends the request. Replies come back either as a typed DataCallback
 * result or as a raw ApiResponse, whose isSuccess flag chooses between onSuccess and onError.
 */
package cn.gardero.im.group;

import androidx.annotation.Keep;

import cn.gardero.im.common.MainLooperHandler;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.common.network.NetworkComponent;
import cn.gardero.im.core.callback.BooleanCallback;
import cn.gardero.im.core.callback.IDataCallback;
import cn.gardero.im.model.GroupAnnouncement;
import cn.gardero.im.model.MemberParam;
import cn.gardero.im.sdk.export.ServiceManager;
import cn.gardero.im.sdk.export.api.IUserModule;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import sdk.base.callback.DataCallback;
import g.b.a.ApiClient;
import g.b.a.ResponseCallback;
import g.b.a.h.ApiRequest;
import g.b.a.h.ApiResponse;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GameGroupRemoteHelper {
    /**
     * Log tag for every IMLog call in this class.
     */
    public static final String TAG = "GameGroupRemoteHelper";
    /**
     * Read only for the IUserModule lookup that opens each operation; being final, it is fixed at
     * construction.
     */
    public final ServiceManager serviceManager;

    public GameGroupRemoteHelper(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    /**
     * 添加公告
     */
    public void addGroupAnnouncement(String groupId, String title, String ext,
                                     final IDataCallback<String> callback) {
        // Login gate, repeated at the top of every public operation: if no IUserModule is
        // registered or the user is not logged in, the error is queued through MainLooperHandler
        // and the method returns before create is called, so nothing reaches ApiClient.
        IUserModule e = serviceManager.getService(IUserModule.class);
        if (e == null || !e.isLogin()) {
            MainLooperHandler.instance().post(new Runnable() {
                @Override
                public void run() {
                    // A null callback is accepted by every method here; the request is still sent
                    // and its outcome is discarded.
                    if (callback != null) {
                        // In this class 901 marks only the not-logged-in case, distinct from the
                        // 900 used for DataCallback failures.
                        callback.onError(901, "user is not login");
                    }
                }
            });
            return;
        }
        // The title argument is sent under the key content, not title, while ext is forwarded
        // under its own key unchanged.
        ApiRequest request = create(GroupApiName.CREATE_GROUP_ANNOUNCEMENT);
        request.put("paasGroupId", groupId);
        request.put("ext", ext);
        request.put("content", title);
        // This DataCallback, like the one in createGroup, invokes the caller's callback directly
        // without MainLooperHandler, so it runs on whatever thread ApiClient uses for
        // DataCallback; the ResponseCallback-based methods post both branches instead.
        ApiClient.getInstance().send(request, new DataCallback<CreateAnnouncementResult>() {
            @Override
            public void onSuccess(CreateAnnouncementResult result) {
                if (callback != null) {
                    // Only noticeId is passed on; the update, remove and stick methods below take
                    // a parameter of the same name.
                    callback.onData(result.noticeId);
                }
            }

            @Override
            public void onFailure(String dpsType, String msg) {
                if (callback != null) {
                    // Any failure becomes code 900 with the message text; dpsType is ignored, so
                    // callers cannot tell failure kinds apart by code.
                    callback.onError(900, msg);
                }
            }
        });
    }

    /**
     * Request factory called once per operation. The token is read from
     * NetworkComponent.getImPass() on every call, so a changed pass is picked up by the next
     * request. apiName is one of the GroupApiName constants, and callers add their parameters to
     * the returned request afterwards.
     */
    public ApiRequest create(String apiName) {
        IMLog.d(TAG, "create() called with: apiName = [" + apiName + "]");
        ApiRequest apiRequest = ApiRequest.create();
        apiRequest.setToken(NetworkComponent.getInstance().getImPass());
        // The endpoint string is stored as given, for example cs/app/group.create when createGroup
        // calls this.
        apiRequest.setApiName(apiName);
        return apiRequest;
    }

    /**
     * 创建群聊
     *
     * @param groupName   群聊名称
     * @param mediaId     媒体 id
     * @param groupType   群类型
     * @param memberParms 参与的人员列表
     * @param callback    创建的回调，成功会返回 paasGroupId
     */
    public void createGroup(final String groupName, final String mediaId, final int groupType,
                            final List<MemberParam> memberParms,
                            final IDataCallback<String> callback) {
        // Same login gate as above: a logged-out caller gets the posted 901 error and no group is
        // created.
        IUserModule e = serviceManager.getService(IUserModule.class);
        if (e == null || !e.isLogin()) {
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
        // The members list is turned into a JSON string and parsed back just to build readable log
        // text; Java evaluates this whole argument before IMLog.d is entered, so that work happens
        // on every call.
        IMLog.d(TAG, "createGroup() called with: "
                + " groupName = [" + groupName + "], mediaId = ["
                + mediaId + "], groupType = [" + groupType + "], memberIds = ["
                + JSON.parse(JSON.toJSONString(memberParms)) + "], callback = [" + callback + "]");
        ApiRequest request = create(GroupApiName.CREATE_GROUP);
        // groupType is sent as the raw int under type; this class does not check its range.
        request.put("type", groupType);
        // A fresh random UUID goes with each call, so retrying with identical arguments still
        // sends a different uuid value.
        request.put("uuid", UUID.randomUUID().toString());
        request.put("title", groupName);
        request.put("mediaId", mediaId);
        // JSON.toJSON converts the MemberParam list into a fastjson JSONArray, so members is sent
        // as a nested array of member objects; a list of two MemberParam gives a two-element
        // array.
        request.put("members", (JSONArray) JSON.toJSON(memberParms));
        // As in addGroupAnnouncement, both outcomes below reach the callback directly rather than
        // through MainLooperHandler.
        ApiClient.getInstance().send(request, new DataCallback<CreateGroupResult>() {
            @Override
            public void onSuccess(CreateGroupResult CreateGroupResult) {
                // CreateGroupResult.toString prints both ids into this log line.
                IMLog.e(TAG, "createGroup onSuccess createGroupResult = " + CreateGroupResult);
                if (callback != null) {
                    // Only paasGroupId reaches the caller; the numeric groupId shows up only in
                    // the log.
                    callback.onData(CreateGroupResult.paasGroupId);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                IMLog.e(TAG, "createGroup onFailure dpsError = " + s + ", " + s1);
                if (callback != null) {
                    // The two arguments are the same pair that addGroupAnnouncement names dpsType
                    // and msg; only the second is passed on, with code 900.
                    callback.onError(900, s1);
                }
            }
        });
    }

    /**
     * 查询公告列表
     */
    public void getGroupAnnouncements(String paasGroupId,
                                      final IDataCallback<List<GroupAnnouncement>> callback) {
        IUserModule e = serviceManager.getService(IUserModule.class);
        if (e == null || !e.isLogin()) {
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

        // Only the group id is sent; the reply is read into GroupAnnouncementResult.
        ApiRequest request = create(GroupApiName.GET_GROUP_ANNOUNCEMENT);
        request.put("paasGroupId", paasGroupId);
        // Both reply branches are posted through MainLooperHandler, so the list or the error
        // reaches the callback by the same route as the login error; result and msg are final so
        // the Runnables can capture them.
        ApiClient.getInstance().send(request, new DataCallback<GroupAnnouncementResult>() {
            @Override
            public void onSuccess(final GroupAnnouncementResult result) {
                MainLooperHandler.instance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // The notices list from the reply is handed over as is, with no
                            // sorting or filtering here.
                            callback.onData(result.notices);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String dpsType, final String msg) {
                MainLooperHandler.instance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // As with the other DataCallback failures, the message is kept,
                            // dpsType is dropped and the code is 900.
                            callback.onError(900, msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends nickName under the key nick to the endpoint held in GET_GROUP_ALIAS, whose value is
     * groupMember.setNick; success carries no data, so a BooleanCallback is enough.
     */
    public void modifyGroupAlias(final String groupId, final String nickName,
                                 final BooleanCallback callback) {
        IUserModule e = serviceManager.getService(IUserModule.class);
        if (e == null || !e.isLogin()) {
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
        IMLog.d(TAG, "modifyGroupAlias() called with: groupId = [" + groupId + "], alias = [" +
                nickName + "], callback = [" + callback + "]");
        ApiRequest request = create(GroupApiName.GET_GROUP_ALIAS);
        request.put("paasGroupId", groupId);
        request.put("nick", nickName);
        // ResponseCallback pattern shared by every remaining operation: ApiResponse.isSuccess()
        // picks the branch, and each branch posts through MainLooperHandler, with ngResponse final
        // so the error Runnable can read it.
        ApiClient.getInstance().send(request, new ResponseCallback() {
            @Override
            public void onComplete(final ApiResponse ngResponse) {
                // isSuccess is the only test made; no body is read on this path, so the caller
                // learns only whether the call succeeded.
                if (ngResponse.isSuccess()) {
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
                                // Failure reports the response's own code rather than 900, and a
                                // message built from String.valueOf(ngResponse), which is the
                                // response's toString text.
                                callback.onError(ngResponse.getCode(), "" + String.valueOf(ngResponse));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Renames the group: the nickName argument is sent as title to the setTitle endpoint.
     */
    public void modifyGroupName(final String groupId, final String nickName,
                                final BooleanCallback callback) {
        IUserModule e = serviceManager.getService(IUserModule.class);
        if (e == null || !e.isLogin()) {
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
        IMLog.d(TAG, "modifyGroupName() called with: groupId = [" + groupId + "], alias = [" +
                nickName + "], callback = [" + callback + "]");
        ApiRequest request = create(GroupApiName.SET_GROUP_TITLE);
        request.put("paasGroupId", groupId);
        request.put("title", nickName);
        ApiClient.getInstance().send(request, new ResponseCallback() {
            @Override
            public void onComplete(final ApiResponse ngResponse) {
                if (ngResponse.isSuccess()) {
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
                                callback.onError(ngResponse.getCode(), "" + String.valueOf(ngResponse));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends only the mediaId string as the new group icon; no media bytes pass through this
     * method.
     */
    public void modifyIcon(final String groupId, String mediaId,
                           final BooleanCallback callback) {
        IUserModule e = serviceManager.getService(IUserModule.class);
        if (e == null || !e.isLogin()) {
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
        ApiRequest request = create(GroupApiName.SET_GROUP_ICON);
        request.put("paasGroupId", groupId);
        // mediaId is forwarded unchanged; nothing about it is checked here.
        request.put("mediaId", mediaId);
        ApiClient.getInstance().send(request, new ResponseCallback() {
            @Override
            public void onComplete(final ApiResponse ngResponse) {
                if (ngResponse.isSuccess()) {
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
                                callback.onError(ngResponse.getCode(), "" + String.valueOf(ngResponse));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 移除公告
     *
     * @param paasGroupId 群聊 id
     * @param noticeId    公告 id
     * @param callback    回调
     */
    public void removeGroupAnnouncement(String paasGroupId, String noticeId,
                                        final BooleanCallback callback) {
        IUserModule e = serviceManager.getService(IUserModule.class);
        if (e == null || !e.isLogin()) {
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
        // paasGroupId and noticeId go out side by side, the same pair that setGroupAnnouncement
        // and stickGroupAnnouncement send.
        ApiRequest request = create(GroupApiName.REMOVE_GROUP_ANNOUNCEMENT);
        request.put("paasGroupId", paasGroupId);
        request.put("noticeId", noticeId);
        ApiClient.getInstance().send(request, new ResponseCallback() {
            @Override
            public void onComplete(final ApiResponse ngResponse) {
                if (ngResponse.isSuccess()) {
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
                                callback.onError(ngResponse.getCode(), "" + String.valueOf(ngResponse));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Deletes extension entries by key. keys is put into the request directly, unlike the maps in
     * setGroupExtensions and sendJoinGroupRequest, which are first converted with JSON.toJSON.
     */
    public void removeGroupExtensions(String groupId, List<String> keys,
                                      final BooleanCallback callback) {
        IUserModule e = serviceManager.getService(IUserModule.class);
        if (e == null || !e.isLogin()) {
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
        ApiRequest request = create(GroupApiName.REMOVE_GROUP_EXTENSIONS);
        request.put("paasGroupId", groupId);
        // A key list such as ["level", "rank"] is sent as the extensions array unchanged.
        request.put("extensions", keys);
        ApiClient.getInstance().send(request, new ResponseCallback() {
            @Override
            public void onComplete(final ApiResponse ngResponse) {
                if (ngResponse.isSuccess()) {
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
                                callback.onError(ngResponse.getCode(), "" + String.valueOf(ngResponse));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 发送申请加入群聊
     */
    public void sendJoinGroupRequest(final String groupId, Map<String, Object> extensions,
                                     final BooleanCallback callback) {
        IUserModule e = serviceManager.getService(IUserModule.class);
        if (e == null || !e.isLogin()) {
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
        IMLog.d(TAG, "sendJoinGroupRequest() called with: groupId = [" + groupId + "], reason "
                + "= [" + extensions + "], callback = [" + callback + "]");
        // No member id is added here; the only identity on the request is the token that create
        // attaches.
        ApiRequest request = create(GroupApiName.JOIN_GROUP_MEMBER);
        request.put("paasGroupId", groupId);
        // The map becomes a nested JSONObject: {"source": "invite"} is sent as extensions
        // {"source":"invite"}.
        request.put("extensions", (JSONObject) JSON.toJSON(extensions));
        ApiClient.getInstance().send(request, new ResponseCallback() {
            @Override
            public void onComplete(final ApiResponse ngResponse) {
                if (ngResponse.isSuccess()) {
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
                                callback.onError(ngResponse.getCode(), "" + String.valueOf(ngResponse));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Updates an announcement with the same key mapping as addGroupAnnouncement (title under
     * content, ext under ext), plus noticeId to pick the announcement.
     */
    public void setGroupAnnouncement(String groupId, String noticeId, String title,
                                     String ext, final BooleanCallback callback) {
        IUserModule e = serviceManager.getService(IUserModule.class);
        if (e == null || !e.isLogin()) {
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
        ApiRequest request = create(GroupApiName.SET_GROUP_ANNOUNCEMENT);
        request.put("paasGroupId", groupId);
        request.put("noticeId", noticeId);
        request.put("ext", ext);
        request.put("content", title);
        // Unlike addGroupAnnouncement, no id comes back: success only signals that the server
        // accepted the update.
        ApiClient.getInstance().send(request, new ResponseCallback() {
            @Override
            public void onComplete(final ApiResponse ngResponse) {
                if (ngResponse.isSuccess()) {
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
                                callback.onError(ngResponse.getCode(), "" + String.valueOf(ngResponse));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the whole map as one JSONObject under extensions; a map {"level": 3} becomes
     * extensions {"level":3} in the request.
     */
    public void setGroupExtensions(String groupId, Map<String, Object> extensions,
                                   final BooleanCallback callback) {
        IUserModule e = serviceManager.getService(IUserModule.class);
        if (e == null || !e.isLogin()) {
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
        ApiRequest request = create(GroupApiName.SET_GROUP_EXTENSIONS);
        request.put("paasGroupId", groupId);
        request.put("extensions", (JSONObject) JSON.toJSON(extensions));
        ApiClient.getInstance().send(request, new ResponseCallback() {
            @Override
            public void onComplete(final ApiResponse ngResponse) {
                if (ngResponse.isSuccess()) {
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
                                callback.onError(ngResponse.getCode(), "" + String.valueOf(ngResponse));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 设置成員角色
     */
    public void setGroupMemberRole(String groupId, int role, String memberId, final BooleanCallback callback) {
        IUserModule e = serviceManager.getService(IUserModule.class);
        if (e == null || !e.isLogin()) {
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
        // The endpoint takes a members array, so the single memberId is wrapped in a one-element
        // JSONArray: memberId "u42" is sent as members ["u42"].
        JSONArray members = new JSONArray();
        members.add(memberId);
        ApiRequest request = create(GroupApiName.SET_GROUP_ROLE);
        request.put("paasGroupId", groupId);
        // role is forwarded as a raw int; no range check is made here.
        request.put("role", role);
        request.put("members", members);
        ApiClient.getInstance().send(request, new ResponseCallback() {
            @Override
            public void onComplete(final ApiResponse ngResponse) {
                if (ngResponse.isSuccess()) {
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
                                callback.onError(ngResponse.getCode(), "" + String.valueOf(ngResponse));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 置顶/取消置顶公告
     */
    public void stickGroupAnnouncement(String groupId, boolean stick, String noticeId, final BooleanCallback callback) {
        IUserModule e = serviceManager.getService(IUserModule.class);
        if (e == null || !e.isLogin()) {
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
        // stick chooses the endpoint: true sends groupNotice.stick and false sends
        // groupNotice.unstick, with identical parameters either way.
        ApiRequest request = create(stick ? GroupApiName.STICK_GROUP_ANNOUNCEMENT : GroupApiName.UNSTICK_GROUP_ANNOUNCEMENT);
        request.put("paasGroupId", groupId);
        request.put("noticeId", noticeId);
        ApiClient.getInstance().send(request, new ResponseCallback() {
            @Override
            public void onComplete(final ApiResponse ngResponse) {
                if (ngResponse.isSuccess()) {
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
                                callback.onError(ngResponse.getCode(), "" + String.valueOf(ngResponse));
                            }
                        }
                    });
                }
            }
        });
    }

    @Keep
    public static class CreateGroupResult {

        /**
         * String group id, the only value createGroup passes to its caller.
         */
        public String paasGroupId;
        /**
         * Numeric id, read only by toString, which the createGroup success log prints.
         */
        public long groupId;

        @Override
        public String toString() {
            return "CreateGroupResult{" +
                    "groupId=" + groupId +
                    ", paasGroupId='" + paasGroupId + '\'' +
                    '}';
        }
    }
}
