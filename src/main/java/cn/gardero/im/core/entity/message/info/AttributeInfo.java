/*
 * Holds the attributes attached to a message, each a MessageAttribute with an id, name, owner uid,
 * creation time and icon. Both the outer list and each element support content equality, deep
 * cloning and Parcel transport. The outer type writes its list with writeTypedList, which calls
 * each element's writeToParcel, and reads it back through MessageAttribute.CREATOR, so the
 * element's write and read orders must match.
 */
package cn.gardero.im.core.entity.message.info;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.gardero.im.util.ObjectsUtil;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Keep
public class AttributeInfo implements Cloneable, Parcelable {

    @JSONField(name = "attributes")
    public List<MessageAttribute> attributes = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AttributeInfo.class != o.getClass()) return false;
        AttributeInfo that = (AttributeInfo) o;
        // Equality and hashing depend only on the list contents, so the element order counts: the
        // same attributes in another order make the objects unequal.
        return ObjectsUtil.equals(attributes, that.attributes);
    }

    @Override
    public int hashCode() {
        return ObjectsUtil.hash(attributes);
    }

    public AttributeInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written through its own writeToParcel; the Parcel constructor must pass
        // MessageAttribute.CREATOR to rebuild them.
        dest.writeTypedList(this.attributes);
    }

    @NonNull
    public AttributeInfo clone() {
        AttributeInfo result = new AttributeInfo();
        // Each element is cloned one by one, so the copy shares no MessageAttribute objects with
        // this instance and can be edited separately.
        for (MessageAttribute a : this.attributes) {
            result.attributes.add(a.clone());
        }
        return result;
    }

    public AttributeInfo(Parcel in) {
        this.attributes = in.createTypedArrayList(MessageAttribute.CREATOR);
    }

    public static final Creator<AttributeInfo> CREATOR = new Creator<AttributeInfo>() {
        @Override
        public AttributeInfo createFromParcel(Parcel source) {
            return new AttributeInfo(source);
        }

        @Override
        public AttributeInfo[] newArray(int size) {
            return new AttributeInfo[size];
        }
    };

    /**
     * One attribute of a message; its JSON keys are set by the annotations, not taken from the
     * field names.
     */
    @Keep
    public static class MessageAttribute implements Cloneable, Parcelable {
        @JSONField(name = "attributeId")
        public String attributeId = "";
        @JSONField(name = "attributeName")
        public String attributeName = "";
        @JSONField(name = "appUid")
        public String appUid;
        @JSONField(name = "createTime")
        public long createTime;
        /**
         * The JSON key is attributeIcon while the Java field is attitudeIcon, so code that reads
         * the JSON directly must use the annotated key.
         */
        @JSONField(name = "attributeIcon")
        public String attitudeIcon = "";

        public MessageAttribute() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || MessageAttribute.class != o.getClass()) return false;
            MessageAttribute that = (MessageAttribute) o;
            // All five fields take part, and Objects.equals lets two null values compare as equal.
            return createTime == that.createTime &&
                    Objects.equals(attributeId, that.attributeId) &&
                    Objects.equals(attributeName, that.attributeName) &&
                    Objects.equals(appUid, that.appUid) &&
                    Objects.equals(attitudeIcon, that.attitudeIcon);
        }

        @Override
        public int hashCode() {
            return Objects.hash(attributeId, attributeName, appUid, createTime, attitudeIcon);
        }

        @Override
        public String toString() {
            return "MessageAttribute{" +
                    "attributeId='" + attributeId + '\'' +
                    ", attributeName='" + attributeName + '\'' +
                    ", appUid='" + appUid + '\'' +
                    ", createTime=" + createTime +
                    ", attitudeIcon='" + attitudeIcon + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.attributeId);
            dest.writeString(this.attributeName);
            dest.writeString(this.appUid);
            dest.writeLong(this.createTime);
            dest.writeString(this.attitudeIcon);
        }

        @NonNull
        public MessageAttribute clone() {
            // All fields are Strings or a long, so copying the references is enough to keep the
            // clone independent.
            MessageAttribute result = new MessageAttribute();
            result.appUid = appUid;
            result.attitudeIcon = attitudeIcon;
            result.attributeId = attributeId;
            result.attributeName = attributeName;
            result.createTime = createTime;
            return result;
        }

        public MessageAttribute(Parcel in) {
            this.attributeId = in.readString();
            this.attributeName = in.readString();
            this.appUid = in.readString();
            this.createTime = in.readLong();
            this.attitudeIcon = in.readString();
        }

        public static final Creator<MessageAttribute> CREATOR = new Creator<MessageAttribute>() {
            @Override
            public MessageAttribute createFromParcel(Parcel source) {
                return new MessageAttribute(source);
            }

            @Override
            public MessageAttribute[] newArray(int size) {
                return new MessageAttribute[size];
            }
        };
    }
}
