/* Stand-in for the UC download library's task snapshot (the maker's, not served): the state of one download as a
 * task fills it in (status 0 stopped, 1 running, 2 done, 3 failed) and the file it writes. */
package cn.uc.downloadlib.parameter;

public class TaskInfo {
    public long mTaskId;
    public String mFileName;
    public int mTaskStatus;
    public long mFileSize;
    public long mDownloadBytes;
    public long mDownloadSpeed;
    public long mDownloadDuration;
    public String mDownloadUrl;
    public int mErrorCode;
    public int mHttpCode;
}
