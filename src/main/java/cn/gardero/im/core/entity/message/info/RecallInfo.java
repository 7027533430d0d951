/*
 * Describes how a message was recalled: who did it and a recall type code. It supports content
 * equality, cloning and Parcel transport, and the Parcel constructor reads the string then the int
 * in the order writeToParcel writes them.
 */
package cn.gardero.im.core.entity.message.info;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.gardero.im.util.ObjectsUtil;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 消息撤回信息
 */
@Keep
public class RecallInfo implements Cloneable,Parcelable {

    @JSONField(name = "operator")
    public String operator;
    @JSONField(name = "recallType")
    public int recallType;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || RecallInfo.class != o.getClass()) return false;
        RecallInfo that = (RecallInfo) o;
        // recallType is boxed to an Integer for this comparison, so two equal codes match by
        // value.
        return ObjectsUtil.equals(operator, that.operator)
                && ObjectsUtil.equals(recallType, that.recallType);
    }

    @Override
    public int hashCode() {
        return ObjectsUtil.hash(operator, recallType);
    }

    public RecallInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The operator goes first and the type second; changing this order without changing the
        // Parcel constructor would mix up the two fields.
        dest.writeString(this.operator);
        dest.writeInt(this.recallType);
    }

    public RecallInfo(Parcel in) {
        this.operator = in.readString();
        this.recallType = in.readInt();
    }

    @NonNull
    public RecallInfo clone() {
        // Both fields are immutable values, so a plain field copy gives a fully separate clone.
        RecallInfo result = new RecallInfo();
        result.operator = this.operator;
        result.recallType = this.recallType;
        return result;
    }

    public static final Creator<RecallInfo> CREATOR = new Creator<RecallInfo>() {
        @Override
        public RecallInfo createFromParcel(Parcel source) {
            return new RecallInfo(source);
        }

        @Override
        public RecallInfo[] newArray(int size) {
            return new RecallInfo[size];
        }
    };
}
