package cn.uc.downloadlib.parameter;

/**
 * Receives the version of the download library.
 */
public class SdkInfo {
    public String version;
}
