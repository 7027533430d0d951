/*
 * Drives a three-column server picker: a client list on the left, an optional area list in the
 * middle and a two-column server grid on the right. setData fills the clients and, through
 * loadServersFromCache, shows cached servers from the Room DAO or asks the ServerMenuCallback to
 * fetch them. The host delivers results back through onServersFetched (per client) or
 * onServerListLoaded (all-clients mode). Selection lives in the selected* fields and in each
 * bean's selected flag, and the two are kept in step by the click listeners. Search goes to the
 * callback page by page in all-clients mode and filters the current list locally otherwise.
 */
package goodslist.servermenu;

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
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.goodslist.bean.GoodsListParams;
import com.gallafen.mall.legacy.goodslist.bean.GoodsServerBean;
import com.gallafen.mall.legacy.goodslist.bean.ServerInfo;
import com.gallafen.mall.goodslist.database.GoodsListDatabase;
import com.gallafen.mall.legacy.goodslist.view.DropOptionMenu;

import app.R;
import com.gallafen.mall.goodslist.database.GoodsServerDao;
import com.gallafen.mall.goodslist.view.GoodsListLoadMoreView;
import app.perf.lag.GoodsListLogClient;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Implements TextWatcher so that every edit of the search box re-runs search, and OnClickListener
 * for the clear button and the search box.
 */
public class ServerMenuView extends FrameLayout implements TextWatcher, View.OnClickListener {

    /**
     * 当前选中的客户端id，-1表示全部客户端
     */
    private long selectedClientId;

    /**
     * 搜索到的结果为空的view
     */
    private View emptyView;
    /**
     * 没有数据提示的TextView
     */
    private TextView noDataTipsView;

    /**
     * 加载中
     */
    private View loadingView;

    /**
     * Lottie animation inside loadingView; showLoading and hideLoading start and cancel it
     * together with that view's visibility.
     */
    private LottieAnimationView loadingAnim;

    /**
     * Placeholder shown over the server grid while the "全区" entry is selected, and hidden whenever
     * a concrete server list is shown.
     */
    private View emptyBlankView;

    private EditText searchEdit;

    private ImageView clearSearchButton;
    private ClientAdapter clientAdapter;
    private AreaAdapter areaAdapter;
    private ServerAdapter serverAdapter;
    private GoodsListParams params;

    private RecyclerView leftRecycler;
    private RecyclerView centerRecycler;
    private RecyclerView rightRecycler;

    /**
     * Two spans per row; the span lookup set in initViews lets entries with a non-positive value
     * and positions past the data take the full width.
     */
    private GridLayoutManager rightLayoutManager;
    //当前菜单栏客户端列表
    private List<GoodsServerBean> clientList;
    //当前选中的客户端名字
    private String selectedClientName;
    //当前选中的区列表
    private List<GoodsServerBean> areaList;
    //当前选中的客户端位置
    private int selectedClientIndex = -1;
    //当前选中的区位置
    private int selectedAreaIndex = -1;
    //当前选中的服位置
    private int selectedServerIndex = -1;
    //当前选中的区名
    private String selectedAreaName;
    //当前选中的区id
    private long selectedAreaId;
    //当前选中的服id
    private long selectedServerId;
    //当前服务器列表
    private List<GoodsServerBean> serverList;
    //当前搜索关键字
    private String searchKeyword;
    //当前服务器列表page
    private int page = 1;
    /**
     * Supplied by setData and used only to update the server tab text; it must be set before any
     * result reaches onServerListLoaded or showAreaList.
     */
    private DropOptionMenu dropMenu;


    /**
     * Host that fetches server lists and receives the final selection; requestServers, the search
     * paths and the "全区" click call it without a null check.
     */
    private ServerMenuCallback callback;

    /**
     * True when the current client has more than one named area; the client rows choose their
     * selected background from it, so clientAdapter is refreshed after it changes.
     */
    private boolean multiArea;

    /**
     * Cache keys built like getClientId (categoryId plus client id) that were already fetched or
     * stored this session; a key found here skips the network request.
     */
    private List<Long> loadedKeys = new ArrayList<>();

    /**
     * Room DAO for cached server JSON, keyed by game id, category id and client id.
     */
    private GoodsServerDao serverDao;
    /**
     * Load-more footer view handed to serverAdapter.
     */
    private GoodsListLoadMoreView itemAnimator;
    private GoodsListLogClient statListener;

    /**
     * initViews runs first so that every view and adapter exists before setData can be called.
     */
    public ServerMenuView(@NonNull Context context) {
        super(context);
        initViews();
        serverDao = GoodsListDatabase.Companion.getDatabase(AppContextHolder.getInstance().getContext()).serverDao();
    }

    /**
     * Cache key for the selected client, the sum of the category id and the client id; for
     * category 5 in all-clients mode (-1) the key is 4. It returns 0 before setData has stored
     * params.
     */
    private long getClientId() {
        return params == null ? 0L : (params.getCategoryId() + this.selectedClientId);
    }

    @Override
    public void onClick(View v) {
        // Clearing the text already fires afterTextChanged, which runs search with an empty
        // string; the explicit search(null) then restores the list a second time.
        if (clearSearchButton == v) {
            searchEdit.getText().clear();
            search(null);
        } else if (searchEdit == v) {
            if (statListener != null) {
                statListener.reportFilterP2SearchClick();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit searches right away, so in all-clients mode each typed character sends a
        // page-one request.
        clearSearchButton.setVisibility(StringUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
        search(s.toString());
    }

    public void setCallback(ServerMenuCallback callback) {
        this.callback = callback;
    }

    public void setStat(GoodsListLogClient logClient) {
        this.statListener = logClient;
    }

    /**
     * 设置客户端数据，默认选中与参数中客户端id对应的项，否则选中全部客户端
     *
     * @param clientList 菜单栏列表总数据
     * @param params     当前的游戏信息，包含游戏id/category id/客户端id/服务器id
     */
    public void setData(List<GoodsServerBean> clientList, GoodsListParams params, DropOptionMenu dropMenu) {
        this.dropMenu = dropMenu;
        this.params = params;
        try {
            // A non-empty list is used as given, so the "全部客户端" entry is inserted into the
            // caller's own list.
            this.clientList = ObjectUtils.isEmptyList(clientList) ? new ArrayList<>() : clientList;
            centerRecycler.setVisibility(View.GONE);
            // The "全部客户端" entry has value -1, which is the all-clients marker that every other
            // method compares selectedClientId against.
            this.clientList.add(0, new GoodsServerBean("全部客户端", -1L, true));
            selectedClientIndex = 0;
            selectedClientId = -1L;
            selectedClientName = "全部客户端";
            //如果有已选中的客户端id，计算对应的客户端位置
            if (this.params.getClientId() > 0) {
                //查找默认选中
                for (int i = 1; i < this.clientList.size(); ++i) {
                    if (this.clientList.get(i).getValue() == this.params.getClientId()) {
                        this.clientList.get(i).setSelected(true);
                        this.clientList.get(0).setSelected(false);
                        selectedClientId = this.clientList.get(i).getValue();
                        selectedClientName = this.clientList.get(i).getName();
                        selectedClientIndex = i;
                        break;
                    }
                }
            }

            // With no server chosen yet the tab shows the client name; otherwise the server name
            // is written later, once the list is loaded.
            if (this.params.getServerId() < 1) {
                this.dropMenu.setServerTabText(selectedClientName, true);
            }
            clientAdapter.setNewData(this.clientList);
            // Selection is only known after the scan above, so the scroll happens here; index 0 is
            // the all-clients row.
            leftRecycler.scrollToPosition(selectedClientIndex > 0 ? selectedClientIndex : 0);
            loadServersFromCache();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    private void loadServersFromCache() {
        try {
            // The network request is started before the cache read, so a cold key both shows the
            // loading view and may still show stale rows from the database right away.
            if (!loadedKeys.contains(getClientId())) {
                //本地没有的数据进行请求加载
                requestServers();
            }

            // The database query runs on the calling thread; only the first row's JSON is used.
            List<ServerInfo> serverInfoList = serverDao.queryServers(params.getGameId(), params.getCategoryId(), selectedClientId);
            if (ObjectUtils.isEmptyList(serverInfoList)) {
                return;
            }

            List<GoodsServerBean> serverList = JSON.parseArray(serverInfoList.get(0).getServerJson(), GoodsServerBean.class);
            // All-clients data is a flat server list, while a single client's data is a list of
            // areas with server children.
            if (-1L == selectedClientId) {
                onServerListLoaded(serverList, false, false);
            } else {
                showAreaList(serverList);
            }
        } catch (Exception e) {
            LogUtil.e(e);
            //如果本地出现异常则尝试重新加载网络数据
            requestServers();
        }
    }

    private void requestServers() {
        showLoading();
        // All-clients mode drops the keyword and asks for page 1 with a page size of 100; client
        // mode fetches the whole client in one call.
        if (-1L == selectedClientId) {
            page = 1;
            this.searchKeyword = null;
            callback.loadServersByCategory(params.getCategoryId(), searchKeyword, page, 100);
        } else {
            callback.loadServersByClient(selectedClientId, false);
        }
    }

    /**
     * Stores the result under the fetched client even if the user has since moved on, so a later
     * switch back hits the cache.
     */
    public void onServersFetched(long clientId, List<GoodsServerBean> serverList, GoodsListParams params) {
        this.params = params;
        try {
            serverDao.insert(new ServerInfo(params.getGameId(), this.params.getCategoryId(), clientId, JSON.toJSONString(serverList)));
            // Key uses the same sum as getClientId, so loadServersFromCache will not request this
            // client again.
            loadedKeys.add(this.params.getCategoryId() + clientId);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        // A late reply for a client that is no longer selected is cached but not shown.
        if (this.selectedClientId != clientId) {
            return;
        }

        showAreaList(serverList);
    }

    /**
     * 显示全部客户端模式下的服务器列表
     *
     * @param serverList   搜索到的数据或者全部区服数据
     * @param isFirstPage  为true时作为分页结果交给showPagedServers处理
     * @param cacheServers 是否缓存到本地数据库
     */
    public void onServerListLoaded(List<GoodsServerBean> serverList, boolean isFirstPage, boolean cacheServers) {
        // Results that arrive after the user has picked a specific client are dropped, since the
        // grid now belongs to that client.
        if (-1L != selectedClientId) {
            return;
        }
        hideLoading();
        multiArea = false;
        clientAdapter.notifyDataSetChanged();
        //此模式下不显示区列表
        centerRecycler.setVisibility(View.GONE);
        emptyBlankView.setVisibility(GONE);
        // Paged search results skip the empty check, caching and default selection below and are
        // handled by showPagedServers.
        if (isFirstPage) {
            showPagedServers(serverList);
            return;
        }
        if (ObjectUtils.isEmptyList(serverList)) {
            noDataTipsView.setText("暂无数据");
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        emptyView.setVisibility(GONE);
        // Only fresh network lists are cached; the cache path passes false so the database is not
        // rewritten with what it just returned.
        if (cacheServers) {
            loadedKeys.add(getClientId());
            serverDao.insert(new ServerInfo(params.getGameId(), params.getCategoryId(), selectedClientId, JSON.toJSONString(serverList)));
        }

        this.serverList = serverList;
        String selectedServerName = null;
        //查找默认选中
        selectedServerIndex = -1;
        // Marks the server whose value equals params' server id and clears every other flag, so a
        // reused list carries no stale ticks.
        for (int i = 0; i < this.serverList.size(); i++) {
            GoodsServerBean bean = this.serverList.get(i);
            if (bean.getValue() == params.getServerId()) {
                bean.setSelected(true);
                selectedServerId = bean.getValue();
                selectedServerName = bean.getName();
                this.selectedServerIndex = i;
            } else {
                bean.setSelected(false);
            }
        }

        if (StringUtils.isNotEmpty(selectedServerName)) {
            //设置当前选中服名
            dropMenu.setServerTabText(selectedServerName, true);
        }

        // The "全部服务器" entry has value -1; it is inserted only if the first element is not already
        // that entry, so reloading the same list does not duplicate it.
        if (-1L != this.serverList.get(0).getValue()) {
            //首项不是全部服务器时在首位插入全部服务器
            this.serverList.add(0, new GoodsServerBean("全部服务器", -1L, params.getServerId() == 0));
            // A server id of 0 means none chosen: the all-servers entry is then selected and
            // params is set to -1 to record that choice.
            if (params.getServerId() == 0) {
                selectedServerIndex = 0;
                selectedServerId = -1L;
                params.setServerId(-1L);
            }
        }

        showServers(this.serverList);
        //服务器超过100个时在底部添加提示
        serverAdapter.removeAllFooterView();
        // Size counts the inserted entry, so exactly 100 servers plus "全部服务器" gives 101 and adds
        // the hint footer.
        if (this.serverList.size() > 100) {
            View moreHintView = LayoutInflater.from(getContext()).inflate(R.layout.layout_server_more_hint, null);
            serverAdapter.addFooterView(moreHintView);
        }
    }

    private void hideLoading() {
        loadingView.setVisibility(GONE);
        loadingAnim.cancelAnimation();
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingAnim.playAnimation();
    }

    /**
     * 显示全部客户端模式下的分页搜索结果
     */
    private void showPagedServers(List<GoodsServerBean> serverList) {

        // Paged results are meaningful only for a keyword search; a reply that arrives after the
        // box was cleared is ignored.
        if (StringUtils.isEmpty(searchKeyword)) {
            //搜索关键字为空的时候，直接退出
            return;
        }
        serverAdapter.removeAllFooterView();

        //请求失败时回退页码
        if (null == serverList) {
            // Failure on page 1 empties the grid; on a later page the number is stepped back so
            // the next load-more asks again for the same page, e.g. page 3 fails, page becomes 2
            // and the retry's ++page requests 3.
            if (this.page == 1) {
                serverAdapter.setNewData(null);
            } else {
                page--;
            }
            serverAdapter.loadMoreFail();
            return;
        }

        // Fresh beans from the server have no selection, so the current server is ticked again if
        // it shows up in this page.
        if (selectedServerId > 0) {
            //如果已经选中服务器，服务器对应的位置加上勾选
            for (GoodsServerBean bean : serverList) {
                if (selectedServerId == bean.getValue()) {
                    bean.setSelected(true);
                    break;
                }
            }
        }

        if (page == 1) {
            //首页无数据时显示空视图
            if (ObjectUtils.isEmptyList(serverList)) {
                noDataTipsView.setText("没有找到符合的区服");
                emptyView.setVisibility(View.VISIBLE);
                return;
            }

            noDataTipsView.setText("暂无数据");
            emptyView.setVisibility(GONE);
            serverAdapter.setNewData(serverList);
            rightRecycler.scrollToPosition(0);
        } else {
            serverAdapter.addData(serverList);
        }
        // Search pages are requested with size 20; fewer than 20 rows means the last page, so
        // load-more is switched off.
        if (serverList.size() < 20) {
            serverAdapter.loadMoreEnd();
        } else {
            serverAdapter.loadMoreComplete();
        }
    }

    private void showAreaList(List<GoodsServerBean> dataList) {
        try {
            emptyBlankView.setVisibility(GONE);
            serverAdapter.removeAllFooterView();
            hideLoading();
            //有多个区时显示区列表，否则显示客户端下合并的服列表
            if (ObjectUtils.isEmptyList(dataList)) {
                centerRecycler.setVisibility(View.GONE);
                showServers(dataList);
                if (null != callback && StringUtils.isNotEmpty(selectedClientName)) {
                    dropMenu.setServerTabText(selectedClientName, false);
                }
                return;
            }

            //重置已选area信息
            selectedAreaIndex = -1;
            // Index and id reset together with areaList so that a previous client's choice cannot
            // leak into this one.
            selectedServerIndex = -1;
            selectedAreaId = -1;

            areaList = new ArrayList<>();
            selectedAreaName = null;
            List<GoodsServerBean> serverList = new ArrayList<>();
            // All children of every area are collected in order into one flat list used when the
            // client has a single area; entries without children are skipped.
            for (int i = 0; i < dataList.size(); ++i) {
                GoodsServerBean area = dataList.get(i);
                if (null != area && null != area.getChildren()) {
                    //增加当前客户端下的服列表
                    serverList.addAll(area.getChildren());
                    // An area with an empty name still contributes its servers but gets no row in
                    // the area column.
                    if (!StringUtils.isEmpty(area.getName())) {
                        areaList.add(area);
                        // The area matching params' area id becomes the current server list, so
                        // its servers are shown without a click.
                        if (area.getValue() == params.getAreaId()) {
                            this.serverList = area.getChildren();
                            area.setSelected(true);
                            selectedAreaId = area.getValue();
                            selectedAreaName = area.getName();
                            // This index is taken from areaList, and it is shifted by one later
                            // when "全区" is inserted at the top.
                            selectedAreaIndex = areaList.size() - 1;
                        }
                    }
                }
            }

            //根据区数量判断是显示多区还是显示服务器列表
            multiArea = ObjectUtils.isNotEmptyList(areaList) && areaList.size() > 1;
            //非多区的情况直接显示合并后的服务器列表
            if (!multiArea) {
                this.serverList = serverList;
                // In single-area mode a "全部服务器" entry is added with value minus the client id,
                // e.g. client 12 gives -12, which is negative so the span lookup gives it full
                // width and the server click reports it like an all-servers choice.
                if (ObjectUtils.isNotEmptyList(this.serverList)
                        && this.serverList.get(0).getValue() != (-1 * selectedClientId)) {
                    this.serverList.add(0, new GoodsServerBean("全部服务器", -1 * selectedClientId,
                            false));
                }
            }

            // Rebinds the client rows because multiArea may have just changed their background.
            clientAdapter.notifyDataSetChanged();
            String currentServerName = selectedAreaName;
            if (ObjectUtils.isNotEmptyList(this.serverList)) {
                //如果有固定的服务器，显示当前服务器的名字
                for (int i = 0; i < this.serverList.size(); ++i) {
                    GoodsServerBean serverBean = this.serverList.get(i);
                    // Finds the server from params and ticks it; the tab text below uses it only
                    // for a positive id, so the all-servers entries never replace the area name.
                    if (serverBean.getValue() == params.getServerId()) {
                        selectedServerId = serverBean.getValue();
                        selectedServerIndex = i;
                        serverBean.setSelected(true);
                        currentServerName = serverBean.getName();
                        break;
                    }
                }
            }
            if (StringUtils.isNotEmpty(currentServerName) && selectedServerId > 0) {
                dropMenu.setServerTabText(currentServerName, true);
            }

            if (multiArea) {
                centerRecycler.setVisibility(View.VISIBLE);
                //没有选中的区时默认选中全区
                boolean allAreaSelected = selectedAreaIndex < 0;
                // "全区" has value 0 and is selected when no area matched params; inserting it
                // shifts every area down by one row.
                areaList.add(0, new GoodsServerBean("全区", 0, allAreaSelected));
                areaAdapter.setNewData(areaList);
                if (allAreaSelected) {
                    selectedAreaIndex = 0;
                    emptyBlankView.setVisibility(View.VISIBLE);
                } else {
                    //+1因为在首位插入了全区
                    selectedAreaIndex++;
                }
                centerRecycler.scrollToPosition(allAreaSelected ? 0 : selectedAreaIndex);
            } else {
                centerRecycler.setVisibility(GONE);
            }
            // With several areas and none matched, this.serverList is not replaced here, so the
            // grid shows whatever list was current before.
            showServers(this.serverList);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 显示服务器，服务器没有结果的时候显示空视图，有结果则显示结果
     */
    private void showServers(List<GoodsServerBean> serverList) {
        if (ObjectUtils.isEmptyList(serverList)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            serverAdapter.setNewData(serverList);
            // Rows up to index 10 are close to the top, so only a later selection is scrolled to;
            // the bound check guards against an index from a longer list.
            if (selectedServerIndex > 10 && selectedServerIndex < serverList.size()) {
                rightRecycler.scrollToPosition(selectedServerIndex);
            } else {
                rightRecycler.scrollToPosition(0);
            }
            // Non-search lists are complete, so load-more is turned off for them.
            serverAdapter.loadMoreEnd();
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_menu_server, this);
        leftRecycler = findViewById(R.id.recyclerViewLeft);
        centerRecycler = findViewById(R.id.recyclerViewCenter);
        rightRecycler = findViewById(R.id.recyclerViewRight);
        emptyView = findViewById(R.id.layout_empty_search);
        searchEdit = findViewById(R.id.edt_search);
        clearSearchButton = findViewById(R.id.iv_clean_search_text);
        noDataTipsView = findViewById(R.id.tv_no_data_tips);
        noDataTipsView.setText("暂无数据");
        loadingView = findViewById(R.id.loading_view);
        loadingAnim = findViewById(R.id.lottie_anim_view);
        emptyBlankView = findViewById(R.id.view_empty_blank);

        leftRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        centerRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // serverList, clientList and areaList are still null here; the adapters are filled later
        // through setNewData.
        serverAdapter = new ServerAdapter(serverList);
        serverAdapter.bindToRecyclerView(rightRecycler);
        rightLayoutManager = new GridLayoutManager(getContext(), 2);
        rightLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //footer的时候展满屏
                if (ObjectUtils.isNotEmptyList(serverAdapter.getData())
                        && position < serverAdapter.getData().size()
                        && serverAdapter.getData().get(position).getValue() > 0) {
                    return 1;
                }
                return 2;
            }
        });
        rightRecycler.setLayoutManager(rightLayoutManager);
        itemAnimator = new GoodsListLoadMoreView();
        serverAdapter.setLoadMoreView(itemAnimator);
        serverAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more is used only for keyword search in all-clients mode; page is raised
                // before the call and rolled back by showPagedServers on failure.
                if (null != callback && null != params && StringUtils.isNotEmpty(searchKeyword)) {
                    callback.loadServersByCategory(params.getCategoryId(), searchKeyword, ++page, 20);
                } else {
                    serverAdapter.loadMoreEnd();
                }
            }
        }, rightRecycler);

        clientAdapter = new ClientAdapter(clientList);
        clientAdapter.bindToRecyclerView(leftRecycler);
        clientAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter v, View view, int pos) {
                List<GoodsServerBean> dataList = v.getData();
                //左侧菜单点击，切换客户端并加载对应的服务器
                selectedClientName = dataList.get(pos).getName();
                selectedClientId = dataList.get(pos).getValue();
                loadServersFromCache();
                // Clearing the box fires afterTextChanged, which restores the unfiltered list for
                // the new client.
                searchEdit.getText().clear();

                //相同行点击，不进行处理
                if (selectedClientIndex == pos) {
                    return;
                } else if (selectedClientIndex >= 0 && selectedClientIndex < dataList.size()) {
                    dataList.get(selectedClientIndex).setSelected(false);
                    // The payload makes convertPayloads refresh only the selection state instead
                    // of rebinding the whole row.
                    v.notifyItemChanged(selectedClientIndex, selectedClientIndex);
                }
                dataList.get(pos).setSelected(true);
                v.notifyItemChanged(pos, pos);
                selectedClientIndex = pos;
            }
        });

        areaAdapter = new AreaAdapter(areaList);
        areaAdapter.bindToRecyclerView(centerRecycler);
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter v, View view, int pos) {
                // Tapping the selected area again is ignored, except for "全区" at row 0, which
                // re-reports the all-area choice.
                if ((selectedAreaIndex != 0) && (selectedAreaIndex == pos)) {
                    return;
                }
                //中间菜单点击，更改选中项目,清除搜索框的搜索结果
                searchEdit.getText().clear();
                List<GoodsServerBean> dataList = v.getData();
                if (selectedAreaIndex >= 0 && selectedAreaIndex < dataList.size()) {
                    dataList.get(selectedAreaIndex).setSelected(false);
                    v.notifyItemChanged(selectedAreaIndex, selectedAreaIndex);
                }
                // Unticks the current server in the list being left, so the tick does not stay
                // when that area is shown again.
                if (ObjectUtils.isNotEmptyList(serverList)) {
                    for (GoodsServerBean bean : serverList) {
                        if (bean.getValue() == selectedServerId) {
                            bean.setSelected(false);
                        }
                    }
                }
                dataList.get(pos).setSelected(true);
                v.notifyItemChanged(pos, pos);
                selectedAreaIndex = pos;
                //换区取消点击状态
                selectedServerIndex = -1;
                selectedAreaName = dataList.get(pos).getName();
                selectedAreaId = (dataList.get(pos).getValue());
                //全区
                if (pos == 0) {
                    emptyBlankView.setVisibility(VISIBLE);
                    selectedServerId = -1;
                    callback.reportServerSelected(selectedClientName, selectedClientName, selectedClientId, selectedAreaId, selectedServerId);
                } else {
                    emptyBlankView.setVisibility(GONE);
                    // The server list becomes the chosen area's children, so later searches filter
                    // only within this area.
                    serverList = dataList.get(pos).getChildren();
                    showServers(serverList);
                }
            }
        });

        serverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter v, View view, int pos) {
                //服列表点击，更改当前服务器id，刷新列表
                List<GoodsServerBean> dataList = v.getData();

                // The previous tick is found by id rather than index, since the list may have been
                // replaced or filtered since it was set.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getValue() == selectedServerId) {
                        dataList.get(i).setSelected(false);
                        v.notifyItemChanged(i, i);
                        break;
                    }
                }

                dataList.get(pos).setSelected(true);
                v.notifyItemChanged(pos, pos);
                selectedServerIndex = pos;
                selectedServerId = (dataList.get(pos).getValue());
                // Writing back to params makes the choice survive the next list load, whose
                // default-selection scan reads it.
                params.setServerId(selectedServerId);

                //服务器上报
                if (null != callback) {
                    String serverName = dataList.get(pos).getName();
                    // Negative values are the all-servers entries (-1 or minus the client id);
                    // they report the client name as both names.
                    if (dataList.get(pos).getValue() < 0) {
                        callback.reportServerSelected(selectedClientName, selectedClientName, selectedClientId, selectedAreaId, selectedServerId);
                    } else {
                        // A concrete server gives "client-area-server" when an area is chosen and
                        // "client-server" otherwise, e.g. C-A-S or C-S.
                        String clientServerName = selectedClientName + "-" + (StringUtils.isNotEmpty(selectedAreaName) ?
                                selectedAreaName + "-" + serverName : serverName);
                        callback.reportServerSelected(serverName,
                                clientServerName,
                                selectedClientId,
                                selectedAreaId,
                                selectedServerId);
                    }
                }
            }
        });

        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME search action is consumed; the text watcher has already searched, so
            // this repeats the search after hiding the keyboard.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utility.hideKeyboard(getContext(), v);
                search(v.getText().toString());
                return true;
            }
            return false;
        });

        clearSearchButton.setOnClickListener(this);
        setOnClickListener(this);
        emptyView.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
    }

    /**
     * 按关键字搜索服务器，全部客户端模式下请求接口，其他模式下在当前服务器列表中过滤
     *
     * @param keyword 搜索关键字
     */
    public void search(String keyword) {
        this.searchKeyword = keyword;
        // An empty keyword restores the view: all-clients mode reloads from cache or network,
        // client mode shows the unfiltered current list.
        if (StringUtils.isEmpty(keyword)) {
            //关键字为空时恢复列表
            if (-1L == selectedClientId) {
                loadServersFromCache();
            } else {
                showServers(serverList);
            }
            return;
        }
        //请求服务器
        if (-1L == selectedClientId) {
            // All-clients search starts again from page 1 with size 20, which matches the
            // last-page test in showPagedServers.
            showLoading();
            this.page = 1;
            //全部模式下的服务器搜索
            callback.loadServersByCategory(params.getCategoryId(), searchKeyword, page, 20);
        } else {
            //客户端模式下的服务器搜索显示关键字搜索结果
            List<GoodsServerBean> searchList = new ArrayList<>();
            //筛选名称包含关键字的服务器
            if (ObjectUtils.isNotEmptyList(serverList)) {
                // Client-mode search is a case-insensitive substring match over the current list;
                // beans with an empty name never match.
                for (GoodsServerBean serverBean : serverList) {
                    if (StringUtils.isNotEmpty(serverBean.getName())
                            && serverBean.getName().toLowerCase().contains(keyword.toLowerCase())) {
                        searchList.add(serverBean);
                    }
                }
            }
            // The tip text is set before showServers so the empty view shows the right message
            // when nothing matches.
            if (ObjectUtils.isEmptyList(searchList)) {
                noDataTipsView.setText("没有找到符合的区服");
            } else {
                noDataTipsView.setText("暂无数据");
            }
            showServers(searchList);
        }

    }

    /**
     * Renders one server cell whose selected state comes from the bean's flag.
     */
    public class ServerAdapter extends BaseQuickAdapter<GoodsServerBean, BaseViewHolder> {

        public ServerAdapter(List<GoodsServerBean> serverList) {
            super(R.layout.item_server, serverList);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, GoodsServerBean data) {
            TextView tvValue = helper.getView(R.id.textView);
            tvValue.setText(data.getName());
            tvValue.setSelected(data.isSelected());
        }

        @Override
        public void convertPayloads(@NonNull BaseViewHolder holder, GoodsServerBean item, @NonNull List<Object> payloads) {
            // An empty payload list means a full bind; a payload from notifyItemChanged(pos, pos)
            // updates only the selected state.
            if (ObjectUtils.isEmptyList(payloads)) {
                convert(holder, item);
            } else {
                TextView textView = holder.getView(R.id.textView);
                textView.setSelected(item.isSelected());
            }
        }

    }

    /**
     * Renders the area column, using the same payload handling as the server adapter.
     */
    public class AreaAdapter extends BaseQuickAdapter<GoodsServerBean, BaseViewHolder> {

        public AreaAdapter(@Nullable List<GoodsServerBean> data) {
            super(R.layout.item_server_menu_center, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, GoodsServerBean item) {
            TextView textView = holder.getView(R.id.textView);
            textView.setText(item.getName());
            textView.setSelected(item.isSelected());
        }

        @Override
        public void convertPayloads(@NonNull BaseViewHolder holder, GoodsServerBean item, @NonNull List<Object> payloads) {
            if (ObjectUtils.isEmptyList(payloads)) {
                convert(holder, item);
            } else {
                TextView textView = holder.getView(R.id.textView);
                textView.setSelected(item.isSelected());
            }
        }
    }

    /**
     * Renders the client column; the selected background depends on multiArea, which is why a full
     * refresh follows each change of that flag.
     */
    public class ClientAdapter extends BaseQuickAdapter<GoodsServerBean, BaseViewHolder> {

        public ClientAdapter(@Nullable List<GoodsServerBean> data) {
            super(R.layout.item_server_menu_left, data);
        }

        @Override
        public void convertPayloads(@NonNull BaseViewHolder holder, GoodsServerBean item, @NonNull List<Object> payloads) {
            if (ObjectUtils.isEmptyList(payloads)) {
                convert(holder, item);
            } else {
                // The payload path also resets the background, so a row refreshed after multiArea
                // changed gets the matching selector.
                if (multiArea) {
                    holder.getView(R.id.parent).setBackground(ServerMenuView.this.getResources().getDrawable(R.drawable.selector_color_bg_category_left));
                } else {
                    holder.getView(R.id.parent).setBackground(ServerMenuView.this.getResources().getDrawable(R.drawable.selector_color_bg_category_left_no_area));
                }
                holder.getView(R.id.parent).setSelected(item.isSelected());
                TextView textView = holder.getView(R.id.textView);
                textView.setSelected(item.isSelected());
                holder.getView(R.id.view_select).setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);

            }
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, GoodsServerBean item) {
            TextView textView = holder.getView(R.id.textView);
            textView.setText(item.getName());
            textView.setSelected(item.isSelected());
            //多区与单区模式使用不同的选中背景
            if (multiArea) {
                holder.getView(R.id.parent).setBackground(ServerMenuView.this.getResources().getDrawable(R.drawable.selector_color_bg_category_left));
            } else {
                holder.getView(R.id.parent).setBackground(ServerMenuView.this.getResources().getDrawable(R.drawable.selector_color_bg_category_left_no_area));
            }
            holder.getView(R.id.parent).setSelected(item.isSelected());
            holder.getView(R.id.view_select).setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        }

    }

    /**
     * Implemented by the host to fetch lists and receive the final choice; requestServers is the
     * only caller of loadServersByClient and always passes false for searchFirst.
     */
    public interface ServerMenuCallback {
        /**
         * 根据客户端id加载服务器列表
         * @param clientId 客户端Id
         */
        void loadServersByClient(long clientId, boolean searchFirst);

        /**
         * 根据categoryId分页加载服务器列表
         * @param categoryId 商品分类id
         * @param serverKeyword 服务器搜索关键字
         * @param page 加载的页码
         * @param pageSize 加载的页容量
         */
        void loadServersByCategory(long categoryId, String serverKeyword, int page, int pageSize);

        /**
         * 服务器选中上报
         * @param showName 当前最后一级名称
         * @param totalName 完整名称，形如：客户端-区-服
         * @param clientId 客户端id
         * @param areaId 区id
         * @param serverId 服务器id
         */
        void reportServerSelected(String showName, String totalName, long clientId, long areaId, long serverId);
    }

}
