/*
 * Wraps a shared image loader for loading into views or through a callback, and adds file helpers
 * for shrinking images and saving downloaded ones. Content URIs become file paths through a
 * MediaStore query before they reach the loader. compressImage decodes a file, scales it with
 * scaleBitmap, rotates it by its EXIF angle, re-encodes it as JPEG at falling quality, and writes
 * the result to a file named by getCompressName. saveImage loads a URL through load and writes the
 * bitmap under getImageDir, named by the URL's MD5.
 */
package com.gallafen.common.imageloader

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.ImageView

import com.gallafen.base.common.Md5Util
import com.r2.diablo.arch.component.imageloader.ImageLoaderFactory
import com.r2.diablo.arch.component.imageloader.LoadImageCallback
import com.r2.diablo.arch.component.imageloader.Options
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.L
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor
import app.util.ToastUtils as ToastUtil

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

object ImageUtils {

    /**
     * The only column getMediaPath asks for; its value is read as the file path behind a content
     * URI.
     */
    private val PROJECTION = arrayOf(MediaStore.Images.ImageColumns.DATA)

    fun loadInto(
        imageView: ImageView?,
        url: String?,
        options: Options?
    ) {
        ImageLoaderFactory.getImageLoader().loadImage(url, imageView, options)
    }

    fun loadInto(
        imageView: ImageView?,
        uri: Uri?,
        options: Options?
    ) {
        // With no view there is no context for resolving the URI, so the loader receives a null
        // path.
        var context: Context? = null
        if (imageView != null) {
            context = imageView.context
        }
        ImageLoaderFactory.getImageLoader().loadImage(
            if (context != null && uri != null) getMediaPath(context, uri) else null,
            imageView,
            options
        )
    }

    private val options = Options()
        .setFadeIn(true)
        .setPlaceholderRes(-0x1F5F7FA)

    private fun getMediaPath(context: Context, uri: Uri): String? {
        // Only content URIs need a lookup; any other scheme, such as file, is passed on as its
        // string form.
        if (!uri.scheme.equals(ContentResolver.SCHEME_CONTENT, true)) {
            return uri.toString()
        }
        val cursor = context.contentResolver.query(uri, PROJECTION, null, null, null)
        if (cursor != null) {
            try {
                // Only the first row is read; a query with no rows, or a missing column, ends in a
                // null return.
                if (cursor.moveToFirst()) {
                    return cursor.getString(
                        cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor.close()
            }
        }
        return null
    }

    fun load(
        url: String?,
        listener: LoadImageCallback?
    ) {
        // This overload has no target view, so the result arrives only through the callback; with
        // a null listener no Options object is built at all.
        ImageLoaderFactory.getImageLoader().loadImage(
            url,
            if (listener == null) null else Options().apply {
                setLoadImageCallback(listener)
            }
        )
    }

    fun compressImage(
        filePath: String?,
        maxKB: Int,//大小，单位：KB
        minWidth: Int
    ): String? {
        // The result depends on the outcome: the input path if nothing needs doing or the output
        // can't be made, an empty string if decoding fails, and the new file path on success.
        if (TextUtils.isEmpty(filePath)) {
            return filePath
        }

        val image = File(filePath)
        if (!image.exists() || image.length() == 0L) {
            return filePath
        }

        var bitmap: Bitmap?
        try {
            bitmap = FileInputStream(image).use { BitmapFactory.decodeStream(it) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return ""
        }

        if (bitmap == null) {
            return ""
        }
        // This is the decoded pixel memory, not the file size: a 1000x1000 ARGB_8888 bitmap counts
        // 4,000,000 bytes, well over a maxKB of 200 (204,800 bytes), so such an image goes on to
        // compression even if its file is small.
        val size = bitmap.byteCount

        if (size <= maxKB * 1024) {
            return filePath
        }

        //get file name
        val newName: String
        val os: FileOutputStream
        try {
            // The output path comes from getCompressName, so each call writes a new file in the
            // cache directory.
            val compressFile = File(getCompressName(EnvironmentSettings.getInstance().application))
            newName = compressFile.absolutePath
            if (!compressFile.exists()) {
                compressFile.createNewFile()
            }

            os = FileOutputStream(compressFile)

        } catch (e: Exception) {
            e.printStackTrace()
            return filePath
        }

        // Rotation runs after scaling, so the EXIF angle turns the already smaller bitmap.
        var scaledBitmap = scaleBitmap(bitmap, minWidth)

        val rotate = getImageNeedRotateDegree(filePath)
        if (rotate != 0) {
            val matrix = Matrix()
            matrix.postRotate(rotate.toFloat())
            scaledBitmap = Bitmap.createBitmap(
                scaledBitmap,
                0,
                0,
                scaledBitmap.width,
                scaledBitmap.height,
                matrix,
                true
            )
        }

        val baos = ByteArrayOutputStream()

        // If the first JPEG encode fails, the image is redrawn into a fresh ARGB_8888 bitmap and
        // encoded again, and that copy is then used for the quality loop.
        if (!scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)) {
            // redraw into an ARGB_8888 bitmap and retry the encoding
            val bitmapRGBA = Bitmap.createBitmap(
                scaledBitmap.width,
                scaledBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            // From here on the ARGB_8888 copy is the bitmap recycled in the finally block.
            bitmap = bitmapRGBA
            val canvas = Canvas(bitmapRGBA)
            canvas.drawBitmap(
                scaledBitmap,
                null,
                Rect(0, 0, scaledBitmap.width, scaledBitmap.height),
                null
            )
            baos.reset()
            bitmapRGBA.compress(Bitmap.CompressFormat.JPEG, 100, baos)

            scaledBitmap = scaleBitmap(bitmapRGBA, minWidth)
        }

        // Quality steps down from 100 by 5 while the output is over the limit, giving at most 20
        // more encodes, the last at quality 0; when quality would drop to -5 the loop stops and
        // the last output is kept even if it is still too large.
        var options = 100
        while (baos.toByteArray().size > maxKB * 1024) {
            options -= 5
            if (options < 0) {
                break
            }
            baos.reset()

            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
        }

        try {
            baos.writeTo(os)
            os.flush()
        } catch (e: IOException) {
            L.e(e)
            return filePath
        } finally {
            // Both bitmaps are recycled whether or not the write worked, so callers get only a
            // path back, never a bitmap.
            bitmap.recycle()
            scaledBitmap.recycle()
            try {
                os.close()
                baos.close()
            } catch (e: IOException) {
                L.e(e)
            }
        }
        return newName
    }

    fun getImageNeedRotateDegree(filePath: String?): Int {
        var degree = 0
        try {
            // A null path throws a NullPointerException here, which the IOException handler below
            // does not catch.
            val exif = ExifInterface(filePath!!)

            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            // Only the three pure rotation tags map to angles; flipped, transposed and unknown
            // orientations all give 0.
            degree = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: IOException) {
            L.e(e)
        }

        return degree

    }

    fun scaleBitmap(bitmap: Bitmap, minWidth: Int): Bitmap {
        var bitmap = bitmap
        // Images no wider than minWidth come back unchanged; wider ones are scaled down to about
        // minWidth, keeping their aspect ratio.
        if (bitmap.width > minWidth) {
            val scale = minWidth.toFloat() / bitmap.width
            // The factor is rounded to two decimals, so the width only comes near the target: 720
            // / 1080 = 0.6667 becomes 0.67, giving a width of about 724.
            val ratio = Math.round(scale * 100).toFloat() / 100

            val matrix = Matrix()
            matrix.setScale(ratio, ratio)
            bitmap = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )

        }

        return bitmap
    }

    fun getCompressName(context: Context?): String {
        // With a null context the path is empty, and the name below comes out relative with no
        // leading separator.
        val path = context?.cacheDir?.absolutePath ?: ""
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }

        // The random number 0 to 999 holds only digits, which the formatter prints as plain text
        // after the zone offset, so two calls in the same millisecond are less likely to share a
        // name.
        val formatter = SimpleDateFormat("yyyy-MM-dd-hh-mm-ss-SSSZ" + Random().nextInt(1000))
        val date = Date()
        val time = formatter.format(date)
        val buffer = StringBuffer()
        buffer.append(path)
        if (path.isNotEmpty()) {
            buffer.append(File.separatorChar)
        }
        buffer.append("Compress")
        buffer.append("_")
        buffer.append(time)
        buffer.append(".jpg")
        return buffer.toString()
    }

    fun saveImage(context: Context, url: String?) {
        // Defaults to showing the toast and adding the image to the gallery, with no saved
        // callback.
        saveImage(context, url, true)
    }

    fun saveImage(context: Context, url: String?, needToast: Boolean, onSaved: ((File) -> Unit)? = null) {
        // The whole save runs as a task on TaskExecutor; the file write happens later inside the
        // loader's completion callback.
        TaskExecutor.executeTask(Runnable {
            val targetFilePath = getImageDir(EnvironmentSettings.getInstance().application)
            val targetPathFile = File(targetFilePath)
            if (!targetPathFile.exists()) {
                targetPathFile.mkdirs()
            }
            // The name depends only on the URL, so saving the same URL again overwrites the same
            // file.
            val targetName = (Md5Util.MD5(url) + ".jpg")
            val filePath = targetFilePath + targetName
            val targetFile = File(filePath)
            try {
                ImageUtils.load(url, object : LoadImageCallback {
                    override fun onLoadingStarted(imageUri: String?) {
                    }

                    override fun onLoadingComplete(imageUri: String?, loadedImage: Bitmap?) {
                        try {
                            if (loadedImage != null) {
                                val os = FileOutputStream(targetFile)
                                loadedImage.compress(Bitmap.CompressFormat.JPEG, 100, os)
                                os.flush()
                                os.close()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // This check finds any file at the path, so a file left by an earlier save
                        // of the same URL can also reach onSaved here.
                        if (targetFile.exists()) {
                            onSaved?.invoke(targetFile)
                        }
                        //更新相册
                        if (needToast && context is Activity) {
                            if (targetFile.exists()) {
                                ToastUtil.showToast("图片已保存到" + filePath)
                                MediaStore.Images.Media.insertImage(
                                    context.contentResolver,
                                    targetFile.absolutePath, targetName, null
                                )
                                context.sendBroadcast(
                                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$targetFile"))
                                )
                            } else {
                                ToastUtil.showToast("图片保存失败")
                            }
                        }
                    }

                    // A failed or cancelled load writes nothing and shows no toast, so onSaved is
                    // never called.
                    override fun onLoadingFailed(
                        imageUri: String?,
                        failReason: Throwable?
                    ) {
                    }

                    override fun onLoadingCancelled(imageUri: String?) {
                    }
                })
            } catch (e: Exception) {
                L.e(e)
            }
        })
    }

    fun getImageDir(context: Context): String {
        // The trailing slash lets saveImage append the file name directly.
        return context.filesDir.absolutePath + File.separatorChar + "image/"
    }
}
