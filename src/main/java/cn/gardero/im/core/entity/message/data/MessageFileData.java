/*
 * Describes a file message: local path, MIME type and size on the sender side, plus download URL,
 * file name and media ID, all of which round-trip through a Parcel. The parcel order is localPath,
 * mimeType, fileSize, mediaId, url, fileName, which differs from the field declaration order. Any
 * new field must be added at the same position in both writeToParcel and the Parcel constructor.
 */
package cn.gardero.im.core.entity.message.data;

import android.os.Parcel;

import androidx.annotation.Keep;

/**
 * 文件消息
 */
@Keep
public class MessageFileData extends MessageData {
    /**
     * 文件实际下载地址
     */
    public String url;
    /**
     * 文件的大小
     */
    public long fileSize = 0;
    /**
     * 文件名
     */
    public String fileName;
    /**
     * 文件mimeType
     */
    public String mimeType;
    /**
     * 文件本地路径
     */
    public String localPath;
    /**
     * 文件唯一 id
     */
    public String mediaId;

    public MessageFileData() {
    }

    /**
     * fileName, url and mediaId stay null after this constructor.
     */
    public MessageFileData(String localPath, String mimeType, long fileSize) {
        this.localPath = localPath;
        this.mimeType = mimeType;
        this.fileSize = fileSize;
    }

    /**
     * Shows only url, fileSize and localPath; the other three fields are left out of the text.
     */
    @Override
    public String toString() {
        return "MessageFileData{" +
                "url='" + url + '\'' +
                ", fileSize=" + fileSize +
                ", localPath=" + localPath +
                '}';
    }

    public MessageFileData(Parcel input) {
        this.localPath = input.readString();
        this.mimeType = input.readString();
        this.fileSize = input.readLong();
        this.mediaId = input.readString();
        this.url = input.readString();
        this.fileName = input.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.localPath);
        dest.writeString(this.mimeType);
        dest.writeLong(this.fileSize);
        dest.writeString(this.mediaId);
        dest.writeString(this.url);
        dest.writeString(this.fileName);
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<MessageFileData> CREATOR = new Creator<MessageFileData>() {
        @Override
        public MessageFileData createFromParcel(Parcel source) {
            return new MessageFileData(source);
        }

        @Override
        public MessageFileData[] newArray(int size) {
            return new MessageFileData[size];
        }
    };
}
