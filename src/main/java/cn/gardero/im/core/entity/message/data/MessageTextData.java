/*
 * Holds the body of a text message and passes it through a Parcel as one string.
 */
package cn.gardero.im.core.entity.message.data;

import android.os.Parcel;

import androidx.annotation.Keep;

/**
 * 文字消息
 */
@Keep
public class MessageTextData extends MessageData {
    /**
     * 文本内容
     */
    public String content = "";

    /**
     * Leaves content at its empty-string default rather than null.
     */
    public MessageTextData() {
    }

    public MessageTextData(String content) {
        this.content = content;
    }

    /**
     * Overwrites the empty default with whatever was written, so a null content written by
     * writeToParcel comes back as null, not as an empty string.
     */
    public MessageTextData(Parcel input) {
        this.content = input.readString();
    }

    public static final Creator<MessageTextData> CREATOR = new Creator<MessageTextData>() {
        @Override
        public MessageTextData createFromParcel(Parcel source) {
            return new MessageTextData(source);
        }

        @Override
        public MessageTextData[] newArray(int size) {
            return new MessageTextData[size];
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
