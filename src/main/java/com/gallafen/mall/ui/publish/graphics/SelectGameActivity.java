/*
 * Lets the user pick a game and returns it to the caller as the game extra with RESULT_OK. On
 * resume, until one load succeeds, it fetches often-visited games; typing in the search box
 * schedules a delayed suggestion search, and pressing search or tapping a suggestion runs a full
 * search. Each item carries a type that decides what a tap does: type 2 items, produced by
 * suggestion searches, start a full search for their name, while type 1 items from full searches
 * and the often-visited list are returned. requestSeq is shared by all searches so that only the
 * newest one updates the list, and any started search also blocks a late often-visited result.
 */
package com.gallafen.mall.ui.publish.graphics;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.common.util.view.KeyboardUtil;
import com.gallafen.mall.entity.publish.GameBean;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityGameOftenVisitGameResponse;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunitySearchGameResponse;
import com.gallafen.mall.network.community.api.CommunityApi;
import com.gallafen.mall.request.RequestCallback;
import com.gallafen.mall.ui.publish.graphics.adapter.GameSelectAdapter;

import java.util.Collection;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class SelectGameActivity extends BaseActivity implements View.OnClickListener {
    private EditText searchEdit;
    private TextView searchButton;
    private ImageView clearButton;
    private RecyclerView recyclerView;
    private GameSelectAdapter adapter;
    private View loadingView;
    private View emptyView;
    /**
     * Counts searches started; each callback keeps its own number and drops its result when a
     * newer search has begun. Zero means no search has run yet.
     */
    private int requestSeq;
    /**
     * Mirrors the search box's focus; the delayed suggestion search runs only while it is true.
     * Starts true before any focus change is seen.
     */
    private boolean focused = true;
    /**
     * Set only on a successful often-visited response, so a failed load is retried on the next
     * onResume.
     */
    private boolean gameListLoaded;

    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.et_search_game);
        searchButton = (TextView) findViewById(R.id.tv_search_game);
        clearButton = (ImageView) findViewById(R.id.iv_clean_search_game_text);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_view);
        loadingView = findViewById(R.id.loading_layout);

        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);


    }

    private void loadHotGames() {
        CommunityApi.getOftenVisitGames(new RequestCallback(true
                , true) {
            @Override
            public void onSuccess(int source, MtopResponse response, BaseOutDo data, Object errorResult) {
                gameListLoaded = true;
                // The often-visited list is dropped once any search has started, leaving the list
                // to the search callbacks.
                if (requestSeq != 0) {
                    return;
                }
                LogUtil.e("cpt", "searchGame onSuccess " + response.getDataJsonObject().toString());
                MtopJymAppserverCommunityGameOftenVisitGameResponse response1 =
                        (MtopJymAppserverCommunityGameOftenVisitGameResponse) data;
                if (response1 != null && response1.getData() != null
                    && response1.getData().result != null) {
                    for (GameBean game : response1.getData().result) {
                        // Often-visited games get type 1, so tapping one returns it directly.
                        game.setType(1);
                    }
                    adapter.a((Collection) response1.getData().result);
                }
            }
        });
    }
    private void setupList() {
        adapter = new GameSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.a(new BaseQuickAdapter.g() {
            @Override
            public void a(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A null item shows an error toast and leaves the screen open.
                GameBean game = (GameBean) adapter.getItem(i);
                if (game == null) {
                    ToastUtil.showToast(view.getContext(), "出错请重新搜索~");
                } else {
                    if (game.getItemType() == 2) {
                        searchGame(game.getGameName());
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("game", game);
                        setResult(RESULT_OK, intent);
                        SelectGameActivity.this.finish();
                    }
                }
            }
        });
    }

    private void setupSearchListeners() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text cancels a pending suggestion search; any other edit restarts
                // the 100 ms delay, so fast typing sends one request for the final text.
                if (s.toString().length() == 0) {
                    searchHandler.removeMessages(1);
                    searchButton.setVisibility(View.GONE);
                    clearButton.setVisibility(View.GONE);
                } else {
                    searchButton.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.VISIBLE);
                    searchHandler.removeMessages(1);
                    searchHandler.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Regaining focus brings back the buttons that searchGame hid, but only when
                    // the box holds text.
                    if (searchEdit.getText().toString().length() > 0) {
                        searchButton.setVisibility(View.VISIBLE);
                        clearButton.setVisibility(View.VISIBLE);
                    }
                    focused = true;
                } else {
                    focused = false;
                }
            }
        });

    }

    private void setupToolbar() {
        showActionBar("选择游戏", true);
    }

    private void initPage() {
        setupToolbar();
        initViews();
        setupSearchListeners();
        setupList();
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    private void hideLoadingView() {
        loadingView.setVisibility(View.INVISIBLE);
    }

    private void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        KeyboardUtil.hideKeyboard(this, searchEdit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clean_search_game_text:
                searchEdit.setText("");
                break;
            case R.id.tv_search_game:
                // Blank or whitespace-only input is ignored; otherwise the trimmed text is
                // searched.
                if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                    return;
                }
                searchGame(searchEdit.getText().toString().trim());
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_game);
        initPage();
    }

    @SuppressLint("HandlerLeak")
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Skips the suggestion search once the box has lost focus, which is how the
                // setText inside searchGame avoids starting one.
                if (!SelectGameActivity.this.focused) {
                    return;
                }
                adapter.setKeyword(searchEdit.getText().toString());
                // Search type 10 marks this as a suggestion search, so its results become type 2
                // items.
                loadSearchResults(searchEdit.getText().toString(), 10);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (!gameListLoaded) {
            loadHotGames();
        }
    }

    /**
     * setText here fires the text watcher and queues a suggestion search; clearing focus right
     * after sets focused to false when the box held focus, so that queued search returns early and
     * only the type 11 search below runs.
     */
    public void searchGame(String keyword) {
        searchEdit.setText(keyword);
        adapter.setKeyword(keyword);
        KeyboardUtil.hideKeyboard(this, searchEdit);
        searchEdit.clearFocus();
        searchButton.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        loadSearchResults(keyword, 11);
    }

    private void loadSearchResults(String keyword, final int searchType) {
        showLoadingView();
        // Pre-increment gives every request a number above zero: the third search gets 3, and its
        // callbacks ignore their result if a fourth search started meanwhile.
        final int seq = ++requestSeq;
        CommunityApi.searchGames(keyword, new RequestCallback() {
            @Override
            public void onError(int source, MtopResponse response, Object errorResult) {
                super.onError(source, response, errorResult);
                // The loading view is hidden by every response, stale ones included.
                hideLoadingView();
                // Only a failed full search (type 11) that is still the newest shows the empty
                // view; suggestion failures leave the list as it was.
                if (searchType == 11 && seq == requestSeq) {
                    showEmptyView();
                }
            }

            @Override
            public void onSuccess(int source, MtopResponse response, BaseOutDo data, Object errorResult) {
                hideLoadingView();
                if (seq != requestSeq) {
                    return;
                }

                MtopJymAppserverCommunitySearchGameResponse response1 = (MtopJymAppserverCommunitySearchGameResponse) data;
                if (response1 == null || response1.getData() == null || response1.getData().result == null) {
                    if (searchType == 11) {
                        showEmptyView();
                    }
                } else {
                    // Full-search results (type 11) become type 1, returnable items; suggestion
                    // results (type 10) become type 2, which start a full search when tapped.
                    int gameType = 2;
                    if (searchType == 11) {
                        gameType = 1;
                    }
                    for (GameBean game : response1.getData().result) {
                        game.setType(gameType);
                    }
                    // A usable result undoes an earlier empty view.
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.a(response1.getData().result);
                }
            }

            @Override
            public void onSystemError(int source, MtopResponse response, Object errorResult) {
                super.onSystemError(source, response, errorResult);
                hideLoadingView();
                if (searchType == 11 && seq == requestSeq) {
                    showEmptyView();
                }
            }
        });
    }
}
