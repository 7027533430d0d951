/*
 * Holds an image message: local file, MIME type, pixel size, byte size, orientation, type, an
 * extra map, original and thumbnail URLs, media ID and file type. Its Parcel form has nine values:
 * localPath, mimeType, height, width, size, originalUrl, thumbnailUrl, mediaId and fileType, which
 * the Parcel constructor reads back in the same order. The int fields that start at -1 keep that
 * value until a constructor or caller sets them.
 */
package cn.gardero.im.core.entity.message.data;

import android.os.Parcel;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * 图片消息
 */
@Keep
public class MessageImageData extends MessageData {
    /**
     * 文件本地路径
     */
    public String localPath;
    /**
     * 文件MimeType
     */
    public String mimeType;
    /**
     * 图片文件的高度
     */
    public int height = -1;
    /**
     * 图片文件的宽度
     */
    public int width = -1;
    /**
     * 图片文件的大小
     */
    public int size = -1;
    /**
     * 图片的方向
     */
    public int orientation = -1;
    /**
     * 图片的类型
     */
    public int type = -1;
    /**
     * 附加字段
     */
    public HashMap<String, String> extension;
    /**
     * 文件实际下载地址
     */
    public String originalUrl;
    /**
     * 缩略图地址
     */
    public String thumbnailUrl;
    /**
     * 媒体服务器的唯一ID
     */
    public String mediaId;
    /**
     * 文件的类型
     */
    public int fileType;

    public MessageImageData() {
    }

    /**
     * height, width, size, orientation and type stay -1 here, and both URLs and mediaId stay null.
     */
    public MessageImageData(String localPath, String mimeType, int fileType) {
        this.localPath = localPath;
        this.mimeType = mimeType;
        this.fileType = fileType;
    }

    /**
     * Height comes before width in the arguments, so a call passing 1080 then 1920 gets height
     * 1080 and width 1920.
     */
    public MessageImageData(String localPath, String mimeType, int fileType, int height, int width, int size, int orientation, int type) {
        this.localPath = localPath;
        this.mimeType = mimeType;
        this.height = height;
        this.width = width;
        this.size = size;
        this.orientation = orientation;
        this.type = type;
        this.fileType = fileType;
    }

    public MessageImageData(Parcel input) {
        this.localPath = input.readString();
        this.mimeType = input.readString();
        this.height = input.readInt();
        this.width = input.readInt();
        this.size = input.readInt();
        this.originalUrl = input.readString();
        this.thumbnailUrl = input.readString();
        this.mediaId = input.readString();
        this.fileType = input.readInt();
    }

    public static final Creator<MessageImageData> CREATOR = new Creator<MessageImageData>() {
        @Override
        public MessageImageData createFromParcel(Parcel source) {
            return new MessageImageData(source);
        }

        @Override
        public MessageImageData[] newArray(int size) {
            return new MessageImageData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes height before width, and the Parcel constructor mirrors this; fileType comes last as
     * an int after the three remote strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.localPath);
        dest.writeString(this.mimeType);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeInt(this.size);
        dest.writeString(this.originalUrl);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.mediaId);
        dest.writeInt(this.fileType);
    }
}
