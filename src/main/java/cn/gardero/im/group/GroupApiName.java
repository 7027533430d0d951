/*
 * Endpoint names for group and announcement operations; GameGroupRemoteHelper.create sets one of
 * them as each request's api name, so changing a value redirects every call that uses it.
 */
package cn.gardero.im.group;

/**
 * Interface fields are implicitly public static final, so each value is a compile-time String
 * constant.
 */
public interface GroupApiName {
    /**
     * 创建群聊
     */
    String CREATE_GROUP = "cs/app/group.create";

    /**
     * 申请加入群聊
     */
    String JOIN_GROUP_MEMBER = "cs/app/groupMember.join";

    /**
     * 修改群聊的 title
     */
    String SET_GROUP_TITLE = "cs/app/group.setTitle";

    /**
     * 修改群聊的别名
     */
    String GET_GROUP_ALIAS = "cs/app/groupMember.setNick";

    /**
     * 设置群聊拓展字段
     */
    String SET_GROUP_EXTENSIONS = "cs/app/group.setExtensions";

    /**
     * 移除群聊的拓展字段
     */
    String REMOVE_GROUP_EXTENSIONS = "cs/app/group.removeExtensions";

    /**
     * Group icon endpoint, used by modifyIcon with the keys paasGroupId and mediaId.
     */
    String SET_GROUP_ICON = "cs/app/group.setIcon";

    /**
     * 添加群公告
     */
    String CREATE_GROUP_ANNOUNCEMENT = "cs/app/groupNotice.create";

    /**
     * 获取群公告
     */
    String GET_GROUP_ANNOUNCEMENT = "cs/app/groupNotice.getGroupNoticeList";

    /**
     * 移除群公告
     */
    String REMOVE_GROUP_ANNOUNCEMENT = "cs/app/groupNotice.remove";

    /**
     * 设置群公告
     */
    String SET_GROUP_ANNOUNCEMENT = "cs/app/groupNotice.update";

    /**
     * 设置成员角色
     */
    String SET_GROUP_ROLE = "cs/app/groupMember.setRole";

    /**
     * 置顶群公告
     */
    String STICK_GROUP_ANNOUNCEMENT = "cs/app/groupNotice.stick";

    /**
     * 取消置顶群公告
     */
    String UNSTICK_GROUP_ANNOUNCEMENT = "cs/app/groupNotice.unstick";
}
