/*
 * Builds a three-column picker for client, area and server inside a dropdown filter menu, and
 * reports each choice through OnMenuServerViewCallback. bindClientData fills the client column.
 * dealServerData then reads that client's servers from the GoodsServerDao cache, and asks the
 * callback for network data when the client's cache key is not yet in mClientIdList. Network
 * results come back through bindServerDataFromNet or bindAllServerData. bindServerData splits one
 * client's data into areas and servers, while the all-clients choice (id -1) shows a flat list
 * that keyword search can page through. Selection is kept both in each bean's selected flag and in
 * the position and id fields, so every click handler updates them together.
 */
package com.gallafen.mall.goodslist.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.goodslist.bean.GoodsListParams;
import com.gallafen.mall.legacy.goodslist.bean.GoodsServerBean;
import com.gallafen.mall.legacy.goodslist.bean.ServerInfo;
import com.gallafen.mall.goodslist.database.GoodsListDatabase;
import com.gallafen.mall.goodslist.database.GoodsServerDao;
import com.gallafen.mall.goodslist.stat.GoodsLogClient;
import com.gallafen.mall.legacy.goodslist.view.DropOptionMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类，分区服务器选择视图
 */
public class MenuServerView extends FrameLayout implements TextWatcher, View.OnClickListener {

    /**
     * Left holds clients, center holds areas, right holds servers or search results; the center
     * column is shown only when a client has more than one named area.
     */
    private RecyclerView mRecyclerViewLeft, mRecyclerViewCenter, mRecyclerViewRight;
    private EditText mEdtSearch;
    private View mEmptySearchView;
    private TextView mTvNoData;
    /**
     * 下拉分类父弹框
     */
    private DropOptionMenu mDropOptionMenu;
    /**
     * 客户端数据
     */
    private List<GoodsServerBean> mClientList;
    /**
     * 是否有分区
     */
    private boolean hasArea;
    /**
     * Areas of the selected client; once shown, index 0 is a synthetic "全区" entry with value 0, so
     * adapter positions are one higher than during the build loop.
     */
    private List<GoodsServerBean> mAreaList;
    /**
     * 区服数据
     */
    private List<GoodsServerBean> mServerList;
    private ImageView mIvClean;
    private LeftAdapter mLeftAdapter;
    private CenterAdapter mCenterAdapter;
    private ServerAdapter mServerAdapter;
    /**
     * Adapter positions of the current selection in each column; -1 means nothing is selected.
     */
    private int mRightSelPos = -1, mLeftSelPos = -1, mCenterSelPos = -1;
    private GridLayoutManager mGridLayoutManager;
    /**
     * -1 stands for all clients.
     */
    private long mSelClientId;
    private long mSelAreaId;
    /**
     * -1 means all servers; a per-client "全部服务器" entry uses the negated client id instead, e.g. -5
     * for client 5.
     */
    private long mSelServerId;
    private String mSelClientName;
    private String mSelAreaName;
    private GoodsListLoadMoreView mLodeMoreView;
    private GoodsListParams mGoodsParams;
    private String mKeyword;
    /**
     * 当前搜索页数
     */
    private int mPage = 1;
    private View mLoadingView;
    private OnMenuServerViewCallback mCallback;
    private LottieAnimationView mLottieAnimView;
    private GoodsLogClient goodsLogClient;
    private View mEmptyBlankView;//无区服展示
    private GoodsServerDao goodsServerDao;
    /**
     * Cache keys built by clientKey for clients whose server lists were stored during this view's
     * lifetime; a missing key triggers a network request even when the database already has a row
     * to show meanwhile.
     */
    private List<Long> mClientIdList = new ArrayList<>();
    public MenuServerView(@NonNull Context context) {
        super(context);
        init();

        // The DAO is assigned after init(), which only installs listeners and does not touch the
        // database.
        goodsServerDao = GoodsListDatabase.Companion.getDatabase(JymApplication.getInstance()).serverDao();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_menu_server, this);
        mRecyclerViewLeft = findViewById(R.id.recyclerViewLeft);
        mRecyclerViewCenter = findViewById(R.id.recyclerViewCenter);
        mRecyclerViewRight = findViewById(R.id.recyclerViewRight);
        mEmptySearchView = findViewById(R.id.layout_empty_search);
        mEdtSearch = findViewById(R.id.edt_search);
        mIvClean = findViewById(R.id.iv_clean_search_text);
        mTvNoData = findViewById(R.id.tv_no_data_tips);
        mTvNoData.setText("暂无数据");
        mLoadingView = findViewById(R.id.loading_view);
        mLottieAnimView = findViewById(R.id.lottie_anim_view);
        mEmptyBlankView = findViewById(R.id.view_empty_blank);

        mRecyclerViewLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewCenter.setLayoutManager(new LinearLayoutManager(getContext()));
        // The server adapter starts on a null list and later gets data through setNewData in
        // refreshServerAdapter or bindAllServerSearchData.
        mServerAdapter = new ServerAdapter(mServerList);
        mServerAdapter.bindToRecyclerView(mRecyclerViewRight);
        mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Real servers (value > 0) take one of the two columns. "All servers" entries
                // (value ≤ 0) and positions past the data, such as the load-more view, span the
                // full row.
                if (ObjectUtils.isNotEmptyList(mServerAdapter.getData())
                        && position < mServerAdapter.getData().size()
                        && mServerAdapter.getData().get(position).getValue() > 0) {
                    return 1;
                }
                return 2;
            }
        });
        mRecyclerViewRight.setLayoutManager(mGridLayoutManager);

        mLodeMoreView = new GoodsListLoadMoreView();
        mServerAdapter.setLoadMoreView(mLodeMoreView);
        mServerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Paging applies only to keyword searches; plain lists are loaded whole, so
                // without a keyword the load-more footer is closed at once.
                if (mCallback == null
                        || mGoodsParams == null
                        || !StringUtils.isNotEmpty(mKeyword)) {
                    mServerAdapter.loadMoreEnd();
                    return;
                }
                // The page is pre-incremented; if that page fails, bindAllServerSearchData
                // receives null and steps mPage back so the same page is requested again.
                mCallback.searchServerByKeywords(mGoodsParams.getCategoryId(), mKeyword, ++mPage, 20);
            }
        }, mRecyclerViewRight);

        mLeftAdapter = new LeftAdapter(mClientList);
        mLeftAdapter.bindToRecyclerView(mRecyclerViewLeft);
        mLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<GoodsServerBean> data = adapter.getData();
                mSelClientName = data.get(position).getName();
                mSelClientId = data.get(position).getValue();

                // This runs before the same-position check, so tapping the already selected client
                // still reloads its servers.
                dealServerData();

                // Clearing a non-empty search box fires afterTextChanged, which runs
                // doSearchServer with empty text and restores the unfiltered list.
                mEdtSearch.getText().clear();
                if (mLeftSelPos == position) {
                    return;
                }
                // The old position is bounds-checked because the client list may have been
                // replaced since it was stored.
                if (mLeftSelPos >= 0 && mLeftSelPos < data.size()) {
                    data.get(mLeftSelPos).setSelected(false);
                    // A non-null payload routes the rebind to convertPayloads, which only toggles
                    // selection visuals.
                    adapter.notifyItemChanged(mLeftSelPos, mLeftSelPos);
                }
                data.get(position).setSelected(true);
                adapter.notifyItemChanged(position, position);
                mLeftSelPos = position;
            }
        });

        mCenterAdapter = new CenterAdapter(mAreaList);
        mCenterAdapter.bindToRecyclerView(mRecyclerViewCenter);
        mCenterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected area is ignored, except for position 0 ("全区"), which runs
                // the all-area goods query again.
                if (mCenterSelPos != 0) {
                    if (mCenterSelPos == position) {
                        return;
                    }
                }
                mEdtSearch.getText().clear();
                List<GoodsServerBean> data = adapter.getData();
                if (mCenterSelPos >= 0 && mCenterSelPos < data.size()) {
                    data.get(mCenterSelPos).setSelected(false);
                    adapter.notifyItemChanged(mCenterSelPos, mCenterSelPos);
                }
                // Server flags are cleared because the right column will show a different area's
                // servers, or none.
                if (ObjectUtils.isNotEmptyList(mServerList)) {
                    for (GoodsServerBean serverBean : mServerList) {
                        if (serverBean.isSelected()) {
                            serverBean.setSelected(false);
                        }
                    }
                }
                data.get(position).setSelected(true);
                adapter.notifyItemChanged(position, position);
                mCenterSelPos = position;
                mRightSelPos = -1;
                mSelAreaName = data.get(position).getName();
                mSelAreaId = data.get(position).getValue();
                // The "全区" entry has value 0, so the goods query gets area id 0 and server -1, and
                // the client name serves as both labels.
                if (position == 0) {
                    //全区
                    mEmptyBlankView.setVisibility(VISIBLE);
                    mSelServerId = -1L;
                    mCallback.queryGoodsList(mSelClientName, mSelClientName, mSelClientId, mSelAreaId, mSelServerId);
                } else {
                    mEmptyBlankView.setVisibility(GONE);
                    // The area's own children become the server list; no "全部服务器" entry is added
                    // here, unlike the no-area case.
                    mServerList = data.get(position).getChildren();
                    refreshServerAdapter(mServerList);
                }
            }
        });
        mServerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<GoodsServerBean> data = adapter.getData();
                // The previous selection is found by server id rather than by mRightSelPos,
                // because a keyword filter may have reordered or shortened the list.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getValue() == mSelServerId) {
                        data.get(i).setSelected(false);
                        adapter.notifyItemChanged(i, i);
                        break;
                    }
                }
                data.get(position).setSelected(true);
                adapter.notifyItemChanged(position, position);
                mRightSelPos = position;
                mSelServerId = data.get(position).getValue();
                // Stored in the shared params so that later rebinds (bindServerData,
                // bindAllServerData) preselect this server.
                mGoodsParams.setServerId(mSelServerId);
                if (mCallback != null) {
                    String serverName = data.get(position).getName();
                    // Negative values are the synthetic "all servers" entries (-1, or minus the
                    // client id), so only the client is named.
                    if (data.get(position).getValue() < 0) {
                        //全部服务器
                        mCallback.queryGoodsList(mSelClientName, mSelClientName, mSelClientId, mSelAreaId, mSelServerId);
                    } else {
                        // Builds the tab label, e.g. client "A", area "B", server "C" gives
                        // "A-B-C"; with no area selected it gives "A-C".
                        String topText = mSelClientName + "-";
                        if (StringUtils.isNotEmpty(mSelAreaName)) {
                            topText += mSelAreaName + "-" + serverName;
                        } else {
                            topText += serverName;
                        }
                        mCallback.queryGoodsList(serverName, topText, mSelClientId, mSelAreaId, mSelServerId);
                    }
                }
            }
        });

        mEdtSearch.addTextChangedListener(this);
        mEdtSearch.setOnEditorActionListener((textView, actionEnum, keyEvent) -> {
            boolean handled = false;
            // Only the keyboard's search action is consumed; other actions return false and keep
            // their default handling.
            if (actionEnum == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏软键盘
                Utility.hideKeyboard(getContext(), textView);
                doSearchServer(textView.getText().toString());
                handled = true;
            }
            return handled;
        });
        mIvClean.setOnClickListener(this);
        // The root and the empty-search view match neither branch of onClick; registering them
        // only makes them clickable.
        setOnClickListener(this);

        mEmptySearchView.setOnClickListener(this);
        mEdtSearch.setOnClickListener(this);
    }

    /**
     * 绑定客户端列表
     *
     * @param data 值
     */
    public void bindClientData(List<GoodsServerBean> data, GoodsListParams goodsListParams, DropOptionMenu dropOptionMenu) {
        this.mDropOptionMenu = dropOptionMenu;
        this.mGoodsParams = goodsListParams;
        try {
            // A non-empty caller list is used as-is, so the "全部客户端" entry below is inserted into
            // the caller's own list.
            mClientList = ObjectUtils.isEmptyList(data) ? new ArrayList<>() : data;
            mRecyclerViewCenter.setVisibility(GONE);
            // Entry 0 is always the all-clients choice (value -1) and is selected unless a
            // matching client is found below.
            mClientList.add(0, new GoodsServerBean("全部客户端", -1L, true));
            mLeftSelPos = 0;
            mSelClientId = -1L;
            mSelClientName = "全部客户端";
            //根据数据中的客户端ID，选中默认的客户端
            if (mGoodsParams.getClientId() > 0) {
                for (int i = 1; i < mClientList.size(); i++) {
                    if (mClientList.get(i).getValue() == mGoodsParams.getClientId()) {
                        mClientList.get(i).setSelected(true);
                        mClientList.get(0).setSelected(false);
                        mSelClientId = mClientList.get(i).getValue();
                        mSelClientName = mClientList.get(i).getName();
                        mLeftSelPos = i;
                        break;
                    }
                }
            }
            // The tab shows the client name only when no server is preselected; otherwise a later
            // server bind sets the label.
            if (mGoodsParams.getServerId() < 1) {
                mDropOptionMenu.setServerTabText(mSelClientName, true);
            }
            mLeftAdapter.setNewData(mClientList);
            mRecyclerViewLeft.scrollToPosition(mLeftSelPos > 0 ? mLeftSelPos : 0);

            dealServerData();
        } catch (Exception e) {
            LogUtil.e(e);
        }

    }

    private void dealServerData() {
        try {
            // A cache miss on this view's key list starts a network load, but the database is
            // still read below so any stored data shows while the request runs.
            if (!mClientIdList.contains(getClientId())) {
                requestServerByNet();
            }
            // Only the first matching row is used; its JSON holds the whole server tree for this
            // game, category and client.
            List<ServerInfo> list = goodsServerDao.queryServers(mGoodsParams.getGameId(), mGoodsParams.getCategoryId(), mSelClientId);
            if (ObjectUtils.isEmptyList(list)) {
                return;
            }
            List<GoodsServerBean> temp = JSON.parseArray(list.get(0).getServerJson(), GoodsServerBean.class);
            // The all-clients list is flat, so it goes through bindAllServerData without saving,
            // since the data came from the database.
            if (-1 == mSelClientId) {
                bindAllServerData(temp, false,false);
            } else {
                bindServerData(temp);
            }
        } catch (Exception e) {
            // A failed read or JSON parse falls back to the network.
            LogUtil.e(e);
            requestServerByNet();
        }
    }

    private void requestServerByNet() {
        showLoading();
        // For all clients the search API with no keyword and 100 rows is used as the full list,
        // and the page counter is reset to 1.
        if (-1 == mSelClientId) {
            //全部客户端
            mPage = 1;
            mKeyword = null;
            mCallback.searchServerByKeywords(mGoodsParams.getCategoryId(), mKeyword, mPage, 100);
        } else {
            // For a single client the callback is asked for its server info; the answer is
            // expected back through bindServerDataFromNet.
            mCallback.queryServerInfo(mSelClientId, false);
        }
    }

    /**
     * 异步接口绑定客户端对应的区服数据
     *
     * @param data 区服
     */
    public void bindServerDataFromNet(long clientId, List<GoodsServerBean> data, GoodsListParams goodsListParams) {
        this.mGoodsParams = goodsListParams;
        try {
            // The result is cached and its key recorded even when the user has since switched
            // clients, so switching back needs no new request.
            goodsServerDao.insert(new ServerInfo(mGoodsParams.getGameId(), this.mGoodsParams.getCategoryId(), clientId, JSON.toJSONString(data)));
            mClientIdList.add(clientKey(mGoodsParams.getCategoryId(), clientId));
        } catch (Exception e) {
            LogUtil.e(e);
        }

        // Data for a client that is no longer selected is kept only in the cache.
        if (mSelClientId != clientId) {
            //切换了客户端，自动丢弃掉无用的返回数据
            return;
        }

        bindServerData(data);
    }

    /**
     * 绑定区服数据，分区处理
     */
    private void bindServerData(List<GoodsServerBean> data) {
        try {
            mEmptyBlankView.setVisibility(GONE);
            // The "more servers" hint footer belongs only to the all-clients list.
            mServerAdapter.removeAllFooterView();
            hideLoading();
            // With no data, both area and server columns are cleared and the tab falls back to the
            // client name.
            if (ObjectUtils.isEmptyList(data)) {
                mRecyclerViewCenter.setVisibility(GONE);
                refreshServerAdapter(data);
                if (mCallback != null && StringUtils.isNotEmpty(mSelClientName)) {
                    mDropOptionMenu.setServerTabText(mSelClientName, false);
                }
                return;
            }
            // All selection fields are reset because they referred to the previous client's data;
            // params then reselect area and server below.
            mCenterSelPos = -1;
            mRightSelPos = -1;
            mSelAreaId = -1;
            mSelServerId = -1;
            mAreaList = new ArrayList<>();
            mSelAreaName = null;
            List<GoodsServerBean> temp = new ArrayList<>();
            // Every area's servers are flattened into temp, so a client without real areas can
            // still show all its servers in one list.
            for (int i = 0; i < data.size(); i++) {
                GoodsServerBean areaBean = data.get(i);
                if (areaBean != null && areaBean.getChildren() != null) {
                    temp.addAll(areaBean.getChildren());

                    // Unnamed areas still give their servers to temp but are left out of the area
                    // column.
                    if (StringUtils.isEmpty(areaBean.getName())) {
                        //分区可以为空字符串，防止因异常数据，造成的分区空白内容
                        continue;
                    }
                    mAreaList.add(areaBean);
                    // The area that matches the params becomes selected, and its children become
                    // the server list; the position is recorded before "全区" is inserted.
                    if (areaBean.getValue() == mGoodsParams.getAreaId()) {
                        mServerList = areaBean.getChildren();
                        areaBean.setSelected(true);
                        mSelAreaId = areaBean.getValue();
                        mSelAreaName = areaBean.getName();
                        mCenterSelPos = mAreaList.size() - 1;
                    }
                }
            }

            // A single named area counts as no area, so its servers are shown flat without a
            // center column.
            hasArea = ObjectUtils.isNotEmptyList(mAreaList) && mAreaList.size() > 1;
            if (!hasArea) {
                mServerList = temp;
                if (ObjectUtils.isNotEmptyList(mServerList)) {
                    // The "全部服务器" entry gets value -clientId (client 5 gives -5); the check stops
                    // a second copy when a cached list already starts with it.
                    if (mServerList.get(0).getValue() != mSelClientId * -1) {
                        mServerList.add(0, new GoodsServerBean("全部服务器", mSelClientId * -1, false));
                    }
                }
            }

            // The left column is redrawn because its row background depends on hasArea.
            mLeftAdapter.notifyDataSetChanged();
            String serverName = mSelAreaName;
            if (ObjectUtils.isNotEmptyList(mServerList)) {
                for (int i = 0; i < mServerList.size(); i++) {
                    GoodsServerBean serverBean = mServerList.get(i);
                    // Server preselection matches the params server id; the tab label changes only
                    // when a real server (id > 0) is found.
                    if (serverBean.getValue() == mGoodsParams.getServerId()) {
                        serverBean.setSelected(true);
                        mSelServerId = serverBean.getValue();
                        serverName = serverBean.getName();
                        mRightSelPos = i;
                        break;
                    }
                }
            }
            if (StringUtils.isNotEmpty(serverName) && mSelServerId > 0) {
                mDropOptionMenu.setServerTabText(serverName, true);
            }
            if (hasArea) {
                mRecyclerViewCenter.setVisibility(VISIBLE);
                boolean isSelAll = mCenterSelPos < 0;
                // "全区" is selected only when no area matched the params; its value 0 is what the
                // all-area goods query sends as area id.
                mAreaList.add(0, new GoodsServerBean("全区", 0, isSelAll));
                mCenterAdapter.setNewData(mAreaList);
                if (isSelAll) {
                    mCenterSelPos = 0;
                    mEmptyBlankView.setVisibility(VISIBLE);
                } else {
                    // Shifts the recorded area position by one for the inserted "全区" entry, e.g.
                    // index 2 becomes 3.
                    mCenterSelPos += 1;
                }
                mRecyclerViewCenter.scrollToPosition(isSelAll ? 0 : mCenterSelPos);
            } else {
                mRecyclerViewCenter.setVisibility(GONE);
            }
            refreshServerAdapter(mServerList);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 绑定全区列表
     *
     * @param isSearchData 是否是搜索列表，搜索列表是分页的
     */
    public void bindAllServerData(List<GoodsServerBean> data, boolean isSearchData,boolean isSaveToDb) {
        hideLoading();
        // The all-clients list never has areas, so the center column and blank overlay are hidden
        // and the client rows are redrawn without area styling.
        hasArea = false;
        mLeftAdapter.notifyDataSetChanged();
        mRecyclerViewCenter.setVisibility(GONE);
        mEmptyBlankView.setVisibility(GONE);
        // Paged keyword results take a separate path, which does not cache them.
        if (isSearchData) {
            bindAllServerSearchData(data);
            return;
        }
        if (ObjectUtils.isEmptyList(data)) {
            mTvNoData.setText("暂无数据");
            mEmptySearchView.setVisibility(VISIBLE);
            return;
        }
        mEmptySearchView.setVisibility(GONE);
        // Only unsearched network lists are cached; database-sourced data passes false so it is
        // not written back.
        if(isSaveToDb){
            mClientIdList.add(getClientId());
            goodsServerDao.insert(new ServerInfo(mGoodsParams.getGameId(), mGoodsParams.getCategoryId(), mSelClientId, JSON.toJSONString(data)));
        }

        mServerList = data;
        mRightSelPos = -1;
        String selectedServerName = null;
        // Every entry's flag is rewritten, so a cached list cannot keep an old selection.
        for (int i = 0; i < mServerList.size(); i++) {
            GoodsServerBean serverBean = mServerList.get(i);
            if (serverBean.getValue() == mGoodsParams.getServerId()) {
                serverBean.setSelected(true);
                mSelServerId = serverBean.getValue();
                mRightSelPos = i;
                selectedServerName = serverBean.getName();
            } else {
                serverBean.setSelected(false);
            }
        }
        if (StringUtils.isNotEmpty(selectedServerName)) {
            mDropOptionMenu.setServerTabText(selectedServerName, true);
        }
        //判断是否需要添加全部服务器
        if (-1 != mServerList.get(0).getValue()) {
            // A params server id of 0 means nothing chosen, so "全部服务器" is selected and the params
            // are set to -1.
            mServerList.add(0, new GoodsServerBean("全部服务器", -1L, mGoodsParams.getServerId() == 0));
            if (mGoodsParams.getServerId() == 0) {
                mRightSelPos = 0;
                mSelServerId = -1;
                mGoodsParams.setServerId(-1);
            }
        }
        refreshServerAdapter(mServerList);
        mServerAdapter.removeAllFooterView();
        // The prepended entry counts, so 100 fetched servers plus "全部服务器" give 101 entries and
        // show the hint footer.
        if (mServerList.size() > 100) {
            View separatorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_server_more_hint, null);
            mServerAdapter.addFooterView(separatorView);
        }
    }

    /**
     * 绑定全区服下的搜索门列表
     */
    private void bindAllServerSearchData(List<GoodsServerBean> data) {
        // Results that arrive after the keyword was cleared are ignored.
        if (StringUtils.isEmpty(mKeyword)) {
            return;
        }
        mServerAdapter.removeAllFooterView();
        // Null means the request failed. Page 1 empties the list; a later page undoes the
        // pre-increment made in the load-more listener.
        if (data == null) {
            if (mPage == 1) {
                mServerAdapter.setNewData(null);
            } else {
                mPage--;
            }
            mServerAdapter.loadMoreFail();
            return;
        }
        // Highlights the selected server if it appears in this page of results.
        if (mSelServerId > 0) {
            for (GoodsServerBean serverBean : data) {
                if (mSelServerId == serverBean.getValue()) {
                    serverBean.setSelected(true);
                    break;
                }
            }
        }
        // Page 1 replaces the list and scrolls to top; later pages append.
        if (mPage == 1) {
            if (ObjectUtils.isEmptyList(data)) {
                mTvNoData.setText("没有找到符合的区服");
                mEmptySearchView.setVisibility(VISIBLE);
                return;
            }
            mTvNoData.setText("暂无数据");
            mEmptySearchView.setVisibility(GONE);
            mServerAdapter.setNewData(data);
            mRecyclerViewRight.scrollToPosition(0);
        } else {
            mServerAdapter.addData(data);
        }
        // The searches use 20 rows per page, so a shorter page is treated as the last one.
        if (data.size() < 20) {
            //等于20则进行loadMoreComplet是为了触发loadMoreComplet回调，请求下一页。
            mServerAdapter.loadMoreEnd();
        } else {
            mServerAdapter.loadMoreComplete();
        }
    }

    private void refreshServerAdapter(List<GoodsServerBean> data) {
        // Empty data only shows the empty view and leaves the adapter's old rows in place
        // underneath it.
        if (ObjectUtils.isEmptyList(data)) {
            mEmptySearchView.setVisibility(VISIBLE);
        } else {
            mEmptySearchView.setVisibility(GONE);
            mServerAdapter.setNewData(data);
            // The list scrolls to the selection only beyond index 10 and when it is within the new
            // data; otherwise it scrolls to the top.
            if (mRightSelPos > 10 && mRightSelPos < data.size()) {
                mRecyclerViewRight.scrollToPosition(mRightSelPos);
            } else {
                mRecyclerViewRight.scrollToPosition(0);
            }
            // Local lists are complete, so the load-more footer is closed.
            mServerAdapter.loadMoreEnd();
        }
    }

    public void doSearchServer(String keyword) {
        mKeyword = keyword;
        // Empty text restores the full list: all clients reload through dealServerData, and a
        // single client shows mServerList again.
        if (StringUtils.isEmpty(keyword)) {
            if (-1 == mSelClientId) {
                dealServerData();
            } else {
                refreshServerAdapter(mServerList);
            }
            return;
        }

        // All-clients search goes to the server in pages of 20; because afterTextChanged calls
        // this method, each edit starts a new page-1 request.
        if (-1 == mSelClientId) {
            //为全部客户端时
            showLoading();
            mPage = 1;
            mCallback.searchServerByKeywords(mGoodsParams.getCategoryId(), mKeyword, mPage, 20);
        } else {
            //为具体客户端时
            List<GoodsServerBean> tempList = new ArrayList<>();
            if (ObjectUtils.isNotEmptyList(mServerList)) {
                for (GoodsServerBean serverBean : mServerList) {
                    // Single-client search is a local, case-insensitive substring match on names,
                    // so "AB" matches "xabz".
                    if (StringUtils.isNotEmpty(serverBean.getName()) && serverBean.getName().toLowerCase().contains(keyword.toLowerCase())) {
                        tempList.add(serverBean);
                    }
                }
            }
            // The empty-view text is set before refreshServerAdapter, which decides whether the
            // empty view shows.
            if (ObjectUtils.isEmptyList(tempList)) {
                mTvNoData.setText("没有找到符合的区服");
            } else {
                mTvNoData.setText("暂无数据");
            }
            refreshServerAdapter(tempList);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each edit toggles the clear icon and reruns the search with the full current text.
        mIvClean.setVisibility(StringUtils.isEmpty(editable.toString()) ? GONE : VISIBLE);
        doSearchServer(editable.toString());
    }

    @Override
    public void onClick(View view) {
        if (mIvClean == view) {
            // Clearing fires afterTextChanged, which already searches with empty text, so
            // doSearchServer(null) runs the restore a second time.
            mEdtSearch.getText().clear();
            doSearchServer(null);
        } else if (mEdtSearch == view) {
            if (this.goodsLogClient != null) {
                goodsLogClient.statClickFilterP2Search();
            }
        }
    }

    private void showLoading() {
        mLoadingView.setVisibility(VISIBLE);
        mLottieAnimView.playAnimation();
    }

    private void hideLoading() {
        mLoadingView.setVisibility(GONE);
        mLottieAnimView.cancelAnimation();
    }

    /**
     * Host-side operations the view delegates; search and server-info results are expected back
     * through bindAllServerData and bindServerDataFromNet.
     */
    public interface OnMenuServerViewCallback {
        /**
         * 搜索区服信息
         *
         * @param categoryId 分类ID
         * @param keywords   关键字
         * @param page       页数
         * @param nums       条数
         */
        void searchServerByKeywords(long categoryId, String keywords, int page, int nums);

        /**
         * 更改商品信息
         */
        void queryGoodsList(String serverName, String topText, long clientId, long areaId, long serverId);

        /**
         * 异步接口获取区服信息
         *
         * @param clientId 值
         * @param isAll    是否是全区
         */
        void queryServerInfo(long clientId, boolean isAll);
    }

    public void setCallback(OnMenuServerViewCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Client column rows; their background depends on hasArea, so they must be redrawn whenever
     * hasArea changes.
     */
    class LeftAdapter extends BaseQuickAdapter<GoodsServerBean, BaseViewHolder> {

        public LeftAdapter(@Nullable List<GoodsServerBean> data) {
            super(R.layout.item_server_menu_left, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, GoodsServerBean item) {
            TextView textView = helper.getView(R.id.textView);
            textView.setText(item.getName());
            textView.setSelected(item.isSelected());

            if (hasArea) {
                helper.getView(R.id.parent).setBackground(getResources().getDrawable(R.drawable.selector_color_bg_category_left));
            } else {
                helper.getView(R.id.parent).setBackground(getResources().getDrawable(R.drawable.selector_color_bg_category_left_no_area));
            }
            helper.getView(R.id.parent).setSelected(item.isSelected());
            helper.getView(R.id.view_select).setVisibility(item.isSelected() ? VISIBLE : INVISIBLE);
        }

        /**
         * Payload rebinds from notifyItemChanged update background and selection only and skip the
         * text, which has not changed.
         */
        @Override
        protected void convertPayloads(@NonNull BaseViewHolder helper, GoodsServerBean item, @NonNull List<Object> payloads) {
            if (ObjectUtils.isEmptyList(payloads)) {
                convert(helper, item);
            } else {
                if (hasArea) {
                    helper.getView(R.id.parent).setBackground(getResources().getDrawable(R.drawable.selector_color_bg_category_left));
                } else {
                    helper.getView(R.id.parent).setBackground(getResources().getDrawable(R.drawable.selector_color_bg_category_left_no_area));
                }
                helper.getView(R.id.parent).setSelected(item.isSelected());
                helper.getView(R.id.textView).setSelected(item.isSelected());
                helper.getView(R.id.view_select).setVisibility(item.isSelected() ? VISIBLE : INVISIBLE);
            }
        }
    }

    class CenterAdapter extends BaseQuickAdapter<GoodsServerBean, BaseViewHolder> {

        public CenterAdapter(@Nullable List<GoodsServerBean> data) {
            super(R.layout.item_server_menu_center, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, GoodsServerBean item) {
            TextView textView = helper.getView(R.id.textView);
            textView.setText(item.getName());
            textView.setSelected(item.isSelected());
        }

        @Override
        protected void convertPayloads(@NonNull BaseViewHolder helper, GoodsServerBean item, @NonNull List<Object> payloads) {
            if (ObjectUtils.isEmptyList(payloads)) {
                convert(helper, item);
            } else {
                helper.getView(R.id.textView).setSelected(item.isSelected());
            }
        }
    }

    /**
     * Server column rows; the text view's selected state carries the highlight, and payload
     * updates change only that state.
     */
    class ServerAdapter extends BaseQuickAdapter<GoodsServerBean, BaseViewHolder> {

        public ServerAdapter(List<GoodsServerBean> data) {
            super(R.layout.item_server, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, GoodsServerBean item) {
            TextView textView = helper.getView(R.id.textView);
            textView.setText(item.getName());
            textView.setSelected(item.isSelected());
        }

        @Override
        protected void convertPayloads(@NonNull BaseViewHolder helper, GoodsServerBean item, @NonNull List<Object> payloads) {
            if (ObjectUtils.isEmptyList(payloads)) {
                convert(helper, item);
            } else {
                helper.getView(R.id.textView).setSelected(item.isSelected());
            }
        }
    }

    public void setStat(GoodsLogClient client) {
        this.goodsLogClient = client;
    }

    private long getClientId(){
        // Cache key for the server list of the current client: the category id in the high 32
        // bits and the client id in the low 32 bits, or 0 before params are bound.
        return null==mGoodsParams?0:clientKey(mGoodsParams.getCategoryId(), mSelClientId);
    }

    /**
     * The category fills the high 32 bits and the client id's low 32 bits fill the rest, e.g.
     * category 3 and client 7 give 12884901895; client -1 becomes 0xFFFFFFFF, so category 3 gives
     * 17179869183.
     */
    private static long clientKey(long categoryId, long clientId) {
        return (categoryId << 32) | (clientId & 0xFFFFFFFFL);
    }
}
