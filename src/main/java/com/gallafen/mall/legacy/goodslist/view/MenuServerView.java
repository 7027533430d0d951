/*
 * A picker with three columns: a client, an optional area and a server, with a search box over the
 * server column. bindClients must run first. It stores the params and drop menu, puts an
 * all-clients row at the top and selects the client that params names. It then calls
 * loadCachedServers, which shows any list stored in GoodsServerDao and asks the ServerCallback for
 * a list when the client's key is not yet in loadedClientKeys. Lists for one client go through
 * bindAreas, which splits them into areas and servers. For the all-clients row (clientId -1),
 * lists arrive through onServersLoaded and, for keyword search, page by page through onPageLoaded.
 * Each pick is reported to ServerCallback.onServerSelected, and a server pick is written back to
 * params.
 */
package com.gallafen.mall.legacy.goodslist.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.legacy.goodslist.bean.GoodsListParams;
import com.gallafen.mall.legacy.goodslist.bean.GoodsServerBean;
import com.gallafen.mall.legacy.goodslist.bean.ServerInfo;
import com.gallafen.mall.legacy.goodslist.database.GoodsListDatabase;

import com.gallafen.mall.res.Drawables;
import com.gallafen.mall.res.Layouts;
import com.gallafen.mall.res.ViewIds;
import com.gallafen.mall.legacy.goodslist.database.GoodsServerDao;
import app.core.main.goods.list.decoration.ServerItemDecoration;
import app.perf.lag.GoodsListLogClient;
import com.gallafen.mall.common.util.view.KeyboardUtil;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Menu server view;
 * 1.search
 * 2.category（if exist）
 * 3.server
 */
public class MenuServerView extends FrameLayout implements TextWatcher, View.OnClickListener {
    /**
     * When this is non-null and AndroidInstantRuntime.support accepts a method's key string, each
     * method below hands its arguments to ipc$dispatch and uses that result; a return or else
     * branch keeps its own body from also running.
     */
    public static transient IpChange $ipChange;

    /**
     * Implemented by the host. requestServers and search call loadServerPage for the all-clients
     * row and loadServers for a single client; onServerSelected receives each pick.
     */
    public interface ServerCallback {
        /**
         * For an all-areas or all-servers pick, name and gainLable are both the client label; for
         * a real server they are the server name and a label joined with dashes.
         */
        void onServerSelected(String name, String gainLable, long clientId, long areaId, long serverId);

        /**
         * Called with size 100 for the first unfiltered page in requestServers and with size 20
         * for keyword pages.
         */
        void loadServerPage(long categoryId, String keyword, int page, int size);

        void loadServers(long clientId, boolean hasParam);
    }

    public View emptyView, blankView, loadingView;
    public TextView noDataTips;
    /**
     * clientId of the all-clients row added in bindClients, and also the value of the all-servers
     * row that onServersLoaded puts at the top.
     */
    public static final int ALL_SERVER_ID = -1;
    public EditText searchInput;
    public ImageView clearSearchIcon;
    public LottieAnimationView loadingAnim;
    // client
    public List<GoodsServerBean> clientList;
    /**
     * Value of the selected client row; -1 while the all-clients row is selected, which switches
     * requestServers, search and loadCachedServers to their paged branches.
     */
    public long clientId;
    public RecyclerView leftRecyclerView;
    // category
    public RecyclerView centerRecyclerView;
    public CenterAdapter centerAdapter;
    /**
     * Rebuilt on each bindAreas call from the named areas that have children; when there are
     * several, index 0 holds a synthetic all-areas row with value 0.
     */
    public List<GoodsServerBean> areaList; // all list include not area
    // server
    public RecyclerView rightRecyclerView;
    public GridLayoutManager rightLayoutManager;
    public ServerAdapter rightAdapter;
    public LeftAdapter leftAdapter;
    public List<GoodsServerBean> serverList;
    /**
     * Page size of the first all-clients request. It is also the size above which onServersLoaded
     * inflates layout_server_more_hint and passes it to rightAdapter.
     */
    public static final int ALL_SERVER_MAX_SIZE = 100;
    /**
     * 1-based page of the current keyword search. Load-more raises it before asking, and
     * onPageLoaded lowers it again when a later page comes back null.
     */
    public int pageIndex = 1;
    /**
     * True only when more than one named area was found. It controls whether the center column
     * shows and which background drawable the left rows use.
     */
    public boolean hasMultipleAreas;

    /**
     * -1 means nothing is selected. selectedAreaIndex counts the synthetic all-areas row once
     * bindAreas has inserted it.
     */
    public int selectedClientIndex = -1, selectedAreaIndex = -1, selectedServerIndex = -1;
    public String selectedLabel;
    /**
     * selectedServerId is -1 for no pick and for the all-servers row; the all-servers row added in
     * bindAreas carries -clientId instead.
     */
    public long selectedAreaId, selectedServerId;
    public String searchKeyword;
    public ServerCallback callback;
    public String areaName;
    public DropOptionMenu dropMenu;
    public GoodsListLogClient statListener;
    public GoodsListParams params;
    public ServerItemDecoration itemDecoration;
    /**
     * Keys combining client id and category id whose lists were fetched and cached while this
     * view existed.
     */
    public List<Long> loadedClientKeys = new ArrayList<>();
    /**
     * DAO for server lists stored per game, category and client; loadCachedServers reads it and
     * cacheServers and onServersLoaded write to it.
     */
    public GoodsServerDao serverInfoDao;

    /**
     * initViews runs first because every later method uses the views and adapters it creates. The
     * DAO comes from the shared database, opened with the application context.
     */
    public MenuServerView(@NonNull Context context) {
        super(context);
        initViews();
        GoodsListDatabase database = GoodsListDatabase.Companion.getInstance(AppContextHolder.getInstance().getContext());
        serverInfoDao = database.goodsVisitDao();
    }

    /**
     * Key recorded in loadedClientKeys: the category id in the high 32 bits and clientId in the
     * low 32 bits. Returns 0 before bindClients has set params.
     */
    private long getClientId() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1168831175")) {
            return ((Long) ipChange.ipc$dispatch("-1168831175", new Object[]{this})).longValue();
        }
        // params is assigned in bindClients and cacheServers, so loadCachedServers called before
        // either gets key 0.
        if (params == null)
            return 0;

        // Pairing the category with the client keeps a list fetched under one category from
        // counting as loaded under another.
        return clientKey(clientId, params.getCategoryId());
    }

    /**
     * Example: clientId 7 with categoryId 3 gives 12884901888 | 7 = 12884901895. Because of the
     * mask, clientId -1 becomes 4294967295 in the low half, so the all-clients key for category 3
     * is 17179869183.
     */
    private static long clientKey(long clientId, long categoryId) {
        return (categoryId << 32) | (clientId & 0xFFFFFFFFL);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-972674266")) {
            ipChange.ipc$dispatch("-972674266", new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(count), Integer.valueOf(after)});
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2048957754")) {
            ipChange.ipc$dispatch("-2048957754", new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)});
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1424527165")) {
            ipChange.ipc$dispatch("1424527165", new Object[]{this, s});
            return;
        }
        // The watcher fires when clear() empties the box in the click handlers, so those clears
        // also run search with an empty keyword.
        clearSearchIcon.setVisibility(StringUtils.isEmpty(s.toString()) ? GONE : VISIBLE);
        search(s.toString());
    }

    public final void showLoading() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1668189858")) {
            ipChange.ipc$dispatch("1668189858", new Object[]{this});
            return;
        }
        // hideLoading undoes both steps: it hides the view and cancels the animation.
        loadingView.setVisibility(VISIBLE);
        loadingAnim.playAnimation();
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1218902822")) {
            ipChange.ipc$dispatch("-1218902822", new Object[]{this, view});
            return;
        }

        // search(null) takes the same empty-keyword branch as an empty string. Clicks on the view
        // itself and on emptyView reach this method but match neither branch, so they do nothing.
        if (clearSearchIcon == view) {
            searchInput.getText().clear();
            search((String) null);
        } else if (searchInput == view) {
            // click search edit text
            if (statListener != null)
                statListener.onSearchClick();
        }
    }

    public void setCallback(ServerCallback callback) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "905747302")) {
            ipChange.ipc$dispatch("905747302", new Object[]{this, callback});
            return;
        }
        this.callback = callback;
    }

    public void setStat(GoodsListLogClient listener) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1253128135")) {
            ipChange.ipc$dispatch("1253128135", new Object[]{this, listener});
            return;
        }
        statListener = listener;
    }

    public final void requestServers() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1835995083")) {
            ipChange.ipc$dispatch("-1835995083", new Object[]{this});
            return;
        }
        // callback and params are dereferenced without checks, so setCallback and bindClients must
        // have run before this.
        showLoading();
        // The all-clients branch starts over at page 1 with no keyword and asks for up to
        // ALL_SERVER_MAX_SIZE rows. A single client loads its whole list through loadServers.
        if (ALL_SERVER_ID == clientId) {
            pageIndex = 1;
            searchKeyword = null;
            callback.loadServerPage(params.getCategoryId(), searchKeyword, pageIndex, ALL_SERVER_MAX_SIZE);
            return;
        }
        callback.loadServers(clientId, false);
    }

    public final void initViews() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-74013991")) {
            ipChange.ipc$dispatch("-74013991", new Object[]{this});
            return;
        }
        LayoutInflater.from(getContext()).inflate(Layouts.layout_menu_server, this);
        leftRecyclerView = findViewById(ViewIds.recyclerViewLeft);
        centerRecyclerView = findViewById(ViewIds.recyclerViewCenter);
        rightRecyclerView = findViewById(ViewIds.recyclerViewRight);
        emptyView = findViewById(ViewIds.layout_empty_search);
        searchInput = findViewById(ViewIds.edt_search);
        clearSearchIcon = findViewById(ViewIds.iv_clean_search_text);
        noDataTips = findViewById(ViewIds.tv_no_data_tips);
        // Default empty-state text; search and onPageLoaded swap it for the no-match text and
        // back.
        noDataTips.setText("暂无数据");
        loadingView = findViewById(ViewIds.loading_view);
        loadingAnim = findViewById(ViewIds.lottie_anim_view);
        blankView = findViewById(ViewIds.view_empty_blank);
        // left
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // center
        centerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // right
        rightAdapter = new ServerAdapter(serverList);
        // serverList is still null at this point, and so are clientList and areaList for the
        // adapters below. Rows arrive later through updateServerList, bindClients and bindAreas.
        rightAdapter.a(rightRecyclerView);
        // Two columns. The span lookup below gives each real server one cell, so servers sit in
        // pairs.
        rightLayoutManager = new GridLayoutManager(getContext(), 2);
        rightLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public static transient IpChange $ipChange;

            @Override
            public int getSpanSize(int position) {
                IpChange ipChange2 = $ipChange;
                if (AndroidInstantRuntime.support(ipChange2, "-1973655741")) {
                    return ((Integer) ipChange2.ipc$dispatch("-1973655741", new Object[]{this, Integer.valueOf(position)})).intValue();
                }
                // real servers take one column, other entries span the whole row
                if (ObjectUtils.isNotEmptyList(rightAdapter.b_4())) {
                    // A row with value 5 takes one column. The all-servers row (-1 or -clientId)
                    // and any position past the list end take both columns, so they fill a whole
                    // line.
                    return (position < rightAdapter.b_4().size() && rightAdapter.b_4().get(position).getValue() > 0) ? 1 : 2;
                }
                return 2;
            }
        });
        rightRecyclerView.setLayoutManager(rightLayoutManager);
        itemDecoration = new ServerItemDecoration();
        rightRecyclerView.addItemDecoration(itemDecoration);
        // right adapter request more
        rightAdapter.a(new BaseQuickAdapter.i() {
            public static transient IpChange $ipChange;

            @Override
            public void a() {
                IpChange ipChange2 = $ipChange;
                if (AndroidInstantRuntime.support(ipChange2, "-1519888129")) {
                    ipChange2.ipc$dispatch("-1519888129", new Object[]{this});
                } else if (callback != null && params != null && StringUtils.isNotEmpty(searchKeyword)) {
                    // The pre-increment means onPageLoaded sees the page number it asked for.
                    // Example: after page 1 the next request is page 2 of 20.
                    callback.loadServerPage(params.getCategoryId(), searchKeyword, ++pageIndex, 20);
                } else {
                    rightAdapter.b();
                }
            }
        }, rightRecyclerView);
        // left adapter item click
        leftAdapter = new LeftAdapter(clientList);
        leftAdapter.a(leftRecyclerView);
        leftAdapter.a(new BaseQuickAdapter.e_2() {
            public static transient IpChange $ipChange;

            @Override
            public void a(BaseQuickAdapter quickAdapter, View view, int position) {
                IpChange ipChange2 = $ipChange;
                if (AndroidInstantRuntime.support(ipChange2, "364123286")) {
                    ipChange2.ipc$dispatch("364123286", new Object[]{this, quickAdapter, view, Integer.valueOf(position)});
                    return;
                }
                // The label, clientId and cache lookup update even when the row is already
                // selected, so tapping it again reloads its servers.
                List<GoodsServerBean> allList = quickAdapter.b_4();
                selectedLabel = allList.get(position).getName();
                clientId = allList.get(position).getValue();
                // Runs before the input is cleared, so the search that the clear triggers sees the
                // new clientId.
                loadCachedServers();
                searchInput.getText().clear();
                // Only the highlight update depends on the position changing.
                if (selectedClientIndex == position) {
                    return;
                }
                if ((selectedClientIndex >= 0) && (selectedClientIndex < allList.size())) {
                    allList.get(selectedClientIndex).setSelected(false);
                    // Passing a payload makes LeftAdapter take its partial-bind overload, which
                    // only refreshes the selected look.
                    quickAdapter.notifyItemChanged(selectedClientIndex, selectedClientIndex);
                }
                allList.get(position).setSelected(true);
                quickAdapter.notifyItemChanged(position, position);
                selectedClientIndex = position;
            }
        });
        // center adapter item click
        centerAdapter = new CenterAdapter(areaList);
        centerAdapter.a(centerRecyclerView);
        centerAdapter.a(new BaseQuickAdapter.e_2() {
            public static transient IpChange $ipChange;

            @Override
            public void a(BaseQuickAdapter quickAdapter, View view, int position) {
                IpChange ipChange2 = $ipChange;
                if (AndroidInstantRuntime.support(ipChange2, "1058770293")) {
                    ipChange2.ipc$dispatch("1058770293", new Object[]{this, quickAdapter, view, Integer.valueOf(position)});
                    return;
                }
                // A repeat tap on the same area is ignored, except for the all-areas row at 0,
                // which re-reports the client-level pick each time.
                if (selectedAreaIndex != 0 && selectedAreaIndex == position) {
                    return;
                }
                searchInput.getText().clear();
                List<GoodsServerBean> allList = quickAdapter.b_4();
                if ((selectedAreaIndex >= 0) && (selectedAreaIndex < allList.size())) {
                    allList.get(selectedAreaIndex).setSelected(false);
                    quickAdapter.notifyItemChanged(selectedAreaIndex, selectedAreaIndex);
                }
                // Flags on the old area's servers are cleared, so switching back to that area does
                // not show a stale highlight.
                if (ObjectUtils.isNotEmptyList(serverList)) {
                    for (GoodsServerBean server : serverList) {
                        server.setSelected(false);
                    }
                }

                allList.get(position).setSelected(true);
                quickAdapter.notifyItemChanged(position, position);

                selectedAreaIndex = position;
                selectedServerIndex = -1;
                areaName = allList.get(position).getName();
                selectedAreaId = allList.get(position).getValue();

                // Position 0 is the synthetic all-areas row with value 0. It shows the blank view
                // and reports the client as the pick with server -1, and it leaves serverList as
                // it was.
                if (position == 0) {
                    blankView.setVisibility(VISIBLE); // first area
                    selectedServerId = -1;
                    callback.onServerSelected(selectedLabel, selectedLabel, clientId, selectedAreaId, selectedServerId);
                } else {
                    blankView.setVisibility(GONE);
                    // The area's own child list becomes serverList, so selection flags set on
                    // these beans stay with them.
                    serverList = allList.get(position).getChildren();
                    updateServerList(serverList);
                }
            }
        });
        rightAdapter.a(new BaseQuickAdapter.e_2() {
            public static transient IpChange $ipChange;

            @Override
            public void a(BaseQuickAdapter quickAdapter, View view, int position) {
                IpChange ipChange2 = $ipChange;
                if (AndroidInstantRuntime.support(ipChange2, "1753417300")) {
                    ipChange2.ipc$dispatch("1753417300", new Object[]{this, quickAdapter, view, Integer.valueOf(position)});
                    return;
                }
                List<GoodsServerBean> allList = quickAdapter.b_4();
                // The old highlight is found by id instead of by selectedServerIndex, because a
                // search can show a filtered list whose positions differ.
                for (int loopIndex = 0; loopIndex < allList.size(); ++loopIndex) {
                    if (allList.get(loopIndex).getValue() == selectedServerId) {
                        allList.get(loopIndex).setSelected(false);
                        quickAdapter.notifyItemChanged(loopIndex, loopIndex);
                        break;
                    }
                }
                allList.get(position).setSelected(true);
                quickAdapter.notifyItemChanged(position, position);
                selectedServerIndex = position;
                selectedServerId = allList.get(position).getValue();
                if (callback != null) {
                    String name = allList.get(position).getName();
                    // A negative value marks the all-servers row, so the client label is reported
                    // as both name and tab text.
                    if (allList.get(position).getValue() < 0) {
                        // select first server of all server
                        callback.onServerSelected(selectedLabel, selectedLabel, clientId, selectedAreaId, selectedServerId);
                    } else {
                        // Example: client "A", area "B", server "S1" gives "A-B-S1"; with no area
                        // name it gives "A-S1".
                        String display = selectedLabel + "-" + (StringUtils.isNotEmpty(areaName) ? (areaName + "-" + name) : name);
                        callback.onServerSelected(name, display, clientId, selectedAreaId, selectedServerId);
                    }
                }
                // Set after the callback, which logs the change from the server id params held.
                params.setServerId(selectedServerId);
            }
        });
        // event
        searchInput.addTextChangedListener(this);
        // The watcher has already searched on each change; the IME search key runs that search
        // again and also hides the keyboard.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static transient IpChange $ipChange;

            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                IpChange ipChange2 = $ipChange;
                if (AndroidInstantRuntime.support(ipChange2, "-595305775")) {
                    return ((Boolean) ipChange2.ipc$dispatch("-595305775", new Object[]{this, textView, Integer.valueOf(action), keyEvent})).booleanValue();
                }
                // Returning false for other actions lets the EditText handle them as usual.
                if (action == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideKeyboard(getContext(), textView);
                    search(textView.getText().toString());
                    return true;
                }

                return false;
            }
        });

        clearSearchIcon.setOnClickListener(this);
        // The view and emptyView get this listener as well, but onClick takes no action for them.
        setOnClickListener(this);
        emptyView.setOnClickListener(this);
        searchInput.setOnClickListener(this);
    }

    /**
     * Configuration server
     */
    public final void bindAreas(List<GoodsServerBean> list) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1678121488")) {
            ipChange.ipc$dispatch("-1678121488", new Object[]{this, list});
            return;
        }

        // Any exception from parsing or binding is only logged, so a bad list leaves the menu as
        // it was at that point.
        try {
            blankView.setVisibility(GONE);
            rightAdapter.f_5();
            hideLoading();
            // With no data, the center column is hidden and the empty view shown. The tab falls
            // back to the client label, which needs dropMenu from bindClients.
            if (ObjectUtils.isEmptyList(list)) {
                // Empty data
                centerRecyclerView.setVisibility(GONE);
                updateServerList(list);
                if (callback != null && StringUtils.isNotEmpty(selectedLabel)) {
                    dropMenu.setServerTabText(selectedLabel, false);
                }
                return;
            }
            // Selection is reset here and derived again from params below, so a new list never
            // keeps picks from the previous one.
            selectedAreaIndex = -1;
            selectedServerIndex = -1;
            selectedAreaId = -1;
            selectedServerId = -1;
            areaList = new ArrayList<>();
            areaName = null;

            // 1.Parse the data
            List<GoodsServerBean> disposeList = new ArrayList<>();
            // An entry without children is skipped completely. One with children but no name adds
            // its servers to the flat list but is not listed as an area. Example: [A(3), ""(2),
            // B(4)] gives 9 flat servers and areas [A, B].
            for (int loopIndex = 0; loopIndex < list.size(); ++loopIndex) {
                GoodsServerBean area = list.get(loopIndex);
                if (area == null || area.getChildren() == null) {
                    continue;
                }
                disposeList.addAll(area.getChildren());
                if (StringUtils.isEmpty(area.getName())) {
                    continue;
                }
                areaList.add(area);
                // selectedAreaIndex here is a position in areaList before the all-areas row is
                // added; step 4 shifts it by one.
                if (area.getValue() == params.getAreaId()) { // currently select area
                    serverList = area.getChildren();
                    area.setSelected(true);
                    selectedAreaId = area.getValue();
                    areaName = area.getName();
                    selectedAreaIndex = areaList.size() - 1;
                }
            }

            // 2.Unified processing
            hasMultipleAreas = ObjectUtils.isNotEmptyList(areaList) && areaList.size() > 1;
            // With one area or none, the flat list is used directly. An all-servers row valued
            // -clientId is put first unless the first entry already has that value. Example:
            // clientId 12 gives a row valued -12.
            if (!hasMultipleAreas) {
                serverList = disposeList;
                if (ObjectUtils.isNotEmptyList(disposeList) && disposeList.get(0).getValue() != (clientId * -1)) {
                    // add all server
                    serverList.add(0, new GoodsServerBean("全部服务器", clientId * -1, false));
                }
            }
            // The left rows are rebound so their background follows the new hasMultipleAreas
            // value.
            leftAdapter.notifyDataSetChanged();
            // 3.Update server key
            String serverName = areaName;
            // Example: params server 42 found at index 3 sets selectedServerIndex 3, and the tab
            // shows that server's name; with no match, serverName stays the area name.
            if (ObjectUtils.isNotEmptyList(serverList)) {
                for (int loopServerIndex = 0; loopServerIndex < serverList.size(); ++loopServerIndex) {
                    GoodsServerBean server = serverList.get(loopServerIndex);
                    if (server.getValue() == params.getServerId()) {
                        // assign properties
                        server.setSelected(true);
                        selectedServerId = server.getValue();
                        serverName = server.getName();
                        selectedServerIndex = loopServerIndex;
                        break;
                    }
                }
            }
            // show the selected server on the tab
            if (StringUtils.isNotEmpty(serverName) && (selectedServerId > 0)) {
                // Only a positive server id updates the tab here, so a match on the negative
                // all-servers row leaves the tab as it was.
                dropMenu.setServerTabText(serverName, true);
            }

            // 4.Update the server field
            if (hasMultipleAreas) {
                centerRecyclerView.setVisibility(VISIBLE);
                // Example: when the second named area matched, its index 1 becomes 2 once the
                // all-areas row sits at 0. When no area matched, that row is selected and the
                // blank view covers the server column.
                boolean isZeroArea = selectedAreaIndex < 0;
                areaList.add(0, new GoodsServerBean("全区", 0, isZeroArea));
                centerAdapter.a(areaList);
                if (isZeroArea) {
                    selectedAreaIndex = 0;
                    blankView.setVisibility(VISIBLE);
                } else {
                    selectedAreaIndex = selectedAreaIndex + 1;
                }
                centerRecyclerView.scrollToPosition(isZeroArea ? 0 : selectedAreaIndex);
            } else {
                centerRecyclerView.setVisibility(GONE);
            }
            updateServerList(serverList);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Initial client
     */
    public void bindClients(List<GoodsServerBean> clients, GoodsListParams params, DropOptionMenu option) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1470308834")) {
            ipChange.ipc$dispatch("1470308834", new Object[]{this, clients, params, option});
            return;
        }

        this.dropMenu = option;
        this.params = params;
        try {
            // A non-empty list from the caller is used in place, so the caller's own list gains
            // the all-clients row at index 0.
            this.clientList = ObjectUtils.isEmptyList(clients) ? new ArrayList<GoodsServerBean>() : clients;
            centerRecyclerView.setVisibility(GONE);
            clientList.add(0, new GoodsServerBean("全部客户端", -1, true));
            selectedClientIndex = 0;
            clientId = -1;
            selectedLabel = "全部客户端";

            // The search starts at 1 to skip the synthetic row. A client id from params that
            // matches no row leaves all clients selected.
            if (this.params.getClientId() > 0) {
                for (int loopIndex = 1; loopIndex < clientList.size(); ++loopIndex) {
                    if (clientList.get(loopIndex).getValue() == this.params.getClientId()) {
                        clientList.get(loopIndex).setSelected(true);
                        clientList.get(0).setSelected(false);
                        clientId = clientList.get(loopIndex).getValue();
                        selectedLabel = clientList.get(loopIndex).getName();
                        selectedClientIndex = loopIndex;
                        break;
                    }
                }
            }

            // When params already names a server, the tab text is set later by bindAreas or
            // onServersLoaded once that server is found.
            if (this.params.getServerId() < 1) {
                this.dropMenu.setServerTabText(selectedLabel, true);
            }
            leftAdapter.a(clientList);
            leftRecyclerView.scrollToPosition(selectedClientIndex > 0 ? selectedClientIndex : 0);

            // Needs params set above, because the cache key and DAO query both read it.
            loadCachedServers();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public final void updateServerList(List<GoodsServerBean> list) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1506700855")) {
            ipChange.ipc$dispatch("-1506700855", new Object[]{this, list});
            return;
        }
        // An empty list only shows the empty view; the adapter's previous rows are not replaced.
        if (ObjectUtils.isEmptyList(list)) {
            emptyView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(GONE);
            rightAdapter.a(list);
            // Scrolls to the pick only when it is past index 10 and still in range. Example: index
            // 5 or an index beyond a shorter search result scrolls to the top.
            if (selectedServerIndex > 10 && selectedServerIndex < list.size()) {
                rightRecyclerView.scrollToPosition(selectedServerIndex);
            } else {
                rightRecyclerView.scrollToPosition(0);
            }
            rightAdapter.a(true);
        }
    }

    /**
     * Judge cache
     */
    public final void loadCachedServers() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1025940688")) {
            ipChange.ipc$dispatch("-1025940688", new Object[]{this});
            return;
        }
        // judge current server cache
        try {
            // A request goes out only for a key not yet recorded, but the store is still read
            // below, so a saved list shows while any request runs.
            if (!loadedClientKeys.contains(getClientId())) {
                // not loaded yet for this client
                requestServers();
            }
            // Only the first stored row for this game, category and client is used.
            List<ServerInfo> database = serverInfoDao.queryServerInfos(params.getGameId(), params.getCategoryId(), clientId);
            if (ObjectUtils.isEmptyList(database))
                return;
            List<GoodsServerBean> servers = JSON.parseArray(database.get(0).getServerJson(), GoodsServerBean.class);
            // The all-clients list goes through onServersLoaded with needFlash false, so it is not
            // written back to the store it came from.
            if (ALL_SERVER_ID == clientId) {
                onServersLoaded(servers, false, false);
                return;
            }
            bindAreas(servers);
        } catch (Exception ex) {
            LogUtil.e(ex);
            // A failed read or parse falls back to a request, even if one was already sent above
            // for an unrecorded key.
            requestServers();
        }
    }

    /**
     * cache server
     */
    public void cacheServers(long clientId, List<GoodsServerBean> servers, GoodsListParams params) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1178545228")) {
            ipChange.ipc$dispatch("1178545228", new Object[]{this, Long.valueOf(clientId), servers, params});
            return;
        }
        // The params passed here replace the stored ones and are read by later calls.
        this.params = params;
        try {
            serverInfoDao.insertServerInfo(new ServerInfo(params.getGameId(), this.params.getCategoryId(),
                    clientId, JSON.toJSONString(servers)));
            // Must use the same key as getClientId, or loadCachedServers will keep requesting this
            // client.
            loadedClientKeys.add(clientKey(clientId, this.params.getCategoryId()));
        } catch (Exception ex) {
            LogUtil.e(ex);
        }

        // The list is stored for whichever client it belongs to, but it is shown only if that
        // client is still selected. A late reply for a client the user has left is cached and not
        // displayed.
        if (this.clientId != clientId) {
            return;
        }
        bindAreas(servers);
    }

    /**
     * The search is triggered, and send input is passed in.
     */
    public void search(String searchValue) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1454126333")) {
            ipChange.ipc$dispatch("1454126333", new Object[]{this, searchValue});
            return;
        }
        // An empty keyword restores the full list: the all-clients branch reads it from the store
        // again, and a single client shows serverList again.
        searchKeyword = searchValue;
        if (StringUtils.isEmpty(searchKeyword)) {
            if (ALL_SERVER_ID == clientId) {
                loadCachedServers();
            } else {
                updateServerList(serverList);
            }
        } else {
            // The all-clients list is searched on the server, starting again at page 1 of 20; the
            // results arrive through onPageLoaded.
            if (ALL_SERVER_ID == clientId) {
                showLoading();
                pageIndex = 1;
                callback.loadServerPage(params.getCategoryId(), searchKeyword, pageIndex, 20);
                return;
            }
            List<GoodsServerBean> searchList = new ArrayList<>();
            if (ObjectUtils.isNotEmptyList(serverList)) {
                // Matching is a case-insensitive substring test. Example: "ER1" matches
                // "Server12". Unnamed servers never match.
                String lowerSearch = searchValue.toLowerCase();
                for (GoodsServerBean serverBean : serverList) {
                    if (StringUtils.isNotEmpty(serverBean.getName()) && serverBean.getName().toLowerCase().contains(lowerSearch)) {
                        searchList.add(serverBean);
                    }
                }
            }
            // When filtering finds nothing, the empty view shows the no-match text instead of the
            // default text.
            if (ObjectUtils.isEmptyList(searchList)) {
                noDataTips.setText("没有找到符合的区服");
            } else {
                noDataTips.setText("暂无数据");
            }
            updateServerList(searchList);
        }
    }

    /**
     * Bind server search
     */
    public void onServersLoaded(List<GoodsServerBean> servers, boolean isSearchKey, boolean needFlash) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1448406593")) {
            ipChange.ipc$dispatch("1448406593", new Object[]{this, servers, Boolean.valueOf(isSearchKey), Boolean.valueOf(needFlash)});
            return;
        }
        // Replies that arrive after the user has picked a single client are dropped.
        if (ALL_SERVER_ID != clientId) {
            return;
        }
        hideLoading();
        hasMultipleAreas = false;
        leftAdapter.notifyDataSetChanged();
        centerRecyclerView.setVisibility(GONE);
        blankView.setVisibility(GONE);
        // Keyword results go to onPageLoaded; an empty unfiltered list shows the default empty
        // text.
        if (isSearchKey) {
            onPageLoaded(servers);
        } else if (ObjectUtils.isEmptyList(servers)) {
            noDataTips.setText("暂无数据");
            emptyView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(GONE);
            // needFlash is true for a fresh reply. Storing it and recording its key means the next
            // loadCachedServers reads it from the store and does not request it again.
            if (needFlash) {
                loadedClientKeys.add(getClientId());
                serverInfoDao.insertServerInfo(
                        new ServerInfo(params.getGameId(), params.getCategoryId(), clientId, JSON.toJSONString(servers)));
            }
            this.serverList = servers;
            selectedServerIndex = -1;
            String selectedServerName = null;
            // Each server is flagged or unflagged against params, so flags left from an earlier
            // bind do not remain.
            for (int loopServerIndex = 0; loopServerIndex < serverList.size(); ++loopServerIndex) {
                GoodsServerBean server = serverList.get(loopServerIndex);
                if (server.getValue() == params.getServerId()) {
                    server.setSelected(true);
                    selectedServerId = server.getValue();
                    selectedServerName = server.getName();
                    selectedServerIndex = loopServerIndex;
                } else {
                    server.setSelected(false);
                }
            }
            if (StringUtils.isNotEmpty(selectedServerName)) {
                dropMenu.setServerTabText(selectedServerName, true);
            }
            // 如果第一项不是全部服务器，则添加一个全部服务器
            if (ALL_SERVER_ID != serverList.get(0).getValue()) {
                // The all-servers row is added only if it is not already first. When params has
                // server 0, that row becomes the pick and params is set to -1.
                serverList.add(0, new GoodsServerBean("全部服务器", ALL_SERVER_ID, params.getServerId() == 0));
                if (params.getServerId() == 0) {
                    selectedServerIndex = 0;
                    selectedServerId = ALL_SERVER_ID;
                    params.setServerId(ALL_SERVER_ID);
                }
            }
            updateServerList(serverList);
            rightAdapter.f_5();
            // The size is checked after the row is added. Example: 100 returned servers become 101
            // rows, so the hint is shown.
            if (serverList.size() > ALL_SERVER_MAX_SIZE) {
                View notice = LayoutInflater.from(getContext()).inflate(Layouts.layout_server_more_hint, null);
                rightAdapter.a_13(notice);
            }
        }
    }

    public final void hideLoading() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-793559385")) {
            ipChange.ipc$dispatch("-793559385", new Object[]{this});
        } else {
            loadingView.setVisibility(GONE);
            loadingAnim.cancelAnimation();
        }
    }

    public final void onPageLoaded(List<GoodsServerBean> servers) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1500917113")) {
            ipChange.ipc$dispatch("1500917113", new Object[]{this, servers});
            return;
        }
        // A page that arrives after the keyword was cleared is dropped.
        if (StringUtils.isEmpty(searchKeyword)) {
            return;
        }
        rightAdapter.f_5();
        // Null means a failed load. On page 1 the list is emptied; on a later page pageIndex goes
        // back one, so the next load-more asks for the same page again.
        if (servers == null) {
            if (pageIndex == 1) {
                rightAdapter.a((List) null);
            } else {
                --pageIndex;
            }
            rightAdapter.c_3();
            return;
        }
        // The current pick is flagged in each page, so it stays highlighted among search results.
        if (selectedServerId > 0) {
            for (GoodsServerBean server : servers) {
                if (selectedServerId == server.getValue()) {
                    server.setSelected(true);
                    break;
                }
            }
        }
        // Only page 1 replaces the list and can show the no-match view; later pages are appended.
        if (pageIndex == 1) { // refresh
            if (ObjectUtils.isEmptyList(servers)) {
                noDataTips.setText("没有找到符合的区服");
                emptyView.setVisibility(VISIBLE);
                return;
            }
            noDataTips.setText("暂无数据");
            emptyView.setVisibility(GONE);
            rightAdapter.a(servers);
            rightRecyclerView.scrollToPosition(0);
        } else {
            // append the next page
            rightAdapter.a((Collection<GoodsServerBean>) servers);
        }
        // 20 is the page size used by search and load-more, so a shorter page is taken as the last
        // one.
        if (servers.size() < 20) {
            rightAdapter.a(pageIndex == 1);
        } else {
            rightAdapter.a_8();
        }
    }

    /**
     * server adapter
     */
    public class ServerAdapter extends BaseQuickAdapter<GoodsServerBean, BaseViewHolder> {
        public static transient IpChange $ipChange;

        /**
         * Rows come from item_server, and their textView shows the selected state.
         */
        public ServerAdapter(List<GoodsServerBean> data) {
            super(Layouts.item_server, data);
        }

        /**
         * Partial bind: with a payload, as sent by the notifyItemChanged calls in this view, only
         * the selected state of the text changes; with no payload the row is fully rebound.
         */
        @Override
        public void a(@NonNull BaseViewHolder helper, GoodsServerBean item, @NonNull List<Object> payloads) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-488019732")) {
                ipChange.ipc$dispatch("-488019732", new Object[]{this, helper, item, payloads});
                return;
            }
            if (ObjectUtils.isEmptyList(payloads)) {
                a(helper, item);
            } else {
                helper.getView(ViewIds.textView).setSelected(item.isSelected());
            }
        }

        /**
         * Full bind sets both the name and the selected state.
         */
        @Override
        public void a(@NonNull BaseViewHolder helper, GoodsServerBean item) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-1788298912")) {
                ipChange.ipc$dispatch("-1788298912", new Object[]{this, helper, item});
                return;
            }
            TextView textView = (TextView) helper.getView(ViewIds.textView);
            textView.setText(item.getName());
            textView.setSelected(item.isSelected());
        }

    }

    /**
     * Region adapter
     */
    public class CenterAdapter extends BaseQuickAdapter<GoodsServerBean, BaseViewHolder> {
        public static transient IpChange $ipChange;

        /**
         * Rows come from item_server_menu_center; the bind overloads work the same way as
         * ServerAdapter's.
         */
        public CenterAdapter(@Nullable List<GoodsServerBean> data) {
            super(Layouts.item_server_menu_center, data);
        }

        /**
         * With a payload only the selected state is refreshed; with none the row is fully rebound.
         */
        @Override
        public void a(@NonNull BaseViewHolder helper, GoodsServerBean item, @NonNull List<Object> payloads) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-1607590402")) {
                ipChange.ipc$dispatch("-1607590402", new Object[]{this, helper, item, payloads});
                return;
            }
            if (ObjectUtils.isEmptyList(payloads)) {
                a(helper, item);
            } else {
                helper.getView(ViewIds.textView).setSelected(item.isSelected());
            }
        }

        @Override
        public void a(@NonNull BaseViewHolder helper, GoodsServerBean item) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-793181070")) {
                ipChange.ipc$dispatch("-793181070", new Object[]{this, helper, item});
                return;
            }
            TextView textView = (TextView) helper.getView(ViewIds.textView);
            textView.setText(item.getName());
            textView.setSelected(item.isSelected());
        }
    }

    /**
     * client adapter
     */
    public class LeftAdapter extends BaseQuickAdapter<GoodsServerBean, BaseViewHolder> {
        public static transient IpChange $ipChange;

        /**
         * Rows come from item_server_menu_left. Each row's background depends on hasMultipleAreas
         * as well as on its own selected flag.
         */
        public LeftAdapter(@Nullable List<GoodsServerBean> data) {
            super(Layouts.item_server_menu_left, data);
        }

        /**
         * The partial path also reapplies the background, because hasMultipleAreas can change
         * between binds of the same row.
         */
        @Override
        public void a(@NonNull BaseViewHolder helper, GoodsServerBean item, @NonNull List<Object> payloads) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-1338785104")) {
                ipChange.ipc$dispatch("-1338785104", new Object[]{this, helper, item, payloads});
                return;
            }

            if (ObjectUtils.isEmptyList(payloads)) {
                a(helper, item);
            } else {
                // The background drawable is picked from hasMultipleAreas, one for several areas
                // and one for none.
                if (hasMultipleAreas) {
                    helper.getView(ViewIds.parent).setBackground(MenuServerView.this.getResources().getDrawable(Drawables.selector_color_bg_category_left));
                } else {
                    helper.getView(ViewIds.parent).setBackground(MenuServerView.this.getResources().getDrawable(Drawables.selector_color_bg_category_left_no_area));
                }
                helper.getView(ViewIds.parent).setSelected(item.isSelected());
                helper.getView(ViewIds.textView).setSelected(item.isSelected());
                // view_select is INVISIBLE rather than GONE, so the row keeps its layout whether
                // or not it is selected.
                helper.getView(ViewIds.view_select).setVisibility(item.isSelected() ? VISIBLE : INVISIBLE);
            }

        }

        /**
         * Full bind: name, selected state, background from hasMultipleAreas and the view_select
         * marker.
         */
        @Override
        public void a(@NonNull BaseViewHolder helper, GoodsServerBean item) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-1990779100")) {
                ipChange.ipc$dispatch("-1990779100", new Object[]{this, helper, item});
                return;
            }

            TextView textView = (TextView) helper.getView(ViewIds.textView);
            textView.setText(item.getName());
            textView.setSelected(item.isSelected());
            if (hasMultipleAreas) {
                helper.getView(ViewIds.parent).setBackground(MenuServerView.this.getResources().getDrawable(Drawables.selector_color_bg_category_left));
            } else {
                helper.getView(ViewIds.parent).setBackground(MenuServerView.this.getResources().getDrawable(Drawables.selector_color_bg_category_left_no_area));
            }
            helper.getView(ViewIds.parent).setSelected(item.isSelected());
            helper.getView(ViewIds.view_select).setVisibility(item.isSelected() ? VISIBLE : INVISIBLE);
        }

    }
}
