/*
 * Stores sorted elements as an ordered list of disjoint Interval blocks and exposes one of them,
 * the watched block picked by mAnchor, through the List interface. Reads and element edits go to
 * that block's data list via getList, and changes made there are reported to the registered
 * callbacks with positions relative to that block, while edits to other blocks send no events.
 * Bulk data flows through insert, which rebuilds the block list with insertInterval, folds
 * overlapping blocks together and then moves the anchor so it keeps pointing at the same logical
 * block; append and insertBefore feed it after bridging gaps. The comparator supplies both order
 * and identity for every binary search, so each block must stay sorted and free of
 * comparator-equal duplicates.
 */
package cn.gardero.im.export.runtime.interval;

import cn.gardero.im.export.runtime.reactive.ObservableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 可以保存多个连续的区间
 */
public abstract class AbIntervalList<T> implements List<T>, IIntervalList<T>, ObservableList<T> {

    /**
     * Value of mAnchor while no block exists; getList then serves EMPTY, so reads see a zero-size
     * list.
     */
    public final static int NOT_ANCHOR = -1;
    /**
     * Blocks in ascending comparator order. insert, insertAndWatch and modifyHeadOrTail swap in a
     * freshly built list rather than editing this one, so mAnchor has to be re-derived after each
     * swap.
     */
    public volatile List<Interval<T>> intervals = new ArrayList<>(4);
    /**
     * Position in intervals, or NOT_ANCHOR; any step that adds, merges or removes blocks before it
     * must reassign it, otherwise it names a different block.
     */
    public volatile int mAnchor = NOT_ANCHOR; // 当前指向哪个 interval
    /**
     * Copy-on-write, so a callback can add or remove listeners during a notification loop without
     * affecting the snapshot being iterated.
     */
    public transient CopyOnWriteArrayList<ObservableList.OnListChangedCallback> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Immutable empty list; a write through getList while nothing is watched throws
     * UnsupportedOperationException.
     */
    public final transient List<T> EMPTY = Collections.emptyList();
    /**
     * Defines order and sameness for all searches: two elements comparing as 0 count as the same
     * entry, and updates replace one with the other.
     */
    public final Comparator<T> comparator;

    // 如果是空的,则新增并通知
    private boolean checkEmpty(Interval<T> tInterval) {
        if (intervals.isEmpty()) {
            intervals.add(tInterval);
            // 更新指针
            if (watchWithoutChange(0)) {
                onChanged();
            }
            return true;
        } else if (intervals.size() == 1 && intervals.get(0).isEmpty()) {
            intervals.clear();
            intervals.add(tInterval);
            if (watchWithoutChange(0)) {
                onChanged();
            }
            return true;
        } else {
            // False only when both sides hold data; the caller then takes its merge path.
            return tInterval.isEmpty();
        }
    }

    /**
     * Requires the neighbours of position in the watched block to compare strictly below and above
     * t. For [1, 3, 5], position 1 with t = 4 passes, while t = 5 fails against the following 5
     * and throws IllegalArgumentException.
     */
    private void checkPositionSorted(int position, T t) {
        if (position > 0 && comparator.compare(getList().get(position - 1), t) >= 0) {
            throw new IllegalArgumentException("illegal order, element is smaller than pre element. element = " + t);

        }
        if (position < getList().size() - 1 && comparator.compare(getList().get(position + 1), t) <= 0) {
            throw new IllegalArgumentException("illegal order, element is larger than last element. element = " + t);
        }
    }

    // 填写 Collection 包含的所有元素的区间
    private List<List<T>> collectModifyRange(Collection<?> collection) {
        // Splits the collection's items that occur in the watched list into runs of adjacent
        // positions, in the collection's iteration order; items not found are skipped without
        // breaking a run. The result is empty when the collection is empty or none of its items is
        // present.
        List<List<T>> result = new ArrayList<>();
        if (collection.isEmpty()) {
            return result;
        } else {
            List<T> modifyRange = new ArrayList<>();

            // find start index
            Iterator<?> iterator = collection.iterator();
            int last = 0;
            T tmp = null;
            while (iterator.hasNext()) {
                T item = (T) iterator.next();
                // The loop stops at the first present item, which seeds the first run.
                last = Collections.binarySearch(getList(), item, comparator);
                if (last >= 0) {
                    tmp = item;
                    break;
                }
            }

            if (tmp == null) {
                return result;
            }

            modifyRange.add(tmp);
            while (iterator.hasNext()) {
                T item = (T) iterator.next();
                int cur = Collections.binarySearch(getList(), item, comparator);
                if (cur < 0) {
                    continue;
                }

                // With watched data [a, b, c, d, e] and collection [b, c, e], b is at 1 and c at
                // 2, so they share a run; e at 4 does not follow 2, so [b, c] is flushed and the
                // result is [[b, c], [e]]. A collection given as [c, b] yields two separate runs.
                if (last == cur - 1) {
                    modifyRange.add((T) item);
                } else {
                    result.add(new ArrayList<T>(modifyRange));
                    modifyRange.clear();
                    modifyRange.add((T) item);
                }
                last = cur;
            }

            result.add(new ArrayList<T>(modifyRange));
            return result;
        }
    }

    /**
     * Hands out the watched block's live data list, not a copy, so every mutation through it
     * changes the block itself; the lock only makes mAnchor and intervals read together.
     */
    private List<T> getList() {
        synchronized (this) {
            return mAnchor == NOT_ANCHOR ? EMPTY : intervals.get(mAnchor).data;
        }
    }

    /**
     * Blocks ending before tInterval starts are kept in front, blocks starting after it ends are
     * kept behind, and overlapping blocks are folded into tInterval and left out. Returns
     * {position of tInterval, position the watched block had when reached}. For blocks [1-3],
     * [5-7], [10-12] watched at 2 and tInterval [6-8]: the first is kept (last = 1), the second
     * folded in, the third reached with result size 1, giving {1, 1}.
     */
    private int[] insertInterval(List<Interval<T>> result, Interval<T> tInterval) {
        int targetIndex = 0;
        int rs = 0;
        int last = targetIndex;
        for (int index = 0; index < intervals.size(); index++) {
            Interval<T> mInterval = intervals.get(index);
            // Captured before the watched block is added; if that block is later folded in, this
            // equals the final position of tInterval.
            if (mAnchor == index) {
                rs = result.size();
            }
            if (comparator.compare(mInterval.end, tInterval.start) < 0) {
                result.add(mInterval);
                last++;
            } else if (comparator.compare(mInterval.start, tInterval.end) > 0) {
                result.add(mInterval);
            } else {
                tInterval.union(mInterval);
            }
        }
        targetIndex = last;
        // Every kept block that ends earlier was counted in last, so this position preserves the
        // order.
        result.add(targetIndex, tInterval);
        return new int[]{targetIndex, rs};
    }

    /*
     * 从头到尾扫描一遍,合并有交集的相邻区间
     * @return 返回 anchor 的位置
     * @remaining 这个方法强依赖 intervals 的顺序
     * */
    private int mergeInterval(List<Interval<T>> result) {
        // With zero or one block, result is left untouched, so callers may only swap in result
        // when more than one block existed.
        if (intervals.size() <= 1) {
            return mAnchor;
        }

        int rs = 0;
        Interval<T> last = intervals.get(0);
        for (int i = 1; i < intervals.size(); i++) {
            Interval<T> tInterval = intervals.get(i);
            // Each block is compared only with the running merged block, which is why intervals
            // must already be in order.
            if (!last.containsPartly(tInterval)) {
                result.add(last);
                last = tInterval;
            } else {
                last.union(tInterval);
            }

            // rs is where the running block will land, so the watched block's new index is right
            // even after it is folded into an earlier one. For [1-3], [2-6], [8-9] watched at 1,
            // the first two merge and rs = 0.
            if (i == mAnchor) {
                rs = result.size();
            }
        }

        result.add(last);
        return rs;
    }

    /*
     * 填补头尾,应该调用add等方法,这方法只是强行修改头尾.其他部分不变
     * modify headAndTail and return need merge
     * */
    private boolean modifyHeadOrTail(int start, int end, T tStart, T tEnd) {
        // Widens the watched block's stored bounds when the changed range touches its first or
        // last element. If a widened bound reaches a neighbouring block, the bound is forced, the
        // blocks are rebuilt with mergeInterval and true is returned so the caller sends onChanged
        // instead of a fine-grained event.
        boolean setNeedMerge = false;

        if (start == 0) {
            if (getIntervalCount() == 1) {
                if (comparator.compare(tStart, intervals.get(mAnchor).start) < 0) {
                    intervals.get(mAnchor).start = tStart;
                }
            } else {
                if (mAnchor == 0) {
                    if (comparator.compare(tStart, intervals.get(mAnchor).start) < 0) {
                        intervals.get(mAnchor).start = tStart;
                    }
                } else {
                    // For blocks [1-3] and [5-9] watched at 1, a new first element 2 is not above
                    // the previous end 3, so start becomes 2 and a merge is requested.
                    T preEnd = intervals.get(mAnchor - 1).end;
                    if (comparator.compare(preEnd, tStart) < 0) {
                        if (comparator.compare(tStart, intervals.get(mAnchor).start) < 0) {
                            intervals.get(mAnchor).start = tStart;
                        }
                    } else {
                        intervals.get(mAnchor).start = tStart;
                        setNeedMerge = true;
                    }
                }
            }
        }


        // Mirror of the head check for a change at the last element, with the next block's start
        // as the limit.
        if (end == getList().size() - 1) {
            if (getIntervalCount() == 1) {
                if (comparator.compare(tEnd, getList().get(getList().size() - 1)) > 0) {
                    intervals.get(mAnchor).end = tEnd;
                }
            } else {
                if (mAnchor == getIntervalCount() - 1) {
                    if (comparator.compare(tEnd, getList().get(getList().size() - 1)) > 0) {
                        intervals.get(mAnchor).end = tEnd;
                    }
                } else {
                    T nextStart = intervals.get(mAnchor + 1).start;
                    if (comparator.compare(nextStart, tEnd) > 0) {
                        if (comparator.compare(tEnd, getList().get(getList().size() - 1)) > 0) {
                            intervals.get(mAnchor).end = tEnd;
                        }
                    } else {
                        intervals.get(mAnchor).end = tEnd;
                        setNeedMerge = true;
                    }
                }
            }
        }

        if (setNeedMerge) {
            // need merge
            ArrayList<Interval<T>> result = new ArrayList<>();
            // Rebuilds from the already widened bounds; the anchor moves silently because the
            // caller reports this case with onChanged.
            int anchor = mergeInterval(result);
            intervals = result;
            watchWithoutChange(anchor);
            return true;
        } else {
            return false;
        }
    }

    // 新增一个区间,因为可能触发 UI 同时增删改,却不知道具体的 position, range, 只能依靠分类讨论
    private void notifyAddByRange(Interval<T> mNewInterval, Interval<T> old) {
        // Called after a merge grew the watched block. When a bound is shared, the old data may
        // sit unchanged at one end of the new data and is reported as a plain insert; any other
        // shape falls back to onChanged.
        if (Objects.equals(mNewInterval.start, old.start) || Objects.equals(mNewInterval.end, old.end)) {
            // 前部或 尾同
            if (old.isEmpty() || mNewInterval.isEmpty()) {
                onChanged();
                return;
            }
            T newStart = mNewInterval.data.get(0);
            T newEnd = mNewInterval.data.get(mNewInterval.data.size() - 1);
            T oldStart = old.data.get(0);
            T oldEnd = old.data.get(old.data.size() - 1);
            // Old data kept at the front: old [2, 3, 4] and new [2, 3, 4, 5, 6] share 2 and hold 4
            // at index 2, so 2 items are reported inserted at position 3.
            if (Objects.equals(newStart, oldStart) && mNewInterval.data.size() >= old.data.size() && Objects.equals
                    (mNewInterval.data.get(old.data.size() - 1), oldEnd)) {
                onItemRangeInserted(old.data.size(), mNewInterval.data.size() - old.data.size());
            } else if (Objects.equals(newEnd, oldEnd) && mNewInterval.data.size() >= old.data.size() && Objects.equals
                    (mNewInterval.data
                            .get(mNewInterval.data.size() - old.data.size()), oldStart)) {
                // Old data kept at the back: old [4, 5] and new [2, 3, 4, 5] share 5 and hold 4 at
                // index 2, so 2 items are reported inserted at position 0.
                onItemRangeInserted(0, mNewInterval.data.size() - old.data.size());
            } else {
                onChanged();
            }
        } else {
            onChanged();
        }
    }

    /**
     * Removes the collection's items from the watched block run by run, one removal event per run;
     * returns false when none of them is in the watched block.
     */
    private boolean notifyRemoveByRange(Collection<?> collection) {
        List<List<T>> itemRanges = collectModifyRange(collection);
        if (!itemRanges.isEmpty()) {
            for (List<T> range : itemRanges) {
                // Searched again for each run because earlier runs have already shortened the
                // list.
                int index = Collections.binarySearch(getList(), range.get(0), comparator);
                if (index < 0) {
                    continue;
                }
                getList().removeAll(range);
                onItemRangeRemoved(index, range.size());
            }
            return true;
        }
        return false;
    }

    /**
     * Each dispatcher passes this object as the changed list; positions are indices in the watched
     * block's data.
     */
    private void onChanged() {
        for (OnListChangedCallback callback : mListeners) {
            callback.onChanged(this);
        }
    }

    private void onItemRangeChanged(int index, int count) {
        for (OnListChangedCallback callback : mListeners) {
            callback.onItemRangeChanged(this, index, count);
        }
    }

    private void onItemRangeInserted(int index, int count) {
        for (OnListChangedCallback callback : mListeners) {
            callback.onItemRangeInserted(this, index, count);
        }
    }

    private void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        for (OnListChangedCallback callback : mListeners) {
            callback.onItemRangeMoved(this, fromPosition, toPosition, itemCount);
        }
    }

    private void onItemRangeRemoved(int index, int count) {
        for (OnListChangedCallback callback : mListeners) {
            callback.onItemRangeRemoved(this, index, count);
        }
    }

    /**
     * Moves the anchor without notifying; it returns true or throws, so callers pair the move with
     * one onChanged through an if.
     */
    private boolean watchWithoutChange(int index) {
        if (index < 0 || index >= intervals.size()) {
            throw new IndexOutOfBoundsException("error index is " + index);
        }
        this.mAnchor = index;
        return true;
    }

    /**
     * insert on the still empty instance goes through checkEmpty, so init becomes block 0 and is
     * watched.
     */
    public AbIntervalList(List<T> init, Comparator<T> comparator) {
        this.comparator = comparator;
        insert(init);
    }

    /**
     * Starts with no blocks and mAnchor at NOT_ANCHOR.
     */
    public AbIntervalList(Comparator<T> comparator) {
        this.comparator = comparator;
    }

    @Override
    public boolean add(T t) {
        if (t == null) throw new NullPointerException();
        synchronized (this) {
            if (checkEmpty(new Interval<>(t, comparator))) {
                return true;
            }

            // 最简单的方式,取出当前指针,看有没有包含就好,有则直接插入
            Interval<T> curInterval = intervals.get(mAnchor);
            // contains tests the block's range, not its elements, so t may still be missing from
            // the data.
            if (curInterval.contains(t)) {
                // For data [2, 4, 6] and t = 5, binarySearch returns -3, giving insertion point 2
                // and [2, 4, 5, 6].
                int index = Collections.binarySearch(getList(), t, comparator);
                if (index >= 0) {
                    // 因为幂等,所以直接返回说插入失败.
                    return false;
                }
                int indexEnd = -(index + 1);
                getList().add(indexEnd, t);
                boolean isSuccess = true;
                onItemRangeInserted(indexEnd, 1);
                return isSuccess;
            } else {
                // Outside the watched range: append bridges to the block and merges through
                // insert, which reports a change only when the watched block grows.
                List<T> one = new ArrayList<>(1);
                one.add(t);
                return append(mAnchor, one);
            }
        }
    }

    /**
     * An element outside the watched range at index 0 or size() goes to insertBefore or append;
     * otherwise it is placed at index as given unless a comparator-equal entry exists, so index
     * must be its sorted position.
     */
    @Override
    public void add(int index, T element) {
        if (element == null) throw new NullPointerException();
        synchronized (this) {
            Interval<T> interval = new Interval<>(element, comparator);
            if (checkEmpty(interval)) {
                return;
            }
            boolean fastSuccess = false;
            if (!intervals.get(mAnchor).contains(element)) {
                if (index == 0 || index == size()) {
                    // 实际上就是 插入数据头部或尾部
                    if (index == 0) {
                        insertBefore(mAnchor, interval.data);
                    } else {
                        append(mAnchor, interval.data);
                    }
                    fastSuccess = true;
                }
            }
            if (!fastSuccess) {
                // A comparator-equal entry is left in place and no event is sent.
                int old = Collections.binarySearch(getList(), element, comparator);
                if (old >= 0) {
                    return;
                } else {
                    getList().add(index, element);
                    onItemRangeInserted(index, 1);
                }
            }
        }
    }

    /**
     * Copies c first, so the list passed on, which append may extend with a bridging element, is
     * not the caller's collection. An empty c returns true with no change.
     */
    @Override
    public boolean addAll(Collection<? extends T> c) {
        if (c == null) {
            throw new NullPointerException();
        }
        if (c.isEmpty()) {
            return true;
        }

        ArrayList<T> tmp = new ArrayList<>(c);
        Interval<T> mNewInterval = new Interval<>(tmp, comparator);
        synchronized (this) {
            if (checkEmpty(mNewInterval)) {
                return true;
            }

            // Returns false when the data starts past the next block's start.
            boolean rs = append(mAnchor, mNewInterval.data);
            return rs;
        }
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> c) {
        if (c == null) throw new NullPointerException();
        if (c.isEmpty()) {
            return true;
        }

        ArrayList<T> tmp = new ArrayList<>(c);
        Interval<T> mNewInterval = new Interval<>(tmp, comparator);
        synchronized (this) {
            if (checkEmpty(mNewInterval)) {
                return true;
            }
            // Index 0 goes through insertBefore, and an index equal to the current size
            // goes through append. Any other index is only applied when the watched interval fully
            // covers the new items. Otherwise false is returned and nothing changes.
            if (index == 0) {
                // 重用一下代码吧
                boolean isSuccess = insertBefore(mAnchor, mNewInterval.data);
                return isSuccess;
            } else if (index == size()) {
                boolean isSuccess = append(mAnchor, mNewInterval.data);
                return isSuccess;
            }


            Interval<T> interval = intervals.get(mAnchor);
            if (interval.containsCompletely(mNewInterval)) {
                // c is added in its own iteration order at index, so it must already be sorted and
                // fit there.
                boolean insertResult = getList().addAll(index, c);
                onItemRangeInserted(index, c.size());
                return insertResult;
            }
            return false;
        }
    }

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        // A callback registered twice is called twice per event.
        mListeners.add(callback);
    }

    /*
    * 实际上就是对 index 的快速插入
    * @index 强依赖 Interval
    * */
    @Override
    public boolean append(int index, List<T> data) {
        // index must name an existing block; data is changed in place below, so it must be a
        // modifiable list.
        Interval<T> mNewInterval = new Interval<>(data, comparator);

        synchronized (this) {
            if (checkEmpty(mNewInterval)) {
                return true;
            }

            if (index + 1 < intervals.size()) {  // 如果存在下一个,则与下一个比较
                Interval<T> next = intervals.get(index + 1);
                // Data starting after the next block's start cannot be a plain tail of this block,
                // so it goes through the general insert and false is returned.
                if (comparator.compare(next.start, mNewInterval.start) < 0) {
                    insert(data);
                    return false;
                }
            }

            if (comparator.compare(intervals.get(index).end, mNewInterval.start) < 0) { // 说明这中间必然有断层
                if (!intervals.get(index).data.isEmpty()) {
                    // Prepending the block's last element makes both overlap, so insert folds them
                    // into one block; block [1, 2, 3] with data [5, 6] sends [3, 5, 6].
                    data.add(0, intervals.get(index).data.get(intervals.get(index).data.size() - 1));
                    insert(data);
                    return true;
                }
            }
            // Data that already overlaps or touches the block is merged by insert directly.
            insert(data);
            return true;
        }
    }

    @Override
    public void clear() {
        // Drops every block and the anchor, then reports a full change.
        synchronized (this) {
            intervals.clear();
            mAnchor = NOT_ANCHOR;
            onChanged();
        }
    }

    // 与 下一个 merge
    @Override
    public boolean contactWithNext() {
        // Folds the next block into the watched one and reports its elements as inserted after the
        // old end: watched [1, 2, 3] with next [7, 8] gives an insert at 3 of count 2. Returns
        // false when nothing or the last block is watched.
        synchronized (this) {
            if (mAnchor == NOT_ANCHOR || mAnchor == intervals.size() - 1) {
                return false;
            }
            Interval<T> mergeSource = intervals.get(mAnchor + 1);
            Interval<T> mergeTarget = intervals.get(mAnchor);
            int tmpLen = mergeTarget.data.size();
            mergeTarget.union(mergeSource);
            intervals.remove(mAnchor + 1);
            onItemRangeInserted(tmpLen, mergeSource.data.size());
            return true;
        }
    }

    /**
     * Checks every block, not only the watched one.
     */
    public boolean containIntervalCompletely(List<T> list) {
        Interval<T> tInterval = new Interval<>(list, comparator);
        synchronized (this) {
            for (Interval<T> interval : intervals) {
                if (interval.containsCompletely(tInterval)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Like containIntervalCompletely, but a partial overlap with any block is enough.
     */
    public boolean containIntervalPartly(List<T> list) {
        Interval<T> tInterval = new Interval<>(list, comparator);
        synchronized (this) {
            for (Interval<T> interval : intervals) {
                if (interval.containsPartly(tInterval)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean contains(Object o) {
        return getList().contains(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return getList().containsAll(c);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AbIntervalList<?> that = (AbIntervalList<?>) o;
        return Objects.equals(intervals, that.intervals);
    }

    @Override
    public T get(int index) {
        return getList().get(index);
    }

    /**
     * Unlike get, reads any block; the view is read-only but reflects later changes to that block.
     */
    public List<T> getInterval(int index) {
        synchronized (this) {
            if (index < 0 || index >= intervals.size()) {
                throw new IndexOutOfBoundsException("error index is " + index);
            }
            return Collections.unmodifiableList(intervals.get(index).data);
        }
    }


    @Override
    public int getIntervalCount() {
        synchronized (this) {
            return intervals.size();
        }
    }

    @Override
    public int getWatchingIndex() {
        synchronized (this) {
            return mAnchor;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(intervals);
    }

    @Override
    public int indexOf(Object o) {
        return getList().indexOf(o);
    }

    // 插入区间并影响当前覆盖区间的状态
    @Override
    public int insert(List<T> list) {
        Interval<T> tInterval = new Interval<>(list, comparator);

        synchronized (this) {
            if (checkEmpty(tInterval)) {
                return mAnchor;
            }

            // Builds a fresh list and swaps it in; mAnchor still holds the old index until
            // reassigned below.
            ArrayList<Interval<T>> newIntervals = new ArrayList<>(intervals.size() + 1);
            int[] pos = insertInterval(newIntervals, tInterval);
            int targetIndex = pos[0], newAnchor = pos[1];
            Interval<T> oldCur = intervals.get(mAnchor);
            // update intervals
            intervals = newIntervals;
            int result = mAnchor; // default is old.anchor
            // newAnchor is the watched block's index counted before tInterval was placed. Greater
            // than targetIndex means the block lies after the new one and shifts by one: blocks
            // [1-3], [5-7], [10-12] watched at 2 plus [4-4] give targetIndex 1, newAnchor 2,
            // anchor 3. Smaller means it lies before and keeps its index, with no event since its
            // data is unchanged.
            if (newAnchor > targetIndex) {
                // 新区间插在当前区间之前,指针随之后移
                result = newAnchor + 1;
                watchWithoutChange(result);
            } else if (newAnchor == targetIndex) {
                if (tInterval.containsCompletely(oldCur)) {
                    result = targetIndex;
                    watchWithoutChange(targetIndex);
                    notifyAddByRange(tInterval, oldCur);
                } else {
                    result = newAnchor + 1;
                    watchWithoutChange(result);
                }
            }

            return result;
        }
    }

    @Override
    public int insertAndWatch(List<T> list) {
        Interval<T> tInterval = new Interval<>(list, comparator);

        synchronized (this) {
            if (checkEmpty(tInterval)) {
                return mAnchor;
            }

            ArrayList<Interval<T>> newIntervals = new ArrayList<>(intervals.size() + 1);
            int result = insertInterval(newIntervals, tInterval)[0];
            // update intervals
            intervals = newIntervals;

            watchWithoutChange(result);
            onChanged();
            return result;
        }
    }

    @Override
    public boolean insertBefore(int index, List<T> data) {
        // Mirror of append for data meant to precede block index. Data ending at or before the
        // previous block's end goes through insert and returns false; a gap is bridged by adding
        // the block's first element to data, so block [5, 6] with data [1, 2] sends [1, 2, 5].
        Interval<T> mNewInterval = new Interval<>(data, comparator);

        synchronized (this) {
            if (checkEmpty(mNewInterval)) {
                return true;
            }

            if (index > 0) {  // 如果存在上一个,则与上一个比较
                Interval<T> pre = intervals.get(index - 1);
                if (comparator.compare(pre.end, mNewInterval.end) >= 0) {
                    insert(data);
                    return false;
                }
            }

            if (comparator.compare(intervals.get(index).start, mNewInterval.end) > 0) { // 说明这中间必然有断层
                if (!intervals.get(index).data.isEmpty()) {
                    data.add(intervals.get(index).data.get(0));
                    insert(data);
                    return true;
                }
            }
            insert(data);
            return true;
        }
    }

    @Override
    public boolean isEmpty() {
        return getList().isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        // Iterators and sub-lists are live views of the watched block taken outside the lock;
        // edits through them send no events.
        return getList().iterator();
    }

    @Override
    public int lastIndexOf(Object o) {
        return getList().lastIndexOf(o);
    }

    @Override
    public ListIterator<T> listIterator() {
        return getList().listIterator();
    }

    @Override
    public ListIterator<T> listIterator(int index) {
        return getList().listIterator(index);
    }

    // 移动区间内的元素
    public boolean move(int fromPosition, int toPosition) {
        // Moving to the same position returns false without change.
        if (fromPosition == toPosition) {
            return false;
        }
        synchronized (this) {
            if (fromPosition < 0 || toPosition >= getList().size()) {
                throw new IndexOutOfBoundsException(String.format("list size is %d, but fromPosition is %d, toPosition" +
                        " is %d", getList().size(), fromPosition, toPosition));
            }
            List<T> current = getList();
            T tmp = current.get(fromPosition);
            // 单向交换
            if (fromPosition < toPosition) {
                // For [a, b, c, d], move(0, 2) shifts b and c left and writes a at 2, giving [b,
                // c, a, d].
                int index = fromPosition;
                while (index < toPosition) {
                    current.set(index, current.get(index + 1));
                    index++;
                }
            } else {
                int index = fromPosition;
                while (index > toPosition) {
                    current.set(index, current.get(index - 1));
                    index--;
                }
            }
            current.set(toPosition, tmp);
            // Checked after the shift, so the moved element must sit strictly between its new
            // neighbours in comparator order.
            checkPositionSorted(toPosition, current.get(toPosition));

            // 头尾修改导致 merge 时通知所有
            if (modifyHeadOrTail(0, current.size() - 1, current.get(0), current.get(current.size() - 1))) {
                onChanged();
            } else {
                onItemRangeMoved(fromPosition, toPosition, 1);
            }
            return true;
        }
    }

    @Override
    public T remove(int index) {
        synchronized (this) {
            if (mAnchor == NOT_ANCHOR || intervals.isEmpty()) {
                return null;
            }

            T res = getList().remove(index);
            onItemRangeRemoved(index, 1);
            return res;
        }
    }

    @Override
    public boolean remove(Object o) {
        synchronized (this) {
            if (mAnchor == NOT_ANCHOR || intervals.isEmpty() || o == null) {
                return false;
            }
            int index = Collections.binarySearch(getList(), (T) o, comparator);
            // Not in the watched block: the element is removed from the other blocks through
            // removeInterval, which returns true regardless.
            if (index < 0) {
                List<T> single = new ArrayList<>();
                single.add((T) o);
                return removeInterval(single);
            } else {
                return null != remove(index);
            }
        }
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        synchronized (this) {
            if (mAnchor == NOT_ANCHOR || intervals.isEmpty() || c == null || c.isEmpty()) {
                return false;
            }

            boolean isSuccess = false;
            for (int i = 0; i < intervals.size(); i++) {
                Interval<T> interval = intervals.get(i);
                if (i == mAnchor) {
                    isSuccess = notifyRemoveByRange(c);
                } else {
                    interval.data.removeAll(c);
                }
            }

            return isSuccess;
        }
    }

    @Override
    public boolean removeInterval(List<T> data) {
        Interval<T> tmp = new Interval<>(data, comparator);
        synchronized (this) {
            for (int i = 0; i < intervals.size(); i++) {
                Interval<T> interval = intervals.get(i);
                if (i == mAnchor) {
                    notifyRemoveByRange(data);
                } else {
                    interval.difference(tmp);
                }
            }
        }
        return true;
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        mListeners.remove(callback);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        synchronized (this) {
            boolean rs = getList().retainAll(c);
            onChanged();
            return rs;
        }
    }

    @Override
    public T set(int index, T element) {
        if (element == null) {
            throw new NullPointerException();
        }

        synchronized (this) {
            checkPositionSorted(index, element);
            T old = getList().set(index, element);
            if (modifyHeadOrTail(index, index, element, element)) {
                // need notify all
                onChanged();
            } else {
                onItemRangeChanged(index, 1);
            }
            return old;
        }
    }

    @Override
    public int size() {
        return getList().size();
    }

    @Override
    public List<T> subList(int fromIndex, int toIndex) {
        return getList().subList(fromIndex, toIndex);
    }

    @Override
    public Object[] toArray() {
        return getList().toArray();
    }

    @Override
    public <T1> T1[] toArray(T1[] a) {
        return getList().toArray(a);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("AbIntervalList").append("{\n");
        synchronized (this) {
            for (int i = 0; i < intervals.size(); i++) {
                Interval<T> tInterval = intervals.get(i);
                sb.append("\t");
                if (i == mAnchor){
                    sb.append("[cur]");
                }
                sb.append(tInterval);
                sb.append(",\n");
            }
        }
        sb.append("}");

        return sb.toString();
    }

    // 批量更新内部元素
    public boolean update(Collection<T> c) {
        synchronized (this) {
            // Items present in the watched block overwrite their comparator-equal entries run by
            // run, one change event per run, and are then removed from c, so c must be modifiable
            // and is changed for the caller.
            List<List<T>> updateRanges = collectModifyRange(c);

            for (List<T> range : updateRanges) {
                int startIndex = Collections.binarySearch(getList(), range.get(0), comparator);
                for (int i = 0; i < range.size(); i++) {
                    // Positions follow from the run start because collectModifyRange groups only
                    // adjacent positions.
                    getList().set(startIndex + i, range.get(i));
                }

                onItemRangeChanged(startIndex, range.size());

                // 移除更新过的元素,剩下去处理其他 Interval 的更新
                c.removeAll(range);
            }

            // 有剩余元素,但不属于当前 interval,只好循序去查找
            for (T element : c) {
                // Leftovers are sought in the other blocks without events; the method returns true
                // at the first one replaced there, so its result says nothing about watched-block
                // updates.
                for (int i = 0; i < intervals.size(); i++) {
                    if (i != mAnchor) {
                        Interval<T> interval = intervals.get(i);
                        if (interval.contains(element)) {
                            int index = Collections.binarySearch(interval.data, element, comparator);
                            if (index >= 0) {
                                interval.data.set(index, element);
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Replaces the comparator-equal entry. In the watched block this sends one change event; an
     * absent element inside the watched range is new rather than an update, so false is returned.
     * Otherwise the first other block holding it is updated silently.
     */
    public boolean update(T element) {
        if (element == null) throw new NullPointerException();
        synchronized (this) {
            int index = Collections.binarySearch(getList(), element, comparator);
            if (index < 0) {
                if (intervals.get(mAnchor).contains(element)) {
                    // 属于当前 interval,则不处理更新操作
                    return false;
                }
                for (int i = 0; i < intervals.size(); i++) {
                    if (i != mAnchor) {
                        Interval<T> interval = intervals.get(i);
                        if (interval.contains(element)) {
                            int index1 = Collections.binarySearch(interval.data, element, comparator);
                            if (index1 >= 0) {
                                interval.data.set(index1, element);
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
            getList().set(index, element);
            onItemRangeChanged(index, 1);
            return true;
        }
    }

    // 将指针设置到完整包含该元素的 interval,找不到则返回 false
    @Override
    public boolean watch(T t) {
        if (t == null) return false;
        synchronized (this) {
            Interval<T> interval = new Interval<>(t, comparator);
            if (intervals.isEmpty()) {
                return false;
            }
            // Binary search over blocks by start bound, narrowing until start and end are
            // adjacent, then testing both. With five blocks and t in block 3, mid 2 starts before
            // t so start = 2, then mid 3 contains t. Returns false also when t's block is already
            // watched, since watch(int) reports no change.
            int end = intervals.size() - 1, start = 0;

            while (start + 1 < end) {
                int mid = start + (end - start) / 2;
                Interval<T> curInterval = intervals.get(mid);
                if (curInterval.containsCompletely(interval)) {
                    return watch(mid);
                } else if (comparator.compare(curInterval.start, interval.end) > 0) {
                    end = mid;
                } else {
                    start = mid;
                }
            }

            if (intervals.get(start).containsCompletely(interval)) {
                return watch(start);
            } else if (intervals.get(end).containsCompletely(interval)) {
                return watch(end);
            }
            return false;
        }
    }

    @Override
    public boolean watch(int index) {
        synchronized (this) {
            if (index < 0 || index >= intervals.size()) {
                throw new IndexOutOfBoundsException("error index is " + index);
            }
            // onChanged is sent only when the anchor actually moves.
            if (this.mAnchor != index) {
                this.mAnchor = index;
                onChanged();
                return true;
            }
            return false;
        }
    }

    // 如果到了最后一个,则跳转到首部
    @Override
    public boolean watchNext() {
        synchronized (this) {
            if (mAnchor == NOT_ANCHOR) {
                return false;
            }
            // With 3 blocks and anchor 2, (2 + 1) % 3 = 0 wraps to the first; with one block the
            // anchor stays and onChanged is still sent.
            int nextIndex = (mAnchor + 1) % getIntervalCount();
            if (watchWithoutChange(nextIndex)) {
                onChanged();
            }
            return true;
        }
    }

    // 如果到了最前一个,则跳转到尾部
    @Override
    public boolean watchPre() {
        synchronized (this) {
            if (mAnchor == NOT_ANCHOR) {
                return false;
            }
            // Adding the count before % avoids a negative index: anchor 0 of 3 gives (0 - 1 + 3) %
            // 3 = 2.
            int preIndex = (mAnchor - 1 + getIntervalCount()) % getIntervalCount();
            if (watchWithoutChange(preIndex)) {
                onChanged();
            }
            return true;
        }
    }
}
