/*
 * Parcelable holder for five string identifiers that are carried together. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, because a parcel stores values by
 * position and not by name; CREATOR connects the framework to that constructor.
 */
package com.gallafen.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class Track implements Parcelable {
    /**
     * instant patch 标志
     */
    public static transient IpChange $ipChange;
    public String experimentId;
    public String abtestId;
    public String solutionId;
    public String sceneId;
    public String recId;

    public Track() {

    }

    @Override
    public int describeContents() {
        // Forwards to $ipChange when the runtime has a replacement for this id; otherwise the
        // plain body runs.
        if (AndroidInstantRuntime.support(
                $ipChange,
                "1860374236")) {
            return (int) $ipChange.ipc$dispatch("1860374236", new Object[]{this});
        }
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (AndroidInstantRuntime.support(
                $ipChange, "-1060812433")) {
            $ipChange.ipc$dispatch("-1060812433", new Object[] {
                    this, dest, flags
            });
            return;
        }
        // Write order is experimentId, abtestId, solutionId, sceneId, recId. Adding or reordering
        // a field needs the same change in Track(Parcel). writeString accepts null, so unset ids
        // survive the round trip as null.
        dest.writeString(experimentId);
        dest.writeString(abtestId);
        dest.writeString(solutionId);
        dest.writeString(sceneId);
        dest.writeString(recId);
    }

    /**
     * Reads in exactly the write order above. Swapping two lines would put one id into another
     * field without any error.
     */
    public Track(Parcel in) {
        this.experimentId = in.readString();
        this.abtestId = in.readString();
        this.solutionId = in.readString();
        this.sceneId = in.readString();
        this.recId = in.readString();
    }

    /**
     * Used by the framework to rebuild single Tracks and Track arrays from a parcel.
     */
    public static final Creator<Track> CREATOR = new Creator<Track>() {
        public static transient IpChange $ipChange;

        @Override
        public Track createFromParcel(Parcel source) {
            if (AndroidInstantRuntime.support(
                    $ipChange,
                    "1819427169")) {
                return (Track) $ipChange.ipc$dispatch("1819427169", new Object[]{this, source});
            }
            return new Track(source);
        }

        @Override
        public Track[] newArray(int size) {
            if (AndroidInstantRuntime.support(
                    $ipChange, "-1240574160")) {
                return (Track[]) $ipChange.ipc$dispatch("-1240574160", new Object[] {
                        this, size
                });
            }
            return new Track[size];
        }
    };
}
