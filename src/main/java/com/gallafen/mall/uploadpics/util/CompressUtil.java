/*
 * Turns an image file into a base64 data URL for an H5 page. The image is decoded downsampled to
 * roughly screen size, then re-encoded as JPEG at the caller's quality into a same-named file in
 * the app image directory, which is then read back and base64-encoded. Two path helpers extract a
 * suffix or a file name from a path string.
 */
package com.gallafen.mall.uploadpics.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.Contants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class CompressUtil {

    /**
     * 功能描述:
     * 根据图片的filepath获取到文件的后缀名
     */
    public static String getFileSUffixByPath(String fileFullPath){
        // Returns the text after the last dot without the dot, so "/sd/x.png" gives "png". A path
        // of 4 characters or fewer, or one ending in a dot, gives ".jpg", with its dot. A path
        // with no dot gives the whole path, because the index is -1.
        int pointPostion = fileFullPath.lastIndexOf(".");
        if(!TextUtils.isEmpty(fileFullPath) && fileFullPath.length() > 4 && ((pointPostion + 1) < fileFullPath.length())){
            return fileFullPath.substring(pointPostion + 1,fileFullPath.length());
        }
        return ".jpg";
    }

    public static String getFileName(String fileFullPath){
        // Returns the text after the last slash, so "/sd/a.jpg" gives "a.jpg". A path with no
        // slash comes back whole; one of 2 characters or fewer, or ending in a slash, gives null.
        int backSlashPosition = fileFullPath.lastIndexOf("/");
        if(!TextUtils.isEmpty(fileFullPath) && fileFullPath.length() > 2 && ((backSlashPosition + 1) < fileFullPath.length())){
            return fileFullPath.substring(backSlashPosition + 1,fileFullPath.length());
        }

        return null;
    }

    /**
     * 功能描述: 返回给h5页面的图片数据
     * @return: 返回压缩之后的图片文件的base64形式
     */
    public static String getBase64ImageString(Context context, String originalFilePath, int quality) throws FileNotFoundException {
        //第一次压缩，压缩宽高以减少内存消耗
        Bitmap resultBitmap = compressBitmapFirstTime(context,originalFilePath);
        //创建压缩后的文件存放位置
        File compressedFile = setCompressedFile(context,getFileName(originalFilePath));
        // setCompressedFile returns null on any failure, including a null name from getFileName,
        // since new File(dir, null) throws. That null is reported here under the original path.
        if (compressedFile == null) {
            throw new FileNotFoundException(originalFilePath);
        }
        //调用进一步压缩函数
        compressBItmapSecondTime(resultBitmap,quality,compressedFile);
        try {
            // Pauses 100 ms before reading the file back; an interrupt ends the pause early and is
            // swallowed without restoring the interrupt flag.
            Thread.sleep(100);
        }catch (InterruptedException e){
            //nothing to do
        }
        // 返回拼接好的字符串
        return "data:image/jpeg;base64,"
                + Base64Util.GetImageStr(compressedFile.getPath());
    }

    /**
     * An existing file with the same name is reused and later overwritten by the JPEG write. A
     * mkdirs failure surfaces as an exception from createNewFile, which turns into a null return.
     */
    public static File setCompressedFile(Context context,String fileName){
        try {
            File outFile = new File(Contants.FileConfig.getImageDir(context));
            if (!outFile.exists()){
                outFile.mkdirs();
            }
            File outImageFile = new File(outFile, fileName);
            if(!outImageFile.exists()){
                outImageFile.createNewFile();
            }
            return outImageFile;
        }catch (Exception  e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 功能描述:第一次压缩，宽高同比例减少，以降低内存消耗
     */
    public static Bitmap compressBitmapFirstTime(Context context,String originalFilePath){
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(originalFilePath, options);
            // 申请的bitmap实际宽高是 options.outWidth和 options.outHeight
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;

            //获取设备的宽和高
            int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
            int deviceHeight = context.getResources().getDisplayMetrics().heightPixels;

            //如果获取到的图片尺寸大于设备的最大尺寸，对图片进行压缩
            if(imageWidth > deviceWidth || imageHeight > deviceHeight){
                // Division is done on ints before widening to float, so the scales are truncated.
                // For a 4000x3000 image on a 1080x1920 screen, 4000/1080=3 and 3000/1920=1; for a
                // 1500-wide image on 1080 the scale is 1, which leaves the size unchanged.
                float widthScale = imageWidth / deviceWidth;
                float heightScale = imageHeight / deviceHeight;
                // The larger of the two scales is taken, so one that rounded down to 0 is ignored.
                // In the 4000x3000 example, inSampleSize becomes 3.
                options.inSampleSize = widthScale < heightScale ? (int)heightScale :(int)widthScale;
            }
            // 申请bitmap内存
            options.inJustDecodeBounds = false;
            // 保存申请到内存中的bitmap实际宽高为 width height
            bitmap = BitmapFactory.decodeFile(originalFilePath, options);
        }catch (Exception e){
            // Any decode error is logged and null is returned; the caller then fails in
            // compressBItmapSecondTime.
            LogUtil.e(context,e);
        }
        return bitmap;
    }

    /**
     * 功能描述: 进一步压缩图片，目的是为了减少图片大小
     * @param compressedFile :二次压缩后的文件
     */
    public static void compressBItmapSecondTime(Bitmap bitmap,int quality,File compressedFile)
            throws FileNotFoundException{
        // Always writes JPEG at the given quality, whatever the original suffix. A null bitmap or
        // any write failure is logged and rethrown as FileNotFoundException.
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(compressedFile);
            //按比例压缩的方法
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG,quality, fileOutputStream)) {
                throw new FileNotFoundException(compressedFile.getPath());
            }
        }catch (Exception e){
            LogUtil.e(JymApplication.getInstance(),e);
            // The new exception's message is the caught exception's toString, not the file path.
            throw new FileNotFoundException(String.valueOf(e));
        }finally {
            // The stream is closed on every path; a failure to close is only logged and does not
            // replace an exception already thrown.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    LogUtil.e(JymApplication.getInstance(),e);
                }
            }
        }
    }
}
