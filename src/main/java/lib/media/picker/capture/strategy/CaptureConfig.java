package lib.media.picker.capture.strategy;

/**
 * Where the picker's camera puts a photo: a public or private pictures folder, through the file
 * provider of the given authority, in the given sub-folder.
 */
public class CaptureConfig {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureConfig(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
