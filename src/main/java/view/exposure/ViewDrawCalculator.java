/*
 * Scores exposure from two one-dimensional sweeps rather than an area. traverse splits the walked
 * views into valid and invalid ViewInfos, and collectEdges turns each into a sorted horizontal
 * range (left..right) and a vertical range (top..bottom). The invalid ranges are merged, and
 * overlapLength measures the union of the valid ranges, minus invalid overlap in strict mode, as
 * fractions of screen width and screen height. Each fraction contributes half its value capped at
 * 0.4, after which every ViewInfo and Range is returned to its pool.
 */
package view.exposure;

import android.view.View;

import androidx.annotation.NonNull;

import view.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 曝光计算器
 */
public class ViewDrawCalculator implements ExposureCalculator {

    /**
     * Working lists reused across calls: calculate fills them and empties them before returning,
     * so two overlapping calculate calls on one instance would share them.
     */
    public final List<Range> leftStarts = new ArrayList<>();
    public final List<Range> leftEnds = new ArrayList<>();
    public final List<Range> rightStarts = new ArrayList<>();
    public final List<Range> rightEnds = new ArrayList<>();
    public final View viewA;
    public final View viewB;
    /**
     * When true, the parts of valid ranges that overlap merged invalid ranges are subtracted.
     */
    public final boolean strictMode;

    public ViewDrawCalculator(final View viewA, final View viewB, boolean strictMode) {
        this.viewA = viewA;
        this.viewB = viewB;
        this.strictMode = strictMode;
    }

    @Override
    public CalculateResult calculate() {
        final ViewTreeWalker walker = new ViewTreeWalker(viewA, viewB);
        final List<ViewInfo> validInfos = new ArrayList<>();
        final List<ViewInfo> invalidInfos = new ArrayList<>();
        walker.traverse(validInfos, invalidInfos);
        
        final View targetView = walker.getTargetView();
        collectEdges(validInfos, leftStarts, leftEnds);
        collectEdges(invalidInfos, rightStarts, rightEnds);

        // Only the invalid ranges are merged. rightStarts holds horizontal and rightEnds vertical
        // ranges, so the overlaps below are taken per axis and divided by screen width and screen
        // height respectively.
        List<Range> rightStartRanges = mergeIntervals(rightStarts);
        List<Range> rightEndRanges = mergeIntervals(rightEnds);
        // 扫描线算法
        float overlapStartPercent =
                (float) overlapLength(leftStarts, rightStartRanges, strictMode) / ViewUtils.screenWidth;
        float overlapEndPercent =
                (float) overlapLength(leftEnds, rightEndRanges, strictMode) / ViewUtils.screenHeight;
        
        // 回收资源，包括已计算的结果
        resetLists(validInfos, leftStarts, leftEnds);
        resetLists(invalidInfos, rightStarts, rightEnds);
        recycleAll(rightStartRanges);
        recycleAll(rightEndRanges);
        
        // 清理HashSet引用
        walker.clearSeen();
        // 通过 shown、可视区计算占比
        float percent = (overlapStartPercent > 0.8f ? 0.4f : overlapStartPercent * 0.5f)
                + (overlapEndPercent > 0.8f ? 0.4f : overlapEndPercent * 0.5f);

        // Each axis gives min(0.4, fraction * 0.5), so the score tops out at 0.8; for example, 0.5
        // wide and 0.9 tall give 0.25 + 0.4 = 0.65. The walker's target is reported only if a
        // skip-tagged view replaced viewB.
        return new CalculateResult(ViewDrawCalculator.class, percent, walker.isEditableFocus(),
                walker.getPendingView(), targetView == viewB ? null : targetView);
    }

    /**
     * Returns the infos to the ViewInfo pool and the ranges to the Range pool, then clears all
     * three lists so the next calculate starts empty.
     */
    public final void resetLists(List<ViewInfo> validInfos, List<Range> leftStarts, List<Range> leftEnds) {
        if (validInfos != null) {
            for (ViewInfo info : validInfos) {
                info.recycle();
            }
            validInfos.clear();
        }
        recycleAll(leftStarts);
        recycleAll(leftEnds);
    }

    /**
     * 将各 view 的水平区间和垂直区间分别收集为两个按起点排序的 List
     *
     * @param viewInfos  待处理的视图信息列表
     * @param outStarts  输出：各 view 的水平区间 List
     * @param outEnds    输出：各 view 的垂直区间 List
     */
    public final void collectEdges(List<ViewInfo> viewInfos, List<Range> outStarts, List<Range> outEnds) {
        if (viewInfos == null) {
            return;
        }
        // 构建边界点对
        for (ViewInfo info : viewInfos) {
            // left..right goes to outStarts and top..bottom goes to outEnds; both come from pooled
            // Range objects.
            Range startRange = Range.obtain(info.left, info.right);
            Range endRange = Range.obtain(info.top, info.bottom);
            outStarts.add(startRange);
            outEnds.add(endRange);
        }
        // mergeIntervals, overlapLength and overlapWithList all rely on this ordering by start.
        Collections.sort(outStarts);
        Collections.sort(outEnds);
    }

    /**
     * 合并一组已排序的区间
     */
    public final List<Range> mergeIntervals(List<Range> sortedRanges) {
        // Expects ranges sorted by start; touching ranges, where end equals the next start, stay
        // separate. Example: [0,10], [5,20], [30,40] yields [0,0], [0,20], [30,40], where the
        // leading zero-length entry comes from the initial 0..0 state and adds nothing in
        // overlapWithList. Empty input yields an empty list.
        List<Range> merged = new ArrayList<>();
        int start = 0, end = 0;
        
        for (int i = 0; i < sortedRanges.size(); i++) {
            Range range = sortedRanges.get(i);
            if (end <= range.start) {
                merged.add(Range.obtain(start, end));
                start = range.start;
                end = range.end;
            } else {
                end = Math.max(end, range.end);
            }
        }
        
        if (start != end) {
            merged.add(Range.obtain(start, end));
        }
        return merged;
    }

    /**
     * 扫描线法计算重叠长度
     * 核心思想：
     * 1. 将区间按起点排序
     * 2. 维护当前最大右端点
     * 3. 根据起点判断区间是否相交
     *
     * @param ranges 已排序的区间列表
     * @param others 需要扣除的已合并区间列表
     * @param strictMode 是否扣除 others 覆盖的部分
     * @return 覆盖总长度（扣除与 others 重叠的部分）
     */
    public final int overlapLength(final List<Range> ranges, final List<Range> others, boolean strictMode) {
        // Folds the sorted ranges into runs of overlapping ranges, and each finished run adds its
        // length minus its overlap with others; the last run is added after the loop. Example
        // without strict mode: [0,10], [5,20], [30,40] gives 20 + 10 = 30.
        int total = 0;
        int currentStart = 0;
        int currentEnd = 0;
        int currentLength = 0;
        for (int i = 0; i < ranges.size(); i++) {
            Range range = ranges.get(i);
            // A range starting at or past the current end begins a new run; the first pass flushes
            // the empty 0..0 run.
            if (currentEnd <= range.start) {
                total += currentLength - overlapWithList(currentStart, currentEnd, others, strictMode);
                currentStart = range.start;
                currentEnd = range.end;
                currentLength = currentEnd - currentStart;
            } else if (currentEnd < range.end) {
                currentEnd = range.end;
                currentLength = currentEnd - currentStart;
            }
        }
        return total + currentLength - overlapWithList(currentStart, currentEnd, others, strictMode);
    }

    /**
     * Returns 0 unless strict. Otherwise it sums each range's intersection with start..end,
     * relying on ranges sorted by start so the loop can stop at the first one beyond end.
     */
    public final int overlapWithList(int start, int end, final List<Range> ranges, boolean strictMode) {
        int length = 0;
        if (!strictMode || (ranges == null)) {
            return length;
        }
        for (Range range : ranges) {
            if (range.end < start) {
                continue;
            }
            if (end < range.start) {
                break;
            }
            length += Math.min(range.end, end) - Math.max(range.start, start);
        }
        return length;
    }

    /**
     * 区间对象，带对象池
     */
    public static class Range implements Comparable<Range> {
        public int start;
        public int end;
        public static Queue<Range> LIST = new LinkedList<>();
        
        public static Range obtain(int start, int end) {
            Range range = LIST.poll();
            if (range == null) {
                range = new Range();
            }
            range.start = start;
            range.end = end;
            return range;
        }
        
        /**
         * The values are reset even when the pool is full and the object is dropped.
         */
        public void recycle() {
            if (LIST.size() < 100) {
                LIST.add(this);
            }
            start = 0;
            end = 0;
        }

        @Override
        public int compareTo(@NonNull Range other) {
            // Orders by start only, so equal starts compare as 0 whatever their ends.
            return this.start > other.start ? 1 : (this.start == other.start ? 0 : -1);
        }
    }
    
    /**
     * 回收所有Range对象并清空列表
     */
    public final void recycleAll(final List<Range> ranges) {
        // The list is cleared so that no recycled Range stays reachable through it.
        if (ranges != null) {
            for (Range range : ranges) {
                range.recycle();
            }
            ranges.clear();
        }
    }
}
