/*
 * Logs one business event per group operation through IMBizLogBuilder, each built with
 * make(action), a chain of put calls and commit, and also times two asynchronous flows.
 * createGroup and uploadIcon each log their start. Each then takes a fresh id from the shared
 * INDEX counter, stores the current time under that id in startTimeMap and returns the id. The
 * caller passes that id back as traceId to the matching success or fail method, which removes the
 * entry and logs the elapsed milliseconds as cost_time. The other methods log once and keep no
 * state.
 */
package cn.gardero.im.group;

import cn.gardero.im.common.stat.IMBizLogBuilder;
import cn.gardero.im.model.MemberParam;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Every member is static, so the counter and the start-time map are shared by all callers of this
 * class.
 */
public class GroupMonitor {
    /**
     * Maps a trace id to the epoch millisecond at which its flow started. Within this class,
     * entries are added by createGroup and uploadIcon and removed only by the four success and
     * fail methods. It is a concurrent map so that flows can be opened and closed from different
     * threads.
     */
    public static final ConcurrentHashMap<Long, Long> startTimeMap = new ConcurrentHashMap<>();
    /**
     * Supplies trace ids starting at 0 and is shared by both flows. So if createGroup returns 0, a
     * following uploadIcon returns 1, and no two open flows share a key.
     */
    public static final AtomicLong INDEX = new AtomicLong(0);

    /**
     * Logs only the target id and keeps no timing entry.
     */
    public static void addGroupAnnouncement(String targetId /* 目标	*/
    ) {

        IMBizLogBuilder.make(Action.ACTION_ADD_GROUP_ANNOUNCEMENT)
                .put("target_id", targetId)
                .commit();
    }

    /**
     * Logs the target id, and under k1 the appUid of each member in input order; a null list is
     * logged as an empty list.
     */
    public static void addGroupMembers(String targetId/* 目标	*/,
                                       List<MemberParam> members
    ) {

        // Each element must be non-null, since its appUid field is read directly.
        List<String> appUids = new ArrayList<>();
        if (null != members) {
            for (MemberParam item : members) {
                appUids.add(item.appUid);
            }
        }

        IMBizLogBuilder.make(Action.ACTION_ADD_GROUP_MEMBER)
                .put("target_id", targetId)
                .put("k1", appUids)
                .commit();
    }

    /**
     * Logs the request fields under k1 to k4, then opens a timing entry and returns its id. The
     * returned value is a trace id for createGroupSuccess or createGroupFail, not a group id.
     */
    public static long createGroup(String groupName, /* 群名	*/
                                   String groupIcon, /* 群头像	*/
                                   int groupType, /* 群类型	*/
                                   List<MemberParam> members /* 初始群成员	*/) {

        List<String> appUids = new ArrayList<>();
        if (null != members) {
            for (MemberParam item : members) {
                appUids.add(item.appUid);
            }
        }

        // The event is committed before the start time is taken, so cost_time does not include the
        // time spent building this log.
        IMBizLogBuilder.make(Action.ACTION_CREATE_GROUP)
                .put("k1", groupName)
                .put("k2", groupIcon)
                .put("k3", groupType)
                .put("k4", appUids)
                .commit();

        // getAndIncrement gives every call a distinct id, even when callers run at the same time.
        long index = INDEX.getAndIncrement();
        long startTime = System.currentTimeMillis();
        startTimeMap.put(index, startTime);
        return index;
    }

    /**
     * Closes a createGroup timing entry and logs the failure with its code, message and elapsed
     * time; the member list is not logged here. Example: createGroup returns 3 at 1000 ms and this
     * method is called with traceId 3 at 1450 ms, so cost_time is 450 and key 3 is removed.
     */
    public static void createGroupFail(long traceId,
                                       String groupName, /* 群名	*/
                                       String groupIcon, /* 群头像	*/
                                       int groupType, /* 群类型	*/
                                       int errorcode, /* 错误码	*/
                                       String errorMessage /* 错误信息	*/) {

        long start;
        // An unknown or already closed traceId falls back to the current time, so cost_time comes
        // out as 0 or close to it instead of failing. A second call with the same id therefore
        // reports about 0.
        if (startTimeMap.containsKey(traceId)) {
            // remove both reads and deletes the start time, so the first success or fail call for
            // an id consumes it.
            start = startTimeMap.remove(traceId);
        } else {
            start = System.currentTimeMillis();
        }
        long cost = System.currentTimeMillis() - start;

        IMBizLogBuilder.make(Action.ACTION_CREATE_GROUP_FAIL)
                .put("k1", groupName)
                .put("k2", groupIcon)
                .put("k3", groupType)
                .put("code", errorcode)
                .put("message", errorMessage)
                .put("cost_time", cost)
                .commit();
    }

    /**
     * Uses the same timing as createGroupFail, but logs the new group id under k4 in place of the
     * error fields.
     */
    public static void createGroupSuccess(long traceId,
                                          String groupName, /* 群名	*/
                                          String groupIcon, /* 群头像	*/
                                          int groupType, /* 群类型	*/
                                          String groupId /* 群	*/) {
        long start;
        if (startTimeMap.containsKey(traceId)) {
            start = startTimeMap.remove(traceId);
        } else {
            start = System.currentTimeMillis();
        }
        long cost = System.currentTimeMillis() - start;

        IMBizLogBuilder.make(Action.ACTION_CREATE_GROUP_SUCCESS)
                .put("k1", groupName)
                .put("k2", groupIcon)
                .put("k3", groupType)
                .put("k4", groupId)
                .put("cost_time", cost)
                .commit();
    }

    public static void dismissGroup(String targetId /* 目标	*/
    ) {

        IMBizLogBuilder.make(Action.ACTION_DISMISS_GROUP)
                .put("target_id", targetId)
                .commit();
    }

    /**
     * Logs the new icon value under k1.
     */
    public static void modifyGroupIcon(String targetId, /* 目标	*/
                                       String icon /* 群头像	*/) {

        IMBizLogBuilder.make(Action.ACTION_MODIFY_GROUP_ICON)
                .put("target_id", targetId)
                .put("k1", icon)
                .commit();
    }

    /**
     * Logs the new alias under k1.
     */
    public static void modifyGroupMemberAlias(String targetId, /* 目标	*/
                                              String currentAlias /* 当前群昵称*/) {

        IMBizLogBuilder.make(Action.ACTION_MODIFY_MEMBER_ALIAS)
                .put("target_id", targetId)
                .put("k1", currentAlias)
                .commit();
    }

    public static void quitGroup(String targetId /* 目标	*/
    ) {

        IMBizLogBuilder.make(Action.ACTION_QUIT_GROUP)
                .put("target_id", targetId)
                .commit();
    }

    /**
     * Logs the target and, under k1, the id of the announcement being removed.
     */
    public static void removeGroupAnnouncement(String targetId /* 目标	*/,
                                               String annoumceId
    ) {

        IMBizLogBuilder.make(Action.ACTION_REMOVE_GROUP_ANNOUNCEMENT)
                .put("target_id", targetId)
                .put("k1", annoumceId)
                .commit();
    }

    /**
     * Mirrors addGroupMembers with the remove action; a null list is logged as an empty k1 list.
     */
    public static void removeGroupMembers(String targetId, /* 目标	*/
                                          List<MemberParam> members) {

        List<String> appUids = new ArrayList<>();
        if (null != members) {
            for (MemberParam item : members) {
                appUids.add(item.appUid);
            }
        }

        IMBizLogBuilder.make(Action.ACTION_REMOVE_GROUP_MEMBER)
                .put("target_id", targetId)
                .put("k1", appUids)
                .commit();
    }

    /**
     * Logs the announcement text itself under k1.
     */
    public static void setGroupAnnouncement(String targetId, /* 目标	*/
                                            String content /* 公告内容*/) {

        IMBizLogBuilder.make(Action.ACTION_SET_GROUP_ANNOUNCEMENT)
                .put("target_id", targetId)
                .put("k1", content)
                .commit();
    }

    /**
     * Logs only the target id; the extension values are not recorded.
     */
    public static void setGroupExtensions(String targetId /* 目标	*/
    ) {

        IMBizLogBuilder.make(Action.ACTION_SET_GROUP_EXTENSIONS)
                .put("target_id", targetId)
                .commit();
    }

    public static void silenceAll(String targetId, /* 目标	*/

                                  boolean silence /* 是否禁言	*/) {

        // The boolean is logged as the string "1" for true and "0" for false;
        // stickGroupAnnouncement uses the same encoding.
        IMBizLogBuilder.make(Action.ACTION_SILENCE_ALL)
                .put("target_id", targetId)
                .put("k1", silence ? "1" : "0")
                .commit();
    }

    public static void stickGroupAnnouncement(String targetId, /* 目标	*/
                                              boolean pinned, /* 是否置顶	*/
                                              String announcementId /* 公告id*/) {

        // The announcement id goes under k1 and the pinned flag under k2, which is the reverse of
        // the parameter order.
        IMBizLogBuilder.make(Action.ACTION_STICK_GROUP_ANNOUNCEMENT)
                .put("target_id", targetId)
                .put("k1", announcementId)
                .put("k2", pinned ? "1" : "0")
                .commit();
    }

    /**
     * Starts the upload timing flow the same way createGroup does: logs bizType, bizId and
     * fileType under k1 to k3, then returns a trace id for uploadIconSuccess or uploadIconFail.
     */
    public static long uploadIcon(String bizType, /* 业务*/
                                  String bizId,  /* 业务id*/
                                  int fileType /* 文件类型	*/) {

        IMBizLogBuilder.make(Action.ACTION_UPLOAD_ICON)
                .put("k1", bizType)
                .put("k2", bizId)
                .put("k3", fileType)
                .commit();

        long index = INDEX.getAndIncrement();
        long startTime = System.currentTimeMillis();
        startTimeMap.put(index, startTime);
        return index;
    }

    /**
     * Closes an uploadIcon entry and logs the error code and message with cost_time; an unknown
     * traceId gives a cost_time near 0.
     */
    public static void uploadIconFail(long traceId, String bizType, /* 业务*/
                                      String bizId,  /* 业务id*/
                                      int fileType, /* 文件类型	*/
                                      int code, /* 错误码	*/
                                      String message /* 错误信息	*/) {

        long start;
        if (startTimeMap.containsKey(traceId)) {
            start = startTimeMap.remove(traceId);
        } else {
            start = System.currentTimeMillis();
        }
        long cost = System.currentTimeMillis() - start;

        IMBizLogBuilder.make(Action.ACTION_UPLOAD_ICON_FAIL)
                .put("k1", bizType)
                .put("k2", bizId)
                .put("k3", fileType)
                .put("code", code)
                .put("message", message)
                .put("cost_time", cost)
                .commit();
    }

    /**
     * Closes an uploadIcon entry and logs cost_time with the same k1 to k3 fields. After this or
     * uploadIconFail runs, the entry for traceId is gone.
     */
    public static void uploadIconSuccess(long traceId, String bizType, /* 业务*/
                                         String bizId,  /* 业务id*/
                                         int fileType /* 文件类型	*/) {
        long start;
        if (startTimeMap.containsKey(traceId)) {
            start = startTimeMap.remove(traceId);
        } else {
            start = System.currentTimeMillis();
        }
        long cost = System.currentTimeMillis() - start;

        IMBizLogBuilder.make(Action.ACTION_UPLOAD_ICON_SUCCESS)
                .put("k1", bizType)
                .put("k2", bizId)
                .put("k3", fileType)
                .put("cost_time", cost)
                .commit();
    }

    /**
     * Action names passed to IMBizLogBuilder.make, each value being its constant's name in lower
     * case. The fail and success actions pair with the start action of the same timed flow.
     */
    public interface Action {
        /**
         * 添加群成员
         */
        String ACTION_ADD_GROUP_MEMBER = "action_add_group_member";
        /**
         * 设置群公告
         */
        String ACTION_SET_GROUP_ANNOUNCEMENT = "action_set_group_announcement";
        /**
         * 删除群公告
         */
        String ACTION_REMOVE_GROUP_ANNOUNCEMENT = "action_remove_group_announcement";
        /**
         * 添加群公告
         */
        String ACTION_ADD_GROUP_ANNOUNCEMENT = "action_add_group_announcement";
        /**
         * 修改群昵称
         */
        String ACTION_MODIFY_MEMBER_ALIAS = "action_modify_member_alias";
        /**
         * 创建群
         */
        String ACTION_CREATE_GROUP = "action_create_group";
        /**
         * 创建群失败
         */
        String ACTION_CREATE_GROUP_FAIL = "action_create_group_fail";
        /**
         * 创建群成功
         */
        String ACTION_CREATE_GROUP_SUCCESS = "action_create_group_success";
        /**
         * 覆盖群spec信息
         */
        String ACTION_SET_GROUP_EXTENSIONS = "action_set_group_extensions";
        /**
         * 修改群头像
         */
        String ACTION_MODIFY_GROUP_ICON = "action_modify_group_icon";
        /**
         * 解散群
         */
        String ACTION_DISMISS_GROUP = "action_dismiss_group";
        /**
         * 退群
         */
        String ACTION_QUIT_GROUP = "action_quit_group";
        /**
         * 上传群头像
         */
        String ACTION_UPLOAD_ICON = "action_upload_icon";
        /**
         * 上传群头像失败
         */
        String ACTION_UPLOAD_ICON_FAIL = "action_upload_icon_fail";
        /**
         * 上传群头像成功
         */
        String ACTION_UPLOAD_ICON_SUCCESS = "action_upload_icon_success";
        /**
         * 禁言全体成员
         */
        String ACTION_SILENCE_ALL = "action_silence_all";
        /**
         * 删除群成员
         */
        String ACTION_REMOVE_GROUP_MEMBER = "action_remove_group_member";
        /**
         * 公告置顶/取消置顶
         */
        String ACTION_STICK_GROUP_ANNOUNCEMENT = "action_stick_group_announcement";
    }
}
