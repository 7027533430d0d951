/*
 * Implements ISearchModule by forwarding each search to the owner's AIM search service and
 * adapting the result. Each call resolves AIMPubModule for ownerId and passes an SDK listener.
 * That listener converts SDK messages and conversations into MessageInfo and ConversationInfo
 * inside the SDK callback, then posts delivery to the main looper, so the caller's listener runs
 * there. The class holds no state, and a null listener is allowed because the check is made when
 * the posted task runs.
 */
package cn.gardero.im.search;

import cn.gardero.im.common.MainLooperHandler;
import cn.gardero.im.core.convert.DingConversationConverter;
import cn.gardero.im.core.convert.PassMessageConverter;
import cn.gardero.im.core.entity.ConversationInfo;
import cn.gardero.im.core.monitor.SearchMonitor;

import com.alibaba.dingpaas.aim.AIMMsgContentType;
import com.alibaba.dingpaas.aim.AIMPubConversation;
import com.alibaba.dingpaas.aim.AIMPubModule;
import com.alibaba.dingpaas.aim.AIMPubSearchChatContentParams;
import com.alibaba.dingpaas.aim.AIMSearchGroupByGroupNickParams;
import com.alibaba.dingpaas.aim.AIMSearchGroupParams;
import com.alibaba.dingpaas.base.DPSError;

import java.util.ArrayList;
import java.util.List;

public class SearchModule implements ISearchModule {
    @Override
    public void searchChatContent(String ownerId, AIMPubSearchChatContentParams param, final AIMPubSearchChatContentListener listener) {
        // Only chat content searches report a monitor event, and only when supportMsgTypes is set;
        // a null list skips monitoring.
        ArrayList<AIMMsgContentType> supportMsgTypes = param.supportMsgTypes;
        if (supportMsgTypes != null) {
            // Text wins over media: with TEXT and IMAGE only searchText is recorded, with only
            // VIDEO searchMedia is recorded, and a list with none of the three records nothing.
            if (supportMsgTypes.contains(AIMMsgContentType.CONTENT_TYPE_TEXT)) {
                SearchMonitor.searchText();
            } else if (param.supportMsgTypes.contains(AIMMsgContentType.CONTENT_TYPE_IMAGE) ||
                    param.supportMsgTypes.contains(AIMMsgContentType.CONTENT_TYPE_VIDEO)) {
                SearchMonitor.searchMedia();
            }
        }
        // The SDK listener type is written fully qualified because the nested listener inherited
        // from ISearchModule has the same simple name.
        AIMPubModule.GetModuleInstance(ownerId).getSearchService().searchChatContent(param, new com.alibaba.dingpaas.aim.AIMPubSearchChatContentListener() {
            @Override
            public void onSuccess(ArrayList<com.alibaba.dingpaas.aim.AIMPubSearchChatResult> chatInfoList, int currentOffset) {
                // Conversion runs on the thread the SDK calls back on, before posting, so the main
                // thread only receives the finished list.
                final ArrayList<AIMPubSearchChatResult> resultList = new ArrayList<>();
                for (com.alibaba.dingpaas.aim.AIMPubSearchChatResult chatResult : chatInfoList) {
                    AIMPubSearchChatResult result = new AIMPubSearchChatResult();
                    result.ranges = chatResult.ranges;
                    // Each message is converted under the same ownerId the search ran under;
                    // ranges are handed over as the SDK's own list.
                    result.message = PassMessageConverter.convertUnSafely(ownerId, chatResult.message);
                    resultList.add(result);
                }
                // The listener runs on the main looper rather than the SDK callback thread;
                // currentOffset is passed on unchanged.
                MainLooperHandler.instance().post(new Runnable() {
                    @Override
                    public void run() {
                        // The null check sits inside the task, so a missing listener still lets
                        // the search run and its result is dropped.
                        if (listener != null) {
                            listener.onSuccess(resultList, currentOffset);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final DPSError dpsError) {
                // Failures are posted too, so success and failure reach the listener on the same
                // thread; only the error's code and reason are passed on.
                MainLooperHandler.instance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailure(dpsError.code, dpsError.reason);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void searchConversationByContent(String ownerId, AIMPubSearchChatContentParams param, final AIMPubSearchConvByContentListener listener) {
        // Unlike searchChatContent, no monitor event is recorded here.
        AIMPubModule.GetModuleInstance(ownerId).getSearchService().searchConversationByContent(param, new com.alibaba.dingpaas.aim.AIMPubSearchConvByContentListener() {
            @Override
            public void onSuccess(ArrayList<com.alibaba.dingpaas.aim.AIMPubSearchConversationResult> searchResultList, int currentOffset) {
                final ArrayList<AIMPubSearchConversationResult> resultList = new ArrayList<>();
                for (com.alibaba.dingpaas.aim.AIMPubSearchConversationResult searchResult : searchResultList) {
                    AIMPubSearchConversationResult result = new AIMPubSearchConversationResult();
                    result.ranges = searchResult.ranges;
                    result.firstMessage = PassMessageConverter.convertUnSafely(ownerId, searchResult.firstMessage);
                    // The conversation and its first message are converted separately but under
                    // the same ownerId.
                    result.conversation = DingConversationConverter.convert(ownerId, searchResult.conversation);
                    resultList.add(result);
                }
                MainLooperHandler.instance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess(resultList, currentOffset);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final DPSError dpsError) {
                MainLooperHandler.instance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailure(dpsError.code, dpsError.reason);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void searchGroupByGroupNick(String ownerId, AIMSearchGroupByGroupNickParams param, final AIMPubSearchGroupByNameListener listener) {
        AIMPubModule.GetModuleInstance(ownerId).getSearchService().searchGroupByGroupNick(param, new com.alibaba.dingpaas.aim.AIMPubSearchGroupByNameListener() {
            @Override
            public void onSuccess(ArrayList<AIMPubConversation> conversationInfoList, final int total) {
                // The converter handles the whole list in one call and returns a List, so the
                // ArrayList the listener expects is built inside the posted task.
                final List<ConversationInfo> resultList = DingConversationConverter.convert(ownerId, conversationInfoList);
                MainLooperHandler.instance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // Copying into a new ArrayList gives the listener its own list rather
                            // than the converter's.
                            listener.onSuccess(new ArrayList<>(resultList), total);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final DPSError dpsError) {
                MainLooperHandler.instance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailure(dpsError.code, dpsError.reason);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void searchGroupByName(String ownerId, AIMSearchGroupParams param, final AIMPubSearchGroupByNameListener listener) {
        // Identical to searchGroupByGroupNick apart from the service method and the parameter
        // type; total is forwarded untouched.
        AIMPubModule.GetModuleInstance(ownerId).getSearchService().searchGroupByName(param, new com.alibaba.dingpaas.aim.AIMPubSearchGroupByNameListener() {
            @Override
            public void onSuccess(ArrayList<AIMPubConversation> conversationInfoList, final int total) {
                final List<ConversationInfo> resultList = DingConversationConverter.convert(ownerId, conversationInfoList);
                MainLooperHandler.instance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess(new ArrayList<>(resultList), total);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final DPSError dpsError) {
                MainLooperHandler.instance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailure(dpsError.code, dpsError.reason);
                        }
                    }
                });
            }
        });
    }
}
