/*
 * Computes what fraction of a view's screen-clipped rectangle is covered by the union of other
 * rectangles, sweeping along x with a lazily built segment tree over the rows. computeAreaPercent
 * clips the view, and buildEdges turns each ViewInfo, grown by its margins and clipped to the
 * view, into an ENTER and an EXIT edge. The edges are sorted with AreaComparator and replayed by
 * computeCoveredLength, which calls updateSegment so that the tree root holds how many rows are
 * currently covered. EdgeEvent objects are taken from and returned to a static pool capped at 100.
 */
package view.exposure;

import android.view.View;

import view.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ViewAreaCalculator {

  /**
   * Booleans handed to updateSegment; these are distinct from the int EdgeEvent.ENTER and EXIT
   * stored on each edge.
   */
  public static final boolean ENTER = Boolean.TRUE;
  public static final boolean EXIT = Boolean.FALSE;

  public static class AreaComparator implements Comparator<EdgeEvent> {

    @Override
    public int compare(EdgeEvent o1, EdgeEvent o2) {
      if (o1.position < o2.position) {
        return -1;
      } else if (o1.position == o2.position && o1.type == o2.type) {
        return 0;
      } else if (o1.position == o2.position && o1.type == EdgeEvent.ENTER) {
        // 位置相同时 ENTER 排在 EXIT 前面
        return -1;
      } else {
        // Reached both when o1 lies further right and when positions tie with o1 an EXIT and o2 an
        // ENTER.
        return 1;
      }
    }
  }

  /**
   * 使用扫描线 / 线段树算法计算 view 和根 view 重叠面积占比
   * @param view 目标 view
   * @param viewInfos 其他 view 信息
   * @param rootView 根 view
   * @return 重叠面积占比
   */
  public float computeAreaPercent(View view, List<ViewInfo> viewInfos, View rootView) {
    if (viewInfos == null || viewInfos.size() == 0) {
      return 0;
    }

    // Clips to 0..screenWidth by 0..screenHeight. For example, a 100x100 view at y=-30 keeps rows
    // 0..70, giving a total area of 70*100=7000.
    int[] loc = ViewUtils.getRelativeLocation(view, rootView);
    //裁剪到屏幕范围内
    int top = Math.max(0, loc[1]);
    int bottom = Math.min(ViewUtils.screenHeight, loc[1] + view.getHeight());
    int left = Math.max(0, loc[0]);
    int right = Math.min(ViewUtils.screenWidth, loc[0] + view.getWidth());

    int height = bottom - top; //边界点高
    int width = right - left; //边界点宽

    if (width <= 0) {
      width = 0;
    }
    if (height <= 0) {
      height = 0;
    }
    int totalArea = width * height; //总面积

    // An invisible view returns here, so the division below never has a zero denominator.
    if (totalArea == 0) {
      return 0f;
    }

    //边界点 list
    List<EdgeEvent> edges = buildEdges(top, bottom, left, right, viewInfos);
    if (edges.size() == 0) {
      return 0;
    }
    //根据边界点位置进行排序 左边的在前，右边的在后
    Collections.sort(edges, new AreaComparator());
    //计算重叠面积
    int coveredArea = computeCoveredLength(top, bottom, edges);
    // Example: a 100x100 view at (0,0) with one info at left 20, right 60, top 10, bottom 50 and
    // margins 10 yields edges at x=10 (ENTER) and x=70 (EXIT) over rows 0..60. The sweep adds
    // (61-1)*(70-10)=3600, so the result is 3600/10000 = 0.36.
    float percent = coveredArea * 1f / totalArea;

    // Edges return to the pool only after the sweep has finished with them.
    for (EdgeEvent edge : edges) {
      if (edge != null) {
        EdgeEvent.recycle(edge);
      }
    }
    return percent;
  }

  /**
   * Before applying each edge whose x lies past the last one, adds (root.covered - 1) times the x
   * distance, because covered counts inclusive rows: rows 0..60 give 61 and a height of 60. Edges
   * sharing an x add no area between them. The tree spans rows top..bottom and starts with count
   * 0, so nothing is covered until the first ENTER.
   */
  public final int computeCoveredLength(int top, int bottom, List<EdgeEvent> edges) {
    //重叠面积
    int coveredArea = 0;
    //线段树，管理已重叠范围
    SegmentNode root = new SegmentNode(0, top, bottom);
    // Starting at 0 adds nothing, because before the first ENTER the root covers no rows.
    int lastPosition = 0;
    for (EdgeEvent edgeEvent : edges) {
      int curPosition = edgeEvent.position;
      //有重叠面积
      if (curPosition > lastPosition) {
        if (root.covered > 1) {
          //重叠高度 * 宽度 = 重叠面积
          coveredArea += (root.covered - 1) * (curPosition - lastPosition);
        }
        lastPosition = edgeEvent.position;
      }
      updateSegment(root, edgeEvent, edgeEvent.type == EdgeEvent.ENTER ? ENTER : EXIT);
    }
    return coveredArea;
  }

  /**
   * 边界事件信息
   */
  public static class EdgeEvent {

    public static final int ENTER = 0;
    public static final int EXIT = 1;

    public int position;//边界点位置
    public int rangeStart, rangeEnd; //线段范围
    public int type; //enter or exit

    /**
     * Static and shared by all callers; recycle keeps at most 100 entries and leaves any extras to
     * the garbage collector.
     */
    public static Queue<EdgeEvent> pool = new LinkedList<>();

    public static EdgeEvent create(int position, int rangeStart, int rangeEnd) {
      return obtain(position, rangeStart, rangeEnd);
    }

    /**
     * Sets position and range but not type, so a reused edge keeps its old type until the caller
     * assigns one, as buildEdges does.
     */
    public static EdgeEvent obtain(int position, int rangeStart, int rangeEnd) {
      EdgeEvent eventInfo = pool.poll();
      if (eventInfo == null) {
        eventInfo = new EdgeEvent();
      }
      eventInfo.position = position;
      eventInfo.rangeStart = rangeStart;
      eventInfo.rangeEnd = rangeEnd;
      return eventInfo;
    }

    public final void recycle() {
      if (pool.size() < 100) {
        pool.add(this);
      }
    }

    public static void recycle(EdgeEvent event) {
      event.recycle();
    }
  }

  /**
   * 线段树节点
   */
  public static class SegmentNode {

    public int start, end; //线段左右下标
    /**
     * Number of this node's inclusive rows covered by at least one active range.
     */
    public int covered; //被覆盖的长度
    /**
     * Active ranges covering the whole node; for a split node this is recomputed as the smaller of
     * its children's counts.
     */
    public int count; //区间覆盖次数
    public SegmentNode leftChild = null; //左子节点
    public SegmentNode rightChild = null; //右子节点

    /**
     * A child created with its parent's count above 0 starts fully covered, so children can be
     * built lazily without losing coverage the parent already had.
     */
    public SegmentNode(int count, int start, int end) {
      if (count > 0) {
        covered = end - start + 1;
      }
      this.count = count;
      this.start = start;
      this.end = end;
    }
  }

  /**
   * 递归更新线段树节点
   * @param node 当前节点
   * @param eventInfo 边界点信息
   * @param enter 是否为进入边界
   */
  public final void updateSegment(SegmentNode node, EdgeEvent eventInfo, boolean enter) {
    //当前节点范围
    int start = node.start, end = node.end;
    //当前节点在区间内，更新 covered、count 和左右子节点
    if (eventInfo.rangeStart <= start && eventInfo.rangeEnd >= end) {
      // The node lies wholly inside the event's range, so the count changes here. The same update
      // is pushed into any existing children so that a later minChildCount on this node sees
      // children consistent with it.
      if (enter) {
        ++node.count;
      } else {
        --node.count;
      }
      if (node.leftChild != null) {
        updateSegment(node.leftChild, eventInfo, enter);
      }
      if (node.rightChild != null) {
        updateSegment(node.rightChild, eventInfo, enter);
      }
      if (node.count > 0) {
        node.covered = end - start + 1;
      } else {
        node.covered = 0;
        if (node.leftChild != null) {
          node.covered += node.leftChild.covered;
        }
        if (node.rightChild != null) {
          node.covered += node.rightChild.covered;
        }
      }
      return;
    }

    // 不在区间内，将区间分为左右两半区间，在需要的那一边继续递归
    int middle = (start + end) / 2;
    // Rows start..middle go left and rows middle+1..end go right; a side is visited only if the
    // event range reaches it.
    if (middle >= eventInfo.rangeStart) {
      if (node.leftChild == null) {
        node.leftChild = new SegmentNode(node.count, node.start, middle);
      }
      updateSegment(node.leftChild, eventInfo, enter);
    }
    if (middle < eventInfo.rangeEnd) {
      if (node.rightChild == null) {
        node.rightChild = new SegmentNode(node.count, middle + 1, node.end);
      }
      updateSegment(node.rightChild, eventInfo, enter);
    }

    // 更新当前节点的count、covered
    node.count = minChildCount(node);

    // Example: a left child with count 1, no right child and a parent count of 0 gives min(1,
    // 0)=0, so the node falls back to summing its children's covered rows.
    if (node.count > 0) {
      node.covered = end - start + 1;
    } else {
      node.covered = 0;
      if (node.leftChild != null) {
        node.covered += node.leftChild.covered;
      }
      if (node.rightChild != null) {
        node.covered += node.rightChild.covered;
      }
    }
  }

  /**
   * A missing child is treated as having the parent's own count, since it was never split off from
   * it.
   */
  public final int minChildCount(SegmentNode parent) {
    SegmentNode leftChild = parent.leftChild;
    SegmentNode rightChild = parent.rightChild;
    int leftMin = leftChild == null ? parent.count : leftChild.count;
    int rightMin = rightChild == null ? parent.count : rightChild.count;

    return Math.min(leftMin, rightMin);
  }

  /**
   * 构建边界点
   * @param top 上边界
   * @param bottom 下边界
   * @param left 左边界
   * @param right 右边界
   * @param otherRects 其他 view 矩形
   * @return 边界 list
   */
  public final List<EdgeEvent> buildEdges(int top, int bottom, int left, int right,
      List<ViewInfo> otherRects) {
    int otherTop, otherBottom, otherLeft, otherRight;
    List<EdgeEvent> edges = new ArrayList<>();
    // Rows otherTop..otherBottom are inclusive, so otherTop equal to otherBottom still makes a
    // one-row range.
    for (ViewInfo rect : otherRects) {
      //其他元素的上边界，考虑顶部 offset,不能超过总体的边界
      otherTop = Math.max(top, rect.top - rect.topMargin);
      //其他元素的下边界，考虑底部 offset,不能超过总体的边界
      otherBottom = Math.min(bottom, rect.bottom + rect.bottomMargin);

      //上边界 大于 下边界，viewport 外的 node
      if (otherTop > otherBottom) {
        continue;
      }
      //其他元素的左边界，考虑左边 offset,不能小于总体的边界
      otherLeft = rect.left - rect.leftMargin >= left ? rect.left - rect.leftMargin : left;
      // The ENTER edge uses the grown left side, raised to the view's left when it is smaller.
      EdgeEvent left_edge = EdgeEvent.create(otherLeft, otherTop, otherBottom);
      left_edge.type = EdgeEvent.ENTER;

      //其他元素的右边界，考虑 offset,不能超过总体的边界
      otherRight = Math.min(right, rect.right + rect.rightMargin);
      EdgeEvent right_edge = EdgeEvent.create(otherRight, otherTop, otherBottom);
      right_edge.type = EdgeEvent.EXIT;
      edges.add(left_edge);
      edges.add(right_edge);
    }
    return edges;
  }
}
