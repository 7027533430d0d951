package ralvitix.stat;

/**
 * Holds one row of the stats table. data contains the stored bytes, which are encrypted on the
 * write path.
 */
public class StatInfo {
    public int id;

    public byte[] data;

    public int priority;

    public long insertTime;

    public int extend1;

    public String extend2;

    /**
     * Defaults extend1 to 0 and extend2 to null. addImpl(String) uses this form to build a row
     * before insert.
     */
    public StatInfo(int id, byte data[], int priority, long insertTime) {
        this(id, data, priority, insertTime, 0, null);
    }

    public StatInfo(int id, byte data[], int priority, long insertTime, int extend1,
            String extend2) {
        this.id = id;
        this.data = data;
        this.priority = priority;
        this.insertTime = insertTime;
        this.extend1 = extend1;
        this.extend2 = extend2;
    }
}
