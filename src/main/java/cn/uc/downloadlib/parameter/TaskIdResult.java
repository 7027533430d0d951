package cn.uc.downloadlib.parameter;

/**
 * Receives the id of a created task.
 */
public class TaskIdResult {
    private long taskId = -1;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }
}
