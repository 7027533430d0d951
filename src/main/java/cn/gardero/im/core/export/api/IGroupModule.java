package cn.gardero.im.core.export.api;

import androidx.annotation.Keep;

import cn.gardero.im.core.callback.BooleanCallback;
import cn.gardero.im.core.callback.IDataCallback;
import cn.gardero.im.core.callback.RequestCallback;
import cn.gardero.im.group.SimpleGroupListener;
import cn.gardero.im.model.GroupAnnouncement;
import cn.gardero.im.model.GroupInfo;
import cn.gardero.im.model.GroupMember;
import cn.gardero.im.model.MemberParam;

import java.util.List;
import java.util.Map;

/**
 * Group operations. Every method returns void, and results arrive only through the callback passed
 * in. addGroupAnnouncement hands back a String through its callback. setGroupAnnouncement changes
 * an existing announcement picked by announcementId. The muting calls cover three rules: silencing
 * all members, a timed blacklist that takes a duration, and a whitelist that takes none.
 */
@Keep
public interface IGroupModule {
    /**
     * Pair with removeGroupInfoUpdateListener, passing the same listener instance.
     */
    void addGroupInfoUpdateListener(SimpleGroupListener listener);

    /**
     * Pass the same instance that was given to addGroupInfoUpdateListener.
     */
    void removeGroupInfoUpdateListener(SimpleGroupListener listener);

    /**
     * 创建群聊
     *
     * @param name        群名
     * @param icon        头像
     * @param description 描述
     * @param strategy    创建策略
     * @param params      成员
     * @param callback    创建回调
     */
    void createGroup(String name, String icon, String description, int strategy, List<MemberParam> params, RequestCallback<String> callback);

    /**
     * 解散群组
     *
     * @param groupId  群组ID
     * @param callback 结果回调
     */
    void dismissGroup(String groupId, BooleanCallback callback);

    /**
     * 修改群名称
     *
     * @param groupId  群组ID
     * @param name     新名称
     * @param callback 结果回调
     */
    void modifyGroupName(String groupId, String name, BooleanCallback callback);

    /**
     * 修改群图标
     *
     * @param groupId  群组ID
     * @param icon     新图标
     * @param extra    额外字段
     * @param callback 结果回调
     */
    void modifyGroupIcon(String groupId, String icon, String extra, RequestCallback<String> callback);

    /**
     * 禁言控制，目前支持
     * - 全员禁言
     * - 黑名单, 禁言黑名单(限时)
     * - 白名单：禁言后，这部分成员不会被禁言
     */

    /**
     * 全员禁言
     *
     * @param groupId  群组ID
     * @param silence  是否禁言
     * @param callback 结果回调
     */
    void silenceAll(String groupId, boolean silence, BooleanCallback callback);

    /**
     * 获取禁言信息
     *
     * @param groupId  群组ID
     * @param callback 结果回调
     */
    void getSilencedInfo(String groupId, IDataCallback<List<GroupMember>> callback);

    /**
     * 将用户加入禁言黑名单
     *
     * @param groupId  群组ID
     * @param params   成员
     * @param duration 时间
     * @param callback 结果回调
     */
    void addSilencedBlacklist(String groupId, List<MemberParam> params, long duration, BooleanCallback callback);

    /**
     * 将用户移出禁言黑名单
     *
     * @param groupId  群组ID
     * @param params   成员
     * @param callback 结果回调
     */
    void removeSilencedBlacklist(String groupId, List<MemberParam> params, BooleanCallback callback);

    /**
     * 将用户加入禁言白名单
     *
     * @param groupId  群组ID
     * @param params   成员
     * @param callback 结果回调
     */
    void addSilencedWhitelist(String groupId, List<MemberParam> params, BooleanCallback callback);

    /**
     * 将用户移出禁言白名单
     *
     * @param groupId  群组ID
     * @param params   成员
     * @param callback 结果回调
     */
    void removeSilencedWhitelist(String groupId, List<MemberParam> params, BooleanCallback callback);

    /**
     * 获取群公告列表
     *
     * @param groupId  群组ID
     * @param callback 结果回调
     */
    void getGroupAnnouncements(String groupId, IDataCallback<List<GroupAnnouncement>> callback);

    /**
     * 发布公告
     *
     * @param groupId  群组ID
     * @param url      公告地址
     * @param content  内容描述
     * @param callback 是否发布成功
     */
    void addGroupAnnouncement(String groupId, String url, String content, IDataCallback<String> callback);

    /**
     * 发布公告
     *
     * @param groupId        群组ID
     * @param announcementId 公告ID
     * @param announcement   公告内容
     * @param extensions     扩展信息的json
     * @param callback       结果回调
     */
    void setGroupAnnouncement(String groupId, String announcementId, String announcement, String extensions, BooleanCallback callback);

    /**
     * 置顶公告
     *
     * @param groupId        群组ID
     * @param stick          是否置顶
     * @param announcementId 公告ID
     * @param callback       结果回调
     */
    void stickGroupAnnouncement(String groupId, boolean stick, String announcementId, BooleanCallback callback);

    /**
     * 删除公告
     *
     * @param groupId        群组ID
     * @param announcementId 公告ID
     * @param callback       结果回调
     */
    void removeGroupAnnouncement(String groupId, String announcementId, BooleanCallback callback);

    /**
     * keys names the extension entries to drop. setGroupExtensions is the counterpart, taking
     * key/value pairs.
     */
    void removeGroupExtensions(String groupId, List<String> keys, BooleanCallback callback);

    /**
     * maps holds the extension key/value pairs to write for the group. removeGroupExtensions drops
     * entries by key.
     */
    void setGroupExtensions(String groupId, Map<String, Object> maps, BooleanCallback callback);

    /**
     * 发送入组请求
     *
     * @param groupId  群组ID
     * @param callback 结果回调
     */
    void sendJoinGroupRequest(String groupId, Map<String, Object> extensions, BooleanCallback callback);

    /**
     * 邀请成员添加进群
     *
     * @param groupId  群组ID
     * @param params   成员
     * @param callback 结果回调
     */
    void addGroupMembers(String groupId, List<MemberParam> params, IDataCallback<List<GroupMember>> callback);

    /**
     * 移除群成员
     *
     * @param groupId  群组ID
     * @param params   成员
     * @param callback 结果回调
     */
    void removeGroupMembers(String groupId, List<MemberParam> params, BooleanCallback callback);

    /**
     * 离开群
     *
     * @param groupId  群组ID
     * @param callback 结果回调
     */
    void quitGroup(String groupId, BooleanCallback callback);

    /**
     * 更改群成员昵称
     *
     * @param groupId  群组ID
     * @param alias    昵称
     * @param callback 结果回调
     */
    void modifyGroupMemberAlias(String groupId, String alias, BooleanCallback callback);

    /**
     * 设置群成员角色
     *
     * @param groupId  群组ID
     * @param role     角色
     * @param memberId 成员ID
     * @param callback 结果回调
     */
    void setGroupMemberRole(String groupId, int role, String memberId, BooleanCallback callback);

    /**
     * 获取群成员列表
     *
     * @param groupId  群组ID
     * @param callback 结果回调
     */
    void listGroupAllMembers(String groupId, IDataCallback<List<GroupMember>> callback);

    /**
     * Paged member query narrowed by role. page selects one page of the result, unlike
     * listGroupAllMembers, which has no paging argument.
     */
    void getGroupMembersByPage(String groupId, int role, int page, IDataCallback<List<GroupMember>> callback);

    /**
     * 查询群成员
     *
     * @param groupId  群组ID
     * @param targetId 群成员ID
     * @param callback 结果回调
     */
    void getGroupMemberByTarget(String groupId, String targetId, IDataCallback<GroupMember> callback);

    /**
     * 查询群信息
     *
     * @param groupId  群组ID
     * @param callback 结果回调
     */
    void getGroupInfo(String groupId, IDataCallback<GroupInfo> callback);

    /**
     * 查询个人群聊列表
     *
     * @param callback
     */
    void getMyGroups(IDataCallback<List<GroupInfo>> callback);

}
