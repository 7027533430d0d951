/*
 * Scrolls queued comments across horizontal tracks: an adapter holds pending data, the screen
 * pulls one item at a time, adds its view as a child on a free track, and moves every child left
 * on each frame tick. Frames come from message 100 on a main-looper handler, re-sent every 16 ms
 * while running is true. Views whose right edge leaves the screen are removed and pooled by type
 * for reuse. Adding data notifies a DataSetObserver that restarts the loop, and the loop stops
 * itself once no active items remain. activeItems, keyed by track, and recycledItems, keyed by
 * type, are the shared state.
 */
package com.r2.diablo.live.livestream.danmuku;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.r2.diablo.arch.library.base.log.Logger;
import com.r2.diablo.arch.library.base.util.DensityUtil;
import threading.MainThreadHandler;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

public class DanmakuScreen extends FrameLayout implements Handler.Callback {

  /**
   * Offscreen items keyed by type; obtainItem takes from here before asking the adapter to create
   * a new one.
   */
  public final SparseArray<ArrayList<DanmakuItem>> recycledItems = new SparseArray();
  /**
   * On-screen items keyed by track index; each list keeps insertion order.
   */
  public final SparseArray<ArrayList<DanmakuItem>> activeItems = new SparseArray<>();
  /**
   * True while a frame message is scheduled; start checks it so only one message chain runs at a
   * time.
   */
  public boolean running;
  /**
   * The frame loop walks up to maxTracks tracks, but new items are only placed on tracks below
   * displayLines, so with 10 and 3 only tracks 0 to 2 receive new items.
   */
  public int maxTracks = 10;
  public boolean debug = true;
  public DanmakuAdapter adapter;
  public int displayLines = 3; // 限制显示行数

  public int horizontalGap; // 水平间距
  public int verticalGap; // 垂直间距

  /**
   * Milliseconds for an item to cover the screen width plus its own width, used to size each
   * frame's step.
   */
  public long flyTime = 5000L; // 飞屏时间
  public final Paint paint;
  /**
   * When true, start schedules nothing; a loop that is already running is not stopped by this
   * flag.
   */
  public boolean disabled = false;

  public DanmakuScreen(Context context) {
    this(context, null);
  }

  public DanmakuScreen(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Bound to the main looper with this view as callback, so handleMessage and animateFrame run on
   * the UI thread.
   */
  public MainThreadHandler handler = new MainThreadHandler(Looper.getMainLooper(), this);
  public final LayoutInflater inflater;

  public DanmakuScreen(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.inflater = LayoutInflater.from(context);
    this.horizontalGap = DensityUtil.dp2px(context, 80f);
    this.verticalGap = DensityUtil.dp2px(context, 5f);
    this.paint = new Paint();
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
  }

  public void setGaps(int horizontal, int vertical) {
    this.horizontalGap = horizontal;
    this.verticalGap = vertical;
  }

  /**
   * Stops the loop first so no pending frame runs against the emptied maps; clearing recycledItems
   * drops the pooled views too.
   */
  public void clear() {
    stopAnimation();
    activeItems.clear();
    recycledItems.clear();
    removeAllViews();
  }

  public final void stopAnimation() {
    // A null token removes every pending message, including the scheduled frame.
    handler.removeCallbacksAndMessages(null);
    log("BulletScreen stopAnim");
    running = false;
  }

  @Override
  public boolean handleMessage(Message msg) {
    // The next frame is queued before this one runs, so when animateFrame finds no items and calls
    // stopAnimation, it removes that freshly queued message and the loop ends.
    if (msg.what == 100) { // animateFrame
      if (running) {
        handler.sendEmptyMessageDelayed(100, 16);
      }
      animateFrame();
    }
    return false;
  }

  /**
   * Called on every adapter add; start does nothing if the loop is already running.
   */
  public final DataSetObserver dataObserver = new DataSetObserver() {
    @Override
    public void onChanged() {
      super.onChanged();
      final DanmakuAdapter adapter = DanmakuScreen.this.adapter;
      if (adapter != null && adapter.getCount() > 0) {
        start();
      }
    }
  };

  /**
   * Passing the current adapter again does nothing; otherwise the old adapter loses its observer
   * so its later additions no longer restart this screen.
   */
  public void setAdapter(DanmakuAdapter adapter) {
    if (adapter != this.adapter) {
      clear();
      DanmakuAdapter oldBatter = this.adapter;
      if (oldBatter != null) {
        oldBatter.setObserver(null);
      }
      this.adapter = adapter;
      if (adapter != null) {
        adapter.setObserver(dataObserver);
        start();
      }
    }
  }

  public void setDebug(boolean debug) {
    this.debug = debug;
  }

  public void setDisabled(boolean disabled) {
    this.disabled = disabled;
  }

  public void setDisplayLines(int displayLines) {
    this.displayLines = displayLines;
  }

  public void setFlyTime(long flyTime) {
    this.flyTime = flyTime;
  }

  public void onDimensionsChanged(int screenWidth, int screenHeight) {

  }

  /**
   * For each track, existing items move left and any that have left the screen are recycled, while
   * the rightmost edge is tracked; if the space from that edge to the right side is at least
   * horizontalGap, one new item may be added. prevBottom accumulates heights so each track's top
   * margin sits below the previous track.
   */
  public final void animateFrame() {
    int screenWidth = getWidth();
    // Before layout the width is 0; the frame is skipped but the loop keeps running.
    if (screenWidth <= 0) {
      return;
    }
    int prevBottom = 0;

    for (int trackIndex = 0; trackIndex < maxTracks; trackIndex++) {

      ArrayList<DanmakuItem> trackItems = null;
      float lastRight = 0;
      int bottom = 0;
      boolean hasSpace = true; // 判断是否有空间，加载新的item
      // A track with no list yet counts as having space.
      if (trackIndex < activeItems.size()) {
        trackItems = activeItems.valueAt(trackIndex);
        if (trackItems != null) {
          for (Iterator<DanmakuItem> iterator = trackItems.iterator(); iterator.hasNext(); ) {
            DanmakuItem item = iterator.next();
            View is = item.view;
            int viewWidth = is.getWidth();
            int viewHeight = is.getHeight();
            // Views not yet laid out report a size of 0; measuring with unspecified specs gives
            // their natural size.
            if (viewWidth <= 0 || viewHeight <= 0) {
              is.measure(0, 0);
              viewWidth = is.getMeasuredWidth();
              viewHeight = is.getMeasuredHeight();
            }

            bottom = prevBottom + viewHeight + verticalGap;
            // Children sit at left 0, so the right edge on screen is width plus translationX.
            float right = viewWidth + is.getTranslationX();
            if (right > lastRight) {
              lastRight = right;
            }
            // Removal goes through the iterator so the list can change during the loop; the item
            // is pooled under its type and then has its data cleared.
            if (right <= 0) { // 飞出屏幕，回收利用
              removeView(is);
              iterator.remove();
              int type = item.type;
              ArrayList<DanmakuItem> viewCache = recycledItems.get(type);
              if (viewCache == null) {
                viewCache = new ArrayList<>();
                recycledItems.put(type, viewCache);
              }
              viewCache.add(item);
              item.recycle();
            } else {
              // Example: screen 1080, view 120, flyTime 8000 gives 1200 * 16 / 8000 = 2.4, so the
              // view moves 2.9 px after adding 0.5.
              float dx = (screenWidth + viewWidth) * 16 * 1.0f / flyTime;
              float offset = dx + 0.5f;
              if (offset > 0) {
                is.setTranslationX(is.getTranslationX() - offset);
              }

            }
          }

          // Example: screen 1080, lastRight 1050, gap 80 gives 30 < 80, so no new item this frame.
          if (screenWidth - lastRight < horizontalGap) {
            hasSpace = false;
          }
        }
      }else {
        hasSpace = true;
      }
      

      // At most one new item per track per frame.
      if (hasSpace && trackIndex < displayLines) {
        final DanmakuItem item = obtainItem();
        if (item != null) {
          if (trackItems == null) {
            trackItems = new ArrayList<>();
            activeItems.put(trackIndex, trackItems);
          }
          float tx;
          // The first item on an empty track starts further right by 0.6 * horizontalGap per track
          // index, which staggers tracks: gap 80 on track 2 gives screenWidth + 96.
          if (trackItems.isEmpty()) {
            tx = screenWidth + horizontalGap * trackIndex * 0.6f;
          } else {
            tx = screenWidth;
          }
          item.view.setTranslationX(tx);
          FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
          lp.topMargin = prevBottom + verticalGap;
          addView(item.view, lp);
          trackItems.add(item);

          // Measured at once so its height can advance prevBottom in this same frame.
          item.view.measure(0, 0);
          int width = item.view.getMeasuredWidth();
          int height = item.view.getMeasuredHeight();
          int realWidth = width;
          item.view.getLayoutParams().width = realWidth;
          // Moves prevBottom below the new item from the current prevBottom, not from the loop's
          // bottom.
          prevBottom += (height + verticalGap);
        } else {
          prevBottom = bottom;
        }

      } else {
        prevBottom = bottom;
      }
    }
    // Counts the remaining items over all tracks; zero stops the loop until the next adapter add
    // restarts it.
    int totalCount = 0;
    for (int i = 0; i < activeItems.size(); i++) {
      ArrayList<DanmakuItem> items = activeItems.valueAt(i);
      if (items != null) {
        totalCount += items.size();
      }
    }
    if (debug) {
      log("totalCount: " + totalCount + ", viewCount: " + getChildCount());
    }
    if (totalCount <= 0) {
      stopAnimation();
    }
  }

  /**
   * The first frame runs 16 ms later.
   */
  public void start() {
    log("start mRunning=" + running + ",isDisabled=" + disabled);
    if (!running && !disabled) {
      handler.sendEmptyMessageDelayed(100, 16);
      running = true;
    }
  }

  /**
   * Takes the head of the adapter queue, reuses the oldest pooled item of the same type or creates
   * one, and binds the data. It returns null when there is no adapter, the queue is empty or
   * createItem returns null.
   */
  public final DanmakuItem obtainItem() {
    final DanmakuAdapter adapter = this.adapter;
    if (adapter == null) return null;

    Object data = adapter.pollItem();
    if (data == null) return null;

    int type = adapter.getItemType(data);
    ArrayList<DanmakuItem> viewCache = recycledItems.get(type);
    DanmakuItem item = null;
    if (viewCache != null && viewCache.size() > 0) {
      item = viewCache.remove(0);
    }

    // create new one.
    if (item == null) {
      item = adapter.createItem(type, inflater, this);
    }
    // bind data to DanmakuItem & view
    if (item != null) {
      item.setData(data);
      return item;
    }
    return null;
  }

  public final void log(Object message) {
    Logger.debug("DanmakuScreen %s", message);
  }

  /**
   * FIFO queue of pending data; addItemFirst jumps the queue, and each non-null add notifies the
   * observer.
   */
  public static abstract class DanmakuAdapter<D> {
    public abstract DanmakuItem onCreateItem(int type, LayoutInflater inflater, ViewGroup parent);

    public final ArrayDeque<D> items = new ArrayDeque<>();
    public DataSetObserver observer;

    public void setObserver(DataSetObserver observer) {
      this.observer = observer;
    }

    public void addItemFirst(D item) {
      if (item != null) {
        items.addFirst(item);
        notifyChanged();
      }
    }

    public D pollItem() {
      return items.poll();
    }

    /**
     * By default all data shares type 0 and therefore one pool.
     */
    public int getItemType(D data) {
      return 0;
    }

    public int getCount() {
      return items.size();
    }

    public DanmakuItem createItem(int viewType, LayoutInflater inflater, ViewGroup parent) {
      return onCreateItem(viewType, inflater, parent);
    }
    
    public void addItem(D item) {
      if (item != null) {
        items.add(item);
        notifyChanged();
      }
    }
    public void notifyChanged() {
      final DataSetObserver observer = this.observer;
      if (observer != null) {
        observer.onChanged();
      }
    }
  }

  /**
   * Pairs one view with swappable data; type and view are fixed for the item's life, and
   * subclasses react through onBind and onRecycle.
   */
  public static abstract class DanmakuItem<D> {
    public D data;
    public final int type;
    public final View view;

    public DanmakuItem(int type, View view) {
      this.type = type;
      this.view = view;
    }

    public D getData() {
      return data;
    }

    public void setData(D data) {
      this.data = data;
      onBind();
    }

    public void recycle() {
      data = null;
      onRecycle();
    }

    public void onBind() {

    }

    public void onRecycle() {

    }
  }
}
