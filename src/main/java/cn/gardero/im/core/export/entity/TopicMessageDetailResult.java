/*
 * Holds one page of topic messages together with its page number, with a toString that prints both
 * fields.
 */
package cn.gardero.im.core.export.entity;

import androidx.annotation.Keep;

import cn.gardero.im.core.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

@Keep
public class TopicMessageDetailResult {
    /**
     * The constructor overwrites this empty default, so the field holds whatever list the caller
     * passed, including null.
     */
    public List<MessageInfo> messageInfoList = new ArrayList<>(0);

    public int page = 0;

    public TopicMessageDetailResult(List<MessageInfo> messageInfoList, int page) {
        this.messageInfoList = messageInfoList;
        this.page = page;
    }

    @Override
    public String toString() {
        return "TopicMessageDetailResult{" +
                "messageInfoList=" + messageInfoList +
                ", page=" + page +
                '}';
    }
}
