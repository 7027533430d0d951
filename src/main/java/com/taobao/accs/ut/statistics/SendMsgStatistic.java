/*
 * Records one sent message. Identifiers, the result and the fail reason go in through native
 * setters, and a series of long timestamps through native on* methods; the native commitUT from
 * UTInterface reports them. No constructor is declared, so every field starts at null, false or
 * zero.
 */
package com.taobao.accs.ut.statistics;

import com.ali.fixHelper;

public class SendMsgStatistic implements UTInterface {

    private  static final String SEND_MSG_PAGE_NAME = "accs.sendMsg";

    private  static final String TAG = "accs.SendMsgStatistic";

    private  String device_id;

    private  String service_id;

    private String data_id;

    private  String data_type;

    private  boolean ret;

    private  String  fail_reasons;

    /**
     * Starts false; no Java code in this class writes it.
     */
    private boolean isCommitted;

    /**
     * Timestamps are plain longs and stay zero until a native method sets them.
     */
    private long date;

    private long enter_queue_date;

    private long take_date;

    private long send_date;

    private long to_bz_date;

    private long receive_ack_date;

    // Binds the native method implementations before first use.
    static {
        fixHelper.fixfunc(new int[]{11708, 11709, 11710, 11711, 11712, 11713, 11714, 11715, 11716, 11717, 11718, 11719,
                11720, 11721});
    }

    public native void onEnterQueueData();

    public native void onTakeFromQueue();

    public native void onSend();

    public native void onToBizDate();

    public native void onSendData();

    public native void onRecAck();

    public native void setDeviceId(String deviceId);

    public native void setDataId(String dataId);

    public native void setServiceId(String serviceId);

    public native void setDataType(String dataType);

    public native void setRet(boolean ret);

    /**
     * The fail reason can be given as an int code or as a string; both overloads are native.
     */
    public native void setFailReason(int reason);

    public native void setFailReason(String reason);

    @Override
    public native void commitUT();
}
