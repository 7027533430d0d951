/*
 * Carries an emoticon's image URL, pixel size, alt text, its own ID and its package ID, and packs
 * them into a Parcel for transfer. The Parcel constructor reads url, width, height, alt, id,
 * packageId in the same order writeToParcel writes them, which keeps the two in step.
 */
package cn.gardero.im.core.entity.message.data;

import android.os.Parcel;

import androidx.annotation.Keep;

/**
 * 表情消息
 */
@Keep
public class MessageEmoticonData extends MessageData {
    public String url;
    public int width;
    public int height;
    public String alt;
    public String id;
    public String packageId;

    public MessageEmoticonData() {
    }

    public MessageEmoticonData(String url, int width, int height, String alt, String id, String packageId) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.alt = alt;
        this.id = id;
        this.packageId = packageId;
    }

    public MessageEmoticonData(Parcel input) {
        this.url = input.readString();
        this.width = input.readInt();
        this.height = input.readInt();
        this.alt = input.readString();
        this.id = input.readString();
        this.packageId = input.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to size arrays of this
     * type.
     */
    public static final Creator<MessageEmoticonData> CREATOR = new Creator<MessageEmoticonData>() {
        @Override
        public MessageEmoticonData createFromParcel(Parcel source) {
            return new MessageEmoticonData(source);
        }

        @Override
        public MessageEmoticonData[] newArray(int size) {
            return new MessageEmoticonData[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.width);
        dest.writeInt(height);
        dest.writeString(this.alt);
        dest.writeString(this.id);
        dest.writeString(this.packageId);
    }
}
