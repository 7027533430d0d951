/*
 * Describes a video message and its cover image: local paths and MIME types, duration, byte size,
 * pixel sizes of both, and the download URLs and media IDs of each file. All fourteen fields
 * travel through a Parcel in one fixed order: four local strings, then the two longs, then the
 * four ints, then the four remote strings. The Parcel constructor reads them back in that same
 * order.
 */
package cn.gardero.im.core.entity.message.data;

import android.os.Parcel;

import androidx.annotation.Keep;

/**
 * 视频消息
 */
@Keep
public class MessageVideoData extends MessageData {
    /**
     * 文件本地路径
     */
    public String localPath;
    /**
     * 文件MimeType
     */
    public String mimeType;
    /**
     * 缩略图文件本地路径
     */
    public String coverLocalPath;
    /**
     * 缩略图文件mimeType
     */
    public String coverMimeType;
    /**
     * 时长
     */
    public long duration;
    /**
     * 文件的大小
     */
    public long fileSize;
    /**
     * 文件的高度
     */
    public int height;
    /**
     * 文件的宽度
     */
    public int width;
    /**
     * 缩略图的高度
     */
    public int coverHeight;
    /**
     * 缩略图的宽度
     */
    public int coverWidth;
    /**
     * 文件实际下载地址
     */
    public String url;
    /**
     * 原始文件上传后媒体服务器唯一ID
     */
    public String mediaId;
    /**
     * 缩略图文件实际下载地址
     */
    public String coverUrl;
    /**
     * 缩略图文件上传后媒体服务器唯一ID
     */
    public String coverMediaId;

    public MessageVideoData() {

    }

    /**
     * Leaves fileSize, height and width at 0 and every URL and media ID null; coverHeight comes
     * before coverWidth in the arguments.
     */
    public MessageVideoData(String localPath, String mimeType, String coverLocalPath, String coverMimeType, long duration, int coverHeight, int coverWidth) {
        this.localPath = localPath;
        this.mimeType = mimeType;
        this.coverLocalPath = coverLocalPath;
        this.coverMimeType = coverMimeType;
        this.duration = duration;
        this.coverHeight = coverHeight;
        this.coverWidth = coverWidth;
    }

    /**
     * Sets every local field; url, mediaId, coverUrl and coverMediaId stay null.
     */
    public MessageVideoData(String localPath, String mimeType, String coverLocalPath, String coverMimeType, long duration, long fileSize, int height, int width, int coverHeight, int coverWidth) {
        this.localPath = localPath;
        this.mimeType = mimeType;
        this.coverLocalPath = coverLocalPath;
        this.coverMimeType = coverMimeType;
        this.duration = duration;
        this.fileSize = fileSize;
        this.height = height;
        this.width = width;
        this.coverHeight = coverHeight;
        this.coverWidth = coverWidth;
    }

    /**
     * Each read must match the type and position of its write; reading an int where a long was
     * written, for example, would misalign every value after it.
     */
    public MessageVideoData(Parcel input) {
        this.localPath = input.readString();
        this.mimeType = input.readString();
        this.coverLocalPath = input.readString();
        this.coverMimeType = input.readString();
        this.duration = input.readLong();
        this.fileSize = input.readLong();
        this.height = input.readInt();
        this.width = input.readInt();
        this.coverHeight = input.readInt();
        this.coverWidth = input.readInt();
        this.url = input.readString();
        this.mediaId = input.readString();
        this.coverUrl = input.readString();
        this.coverMediaId = input.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a video entry and newArray to allocate typed
     * arrays.
     */
    public static final Creator<MessageVideoData> CREATOR = new Creator<MessageVideoData>() {
        @Override
        public MessageVideoData createFromParcel(Parcel source) {
            return new MessageVideoData(source);
        }

        @Override
        public MessageVideoData[] newArray(int size) {
            return new MessageVideoData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * duration and fileSize are written as longs and the four sizes as ints, so changing a field's
     * Java type also changes its width in the Parcel and must be done on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.localPath);
        dest.writeString(this.mimeType);
        dest.writeString(this.coverLocalPath);
        dest.writeString(this.coverMimeType);
        dest.writeLong(this.duration);
        dest.writeLong(this.fileSize);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeInt(this.coverHeight);
        dest.writeInt(this.coverWidth);
        dest.writeString(this.url);
        dest.writeString(this.mediaId);
        dest.writeString(this.coverUrl);
        dest.writeString(this.coverMediaId);
    }
}
