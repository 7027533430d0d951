/*
 * Exposes one conversation's messages to a runtime model by adapting the account's message module.
 * Each runtime listener is wrapped in a module listener that drops events from other conversations
 * and patches the entries already held in the shared interval list in place. The wrapper is then
 * forwarded as an add, delete or update. The map keeps each wrapper so removal can unregister it.
 * Paging reads local storage first and falls back to a remote fetch merged with the local result
 * when local storage returns less than a full page.
 */
package cn.gardero.im.core.export.runtime;

import android.os.Looper;
import android.text.TextUtils;

import cn.gardero.im.common.strategy.SourceStrategy;
import cn.gardero.im.core.callback.IDataCallback;
import cn.gardero.im.core.convert.PassMessageConverter;
import cn.gardero.im.core.entity.MessageInfo;
import cn.gardero.im.core.entity.conversation.ConversationIdentity;
import cn.gardero.im.core.export.api.IMessageModule;
import cn.gardero.im.core.export.comparator.MessageComparator;
import cn.gardero.im.core.export.listener.OnMessageChangedListener;
import cn.gardero.im.core.util.CollectionsUtil;
import cn.gardero.im.export.runtime.MessageRuntimeProvider;
import cn.gardero.im.export.runtime.QuickUnSortedIntervalList;
import cn.gardero.im.export.runtime.base.RuntimeLoadParam;
import cn.gardero.im.export.runtime.model.MessageRuntimeModel;
import cn.gardero.im.export.runtime.monitor.MessageRuntimeMonitor;
import cn.gardero.im.export.runtime.unmodifiable.UnmodifiableList;
import cn.gardero.im.sdk.export.IMSdk;

import com.alibaba.dingpaas.aim.AIMPubMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CoreMessageRuntimeModel implements MessageRuntimeModel {

	public final String uid;

	public final Comparator<MessageInfo> comparator = MessageComparator.INSTANCE;

	/**
	 * Keyed by the caller's listener so that removal can find and unregister the exact wrapper
	 * created for it.
	 */
	public final Map<OnMessageRuntimeChangeListener, OnMessageChangedListener> map = new ConcurrentHashMap<>();

	public final ConversationIdentity conversationIdentity;

	public final IMessageModule messageModule;

	/**
	 * Set only by init; the delete, extension, recall and status callbacks look entries up here,
	 * so init has to run before those callbacks fire.
	 */
	public QuickUnSortedIntervalList<String, MessageInfo> messageList;

	public CoreMessageRuntimeModel(String uid, ConversationIdentity conversationIdentity) {
		this.uid = uid;
		this.conversationIdentity = conversationIdentity;
		// Resolved once per instance from the service manager of the given account.
		this.messageModule = IMSdk.getInstance().getServiceManager(uid).getService(IMessageModule.class);
	}

	public void init(MessageRuntimeProvider p) {
		// The provider hands out a read-only wrapper; unwrapping to its origin gives the list
		// whose held entries the callbacks mutate. Either cast throws ClassCastException if the
		// provider's list is of another type.
		this.messageList = QuickUnSortedIntervalList.class.cast(UnmodifiableList.class.cast(p.getList()).getOrigin());
	}

	/**
	 * Every wrapper callback calls this after its null-listener check, so any event delivered off
	 * the main looper thread throws instead of touching the list.
	 */
	private void checkMainThread() {
		if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
			throw new RuntimeException("必须在主线程调用");
		}
	}

	/**
	 * Keeps source order; a null source yields an empty list, which the callbacks treat as nothing
	 * to report.
	 */
	private List<MessageInfo> filterMessages(List<MessageInfo> source) {
		List<MessageInfo> list = new ArrayList<>();
		if (source != null) {
			for (MessageInfo info : source) {
				if (isFromCurConversation(info.getConversationIdentity().getChatType(), info.getConversationIdentity().getTargetId())) {
					list.add(info);
				}
			}
		}
		return list;
	}

	private boolean isFromCurConversation(int chatType, String targetId) {
		// TextUtils.equals also treats two null target ids as a match.
		return conversationIdentity.getChatType() == chatType && TextUtils.equals(conversationIdentity.targetId, targetId);
	}

	@Override
	public void addOnMessageChangeListener(final OnMessageRuntimeChangeListener listener) {
		OnMessageChangedListener c = new OnMessageChangedListener() {
			@Override
			public void onMessageDeleted(List<MessageInfo> source) {
				if (listener != null) {
					checkMainThread();
					List<MessageInfo> l = filterMessages(source);
					if (!l.isEmpty()) {
						for (MessageInfo info : l) {
							// The deleted message takes the send and sorted times of the held
							// copy, when one exists, before it is passed on.
							MessageInfo m = messageList.get(info);
							if (m != null) {
								info.setSendTime(m.getSendTime());
								info.setSortedTime(m.getSortedTime());
							}
						}
						listener.onDelete(l);
					}
				}
			}

			@Override
			public void onMessageListAdded(List<MessageInfo> source) {
				if (listener != null) {
					checkMainThread();
					List<MessageInfo> l = filterMessages(source);
					if (!l.isEmpty()) {
						// Added messages are sorted with the shared comparator in place before the
						// listener sees them.
						Collections.sort(l, comparator);
						listener.onAdd(l);
					}
				}
			}

			@Override
			public void onMsgExtensionChanged(Map<MessageInfo, HashMap<String, String>> map) {
				if (listener != null) {
					checkMainThread();
					for (Map.Entry<MessageInfo, HashMap<String, String>> e : map.entrySet()) {
						// Keys are resolved through the held list, and entries not held or from
						// another conversation are skipped. Each match produces its own onUpdate,
						// so a map with three matching keys gives three calls.
						MessageInfo info = messageList.get(e.getKey());
						if (info != null) {
							if (isFromCurConversation(info.getConversationIdentity().getChatType(), info.getConversationIdentity().getTargetId())) {
								if (info.getOrigin() instanceof AIMPubMessage) {
									AIMPubMessage m = AIMPubMessage.class.cast(info.getOrigin());
									// The held origin is mutated first, and then a fresh
									// MessageInfo is rebuilt from it for the update.
									m.extension = e.getValue();
									MessageInfo msg = PassMessageConverter.convertUnSafely(uid, m);
									listener.onUpdate(CollectionsUtil.singletonList(msg));
								}
							}
						}
					}
				}
			}

			@Override
			public void onMsgLocalExtensionChanged(Map<MessageInfo, HashMap<String, String>> map) {
				if (listener != null) {
					checkMainThread();
					for (Map.Entry<MessageInfo, HashMap<String, String>> e : map.entrySet()) {
						MessageInfo info = messageList.get(e.getKey());
						if (info != null) {
							if (isFromCurConversation(info.getConversationIdentity().getChatType(), info.getConversationIdentity().getTargetId())) {
								if (info.getOrigin() instanceof AIMPubMessage) {
									AIMPubMessage m = AIMPubMessage.class.cast(info.getOrigin());
									// Same flow as the extension callback, but it replaces
									// localExtension.
									m.localExtension = e.getValue();
									MessageInfo msg = PassMessageConverter.convertUnSafely(uid, m);
									listener.onUpdate(CollectionsUtil.singletonList(msg));
								}
							}
						}
					}
				}
			}

			@Override
			public void onMsgRecalled(List<MessageInfo> source) {
				if (listener != null) {
					checkMainThread();
					List<MessageInfo> l = filterMessages(source);
					if (!l.isEmpty()) {
						for (MessageInfo info : l) {
							MessageInfo m = messageList.get(info);
							// The held entry and its origin are patched in place, and that same
							// held object is sent as the update. A revoke status of 1 sets
							// isRecall; any other value clears it. recallFeature is copied only
							// when the incoming origin is also an AIMPubMessage.
							if (m != null && m.getOrigin() instanceof AIMPubMessage) {
								AIMPubMessage msg = AIMPubMessage.class.cast(m.getOrigin());
								msg.mid = info.getMessageId();
								msg.isRecall = info.getRevokeStatus() == 1;
								if (info.getOrigin() instanceof AIMPubMessage) {
									msg.recallFeature = AIMPubMessage.class.cast(info.getOrigin()).recallFeature;
								}
								m.setMessageId(info.getMessageId());
								m.setRevokeStatus(info.getRevokeStatus());
								m.setRecallInfo(info.getRecallInfo());
								listener.onUpdate(CollectionsUtil.singletonList(m));
							}
						}
					}
				}
			}

			@Override
			public void onMsgStatusChanged(List<MessageInfo> source) {
				if (listener != null) {
					checkMainThread();
					List<MessageInfo> l = filterMessages(source);
					if (!l.isEmpty()) {
						for (MessageInfo info : l) {
							MessageInfo m = messageList.get(info);
							if (m != null && m.getOrigin() instanceof AIMPubMessage) {
								AIMPubMessage msg = AIMPubMessage.class.cast(m.getOrigin());
								msg.mid = info.getMessageId();
								// The send status is translated by the converter for the origin,
								// while the MessageInfo keeps the raw value; its data is replaced
								// too.
								msg.status = PassMessageConverter.convertSendStatus(info.getSendStatus());
								m.setMessageId(info.getMessageId());
								m.setSendStatus(info.getSendStatus());
								m.setData(info.getData());
								listener.onUpdate(CollectionsUtil.singletonList(m));
							}
						}
					}
				}
			}
		};
		map.put(listener, c);
		messageModule.addOnMessageChangedListener(c);
	}

	@Override
	public void removeOnMessageChangeListener(OnMessageRuntimeChangeListener listener) {
		// Removing a listener that was never added, or was already removed, does nothing.
		OnMessageChangedListener c = map.remove(listener);
		if (c != null) {
			messageModule.removeOnMessageChangedListener(c);
		}
	}

	/**
	 * Gives each page load its own sequence number for the monitor.
	 */
	public final AtomicInteger cntGenerator = new AtomicInteger(0);

	@Override
	public void loadByPage(final RuntimeLoadParam<MessageInfo> param, final IDataCallback<List<MessageInfo>> dataCallback) {
		final int rollType = param.rollType;
		// With a cursor, paging starts at that message's send time.
		final long cursor = param.cursor == null ? -1L : param.cursor.getSendTime(); // cursor为空时取-1
		final int pageSize = param.pageSize;
		final int cnt = cntGenerator.incrementAndGet(); // 用于监控
		// The returned ticket pairs this start with the later success or failure report.
		final long ticket = MessageRuntimeMonitor.messageListFetchStart(cnt, rollType, pageSize, cursor + "");
		messageModule.listMessageByTarget(
			conversationIdentity, rollType, cursor, pageSize,
			SourceStrategy.LOCAL,
			new IDataCallback<List<MessageInfo>>() {
				@Override
				public void onData(final List<MessageInfo> messageFromLocal) {
					// A local result of at least a full page is served directly. With pageSize 20,
					// 25 local messages give a copy of the first 20, exactly 20 are passed as is,
					// and 12 trigger a remote request with the same cursor.
					if (messageFromLocal.size() >= pageSize) {
						MessageRuntimeMonitor.messageListFetchSuccess(cnt, ticket, CollectionsUtil.size(messageFromLocal));
						if (messageFromLocal.size() > pageSize) {
							dataCallback.onData(new ArrayList<>(messageFromLocal.subList(0, pageSize)));
						} else {
							dataCallback.onData(messageFromLocal);
						}
					} else {
						messageModule.listMessageByTarget(
							conversationIdentity, rollType, cursor, pageSize,
							SourceStrategy.REMOTE,
							new IDataCallback<List<MessageInfo>>() {
								// Two-pointer merge that assumes both inputs are already ordered
								// by the comparator. When both compare equal, the local element is
								// kept and the remote one is dropped. For example, local times
								// [1,3] and remote times [1,2] give [1 local, 2 remote, 3 local].
								private List<MessageInfo> copyMerge(List<MessageInfo> a, List<MessageInfo> b) {
									List<MessageInfo> s = new ArrayList<>(a.size() + b.size());
									int i = 0, j = 0;
									while (i < a.size() && j < b.size()) {
										int cmp = comparator.compare(a.get(i), b.get(j));
										if (cmp <= 0) {
											s.add(a.get(i++));
											if (cmp == 0) {
												j++;
											}
										} else {
											s.add(b.get(j++));
										}
									}
									while (i < a.size()) {
										s.add(a.get(i++));
									}
									while (j < b.size()) {
										s.add(b.get(j++));
									}
									return s;
								}
								@Override
								public void onData(List<MessageInfo> data) {
									// The monitor records the merged size before truncation. The
									// caller receives a subList view of at most pageSize elements,
									// not a copy as in the local branch.
									List<MessageInfo> l = copyMerge(messageFromLocal, data);
									MessageRuntimeMonitor.messageListFetchSuccess(cnt, ticket, CollectionsUtil.size(l));
									dataCallback.onData(l.subList(0, Math.min(l.size(), pageSize)));
								}
								@Override
								public void onError(int code, String message, Object... args) {
									// Remote failure is reported to the monitor, and only the code
									// and message are forwarded; the extra arguments are dropped.
									MessageRuntimeMonitor.messageListFetchFail(cnt, ticket, code, message);
									dataCallback.onError(code, message);
								}
							}
						);
					}
				}
				@Override
				public void onError(int code, String message, Object... args) {
					// Local failure ends the load without trying the remote source.
					MessageRuntimeMonitor.messageListFetchFail(cnt, ticket, code, message);
					dataCallback.onError(code, message);
				}
			}
		);
	}
}
