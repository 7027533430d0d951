package cn.uc.downloadlib.parameter;

/**
 * The host's record of the file a task downloads, kept with the task.
 */
public class TaskExtra {
    public int id;
    public int type;
    public int gameId;
    public long fileLength;
    public int hashSize;
    public String headMd5;
    public String tailCrc;
}
