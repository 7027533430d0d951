/*
 * Declares the search API over chat content, conversations and groups, together with the result
 * holders and listeners it reports through. Each search takes an owner ID and an SDK parameter
 * object and answers through onSuccess or onFailure on its listener. SearchModule fills the result
 * holders from SDK results and posts these calls to the main looper. Message and conversation
 * results carry the keyword's highlight ranges next to the converted message or conversation.
 */
package cn.gardero.im.search;

import androidx.annotation.Keep;

import cn.gardero.im.core.entity.ConversationInfo;
import cn.gardero.im.core.entity.MessageInfo;

import com.alibaba.dingpaas.aim.AIMPubSearchChatContentParams;
import com.alibaba.dingpaas.aim.AIMSearchGroupByGroupNickParams;
import com.alibaba.dingpaas.aim.AIMSearchGroupParams;
import com.alibaba.dingpaas.aim.AIMSearchHighlightRange;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * SearchModule
 */
@Keep
public interface ISearchModule {

    /**
     * 动态带边界下标的搜索结果
     */
    @Keep
    final class AIMPubSearchChatResult implements Serializable {

        /**
         * A fixed serialVersionUID makes Java serialization check class identity by this number
         * rather than a computed one.
         */
        public static final long serialVersionUID = 6581211062623079970L;
        public MessageInfo message;
        /**
         * Holds the SDK's own range list object; SearchModule assigns it directly without copying.
         */
        public ArrayList<AIMSearchHighlightRange> ranges;

        public AIMPubSearchChatResult(MessageInfo message, ArrayList<AIMSearchHighlightRange> ranges) {
            this.message = message;
            this.ranges = ranges;
        }

        /**
         * Used by SearchModule, which creates an empty holder and then sets the public fields;
         * until then every field is null.
         */
        public AIMPubSearchChatResult() {
        }

        /**
         * 消息的详细信息
         *
         * @return message
         */
        public MessageInfo getMessage() {
            return message;
        }

        /**
         * 搜索关键字在返回文字中的下标
         *
         * @return ranges
         */
        public ArrayList<AIMSearchHighlightRange> getRanges() {
            return ranges;
        }

        @Override
        public String toString() {
            return "AIMPubSearchChatResult{" +
                    "message=" + message +
                    ",ranges=" + ranges +
                    '}';
        }
    }

    /**
     * 动态带边界下标的带关键字会话列表项
     */
    @Keep
    final class AIMPubSearchConversationResult implements Serializable {

        public static final long serialVersionUID = 5685407940633367348L;
        public ConversationInfo conversation;
        public MessageInfo firstMessage;
        /**
         * firstMessage and ranges come from the same SDK conversation result; ranges is the SDK's
         * list object, not a copy.
         */
        public ArrayList<AIMSearchHighlightRange> ranges;

        public AIMPubSearchConversationResult(ConversationInfo conversation, MessageInfo firstMessage, ArrayList<AIMSearchHighlightRange> ranges) {
            this.conversation = conversation;
            this.firstMessage = firstMessage;
            this.ranges = ranges;
        }

        /**
         * Empty holder for SearchModule to fill field by field.
         */
        public AIMPubSearchConversationResult() {
        }

        /**
         * 搜索到的会话
         *
         * @return conversation
         */
        public ConversationInfo getConversation() {
            return conversation;
        }

        /**
         * 加载到的第一条消息
         *
         * @return firstMessage
         */
        public MessageInfo getFirstMessage() {
            return firstMessage;
        }

        /**
         * 搜索关键字在返回文字中的下标
         *
         * @return ranges
         */
        public ArrayList<AIMSearchHighlightRange> getRanges() {
            return ranges;
        }

        @Override
        public String toString() {
            return "AIMPubSearchConversationResult{" +
                    "conversation=" + conversation +
                    ",firstMessage=" + firstMessage +
                    ",ranges=" + ranges +
                    '}';
        }
    }

    /**
     * 根据关键字搜索聊天内容回调Listener
     */
    @Keep
    interface AIMPubSearchChatContentListener {
        /**
         * 搜索数据结果返回
         *
         * @param chatInfoList  chatInfoList
         * @param currentOffset 下一次开始搜索的位置（翻页用）
         */
        void onSuccess(ArrayList<AIMPubSearchChatResult> chatInfoList, int currentOffset);

        /**
         * 搜索产生异常
         *
         * @param code   error code
         * @param reason error reason
         */
        void onFailure(int code, String reason);
    }

    /**
     * Searches message content for one owner. In SearchModule, a text type in
     * param.supportMsgTypes is logged as a text search; failing that, an image or video type is
     * logged as a media search.
     */
    void searchChatContent(String ownerId, AIMPubSearchChatContentParams param, final AIMPubSearchChatContentListener listener);

    /**
     * 根据关键字搜索含关键词的会话回调Listener
     */
    @Keep
    interface AIMPubSearchConvByContentListener {
        /**
         * 搜索数据结果返回
         *
         * @param searchResultList searchResultList
         * @param currentOffset    下一次开始搜索的位置（翻页用）
         */
        void onSuccess(ArrayList<AIMPubSearchConversationResult> searchResultList, int currentOffset);

        /**
         * 搜索产生异常
         *
         * @param code   error code
         * @param reason error reason
         */
        void onFailure(int code, String reason);
    }

    /**
     * Returns conversations whose content matches, each with the first message the SDK returned
     * and its highlight ranges; no monitor event is recorded for this search.
     */
    void searchConversationByContent(String ownerId, AIMPubSearchChatContentParams param, final AIMPubSearchConvByContentListener listener);

    /**
     * 搜索群回调Listener
     */
    @Keep
    interface AIMPubSearchGroupByNameListener {
        /**
         * 搜索数据结果返回
         *
         * @param conversationInfoList conversationInfoList
         * @param total                满足搜索条件的总记录数
         */
        void onSuccess(ArrayList<ConversationInfo> conversationInfoList, int total);

        /**
         * 搜索产生异常
         *
         * @param code   error code
         * @param reason error reason
         */
        void onFailure(int code, String reason);
    }

    /**
     * Shares the group listener type with searchGroupByName, so one handler can serve both;
     * results arrive as converted ConversationInfo items.
     */
    void searchGroupByGroupNick(String ownerId, AIMSearchGroupByGroupNickParams param, final AIMPubSearchGroupByNameListener listener);

    /**
     * Same flow as searchGroupByGroupNick, but searches by group name with AIMSearchGroupParams.
     */
    void searchGroupByName(String ownerId, AIMSearchGroupParams param, final AIMPubSearchGroupByNameListener listener);
}
