/*
 * Hosts a draggable floating button that opens a popup menu of playback actions and stream quality
 * choices. Touches on the button move it within this view's bounds. A release within the touch
 * slop counts as a tap that opens the menu, and every release animates the button to the nearer
 * left or right edge. The popup is built lazily and rebuilt after an orientation change, which
 * also switches the quality list between a three-column and a one-column grid. Quality picks set
 * fps, resolution and bitrate on the attached SWPlayer and notify the MenuClickListener, and menu
 * buttons report integer codes through that same listener.
 */
package com.gallafen.mall.ui.swplay.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.caldalor.player.playinterface.SWPlayer;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.ui.swplay.adapter.DividerItemDecoration;
import com.gallafen.mall.ui.swplay.adapter.GridItemDecoration;
import com.gallafen.mall.ui.swplay.adapter.QualityAdapter;
import com.gallafen.mall.ui.swplay.model.OrderEvent;

import java.util.ArrayList;
import java.util.List;

public class SWPlayTouchView extends FrameLayout implements View.OnTouchListener {
    private static final String TAG = SWPlayTouchView.class.getSimpleName();

    private ImageView floatIcon;
    private int lastRawX;
    private int lastRawY;
    private int downRawX;
    private int downRawY;
    private int touchSlop;
    /**
     * Set true on start or resume and false on end, cancel or pause by the snap animation's
     * listener.
     */
    private boolean animating;

    private View menuView;
    private PopupWindow menuPopup;
    private SWPlayer player;
    private Context context;

    private AnimatorSet floatAnimatorSet;
    private MenuClickListener menuClickListener;

    private TextView timeText, leftTimeTipText;
    private QualityAdapter qualityAdapter;
    private RecyclerView qualityList;

    /**
     * Passed to the adapter at creation and read by applySelectedQuality; selectQuality does not
     * change it.
     */
    private int selectedQuality = 1;
    /**
     * Orientation the cached popup was built for; -1 makes the first showMenu build one.
     */
    private int lastOrientation = -1;

    public SWPlayTouchView(Context context) {
        this(context, null);
    }

    public SWPlayTouchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so context is stored before init inflates anything
     * with it.
     */
    public SWPlayTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void initMenu() {
        // Inflated against this view only to resolve layout params and not attached; it later
        // becomes the popup's content view.
        menuView = LayoutInflater.from(context).inflate(R.layout.sw_play_pop_menu, this, false);
        menuView.findViewById(R.id.confirm_buy).setOnClickListener(buttonClickListener);
        menuView.findViewById(R.id.exit).setOnClickListener(buttonClickListener);
        menuView.findViewById(R.id.switch_service).setOnClickListener(buttonClickListener);
        menuView.findViewById(R.id.complaint).setOnClickListener(buttonClickListener);
        menuView.findViewById(R.id.home).setOnClickListener(buttonClickListener);

        timeText = (TextView) menuView.findViewById(R.id.time);
        leftTimeTipText = (TextView) menuView.findViewById(R.id.left_time_tip);
        qualityList = (RecyclerView) menuView.findViewById(R.id.quality_list);
        // showMenu replaces this manager with a grid each time it builds the popup.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        qualityList.setLayoutManager(manager);

        // Each item pairs a label with the index 1 to 3 that qualityListener switches on.
        List<OrderEvent> items = new ArrayList<>(3);
        items.add(new OrderEvent(context.getString(R.string.menu_swplay_quality_hd), 1));
        items.add(new OrderEvent(context.getString(R.string.menu_swplay_quality_ordinary), 2));
        items.add(new OrderEvent(context.getString(R.string.menu_swplay_quality_hs), 3));

        qualityAdapter = new QualityAdapter(items, selectedQuality);
        qualityAdapter.setSelectionListener(qualityListener);

        // Change animations are off, so a selection change rebinds rows without a cross-fade.
        SimpleItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        qualityList.setItemAnimator(animator);
    }

    /**
     * Does nothing, not even the listener callback, while no player is attached; otherwise it
     * notifies first and then applies settings. Indexes 2 and 3 both use fps 30 and resolution 2
     * and differ only in bitrate, 3600 against 2560; any other index changes nothing.
     */
    private QualityAdapter.OnQualityChangeListener qualityListener = new QualityAdapter.OnQualityChangeListener() {
        @Override
        public void onQualitySelected(OrderEvent event) {
            LogUtil.i(TAG, "分辨率更改 ： " + event.name + " = " + event.index);
            if (null != player) {
                if (menuClickListener != null) {
                    menuClickListener.onQualityChanged(event);
                }
                switch (event.index) {
                    case 1:
                        //超清
                        player.setFps(60);
                        player.setResolution(1);
                        player.setBitrate(4608);
                        break;

                    case 2:
                        //标清
                        player.setFps(30);
                        player.setResolution(2);
                        player.setBitrate(3600);
                        break;

                    case 3:
                        //流畅
                        player.setFps(30);
                        player.setResolution(2);
                        player.setBitrate(2560);
                        break;

                    default:
                        break;
                }
            }
        }
    };

    /**
     * Snaps to whichever half holds the icon's center. Example: width 1080 and a 150-wide icon at
     * x 400 gives center 475, below 540, so it goes to 0; at x 500 the center is 575 and it goes
     * to 930.
     */
    private void startFloatSnapAnimation() {
        int floatWidth = floatIcon.getWidth();
        int floatCurrent = (int) floatIcon.getX();
        int floatCenter = floatCurrent + floatWidth / 2;
        int width = getWidth();
        int floatFinal = floatCenter < width / 2 ? 0 : width - floatWidth;
        ObjectAnimator animator = ObjectAnimator.ofFloat(floatIcon, "x",
                        new float[]{(float) floatCurrent, (float) (floatFinal)});

        floatAnimatorSet = new AnimatorSet();
        floatAnimatorSet.playTogether(animator);
        floatAnimatorSet.setDuration(400);
        // The 400 ms slide begins half a second after release, and an ACTION_DOWN in that gap
        // cancels it.
        floatAnimatorSet.setStartDelay(500);
        AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator() {
            @Override
            public float getInterpolation(float input) {
                float out = super.getInterpolation(input);
                // Requests layout on each interpolated frame while the x property changes.
                floatIcon.requestLayout();
                return out;
            }
        };
        floatAnimatorSet.setInterpolator(accelerateInterpolator);
        floatAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                animating = false;
            }

            @Override
            public void onAnimationPause(Animator animator) {
                super.onAnimationPause(animator);
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                super.onAnimationRepeat(animator);
            }

            @Override
            public void onAnimationResume(Animator animator) {
                super.onAnimationResume(animator);
                animating = true;
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                animating = true;
            }
        });
        floatAnimatorSet.start();
    }

    public void init() {
        // onTouch compares the release distance against this slop, so it must be read before any
        // touch arrives.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initFloatIcon();
        initMenu();
    }

    public boolean isMenuShowing() {
        return null != menuPopup && menuPopup.isShowing();
    }

    public void showMenu() {
        int orientation = getResources().getConfiguration().orientation;
        // Dropping the cached popup after an orientation change makes the block below rebuild it
        // with the new size and layout.
        if (lastOrientation != orientation && null != menuPopup) {
            menuPopup = null;
        }

        if (null == menuPopup) {
            lastOrientation = orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏高度 = 屏幕短边/2
                int width = DeviceInfoUtil.getScreenShortSize(context) / 2;
                // Full width, with height set to half the screen's short side.
                menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, width, true);
                menuPopup.setAnimationStyle(R.style.SwplayMenuLandscape);
                // Reset to zero because a portrait build may have left top padding on the shared
                // menuView.
                menuView.setPadding(0, 0, 0, 0);

                //分辨率
                qualityList.setLayoutManager(new GridLayoutManager(context, 3));
                int divider = (int) context.getResources().getDimension(R.dimen.menu_swplay_quality_divider);
                GridItemDecoration decoration = new GridItemDecoration(divider);
                // Only one decoration is kept: the previous one at index 0 goes before the new one
                // is added, so rebuilds don't stack spacing.
                if (qualityList.getItemDecorationCount() > 0) {
                    qualityList.removeItemDecorationAt(0);
                }
                qualityList.addItemDecoration(decoration);
            } else {
                //竖屏宽度 = Menu
                int width = (int) context.getResources().getDimension(R.dimen.menu_swplay_width);
                // Fixed menu width at full height.
                menuPopup = new PopupWindow(menuView, width, ViewGroup.LayoutParams.MATCH_PARENT, true);
                menuPopup.setAnimationStyle(R.style.SwplayMenuPortrait);

                //反向补位
                int padding = (int) getResources().getDimension(R.dimen.menu_swplay_padding_top_portrait);
                menuView.setPadding(0, padding, 0, 0);

                //分辨率
                qualityList.setLayoutManager(new GridLayoutManager(context, 1));
                // This manager is never attached to the list; it only supplies the vertical
                // orientation to the divider, while the list uses a one-column grid.
                LinearLayoutManager layout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                int divider = (int) context.getResources().getDimension(R.dimen.menu_swplay_quality_divider);
                DividerItemDecoration decoration = new DividerItemDecoration(layout.getOrientation(), divider);
                if (qualityList.getItemDecorationCount() > 0) {
                    qualityList.removeItemDecorationAt(0);
                }
                qualityList.addItemDecoration(decoration);
            }

            // Set after the layout manager and decoration are swapped, so rows bind under the new
            // arrangement.
            qualityList.setAdapter(qualityAdapter);
            // A transparent background together with outside-touchable lets a touch outside the
            // popup dismiss it.
            menuPopup.setBackgroundDrawable(new ColorDrawable(0));
            menuPopup.setTouchable(true);
            menuPopup.setFocusable(true);
            menuPopup.setOutsideTouchable(true);
            menuPopup.setContentView(menuView);
        }

        // Shown at the window's top-left corner with no offset, whether it was just built or
        // reused.
        menuPopup.showAtLocation(this, Gravity.START | Gravity.TOP, 0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling fires the listener's cancel callback, which resets animating, and stops the
        // interpolator from touching the icon after detach.
        if (floatAnimatorSet != null && floatAnimatorSet.isRunning()) {
            floatAnimatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Grabbing the icon halts a pending or running snap so it doesn't fight the drag.
                if (floatAnimatorSet != null
                                && floatAnimatorSet.isStarted()) {
                    floatAnimatorSet.cancel();
                }
                // Raw screen coordinates, so the icon moving under the finger doesn't skew the
                // deltas.
                downRawX = lastRawX = (int) event.getRawX();
                downRawY = lastRawY = (int) event.getRawY();

                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Measured from the down point, not the last move, so a drag that ends back near
                // its start still counts as a tap.
                int downDistanceX = (int) Math.abs(event.getRawX() - downRawX);
                int downDistanceY = (int) Math.abs(event.getRawY() - downRawY);

                // Treat as a tap when the finger barely moved
                if (event.getAction() == MotionEvent.ACTION_UP
                                && downDistanceX <= touchSlop && downDistanceY <= touchSlop) {
                    showMenu();
                }

                // Runs for both UP and CANCEL, so the icon snaps to an edge even when the menu
                // opens or the gesture is cancelled.
                startFloatSnapAnimation();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The previous raw position is passed before it is overwritten, so each move
                // applies only the step since the last event.
                moveFloatIcon((int) event.getRawX(), (int) event.getRawY(), lastRawX, lastRawY);

                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            }
            default: {
                break;
            }
        }

        // Consumes every event so the icon keeps receiving MOVE and UP after DOWN.
        return true;
    }

    public void initFloatIcon() {
        floatIcon = new ImageView(context);
        floatIcon.setOnTouchListener(this);
        // A 50 dp square added with default FrameLayout params, so it starts at the top-left
        // corner.
        int width = Utility.dp(context, 50f);
        LayoutParams layoutParams = new LayoutParams(width, width);
        addView(floatIcon, layoutParams);
        floatIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        floatIcon.setImageResource(R.drawable.floating_icon_menu);
        floatIcon.setBackgroundResource(R.drawable.bg_float_swplay);
    }

    public void setOnMenuClickListener(MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public void setQualityEnable(boolean enable) {
        if (null != qualityAdapter) {
            qualityAdapter.setSelectable(enable);
        }
    }

    public void setNetworkDelay(int delay) {
    }

    /**
     * Updates only while the popup shows. The tip is colored from character 6 to its end, so the
     * formatted string must have at least 6 characters or setSpan throws.
     */
    public void setRemainTime(String time) {
        if (isMenuShowing()) {
            timeText.setText(time);
            SpannableString spannableString = new SpannableString(getContext().getString(R.string.menu_swplay_left_time_tip, time));
            int color = ContextCompat.getColor(getContext(), R.color.yellow_swplay);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(colorSpan, 6, spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            leftTimeTipText.setText(spannableString);
        }
    }

    public void setSWPlayer(SWPlayer isPlayer) {
        player = isPlayer;
        // Attaching a player immediately applies the current selection to it.
        applySelectedQuality();
    }

    public void applySelectedQuality() {
        // Fetches the adapter item at selectedQuality and passes it through qualityListener, so
        // the player and MenuClickListener get the same calls a user pick would make.
        OrderEvent event = qualityAdapter.getItem(selectedQuality);
        qualityListener.onQualitySelected(event);
    }

    public void selectQuality(int quality) {
        // Maps quality codes 1 to 3 onto adapter positions 0 to 2 and ignores other values; only
        // the adapter's selection moves, and nothing is sent to the player.
        switch (quality) {
            case 1:
                qualityAdapter.setSelectedPosition(0);
                break;

            case 2:
                qualityAdapter.setSelectedPosition(1);
                break;

            case 3:
                qualityAdapter.setSelectedPosition(2);
                break;

            default:
                break;
        }
    }

    public void dismissMenu() {
        if (null != menuPopup) {
            menuPopup.dismiss();
        }
    }

    private void moveFloatIcon(int rawX, int rawY, int lastRawX, int lastRawY) {
        int screenWidth = this.getWidth();
        int screenHeight = this.getHeight();
        int floatWidth = floatIcon.getWidth();
        int halfWidth = floatWidth / 2;

        // Moves the icon from its current position by the step since the last event. Example:
        // icon at x 250, rawX 300, lastRawX 290 gives 250 + 10 = 260.
        int currentX = (int) floatIcon.getX() + (rawX - lastRawX);
        int currentY = (int) floatIcon.getY() + (rawY - lastRawY);

        // Clamps to this view's bounds. Example: width 1080 with a 150-wide icon pushed to x 1000
        // ends at 930.
        if (currentX <= 0) {
            currentX = 0;
        }
        if (currentX >= screenWidth - floatIcon.getWidth()) {
            currentX = screenWidth - floatIcon.getWidth();
        }
        if (currentY <= 0) {
            currentY = 0;
        }
        if (currentY >= screenHeight - floatIcon.getHeight()) {
            currentY = screenHeight - floatIcon.getHeight();
        }

        floatIcon.setX(currentX);
        floatIcon.setY(currentY);
        floatIcon.requestLayout();
    }

    /**
     * onMenuItemClick receives the integer codes sent by buttonClickListener; onQualityChanged
     * fires before the new settings reach the player.
     */
    public interface MenuClickListener {
        void onMenuItemClick(int id);

        void onQualityChanged(OrderEvent event);
    }

    private OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // confirm_buy and exit dismiss the popup and report 5 and 4 after 350 ms; complaint
            // dismisses and reports 6 at once; switch_service reports 7 and leaves the popup open;
            // home goes only to the player.
            switch (view.getId()) {
                case R.id.confirm_buy:
                    dismissMenu();
                    // getHandler comes from the attached window, so this delayed report relies on
                    // the view being attached when the button is clicked.
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (menuClickListener != null) {
                                menuClickListener.onMenuItemClick(5);
                            }
                        }
                    }, 350);
                    break;

                case R.id.exit:
                    dismissMenu();
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (menuClickListener != null) {
                                menuClickListener.onMenuItemClick(4);
                            }
                        }
                    }, 350);
                    break;

                case R.id.switch_service:
                    if (menuClickListener != null) {
                        menuClickListener.onMenuItemClick(7);
                    }
                    break;

                case R.id.complaint:
                    dismissMenu();
                    if (menuClickListener != null) {
                        menuClickListener.onMenuItemClick(6);
                    }
                    break;

                case R.id.home: {
                    if (null != player) {
                        player.sendHomeKeyEvent();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
