/*
 * Carries one splash entry's identifiers, URLs, display times and show counters, and moves it
 * across a Parcel. Every property getter and setter, describeContents, writeToParcel, toString and
 * both creator methods first ask AndroidInstantRuntime.support whether their string key is handled
 * by the shared $ipChange object. If it is, the call goes to ipc$dispatch with the receiver and
 * arguments, and the result is cast back; otherwise the plain body runs. writeToParcel lays out a
 * leading int flag followed by the properties. SplashBeanCreator, exposed through CREATOR, reads
 * the same layout back into a new instance.
 */
package com.gallafen.operation.splash

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

@Keep
class SplashBean : Parcelable {
    /**
     * The setter writes the backing field only when support returns false. When the key is
     * dispatched, the assignment is left to ipc$dispatch and the field here is unchanged. The
     * default is 0.
     */
    var id = 0L
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "2092980172")) {
                `$ipChange`!!.`ipc$dispatch`(
                    "2092980172",
                    arrayOf(
                        this,
                        value
                    )
                )
            } else {
                field = value
            }
        }
        get() = if (AndroidInstantRuntime.support(`$ipChange`, "-64109704")) {
            // The dispatched result is cast to Long, so ipc$dispatch must return a boxed Long for
            // this key or the cast throws ClassCastException; the other getters cast the same way
            // to their own types.
            `$ipChange`!!.`ipc$dispatch`(
                "-64109704",
                arrayOf(
                    this
                )
            ) as Long
        } else field
    /**
     * title starts null, and a null title survives a parcel round trip because writeString and
     * readString both accept null.
     */
    var title: String? = null
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-315602967")) {
                `$ipChange`!!.`ipc$dispatch`(
                    "-315602967",
                    arrayOf(
                        this,
                        value
                    )
                )
            } else {
                field = value
            }
        }
        get() = if (AndroidInstantRuntime.support(`$ipChange`, "740736557")) {
            `$ipChange`!!.`ipc$dispatch`(
                "740736557",
                arrayOf(
                    this
                )
            ) as String?
        } else field
    /**
     * targetUrl and imgUrl follow the same dispatch-or-field pattern and both start null.
     */
    var targetUrl: String? = null
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1309603101")) {
                `$ipChange`!!.`ipc$dispatch`(
                    "-1309603101",
                    arrayOf(
                        this,
                        value
                    )
                )
            } else {
                field = value
            }
        }
        get() = if (AndroidInstantRuntime.support(`$ipChange`, "-1364324877")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-1364324877",
                arrayOf(
                    this
                )
            ) as String?
        } else field
    var imgUrl: String? = null
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "1867198929")) {
                `$ipChange`!!.`ipc$dispatch`(
                    "1867198929",
                    arrayOf(
                        this,
                        value
                    )
                )
            } else {
                field = value
            }
        }
        get() = if (AndroidInstantRuntime.support(`$ipChange`, "1906350509")) {
            `$ipChange`!!.`ipc$dispatch`(
                "1906350509",
                arrayOf(
                    this
                )
            ) as String?
        } else field
    /**
     * displayStartTime and displayEndTime are plain Long values copied as they are by the parcel
     * code; this class never compares them.
     */
    var displayStartTime: Long = 0
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-913382946")) {
                `$ipChange`!!.`ipc$dispatch`(
                    "-913382946",
                    arrayOf(
                        this,
                        value
                    )
                )
            } else {
                field = value
            }
        }
        get() = if (AndroidInstantRuntime.support(`$ipChange`, "-511309274")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-511309274",
                arrayOf(
                    this
                )
            ) as Long
        } else field
    var displayEndTime: Long = 0
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1465195177")) {
                `$ipChange`!!.`ipc$dispatch`(
                    "-1465195177",
                    arrayOf(
                        this,
                        value
                    )
                )
            } else {
                field = value
            }
        }
        get() = if (AndroidInstantRuntime.support(`$ipChange`, "-1237457267")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-1237457267",
                arrayOf(
                    this
                )
            ) as Long
        } else field
    /**
     * exposureDurationSeconds and dailyLimitFrequency are Int values, so each takes an int slot in
     * the parcel.
     */
    var exposureDurationSeconds = 0
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1714098832")) {
                `$ipChange`!!.`ipc$dispatch`(
                    "-1714098832",
                    arrayOf(
                        this,
                        value
                    )
                )
            } else {
                field = value
            }
        }
        get() = if (AndroidInstantRuntime.support(`$ipChange`, "-336769574")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-336769574",
                arrayOf(
                    this
                )
            ) as Int
        } else field
    var dailyLimitFrequency = 0
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "272725382")) {
                `$ipChange`!!.`ipc$dispatch`(
                    "272725382",
                    arrayOf(
                        this,
                        value
                    )
                )
            } else {
                field = value
            }
        }
        get() = if (AndroidInstantRuntime.support(`$ipChange`, "1105167620")) {
            `$ipChange`!!.`ipc$dispatch`(
                "1105167620",
                arrayOf(
                    this
                )
            ) as Int
        } else field
    /**
     * localShowTimes is a Long, unlike the Int counters above, so it is written with writeLong and
     * read with readLong.
     */
    var localShowTimes: Long = 0
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-766953137")) {
                `$ipChange`!!.`ipc$dispatch`(
                    "-766953137",
                    arrayOf(
                        this,
                        value
                    )
                )
            } else {
                field = value
            }
        }
        get() = if (AndroidInstantRuntime.support(`$ipChange`, "-2046217323")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-2046217323",
                arrayOf(
                    this
                )
            ) as Long
        } else field

    /**
     * Outside dispatch, this returns 0, which tells Android the parcel carries no special objects
     * such as file descriptors.
     */
    override fun describeContents(): Int {
        if (AndroidInstantRuntime.support(`$ipChange`, "731194755")) {
            return `$ipChange`!!.`ipc$dispatch`(
                "731194755",
                arrayOf(
                    this
                )
            ) as Int
        }
        return 0
    }

    /**
     * An int flag of 1 is written first, then every property, and createFromParcel reads them back in that order.
     * Keep the two in step or the parcel falls out of alignment.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-2098432600")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-2098432600",
                arrayOf(
                    this,
                    parcel,
                    flags
                )
            )
        } else {
            // The flag written here is always 1, so a parcel produced by this method always reads
            // back as a non-null bean.
            val isValid: Int = 1
            parcel.writeInt(isValid)
            // After the flag, the layout is a long id, three strings, two longs, two ints and one
            // long. For example, a default bean writes 1, 0, null, null, null, 0, 0, 0, 0, 0.
            parcel.writeLong(id)
            parcel.writeString(title)
            parcel.writeString(targetUrl)
            parcel.writeString(imgUrl)
            parcel.writeLong(displayStartTime)
            parcel.writeLong(displayEndTime)
            parcel.writeInt(exposureDurationSeconds)
            parcel.writeInt(dailyLimitFrequency)
            parcel.writeLong(localShowTimes)
        }
    }

    /**
     * Inside this nested class, $ipChange resolves to SplashBeanCreator's own companion field, not
     * the outer SplashBean one, so the creator's calls are dispatched independently of the bean's.
     */
    class SplashBeanCreator : Parcelable.Creator<SplashBean> {
        override fun createFromParcel(parcel: Parcel): SplashBean? {
            if (AndroidInstantRuntime.support(`$ipChange`, "121064243")) {
                return `$ipChange`!!.`ipc$dispatch`(
                    "121064243",
                    arrayOf(
                        this,
                        parcel
                    )
                ) as SplashBean?
            }
            // A non-zero flag gives a new SplashBean with the property values read from the parcel.
            // A zero flag gives null.
            val isValid: Int = parcel.readInt()
            // Inside apply, each assignment goes through its property setter, so the bean's own
            // dispatch check runs for every field as it is restored.
            return if (isValid != 0) SplashBean().apply {
                id = parcel.readLong()
                title = parcel.readString()
                targetUrl = parcel.readString()
                imgUrl = parcel.readString()
                displayStartTime = parcel.readLong()
                displayEndTime = parcel.readLong()
                exposureDurationSeconds = parcel.readInt()
                dailyLimitFrequency = parcel.readInt()
                localShowTimes = parcel.readLong()
            } else null
        }

        /**
         * arrayOfNulls(i) returns i empty slots; for example, i = 3 gives [null, null, null],
         * which is why the element type is nullable.
         */
        override fun newArray(i: Int): Array<SplashBean?> {
            return if (AndroidInstantRuntime.support(`$ipChange`, "-2026542272")) {
                `$ipChange`!!.`ipc$dispatch`(
                    "-2026542272",
                    arrayOf(
                        this,
                        i
                    )
                ) as Array<SplashBean?>
            } else arrayOfNulls(i)

        }

        companion object {
            @JvmField
            @Transient
            var `$ipChange`: IpChange? = null
        }
    }

    /**
     * Builds a single-line description from the current values, each read through its getter and
     * therefore through any dispatch.
     */
    override fun toString(): String {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1088520457")) {
            return `$ipChange`!!.`ipc$dispatch`(
                "-1088520457",
                arrayOf(
                    this
                )
            ) as String
        }
        return "SplashBean(id=$id, targetUrl=$targetUrl, imgUrl=$imgUrl, displayStartTime=$displayStartTime, displayEndTime=$displayEndTime, exposureDurationSeconds=$exposureDurationSeconds, dailyLimitFrequency=$dailyLimitFrequency, localShowTimes=$localShowTimes)"
    }

    /**
     * $ipChange is one static field shared by every SplashBean instance and consulted by all of
     * its accessors; it starts null.
     */
    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null

        @JvmField
        val CREATOR: Parcelable.Creator<SplashBean> = SplashBeanCreator()
    }
}
