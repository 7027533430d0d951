/*
 * A sorted run of values bounded by start and end, kept in ascending comparator order in data,
 * with set operations that change this in place and return it. union chooses between prepending,
 * appending, a copying merge or an in-place tail merge depending on how the two bounds overlap.
 * intersect and difference trim data by binary-searching it for the other interval's first and
 * last elements. The merges and searches rely on data being sorted by this comparator and on start
 * and end matching its ends. Equality and hashing use the bounds and data, not the comparator.
 */
package cn.gardero.im.export.runtime.interval;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class Interval<T> {
    /**
     * 开始值---小
     */
    public T start;
    /**
     * 结束值---大
     */
    public T end;

    /**
     * 数据部分---有序，升序（因为最小的在前面）
     * 不要ArrayList<Entity>，冗余数据
     */
    public ArrayList2<T> data;
    /**
     * 比较器
     */
    public final Comparator<T> comparator;

    // ========================================================================
    // =========================== 静态工厂方法会好一些 ===========================
    // ========================================================================

    public Interval(T start, Comparator<T> comparator) {
        // A one-value interval: start and end are the same element and data holds only it.
        this.start = start;
        this.end = start;
        this.data = new ArrayList2<>(1);
        this.data.add(start);
        this.comparator = comparator;
    }

    public Interval(T start, T end, Comparator<T> comparator) {
        this.start = start;
        this.end = end;
        this.comparator = comparator;
        // Bounds are set but data starts empty; isEmpty is false, so contains answers from the
        // bounds alone.
        this.data = new ArrayList2<>();
    }

    public Interval(T start, T end, List<T> data, Comparator<T> comparator) {
        this.start = start;
        this.end = end;
        // The list is copied, so later changes to the caller's list do not reach this interval.
        this.data = new ArrayList2<>(data);
        this.comparator = comparator;
    }

    public Interval(List<T> data, Comparator<T> comparator) {
        // With null data, start, end and data all stay null and isEmpty reports true; an empty
        // list gives null bounds and an empty data list.
        if (data != null) {
            this.start = data.isEmpty() ? null : data.get(0);
            this.end = data.isEmpty() ? null : data.get(data.size() - 1);
            this.data = new ArrayList2<>(data);
        }
        this.comparator = comparator;
    }

    /**
     * 拷贝构造，复制数据列表
     */
    public Interval(Interval<T> interval, Comparator<T> comparator) {
        // Bounds are shared, the data list is copied, and the given comparator replaces the
        // source's.
        this.start = interval.start;
        this.end = interval.end;
        this.data = new ArrayList2<>(interval.data);
        this.comparator = comparator;
    }


    // ========================================================================
    // ============================= 固有属性 ================================
    // ========================================================================

    public boolean isEmpty() {
        // Empty means a missing bound or a missing data list; an interval with both bounds but no
        // elements counts as non-empty.
        return start == null || end == null || data == null;
    }

    /**
     * start and end are kept, so isEmpty stays false unless a bound is null; intersect nulls both
     * bounds itself after calling this.
     */
    public void clear() {
        if (this.data != null) {
            this.data.clear();
        } else {
            this.data = new ArrayList2<>();
        }
    }


    // ========================================================================
    // ============================== 接口 ====================================
    // ========================================================================

    public boolean contains(T val) {
        if (isEmpty()) {
            return false;
        }
        // Inclusive at both ends and based on the bounds only: with bounds 3 and 7, values 3 and 7
        // are contained and 8 is not.
        return comparator.compare(this.start, val) <= 0 && comparator.compare(this.end, val) >= 0;
    }

    /**
     * 判断是否完全包含
     */
    public boolean containsCompletely(Interval<T> that) {
        if (that == null) {
            return false;
        }
        // An empty that counts as contained, even when this itself is empty.
        if (that.isEmpty()) {
            return true;
        }
        if (isEmpty()) {
            return false;
        }
        return comparator.compare(this.start, that.start) <= 0 && comparator.compare(that.end, this.end) <= 0;
    }

    /**
     * 判断是否部分包含
     * 可以用这个判断是否可以合并
     * 包含点(抽象数学的说法)，即具有共同的点
     */
    public boolean containsPartly(Interval<T> that) {
        if (that == null) {
            return false;
        }
        if (that.isEmpty()) {
            return true;
        }
        if (isEmpty()) {
            return false;
        }
        // Closed intervals overlap when neither lies wholly past the other: [1,5] and [5,9] share
        // 5, while [1,4] and [5,9] do not.
        return comparator.compare(that.end, this.start) >= 0 && comparator.compare(this.end, that.start) >= 0;
    }

    /**
     * union（并集）操作
     * 不做k-way merge，由调用者做合并规划
     * 既然有序，使用归并排序是最快的
     * 那么，如果重叠部分比较大，还是拿小的归并到大的里面，这样比较快
     * <p>
     * 1. 首先时醉啊最常见的合并并累啊石正常递增加载数据
     * 2. 实时滚动看到的数据
     * <p>
     * 所以使用原地归并吧
     */
    public Interval<T> union(Interval<T> that) {
        // Every branch returns this, changed in place; a null or empty that changes nothing.
        if (that == null || that.isEmpty()) {
            return this;
        }
        //  this为空，直接复制that
        if (isEmpty()) {
            this.start = that.start;
            this.end = that.end;
            this.data = new ArrayList2<>(that.data);
            return this;
        }
        // that包含this
        if (comparator.compare(that.start, this.start) <= 0 && comparator.compare(that.end, this.end) >= 0) {
            // 不能不做改变直接返回that，需要留下this的引用
            this.data = copyMerge(this.data, that.data);
            this.start = that.start;
            this.end = that.end;
            return this;
        }

        // this包含 that
        if (comparator.compare(this.start, that.start) <= 0 && comparator.compare(this.end, that.end) >= 0) {
            this.data = copyMerge(this.data, that.data);    // 有重复的
            return this;
        }

        // 相离，that.end在 this.start左边
        if (comparator.compare(that.end, this.start) < 0) {
            // that lies wholly before this, so its sorted data can go in front without comparing
            // elements.
            this.start = that.start;
            // 前面添加进来
            this.data.addAll(0, that.data);
            return this;
        }
        // 相离，this.end在 that.start左边
        if (comparator.compare(this.end, that.start) < 0) {
            // that lies wholly after this, so its sorted data goes on the end without comparing
            // elements.
            this.end = that.end;
            // 后面添加进来
            this.data.addAll(that.data);
            return this;
        }

        // that.start <= this.start <= that.end < this.end
        if (comparator.compare(that.start, this.start) <= 0) {
            // end stays as it is, since this.end is the larger bound in this case.
            this.data = copyMerge(this.data, that.data);
            this.start = that.start;
            return this;
        }

        // this.start < that.start <= this.end <= that.end
        if (comparator.compare(this.end, that.end) <= 0) {
            // start stays as it is; only the upper bound grows before the data is merged.
            this.end = that.end;
            // Index of that's first element in this.data, negative when it is absent or that has no data.
            int l = that.data.isEmpty() ? -1 : Collections.binarySearch(this.data, that.data.get(0), comparator);
            // r is the last index of this.data. The in-place merge runs only when l is an exact hit
            // past the midpoint and r > l, so only the tail is rewritten.
            int r = this.data.size() - 1;
            if (r < 0) {
                r = this.data.size() - 1;
            }
            // 也可以首先ensureCapacity
            // 合并策略
            if (l >= 0 && r > l && l > this.data.size() / 2) {
                // 原地归并
                data = inSituMerge(this.data, that.data, l, r);
            } else {
                // 拷贝归并
                this.data = copyMerge(this.data, that.data);
            }
        }
        return this;
    }

    /**
     * Two-pointer merge of two sorted lists into a new list sized for both; on a tie the element
     * from a is kept and one equal element of b is skipped. Example: a=[1,3,5] and b=[3,4] give
     * [1,3,4,5].
     */
    private ArrayList2<T> copyMerge(ArrayList2<T> a, List<T> b) {
        ArrayList2<T> result = new ArrayList2<>(a.size() + b.size());
        int idxA = 0;
        int idxB = 0;
        while (idxA < a.size() && idxB < b.size()) {
            int res = comparator.compare(a.get(idxA), b.get(idxB));
            if (res <= 0) {
                result.add(a.get(idxA++));
                // 相等去除b中的元素
                if (res == 0) {
                    idxB++;
                }
            } else {
                result.add(b.get(idxB++));
            }
        }

        // Once either list is used up, the rest of the other is already sorted and is copied as it
        // is.
        while (idxA < a.size()) {
            result.add(a.get(idxA++));
        }

        while (idxB < b.size()) {
            result.add(b.get(idxB++));
        }

        return result;
    }

    /**
     * Merges b into a from index l onward, reusing a's slots: b1 saves a[l..r] before they are
     * overwritten, and a3 saves the tail past r to put back at the end. Example: a=[1,2,3,4,5,6],
     * b=[5,7], l=4, r=5 give b1=[5,6]; the 5s tie so a[4]=5, then a[5]=6, then 7 is appended,
     * giving [1,2,3,4,5,6,7].
     */
    private ArrayList2<T> inSituMerge(ArrayList2<T> a, List<T> b, int l, int r) {
        // a idx from l to r
        List<T> b1 = new ArrayList<>(a.subList(l, r + 1));
        // [r + 1, a.size()]
        List<T> a3 = new ArrayList<>(a.subList(r + 1, a.size()));
        a.removeRange(r + 1, a.size());

        // Slots below oldSize are overwritten with set; past it, the merged list grows with add.
        int oldSize = a.size();

        int i = 0;
        int j = 0;
        while (i < b1.size() && j < b.size()) {
            int res = comparator.compare(b1.get(i), b.get(j));
            if (res <= 0) {
                if (l < oldSize) {
                    a.set(l++, b1.get(i++));
                } else {
                    a.add(b1.get(i++));
                }
                // 相等去除b中的元素
                if (res == 0) {
                    j++;
                }
            } else {
                if (l < oldSize) {
                    a.set(l++, b.get(j++));
                } else {
                    a.add(b.get(j++));
                }
            }
        }

        while (i < b1.size()) {
            if (l < oldSize) {
                a.set(l++, b1.get(i++));
            } else {
                a.add(b1.get(i++));
            }
        }

        while (j < b.size()) {
            if (l < oldSize) {
                a.set(l++, b.get(j++));
            } else {
                a.add(b.get(j++));
            }
        }

        // Puts back the saved tail; it is empty when r is a's last index.
        if (!a3.isEmpty()) {
            a.addAll(a3);
        }
        return a;
    }

    /**
     * 交
     */
    public Interval<T> intersect(Interval<T> that) {
        // With no common point the result is empty, so data is cleared and both bounds become
        // null, which makes isEmpty true.
        if (that == null || that.isEmpty() || isEmpty() || comparator.compare(that.end, this.start) < 0 || comparator.compare(that.start, this.end) > 0) {
            clear();
            this.start = null;
            this.end = null;
        }
        // this包含that
        else if (comparator.compare(this.start, that.start) <= 0 && comparator.compare(this.end, that.end) >= 0) {
            // this[a, b, c]
            // that[b]
            // l为b的idx
            int l = Collections.binarySearch(this.data, that.data.get(0), comparator);
            // A negative result means the element is absent; -l - 1 turns it into the insertion
            // point, the first index not below it.
            if (l < 0) {
                l = -l - 1;
            }
            // r为c的idx
            int r = Collections.binarySearch(this.data, that.data.get(that.data.size() - 1), comparator);
            // A hit is moved one past the last element to keep, and a miss already gives that
            // position. Example: data=[1,3,5,7] and that.data=[3,5] give l=1 and r=3, so data
            // becomes [3,5].
            if (r >= 0) {
                r += 1;
            } else {
                r = -r - 1;
            }
            // The tail is cut first so that l still points at the same elements; cutting the head
            // first would shift every index after it.
            this.data.removeRange(r, this.data.size());
            this.data.removeRange(0, l);
            this.start = that.start;
            this.end = that.end;
        }
        // that包含this
        else if (comparator.compare(that.start, this.start) <= 0 && comparator.compare(that.end, this.end) >= 0) {
            // a, [e, f], g
            // z, [e, f]
            // 或
            // [e, f], g
            // [e, f], g, i
        }
        // 其他相交
        else {
            // [a, b, c]
            // [b, c, d]
            // d, [a, b, c]
            // [e, f], g
            // a, [e, f]
            if (comparator.compare(that.start, this.start) <= 0) {
                // that starts at or before this and ends inside it, so the common part ends at
                // that.end and data past that's last element is cut.
                this.end = that.end;
                int r = Collections.binarySearch(this.data, that.data.get(that.data.size() - 1), comparator);
                if (r >= 0) {
                    r += 1;
                } else {
                    r = -r - 1;
                }
                this.data.removeRange(r, this.data.size());
            } else {
                // that starts inside this and runs past its end, so the elements before that's
                // first element are dropped.
                this.start = that.start;
                int l = Collections.binarySearch(this.data, that.data.get(0), comparator);
                if (l < 0) {
                    l = -l - 1;
                }
                this.data.removeRange(0, l);
            }
        }
        return this;
    }

    /**
     * 差
     */
    public Interval<T> difference(Interval<T> that) {
        // 为空或相离直接返回
        if (that == null || that.isEmpty() || isEmpty() || comparator.compare(that.end, this.start) < 0 || comparator.compare(that.start, this.end) > 0) {
        }
        // that包含this--返回空集
        else if (comparator.compare(that.start, this.start) <= 0 && comparator.compare(that.end, this.end) >= 0) {
            // that covers this entirely, so every element is removed.
            this.clear();
        }
        // this包含that
        else if (comparator.compare(this.start, that.start) <= 0 && comparator.compare(this.end, that.end) >= 0) {
            // this[a, b, c]
            // that[b]
            // l为b的idx
            int l = Collections.binarySearch(this.data, that.data.get(0), comparator);
            if (l < 0) {
                l = -l - 1;
            }
            // r为c的idx
            int r = Collections.binarySearch(this.data, that.data.get(that.data.size() - 1), comparator);
            if (r >= 0) {
                r += 1;
            } else {
                r = -r - 1;
            }
            // Removes the middle block [l, r) that matches that and keeps the elements on both
            // sides: data=[1,3,5,7] with that.data=[3,5] becomes [1,7].
            this.data.removeRange(l, r);
        }
        // 其他相交
        else {
            // [a, b, c]
            // [b, c, d]
            // d, [a, b, c]
            // [e, f], g
            // a, [e, f]
            if (comparator.compare(that.start, this.start) <= 0) {
                // that covers the lower part of this, so every element up to and including that's
                // last one is removed.
                int r = Collections.binarySearch(this.data, that.data.get(that.data.size() - 1), comparator);
                if (r >= 0) {
                    r += 1;
                } else {
                    r = -r - 1;
                }
                this.data.removeRange(0, r);
            } else {
                // that covers the upper part of this, so every element from that's first one
                // onward is removed.
                int l = Collections.binarySearch(this.data, that.data.get(0), comparator);
                if (l < 0) {
                    l = -l - 1;
                }
                this.data.removeRange(l, this.data.size());
            }
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so an instance of a subclass never equals an Interval.
        if (o == null || Interval.class != o.getClass()) {
            return false;
        }
        Interval interval = (Interval) o;
        // The comparator is left out, so two intervals with equal bounds and data are equal
        // whatever comparator they hold; hashCode uses the same three fields.
        return Objects.equals(start, interval.start)
                && Objects.equals(end, interval.end)
                && Objects.equals(data, interval.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(start, end, data);
    }

    @Override
    public String toString() {
        return "Interval{" +
                "start=" + start +
                ", end=" + end +
                ", data=" + data +
                '}';
    }
}
