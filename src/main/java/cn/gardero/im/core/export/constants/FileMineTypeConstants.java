package cn.gardero.im.core.export.constants;

/**
 * 标准化FileMimeType 供所有模块使用
 * **********************************************************************************
 * | model | mime type | description                                              |
 * **********************************************************************************
 * | audio |   MT_AUDIO_ | example: MT_AUDIO_AMR = audio/amr                          |
 * | video |   MT_VIDEO_ | example: MT_VIDEO_AVI = video/avi                          |
 * | image |   MT_IMAGE_ | example: MT_IMAGE_JPG = image/jpg                          |
 * | office |  MT_OFFICE_ | example: MT_OFFICE_DOC = office/doc                        |
 * | normal |  MT_NORMAL_ | example: MT_NORMAL_TXT = normal/txt                        |
 */
public interface FileMineTypeConstants {
    /**
     * 音频，amr音频
     */
    String MT_AUDIO_AMR = "audio/amr";
    /**
     * 音频，opus音频
     */
    String MT_AUDIO_OPUS = "audio/opus";
    /**
     * 音频，mp3 音频
     */
    String MT_AUDIO_MP3 = "audio/mp3";
    /**
     * 音频，ogg 音频
     */
    String MT_AUDIO_OGG = "audio/ogg";
    /**
     * 音频，wav 音频
     */
    String MT_AUDIO_WAV = "audio/wav";
    //--------- 音频 end -------------
    /**
     * 视频
     */
    String MT_VIDEO_AVI = "video/avi";
    /**
     * 视频
     */
    String MT_VIDEO_MP4 = "video/mp4";
    /**
     * 视频
     */
    String MT_VIDEO_MKV = "video/mkv";
    /**
     * 视频
     */
    String MT_VIDEO_VOB = "video/vob";
    /**
     * 视频
     */
    String MT_VIDEO_RMVB = "video/rmvb";
    /**
     * 视频
     */
    String MT_VIDEO_RM = "video/rm";
    /**
     * 视频
     */
    String MT_VIDEO_WMV = "video/wmv";
    /**
     * 视频
     */
    String MT_VIDEO_MPG = "video/mpg";
    // ----------- 视频 end -------------

    /**
     * Bitmap（BMP）图像文件是Windows操作系统中的标准图像文件格式
     */
    String MT_IMAGE_BMP = "image/bmp";
    // --------- 图片 ---------------
    /**
     * JPEG 文件扩展名 .jpg .jpeg .jpe .jif .jfif
     */
    String MT_IMAGE_JPEG = "image/jpeg";
    /**
     * These constants are compared as plain strings. The office/, normal/ and file/ prefixes are
     * not IANA top-level media types, so those values match only code using this same table.
     * MT_FILE_UNKNOWN is the fallback when no entry applies.
     */
    String MT_IMAGE_GIF = "image/gif";
    String MT_IMAGE_PNG = "image/png";
    /**
     * MT_IMAGE_JPEG and MT_IMAGE_JPG are separate strings. A JPEG check that tests only one of
     * them misses files tagged with the other, because an exact comparison against one never
     * matches the other.
     */
    String MT_IMAGE_JPG = "image/jpg";
    String MT_IMAGE_WEBP = "image/webp";

    // ------------ 办公文件 ----------------------
    /**
     * 办公文件，word
     */
    String MT_OFFICE_DOC = "office/doc";
    /**
     * 办公文件，wordx
     */
    String MT_OFFICE_DOCX = "office/docx";
    /**
     * 办公文件，excel
     */
    String MT_OFFICE_XLS = "office/xls";
    /**
     * 办公文件，excelx
     */
    String MT_OFFICE_XLSX = "office/xlsx";
    /**
     * 办公文件，ppt
     */
    String MT_OFFICE_PPT = "office/ppt";
    /**
     * 办公文件，pptx
     */
    String MT_OFFICE_PPTX = "office/pptx";
    // ------------- 普通文件 ----------------
    /**
     * 普通用例,文本 txt
     */
    String MT_NORMAL_TXT = "normal/txt";
    /**
     * 普通用例,pdf
     */
    String MT_NORMAL_PDF = "normal/pdf";
    /**
     * 普通用例,zip
     */
    String MT_NORMAL_ZIP = "normal/zip";
    /**
     * 普通用例,rar
     */
    String MT_NORMAL_RAR = "normal/rar";
    /**
     * 普通用例,ai
     */
    String MT_NORMAL_AI = "normal/ai";
    /**
     * 普通用例,psd
     */
    String MT_NORMAL_PSD = "normal/psd";
    // --------------- （兜底）未知文件类型 ---------------
    String MT_FILE_UNKNOWN = "file/unknown";


}
