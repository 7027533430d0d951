/*
 * Holds one friend-add request as public fields and moves it across Android Parcels; writeToParcel
 * and the Parcel constructor use the same field order, so CREATOR rebuilds an equal copy.
 */
package cn.gardero.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 好友添加请求
 */
@Keep
public class FriendRequest implements Parcelable {
    public int direction;
    public String target;
    public String reason;
    public int status;
    public int readStatus;
    public long timestamp;

    public FriendRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.direction);
        dest.writeString(this.target);
        dest.writeString(this.reason);
        dest.writeInt(this.status);
        dest.writeInt(this.readStatus);
        dest.writeLong(this.timestamp);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (int, String, String, int, int,
     * long), so a new field has to go in at the same position in both methods.
     */
    public FriendRequest(Parcel in) {
        this.direction = in.readInt();
        this.target = in.readString();
        this.reason = in.readString();
        this.status = in.readInt();
        this.readStatus = in.readInt();
        this.timestamp = in.readLong();
    }

    public static final Creator<FriendRequest> CREATOR = new Creator<FriendRequest>() {
        @Override
        public FriendRequest createFromParcel(Parcel source) {
            return new FriendRequest(source);
        }

        @Override
        public FriendRequest[] newArray(int size) {
            return new FriendRequest[size];
        }
    };
}
