package com.gallafen.mall.common.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gallafen.commonlibrary.utils.LiteMapUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.goods.select.ui.BaseMenuView;

import java.util.Map;

/**
 * Vertical menu made of a top bar with four MenuButtons and one shared container for their
 * drop-down views. Build it through Builder, because mParam is set only in create().
 */
public class DropDownMenu extends LinearLayout {

    public static final int PARENT_MENU1 = 1;
    public static final int PARENT_MENU2 = 2;
    public static final int PARENT_MENU3 = 3;
    public static final int PARENT_MENU4 = 4;

    private Param mParam;
    /**
     * Keyed by position + 1 (1 to 4). A non-null entry means that sub view was already added to
     * the container, so it is added at most once.
     */
    private Map firstAddFlag;

    public DropDownMenu(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);

        firstAddFlag = new LiteMapUtil<>().getLiteMap();
    }

    /** A menu that a layout holds (the float window's goods tab); its listener comes through setOnExtendListener. */
    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        firstAddFlag = new LiteMapUtil<>().getLiteMap();
    }

    public void addMenuView(View topView) {
        addView(topView);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 2);
        View view = new View(getContext());
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(view);
    }

    public void close() {
        setVisibility(View.GONE);
        if (mCurrentShowView == null) {
            mCurrentShowView = getTopView();
            dropDownAnim(getTopView(), mCurrentShowView);
        } else if (isShowing(mCurrentShowView)) {
            dropDownAnim(mCurrentShowView, mCurrentShowView);
            refreshBtnState(mCurrentShowView);
        } else {
            mCurrentShowView = getTopView();
            dropDownAnim(getTopView(), mCurrentShowView);
        }

        mCurrentShowView = null;
        refreshBtnState(getTopView());

        //特殊情况下如果view response命令发生在动画结束之前，可能会导致父vIew无法响应被点事件；所有发生在下一个message队列中执行
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.VISIBLE);
            }
        });
    }

    /** The listener of a menu that a layout holds (one that Builder did not make). */
    public void setOnExtendListener(OnExtendListener listener) {
        if (mParam == null) {
            mParam = new Param();
            mParam.context = getContext();
        }
        mParam.mListener = listener;
    }

    public View getTopView() {
        return mParam.mTopView;
    }

    private View mCurrentShowView;

    /**
     * Click handler shared by the four buttons. It maps the button id to position 0 to 3. An
     * unknown id leaves -1, which matches no sub view but is still passed to the listener.
     */
    private View.OnClickListener mListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            MenuButton mb = (MenuButton) v;
            int id = mb.getId();
            int position = -1;
            switch (id) {
                case R.id.button_menu_1:
                    position = 0;
                    break;
                case R.id.button_menu_2:
                    position = 1;
                    break;
                case R.id.button_menu_3:
                    position = 2;
                    break;
                case R.id.button_menu_4:
                    position = 3;
                    break;
            }
            // expendOrClose must run before mCurrentShowView changes, because it reads the old
            // value. After that, mCurrentShowView is set on the first open, replaced when another
            // button is tapped, and cleared when the same button is tapped again.
            expendOrClose(v, position, mCurrentShowView);
            refreshBtnState(mb);
            if (mCurrentShowView == null) {
                mCurrentShowView = mb;
            } else if (mCurrentShowView != mb) {
                dropDownAnim(mCurrentShowView, mCurrentShowView);
                refreshBtnState(mCurrentShowView);
                mCurrentShowView = mb;
            } else {
                mCurrentShowView = null;
            }
        }
    };

    /**
     * Marks the tracked button as collapsed. currentV is marked extended only if it is a
     * MenuButton other than the tracked one, so tapping the open button again only collapses it.
     */
    private void refreshBtnState(View currentV) {
        if (mCurrentShowView != null) {
            ((MenuButton) mCurrentShowView).setExtendState(false);
        }
        if (currentV != mCurrentShowView && currentV instanceof MenuButton) {
            ((MenuButton) currentV).setExtendState(true);
        }
    }

    /**
     * For the same button, only its content is toggled. For a different button, the open one is
     * collapsed first and the shown sub view removed, then the new one is animated and its sub
     * view is added.
     */
    private void expendOrClose(View menuBtn, int position, View currentShow) {
        if (menuBtn == currentShow) {
            dropDownAnim(menuBtn, currentShow);
        } else {
            if (currentShow != null) {
                dropDownAnim(currentShow, currentShow);
            }
            mParam.mSubViewWrap.removeAllViews();
            firstAddFlag.clear();
            dropDownAnim(menuBtn, menuBtn);
            expend(menuBtn, position, menuBtn);
        }
    }

    /**
     * @param menuBtn btn that showing on the top
     * @param dpView  current view to operator that showed in the content layer;
     *                nothing is animated if dpView is null;
     */
    private void dropDownAnim(View menuBtn, View dpView) {
        // Animates the container height over 200 ms. If menuBtn is extended, the height goes from
        // dpView's measured height to 0 and, unless a menu is open again by then, all children are
        // removed at the end; otherwise it grows from 0. An unmeasured dpView has height 0, so
        // nothing visibly moves.
        if (dpView == null) {
            return;
        }
        ValueAnimator va;
        if (isShowing(menuBtn)) {
            va = ValueAnimator.ofInt(dpView.getMeasuredHeight(), 0);
            va.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (mCurrentShowView == null) {
                        mParam.mSubViewWrap.removeAllViews();
                        firstAddFlag.clear();
                    }
                }
            });
        } else {
            va = ValueAnimator.ofInt(0, dpView.getMeasuredHeight());
        }
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewGroup.LayoutParams lp = mParam.mSubViewWrap.getLayoutParams();
                // Setting the height through the LayoutParams on every frame makes the container
                // lay itself out again.
                lp.height = (int) valueAnimator.getAnimatedValue();
                mParam.mSubViewWrap.setLayoutParams(lp);
            }
        });
        va.setDuration(200);
        va.start();
    }

    /**
     * The listener gets onExpend before the sub view is added and onExpendAndBindData after it.
     */
    private void expend(View menuBtn, int position, View show) {
        if (mParam.mListener != null) {
            mParam.mListener.onExpend(position, show);
        }
        // A null sub view is skipped, but its flag is still set, so that position adds no view
        // until the container is emptied.
        if (firstAddFlag.get(position + 1) == null) {
            switch (position) {
                case 0:
                    if (mParam.mSubView1 != null) {
                        mParam.mSubViewWrap.addView(mParam.mSubView1);
                    }
                    break;
                case 1:
                    if (mParam.mSubView2 != null) {
                        mParam.mSubViewWrap.addView(mParam.mSubView2);
                    }
                    break;
                case 2:
                    if (mParam.mSubView3 != null) {
                        mParam.mSubViewWrap.addView(mParam.mSubView3);
                    }
                    break;
                case 3:
                    if (mParam.mSubView4 != null) {
                        mParam.mSubViewWrap.addView(mParam.mSubView4);
                    }
                    break;
            }
            firstAddFlag.put(position + 1, true);
        }
        if (mParam.mListener != null) {
            mParam.mListener.onExpendAndBindData(position, show);
        }
    }

    /**
     * Only MenuButtons have an extended state. Any other view counts as collapsed.
     */
    private boolean isShowing(View menuBtn) {
        if (menuBtn instanceof MenuButton) {
            return (((MenuButton) menuBtn).getExtendState());
        }
        return false;
    }

    /**
     * menuFlag must be PARENT_MENU1 to PARENT_MENU4. Any other value leaves button null, and the
     * call below throws a NullPointerException.
     */
    public void setText(int menuFlag, String text) {
        MenuButton button = null;
        switch (menuFlag) {
            case PARENT_MENU1:
                button = mParam.mMenu1;
                break;
            case PARENT_MENU2:
                button = mParam.mMenu2;
                break;
            case PARENT_MENU3:
                button = mParam.mMenu3;
                break;
            case PARENT_MENU4:
                button = mParam.mMenu4;
                break;
        }
        button.setText(text);
    }

    public void setRightRes(int menuFlag, int resIdNormal, int resIdPress) {
        MenuButton button = null;
        switch (menuFlag) {
            case PARENT_MENU1:
                button = mParam.mMenu1;
                break;
            case PARENT_MENU2:
                button = mParam.mMenu2;
                break;
            case PARENT_MENU3:
                button = mParam.mMenu3;
                break;
            case PARENT_MENU4:
                button = mParam.mMenu4;
                break;
        }
        // Passes the current extended state so the drawable matches it. The same menuFlag rule as
        // setText applies.
        button.setStateChangedDrawable(isShowing(button), resIdNormal, resIdPress);
    }

    public void updateState(int menuFlag) {
    }

    /**
     * Call setTopLayout before create(), which reads the wrap and the buttons from it. Call
     * setOnExtendListener before the BaseMenuView overloads of setSubLayoutN, because they copy
     * param.mListener at the time of the call.
     */
    public static class Builder {
        private Param param;

        public Builder(Context context) {
            param = new Param();
            param.context = context;
        }

        public Builder setTopLayout(int layoutId) {
            LayoutInflater inflater = LayoutInflater.from(param.context);

            View parent = inflater.inflate(
                    R.layout.layout_drop_down_wrap, null, false);
            View topView = parent.findViewById(R.id.top_view);
            View group = inflater.inflate(layoutId, null);
            // 10 dp in pixels, rounded, e.g. density 3.0 gives 30.5, so 30 px.
            int paddingLeft = (int) (10 * param.context.getResources().getDisplayMetrics().density + 0.5f);
            topView.setPadding(paddingLeft, 0, 0, 0);
            ((ViewGroup) topView).addView(group);
            // the whole wrap (menu bar and sub view container) is added to the menu
            param.mTopView = parent;

            // The container is looked up in the wrap, and the buttons in topView. The layout given
            // as layoutId must therefore contain all four button ids.
            param.mSubViewWrap = (ViewGroup) parent.findViewById(R.id.extend_view);
            param.mMenu1 = (MenuButton) topView.findViewById(R.id.button_menu_1);
            param.mMenu2 = (MenuButton) topView.findViewById(R.id.button_menu_2);
            param.mMenu3 = (MenuButton) topView.findViewById(R.id.button_menu_3);
            param.mMenu4 = (MenuButton) topView.findViewById(R.id.button_menu_4);

            return this;
        }

        public Builder setSubLayout1(int layoutId) {
            View levl2 = LayoutInflater.from(param.context).inflate(
                    layoutId, null);
            param.mSubView1 = levl2;

            return this;
        }

        public Builder setSubLayout1(BaseMenuView view) {
            if (view instanceof BaseMenuView) {
                ((BaseMenuView) view).setOnExtendListener(param.mListener);
            }
            View v = (View) view;
            param.mSubView1 = v;
            return this;
        }

        public Builder setSubLayout2(int layoutId) {
            View levl2 = LayoutInflater.from(param.context).inflate(
                    layoutId, null);
            param.mSubView2 = levl2;

            return this;
        }

        public Builder setSubLayout2(BaseMenuView levl2) {
            ((View) levl2).setTag(true);
            if (levl2 instanceof BaseMenuView) {
                ((BaseMenuView) levl2).setOnExtendListener(param.mListener);
            }

            param.mSubView2 = (View)levl2;

            return this;
        }

        public Builder setSubLayout3(int layoutId) {
            View levl2 = LayoutInflater.from(param.context).inflate(
                    layoutId, null);
            param.mSubView3 = levl2;

            return this;
        }

        public Builder setSubLayout3(BaseMenuView levl2) {
            if (levl2 instanceof BaseMenuView) {
                ((BaseMenuView) levl2).setOnExtendListener(param.mListener);
            }
            param.mSubView3 = (View)levl2;

            return this;
        }

        public Builder setSubLayout4(int layoutId) {
            View levl2 = LayoutInflater.from(param.context).inflate(
                    layoutId, null);
            param.mSubView4 = levl2;

            return this;
        }

        public Builder setSubLayout4(BaseMenuView levl2) {
            if (levl2 instanceof BaseMenuView) {
                ((BaseMenuView) levl2).setOnExtendListener(param.mListener);
            }
            param.mSubView4 = (View)levl2;

            return this;
        }

        public Builder setOnExtendListener(OnExtendListener listener) {
            param.mListener = listener;
            return this;
        }

        public DropDownMenu create() {
            DropDownMenu dm = new DropDownMenu(param.context);
            dm.mParam = param;
            dm.addMenuView(param.mTopView);

            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // All four buttons share one MATCH_PARENT by WRAP_CONTENT params object and the shared
            // click listener. A missing id makes findViewById return null here.
            dm.getTopView().findViewById(R.id.button_menu_1)
                    .setLayoutParams(params);
            dm.getTopView().findViewById(R.id.button_menu_2)
                    .setLayoutParams(params);
            dm.getTopView().findViewById(R.id.button_menu_3)
                    .setLayoutParams(params);
            dm.getTopView().findViewById(R.id.button_menu_4)
                    .setLayoutParams(params);

            dm.getTopView().findViewById(R.id.button_menu_1)
                    .setOnClickListener(dm.mListener);
            dm.getTopView().findViewById(R.id.button_menu_2)
                    .setOnClickListener(dm.mListener);
            dm.getTopView().findViewById(R.id.button_menu_3)
                    .setOnClickListener(dm.mListener);
            dm.getTopView().findViewById(R.id.button_menu_4)
                    .setOnClickListener(dm.mListener);

            return dm;
        }


    }

    public interface OnExtendListener {
        void onExpend(int positinon, View contentView);

        void onExpendAndBindData(int positinon, View contentView);
    }

    static class Param {
        private ViewGroup mSubViewWrap;
        private View mTopView;

        private MenuButton mMenu1;
        private MenuButton mMenu2;
        private MenuButton mMenu3;
        private MenuButton mMenu4;

        private Context context;

        private View mSubView1;
        private View mSubView2;
        private View mSubView3;
        private View mSubView4;

        private OnExtendListener mListener;

        private Param() {
        }
    }
}
