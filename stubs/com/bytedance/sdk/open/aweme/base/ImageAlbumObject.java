/* Stand-in for the Douyin open SDK (vendor repository only): an album of local image paths to share. */
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class ImageAlbumObject implements IMediaObject {
    public ArrayList<String> mImagePaths;
    public boolean isImageAlbum;

    public ImageAlbumObject(ArrayList<String> imagePaths, boolean isImageAlbum) {
        this.mImagePaths = imagePaths;
        this.isImageAlbum = isImageAlbum;
    }
}
