/*
 * Converts messages between the AIM SDK's AIMPubMessage structures and the app's MessageInfo model
 * in both directions, and keeps per-message attributes in the SDK's local extension up to date. On
 * receive, convertReceiveMessage pairs convertReceiveDataType with convertReceiveContent, so each
 * message gets a dataType string and a JSON data payload. It then fills in send, delete, revoke,
 * reply, @ and attribute details. On send, convertSendMessage calls convertSendContent, which
 * switches on the same dataType strings and wraps non-native types in custom content as a
 * dataType/data JSON envelope. Every received message also passes through fillAttribute, which
 * uses the shared attributeTaskMap to avoid repeat fetches and writes fetched attributes back
 * asynchronously.
 */
package cn.gardero.im.core.convert;

import android.text.TextUtils;
import android.util.Log;

import cn.gardero.im.common.env.Env;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.common.network.NetworkComponent;
import cn.gardero.im.core.entity.MessageInfo;
import cn.gardero.im.core.entity.conversation.ConversationIdentity;
import cn.gardero.im.core.entity.message.data.MessageAudioData;
import cn.gardero.im.core.entity.message.data.MessageEmoticonData;
import cn.gardero.im.core.entity.message.data.MessageFileData;
import cn.gardero.im.core.entity.message.data.MessageForwardingData;
import cn.gardero.im.core.entity.message.data.MessageImageData;
import cn.gardero.im.core.entity.message.data.MessageSystemTipsData;
import cn.gardero.im.core.entity.message.data.MessageTextData;
import cn.gardero.im.core.entity.message.data.MessageVideoData;
import cn.gardero.im.core.entity.message.info.AttributeInfo;
import cn.gardero.im.core.entity.target.Target;
import cn.gardero.im.core.util.CollectionsUtil;
import cn.gardero.im.core.util.ValueUtil;

import com.alibaba.dingpaas.aim.AIMConvType;
import com.alibaba.dingpaas.aim.AIMMsgAudioContent;
import com.alibaba.dingpaas.aim.AIMMsgContentType;
import com.alibaba.dingpaas.aim.AIMMsgCustomContent;
import com.alibaba.dingpaas.aim.AIMMsgImageCompressType;
import com.alibaba.dingpaas.aim.AIMMsgImageContent;
import com.alibaba.dingpaas.aim.AIMMsgImageFileType;
import com.alibaba.dingpaas.aim.AIMMsgOrientation;
import com.alibaba.dingpaas.aim.AIMMsgSendStatus;
import com.alibaba.dingpaas.aim.AIMMsgStructElementType;
import com.alibaba.dingpaas.aim.AIMMsgUpdateLocalExtensionListener;
import com.alibaba.dingpaas.aim.AIMMsgVideoContent;
import com.alibaba.dingpaas.aim.AIMPubMessage;
import com.alibaba.dingpaas.aim.AIMPubModule;
import com.alibaba.dingpaas.aim.AIMPubMsgCombineForward;
import com.alibaba.dingpaas.aim.AIMPubMsgContent;
import com.alibaba.dingpaas.aim.AIMPubMsgLocalExtensionUpdateInfo;
import com.alibaba.dingpaas.aim.AIMPubMsgReference;
import com.alibaba.dingpaas.aim.AIMPubMsgSendMessage;
import com.alibaba.dingpaas.aim.AIMPubMsgService;
import com.alibaba.dingpaas.aim.AIMPubMsgStructContent;
import com.alibaba.dingpaas.aim.AIMPubMsgStructElement;
import com.alibaba.dingpaas.aim.AIMPubMsgStructElementAt;
import com.alibaba.dingpaas.aim.AIMPubMsgTextContent;
import com.alibaba.dingpaas.base.DPSError;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import g.b.a.ResponseCallback;
import g.b.a.ApiClient;
import g.b.a.h.ApiRequest;
import g.b.a.h.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息转换器：IM 消息与 GardeRo 消息互转
 */
public class PassMessageConverter {
    /**
     * Log tag shared by the IMLog error reports and by the android Log calls in the local
     * extension update listener.
     */
    public static final String TAG = "DingIMConverter";

    /**
     * Keyed by server message id (mid), holding the attribute time last scheduled for that
     * message. fillAttribute reads and writes it from whatever thread converts messages. Entries
     * are only added or overwritten in this class, so a repeated mid and time pair is skipped on
     * later calls.
     */
    public static final ConcurrentHashMap<String, Long> attributeTaskMap = new ConcurrentHashMap<>();

    /**
     * Gives 1 for a deleted message and 0 otherwise; convertReceiveMessage stores this int through
     * setDeleteStatus.
     */
    public static int convertDeleteStatus(AIMPubMessage message) {
        return message.isDelete ? 1 : 0;
    }

    /**
     * Builds the JSON data string for a received content by switching on contentType; each branch
     * copies the SDK fields into the matching Message*Data object and serializes it with fastjson.
     * Reply content is unwrapped and converted again recursively, and combined forwards turn every
     * inner message into a full MessageInfo. Custom content is decoded from its JSON envelope.
     * Unknown types, and custom payloads that parse to null or have an empty dataType, yield the
     * downGradeText placeholder. A null sub-object for the chosen type throws, which is why
     * convertReceiveMessage wraps calls in try blocks.
     */
    public static String convertReceiveContent(String uid, AIMPubMsgContent content) {
        if (content.contentType == AIMMsgContentType.CONTENT_TYPE_TEXT) {
            MessageTextData messageTextData = new MessageTextData();
            messageTextData.content = content.textContent.text;
            return JSON.toJSONString(messageTextData);
        } else if (content.contentType == AIMMsgContentType.CONTENT_TYPE_STRUCT || content.contentType == AIMMsgContentType.CONTENT_TYPE_AT) {
            // Struct and @ content keep only the text here; the @ targets are read separately in
            // convertReceiveMessage. A content with no text element serializes a MessageTextData
            // whose content was never set.
            MessageTextData messageTextData = new MessageTextData();
            if (content.structContent.elements != null) {
                // 取第一个文本元素
                for (AIMPubMsgStructElement aimPubMsgStructElement : content.structContent.elements) {
                    // Elements without textContent, such as @ elements, are passed over. For
                    // elements [@a, text "hi", text "x"] the resulting content is "hi".
                    if (aimPubMsgStructElement.textContent != null) {
                        messageTextData.content = aimPubMsgStructElement.textContent.text;
                        break;
                    }
                }
            }
            return JSON.toJSONString(messageTextData);
        } else if (content.contentType == AIMMsgContentType.CONTENT_TYPE_IMAGE) {
            MessageImageData messageTextData = new MessageImageData();
            messageTextData.localPath = content.imageContent.localPath;
            messageTextData.extension = content.imageContent.extension;
            messageTextData.height = content.imageContent.height;
            messageTextData.width = content.imageContent.width;
            messageTextData.mediaId = content.imageContent.mediaId;
            messageTextData.mimeType = content.imageContent.mimeType;
            // Orientation and compress type are stored as their int values, so convertSendContent
            // can turn them back into enums with forValue; both enums must be non-null here.
            messageTextData.orientation = content.imageContent.orientation.getValue();
            messageTextData.originalUrl = content.imageContent.originalUrl;
            messageTextData.size = content.imageContent.size;
            messageTextData.thumbnailUrl = content.imageContent.thumbnailUrl;
            messageTextData.type = content.imageContent.type.getValue();
            return JSON.toJSONString(messageTextData);
        } else if (content.contentType == AIMMsgContentType.CONTENT_TYPE_AUDIO) {
            // Audio keeps url, local path, duration, media id and MIME type, the same five fields
            // convertSendContent writes back for "voice".
            MessageAudioData messageAudioData = new MessageAudioData();
            messageAudioData.url = content.audioContent.url;
            messageAudioData.localPath = content.audioContent.localPath;
            messageAudioData.duration = content.audioContent.duration;
            messageAudioData.mediaId = content.audioContent.mediaId;
            messageAudioData.mimeType = content.audioContent.mimeType;
            return JSON.toJSONString(messageAudioData);
        } else if (content.contentType == AIMMsgContentType.CONTENT_TYPE_VIDEO) {
            // Video copies the same fourteen fields that convertSendContent sets for "video", so
            // the two directions carry identical data.
            MessageVideoData messageVideoData = new MessageVideoData();
            messageVideoData.url = content.videoContent.url;

            messageVideoData.coverHeight = content.videoContent.coverHeight;
            messageVideoData.coverLocalPath = content.videoContent.coverLocalPath;
            messageVideoData.coverMediaId = content.videoContent.coverMediaId;
            messageVideoData.coverMimeType = content.videoContent.coverMimeType;
            messageVideoData.coverUrl = content.videoContent.coverUrl;
            messageVideoData.coverWidth = content.videoContent.coverWidth;
            messageVideoData.duration = content.videoContent.duration;
            messageVideoData.fileSize = content.videoContent.fileSize;
            messageVideoData.height = content.videoContent.height;
            messageVideoData.localPath = content.videoContent.localPath;
            messageVideoData.mediaId = content.videoContent.mediaId;
            messageVideoData.mimeType = content.videoContent.mimeType;
            messageVideoData.width = content.videoContent.width;
            return JSON.toJSONString(messageVideoData);
        } else if (content.contentType == AIMMsgContentType.CONTENT_TYPE_REPLY) {
            // A reply carries its own content one level down, in replyContent.replyContent. The
            // fields are copied into a fresh AIMPubMsgContent so the recursive call treats it as
            // an ordinary message, and the result describes the reply's own text or media, not the
            // quoted message.
            AIMPubMsgContent aimPubMsgContent = new AIMPubMsgContent();
            try {
                aimPubMsgContent.contentType = content.replyContent.replyContent.contentType;
                aimPubMsgContent.audioContent = content.replyContent.replyContent.content.audioContent;
                aimPubMsgContent.customContent = content.replyContent.replyContent.content.customContent;
                aimPubMsgContent.fileContent = content.replyContent.replyContent.content.fileContent;
                aimPubMsgContent.geoContent = content.replyContent.replyContent.content.geoContent;
                aimPubMsgContent.imageContent = content.replyContent.replyContent.content.imageContent;
                aimPubMsgContent.structContent = content.replyContent.replyContent.content.structContent;
                aimPubMsgContent.videoContent = content.replyContent.replyContent.content.videoContent;
                aimPubMsgContent.textContent = content.replyContent.replyContent.content.textContent;
            } catch (Throwable e) {
                // If the nested reply structure is missing, the error is logged and the partly
                // filled copy is still converted. It ends in the branch its contentType selects,
                // or in downGradeText when none matches.
                IMLog.e(TAG, e);
            }
            return convertReceiveContent(uid, aimPubMsgContent);
        } else if (content.contentType == AIMMsgContentType.CONTENT_TYPE_COMBINE_FORWARD) {
            // Each forwarded entry is rebuilt as an AIMPubMessage with mid, appCid, createdAt,
            // extension and sender. It then runs through convertUnSafely, so nested messages get
            // the full receive pipeline, and the list serializes as MessageInfo objects.
            MessageForwardingData messageForwardingData = new MessageForwardingData();
            List<MessageInfo> list = new ArrayList<>();
            for (AIMPubMsgCombineForward aimPubMsgCombineForward : content.combineForwardContent.combineForward) {
                AIMPubMessage aimPubMessage = new AIMPubMessage();
                aimPubMessage.mid = aimPubMsgCombineForward.mid;
                aimPubMessage.appCid = aimPubMsgCombineForward.appCid;
                aimPubMessage.createdAt = aimPubMsgCombineForward.createdAt;
                aimPubMessage.extension = aimPubMsgCombineForward.extension;
                aimPubMessage.sender = aimPubMsgCombineForward.sender;
                AIMPubMsgContent aimPubMsgContent = new AIMPubMsgContent();
                // The assignment inside the condition both copies the type and tests it. A
                // forwarded reply keeps its replyContent whole so the recursive conversion unwraps
                // it; any other type takes its fields from simpleContent.
                if ((aimPubMsgContent.contentType = aimPubMsgCombineForward.combineContent.contentType) == AIMMsgContentType.CONTENT_TYPE_REPLY) {
                    aimPubMsgContent.replyContent = aimPubMsgCombineForward.combineContent.replyContent;
                } else {
                    aimPubMsgContent.audioContent = aimPubMsgCombineForward.combineContent.simpleContent.audioContent;
                    aimPubMsgContent.customContent = aimPubMsgCombineForward.combineContent.simpleContent.customContent;
                    aimPubMsgContent.fileContent = aimPubMsgCombineForward.combineContent.simpleContent.fileContent;
                    aimPubMsgContent.geoContent = aimPubMsgCombineForward.combineContent.simpleContent.geoContent;
                    aimPubMsgContent.imageContent = aimPubMsgCombineForward.combineContent.simpleContent.imageContent;
                    aimPubMsgContent.structContent = aimPubMsgCombineForward.combineContent.simpleContent.structContent;
                    aimPubMsgContent.videoContent = aimPubMsgCombineForward.combineContent.simpleContent.videoContent;
                    aimPubMsgContent.textContent = aimPubMsgCombineForward.combineContent.simpleContent.textContent;
                }
                aimPubMessage.content = aimPubMsgContent;
                // convertUnSafely picks single or group from the entry's appCid, and results are
                // added in the order of combineForward.
                list.add(PassMessageConverter.convertUnSafely(uid, aimPubMessage));
            }
            messageForwardingData.list = list;
            return JSON.toJSONString(messageForwardingData);
        } else if (content.contentType == AIMMsgContentType.CONTENT_TYPE_FILE) {
            MessageFileData messageFileData = new MessageFileData();
            messageFileData.fileSize = content.fileContent.fileSize;
            messageFileData.localPath = content.fileContent.localPath;
            messageFileData.fileName = content.fileContent.fileName;
            messageFileData.mediaId = content.fileContent.mediaId;
            messageFileData.mimeType = content.fileContent.mimeType;
            messageFileData.url = content.fileContent.url;
            return JSON.toJSONString(messageFileData);
        } else if (content.contentType == AIMMsgContentType.CONTENT_TYPE_CUSTOM) {
            // The payload bytes are decoded with the platform default charset, UTF-8 on Android,
            // which matches the bytes JSON.toJSONBytes writes in convertSendContent. The envelope
            // is an object with a dataType string and a data object.
            JSONObject jsonObject = JSON.parseObject(new String(content.getCustomContent().binaryData));
            if (jsonObject == null) {
                return downGradeText();
            }
            String dataType = jsonObject.getString("dataType");
            JSONObject data = jsonObject.getJSONObject("data");
            // These cases mirror convertSendContent: known names get typed objects, any other
            // non-empty name returns the data object re-serialized as is, and an empty name falls
            // back to the placeholder. Example: {"dataType":"poll","data":{"q":1}} returns
            // {"q":1}.
            if ("system_tips".equals(dataType)) {
                MessageSystemTipsData messageSystemTipsData = new MessageSystemTipsData();
                messageSystemTipsData.content = data.getString("content");
                return JSON.toJSONString(messageSystemTipsData);
            } else if ("emoticon".equals(dataType)) {
                // The keys read here must match those convertSendContent writes for "emoticon".
                // width and height use getIntValue, so a missing key gives 0 rather than null.
                MessageEmoticonData messageEmoticonData = new MessageEmoticonData();
                messageEmoticonData.url = data.getString("url");
                messageEmoticonData.alt = data.getString("alt");
                messageEmoticonData.width = data.getIntValue("width");
                messageEmoticonData.height = data.getIntValue("height");
                messageEmoticonData.id = data.getString("id");
                messageEmoticonData.packageId = data.getString("packageId");
                return JSON.toJSONString(messageEmoticonData);
            } else if (!TextUtils.isEmpty(dataType)) {
                return JSON.toJSONString(data);
            } else {
                return downGradeText();
            }
        } else {
            return downGradeText();
        }
    }

    /**
     * Maps SDK content types to GardeRo dataType strings. This must stay in step with
     * convertReceiveContent and with the strings convertSendContent dispatches on. "down_grade"
     * covers unknown types and any failure.
     */
    public static String convertReceiveDataType(AIMPubMsgContent content) {
        // Text, struct and @ messages all report "text", matching convertReceiveContent, which
        // flattens all three to MessageTextData.
        if (content.contentType == AIMMsgContentType.CONTENT_TYPE_TEXT
                || content.contentType == AIMMsgContentType.CONTENT_TYPE_STRUCT
                || content.contentType == AIMMsgContentType.CONTENT_TYPE_AT) {
            return "text";
        } else if (content.contentType == AIMMsgContentType.CONTENT_TYPE_IMAGE) {
            return "pic";
        } else if (content.contentType == AIMMsgContentType.CONTENT_TYPE_AUDIO) {
            return "voice";
        } else if (content.contentType == AIMMsgContentType.CONTENT_TYPE_VIDEO) {
            return "video";
        } else if (content.contentType == AIMMsgContentType.CONTENT_TYPE_REPLY) {
            // A reply reports the type of its own inner content, so a reply with an image body is
            // typed "pic". Only contentType is copied because the recursive call reads nothing
            // else.
            AIMPubMsgContent aimPubMsgContent = new AIMPubMsgContent();
            try {
                aimPubMsgContent.contentType = content.replyContent.replyContent.contentType;
            } catch (Throwable e) {
                return "down_grade";
            }
            return convertReceiveDataType(aimPubMsgContent);
        } else if (content.contentType == AIMMsgContentType.CONTENT_TYPE_COMBINE_FORWARD) {
            return "forwarding";
        } else if (content.contentType == AIMMsgContentType.CONTENT_TYPE_FILE) {
            return "file";
        } else if (content.contentType == AIMMsgContentType.CONTENT_TYPE_CUSTOM) {
            try {
                // A custom payload's dataType is passed through unchanged, so receivers see the
                // same string the sender put in the envelope. A null parse result throws on
                // getString and is caught; an empty name falls through to the final return.
                JSONObject jsonObject = JSON.parseObject(new String(content.getCustomContent().binaryData));
                String dataType = jsonObject.getString("dataType");
                if (!TextUtils.isEmpty(dataType)) {
                    return dataType;
                }
            } catch (Throwable e) {
                return "down_grade";
            }
        }
        return "down_grade";
    }

    /**
     * Builds one MessageInfo from an SDK message: the identity from conversation type and appCid,
     * then ids, times, dataType, data, sender, statuses, and reply, attribute, @ and local
     * extension details. Content conversion errors are logged and leave the data as an empty
     * string instead of failing the whole message. The method ends by calling fillAttribute for
     * this message, which may start a network request and a later local extension update.
     */
    public static MessageInfo convertReceiveMessage(String uid, AIMConvType convType, AIMPubMessage aimPubMessage) {
        ConversationIdentity conversationIdentity = ConversationIdentity.obtain(
                DingConversationConverter.convertCvsType(convType),
                aimPubMessage.appCid
        );
        MessageInfo messageInfo = new MessageInfo(conversationIdentity);
        messageInfo.setOrigin(aimPubMessage);
        messageInfo.setLocalId(aimPubMessage.localid);
        messageInfo.unreadCount = aimPubMessage.unreadCount;
        messageInfo.setMessageId(aimPubMessage.mid);
        // createdAt feeds both the sort time and the send time.
        messageInfo.setSortedTime(aimPubMessage.createdAt);
        messageInfo.setSendTime(aimPubMessage.createdAt);
        // For a reply, both this call and the content conversion look through to the inner
        // content, so a text reply gets dataType "text" and a MessageTextData payload.
        messageInfo.setDataType(PassMessageConverter.convertReceiveDataType(aimPubMessage.content));
        String content = "";
        try {
            content = PassMessageConverter.convertReceiveContent(uid, aimPubMessage.content);
        } catch (Throwable e) {
            IMLog.e(TAG, e);
        }
        messageInfo.setData(content);
        messageInfo.setSender(Target.obtain(1, aimPubMessage.sender));
        messageInfo.setSendStatus(PassMessageConverter.convertSendStatus(aimPubMessage.status));
        messageInfo.setDeleteStatus(PassMessageConverter.convertDeleteStatus(aimPubMessage));
        messageInfo.setRevokeStatus(PassMessageConverter.convertRevokeStatus(aimPubMessage));
        PassMessageConverter.fillRevokeInfo(aimPubMessage, messageInfo);
        // The reply count, the recall flag for the replied message (set when "imKey|cancel" parses
        // to 2) and the referenced message's details are read only when the extension map is
        // non-null, since all three sit inside this check.
        if (aimPubMessage.extension != null) {
            if (aimPubMessage.extension.containsKey("imKey|replyCount")) {
                messageInfo.getReplyInfo().repliedCount = ValueUtil.parseInt(aimPubMessage.extension.get("imKey|replyCount"));
            }
            if (aimPubMessage.extension.containsKey("imKey|cancel")) {
                messageInfo.getReplyInfo().isReplyMsgRecall = ValueUtil.parseInt(aimPubMessage.extension.get("imKey|cancel")) == 2;
            }
            // The referenced message is rebuilt as a plain AIMPubMsgContent and passed through
            // both receive converters, so replyMessageData and replyMessageContentType use the
            // same JSON and type strings as normal messages.
            if (aimPubMessage.content.contentType == AIMMsgContentType.CONTENT_TYPE_REPLY && aimPubMessage.content.replyContent.referenceMsg != null) {
                AIMPubMsgReference referenceMsg = aimPubMessage.content.replyContent.referenceMsg;
                if (referenceMsg.referenceContent != null) {
                    messageInfo.getReplyInfo().replyMessageId = referenceMsg.mid;
                    messageInfo.getReplyInfo().replyMsgSender = referenceMsg.sender;
                    AIMPubMsgContent aimPubMsgContent = new AIMPubMsgContent();
                    aimPubMsgContent.contentType = referenceMsg.referenceContent.contentType;
                    aimPubMsgContent.audioContent = referenceMsg.referenceContent.content.audioContent;
                    aimPubMsgContent.customContent = referenceMsg.referenceContent.content.customContent;
                    aimPubMsgContent.fileContent = referenceMsg.referenceContent.content.fileContent;
                    aimPubMsgContent.geoContent = referenceMsg.referenceContent.content.geoContent;
                    aimPubMsgContent.imageContent = referenceMsg.referenceContent.content.imageContent;
                    aimPubMsgContent.structContent = referenceMsg.referenceContent.content.structContent;
                    aimPubMsgContent.videoContent = referenceMsg.referenceContent.content.videoContent;
                    aimPubMsgContent.textContent = referenceMsg.referenceContent.content.textContent;
                    try {
                        messageInfo.getReplyInfo().replyMessageData = PassMessageConverter.convertReceiveContent(uid, aimPubMsgContent);
                    } catch (Throwable e) {
                        IMLog.e(TAG, e);
                    }
                    messageInfo.getReplyInfo().replyMessageContentType = PassMessageConverter.convertReceiveDataType(aimPubMsgContent);
                }
            }
        }
        // Cached attributes are stored as a JSON array string under "attributes", written by
        // fillAttribute. The empty string fillAttribute writes when clearing is skipped here, and
        // a parse failure is only logged.
        if (aimPubMessage.localExtension != null && aimPubMessage.localExtension.containsKey("attributes")
                && !TextUtils.isEmpty(aimPubMessage.localExtension.get("attributes"))) {
            try {
                List<AttributeInfo.MessageAttribute> attributes = JSON.parseArray(aimPubMessage.localExtension.get("attributes"), AttributeInfo.MessageAttribute.class);
                messageInfo.getAttributeInfo().attributes = attributes;
            } catch (Throwable e) {
                IMLog.e(TAG, e);
            }
        }
        // 解析 @ 信息（结构化消息或回复的 @ 消息）
        if (aimPubMessage.content != null && (aimPubMessage.content.contentType == AIMMsgContentType.CONTENT_TYPE_STRUCT
                || aimPubMessage.content.contentType == AIMMsgContentType.CONTENT_TYPE_AT
                || (aimPubMessage.content.contentType == AIMMsgContentType.CONTENT_TYPE_REPLY
                && aimPubMessage.content.replyContent != null && aimPubMessage.content.replyContent.replyContent != null
                && aimPubMessage.content.replyContent.replyContent.contentType == AIMMsgContentType.CONTENT_TYPE_AT))) {
            // For struct and @ content the elements sit directly on the content; for an @ reply
            // they sit in the reply's inner content.
            AIMPubMsgStructContent structContent = aimPubMessage.content.contentType == AIMMsgContentType.CONTENT_TYPE_STRUCT || aimPubMessage.content.contentType == AIMMsgContentType.CONTENT_TYPE_AT ?
                    aimPubMessage.content.structContent : aimPubMessage.content.replyContent.replyContent.content.structContent;
            if (structContent != null && structContent.elements != null) {
                for (AIMPubMsgStructElement element : structContent.elements) {
                    if (element != null && element.atElement != null) {
                        // An @-all element sets isAtAll and stops the scan, so uids after it are
                        // not collected, while uids before it stay. Example: [@u1, @all, @u2]
                        // gives isAtAll true and atUidList [u1].
                        if (element.atElement.isAtAll) {
                            messageInfo.getAtInfo().isAtAll = true;
                            break;
                        } else if (element.atElement.uid != null && !TextUtils.isEmpty(element.atElement.uid)) {
                            messageInfo.getAtInfo().atUidList.add(element.atElement.uid);
                        }
                    }
                }
            }
        }
        if (aimPubMessage.localExtension != null) {
            // The SDK's local extension is copied into a new HashMap rather than handing the SDK
            // object's map to messageInfo.
            HashMap<String, String> localExt = new HashMap<>();
            localExt.putAll(aimPubMessage.localExtension);
            messageInfo.setLocalExtension(localExt);
        }
        // Runs for every converted message, one at a time through a single-element list, with the
        // appCid taken from the message itself.
        PassMessageConverter.fillAttribute(uid, aimPubMessage.appCid, CollectionsUtil.singletonArrayList(aimPubMessage));
        return messageInfo;
    }

    /**
     * Gives 1 for a recalled message and 0 otherwise.
     */
    public static int convertRevokeStatus(AIMPubMessage message) {
        return message.isRecall ? 1 : 0;
    }

    /**
     * Converts a batch in order and drops null entries; a null list gives an empty list rather
     * than null.
     */
    public static List<MessageInfo> convertReceiveMessage(String uid, AIMConvType convType, List<AIMPubMessage> list) {
        List<MessageInfo> messageInfo = new ArrayList<>();
        if (list != null) {
            for (AIMPubMessage aimPubMessage : list) {
                if (aimPubMessage != null) {
                    MessageInfo message = PassMessageConverter.convertReceiveMessage(uid, convType, aimPubMessage);
                    if (message != null) {
                        messageInfo.add(message);
                    }
                }
            }
        }
        return messageInfo;
    }

    /**
     * Builds SDK content from a MessageInfo by switching on dataType. "text", "pic", "voice" and
     * "video" map to native SDK content types. "emoticon", "system_tips" and every other string
     * are wrapped as custom content holding a {dataType, data} JSON object encoded to bytes. Each
     * branch reads its typed data object from messageInfo, so that data must already be set for
     * the chosen type.
     */
    public static AIMPubMsgContent convertSendContent(MessageInfo messageInfo, String dataType) {
        AIMPubMsgContent aimPubMsgContent = new AIMPubMsgContent();
        if ("text".equals(dataType)) {
            MessageTextData messageTextData = messageInfo.getDataObject(MessageTextData.class);
            // Any @ target turns the message into struct content of type @: one text element
            // first, then either a single @-all element or one @ element per uid. Example: text
            // "hi" with atUidList [u1, u2] gives [text "hi", @u1, @u2]; with isAtAll set the list
            // is ignored and the result is [text "hi", @all].
            if (!CollectionsUtil.isEmpty(messageInfo.getAtInfo().atUidList) || messageInfo.getAtInfo().isAtAll) {
                AIMPubMsgStructContent aimPubMsgStructContent = new AIMPubMsgStructContent();
                aimPubMsgStructContent.elements = new ArrayList<>();
                AIMPubMsgStructElement aimPubMsgStructElement = new AIMPubMsgStructElement();
                aimPubMsgStructElement.elementType = AIMMsgStructElementType.ELEMENT_TYPE_TEXT;
                aimPubMsgStructElement.textContent = new AIMPubMsgTextContent(messageTextData.content);
                aimPubMsgStructContent.elements.add(aimPubMsgStructElement);
                if (messageInfo.getAtInfo().isAtAll) {
                    aimPubMsgStructElement = new AIMPubMsgStructElement();
                    aimPubMsgStructElement.elementType = AIMMsgStructElementType.ELEMENT_TYPE_AT;
                    aimPubMsgStructElement.atElement = new AIMPubMsgStructElementAt();
                    aimPubMsgStructElement.atElement.isAtAll = true;
                    aimPubMsgStructContent.elements.add(aimPubMsgStructElement);
                } else {
                    for (String atUid : messageInfo.getAtInfo().atUidList) {
                        aimPubMsgStructElement = new AIMPubMsgStructElement();
                        aimPubMsgStructElement.elementType = AIMMsgStructElementType.ELEMENT_TYPE_AT;
                        aimPubMsgStructElement.atElement = new AIMPubMsgStructElementAt();
                        aimPubMsgStructElement.atElement.uid = atUid;
                        aimPubMsgStructContent.elements.add(aimPubMsgStructElement);
                    }
                }
                aimPubMsgContent.structContent = aimPubMsgStructContent;
                aimPubMsgContent.contentType = AIMMsgContentType.CONTENT_TYPE_AT;
            } else {
                // Without @ targets the text goes out as plain text content, which
                // convertReceiveContent reads from textContent.
                AIMPubMsgTextContent aimPubMsgTextContent = new AIMPubMsgTextContent();
                aimPubMsgTextContent.text = messageTextData.content;
                aimPubMsgContent.textContent = aimPubMsgTextContent;
                aimPubMsgContent.contentType = AIMMsgContentType.CONTENT_TYPE_TEXT;
            }
        } else if ("pic".equals(dataType)) {
            // Orientation, compress type and file type are kept as ints in MessageImageData and
            // mapped back to SDK enums with forValue.
            MessageImageData messageImageData = messageInfo.getImageData();
            AIMMsgImageContent aimMsgImageContent = new AIMMsgImageContent();
            aimMsgImageContent.mediaId = messageImageData.mediaId;
            aimMsgImageContent.localPath = messageImageData.localPath;
            aimMsgImageContent.mimeType = messageImageData.mimeType;
            aimMsgImageContent.originalUrl = messageImageData.originalUrl;
            aimMsgImageContent.thumbnailUrl = messageImageData.thumbnailUrl;
            aimMsgImageContent.extension = messageImageData.extension;
            aimMsgImageContent.height = messageImageData.height;
            aimMsgImageContent.orientation = AIMMsgOrientation.forValue(messageImageData.orientation);
            aimMsgImageContent.size = messageImageData.size;
            aimMsgImageContent.type = AIMMsgImageCompressType.forValue(messageImageData.type);
            aimMsgImageContent.thumbnailUrl = messageImageData.thumbnailUrl;
            aimMsgImageContent.width = messageImageData.width;
            aimMsgImageContent.fileType = AIMMsgImageFileType.forValue(messageImageData.fileType);
            aimPubMsgContent.contentType = AIMMsgContentType.CONTENT_TYPE_IMAGE;
            aimPubMsgContent.imageContent = aimMsgImageContent;
        } else if ("voice".equals(dataType)) {
            MessageAudioData messageAudioData = messageInfo.getAudioData();
            AIMMsgAudioContent aimMsgAudioContent = new AIMMsgAudioContent();
            aimMsgAudioContent.mimeType = messageAudioData.mimeType;
            aimMsgAudioContent.url = messageAudioData.url;
            aimMsgAudioContent.localPath = messageAudioData.localPath;
            aimMsgAudioContent.mediaId = messageAudioData.mediaId;
            aimMsgAudioContent.duration = messageAudioData.duration;
            aimPubMsgContent.contentType = AIMMsgContentType.CONTENT_TYPE_AUDIO;
            aimPubMsgContent.audioContent = aimMsgAudioContent;
        } else if ("video".equals(dataType)) {
            MessageVideoData messageVideoData = messageInfo.getVideoData();
            AIMMsgVideoContent aimMsgVideoContent = new AIMMsgVideoContent();
            aimMsgVideoContent.localPath = messageVideoData.localPath;
            aimMsgVideoContent.mimeType = messageVideoData.mimeType;
            aimMsgVideoContent.height = messageVideoData.height;
            aimMsgVideoContent.width = messageVideoData.width;
            aimMsgVideoContent.coverWidth = messageVideoData.coverWidth;
            aimMsgVideoContent.coverHeight = messageVideoData.coverHeight;
            aimMsgVideoContent.coverLocalPath = messageVideoData.coverLocalPath;
            aimMsgVideoContent.fileSize = messageVideoData.fileSize;
            aimMsgVideoContent.duration = messageVideoData.duration;
            aimMsgVideoContent.coverMimeType = messageVideoData.coverMimeType;
            aimMsgVideoContent.url = messageVideoData.url;
            aimMsgVideoContent.mediaId = messageVideoData.mediaId;
            aimMsgVideoContent.coverUrl = messageVideoData.coverUrl;
            aimMsgVideoContent.coverMediaId = messageVideoData.coverMediaId;
            aimPubMsgContent.contentType = AIMMsgContentType.CONTENT_TYPE_VIDEO;
            aimPubMsgContent.videoContent = aimMsgVideoContent;
        } else if ("emoticon".equals(dataType)) {
            // Emoticon fields go into a nested data object using the same keys
            // convertReceiveContent reads back.
            MessageEmoticonData messageEmoticonData = messageInfo.getEmoticonData();
            AIMMsgCustomContent aimMsgCustomContent = new AIMMsgCustomContent();
            JSONObject messageJsonObject = new JSONObject();
            messageJsonObject.put("dataType", "emoticon");
            JSONObject dataJsonObject = new JSONObject();
            dataJsonObject.put("url", messageEmoticonData.url);
            dataJsonObject.put("alt", messageEmoticonData.alt);
            dataJsonObject.put("width", messageEmoticonData.width);
            dataJsonObject.put("height", messageEmoticonData.height);
            dataJsonObject.put("id", messageEmoticonData.id);
            dataJsonObject.put("packageId", messageEmoticonData.packageId);
            messageJsonObject.put("data", dataJsonObject);
            aimMsgCustomContent.binaryData = JSON.toJSONBytes(messageJsonObject);
            aimPubMsgContent.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM;
            aimPubMsgContent.customContent = aimMsgCustomContent;
        } else if ("system_tips".equals(dataType)) {
            MessageSystemTipsData messageSystemTipsData = messageInfo.getSystemTipsData();
            AIMMsgCustomContent aimMsgCustomContent = new AIMMsgCustomContent();
            JSONObject messageJsonObject = new JSONObject();
            messageJsonObject.put("dataType", "system_tips");
            // System tips put the whole MessageSystemTipsData, serialized to a JSON string, under
            // "data".
            messageJsonObject.put("data", JSON.toJSONString(messageSystemTipsData));
            aimMsgCustomContent.binaryData = JSON.toJSONBytes(messageJsonObject);
            aimPubMsgContent.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM;
            aimPubMsgContent.customContent = aimMsgCustomContent;
        } else {
            // Any other dataType sends the raw data string unchanged inside the envelope, taking
            // the type from messageInfo.getDataType(); convertReceiveDataType on the receiving
            // side returns that same string.
            AIMMsgCustomContent aimMsgCustomContent = new AIMMsgCustomContent();
            JSONObject messageJsonObject = new JSONObject();
            messageJsonObject.put("dataType", messageInfo.getDataType());
            messageJsonObject.put("data", messageInfo.getData());
            aimMsgCustomContent.binaryData = JSON.toJSONBytes(messageJsonObject);
            aimPubMsgContent.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM;
            aimPubMsgContent.customContent = aimMsgCustomContent;
        }
        return aimPubMsgContent;
    }

    /**
     * Assembles the outgoing SDK message: the target appCid, an empty extension map, content from
     * convertSendContent, the local extension when one is set, the receiver list and a callback
     * context.
     */
    public static AIMPubMsgSendMessage convertSendMessage(String uid, MessageInfo info) {
        AIMPubMsgSendMessage aimPubMsgSendMessage = new AIMPubMsgSendMessage();
        aimPubMsgSendMessage.appCid = info.getConversationIdentity().getTargetId();
        aimPubMsgSendMessage.extension = new HashMap<>();
        aimPubMsgSendMessage.content = convertSendContent(info, info.getDataType());
        if (info.getLocalExtension() != null) {
            aimPubMsgSendMessage.localExtension = info.getLocalExtension();
        }
        // 单聊需要指定双方为接收者
        ArrayList<String> receivers = new ArrayList<>();
        // Chat types other than 1 send an empty receiver list. For type 1 the list holds the
        // current uid and the peer uid that DingConversationConverter derives from the target id.
        if (info.getConversationIdentity().getChatType() == 1) {
            receivers.add(uid);
            receivers.add(DingConversationConverter.parseTargetFromCid(uid, info.getConversationIdentity().getTargetId()));
        }
        aimPubMsgSendMessage.receivers = receivers;
        aimPubMsgSendMessage.callbackCtx = createCallbackCtx(info);

        return aimPubMsgSendMessage;
    }

    /**
     * The context attached to the send holds the message's dataType and the app id from Env.
     */
    public static HashMap<String, String> createCallbackCtx(MessageInfo messageInfo) {
        HashMap<String, String> callbackCtx = new HashMap<>();
        callbackCtx.put("dataType", messageInfo.getDataType());
        callbackCtx.put("appId", Env.getInstance().getAppId());
        return callbackCtx;
    }

    /**
     * Maps SDK send status to the app's int: success 3, failure 2, sending 1, and anything else,
     * including null, 0.
     */
    public static int convertSendStatus(AIMMsgSendStatus type) {
        int result = 0;
        if (type == AIMMsgSendStatus.SEND_STATUS_SENT_SUCCESS) {
            result = 3;
        } else if (type == AIMMsgSendStatus.SEND_STATUS_SEND_FAIL) {
            result = 2;
        } else if (type == AIMMsgSendStatus.SEND_STATUS_SENDING) {
            result = 1;
        }
        return result;
    }

    /**
     * Inverse of the method above: 3, 2 and 1 map back, and any other int gives
     * SEND_STATUS_UNKNOWN. Example: SENDING becomes 1 and returns as SENDING, while an SDK status
     * outside the three becomes 0 and returns as SEND_STATUS_UNKNOWN, not its original value.
     */
    public static AIMMsgSendStatus convertSendStatus(int type) {
        AIMMsgSendStatus result = AIMMsgSendStatus.SEND_STATUS_UNKNOWN;
        if (type == 3) {
            result = AIMMsgSendStatus.SEND_STATUS_SENT_SUCCESS;
        } else if (type == 2) {
            result = AIMMsgSendStatus.SEND_STATUS_SEND_FAIL;
        } else if (type == 1) {
            result = AIMMsgSendStatus.SEND_STATUS_SENDING;
        }
        return result;
    }

    /**
     * Placeholder payload for content that cannot be mapped: a MessageTextData holding a fixed
     * notice text, so unknown messages still carry a text payload.
     */
    public static String downGradeText() {
        return JSON.toJSONString(new MessageTextData("未知类型的消息"));
    }

    /**
     * recallType prefers the "imKey|recallType" value from the recall feature's extension and
     * falls back to the SDK's operatorType only when that key is absent. The operator uid is
     * copied whenever a recall feature exists. Without a recall feature the recall info is left
     * untouched.
     */
    public static void fillRevokeInfo(AIMPubMessage aimPubMessage, MessageInfo messageInfo) {
        if (aimPubMessage.recallFeature != null) {
            if (aimPubMessage.recallFeature.extension != null && aimPubMessage.recallFeature.extension.containsKey("imKey|recallType")) {
                messageInfo.getRecallInfo().recallType = ValueUtil.parseInt(aimPubMessage.recallFeature.extension.get("imKey|recallType"));
            } else {
                messageInfo.getRecallInfo().recallType = aimPubMessage.recallFeature.operatorType.getValue();
            }
        }
        if (aimPubMessage.recallFeature != null) {
            messageInfo.getRecallInfo().operator = aimPubMessage.recallFeature.operatorUid;
        }
    }

    /**
     * Converts a message whose conversation type is not given by inferring it from appCid: single
     * when DingConversationConverter.isSingleCvsId accepts it, otherwise group.
     */
    public static MessageInfo convertUnSafely(String uid, AIMPubMessage message) {
        return PassMessageConverter.convertReceiveMessage(
                uid,
                DingConversationConverter.isSingleCvsId(message.appCid) ? AIMConvType.CONV_TYPE_SINGLE : AIMConvType.CONV_TYPE_GROUP,
                message
        );
    }

    /**
     * List form of the method above: a null list gives an empty list, and null entries are
     * skipped.
     */
    public static List<MessageInfo> convertUnSafely(String uid, List<AIMPubMessage> messages) {
        List<MessageInfo> list = new ArrayList<>();
        if (messages != null) {
            for (AIMPubMessage aimPubMessage : messages) {
                if (aimPubMessage != null) {
                    list.add(PassMessageConverter.convertUnSafely(uid, aimPubMessage));
                }
            }
        }
        return list;
    }

    /**
     * Decides for each message whether its attributes need refreshing by comparing the server's
     * "imKey|attributeTime" in the extension with the "attributeTime" cached in the local
     * extension. Messages with a zero time have their cached attributes cleared at once. Messages
     * with a differing nonzero time are fetched in one listAttribute request, and the reply is
     * written to the local extension asynchronously through the SDK message service. Only messages
     * with that extension key and a non-empty localid take part, because the local update is keyed
     * by localid.
     */
    public static void fillAttribute(String uid, String appCid, ArrayList<AIMPubMessage> messages) {
        Map<String, String> attributeTimeMap = new HashMap<>();
        List<AIMPubMessage> filledList = new ArrayList<>();
        List<AIMPubMessage> unFilledList = new ArrayList<>();
        for (AIMPubMessage aimPubMessage : messages) {
            if (aimPubMessage.extension != null
                    && aimPubMessage.extension.containsKey("imKey|attributeTime")
                    && !TextUtils.isEmpty(aimPubMessage.localid)) {
                // Example: server time 5 with cached time 5 skips the message. With cached time 3,
                // the method records mid→5 in attributeTaskMap, maps localid→"5" and queues a
                // fetch. The later update writes attributeTime "5", so once it is applied, later
                // conversions skip the message.
                long attributeTime = ValueUtil.parseLong(aimPubMessage.extension.get("imKey|attributeTime"));
                if (attributeTime == ValueUtil.parseLong(aimPubMessage.localExtension == null ? null
                        : aimPubMessage.localExtension.get("attributeTime"))) {
                    continue;
                }
                // Skips a mid already scheduled for this exact time, so converting the same
                // message again before the first request returns does not send a duplicate
                // request.
                if (attributeTaskMap.containsKey(aimPubMessage.mid) && attributeTaskMap.get(aimPubMessage.mid) == attributeTime) {
                    continue;
                }
                // 记录此拉取属性任务，避免重复拉取
                attributeTaskMap.put(aimPubMessage.mid, attributeTime);
                if (attributeTime == 0) {
                    // 属性时间为 0 时清空本地属性
                    unFilledList.add(aimPubMessage);
                } else {
                    attributeTimeMap.put(aimPubMessage.localid, String.valueOf(attributeTime));
                    filledList.add(aimPubMessage);
                }
            }
        }

        // 清理无用属性
        if (!unFilledList.isEmpty()) {
            // The clearing update writes attributeTime "0" and an empty attributes string;
            // convertReceiveMessage skips that empty string, and a zero server time matches it on
            // the next pass. No listener is passed, so the outcome is not observed. If the message
            // service is null the clear is skipped, though the task entry was already recorded.
            AIMPubMsgService msgService = AIMPubModule.GetModuleInstance(uid).getMsgService();
            if (msgService != null) {
                ArrayList<AIMPubMsgLocalExtensionUpdateInfo> list = new ArrayList<>();
                for (int i = 0; i < unFilledList.size(); i++) {
                    AIMPubMessage aimPubMessage = unFilledList.get(i);
                    AIMPubMsgLocalExtensionUpdateInfo info = new AIMPubMsgLocalExtensionUpdateInfo();
                    info.localid = aimPubMessage.localid;
                    info.appCid = appCid;
                    info.extension = new HashMap<>();
                    info.extension.put("attributeTime", "0");
                    info.extension.put("attributes", "");
                    list.add(info);
                }
                msgService.updateLocalExtensionByKey(list, null);
            }
        }
        // 从服务端拉取属性并写入本地扩展
        if (!filledList.isEmpty()) {
            // mapMsgId translates each mid the server returns back to the localid that the local
            // extension update needs.
            Map<String, String> mapMsgId = new HashMap<>();
            JSONArray msgIdArray = new JSONArray();
            for (AIMPubMessage aimPubMessage : filledList) {
                msgIdArray.add(aimPubMessage.mid);
                mapMsgId.put(aimPubMessage.mid, aimPubMessage.localid);
            }
            IMLog.d(TAG, "listAttribute size = " + CollectionsUtil.size(msgIdArray));
            ApiClient httpClient = ApiClient.getInstance();
            // The request carries the collected mids, page 1 and a page size of 10, with the IM
            // token from NetworkComponent.
            ApiRequest request = new ApiRequest("cs/app/imMsg.listAttribute");
            request.setToken(NetworkComponent.getInstance().getImPass());
            request.put("paasMsgIds", msgIdArray);
            request.put("pageNo", 1);
            request.put("pageSize", 10);
            httpClient.send(request, new ResponseCallback() {
                @Override
                public void onComplete(ApiResponse response) {
                    // A failed response ends here without a retry. Because attributeTaskMap
                    // already holds the mid and time, later conversions do not request the same
                    // pair again.
                    if (!response.isSuccess()) {
                        return;
                    }
                    try {
                        Map<String, List<AttributeInfo.MessageAttribute>> messageIdMapAttribute = new HashMap<>();
                        JSONArray array = response.getJsonBody().getJSONArray("attributes");
                        // Each entry pairs a paasMsgId with its attributes held as a JSON string,
                        // which is parsed into MessageAttribute objects and later re-serialized
                        // for the local extension.
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject attributeObject = array.getJSONObject(i);
                            messageIdMapAttribute.put(attributeObject.getString("paasMsgId"), JSON.parseArray(attributeObject.getString("attributes"), AttributeInfo.MessageAttribute.class));
                        }
                        ArrayList<AIMPubMsgLocalExtensionUpdateInfo> list = new ArrayList<>();
                        // Each update sets the cached attributeTime to the server time recorded
                        // for that localid, so the next fillAttribute pass sees matching times and
                        // skips the message.
                        for (Map.Entry<String, List<AttributeInfo.MessageAttribute>> entry : messageIdMapAttribute.entrySet()) {
                            AIMPubMsgLocalExtensionUpdateInfo info = new AIMPubMsgLocalExtensionUpdateInfo();
                            info.localid = mapMsgId.get(entry.getKey());
                            info.appCid = appCid;
                            info.extension = new HashMap<>();
                            info.extension.put("attributeTime", attributeTimeMap.get(info.localid));
                            info.extension.put("attributes", JSON.toJSONString(entry.getValue()));
                            list.add(info);
                        }
                        // The message service is looked up again inside the callback, which runs
                        // after the request completes; success and failure of the update are only
                        // logged.
                        AIMPubMsgService msgService = AIMPubModule.GetModuleInstance(uid).getMsgService();
                        if (msgService != null) {
                            IMLog.d(TAG, "updateLocalExtensionByKey called");
                            msgService.updateLocalExtensionByKey(list, new AIMMsgUpdateLocalExtensionListener() {
                                @Override
                                public void onSuccess() {
                                    Log.d(TAG, "updateLocalExtensionByKey onSuccess() called");
                                }

                                @Override
                                public void onFailure(DPSError dpsError) {
                                    Log.d(TAG, "updateLocalExtensionByKey onFailure() called with: dpsError = [" + dpsError + "]");
                                }
                            });
                        }
                    } catch (Throwable e) {
                        // Any parse or update error in the response handling is logged and
                        // dropped, and nothing is retried.
                        IMLog.e(TAG, e);
                    }
                }
            });
        }
    }

}
