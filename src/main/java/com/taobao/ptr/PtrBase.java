/*
 * Extends PullBase with a pull-to-refresh state machine (RESET, PULL, READY, REFRESHING, COMPLETE)
 * for a start edge and an end edge. The base class reports pull progress through a_9, finger
 * release through b(Mode, float, int) and move limits through a(Mode, float, int). These turn
 * pulls into state changes via updateStateOnPull, finishPull and handlePullMove. setState records
 * the state and, unless that edge is marked refreshed, notifies the matching listener list, calls
 * the OnRefreshListener or schedules a return to RESET. Each edge's LoadingLayout is created by
 * the b/a factory overrides and registered as the first listener of its list, so later
 * notifications reach it.
 */
package com.taobao.ptr;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.ptr.LoadingLayout;
import internal.widget.ptr.LoadingDelegate;
import com.taobao.ptr.PullDistanceAdapter;
import com.taobao.ptr.PtrStateListener;
import com.gallafen.mall.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * PullToRefresh 基础的类
 *
 */
public class PtrBase extends PullBase {

    /**
     * 刷新的listener
     */
    public interface OnRefreshListener{
        /**
         * Called from callRefreshListener when REFRESHING is entered while the current mode is
         * PULL_FROM_START; onEndRefresh is the PULL_FROM_END counterpart.
         */
        void onStartRefresh(PtrBase refreshView);

        void onEndRefresh(PtrBase refreshView);
    }

    //----------------------------------------属性--------------------------------------------------
    /**
     * 顶部和底部的布局
     */
    public LoadingLayout startLayout;
    public LoadingLayout endLayout;

    /**
     * 顶部和底部的regreshed标记
     */
    public volatile boolean startRefreshed;
    public volatile boolean endRefreshed;

    /**
     * 顶部和底部的状态的listener
     */
    public List<PtrStateListener> startListeners;
    public List<PtrStateListener> endListeners;

    /**
     * 刷新的listener
     */
    public OnRefreshListener refreshListener;

    /**
     * 当前的状态
     */
    public State state = State.RESET;//初始重置

    //--------------------------------------构造函数------------------------------------------------
    public PtrBase(Context context) {
        super(context);
    }

    public PtrBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //--------------------------------------公有方法------------------------------------------------
    /**
     * 设置上下刷新的监听器
     *
     * @param listener：监听器
     */
    public final void setOnRefreshListener(OnRefreshListener listener){
        this.refreshListener = listener;
    }

    /**
     * 设置顶部的状态的监听器
     *
     * @param listener：监听器
     */
    public final void addStartListener(PtrStateListener listener){
        // The list is created on the first call even when the listener is null; a null listener is
        // never added.
        if (startListeners == null){
            startListeners = new ArrayList<PtrStateListener>();
        }
        if (listener != null){
            startListeners.add(listener);
        }
    }
    /**
     * 设置底部的状态的监听器
     *
     * @param listener：监听器
     */
    public final void addEndListener(PtrStateListener listener){
        if (endListeners == null){
            endListeners = new ArrayList<PtrStateListener>();
        }
        if (listener != null){
            endListeners.add(listener);
        }
    }
    /**
     * 从监听器删除
     *
     * @param listener：监听器
     */
    public final void removeEndListener(PtrStateListener listener){
        // A no-op if no end listener was ever added.
        if (endListeners == null){
            return;
        }
        endListeners.remove(listener);
    }

    /**
     * 设置顶部状态的loading的delegate
     *
     * @param delegate delegate
     */
    public final void setStartLoadingDelegate(LoadingDelegate delegate){
        // startLayout is null until the factory override b(Context, Mode, AttributeSet) has run.
        startLayout.setLoadingDelegate(delegate);
    }
    /**
     * 设置底部状态的loading的delegate
     *
     * @param delegate delegate
     */
    public final void setEndLoadingDelegate(LoadingDelegate delegate){
        endLayout.setLoadingDelegate(delegate);
    }
    /**
     * 设置底部的状态的刷新
     */
    public final void setEndRefreshed(boolean refreshed, CharSequence label){
        // The flag and the listener call happen only when the mode allows pulling from the end;
        // otherwise the call is ignored except for the reset step below.
        if (getMode().permitsPullEnd()){
            endRefreshed = refreshed;

            for (PtrStateListener listener:endListeners){
                listener.a(refreshed, label);
            }
        }

        // When the end edge is marked refreshed while it is the active edge, base a(0, callback)
        // is invoked and the callback returns the state to RESET. The setState RESET branch then
        // skips notifyReset, because endRefreshed is already true.
        if (refreshed && getCurrentMode() == Mode.PULL_FROM_END){
            a(0, new f_2() {

                @Override
                public void a() {
                    setStateOn(PtrBase.this, State.RESET, Mode.PULL_FROM_END);
                }
            });

        }
    }

    /**
     * 完成
     *
     * @param label 信息
     */
    public final void complete(CharSequence label){
        // A no-op if the active edge is marked refreshed. The label reaches setState as extras[0]
        // and replaces the default completion text.
        if (!isRefreshedFor(getCurrentMode())){
            setState(State.COMPLETE, getCurrentMode(), label);

        }
    }

    @Override
    public LoadingLayout b(Context context, Mode mode, AttributeSet attrs) {
        // Registering the new layout as a start listener is what lets every start notification
        // below reach it.
        startLayout = new LoadingLayout(context, mode, getPullDirectionInternal(), attrs);
        addStartListener(startLayout);
        return startLayout;
    }

    @Override
    public LoadingLayout a(Context context, Mode mode, AttributeSet attrs) {
        // The same as the start factory, for the end edge.
        endLayout = new LoadingLayout(context, mode, getPullDirectionInternal(), attrs);
        addEndListener(endLayout);
        return endLayout;
    }

    @Override
    public final void a_8(Mode mode) {
        super.a_8(mode);
        // PULL_FROM_START gives start listeners c() and end listeners d(). PULL_FROM_END does the
        // reverse, DISABLED gives both d(), and any other mode gives both c().
        switch (mode){
            case PULL_FROM_START: {
                //设置顶部的状态的准备
                for (PtrStateListener listener:startListeners){
                    listener.c();
                }
                //设置底部的状态的关闭
                for (PtrStateListener listener:endListeners){
                    listener.d();
                }
                break;
            }
            case PULL_FROM_END: {
                //设置顶部的状态的关闭
                for (PtrStateListener listener:startListeners){
                    listener.d();
                }
                //设置底部的状态的准备
                for (PtrStateListener listener:endListeners){
                    listener.c();
                }
                break;
            }
            case DISABLED: {
                //设置顶部的状态的关闭
                for (PtrStateListener listener:startListeners){
                    listener.d();
                }
                //设置底部的状态的关闭
                for (PtrStateListener listener:endListeners){
                    listener.d();
                }
                break;
            }
            default: {
                //设置顶部的状态的准备
                for (PtrStateListener listener:startListeners){
                    listener.c();
                }
                //设置底部的状态的准备
                for (PtrStateListener listener:endListeners){
                    listener.c();
                }
                break;
            }
        }
    }
    /**
     * 把数值通知给顶部的监听器
     *
     * @param value 数值
     */
    public final void updateStartListeners(int value){
        for (PtrStateListener listener:startListeners){
            listener.a(value);
        }
    }
    /**
     * 把数值通知给底部的监听器
     *
     * @param value 数值
     */
    public final void updateEndListeners(int value){
        for (PtrStateListener listener:endListeners){
            listener.a(value);
        }
    }
    /**
     * 通知顶部或者底部设置重置状态
     *
     * @param mode mode
     */
    public final void notifyReset(Mode mode){
        //设置状态的重置
        switch (mode){
            // Only the two edge modes notify anyone; DISABLED and any other mode are ignored. The
            // notify methods below share this rule.
            case PULL_FROM_START: {
                for (PtrStateListener listener:startListeners){
                    listener.b();
                }
                break;
            }
            case PULL_FROM_END: {
                for (PtrStateListener listener:endListeners){
                    listener.b();
                }
                break;
            }
        }
    }
    /**
     * 通知顶部或者底部设置刷新状态
     *
     * @param mode mode
     */
    public final void notifyRefreshing(Mode mode){
        //设置状态的刷新
        switch (mode){
            case PULL_FROM_START: {
                for (PtrStateListener listener:startListeners){
                    listener.a();
                }
                break;
            }
            case PULL_FROM_END: {
                for (PtrStateListener listener:endListeners){
                    listener.a();
                }
                break;
            }
        }
    }
    /**
     * 完成
     *
     * @param mode mode
     * @param xy 距离
     */
    public final void finishPull(Mode mode, float xy){
        // Release decides the outcome: only a pull that had reached READY starts a refresh; any
        // other state goes back to RESET.
        if (getState() == State.READY){
            setStateOn(PtrBase.this, State.REFRESHING, mode);
        }
        else {
            setStateOn(PtrBase.this, State.RESET, mode);
        }
    }
    /**
     * 更新布局state
     *
     * @param mode mode
     * @param fraction 移动的距离
     */
    public final void updateStateOnPull(Mode mode, float fraction){
        // Listeners get the raw value even when no threshold exists and the state is left
        // unchanged.
        notifyPullFraction(mode, fraction);
        //判断如果可以刷新
        int offset = getRefreshOffset(mode);
        // -1 means neither the adapter nor the layout provides a threshold, so the state is not
        // touched.
        if (offset == -1){
            return;
        }

        switch (mode){
            case PULL_FROM_START: {
                //设置刷新状态
                if (fraction <= offset){
                    setStateOn(PtrBase.this, State.READY, mode);
                }
                else {
                    setStateOn(PtrBase.this, State.PULL, mode);
                }
                break;
            }
            case PULL_FROM_END: {
                //设置刷新状态
                if (fraction >= offset){
                    setStateOn(PtrBase.this, State.READY, mode);
                }
                else {
                    setStateOn(PtrBase.this, State.PULL, mode);
                }
                break;
            }
        }
    }
    /**
     * 通知布局移动的百分比
     *
     * @param mode mode
     * @param fraction 移动的距离
     */
    public final void notifyPullFraction(Mode mode, float fraction){
        switch (mode){
            case PULL_FROM_START: {
                for (PtrStateListener listener:startListeners){
                    listener.b(fraction);
                }
                break;
            }
            case PULL_FROM_END: {
                for (PtrStateListener listener:endListeners){
                    listener.b(fraction);
                }
                break;
            }
        }
    }
    /**
     * 通知布局移动的位置
     *
     * @param offset 移动的距离
     * @param mode mode
     */
    public final void notifyPullOffset(Mode mode, float offset){
        //刷新的距离
        switch (mode){
            case PULL_FROM_START: {
                for (PtrStateListener listener:startListeners){
                    listener.a(offset);
                }
                break;
            }
            case PULL_FROM_END: {
                for (PtrStateListener listener:endListeners){
                    listener.a(offset);
                }
                break;
            }
        }
    }
    /**
     * 是否顶部或者底部刷新了
     *
     * @param mode mode
     * @return 是否
     */
    public final boolean isRefreshedFor(Mode mode){
        switch (mode){
            case PULL_FROM_START: {
                return startRefreshed;
            }
            case PULL_FROM_END: {
                return endRefreshed;
            }
        }

        // Modes other than the two edges never count as refreshed.
        return false;
    }
    /**
     * 获取刷新的最大偏移量
     *
     * @param mode mode
     * @return 刷新的最大偏移量
     */
    public final int getRefreshOffset(Mode mode){
        int pullDirection = getPullDirectionInternal();
        int offset = -1;
        // A PullDistanceAdapter overrides the threshold unless it returns -1, in which case the
        // layout's own distance is used.
        if (getPullAdapter() instanceof PullDistanceAdapter){
            PullDistanceAdapter adapter = (PullDistanceAdapter) getPullAdapter();
            offset = adapter.a(this, mode, pullDirection);
        }
        if (offset != -1){
            return offset;
        }
        return getLayoutDistance(mode);
    }
    /**
     * 获取刷新的最大偏移量
     *
     * @param mode mode
     * @return 刷新的最大偏移量
     */
    public final int getPullDistanceCap(Mode mode){
        int pullDirection = getPullDirectionInternal();
        int cap = -1;
        if (getPullAdapter() instanceof PullDistanceAdapter){
            PullDistanceAdapter adapter = (PullDistanceAdapter) getPullAdapter();
            // The same fallback as getRefreshOffset, using the adapter's b method for the cap
            // instead of a.
            cap = adapter.b(this, mode, pullDirection);
        }
        if (cap != -1){
            return cap;
        }
        return getLayoutDistance(mode);
    }
    /**
     * 调用刷新的listener
     */
    public final void callRefreshListener(){
        // The edge is chosen from getCurrentMode, not from the mode passed to setState; nothing is
        // called when no listener is set or the current mode is neither edge.
        if (refreshListener != null){
            if (getCurrentMode() == Mode.PULL_FROM_START){
                refreshListener.onStartRefresh(this);
            }
            else if (getCurrentMode() == Mode.PULL_FROM_END){
                refreshListener.onEndRefresh(this);
            }
        }
    }
    /**
     * 获得布局的高度
     *
     * @return 布局的高度
     */
    public final int getLayoutDistance(Mode mode){
        int pullDirection = getPullDirectionInternal();

        switch (mode){
            case PULL_FROM_START:{
                // When b_4() is true for the layout, -1 is returned and callers treat the edge as
                // having no distance.
                if (!startLayout.b_4()){
                    int distance = startLayout.a_7(pullDirection);
                    // The start distance is negated so that start values compare on the negative
                    // side, as updateStateOnPull expects.
                    return -distance;
                }
                return -1;
            }
            case PULL_FROM_END:{
                if (!endLayout.b_4()){
                    int distance = endLayout.a_7(pullDirection);
                    return distance;
                }

                return -1;
            }
            default: break;
        }

        return -1;
    }
    /**
     * 为布局设置状态
     *
     * @param view view
     * @param state 状态
     * @param mode mode
     */
    public static void setStateOn(PtrBase view, State state, Mode mode, CharSequence... extras) {
        // A static pass-through that forwards any extras unchanged to setState.
        view.setState(state, mode, extras);
    }
    /**
     * 移动的时候的处理逻辑
     *
     * @param mode mode
     * @param fraction 移动的距离
     * @return 返回需要限制的距离
     */
    public final int handlePullMove(Mode mode, float fraction){
        //通知顶部或者底部移动的位置
        notifyPullOffset(mode, fraction);
        //正在移动的处理需要移动的距离状态
        int handleOffset = 0;
        // A limit is returned only in READY. Example: a start layout with distance 120 and no
        // adapter yields -120. A -1 cap and any other state both return 0.
        if (getState() == State.READY){
            handleOffset = getPullDistanceCap(mode);
        }

        return handleOffset != -1 ? handleOffset : 0;
    }
    /**
     * 通知顶部或者底部显示信息
     *
     * @param mode mode
     */
    public final void notifyMessage(Mode mode, CharSequence label){
        //设置状态的信息
        switch (mode){
            case PULL_FROM_START: {
                for (PtrStateListener listener:startListeners){
                    listener.a(label);
                }
                break;
            }
            case PULL_FROM_END: {
                for (PtrStateListener listener:endListeners){
                    listener.a(label);
                }
                break;
            }
        }
    }
    //---------------------------------------getter-and-setter--------------------------------------
    /**
     * 获得顶部的布局
     *
     * @return 顶部的布局
     */
    @Override
    public LoadingLayout getStartLayout() {
        return startLayout;
    }
    /**
     * 获得底部的布局
     *
     * @return 底部的布局
     */
    @Override
    public LoadingLayout getEndLayout() {
        return endLayout;
    }
    /**
     * 获得状态
     *
     * @return 状态
     */
    public final State getState() {
        return state;
    }
    /**
     * 设置状态
     *
     * @param state 状态
     * @param mode MODE
     */
    public final synchronized void setState(final State state, final Mode mode, CharSequence... extras) {
        // The field is assigned before the switch. So when c_3() is evaluated in the COMPLETE
        // branch, the state is already COMPLETE and c_3() returns false.
        this.state = state;
        switch (state){
            case RESET: {
                // If the edge is marked refreshed, only the field changes and listeners are not
                // told to reset.
                if (!isRefreshedFor(mode)){
                    notifyReset(mode);
                    // Resolves to the base a(Mode) overload, since this class only overrides the
                    // two-argument a(Mode, int).
                    a(Mode.DISABLED);
                }
                break;
            }
            case REFRESHING:{
                if (!isRefreshedFor(mode)){
                    notifyRefreshing(mode);
                    callRefreshListener();
                }
                break;
            }
            case COMPLETE:{
                if (!isRefreshedFor(mode)){
                    // The default text comes from resources and is replaced by the first extra
                    // when one is given, as in complete(label).
                    CharSequence label = this.getContext().getString(ResourceIds.ptr_complete_label);
                    if (extras != null && extras.length > 0){
                        label = extras[0];
                    }
                    notifyMessage(mode, label);
                    // The callback puts the edge back to RESET once the base a(0, boolean,
                    // callback) call completes it.
                    a(0, c_3(), new f_2() {
                        @Override
                        public void a() {
                            setStateOn(PtrBase.this, State.RESET, mode);
                        }
                    });
                }
                break;
            }
            //还有pull 和 ready的状态，需要根据移动的情况来变化
        }
    }
    //-------------------------------------------内部类---------------------------------------------
    /**
     * 状态
     */
    public static enum State {
        RESET(0x0), PULL(0x1), READY(0x2), REFRESHING(0x3), COMPLETE(0x4);

        public int mIntValue;

        State(int intValue) {
            mIntValue = intValue;
        }

        public int getIntValue() {
            return mIntValue;
        }

        /**
         * Unknown integers fall back to RESET, for example 7 maps to RESET and 2 maps to READY.
         */
        public static State mapIntToValue(final int stateInt) {
            for (State value : State.values()) {
                if (stateInt == value.getIntValue()) {
                    return value;
                }
            }

            return RESET;
        }
    }
    /**
     * 模式更新时重置状态并通知监听器
     */
    @Override
    public final void a(Mode mode, int value) {
        super.a(mode, value);
        // Every mode update forces RESET first, then pushes the value to the listeners of the
        // edges the new mode covers. DISABLED pushes to none and unlisted modes push to both.
        setState(State.RESET, mode);
        switch (mode){
            case DISABLED: {
                break;
            }
            case PULL_FROM_START: {
                updateStartListeners(value);
                break;
            }
            case PULL_FROM_END: {
                updateEndListeners(value);
                break;
            }
            default: {
                updateStartListeners(value);
                updateEndListeners(value);
                break;
            }
        }
    }
    /**
     * 移动的距离监听
     */
    @Override
    public final void a_9(Mode mode, float xy, int state) {
        super.a_9(mode, xy, state);
        if (!isRefreshedFor(mode)){
            // The int argument is what updateStateOnPull compares with the threshold; xy goes only
            // to the base class.
            updateStateOnPull(mode, state);
        }
    }
    /**
     * 放开手指的时候的处理
     */
    @Override
    public final void b(Mode mode, float x, int y) {
        if (!isRefreshedFor(mode)){
            // The y value is handed on, but finishPull decides only from the current state.
            finishPull(mode, y);
        }
    }
    /**
     * 移动的时候返回需要限制的距离
     */
    @Override
    public final int a(Mode mode, float xy, int state) {
        // A refreshed edge uses the base class limit; otherwise the limit comes from
        // handlePullMove and the pull state.
        if (isRefreshedFor(mode)){
            return super.a(mode, xy, state);
        }
        return handlePullMove(mode, state);
    }
    /**
     * 刷新中返回false
     *
     * @return 是否
     */
    @Override
    public final boolean a_10() {
        // Returns false while a refresh is running and otherwise defers to the base class; b_5
        // follows the same rule.
        if (getState() == State.REFRESHING){
            return false;
        }

        return super.a_10();
    }
    /**
     * 刷新中返回false
     *
     * @return 是否
     */
    @Override
    public final boolean b_5() {
        if (getState() == State.REFRESHING){
            return false;
        }

        return super.b_5();
    }
    @Override
    public boolean c_3() {
        // Returns false in READY or COMPLETE and otherwise defers to the base class. Its result is
        // also passed to the base call in the COMPLETE branch of setState.
        if (getState() == State.READY || getState() == State.COMPLETE){
            return false;
        }
        return super.c_3();
    }
}
