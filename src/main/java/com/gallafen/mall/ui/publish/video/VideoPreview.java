/*
 * Carries a video's id, image and video URLs and a content Uri between components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, id, imageUrl, videoUrl
 * then contentUri, or reads pick up the wrong values.
 */
package com.gallafen.mall.ui.publish.video;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class VideoPreview implements Parcelable {
    public int id;
    public String imageUrl, videoUrl;
    public Uri contentUri;

    public VideoPreview() {

    }

    public void setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
    }

    public int describeContents() {
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.imageUrl);
        dest.writeString(this.videoUrl);
        dest.writeParcelable(this.contentUri, flags);
    }
    
    public VideoPreview(int id) {
        this.id = id;
    }

    public VideoPreview(int id, String imageUrl, String videoUrl) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
    }

    protected VideoPreview(Parcel in) {
        this.id = in.readInt();
        this.imageUrl = in.readString();
        this.videoUrl = in.readString();
        // Uri's own class loader is needed to rebuild the nested Parcelable.
        this.contentUri = in.readParcelable(Uri.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to unparcel instances and arrays of this type.
     */
    public static final Creator<VideoPreview> CREATOR = new Creator<VideoPreview>() {
        @Override
        public VideoPreview createFromParcel(Parcel source) {
            return new VideoPreview(source);
        }

        @Override
        public VideoPreview[] newArray(int size) {
            return new VideoPreview[size];
        }
    };
}
