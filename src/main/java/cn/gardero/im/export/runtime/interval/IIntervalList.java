/*
 * Contract for a list of intervals of E with one watched interval. Items or whole lists can be
 * inserted, appended or placed before an index, joined with the next interval, tested for partial
 * or complete containment and removed, and the watch can move forward or back.
 */
package cn.gardero.im.export.runtime.interval;

import java.util.List;

public interface IIntervalList<E> {

    boolean watch(E item);

    boolean watch(int index);

    int insertAndWatch(List<E> interval);

    int insert(List<E> interval);

    boolean insertBefore(int index, List<E> interval);

    boolean append(int index, List<E> interval);

    boolean contactWithNext();

    boolean containIntervalPartly(List<E> interval);

    boolean containIntervalCompletely(List<E> interval);

    boolean removeInterval(List<E> interval);

    List<E> getInterval(int index);

    boolean watchNext();

    boolean watchPre();

    int getIntervalCount();

    int getWatchingIndex();
}
