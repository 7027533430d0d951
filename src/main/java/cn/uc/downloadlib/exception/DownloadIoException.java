/*
 * Download exception for storage failures that records the needed and free space next to the base
 * error fields. It is chained through build() and setters that return this.
 */
package cn.uc.downloadlib.exception;

public class DownloadIoException extends BaseDownloadException {
    public long needSpace;
    public long freeSpace;

    public DownloadIoException() {
    }

    public DownloadIoException(int errorCode, int httpCode, String errorMsg) {
        super(errorCode, httpCode, errorMsg);
    }

    public static DownloadIoException build() {
        return new DownloadIoException();
    }

    public long getFreeSpace() {
        return freeSpace;
    }

    public long getNeedSpace() {
        return needSpace;
    }

    public DownloadIoException setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
        return this;
    }

    public DownloadIoException setNeedSpace(long needSpace) {
        this.needSpace = needSpace;
        return this;
    }

    @Override
    public String toString() {
        // The base text is appended after a comma with no space. Example: needSpace=100,
        // freeSpace=40 yields "DownloadIoException{needSpace=100, freeSpace=40,errorCode=...}".
        return "DownloadIoException{" +
                "needSpace=" + needSpace +
                ", freeSpace=" + freeSpace +
                ","+ super.toString() +
                '}';
    }
}
