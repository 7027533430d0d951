package cn.gardero.im.core.strategy;

/**
 * One page to load: its size, its direction (RollType UP 1 or DOWN 2) and the item it starts from
 * (null: from the end of the known list in that direction).
 */
public class LoadParam<T> {

    public final int pageSize;
    public final int rollType;
    public final T cursor;

    public LoadParam(int pageSize, int rollType, T cursor) {
        this.pageSize = pageSize;
        this.rollType = rollType;
        this.cursor = cursor;
    }

    @Override
    public String toString() {
        return "LoadParam{pageSize=" + pageSize + ", rollType=" + rollType + ", cursor=" + cursor + '}';
    }
}
