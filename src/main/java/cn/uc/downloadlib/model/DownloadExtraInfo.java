package cn.uc.downloadlib.model;

/**
 * The file checks kept in a download's config file: the MD5 of its head and the CRC of its tail.
 */
public class DownloadExtraInfo {
    public String headMd5 = "";
    public String tailCrc = "";
    public int extraInt1;
    public int extraInt2;
}
