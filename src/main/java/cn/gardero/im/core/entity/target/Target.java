/*
 * Value type that names a message target by an int type code and a String id. It can be cloned,
 * sent through an Android Parcel, and read from or written to JSON by fastjson under the keys
 * targetId and targetType. equals and hashCode both use the same two fields, and the Parcel
 * constructor must read the fields in the order writeToParcel writes them: type first, then id.
 */
package cn.gardero.im.core.entity.target;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

@Keep
public class Target implements Cloneable, Parcelable {
    @JSONField(name = "targetId")
    public String targetId;

    @JSONField(name = "targetType")
    public int targetType;

    public Target() {
    }

    public Target(int targetType, String targetId) {
        this.targetId = targetId;
        this.targetType = targetType;
    }

    /**
     * Reads the type before the id to mirror writeToParcel; swapping either side would restore the
     * wrong values.
     */
    public Target(Parcel in) {
        targetType = in.readInt();
        targetId = in.readString();
    }

    public static final Creator<Target> CREATOR = new Creator<Target>() {
        @Override
        public Target createFromParcel(Parcel in) {
            return new Target(in);
        }

        @Override
        public Target[] newArray(int size) {
            return new Target[size];
        }
    };

    public static Target obtain(int targetType, String targetId) {
        return new Target(targetType, targetId);
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    @NonNull
    @Override
    public Target clone() {
        // Builds a fresh instance instead of calling super.clone(), so no
        // CloneNotSupportedException can arise; the id String reference is shared, and Strings
        // cannot change.
        return new Target(this.targetType, this.targetId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(targetType);
        dest.writeString(targetId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact class rather than instanceof, so an instance of a subclass never
        // equals a plain Target.
        if (Target.class != obj.getClass()) {
            return false;
        }
        Target target = (Target) obj;

        // Objects.equals counts two null ids as equal, so Target(1, null) equals another Target(1,
        // null).
        return targetType == target.targetType && Objects.equals(targetId, target.targetId);
    }

    @Override
    public int hashCode() {
        // Both hashed fields are public and settable, so changing either after storing the object
        // in a hash-based collection changes its hash.
        return Objects.hash(targetId, targetType);
    }
}
