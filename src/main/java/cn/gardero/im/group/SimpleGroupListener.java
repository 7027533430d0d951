package cn.gardero.im.group;

import androidx.annotation.Keep;

import cn.gardero.im.model.GroupAnnouncement;
import cn.gardero.im.model.GroupInfo;
import cn.gardero.im.model.GroupMember;

import java.util.List;

@Keep
public class SimpleGroupListener {

    /**
     * 群信息变更
     *
     * @param groupId 群id
     * @param groups  群信息
     */
    public void onGroupInfoUpdate(String groupId, List<GroupInfo> groups){}

    /**
     * 群公告更新
     *
     * @param groupId 群id
     * @param opType  更新类型
     * @param groupAnnouncement 群公告，类型为删除时，为null
     */
    public void onGroupAnnouncementUpdate(String groupId, String opType, GroupAnnouncement groupAnnouncement){}

    /**
     * 群成员变更
     *
     * @param groupId 群id
     * @param action  变更类型
     * @param members 群成员
     */
    public void onGroupMembersUpdate(String groupId, String action, List<GroupMember> members){}
}
