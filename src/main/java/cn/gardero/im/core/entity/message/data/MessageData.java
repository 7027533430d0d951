package cn.gardero.im.core.entity.message.data;

import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 消息内容定义，不同的消息类型数据不同
 *
 */
@Keep
public abstract class MessageData implements Cloneable, Parcelable {

}
