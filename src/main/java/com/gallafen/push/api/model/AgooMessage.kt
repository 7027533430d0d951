/*
 * Models one received push as nine nullable fields, with the payload nested as AgooMessage →
 * PushMsg → PushMsgExts → PushProData → PushData. Derived properties read through that chain, and
 * a missing link gives null, or "" for the notification title and text. Each class writes its own
 * fields to a Parcel and then passes the nested child down. Each reader takes values back in the
 * same order, so the field order of a writer and its creator must change together.
 */
package com.gallafen.push.api.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.gallafen.notification.api.INotificationMessage

class AgooMessage(
    /**
     * 渠道商下发的消息ID
     */
    var thirdPushId: String?,
    var messageId: String?,
    var taskId: String?,
    /**
     * 消息来源
     */
    var messageSource: String?,
    var fromAppKey: String?,
    /**
     * 通道渠道类型
     */
    var type: String?,
    /**
     * 推送触发命令
     */
    var command: String?,
    /**
     * 发送源 package
     */
    var fromPackage: String?,

    var messageBody: PushMsg?
) : Parcelable, INotificationMessage {

    val bizType: String? get() = messageBody?.bizType

    /**
     * INotificationMessage needs a non-null text, so a missing body or text becomes "".
     */
    override val message: String get() = messageBody?.text ?: ""

    val msgType: Int? get() = messageBody?.msgType

    /**
     * Follows messageBody.exts.prodata.data and parses its navigationUrl. The result is null if
     * any link is missing or parsing fails.
     */
    override val navigationUri: Uri?
        get() {
            return internalPushData()?.navigationUri()
        }

    override val title: String get() = messageBody?.title ?: ""


    /**
     * Checks only that exts exists. A body with exts but no prodata still returns true, unlike
     * PushMsg.hasData, which looks for the PushData itself.
     */
    fun hasData(): Boolean {
        return messageBody?.exts != null
    }

    fun internalPushData(): PushData? {
        return messageBody?.exts?.prodata?.data
    }

    /**
     * A no-argument form with every field null, including messageBody.
     */
    constructor() : this(
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null
    )

    override fun toString(): String {
        return "AgooMessage(thirdPushId=$thirdPushId, messageId=$messageId, taskId=$taskId, messageSource=$messageSource, fromAppKey=$fromAppKey, type=$type, command=$command, fromPackage=$fromPackage, messageBody=$messageBody)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes eight strings in declaration order, then the body. createFromParcel reads the eight
     * strings back in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(thirdPushId)
        dest.writeString(messageId)
        dest.writeString(taskId)
        dest.writeString(messageSource)
        dest.writeString(fromAppKey)
        dest.writeString(type)
        dest.writeString(command)
        dest.writeString(fromPackage)

        // A 1 or 0 presence flag comes before the body so the reader knows whether a PushMsg
        // follows. For example, a null body writes only a 0.
        messageBody?.let {
            dest.writeInt(1)
            messageBody?.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }

    class AgooMessageCreator : Parcelable.Creator<AgooMessage> {
        override fun createFromParcel(parcel: Parcel): AgooMessage {
            return AgooMessage(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // Reads the nested PushMsg right after the flag, consuming exactly what
                    // PushMsg.writeToParcel wrote.
                    PushMsg.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<AgooMessage?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * The companion object is named CREATOR so the Parcelable machinery can find it as a static
     * CREATOR field. It delegates to AgooMessageCreator.
     */
    companion object CREATOR : Parcelable.Creator<AgooMessage> by AgooMessageCreator()

}
