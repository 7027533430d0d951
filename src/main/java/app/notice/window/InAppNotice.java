/*
 * Shows one in-app notice card with an icon, a title and content as an anchorable view. The card
 * slides in from the top when attached, hides itself after a countdown, and reacts to touch. A
 * short tap hides it and opens the notice's navigation URI. A drag moves the card at half finger
 * speed while shrinking and fading it. On release the card either flings away or springs back to
 * the origin recorded at attach time. A single animating flag is shared by all the animations, so
 * touches are swallowed until each one finishes. The show, tap, fling and timeout outcomes are
 * logged through reportEvent, and onDetach stops the timer and notifies the DismissListener.
 */
package app.notice.window;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.gallafen.base.uikit.widget.floating.NotifyMessageWrapper;
import com.gallafen.common.adapter.gundamx.BaseBizFragment;
import com.r2.diablo.arch.componnent.gundamx.core.BaseActivity;

import com.gallafen.common.imageloader.ImageHelper;
import com.gallafen.common.stat.BizLogBuilder;
import com.gallafen.commonlibrary.utils.ActivityConfigurator;
import com.gallafen.mall.res.ColorIds;
import com.gallafen.mall.res.LayoutIds;
import com.gallafen.mall.res.StyleIds;
import app.ui.dialog.ViewIds;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import com.r2.diablo.arch.library.base.util.DeviceInfo2;
import com.r2.diablo.arch.image.loader.DisplayOptions;
import com.r2.diablo.arch.component.navigation.Navigation;

/**
 * Registered as a click listener, but onClick does nothing; taps are recognised in onTouchEvent
 * instead.
 */
public class InAppNotice extends AnchorableView implements View.OnClickListener {
    /**
     * Seconds shared by every animation here, turned into 300 ms by (int) (DISMISS_TIME * 1000),
     * and also the time base for dismissVelocity.
     */
    private static final float DISMISS_TIME = 0.300000f;

    public final ImageView iconView;
    public final TextSwitcher titleSwitcher;
    public final TextSwitcher contentSwitcher;
    /**
     * Squared so the tap test can compare dx*dx + dy*dy without a square root; for example a slop
     * of 24 px gives 576.
     */
    public final int touchSlopSquared;
    public NotifyMessageWrapper notice;
    public DismissListener dismissListener;
    /**
     * Non-null only while a countdown is pending: created in onAttach and cleared in onFinish and
     * onDetach; setNotice restarts it only when it is non-null.
     */
    public CountDownTimer autoIgnoreTimer;

    /**
     * 手势触摸过程中, 偏移_手指_多少距离判定为消失
     */
    public final float dismissDistance;
    /**
     * Pixels per second needed to cover dismissDistance within DISMISS_TIME; the release velocity
     * in onTouchEvent is compared against it.
     */
    public final float dismissVelocity;

    /**
     * 手势触摸开始时，手指的位置, 用于手势判定
     */
    public float downX;
    public float downY;
    /**
     * Uptime in ms at ACTION_DOWN; the release time minus this value gives the duration used both
     * for the 100 ms tap test and for the velocity.
     */
    public long downTime;
    /**
     * 消息自动消失的时间
     */
    public long autoIgnoreDuration;
    /**
     * True from the start of hideAnimated until its animation ends or is cancelled, so a second
     * hide cannot stack another slide-out.
     */
    public boolean dismissing;
    /**
     * Set after start() by every animation and cleared in its end or cancel callback; while it is
     * true, onTouchEvent swallows all events.
     */
    public boolean animating;

    /**
     * autoIgnoreDuration is the countdown in ms before the card hides itself; notice supplies the
     * icon URL, title and content and the identifiers for every logged event.
     */
    public InAppNotice(NotifyMessageWrapper notice, long autoIgnoreDuration) {
        // 1: 只挂载到Activity上的窗口类型
        super(AppContextHolder.getInstance().getContext(), 1);

        // Device touch slop in pixels, squared once here for the tap check.
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        touchSlopSquared = touchSlop * touchSlop;

        int screenWidth = DeviceInfo2.getScreenWidth();

        this.autoIgnoreDuration = autoIgnoreDuration;

        // Every gesture threshold derives from the screen width; for a 1080 px screen: maxDistance
        // 1080, dismissDistance 108, dismissVelocity 360 px/s, fadeDistance 216.
        maxDistance = screenWidth;
        dismissDistance = maxDistance / 10f;
        dismissVelocity = dismissDistance / DISMISS_TIME;
        fadeDistance = maxDistance / 5f;

        this.notice = notice;

        setContentLayout(LayoutIds.uikit_window_notification_in_app);
        iconView = findView(ViewIds.iv_icon);
        titleSwitcher = findView(ViewIds.tv_title);
        contentSwitcher = findView(ViewIds.tv_content);

        final CardView rootView = findView(ViewIds.cv_root);
        final ViewGroup.LayoutParams viewLayout = rootView.getLayoutParams();
        // Only when the card sits in a FrameLayout: it is stretched to full width and pushed down
        // by the top offset from ActivityConfigurator, keeping the other margins.
        if (viewLayout instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewLayout;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.setMargins(lp.getMarginStart(),
                    ActivityConfigurator.getTopOffset(getContext()),
                    lp.getMarginEnd(), lp.bottomMargin);
        }

        // One fade pair is shared by both switchers, so title and content cross-fade together when
        // setNotice changes the text.
        Animation animIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        Animation animOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);

        titleSwitcher.setInAnimation(animIn);
        titleSwitcher.setOutAnimation(animOut);

        contentSwitcher.setInAnimation(animIn);
        contentSwitcher.setOutAnimation(animOut);

        // Factories must be set before setText so each switcher has text views to show; title and
        // content get different text appearances.
        titleSwitcher.setFactory(createTextFactory(StyleIds.TextAppearance_AppCompat_Title));
        contentSwitcher.setFactory(createTextFactory(StyleIds.TextAppearance_AppCompat_Content));

        // The icon shows a placeholder color while loading and is drawn with 4 dp rounded corners.
        DisplayOptions options = new DisplayOptions();
        options.placeholderColor = ColorIds.home_page_top_logo_color;
        options.setCornerRadius(DeviceInfo2.dpToPx(getContext(), 4f));

        ImageHelper.INSTANCE.load(iconView, notice.getIconUrl(), options);
        titleSwitcher.setText(notice.getTitle());
        contentSwitcher.setText(notice.getContent());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (autoIgnoreTimer != null) {
            autoIgnoreTimer.cancel();
            autoIgnoreTimer = null;
        }
        if (dismissListener != null) {
            dismissListener.onDismissed(this);
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Records the attach position before any drag: springBack returns here, flingAway keeps
        // originX, and updateScale and the fade measure from originY.
        int[] pos = getLocationOnScreen();
        originX = pos[0];
        originY = pos[1];
        // slideIn sets animating, so touches are swallowed during the entrance.
        slideIn();
        // Drops a countdown left from an earlier attach so that only one timer can fire
        // hideAnimated.
        if (autoIgnoreTimer != null) {
            autoIgnoreTimer.cancel();
        }
        // The 16 ms tick has no effect because onTick is empty; only onFinish acts, clearing the
        // field, sliding the card out and logging innotice_autoignore.
        autoIgnoreTimer = new CountDownTimer(autoIgnoreDuration, 16) {
            @Override
            public void onFinish() {
                autoIgnoreTimer = null;
                hideAnimated();
                reportEvent("innotice_autoignore");
            }

            @Override
            public void onTick(long l) {

            }
        };
        autoIgnoreTimer.start();
        reportEvent("innotice_show");
    }

    /**
     * Slides the card up by its own height over 300 ms and detaches it afterwards; does nothing if
     * it is not attached or a hide is already running.
     */
    public void hideAnimated() {
        if (!isAttached() || dismissing) {
            return;
        }

        final View view = getView();
        // measure(0, 0) passes unspecified specs, giving a wrap-content height when the card has
        // not been laid out yet.
        int viewHeight = view.getMeasuredHeight();
        if (viewHeight <= 0) {
            view.measure(0, 0);
            viewHeight = view.getMeasuredHeight();
        }

        final int height = viewHeight;
        // The int values -1..0 are never read; only the fraction is used, moving translationY from
        // 0 to -height, so a height of 200 ends at -200.
        ValueAnimator animator = ValueAnimator.ofInt(-1, 0);
        animator.setDuration((int) (DISMISS_TIME * 1000))
                .setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                view.setTranslationY(-fraction * height);
            }
        });
        // End and cancel both detach and reset the flags, so a cancelled hide still removes the
        // card.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                detachFromWindow();
                dismissing = false;
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                detachFromWindow();
                dismissing = false;
                animating = false;
            }
        });
        animator.start();
        dismissing = true;
        animating = true;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animating) {
            // 动画未结束只消费触摸事件
            return true;
        }

        int action = event.getActionMasked();
        float curX = event.getX();
        float curY = event.getY();
        // Down stores the reference point and time; every later action measures dx, dy and
        // duration from them.
        if (action == MotionEvent.ACTION_DOWN) {
            downX = curX;
            downY = curY;
            downTime = SystemClock.uptimeMillis();
        } else {
            float dx = curX - downX;
            float dy = curY - downY;
            long curTime = SystemClock.uptimeMillis();
            switch (action) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    long duration = curTime - downTime;
                    // A tap is an UP within 100 ms whose movement stays inside the slop circle;
                    // CANCEL always takes the drag branch, so a cancelled gesture never opens the
                    // link.
                    if ((MotionEvent.ACTION_UP == action) &&
                            (duration <= 100) &&
                            (dx * dx + dy * dy <= touchSlopSquared)) {
                        dismissAndOpen();
                    } else {
                        // The vertical offset is the card's actual displacement, read from the
                        // window position against originY; a zero duration yields velocity 0
                        // instead of dividing by zero.
                        int[] loc = getLocationOnScreen();
                        int offsetY = loc[1] - originY;
                        // 在一定时间内, 移动了多少距离, 判定速度
                        float velocityY = duration > 0 ? (offsetY * 1000f / duration) : 0;

                        // Either threshold is enough: on a 1080 px screen, 60 px in 120 ms gives
                        // 500 px/s, which is at least 360, so the card flings even though 60 is
                        // under 108; otherwise it springs back.
                        if (Math.abs(offsetY) >= dismissDistance
                                || Math.abs(velocityY) >= dismissVelocity) {
                            flingAway(velocityY);
                        } else {
                            springBack();
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // 0.5 系数抑制下滑效果
                    moveBy(0, (int) (0.5f * dy));

                    // Scale and alpha are recomputed from the new distance to originY; at 108 px
                    // with fadeDistance 216, alpha becomes 0.5 and scale 1 - 108/1080 = 0.9.
                    int[] loc = getLocationOnScreen();
                    updateScale(loc[1]);

                    float offsetY = Math.abs(loc[1] - originY);
                    float alpha = offsetY >= fadeDistance ? 0 : (1f - offsetY / fadeDistance);
                    getView().setAlpha(alpha);
                }
            }
        }
        // Every event is consumed, so touches on the card never reach the views underneath.
        return true;
    }

    /**
     * Animates from the current alpha and y back to alpha 1 and originY over 300 ms; from alpha
     * 0.5 at y 150 with origin 100, fraction 0.5 gives alpha 0.75 and y 125, with x pinned to
     * originX.
     */
    public final void springBack() {
        final float alpha = getView().getAlpha();
        final int startY = getLocationOnScreen()[1];
        ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration((int) (DISMISS_TIME * 1000))
                .setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                float a = alpha + (1f - alpha) * fraction;
                getView().setAlpha(a);

                float y = startY + fraction * (originY - startY);
                moveTo(originX, (int) y);

                int[] loc = getLocationOnScreen();
                updateScale(loc[1]);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }
        });
        animator.start();
        animating = true;
    }

    public final void dismissAndOpen() {
        // Navigation still runs even when hideAnimated returns early because a hide is already in
        // progress.
        hideAnimated();
        openNavigation();
    }

    /**
     * With no navigation URI nothing happens: there is no navigation and no click event is logged.
     */
    public final void openNavigation() {
        Uri navigationUri = notice.getNavigationUri();
        if (navigationUri != null) {
            Navigation.open(navigationUri.toString(), null);
            reportEvent("innotice_click");

            BaseBizFragment fragment = null;

            // The page event is tied to a fragment only when the current activity is a
            // BaseActivity whose current fragment is a BaseBizFragment; otherwise null is passed.
            Activity activity = FrameworkFacade.getInstance().getEnvironment().getCurrentActivity();
            if (activity instanceof BaseActivity) {
                Fragment currentFragment = ((BaseActivity) activity).getCurrentFragment();
                if (currentFragment instanceof BaseBizFragment) {
                    fragment = (BaseBizFragment) currentFragment;
                }
            }
            BizLogBuilder event = BizLogBuilder.makeTech("top_tips");
            event.putPage("gcmall.top_tips.windows.0_click", fragment);
            event.send();
        }
    }

    /**
     * Places the card one height above its spot at full opacity, then animates translationY to 0;
     * for a height of 200 it goes from -200 through -100 at fraction 0.5 to 0.
     */
    public final void slideIn() {
        final View view = getView();
        int viewHeight = view.getMeasuredHeight();
        if (viewHeight <= 0) {
            view.measure(0, 0);
            viewHeight = view.getMeasuredHeight();
        }

        final int height = viewHeight;
        view.setTranslationY(-height);
        view.setAlpha(1f);

        ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration((int) (DISMISS_TIME * 1000))
                .setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                view.setTranslationY((fraction - 1) * height);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }
        });
        animator.start();
        animating = true;
    }

    /**
     * 显示时Window的位置, 用于回弹和计算偏移
     */
    public int originX;
    public int originY;
    /**
     * 透明度渐变到0的距离阈值
     */
    public final float fadeDistance;
    /**
     * 基准移动距离, 基于这个距离控制按钮由大变小
     */
    public final float maxDistance;

    /**
     * 基于按钮位⾄移动的距离
     */
    public final void updateScale(int posY) {
        // The scale shrinks linearly with the vertical distance from originY and is clamped at 0;
        // 270 px against a maxDistance of 1080 gives 0.75, and 1080 px or more gives 0.
        final float distance = Math.abs(posY - originY);
        final float scale = distance >= maxDistance ? 0 : (1f - (distance / maxDistance));
        getView().setScaleX(scale);
        getView().setScaleY(scale);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Keeps moving in the release direction for the distance the velocity covers in 300 ms while
     * alpha fades linearly to 0, then detaches; 500 px/s moves it 150 px further. An already
     * transparent card detaches at once and logs nothing.
     */
    public final void flingAway(float velocityY) {
        final float toAlpha = getView().getAlpha();
        if (toAlpha <= 0) {
            detachFromWindow();
            return;
        }

        final int[] loc = getLocationOnScreen();
        final int startY = loc[1];
        // 按当前速度在300ms动画内移动的距离
        final float distance = velocityY * 300f * 0.001f;
        ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration((int) (DISMISS_TIME * 1000))
                .setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                getView().setAlpha(toAlpha * (1f - fraction));

                float y = startY + fraction * distance;
                moveTo(originX, (int) y);

                int[] loc = getLocationOnScreen();
                updateScale(loc[1]);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                detachFromWindow();
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                detachFromWindow();
                animating = false;
            }
        });
        animator.start();
        animating = true;

        // innotice_ignore is logged as soon as the fling starts, not when it ends.
        reportEvent("innotice_ignore");
    }

    public interface DismissListener {
        void onDismissed(InAppNotice popover);
    }

    @Nullable
    public String getNotifyId() {
        // Returns null when no notice is held.
        if (this.notice == null) {
            return null;
        }
        return this.notice.getNotifyId();
    }

    /**
     * Title and content cross-fade to the new text and the icon is left unchanged; a pending
     * countdown restarts from its full duration, but no timer is created if none is pending.
     */
    public void setNotice(NotifyMessageWrapper notice) {
        this.notice = notice;
        titleSwitcher.setText(notice.getTitle());
        contentSwitcher.setText(this.notice.getContent());

        // 重新开始自动消失计时
        if (autoIgnoreTimer != null) {
            autoIgnoreTimer.cancel();
            autoIgnoreTimer.start();
        }
    }

    /**
     * Each view the switcher requests is a single-line text view, aligned to the start and centred
     * vertically, ellipsized at the end and styled with styleRes.
     */
    public final ViewSwitcher.ViewFactory createTextFactory(@StyleRes final int styleRes) {
        return new ViewSwitcher.ViewFactory() {
            // 创建一个文本控件用于显示文本信息
            @Override
            public View makeView() {
                AppCompatTextView textView = new AppCompatTextView(getContext());
                textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                textView.setTextAppearance(getContext(), styleRes);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                return textView;
            }
        };
    }

    /**
     * Sends a tech event named eventName carrying the notice's bizType, messageSource, notifyId
     * and messageId; it reads notice directly, so a notice must be set.
     */
    public final void reportEvent(String eventName) {
        BizLogBuilder event = BizLogBuilder.makeTech(eventName);
        event.put("bizType", notice.getBizType());
        event.put("messageSource", notice.getMessageSource());
        event.put("notifyId", notice.getNotifyId());
        event.put("messageId", notice.getMessageId());
        event.send();
    }
}
