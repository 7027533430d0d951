package framework.image

import android.graphics.Bitmap

/** Fetching an image without a view. */
interface ImageFetcher {
    /** Hears the fetched bitmap of a url, or why it failed. */
    interface ImageLoadCallback {
        fun onSuccess(imageUrl: String?, bitmap: Bitmap?)

        fun onError(imageUrl: String?, throwable: Throwable?)
    }
}
