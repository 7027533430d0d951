/*
 * Shows the home page as a list of components built from a home config response, with
 * pull-to-refresh and a floating top bar. onInitView inflates the layout and then runs initView,
 * which sizes the status bar spacers and wires the listeners, and then initData, which creates the
 * adapter with a loading view and observes the activity-scoped view model. Each state change turns
 * refresh and scrolling back on and passes the result JSON to handleRequestData. That method
 * parses the "layout.components" array into ComponentBean items, or falls back to the view model's
 * default JSON while nothing is shown yet.
 */
package com.gallafen.mall.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.StatusBarUtil;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.AboutWebActivity;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.common.JYMPageRouter;
import com.gallafen.mall.common.ralvitix.AcLogger;
import com.gallafen.mall.common.enums.PageBtnActionEum;
import com.gallafen.mall.common.ui.BaseFragment;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.mtop.pojo.home.MtopJymAppserverHomeGetHomeConfigResponse;
import com.gallafen.common.mtop.ResultState;
import com.gallafen.mall.ui.homepage.adapter.HomeModelAdapter;
import com.gallafen.mall.ui.homepage.utils.TraceIdItem;
import com.gallafen.mall.ui.homepage.bean.ChangeTabLayoutStateMsg;
import com.gallafen.mall.ui.homepage.bean.ComponentBean;
import com.gallafen.mall.ui.homepage.bean.FeedsViewScrollToTopMsg;
import com.gallafen.mall.ui.homepage.bean.ItemBean;
import com.gallafen.mall.ui.homepage.view.HomeGameEntranceSuspensionView;
import com.gallafen.mall.ui.homepage.view.HomeNestedPageRefreshLayout;
import com.gallafen.mall.ui.homepage.view.HomePageRefreshLayout;
import com.gallafen.mall.ui.homepage.view.ParentRecyclerView;
import com.r2.diablo.arch.componnent.gundamx.core.tools.BundleBuilder;

import com.r2.diablo.arch.library.base.log.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import com.gallafen.mall.ui.homepage.stat.HomeTrackLogger;

/**
 * The home page
 *
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, HomePageRefreshLayout.OnRefreshListener {

    /**
     * Main list; its scrolling is turned off during a pull refresh and back on when the next state
     * arrives.
     */
    private ParentRecyclerView mRecyclerView;

    /**
     * Receives the attrs of the last component whose type is 7.
     */
    private HomeGameEntranceSuspensionView mSuspensionView;

    /**
     * Top bar whose alpha follows mAlreadyScrollY.
     */
    private View mSuspensionLayoutTop;

    /**
     * Turned off in initView and first turned on by the state observer, so a pull refresh cannot
     * start before the first response.
     */
    private HomeNestedPageRefreshLayout mRefreshLayout;

    /**
     * Created in initData; handleRequestData treats an item count of one or less as nothing shown
     * yet.
     */
    private HomeModelAdapter mAdapter;

    // Distance scrolled down so far, used for the alpha of the top suspension layout
    private int mAlreadyScrollY;

    /**
     * Set by onRefresh; while it is true, handleRequestData and refreshComplete call
     * holdAtRefresh.
     */
    private boolean mIsRefresh;

    // Whether it has slid to the bottom of the home page
    private boolean mIsToEnd;

    /**
     * Created at the end of initView; it gets a new id on each handleRequestData call, and that id
     * is stamped on type-6 items as taskId.
     */
    private TraceIdItem mTraceItem;

    /**
     * Obtained with the activity as owner, so every fragment of the same activity gets this same
     * instance.
     */
    private HomePageViewModel mViewModel;

    @Override
    public void onInitView(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_home_page);
        // Without an activity, the BaseActivity cast and the view model owner are not available,
        // so setup is skipped and the fields stay null.
        if (getActivity() == null) {
            return;
        }
        // initView must run before initData, because initData binds the adapter to mRecyclerView
        // and its observer uses mRefreshLayout.
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void scrollToTop() {
        mRecyclerView.scrollToTop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the title bar is hidden again, as initView
        // does.
        if (!hidden) {
            ((BaseActivity) getActivity()).hideTitleBar();
        }
    }

    /**
     * Load the data of the home page
     */
    private void getData() {
        // The result comes back asynchronously through the state LiveData observed in initData,
        // not as a return value.
        mViewModel.fetchHomeModel();
    }

    /**
     * Handle the callback data from the interface
     *
     * @param resultStr JSON returned by the home config request
     */
    private void handleRequestData(String resultStr) {
        // A new trace id is made for every parse, including the pass over the default JSON.
        mTraceItem.generateId();
        try {
            AppLog.logFormat("handleRequestData:%s", resultStr);
            JSONObject jsonObject = new JSONObject(resultStr);
            JSONObject layout = jsonObject.optJSONObject("layout");
            AppLog.logFormat("handleRequestData layout:%s", resultStr);
            // If "layout" is missing, the string stays empty; Gson returns null for empty input,
            // which is why null is checked below.
            String componentsJson = "";
            if (layout != null) {
                componentsJson = layout.optString("components", "");
                AppLog.logFormat("handleRequestData components:%s", resultStr);
            }
            List<ComponentBean> components = new Gson().fromJson(componentsJson, new TypeToken<List<ComponentBean>>() {
            }.getType());
            if (components == null) {
                components = new ArrayList<>();
            }
            // Example: the adapter holds 1 item and the response gives 0 components, so the
            // default JSON is parsed instead through this same method.
            if (mAdapter.getItemCount() <= 1
                    && components.size() == 0) {
                // Nothing shown yet and no components came back, so the default data is used
                showDefaultData();
                return;
            }
            for (ComponentBean component : components) {
                // Items of item type 6 get the component's tracking info and the current task id
                if (component.getItemType() == 6) {
                    for (ItemBean itemBean : component.getAttrs()) {
                        itemBean.track = component.track;
                        itemBean.taskId = mTraceItem.getTraceId();
                    }
                }
            }
            // Example: the adapter holds 5 items and a refresh gives 0 components, so the existing
            // list stays as it is.
            if ((mAdapter.getItemCount() > 1)
                    && components.size() == 0) {
                // Content is already shown and nothing new came back: only finish the refresh
                mRefreshLayout.holdAtRefresh();
                return;
            }
            // Last component of type 7, if any
            ComponentBean feedsComponent = null;
            // The loop keeps overwriting, so with types [3, 7, 5, 7] the fourth component is used.
            for (ComponentBean component : components) {
                if (component.getType() == 7) {
                    feedsComponent = component;
                }
            }
            if (feedsComponent != null) {
                mSuspensionView.setDatas(feedsComponent.getAttrs());
                // Two entries are appended: a ComponentBean(-1) and then a ComponentBean(0) that
                // shares the feeds attrs, so 4 parsed components become 6 adapter items.
                components.add(new ComponentBean(-1));
                ComponentBean newFeedsComponent = new ComponentBean(0);
                newFeedsComponent.setAttrs(feedsComponent.getAttrs());
                components.add(newFeedsComponent);
            }
            // The whole adapter list is replaced, not merged.
            mAdapter.setNewData(components);
            // The refresh indicator is stopped and the feeds rebound only after a pull refresh;
            // the first load skips this.
            if (mIsRefresh) {
                mRefreshLayout.holdAtRefresh();
                if (feedsComponent != null) {
                    mAdapter.bindFeeds(feedsComponent);
                }
            }
        } catch (JSONException e) {
            // The interface data is incorrect, default data needs be returned
            LogUtil.e("cpt", "接口解析出错");
            LogUtil.e(e);
            // The fallback runs only when nothing is shown, so a malformed refresh response leaves
            // the current content in place.
            if (mAdapter.getItemCount() <= 1) {
                showDefaultData();
            }
        }
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) false means the list cannot move further down; a count
                // above 1 rules out the single-item state. While at the bottom, every scroll event
                // posts the message again.
                if (!mRecyclerView.canScrollVertically(1)
                        && mRecyclerView.getAdapter().getItemCount() > 1) {
                    // Reached the bottom of the list
                    mIsToEnd = true;
                    EventBus.getDefault().post(new ChangeTabLayoutStateMsg(mIsToEnd));
                } else if (mIsToEnd) {
                    mIsToEnd = false;
                    EventBus.getDefault().post(new FeedsViewScrollToTopMsg(mRecyclerView.getChildRecyclerViewPageId()));
                    EventBus.getDefault().post(new ChangeTabLayoutStateMsg(mIsToEnd));
                }
                // dy is negative when scrolling up, so this sum tracks the net offset. Example:
                // with a 200 px bar and 100 px scrolled, the alpha is 0.5.
                mAlreadyScrollY = mAlreadyScrollY + dy;
                mSuspensionLayoutTop.setAlpha(1.0F * mAlreadyScrollY / mSuspensionLayoutTop.getMeasuredHeight());
            }
        });

        findViewById(R.id.suspension_home_csim_icon).setOnClickListener(this);

        findViewById(R.id.suspension_suspension_btn_search_entrance).setOnClickListener(this);

    }

    private void initView() {
        ((BaseActivity) getActivity()).hideTitleBar();
        mSuspensionLayoutTop = mRoot.findViewById(R.id.suspension_layout_top);
        mRecyclerView = (ParentRecyclerView) mRoot.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(null);
        mRefreshLayout = mRoot.findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnable(false);
        mSuspensionView = mRoot.findViewById(R.id.suspension_view);
        mHomeEmptyView = mRoot.findViewById(R.id.home_empty_view);
        mEmptyIvIcon = mHomeEmptyView.findViewById(R.id.iv_icon);
        mEmptyTvTips = mHomeEmptyView.findViewById(R.id.tv_tips);
        mEmptyTvReload = mHomeEmptyView.findViewById(R.id.tv_reload);
        //Dynamically change the top of the empty layout along with status bar height
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mHomeEmptyView.getLayoutParams();
        // 45 dp plus the status bar height, the same as layoutTop below, so the empty view starts
        // under the top bar. Example: if dp2px(45) is 90 px and the status bar is 50 px, the
        // margin is 140 px.
        params.topMargin = Utility.dp2px(45.0F) + StatusBarUtil.getStatusBarHeight(context);
        //Status bar spacers match the status bar height
        View space = mRoot.findViewById(R.id.space_status_bar_height);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) space.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(context);
        space = mRoot.findViewById(R.id.suspension_space_status_bar_height);
        layoutParams = (LinearLayout.LayoutParams) space.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(context);
        View layoutTop = mRoot.findViewById(R.id.layout_top);
        layoutTop.getLayoutParams().height = Utility.dp2px(45.0F) + StatusBarUtil.getStatusBarHeight(context);
        // Needs mRefreshLayout, mRecyclerView and mSuspensionLayoutTop, which are all found above.
        initListener();
        mTraceItem = TraceIdItem.newInstance();
    }

    private void refreshComplete() {
        // Only stops the indicator for a pull refresh, not for the first load.
        if (mIsRefresh) {
            mRefreshLayout.holdAtRefresh();
        }
    }

    /**
     * Show the default data preset in the package
     */
    private void showDefaultData() {
        // The default JSON goes through the same parse path as a server response.
        String json = mViewModel.getOrLoadDefaultJson();
        if (StringUtils.isNotEmpty(json)) {
            handleRequestData(json);
        } else {
            AppLog.logMessage("showDefault data with empty data:" + json);
        }
    }

    /**
     * Show the default empty view
     */
    private void showEmptyView() {
        // The listener is set again on each call; a reload fetches again and hides the empty view
        // at once.
        mEmptyTvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
                mHomeEmptyView.setVisibility(View.GONE);
            }
        });
        mHomeEmptyView.setVisibility(View.VISIBLE);
    }

    private View mHomeEmptyView;
    private ImageView mEmptyIvIcon;
    private TextView mEmptyTvTips;
    private View mEmptyTvReload;

    private View mLoadingView;

    private void showLoadingView() {
        // Inflated lazily once and reused; it is not attached to the list but handed to the
        // adapter as its empty view.
        if (mLoadingView == null) {
            mLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.home_page_item_loading, mRecyclerView, false);
        }
        mAdapter.setEmptyView(mLoadingView);
    }

    /**
     * Show the view for empty data
     */
    private void showNoDataView() {
        // Unlike showEmptyView, this hides the reload button, so the state offers no retry.
        mEmptyIvIcon.setImageResource(R.drawable.common_no_data);
        mEmptyTvTips.setText("暂无相关数据哦");
        mEmptyTvReload.setVisibility(View.GONE);
        mHomeEmptyView.setVisibility(View.VISIBLE);
    }

    public void initData() {
        // A fresh empty set of recorded ids is given to HomeTrackLogger each time the data is set
        // up.
        HomeTrackLogger.setRecordedIds(new ArraySet<Integer>());
        mAdapter = new HomeModelAdapter(mRecyclerView);
        // The loading view is set before binding, so the list shows it until the first data
        // arrives.
        showLoadingView();
        mAdapter.bindToRecyclerView(mRecyclerView);
        mViewModel = new ViewModelProvider(getActivity()).get(HomePageViewModel.class);
        // Observed with the fragment as lifecycle owner, so callbacks stop when the fragment is
        // destroyed.
        mViewModel.getState().observe(this, new Observer<ResultState>() {
            @Override
            public void onChanged(ResultState resultState) {
                // Runs on every state change, whether the data is good or not.
                loadComplete();
                LogUtil.e("cpt", "首页接口请求成功 onSucc");
                mRefreshLayout.setEnable(true);
                mRecyclerView.setScrollEnable(true);
                MtopJymAppserverHomeGetHomeConfigResponse response = (MtopJymAppserverHomeGetHomeConfigResponse) resultState.getData();
                // A null response, null data or an empty result string all count as bad data.
                if (response == null
                        || response.getData() == null
                        || TextUtils.isEmpty(response.getData().result)) {
                    LogUtil.e("cpt", "首页接口请求数据有误");
                    // interface data is wrong.
                    if (mAdapter.getItemCount() <= 1) {
                        // Nothing shown yet: fall back to the default data
                        showDefaultData();
                    }
                    refreshComplete();
                    return;
                }
                handleRequestData(response.getData().result);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.suspension_home_csim_icon) {
            Intent intent = new Intent(getActivity(), AboutWebActivity.class);
            intent.putExtra("web_url", PageBtnActionEum.HELP_CENTER.getPosition());
            // The activity is started in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            AcLogger.record(false, "home_cs_v2");

        } else if (id == R.id.suspension_suspension_btn_search_entrance) {
            AcLogger.record(false, "home_search_v2");
            // Search is opened with searchType 1, pId 0, an empty pName and the current spm.
            BundleBuilder params = new BundleBuilder();
            params.putInt("pId", 0);
            params.putString("pName", "");
            params.putString("spm", generateCurrentSpm());
            params.putInt("searchType", 1);
            Bundle bundle=  params.build();
            JYMPageRouter.INSTANCE.getSEARCH().jumpTo(bundle);
        }
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        // Scrolling stays off until the next state change turns it back on in the observer.
        mRecyclerView.setScrollEnable(false);
        getData();
    }

    @Override
    public String getBizLogPageName() {
        return "home";
    }
}
