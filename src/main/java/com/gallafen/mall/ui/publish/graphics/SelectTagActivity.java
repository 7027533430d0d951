/*
 * Lets the user choose one tag for the current game's post and returns it to the caller. onCreate
 * reads any preselected tags, sets up the views and a checkable list adapter, and then loads the
 * game's tags. Loaded tags found in the default list start checked. Tapping a tag toggles it
 * directly when it is already checked or has packageId 0. Otherwise the server is asked whether
 * the user's package for that tag is open: the tag is selected if it is, and if not a dialog can
 * lead to a web page via DetailActivity. The confirm button returns the checked tags under "tag".
 */
package com.gallafen.mall.ui.publish.graphics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.activity.DetailActivity;
import com.gallafen.mall.entity.publish.CheckBean;
import com.gallafen.mall.entity.publish.TagBean;
import com.gallafen.mall.network.MtopCallback;
import com.gallafen.mall.imnative.dialog.AlertDialogHelper;
import com.gallafen.mall.network.community.api.CommunityApi;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityLabelListByGameResponse;
import com.gallafen.mall.mtop.pojo.margin.MtopJymAppserverMarginNewBusinessUrlResponse;
import com.gallafen.mall.mtop.pojo.margin.MtopJymAppserverMarginUserMarginpackageIsopenResponse;
import com.gallafen.mall.ui.publish.graphics.adapter.CommonCheckAdapter;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class SelectTagActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The list is cast to ArrayList, so a caller passing another List type fails the cast. A null
     * list adds no extra.
     */
    public static void launch(Activity activity, int requestCode, List<TagBean> defaultTags) {
        Intent intent = new Intent(activity, SelectTagActivity.class);
        if (defaultTags != null) {
            intent.putParcelableArrayListExtra("default_list", (ArrayList) defaultTags);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The limit shown is always 1, because only one tag can be checked at a time.
     */
    private static final String SELECTED = "选好了(%1$s/%2$s)";
    private TextView tvSelected;
    private FrameLayout layoutSelect;

    private CommonCheckAdapter tagAdapter;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private View loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_tag);

        readIntentExtras();

        initTitle();
        initViews();
        initRecyclerView();

        loadTags();
    }

    /**
     * Shows "(n/1)" and uses the "_normal" background when nothing is checked.
     */
    private void updateSelectedState() {
        layoutSelect.setBackgroundResource(tagAdapter.getCheckedCount() == 0 ? R.drawable.common_btn_gradient_square_normal_bg : R.drawable.common_btn_gradient_square_bg);
        tvSelected.setText(String.format(SELECTED, tagAdapter.getCheckedCount(), 1));
    }

    private void loadTags() {
        // The tag list is fetched for the game id kept statically on
        // GraphicsContextPublishActivity.
        CommunityApi.getLabelListByGame(GraphicsContextPublishActivity.getCurrentGameId(), new MtopCallback() {
            @Override
            public void onSuccess(int page, MtopResponse response, BaseOutDo baseOutDo, Object retData) {

                MtopJymAppserverCommunityLabelListByGameResponse r = (MtopJymAppserverCommunityLabelListByGameResponse) baseOutDo;
                if (r != null && r.getData() != null && r.getData().result != null) {
                    for (TagBean tagBean : r.getData().result) {
                        // isDefaultSelected removes each match from the default list, so one
                        // default checks at most one loaded tag.
                        tagBean.setCheck(isDefaultSelected(tagBean));
                    }
                    tagAdapter.addData(r.getData().result);
                    updateSelectedState();
                    layoutSelect.setVisibility(View.VISIBLE);
                } else {
                    // A null response, data or result shows the empty view. An empty but non-null
                    // list still goes to the adapter, which shows its own empty view.
                    showEmptyView();
                }
            }

            @Override
            public void onError(int page, MtopResponse mtopResponse, Object errorInfo) {
                super.onError(page, mtopResponse, errorInfo);
                showEmptyView();
            }

            @Override
            public void onSystemError(int page, MtopResponse mtopResponse, Object errorInfo) {
                super.onSystemError(page, mtopResponse, errorInfo);
                showEmptyView();
            }
        });
    }

    private void readIntentExtras() {
        if (getIntent() == null) {
            return;
        }
        defaultTagList = getIntent().getParcelableArrayListExtra("default_list");
    }

    private void initRecyclerView() {
        tagAdapter = new CommonCheckAdapter(1);
        // Uses recyclerView's parent, so initViews must have run before this.
        tagAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_common_empty_view, (ViewGroup) recyclerView.getParent(), false));
        tagAdapter.setSelectListener(new CommonCheckAdapter.OnSelectListener() {
            @Override
            public void onItemSelected(int position) {
                CheckBean item = tagAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // A checked tag is unchecked, and a free tag (packageId 0) becomes the only
                // checked one. For example, tapping free tag B while A is checked leaves only B
                // checked, and tapping B again leaves none.
                if (item.isCheck() || ((TagBean) item).getPackageId() == 0) {
                    boolean wasChecked = item.isCheck();
                    tagAdapter.uncheckAll();
                    item.setCheck(!wasChecked);
                    tagAdapter.notifyItemChanged(position);
                    updateSelectedState();
                } else {
                    // An unchecked tag with a package needs a server check before it can be
                    // selected.
                    selectTagWithPackage(position);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(tagAdapter);
    }

    private void selectTagWithPackage(final int position) {
        final TagBean tag = (TagBean) tagAdapter.getItem(position);
        if (tag == null) {
            return;
        }
        showLoadingView();
        CommunityApi.checkMarginPackageOpen(tag.getPackageId(),
                new MtopCallback(true, true) {
                    @Override
                    public void onFail(int page, MtopResponse mtopResponse, Object errorInfo, int retType) {
                        super.onFail(page, mtopResponse, errorInfo, retType);
                        // On failure the loading view is hidden and the selection does not change.
                        hideLoadingView();
                    }

                    @Override
                    public void onSuccess(int page, MtopResponse response, BaseOutDo baseOutDo, Object retData) {
                        MtopJymAppserverMarginUserMarginpackageIsopenResponse mtopResponse = (MtopJymAppserverMarginUserMarginpackageIsopenResponse) baseOutDo;
                        // If the package is open, the tag becomes the only checked item. Otherwise
                        // the loading view stays up until checkReviewAndOpen's callback hides it.
                        if (mtopResponse != null && mtopResponse.getData() != null && mtopResponse.getData().result) {
                            tagAdapter.uncheckAll();
                            tagAdapter.checkItem(position);
                            updateSelectedState();
                            hideLoadingView();
                        } else {
                            checkReviewAndOpen(tag);
                        }
                    }
                }
        );
    }

    private void initTitle() {
        showActionBar("选择分类", true);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_view);
        tvSelected = findViewById(R.id.tv_selected);
        // Starts at "(0/1)" before any tags load.
        tvSelected.setText(String.format(SELECTED, 0, 1));

        loadingLayout = findViewById(R.id.loading_layout);

        layoutSelect = findViewById(R.id.layout_select);
        layoutSelect.setOnClickListener(this);
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    private void hideLoadingView() {
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    private void showLoadingView() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_select:
                // Nothing is returned until a tag is checked.
                if (tagAdapter.getCheckedCount() == 0) {
                    return;
                }
                List<CheckBean> checkedList = tagAdapter.getCheckedItems();
                ArrayList<TagBean> selectList = new ArrayList<>();
                for (CheckBean bean : checkedList) {
                    selectList.add((TagBean) bean);
                }
                Intent i = new Intent();
                // ArrayList is Serializable, so this resolves to the Serializable overload of
                // putExtra.
                i.putExtra("tag", selectList);
                setResult(RESULT_OK, i);
                finish();
        }
    }

    /**
     * Also consumes the matching entry from defaultTagList through TagBean equality. It returns
     * false once the list is null or empty.
     */
    private boolean isDefaultSelected(TagBean tagBean) {
        if (defaultTagList != null && defaultTagList.size() > 0) {
            return defaultTagList.remove(tagBean);
        }
        return false;
    }

    /**
     * Hides the loading view on every reply. A dialog appears only when a non-empty URL comes
     * back; its cancel button has no listener, and its confirm button opens DetailActivity with
     * that URL under "url".
     */
    private void checkReviewAndOpen(final TagBean tag) {
        CommunityApi.getNewBusinessUrl(tag.getPackageId(), new MtopCallback() {

            @Override
            public void onSuccess(int page, MtopResponse response, BaseOutDo baseOutDo, Object retData) {
                hideLoadingView();
                final MtopJymAppserverMarginNewBusinessUrlResponse r = (MtopJymAppserverMarginNewBusinessUrlResponse) baseOutDo;
                if (r != null && r.getData() != null && !TextUtils.isEmpty(r.getData().result)) {
                    //跳转到h5的审核界面
                    AlertDialogHelper.showDialog(SelectTagActivity.this, "取消", "前往考核", "你需要通过青禾集市官方考核才能发布\"" + tag.getName() + "\"类的帖子", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SelectTagActivity.this, DetailActivity.class);
                            intent.putExtra("url", r.getData().result);
                            SelectTagActivity.this.startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onError(int page, MtopResponse response, Object errorInfo) {
                super.onError(page, response, errorInfo);
                hideLoadingView();
            }

            @Override
            public void onSystemError(int page, MtopResponse response, Object errorInfo) {
                super.onSystemError(page, response, errorInfo);
                hideLoadingView();
            }
        });
    }

    /**
     * Filled from the intent and emptied as loaded tags match it.
     */
    private ArrayList<TagBean> defaultTagList;
}
