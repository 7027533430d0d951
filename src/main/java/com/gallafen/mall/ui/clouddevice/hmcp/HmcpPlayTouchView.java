/*
 * Hosts a draggable floating icon that opens a side popup menu for a cloud phone session. Touches
 * on the icon go through onTouch: a drag moves the icon inside this view, a release slides it to
 * the nearer left or right edge, and a release that barely moved opens the menu. The menu's exit,
 * complaint and home items and its quality list report back through a MenuListener set with
 * setOnMenuClickListener. The constructor builds the icon and menu content. The PopupWindow itself
 * is created lazily on the first showMenu call and reused after that.
 */
package com.gallafen.mall.ui.clouddevice.hmcp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.R;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.ui.swplay.adapter.GridItemDecoration;
import com.gallafen.mall.ui.swplay.adapter.QualityAdapter;
import com.gallafen.mall.ui.swplay.model.OrderEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 云手机会话页面触控View;
 */
public class HmcpPlayTouchView extends FrameLayout implements View.OnTouchListener {

    private static final String LOG_TAG = HmcpPlayTouchView.class.getSimpleName();

    /**
     * Codes passed to MenuListener.onMenuItemClick to tell which menu item was tapped.
     */
    public static final int MENU_EXIT = 4;
    public static final int MENU_COMPLAINT = 5;
    public static final int MENU_HOME = 6;

    private Context context;
    private ImageView floatIcon;
    private int lastX;
    private int lastY;
    private int downX;
    private int downY;
    /**
     * Edge slide started on each release; it is kept so a new touch or detaching the view can
     * cancel it.
     */
    private AnimatorSet slideAnimator;
    /**
     * Set by the slide animator's listener while the slide runs.
     */
    private boolean isAnimating;

    private PopupWindow popupWindow;
    private View menuView;
    /**
     * Device's scaled touch slop in pixels; movement within it on both axes counts as a tap.
     */
    private int touchSlop;
    /**
     * Initial selected index handed to the quality adapter; it is only read once, in initMenuView.
     */
    private int selectedQuality = 0;
    private RecyclerView qualityList;
    private QualityAdapter qualityAdapter;
    private TextView remainTimeView;
    private MenuListener menuClickListener;

    /**
     * Forwards a quality pick to the registered listener; unlike the item buttons, it leaves the
     * menu open.
     */
    private QualityAdapter.OnQualityChangeListener qualityChangeListener = new QualityAdapter.OnQualityChangeListener() {
        @Override
        public void onQualitySelected(OrderEvent item) {
            Log.e(LOG_TAG, "分辨率更改 ： " + item.index + " = " + item.name);
            if (menuClickListener != null) {
                menuClickListener.onQualityChanged(item);
            }
        }
    };

    /**
     * Closes the menu before notifying, so the listener acts with the popup already gone; with no
     * listener registered, a tap only closes the menu.
     */
    private OnClickListener menuItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.exit:
                    dismissMenu();
                    if (menuClickListener != null) {
                        menuClickListener.onMenuItemClick(MENU_EXIT);
                    }
                    break;

                case R.id.complaint:
                    dismissMenu();
                    if (menuClickListener != null) {
                        menuClickListener.onMenuItemClick(MENU_COMPLAINT);
                    }
                    break;

                case R.id.home:
                    dismissMenu();
                    if (menuClickListener != null) {
                        menuClickListener.onMenuItemClick(MENU_HOME);
                    }
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Callback for menu taps (one of the MENU_ codes) and quality changes.
     */
    public interface MenuListener {
        void onMenuItemClick(int itemId);

        void onQualityChanged(OrderEvent quality);
    }

    public HmcpPlayTouchView(Context context) {
        this(context, null);
    }

    public HmcpPlayTouchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HmcpPlayTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Reads the touch slop, then builds the floating icon and the menu content; the constructor
     * calls this.
     */
    public void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initFloatIcon();
        initMenuView();
    }

    private void initMenuView() {
        // Inflated against this view for layout params but not attached, since it becomes the
        // popup's content.
        menuView = LayoutInflater.from(context).inflate(R.layout.sw_play_pop_menu, this, false);

        menuView.findViewById(R.id.exit).setOnClickListener(menuItemClickListener);
        menuView.findViewById(R.id.complaint).setOnClickListener(menuItemClickListener);
        menuView.findViewById(R.id.home).setOnClickListener(menuItemClickListener);

        remainTimeView = menuView.findViewById(R.id.time);
        qualityList = menuView.findViewById(R.id.quality_list);

        qualityAdapter = new QualityAdapter(new ArrayList<OrderEvent>(), selectedQuality);
        qualityAdapter.setSelectionListener(qualityChangeListener);

        // Change animations are off, so rebinding an item after a selection change does not
        // cross-fade it.
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        qualityList.setItemAnimator(animator);

    }

    public boolean isMenuShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * The first call builds the popup at the menu_swplay_width dimension and full height, and
     * wires the list's layout manager, divider and adapter. Later calls only show the existing
     * popup, so the item decoration is added once rather than stacking.
     */
    public void showMenu() {
        if (popupWindow == null) {

            int menuWidth = (int) context.getResources().getDimension(R.dimen.menu_swplay_width);
            popupWindow = new PopupWindow(menuView, menuWidth, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setAnimationStyle(R.style.SwplayMenuLandscape);
            qualityList.setLayoutManager(new GridLayoutManager(context, 1));

            int dividerWidth = (int) context.getResources().getDimension(R.dimen.menu_swplay_quality_divider);
            GridItemDecoration decoration = new GridItemDecoration(dividerWidth);
            qualityList.addItemDecoration(decoration);
            qualityList.setAdapter(qualityAdapter);

            // A transparent background together with outside-touchable lets a touch outside the
            // popup dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(menuView);

        }

        // Anchored at the window's top-start corner through this view's window.
        popupWindow.showAtLocation(this, Gravity.TOP | Gravity.START, 0, 0);
    }

    public void dismissMenu() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a pending or running slide so it does not keep animating the icon after the view
        // leaves the window.
        if (slideAnimator != null && slideAnimator.isStarted()) {
            slideAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * click show popup menu
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // isStarted is also true during the 500 ms start delay, so a new touch stops a
                // queued slide before it begins and the drag is not fought by it.
                if (slideAnimator != null && slideAnimator.isStarted()) {
                    slideAnimator.cancel();
                }
                downX = lastX = (int) ev.getRawX();
                downY = lastY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:

                // Passes the previous raw position so the icon moves by this event's delta.
                moveFloatIcon((int) ev.getRawX(), (int) ev.getRawY(), lastX, lastY);

                lastX = (int) ev.getRawX();
                lastY = (int) ev.getRawY();
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                int tmpX = Math.abs((int) (ev.getRawX() - downX));
                int tmpY = Math.abs((int) (ev.getRawY() - downY));

                // Total movement from ACTION_DOWN decides tap versus drag. ACTION_CANCEL is
                // handled the same way, so a cancelled gesture that barely moved also opens the
                // menu.
                if (tmpX > touchSlop || tmpY > touchSlop) {
                } else {
                    showMenu();
                }

                // Runs for both taps and drags, so the icon always ends on an edge.
                animateToEdge();

                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Positions the icon from raw screen coordinates and clamps it so it stays fully inside this
     * view.
     */
    private void moveFloatIcon(int newX, int newY, int lastX, int lastY) {
        int w = this.getWidth();
        int h = this.getHeight();
        int halfIconWidth = floatIcon.getWidth() / 2;
        // Example: newX 300, lastX 290, half width 25 gives 300 + (10 - 25) = 285. The half width
        // also offsets Y because the icon is created square.
        int tmpX = newX + (newX - lastX - halfIconWidth);
        int tmpY = newY + (newY - lastY - halfIconWidth);

        // Clamps each axis to the range 0 to (size minus icon size); with width 1080 and icon 150,
        // x stays within 0..930.
        if (tmpX <= 0) {
            tmpX = 0;
        }
        if (tmpX >= w - floatIcon.getWidth()) {
            tmpX = w - floatIcon.getWidth();
        }
        if (tmpY <= 0) {
            tmpY = 0;
        }
        if (tmpY >= h - floatIcon.getHeight()) {
            tmpY = h - floatIcon.getHeight();
        }
        floatIcon.setX(tmpX);
        floatIcon.setY(tmpY);
        floatIcon.requestLayout();
    }

    /**
     * Slides the icon horizontally to whichever side its center is nearer to, leaving y unchanged.
     */
    private void animateToEdge() {
        // 动画移动到边缘
        int iconWidth = floatIcon.getWidth();
        int x = (int) floatIcon.getX();
        int centerX = x + iconWidth / 2;
        int menuWidth = this.getWidth();

        // Example: width 1080, icon 150, x 600 gives center 675, which is not below 540, so xLen =
        // 1080 - 150 - 600 = 330 and the icon ends at 930; a center left of the middle gives -x,
        // ending at 0.
        int xLen = centerX < menuWidth / 2 ? 0 - x : menuWidth - iconWidth - x;
        ObjectAnimator xObj = ObjectAnimator.ofFloat(floatIcon, "x", x, x + xLen);

        slideAnimator = new AnimatorSet();
        slideAnimator.playTogether(xObj);

        slideAnimator.setDuration(400);
        // Waits 500 ms after release, then moves over 400 ms.
        slideAnimator.setStartDelay(500);
        // Accelerating curve that also requests a layout on every frame while the x property
        // changes.
        AccelerateInterpolator interpolator = new AccelerateInterpolator() {
            @Override
            public float getInterpolation(float input) {
                float f = super.getInterpolation(input);
                floatIcon.requestLayout();
                return f;
            }
        };

        slideAnimator.setInterpolator(interpolator);
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                isAnimating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationResume(Animator animation) {
                super.onAnimationResume(animation);
                isAnimating = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimating = true;
            }
        });

        slideAnimator.start();
    }

    /**
     * Replaces the adapter's items and makes them selectable; null is ignored. It can be called
     * before the menu is first shown, because the adapter exists from construction.
     */
    public void setListQuality(List<OrderEvent> items) {
        if (items != null) {
            qualityAdapter.setItems(items);
            qualityAdapter.setSelectable(true);
        }
    }

    /**
     * Adds a 50 dp square icon at the frame's top-left, with this view handling its touches.
     */
    public void initFloatIcon() {
        floatIcon = new ImageView(context);
        floatIcon.setOnTouchListener(this);
        int w = Utility.dp(context, 50f);
        LayoutParams params = new LayoutParams(w, w);
        this.addView(floatIcon, params);
        floatIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        floatIcon.setImageResource(R.drawable.floating_icon_menu);
        floatIcon.setBackgroundResource(R.drawable.bg_float_swplay);
    }

    public void setOnMenuClickListener(MenuListener listener) {
        this.menuClickListener = listener;
    }

    /**
     * The text is only set while the menu is showing and is not stored, so a value sent while the
     * menu is closed is dropped.
     */
    public void setRemainTime(String time) {
        if (isMenuShowing()) {
            remainTimeView.setText(time);
        }
    }
}
