/*
 * Bundles a list of MessageInfo entries to be forwarded together and sends the whole list through
 * a Parcel. Each element is written and rebuilt by MessageInfo's own Parcelable support.
 */
package cn.gardero.im.core.entity.message.data;

import android.os.Parcel;

import androidx.annotation.Keep;

import cn.gardero.im.core.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发消息的 data
 *
 */
@Keep
public class MessageForwardingData extends MessageData {
    /**
     * 要转发的消息列表
     */
    public List<MessageInfo> list = new ArrayList<>();

    public MessageForwardingData() {

    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show here too; a null
     * argument replaces the empty default.
     */
    public MessageForwardingData(List<MessageInfo> list) {
        this.list = list;
    }

    /**
     * createTypedArrayList rebuilds each element with MessageInfo.CREATOR; a list written as null
     * comes back as null.
     */
    public MessageForwardingData(Parcel input) {
        this.list = input.createTypedArrayList(MessageInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    public static final Creator<MessageForwardingData> CREATOR = new Creator<MessageForwardingData>() {
        @Override
        public MessageForwardingData createFromParcel(Parcel source) {
            return new MessageForwardingData(source);
        }

        @Override
        public MessageForwardingData[] newArray(int size) {
            return new MessageForwardingData[size];
        }
    };
}
