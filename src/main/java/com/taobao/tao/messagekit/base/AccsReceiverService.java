/*
 * Receives byte payloads pushed over the ACCS channel, unpacks them into protocol messages and
 * routes each one to ack callbacks, the command receiver or the general message receiver of
 * MsgRouter. onData and the static dispatchReceivedData feed one pipeline: it parses on the
 * computation scheduler, records arrival and error monitoring, then splits the stream by message
 * kind. onSendData turns a send result code into an Ack delivered to every callback registered
 * under the data id. onAntiBrush pushes a synthetic command carrying code -3003. onBind
 * initializes the router with the application context.
 */
package com.taobao.tao.messagekit.base;

import com.taobao.accs.base.TaoBaseService;
import com.taobao.tao.messagekit.base.monitor.MonitorManager;
import com.taobao.tao.messagekit.base.monitor.monitorthread.MonitorThreadPool;
import com.taobao.tao.messagekit.core.model.Ack;
import com.taobao.tao.messagekit.core.model.BaseMessage;
import com.taobao.tao.messagekit.core.model.Command;

import com.taobao.tao.messagekit.base.CallbackManager;
import com.taobao.tao.messagekit.base.ResponseStatus;
import com.taobao.tao.messagekit.core.model.MessagePackage;
import com.taobao.tao.messagekit.core.utils.MessageParser;
import com.taobao.tao.messagekit.core.utils.MsgLog;
import com.taobao.tao.messagekit.core.utils.MsgMonitor;
import com.taobao.tao.messagekit.core.model.Protocol;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.global.SDKUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AccsReceiverService extends TaoBaseService {
    // dataType为2时, appKey参数携带的是接收时间
    public static void dispatchReceivedData(final String id, final String serviceId, String appKey, final byte[] data, final int dataType) {
        // The begin time for dataType 2 is parsed from appKey. A null or non-numeric appKey falls
        // back to 0, and "12345" gives 12345. Other data types use the corrected time from
        // SDKUtils at the moment of dispatch.
        long beginMillis = 0;
        if (dataType == 2) {
            try {
                beginMillis = Long.parseLong(appKey);
            } catch (Exception e) {
                beginMillis = 0;
            }
            // Clearing appKey after parsing stops the timestamp from reaching the parser and the
            // monitors as if it were an app key.
            appKey = null;
        } else {
            beginMillis = SDKUtils.getCorrectionTimeMillis();
        }
        final long beginReceivedTime = beginMillis;
        final String appKeyFinal = appKey;
        // Null or empty data ends the dispatch. Only dataType 1 reports error -3402 and counts
        // "aec"; other types return silently.
        if (data == null || data.length <= 0) {
            if (dataType == 1) {
                MonitorThreadPool.reportError(null, dataType, -3402, appKeyFinal, beginReceivedTime);
                MsgMonitor.commitCount("MKT", "aec", 1.0);
            }
            return;
        }
        if (dataType == 1) {
            MsgMonitor.commitCount("MKT", "ac", 1.0);
        }
        // The config value defaults to 1, which starts no arrival monitor. Value 3 starts one in
        // mode 2 only for dataType 1. Value 2 starts one in mode 1 for any dataType and also turns
        // on per-message monitoring in the filter below.
        int accsArrivalType = ConfigManager.getInt("monitor_arrival_type_new", 1);
        if (accsArrivalType == 3 && dataType == 1) {
            MonitorThreadPool.startArrivalMonitor(id, dataType, 1000, appKeyFinal, 2, MonitorManager.getTimestamp(), beginReceivedTime);
        } else if (accsArrivalType == 2) {
            MonitorThreadPool.startArrivalMonitor(id, dataType, 1000, appKeyFinal, 1, MonitorManager.getTimestamp(), beginReceivedTime);
        }
        final boolean msgTrigger = accsArrivalType == 2;
        final int dataTypeTemp = dataType;
        Observable.just(data)
                .subscribeOn(Schedulers.computation())
                .map(new Func1<byte[], List<MessagePackage>>() {
                    @Override
                    public List<MessagePackage> call(byte[] data) {
                        List<MessagePackage> msgs = new ArrayList<>(50);
                        try {
                            // The time spent unpacking is split evenly across the protocols and
                            // added to each message's own parse time. For example, 30 ms to unpack
                            // 3 protocols gives 10 ms each, so a message that took 4 ms to parse
                            // gets parseCost 14. An empty list skips the division and uses 0.
                            long parseBeginTime = System.currentTimeMillis();
                            List<Protocol> protocolList = Protocol.unpack(data);
                            long protocolEachParseCost = protocolList.size() < 1 ? 0 : (System.currentTimeMillis() - parseBeginTime)/protocolList.size();
                            for (Protocol protocol : protocolList) {
                                long singleParseBeginTime = System.currentTimeMillis();
                                MessagePackage message = MessageParser.parse(protocol, id, dataTypeTemp, appKeyFinal, beginReceivedTime);
                                // A protocol that the parser turns into null is dropped without
                                // any report.
                                if (message != null) {
                                    long parseCost = System.currentTimeMillis() - singleParseBeginTime + protocolEachParseCost;
                                    message.parseCost = parseCost;
                                    msgs.add(message);
                                }
                            }
                        } catch (Exception e) {
                            // A thrown exception keeps the messages parsed before the failure, so
                            // a partial list can still be dispatched after error -3403 is
                            // reported.
                            MonitorThreadPool.reportError(id, dataTypeTemp, -3403, appKeyFinal, beginReceivedTime);
                            MsgMonitor.commitCount("MKT", "co", 1.0);
                            MsgLog.warn("Accs", e, "protocolList parse error >> " + "serviceId:", serviceId, "dataId:", id, "data size:", data.length);
                            e.printStackTrace();
                        }
                        MsgLog.info("Accs", "receiving data >> " + "serviceId:", serviceId, "dataId:", id, "msgs size:", msgs.size());
                        if (msgs.size() > 0) {
                            // With monitor_arrival_msg_open set to 1, every parsed message is
                            // monitored. Otherwise only messages whose header subType is non-zero
                            // are monitored.
                            if (ConfigManager.getInt("monitor_arrival_msg_open", 0) == 1) {
                                MonitorThreadPool.monitorMessages(msgs, 1000, 5, -1L);
                            } else {
                                List<MessagePackage> sysMsgs = new ArrayList<>();
                                for (MessagePackage message : msgs) {
                                    if ((message.msg.header.subType) != 0) {
                                        sysMsgs.add(message);
                                    }
                                }
                                MonitorThreadPool.monitorMessages(sysMsgs, 1000, 5, -1L);
                            }
                        } else {
                            // When no message was parsed, one -3403 record keyed by the data id is
                            // added. This also happens after a parse failure that produced
                            // nothing, which then reports -3403 twice.
                            MonitorThreadPool.getInstance().addRecords(-3403, -1L,
                                    new ArrayList<MonitorManager.Record>() {
                                        {
                                            add(new MonitorManager.Record(MonitorManager.generateKey(id, null),
                                                    -3403, dataTypeTemp, 5, appKeyFinal, MonitorThreadPool.MONITOR_TRANSFER_STATIC_START_TIME, beginReceivedTime));
                                        }
                                    });
                        }
                        return msgs;
                    }
                })
                .flatMap(new Func1<List<MessagePackage>, Observable<MessagePackage>>() {
                    @Override
                    public Observable<MessagePackage> call(List<MessagePackage> messages) {
                        // Each message in the list is emitted on its own, so the filter and the
                        // receiver handle one message at a time.
                        return Observable.from(messages);
                    }
                })
                .filter(new Func1<MessagePackage, Boolean>() {
                    @Override
                    public Boolean call(MessagePackage message) {
                        MsgLog.debug("Accs", message);
                        BaseMessage baseMessage = message.msg;
                        // Acks and Commands are consumed here by returning false, so only other
                        // message kinds reach the general message receiver. An Ack with no
                        // callback registered for its messageId is dropped.
                        if (baseMessage instanceof Ack) {
                            CallbackManager.Callback ackListener = MsgRouter.getInstance().getCallbackManager().getCallback(null, message.msg.header.messageId);
                            if (ackListener != null) {
                                Observable.just(message).subscribe(ackListener);
                            }
                            if (msgTrigger) {
                                MonitorThreadPool.monitorMessage(message, 1000);
                            }
                            return false;
                        } else if (baseMessage instanceof Command) {
                            Observable.just(message).subscribe(MsgRouter.getInstance().getCommandReceiver());
                            if (msgTrigger) {
                                MonitorThreadPool.monitorMessage(message, 1000);
                            }
                            // The "cs" counter is committed for every command after it has been
                            // handed to the command receiver.
                            MsgMonitor.commitCount("MKT", "cs", 1.0);
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(MsgRouter.getInstance().getMessageReceiver());
    }

    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo info) {
        // The router is initialized on every bind callback, whatever the errorCode.
        MsgRouter.getInstance().init(getApplicationContext());
    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo) {

    }

    @Override
    public void onData(String serviceId, String paykey, final String dataId, final byte[] data, ExtraInfo extraInfo) {
        // A null serviceId is ignored. The app key comes from the TYPE_TAG ext header when
        // present, and dataType 1 makes the begin time the corrected current time.
        if (serviceId == null) {
            return;
        }
        String appKey = null;
        if (extraInfo != null && extraInfo.extHeader != null) {
            appKey = extraInfo.extHeader.get(ExtHeaderType.TYPE_TAG);
        }
        dispatchReceivedData(dataId, serviceId, appKey, data, 1);
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] extraInfo, ExtraInfo info) {

    }

    @Override
    public void onSendData(final String serviceId, final String dataId, final int code, ExtraInfo extraInfo) {
        MsgLog.debug("Accs", dataId, "response:", serviceId, code);
        // The callback lookup runs on the computation scheduler. Every callback registered for
        // dataId receives its own Ack, built from that callback's original message, with its
        // status mapped from the code.
        Observable.just(dataId)
                .subscribeOn(Schedulers.computation())
                .flatMap(new Func1<String, Observable<CallbackManager.Callback>>() {
                    @Override
                    public Observable<CallbackManager.Callback> call(String id) {
                        return Observable.from(MsgRouter.getInstance().getCallbackManager().getCallbacks(dataId));
                    }
                }).subscribe(new Action1<CallbackManager.Callback>() {
            @Override
            public void call(CallbackManager.Callback listener) {
                Ack ackMessage = new Ack(listener.messagePackage.msg);
                ackMessage.setStatus(ResponseStatus.fromCode(code));
                MessagePackage message = new MessagePackage(ackMessage);
                // The dataId is set on the Ack package so the callback can match the response to
                // the send that produced it.
                message.dataId = dataId;
                Observable.just(message).subscribe(listener);
                // Only code 200 counts as a success for MKT_ACCS_RATE. Any other code is committed
                // as a failure, with the code as a string.
                if (code == 200) {
                    MsgMonitor.commitSuccess("MKT", "MKT_ACCS_RATE");
                } else {
                    MsgMonitor.commitFail("MKT", "MKT_ACCS_RATE", "" + code, null);
                }
            }
        });
    }

    @Override
    public void onAntiBrush(boolean b, ExtraInfo extraInfo) {
        // The anti-brush signal is delivered as a Command with topic "-1" and body code -3003
        // through the normal command receiver. The boolean flag is only logged.
        Command pack_message = Command.create();
        pack_message.header.topic = "-1";
        pack_message.body.code = -3003;
        Observable.just(new MessagePackage(pack_message)).subscribe(MsgRouter.getInstance().getCommandReceiver());
        MsgLog.warn("Accs", "onAntiBrush", b);
    }
}
