package cn.uc.downloadlib.task;

/**
 * A task of the download manager, identified by its id.
 */
public abstract class AbstractTask {
    public final long id;

    protected AbstractTask(long id) {
        this.id = id;
    }

    /** Drops what was downloaded, so the next start begins from the first byte. */
    public abstract void reset();
}
