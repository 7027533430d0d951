/*
 * Carries the text of a system notice and passes it through a Parcel as a single string.
 */
package cn.gardero.im.core.entity.message.data;

import android.os.Parcel;

import androidx.annotation.Keep;

/**
 * 系统通知
 */
@Keep
public class MessageSystemTipsData extends MessageData {
    /**
     * 通知内容
     */
    public String content;

    /**
     * content stays null until a caller assigns it, because no constructor takes it.
     */
    public MessageSystemTipsData() {
    }

    /**
     * Reads the one string that writeToParcel writes; a null content round-trips as null.
     */
    public MessageSystemTipsData(Parcel input) {
        this.content = input.readString();
    }

    public static final Creator<MessageSystemTipsData> CREATOR = new Creator<MessageSystemTipsData>() {
        @Override
        public MessageSystemTipsData createFromParcel(Parcel source) {
            return new MessageSystemTipsData(source);
        }

        @Override
        public MessageSystemTipsData[] newArray(int size) {
            return new MessageSystemTipsData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
    }
}
