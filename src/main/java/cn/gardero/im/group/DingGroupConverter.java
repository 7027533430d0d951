/*
 * Converts the messaging SDK's public conversation and group-member objects into the app's
 * GroupInfo and GroupMember models. Typed fields such as category, role, mute end time and
 * nickname are read from string entries in the SDK extension map under "imKey|" keys, while the
 * whole map is also stored as a JSON string. The avatar media id is turned into a URL through the
 * media service of the given account. The list overloads call the single-item converters once per
 * element and keep input order.
 */
package cn.gardero.im.group;

import cn.gardero.im.core.util.ValueUtil;
import cn.gardero.im.model.GroupInfo;
import cn.gardero.im.model.GroupMember;

import com.alibaba.dingpaas.aim.AIMGroupAvatorMediaAuthInfo;
import com.alibaba.dingpaas.aim.AIMMediaAuthInfo;
import com.alibaba.dingpaas.aim.AIMMediaAuthScene;
import com.alibaba.dingpaas.aim.AIMMediaService;
import com.alibaba.dingpaas.aim.AIMPubConversation;
import com.alibaba.dingpaas.aim.AIMPubGroupMember;
import com.alibaba.dingpaas.aim.AIMPubGroupSilencedBlackListMemberInfo;
import com.alibaba.dingpaas.aim.AIMPubModule;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class DingGroupConverter
{
    public static final String TAG = "DingIMConverter";

    public static GroupInfo convert2GroupInfo(String accountId, AIMPubConversation conversationPubData)
    {
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.updateDt = conversationPubData.modifyTime;
        groupInfo.memberCount = conversationPubData.memberCount;
        groupInfo.name = conversationPubData.title;
        // The media service is looked up per account; when it is null the portrait is left unset
        // instead of failing the conversion.
        AIMMediaService mediaService = AIMPubModule.GetModuleInstance(accountId).getMediaService();
        if (mediaService != null)
        {
            AIMMediaAuthInfo authInfo = new AIMMediaAuthInfo();
            authInfo.scene = AIMMediaAuthScene.MAC_GROUP_AVATOR;
            authInfo.groupAvatorAuth = new AIMGroupAvatorMediaAuthInfo();
            groupInfo.portrait = mediaService.transferMediaIdToAuthUrl(conversationPubData.icon, authInfo);
        }
        groupInfo.owner = conversationPubData.ownerUid;
        groupInfo.target = conversationPubData.appCid;
        // Every converted group gets status 1 regardless of the conversation data.
        groupInfo.status = 1;
        groupInfo.mute = conversationPubData.silenceAll;
        groupInfo.extra = JSON.toJSONString(conversationPubData.extension);

        // Without this null check the key lookups would throw; missing keys leave category and
        // type at their defaults.
        if(conversationPubData.extension != null){
            if(conversationPubData.extension.containsKey("imKey|category")){
                groupInfo.category = ValueUtil.parseInt(conversationPubData.extension.get("imKey|category"));
            }
            if(conversationPubData.extension.containsKey("imKey|type")){
                groupInfo.type = ValueUtil.parseInt(conversationPubData.extension.get("imKey|type"));
            }
        }
        return groupInfo;
    }

    public static GroupMember convert2GroupMember(AIMPubGroupMember member){
        GroupMember groupMember = new GroupMember();
        groupMember.memberId = member.uid;
        groupMember.createTime = member.createdAt;
        // No update time is read from the member, so updateDt mirrors the creation time.
        groupMember.updateDt = member.createdAt;
        groupMember.groupId = member.appCid;
        groupMember.extensions = JSON.toJSONString(member.extension);
        if(member.extension != null && member.extension.containsKey("imKey|role")){
            groupMember.type = ValueUtil.parseInt(member.extension.get("imKey|role"));
        }
        if(member.extension != null && member.extension.containsKey("imKey|freeTime")){
            groupMember.freeTime = ValueUtil.parseLong(member.extension.get("imKey|freeTime"));
        }
        // The extension nick wins over the SDK group nick: with extension {"imKey|nick":"A"} and
        // groupNick "B", alias becomes "A".
        if(member.extension != null && member.extension.containsKey("imKey|nick")){
            groupMember.alias = member.extension.get("imKey|nick");
        }else{
            groupMember.alias = member.groupNick;
        }
        return groupMember;
    }

    /**
     * An empty input gives an empty list; a null input throws in the loop.
     */
    public static List<GroupMember> convert2GroupMember(List<AIMPubGroupMember> userInfoList)
    {
        List<GroupMember> memberList = new ArrayList<>();
        for (AIMPubGroupMember user : userInfoList)
        {
            memberList.add(convert2GroupMember(user));
        }
        return memberList;
    }

    /**
     * A muted-member entry only fills group, member, mute end time and operation time; all other
     * fields keep their defaults.
     */
    public static GroupMember convert2GroupMember(String groupId, AIMPubGroupSilencedBlackListMemberInfo muteMember){
        GroupMember groupMember = new GroupMember();
        groupMember.groupId = groupId;
        groupMember.memberId = muteMember.uid;
        groupMember.freeTime = muteMember.endTime;
        groupMember.updateDt = muteMember.operateTime;
        return groupMember;
    }

    /**
     * Each conversation is converted with the same account id, so all portraits resolve through
     * that account's media service.
     */
    public static List<GroupInfo> convert2GroupInfo(String accountId, List<AIMPubConversation> conversationList){
        List<GroupInfo> groupInfoList = new ArrayList<>();
        for(AIMPubConversation conversation: conversationList){
            groupInfoList.add(convert2GroupInfo(accountId, conversation));
        }
        return groupInfoList;
    }
}
