/*
 * ArrayList subclass whose only change is to make the protected removeRange public, so Interval
 * can cut index ranges out of its sorted data.
 */
package cn.gardero.im.export.runtime.interval;

import java.util.ArrayList;
import java.util.Collection;

public class ArrayList2<E> extends ArrayList<E> {

    public ArrayList2(int initialCapacity) {
        super(initialCapacity);
    }

    public ArrayList2() {
    }

    public ArrayList2(Collection<? extends E> c) {
        super(c);
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
    }
}
