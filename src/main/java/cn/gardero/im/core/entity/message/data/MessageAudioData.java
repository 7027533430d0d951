/*
 * Holds a voice message's local file, MIME type, duration and, once set, its download URL and
 * media ID, and flattens all five into an Android Parcel so it can travel between components.
 * writeToParcel and the Parcel constructor must use the same field order: localPath, mimeType,
 * duration, url, mediaId.
 */
package cn.gardero.im.core.entity.message.data;

import android.os.Parcel;

import androidx.annotation.Keep;

/**
 * 语音消息
 */
@Keep
public class MessageAudioData extends MessageData {
    /**
     * 文件本地路径
     */
    public String localPath;
    /**
     * 文件MimeType
     */
    public String mimeType;
    /**
     * 时长
     */
    public long duration;
    /**
     * 文件实际下载地址
     */
    public String url;
    /**
     * 文件上传后媒体服务器唯一ID
     */
    public String mediaId;

    public MessageAudioData() {
    }

    /**
     * Sets only the local side; url and mediaId stay null until something assigns them.
     */
    public MessageAudioData(String localPath, String mimeType, long duration) {
        this.localPath = localPath;
        this.mimeType = mimeType;
        this.duration = duration;
    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping two reads would shift every value
     * after them.
     */
    public MessageAudioData(Parcel input) {
        this.localPath = input.readString();
        this.mimeType = input.readString();
        this.duration = input.readLong();
        this.url = input.readString();
        this.mediaId = input.readString();
    }

    public static final Creator<MessageAudioData> CREATOR = new Creator<MessageAudioData>() {
        @Override
        public MessageAudioData createFromParcel(Parcel source) {
            return new MessageAudioData(source);
        }

        @Override
        public MessageAudioData[] newArray(int size) {
            return new MessageAudioData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.localPath);
        dest.writeString(this.mimeType);
        dest.writeLong(this.duration);
        dest.writeString(this.url);
        dest.writeString(this.mediaId);
    }
}
