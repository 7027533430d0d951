/*
 * Holds one page of MessageInfo entries plus the topic's own message in topicMessage; the getList
 * and getPage overrides only hand back what the parent PageResult holds.
 */
package cn.gardero.im.core.entity.message.topic;

import androidx.annotation.Keep;

import cn.gardero.im.core.entity.MessageInfo;
import cn.gardero.netadapter.protocal.model.PageInfo;
import cn.gardero.netadapter.protocal.model.PageResult;

import java.util.List;

@Keep
public class TopicMessageDetail extends PageResult<MessageInfo> {
    public MessageInfo topicMessage;

    @Override
    public List<MessageInfo> getList() {
        return super.getList();
    }

    @Override
    public PageInfo getPage() {
        return super.getPage();
    }
}
