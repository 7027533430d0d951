/*
 * Builds the screen for composing and publishing a community post, either a picture post (publish
 * type 1, up to 9 images) or a video post (publish type 2), with text, one game, optional tags and
 * optional products. The publish type is read from the launch intent by selectMedia, which also
 * opens the matching picker at once; the picker, preview, game, tag and product screens return
 * through onActivityResult under request codes 232 to 237. Those results fill the picture adapter,
 * the product adapter, the tag list and gameBean. canPublish gates the publish button on text and
 * game, and on upload completion for video. submitPublish sends the post through CommunityApi, and
 * the callbacks reset canSubmit on failure or open the success screen and finish. The static
 * currentGameId mirrors the chosen game for other code and is cleared when the activity is
 * destroyed.
 */
package com.gallafen.mall.ui.publish.graphics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gallafen.arch.albumPicker.AlbumPicker;
import com.gallafen.mall.picture.matisse.internal.entity.Item;
import com.gallafen.arch.albumPicker.internal.ui.SelectedPreviewActivity;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.decoration.CommonGridDecoration;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.LoginActivity;
import com.gallafen.mall.R;
import com.gallafen.mall.utils.JymDialogUtils;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.network.MtopCallback;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.network.community.api.CommunityApi;
import com.gallafen.mall.entity.publish.GameBean;
import com.gallafen.mall.entity.publish.ProductBean;
import com.gallafen.mall.entity.publish.TagBean;
import com.gallafen.mall.member.MemberManager;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityContentImagePublishResponse;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityContentVideoPublishResponse;
import com.gallafen.mall.third.albumpicker.AlbumPickerUtils;
import com.gallafen.mall.third.albumpicker.MyItem;
import com.gallafen.mall.ui.comment.KeyboardHelper;
import com.gallafen.mall.ui.publish.graphics.adapter.GraphicsPicAdapter;
import com.gallafen.mall.ui.publish.graphics.adapter.GraphicsProductAdapter;
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout;
import com.gallafen.mall.ui.publish.upload.UploadVideoView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 *  图文
 */
public class GraphicsContextPublishActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivClose;
    private TextView publishButton;
    private EditText contentEdit;
    private TextView contentLengthText;
    private RecyclerView picRecyclerView;
    private UploadVideoView uploadVideoView;
    private ViewGroup uploadVideoLayout;
    private TextView changeVideoText;
    private TextView selectedGameText;
    private FrameLayout selectGameLayout;
    private FrameLayout selectTagLayout;
    private FrameLayout selectProductLayout;
    private RecyclerView productRecyclerView;
    private GraphicsPicAdapter picAdapter;
    private GraphicsProductAdapter productAdapter;
    private int publishType;
    private View videoLayout;
    private View loadingLayout;
    /**
     * Static, so it is shared by every instance and read through getCurrentGameId; showGame and
     * the game-picker result set it, and onDestroy sets it back to 0.
     */
    public static long currentGameId;

    /**
     * Text limit shown in the counter; initViews lowers it to 140 and installs a matching length
     * filter only for video posts.
     */
    private int maxContentLength = 1500;
    /**
     * Number of real pictures in the grid, not counting the add tile; it decides whether the add
     * tile is shown (below 9) and how many more the picker may return (9 minus this).
     */
    private int selectedPicCount = 0;
    /**
     * Set to false while a publish request is in flight so canPublish rejects a second tap; the
     * failure paths set it back to true.
     */
    private boolean canSubmit = true;
    /**
     * Selected tags in display order; refreshTagViews builds one chip per entry, and the chip's
     * view tag stores its index here.
     */
    private List<TagBean> tags = new ArrayList<>();
    private LayoutInflater inflater;
    private FlowLayout flowLayout;
    /**
     * The product with goodsId 0 from the last product result, whose default-select flag is kept
     * in step with whether it is still in the list.
     */
    private ProductBean defaultProduct;
    private List<ProductBean> products;
    /**
     * True until the first picker result arrives, so that result counts toward chosenPicCount and
     * every later pick counts toward editedPicCount.
     */
    private boolean firstPicChoice = true;
    /**
     * Pictures taken on the first pick, kept only for the statistics sent in handlePublishResult,
     * as are editedPicCount and deletedPicCount.
     */
    private int chosenPicCount;
    private int editedPicCount;
    private int deletedPicCount;
    private GameBean gameBean;
    private List<MyItem> pics;
    /**
     * These four JSON strings are filled in submitPublish and kept in fields so
     * handlePublishResult can send them with the statistics after the request returns.
     */
    private String goodsIdsJson;
    private String sellerIdsJson;
    private String gameIdsJson;
    private String tagIdsJson;

    /**
     * selectMedia must run before initViews, because it stores publishType from the intent and
     * initViews chooses the picture or video layout from that value. The picker it opens returns
     * later, after initPicAndProductViews has created the adapters, so the result handlers find
     * them ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphics_context_publish);
        hideTitleBar();
        selectMedia();
        initViews();
        loadDefaultGame();
        initPicAndProductViews();
    }

    /**
     * Cancels any video upload still running and clears the shared game id so other code no longer
     * sees this post's game.
     */
    @Override
    protected void onDestroy() {
        if (uploadVideoView != null) {
            uploadVideoView.cancelUpload();
        }
        currentGameId = 0;
        super.onDestroy();
    }

    /**
     *  拼接默认游戏
     */
    private void loadDefaultGame() {
        // The game comes from the "publish_default_game_bean" extra that startPicPublishWithGame
        // and startVideoPublishWithGame put in when their JSON parses; without it the game text
        // keeps its placeholder and publishing stays blocked.
        gameBean = getIntent().getParcelableExtra("publish_default_game_bean");
        if (gameBean == null) {
           return;
        }
        showGame(gameBean);
    }

    /**
     * 初始化图片商品布局
     */
    private void initPicAndProductViews() {

        // The grid always starts with a single add tile (type 2) before any picture exists.
        pics = new ArrayList<>();
        picAdapter = new GraphicsPicAdapter(pics, picRecyclerView);
        addAddPicButton();

        picAdapter.a(new BaseQuickAdapter.f_2() {
            @Override
            public void a(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only taps on the delete icon count; deletedPicCount feeds the statistics, and
                // updateRemainCount then recounts the pictures from what the adapter holds.
                if (view.getId() == R.id.iv_delete) {
                    baseQuickAdapter.e(i);
                    deletedPicCount++;
                    updateRemainCount(baseQuickAdapter.getItemCount());
                }
            }
        });

        picAdapter.a(new BaseQuickAdapter.g() {
            @Override
            public void a(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Item item = (Item) baseQuickAdapter.getItem(i);
                if (item != null) {
                    // A type 2 item is the add tile and reopens the picker for the slots left; any
                    // other item opens the preview of the current uploads at that position.
                    if (item.getType() == 2) {
                        //添加图片
                        int canPickCount = 9 - selectedPicCount;
                        AlbumPickerUtils.INSTANCE.selectPhotos(GraphicsContextPublishActivity.this, canPickCount, 10485760, 233);
                    } else {
                        //预览
                        SelectedPreviewActivity.startForResult(GraphicsContextPublishActivity.this, picAdapter.getUploadItems(), i, 232);
                    }
                }
            }
        });


        // A 4-column grid with 3dp gaps; item animations are turned off.
        picRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        picRecyclerView.addItemDecoration(new CommonGridDecoration(4, Utility.dpToPx((float) 3), false));
        picRecyclerView.setAdapter(picAdapter);
        picRecyclerView.setItemAnimator(null);

        products = new ArrayList<>();
        productAdapter = new GraphicsProductAdapter(products);
        productAdapter.a(new BaseQuickAdapter.f_2() {
            @Override
            public void a(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (view.getId() == R.id.iv_remove) {
                    // Removing the product that matches the default one (goodsId 0 with the same
                    // title and detail URL) clears its default-select flag, so the next product
                    // result starts from an unselected default.
                    if (defaultProduct != null) {
                        ProductBean bean = (ProductBean)baseQuickAdapter.a().get(i);
                        if (bean.getGoodsId() == 0
                                && defaultProduct.getRealTitle().equals(bean.getRealTitle())
                                && defaultProduct.getGoodsDetailUrl().equals(bean.getGoodsDetailUrl())) {
                            defaultProduct.setDefaultSelect(false);
                        }
                    }
                    baseQuickAdapter.e(i);
                }
            }
        });
        productRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        productRecyclerView.setAdapter(productAdapter);
        productRecyclerView.setItemAnimator(null);
        productRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 关闭键盘时清除EditText的焦点，防止再次弹起键盘
     */
    private void keyboardDown() {

        // When the keyboard hides, focus is cleared after 100 ms so the EditText does not raise
        // the keyboard again; when it shows, focus is requested.
        KeyboardHelper.from(this).setListener(new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardHeightChanged(int height) {

            }

            @Override
            public void onKeyboardChanged(boolean visible, int height) {
                if (!visible) {
                    contentEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            contentEdit.clearFocus();
                        }
                    }, 100);
                } else {
                    contentEdit.requestFocus();
                }
            }
        });
    }

    /**
     * Expects publishType to be set already by selectMedia; picture mode shows the grid and hides
     * the video upload area, video mode shows the upload area and caps the text at 140 characters.
     */
    private void initViews() {

        ivClose = (ImageView) findViewById(R.id.iv_close);
        publishButton = (TextView) findViewById(R.id.tv_publish);
        contentEdit = (EditText) findViewById(R.id.tv_content);
        contentLengthText = (TextView) findViewById(R.id.tv_content_length_limit);
        picRecyclerView = (RecyclerView) findViewById(R.id.rv_pic);
        uploadVideoView = (UploadVideoView) findViewById(R.id.layout_upload_video_view);
        videoLayout = findViewById(R.id.layout_video);
        uploadVideoLayout = (ViewGroup) findViewById(R.id.layout_upload_video);
        changeVideoText = (TextView) findViewById(R.id.tv_change_video);
        selectedGameText = (TextView) findViewById(R.id.tv_selected_game);
        selectGameLayout = (FrameLayout) findViewById(R.id.layout_select_game);
        selectTagLayout = (FrameLayout) findViewById(R.id.layout_select_tag);
        selectProductLayout = (FrameLayout) findViewById(R.id.layout_select_product);
        productRecyclerView = (RecyclerView) findViewById(R.id.rv_product);
        flowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        loadingLayout = findViewById(R.id.loading_layout);

        if (publishType == 2) {
            picRecyclerView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            maxContentLength = 140;
            contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxContentLength)});
            contentLengthText.setText("0/" + maxContentLength);
            uploadVideoLayout.setVisibility(View.VISIBLE);
        } else {
            picRecyclerView.setVisibility(View.VISIBLE);
            uploadVideoLayout.setVisibility(View.GONE);
        }
        // Once the upload view reports the video is ready, canPublish re-evaluates the button; a
        // retry reopens the video picker; a size change picks the layout for the video's shape.
        uploadVideoView.setOnStatusCallbackListener(new UploadVideoView.StatusCallback() {
            @Override
            public void onPlayReady() {
                canPublish();
            }

            @Override
            public void onRetry() {
                selectMedia();
            }

            @Override
            public void onSizeChanged(int width, int height) {
                adjustVideoLayout(width, height);
            }
        });
        uploadVideoLayout.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        selectGameLayout.setOnClickListener(this);
        selectTagLayout.setOnClickListener(this);
        selectProductLayout.setOnClickListener(this);
        changeVideoText.setOnClickListener(this);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the current limit, for example 23 characters in a video post
                // reads "23/140".
                contentLengthText.setText(s.toString().length() + "/" + maxContentLength);
                canPublish();
            }
        });

        // Called last, after contentEdit is bound, because the listener touches it.
        keyboardDown();
    }

    /**
     * 视频区域大小调整
     * @param width
     * @param height
     */
    private void adjustVideoLayout(int width, int height) {
        // A wider-than-tall video, such as 1920 by 1080, is centered with no left margin; a
        // portrait or square one, such as 720 by 1280, is left-aligned with a 15dp margin.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();

        if (width > height) {
            linearLayoutParams.gravity= Gravity.CENTER_HORIZONTAL;
            linearLayoutParams.leftMargin = 0;
        } else {
            linearLayoutParams.gravity = Gravity.LEFT;
            linearLayoutParams.leftMargin = Utility.dpToPx((float)15);
        }

        videoLayout.setLayoutParams(linearLayoutParams);
    }

    /**
     * 判断发布按钮是否可以提交
     * @return
     */
    private boolean canPublish() {

        // Returns whether a publish may start and, as a side effect, paints the button active or
        // inactive; the early returns for an in-flight request or an unfinished video upload leave
        // the background as it was.
        if (!canSubmit) {
            return false;
        }

        if (publishType == 2) {
            if (!uploadVideoView.isUploadComplete()) {
                return false;
            }
        }
        // A game counts as chosen once showGame has replaced the "选择游戏" placeholder text, so the
        // check reads the label rather than gameBean.
        if (contentEdit.getText().toString().length() > 0 && !selectedGameText.getText().equals("选择游戏")) {
            publishButton.setBackgroundResource(R.drawable.common_btn_gradient_bg);
            return true;
        } else {
            publishButton.setBackgroundResource(R.drawable.common_btn_gradient_normal_bg);
            return false;
        }
    }

    /**
     * Creates the trailing add tile, an item of type 2, which the click listener treats as "open
     * the picker".
     */
    public void addAddPicButton() {
        MyItem addItem = new MyItem();
        addItem.setType(2);
        picAdapter.a(addItem);
    }

    /**
     * Only RESULT_OK is handled; a cancelled picker or screen leaves every list and counter
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 232:
                    //预览已选择的图片，对已选择图片的处理
                    if (data == null) {
                        return;
                    }

                    // The preview returns the full surviving selection, so the grid is rebuilt
                    // from it rather than edited in place.
                    Bundle bundle = data.getBundleExtra("extra_result_bundle");
                    ArrayList<Item> selectedImages = bundle.getParcelableArrayList("state_selection");
                    if (selectedImages == null) {
                        return;
                    }

                    // For example 5 pictures before preview and 3 returned adds 2 to
                    // deletedPicCount and sets the count to 3.
                    deletedPicCount += selectedPicCount - selectedImages.size();
                    selectedPicCount = selectedImages.size();

                    // Positions are renumbered 0, 1, 2… to match the new order of the grid.
                    for (int index = 0; index < selectedImages.size(); index++) {
                        selectedImages.get(index).position = index;
                    }

                    ArrayList<MyItem> myItems = new ArrayList<>();
                    for (Item item : selectedImages) {
                        myItems.add(new MyItem(item));
                    }

                    picAdapter.a(myItems);
                    // The rebuilt list holds only pictures, so the add tile is appended again
                    // while there is room.
                    if (selectedPicCount < 9) {
                        addAddPicButton();
                    }
                    break;
                case 233:
                    if (data == null) {
                        return;
                    }
                    // A local list that hides the pics field within this branch.
                    ArrayList<Item> pics = data.getParcelableArrayListExtra("state_selection");
                    if (pics == null || pics.size() == 0) {
                        // An empty first pick still ends the first-pick phase with a count of 0,
                        // so later picks are counted as edits.
                        if (firstPicChoice) {
                            chosenPicCount = 0;
                            firstPicChoice = false;
                        }
                        return;
                    }

                    if (firstPicChoice) {
                        chosenPicCount = pics.size();
                        firstPicChoice = false;
                    } else {
                        editedPicCount += pics.size();
                    }

                    // The last adapter item is the add tile here, so it is handed to the adapter
                    // before the new pictures are appended and then added back at the end.
                    picAdapter.e(picAdapter.getItemCount() - 1);
                    for (int index = 0; index < pics.size(); index++) {
                        // Positions continue after the existing pictures; with 3 pictures already
                        // in the grid, two new ones get positions 3 and 4.
                        pics.get(index).position = picAdapter.getItemCount() + index;
                    }

                    ArrayList<MyItem> newItems = new ArrayList<>();
                    for (Item item : pics) {
                        newItems.add(new MyItem(item));
                    }
                    picAdapter.a((Collection<MyItem>) newItems);

                    // For example 3 existing plus 6 new makes 9, so no add tile is appended.
                    selectedPicCount += pics.size();
                    if (selectedPicCount < 9) {
                        addAddPicButton();
                    }
                    break;
                case 234: {
                    // Only the first selected video is loaded; showing the upload view and the
                    // change link replaces the empty upload area.
                    List<Uri> videos = AlbumPicker.getSelectedUris(data);
                    if (ObjectUtils.isNotEmptyList(videos)) {
                        uploadVideoLayout.setVisibility(View.GONE);
                        changeVideoText.setVisibility(View.VISIBLE);
                        uploadVideoView.setVisibility(View.VISIBLE);
                        uploadVideoView.loadVideo(videos.get(0));
                    }
                }
                break;
                case 235:
                    if (data != null) {
                        gameBean = data.getParcelableExtra("game");
                        selectTagLayout.setVisibility(View.VISIBLE);
                        // A new game makes tags visible and clears the tags chosen so far, because
                        // they were picked for the previous game.
                        currentGameId = gameBean.getNewGameId();
                        showGame(gameBean);
                        canPublish();
                        clearTags();
                    }
                    break;
                case 236:
                    if (data != null) {

                        ArrayList<TagBean> resultTags = data.getParcelableArrayListExtra("tag");

                        if (resultTags == null || resultTags.size() == 0) {
                            return;
                        }
                        flowLayout.setVisibility(View.VISIBLE);

                        // Old tags not in the new selection are dropped first, so only tags
                        // present in both survive in the old list.
                        List<TagBean> sourceTags = this.tags;
                        ListIterator<TagBean> sourceIterator = sourceTags.listIterator();
                        while (sourceIterator.hasNext()) {
                            TagBean tagBean = sourceIterator.next();
                            if (!resultTags.contains(tagBean)) {
                                sourceIterator.remove();
                            }
                        }

                        // Appending the survivors creates duplicates; for current [A, B] and
                        // result [B, C] the list becomes [B, C, B].
                        resultTags.addAll(sourceTags);

                        //移除相同元素
                        List<TagBean> repeatTags = new ArrayList<>();
                        for (int x = 0; x < resultTags.size(); x++) {
                            //保留相同元素中的第一个
                            for (int y = x + 1; y < resultTags.size(); y++) {
                                if (resultTags.get(x).equals(resultTags.get(y))) {
                                    repeatTags.add(resultTags.get(x));
                                }
                            }
                        }

                        // removeAll drops every copy of a repeated tag and addAll puts one copy
                        // back at the end, so [B, C, B] becomes [C, B]: newly chosen tags come
                        // first, tags kept from before follow.
                        resultTags.removeAll(repeatTags);
                        resultTags.addAll(repeatTags);

                        this.tags = resultTags;
                        refreshTagViews();
                    }
                    break;
                case 237:
                    if (data != null) {

                        ArrayList<ProductBean> resultProducts = data.getParcelableArrayListExtra("product");
                        if (resultProducts.size() == 0) {
                            return;
                        }

                        // The same merge as for tags, run on the adapter's current products.
                        List<ProductBean> sourceProducts = productAdapter.a();
                        ListIterator<ProductBean> productBeanListIterator = sourceProducts.listIterator();
                        while (productBeanListIterator.hasNext()) {
                            ProductBean productBean = productBeanListIterator.next();

                            if (!resultProducts.contains(productBean)) {
                                productBeanListIterator.remove();
                            }
                        }
                        resultProducts.addAll(sourceProducts);

                        //移除相同元素
                        List<ProductBean> repeatProducts = new ArrayList<>();
                        for (int x = 0; x < resultProducts.size(); x++) {
                            //保留相同元素中的第一个
                            for (int y = x + 1; y < resultProducts.size(); y++) {
                                if (resultProducts.get(x).equals(resultProducts.get(y))) {
                                    repeatProducts.add(resultProducts.get(x));
                                }
                            }
                        }

                        // A toast tells the user that duplicates were merged.
                        if (repeatProducts.size() > 0) {
                            ToastUtil.commonToast(this, "已自动排除相同商品~");
                        }
                        resultProducts.removeAll(repeatProducts);
                        resultProducts.addAll(repeatProducts);

                        // The first product with goodsId 0 is moved to the front so the default
                        // product always heads the list.
                        ProductBean defaultProduct = null;
                        for (ProductBean product : resultProducts) {
                            if (product.getGoodsId() == 0) {
                                defaultProduct = product;
                                break;
                            }
                        }
                        if (defaultProduct != null) {
                            resultProducts.remove(defaultProduct);
                            resultProducts.add(0, defaultProduct);
                        }

                        // The list is non-empty here, since an empty result returned earlier, so
                        // index 0 is valid.
                        if (resultProducts.get(0).getGoodsId() == 0) {
                            this.defaultProduct = resultProducts.get(0);
                            this.defaultProduct.setDefaultSelect(true);
                        } else {
                            if (this.defaultProduct != null) {
                                this.defaultProduct.setDefaultSelect(false);
                            }
                        }

                        productAdapter.a(resultProducts);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Publishing goes through canPublish again, so a tap while a request is in flight or while
     * required input is missing does nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.layout_upload_video:
                selectMedia();
                break;
            case R.id.tv_change_video:
                selectMedia();
                break;
            case R.id.tv_publish:
                //提交逻辑
                LogUtil.e("cpt", "content = " + contentEdit.getText().toString());
                LogUtil.e("cpt", "选中的tag = " + tags);
                LogUtil.e("cpt", "gameBean = " + gameBean);
                LogUtil.e("cpt", "选中的商品 = " + productAdapter.a());

                if (  canPublish()) {
                    submitPublish();
                }
                break;
            case R.id.layout_select_game:

                // Choosing a game or a product needs a logged-in member; otherwise the login
                // screen opens and no picker starts.
                if (!MemberManager.isLogin()) {
                    ToastUtil.commonToast(JymApplication.getAppContext(), "登录态失效，请重新登录");
                    startActivity(new Intent(this, LoginActivity.activityClass));
                    return;
                }

                Intent intent = new Intent(this, SelectGameActivity.class);
                startActivityForResult(intent, 235);
                break;
            case R.id.layout_select_tag:
                SelectTagActivity.launch(this, 236, tags);
                break;
            case R.id.layout_select_product:
                if (!MemberManager.isLogin()) {
                    ToastUtil.commonToast(JymApplication.getAppContext(), "登录态失效，请重新登录");
                    startActivity(new Intent(this, LoginActivity.activityClass));
                    return;
                }
                ArrayList<ProductBean> selectedProducts = new ArrayList<>();
                selectedProducts.addAll(productAdapter.a());

                // The current default product is moved to the end of the list passed to the
                // product screen.
                if (this.defaultProduct != null) {
                    selectedProducts.remove(this.defaultProduct);
                    selectedProducts.add(this.defaultProduct);
                }
                SelectProductActivity.launch(this, 5, selectedProducts);
                break;
        }
    }

    /**
     * 调起MTOP接口提交
     */
    private void submitPublish() {

        // Picture posts collect the upload path and upload id of each picture; a single picture
        // without an upload path stops the whole submit with a toast, before any state changes.
        List<String> selectPic = new ArrayList<>();
        List<String> selectPicIds = new ArrayList<>();
        if (publishType == 1) {
            //图片
            boolean allPicUploaded = true;
            List<MyItem> myItems = picAdapter.a();
            for (MyItem myItem : myItems) {
                if (myItem.getItemType() == 2) {
                    continue;
                }
                if (TextUtils.isEmpty(myItem.uploadPath)) {
                    allPicUploaded = false;
                } else {
                    selectPic.add(myItem.uploadPath);
                    selectPicIds.add(myItem.uploadId);
                }
            }
            LogUtil.e("cpt", "selectPic = " + selectPic.toString());
            LogUtil.e("cpt", "selectPicIds = " + selectPicIds.toString());
            if (!allPicUploaded) {
                ToastUtil.showToast(this, "还有未上传成功的图片噢~");
                return;
            }

        } else {
            //视频
            if (!uploadVideoView.isUploadComplete()) {
                ToastUtil.showToast(this, "视频还没上传成功噢~");
                return;
            }
        }

        // From here on the button is locked and the loading layer shown until handlePublishError
        // or handlePublishResult runs.
        canSubmit = false;
        showLoadingView();

        //游戏id
        List<Long> gameIds = new ArrayList<>();
        // gameBean is expected to be set, which canPublish ensured through the game label.
        gameIds.add(gameBean.getNewGameId());
        //标签id
        List<Long> tagIds = new ArrayList<>();
        for (TagBean tag : tags) {
            tagIds.add(tag.getLabelId());
        }
        //商品id
        List<Long> goodsIds = new ArrayList<>();
        //seller id
        List<Long> sellerIds = new ArrayList<>();
        // 默认商品（goodsId为0）单独传递，不计入商品id列表
        ProductBean defaultProductBean = new ProductBean();
        // Products with a real goodsId go into the id lists; a goodsId 0 product is sent as URL,
        // title and price instead, and when none exists the empty ProductBean created above
        // supplies those fields.
        List<ProductBean> productBeans = productAdapter.a();
        for (ProductBean productBean : productBeans) {
            if (productBean.getGoodsId() == 0) {
                defaultProductBean = productBean;
            } else {
                goodsIds.add(productBean.getGoodsId());
                sellerIds.add(productBean.getSellerId());
            }
        }

        gameIdsJson = new Gson().toJson(gameIds);
        tagIdsJson = new Gson().toJson(tagIds);
        goodsIdsJson = new Gson().toJson(goodsIds);
        // sellerIdsJson is used only in the statistics in handlePublishResult; neither publish
        // call receives it.
        sellerIdsJson = new Gson().toJson(sellerIds);

        LogClient.uploadAppStatistics(JymApplication.getAppContext(), "publish_coc_pictext_submit", String.valueOf(publishType), "", "");

        //提交数据
        if (publishType == 1) {
            //图文
            CommunityApi.publishImageContent(contentEdit.getText().toString(), new Gson().toJson(selectPic), gameIdsJson, tagIdsJson, goodsIdsJson, new Gson().toJson(selectPicIds), defaultProductBean.getGoodsDetailUrl(),
                    defaultProductBean.getRealTitle(), defaultProductBean.getShowPrice(), new MtopCallback() {
                @Override
                public void onFail(int i, MtopResponse mtopResponse, Object o, int i1) {
                    handlePublishError(mtopResponse);
                }

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    handlePublishResult(baseOutDo);
                }
            });
        } else {
            //视频
            CommunityApi.publishVideoContent(contentEdit.getText().toString(), gameIdsJson, tagIdsJson, goodsIdsJson, uploadVideoView.getUploadId(), uploadVideoView.getPreviewImage(), uploadVideoView.getPlayUrl(), defaultProductBean.getGoodsDetailUrl(),
                    defaultProductBean.getRealTitle(), defaultProductBean.getShowPrice(), new MtopCallback() {
                @Override
                public void onFail(int i, MtopResponse mtopResponse, Object o, int i1) {
                    handlePublishError(mtopResponse);
                }

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    handlePublishResult(baseOutDo);
                }
            });
        }
    }

    private void showLoadingView() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 图文发布错误处理
     * @param mtopResponse
     */
    private void handlePublishError(MtopResponse mtopResponse) {
        // Any failure re-enables submitting and hides the loading layer before the response is
        // inspected.
        LogClient.uploadAppStatistics(JymApplication.getAppContext(), "publish_coc_pictext_result", String.valueOf(publishType), "fail", "");
        canSubmit = true;
        hideLoadingView();
        if (mtopResponse == null) {
            return;
        }
        // A session-expired or no-privilege return code sends the user to the login screen.
        if (mtopResponse.getRetCode().equals("FAIL_SYS_SESSION_EXPIRED") || mtopResponse.getRetCode().equals("FAIL_BIZ_NO_PRIVILEGE")) {
            ToastUtil.commonToast(JymApplication.getAppContext(), "登录态失效，请重新登录");
            startActivity(new Intent(this, LoginActivity.activityClass));
            return;
        }

        JSONObject jsonObject;
        jsonObject = mtopResponse.getDataJsonObject();
        if (jsonObject != null) {
            // The business state code in the response data is mapped to a small type number so
            // each known case gets its own dialog or message; an unknown code falls to the default
            // branch.
            String stateCode = jsonObject.optString("stateCode");
            int type = -1;
            switch (stateCode) {
                case "NEED_BIND_TAOBAO":
                    type = 0;
                    break;
                case "NEED_REALNAME":
                    type = 1;
                    break;
                case "NEED_VERIFY_PASS":
                    type = 2;
                    break;
                case "FAIL_BIZ_TAOID_BLACK_LIST":
                    type = 3;
                    break;

            }
            switch (type) {
                case 0:
                    //绑定淘宝
                    JymDialogUtils.guardBindTaobao(this);
                    break;
                case 1:
                    //实名
                    JymDialogUtils.guardRealName(this);
                    break;
                case 2:
                    //手机认证
                    JymDialogUtils.guardVerifyPass(this);
                    break;
                case 3:
                    //黑名单
                    ToastUtil.commonToast(this, "你已被拉入黑名单，无法发布帖子，请知悉");
                    break;
                default:
                    String retCode = jsonObject.optString("retCode");
                    // Inside the data object the same login codes only show a toast, without
                    // opening the login screen.
                    if (retCode.equals("FAIL_SYS_SESSION_EXPIRED")
                            || retCode.equals("FAIL_BIZ_NO_PRIVILEGE")) {
                        ToastUtil.commonToast(this, "登录态失效，请重新登录");
                        return;
                    }
                    String commonErrorMsg = JymApplication.getAppContext().getString(
                            R.string.mtop_error);
                    String serverMsg = jsonObject.optString("extraErrMsg");
                    // The server's extraErrMsg is shown when present, otherwise the generic
                    // mtop_error text.
                    String errorMsg = (!TextUtils.isEmpty(serverMsg)) ? serverMsg
                            : commonErrorMsg;
                    ToastUtil.commonToast(this, errorMsg);
                    break;
            }
        }
    }

    /**
     * A missing body counts as failure and re-enables submitting; otherwise the returned result
     * string decides success (non-empty) or failure (empty), after the statistics for game, tags
     * and goods are sent either way.
     */
    private void handlePublishResult(BaseOutDo baseOutDo) {
        hideLoadingView();

        if (baseOutDo == null || baseOutDo.getData() == null) {
            canSubmit = true;
            ToastUtil.commonToast(this, "发布失败，请重试~");
            return;
        }
        String result;
        // The response is cast to the picture or video response class according to publishType,
        // matching the request submitPublish sent.
        if (publishType == 1) {
            result = ((MtopJymAppserverCommunityContentImagePublishResponse) baseOutDo).getData().result;
            LogClient.uploadAppStatistics(JymApplication.getAppContext(), "publish_coc_pictext_chose_pic", String.valueOf(chosenPicCount), String.valueOf(result), "");
            LogClient.uploadAppStatistics(JymApplication.getAppContext(), "publish_coc_pictext_edit_pic", String.valueOf(editedPicCount), String.valueOf(deletedPicCount), String.valueOf(result));
        } else {
            result = ((MtopJymAppserverCommunityContentVideoPublishResponse) baseOutDo).getData().result;
        }

        LogClient.uploadAppStatistics(JymApplication.getAppContext(), "publish_coc_pictext_chose_game", gameIdsJson, String.valueOf(result), String.valueOf(publishType));
        LogClient.uploadAppStatistics(JymApplication.getAppContext(), "publish_coc_pictext_chose_tag", tagIdsJson, String.valueOf(result), String.valueOf(publishType));
        if (publishType == 1) {
            LogClient.uploadAppStatistics(JymApplication.getAppContext(), "publish_coc_pictext_chose_goods", goodsIdsJson, sellerIdsJson, String.valueOf(result));
        } else {
            LogClient.uploadAppStatistics(JymApplication.getAppContext(), "publish_coc_video_chose_goods", goodsIdsJson, sellerIdsJson, String.valueOf(result));
        }
        if (!TextUtils.isEmpty(result)) {
            //成功

            LogClient.uploadAppStatistics(JymApplication.getAppContext(), "publish_coc_pictext_result", String.valueOf(publishType), "succ", String.valueOf(result));
            // On success the success screen gets the result, the publish type and the game id, and
            // this activity finishes.
            PublishSuccessActivity.start(this, result, publishType, gameBean.getNewGameId());

            if (publishType == 1) {
                new Thread() {

                    @Override
                    public void run() {
                        super.run();
                        LogUtil.e("cpt", "" + Utility.getClipboardText(JymApplication.getAppContext()));
                    }
                }.start();
            }

            finish();

        } else {
            canSubmit = true;
            LogClient.uploadAppStatistics(JymApplication.getAppContext(), "publish_coc_pictext_result", String.valueOf(publishType), "fail", "");
            ToastUtil.commonToast(this, "发布失败，请重试~");
        }
    }

    /**
     * Re-reads the publish type from the intent each time, defaulting to 1, so it also serves the
     * retry and change-video paths. In picture mode the picker is limited to 9 minus the pictures
     * already chosen, for example 4 after 5 are in the grid.
     */
    private void selectMedia() {
        int publishType = getIntent().getIntExtra("publish_type", 1);
        this.publishType = publishType;
        if (publishType == 1) {
            //图片
            int canPickCount = 9 - selectedPicCount;
            AlbumPickerUtils.INSTANCE.selectPhotos(this, canPickCount, 10485760, 233);
        } else if (publishType == 2) {
            //不限图片、视频，只选择视频
            AlbumPickerUtils.INSTANCE.selectVideo(GraphicsContextPublishActivity.this, 234);
        }
    }

    /**
     * Empties the tag list and rebuilds the chips, leaving the flow layout empty.
     */
    private void clearTags() {
        if (tags != null) {
            tags.clear();
        }
        refreshTagViews();
    }

    /**
     * The position comes from the chip's view tag; every change rebuilds all chips, so indices
     * stay in step with the list.
     */
    private void removeTag(int position) {
        if (tags == null || tags.size() == 0) {
            return;
        }
        tags.remove(position);
        refreshTagViews();
    }

    /**
     * The inflater is created once on first use; every chip is rebuilt from scratch with a fixed
     * 25dp height.
     */
    private void refreshTagViews() {
        if (inflater == null) {
            inflater = LayoutInflater.from(this);
        }

        flowLayout.removeAllViews();
        for (int x = 0; x < tags.size(); x++) {
            TagBean tag = tags.get(x);
            View containerView = inflater.inflate(R.layout.item_tag_view, null);
            View removeIcon = containerView.findViewById(R.id.iv_remove_tag);
            removeIcon.setTag(x);
            removeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    removeTag(position);
                }
            });
            TextView text = (TextView) containerView.findViewById(R.id.tv_tag_name);
            text.setText(tag.getName());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utility.dpToPx((float)25));
            flowLayout.addView(containerView, layoutParams);
        }
    }

    /**
     * 已选择图片更新
     *
     * @param totalPic 删除多少张后，剩余个数
     */
    public void updateRemainCount(int totalPic) {
        // If the last item is the add tile, the pictures are the total minus one. If it is not,
        // the grid was full, so the add tile is appended again when the total drops below 9, for
        // example after deleting one of 9 pictures.
        MyItem last = picAdapter.getItem(picAdapter.getItemCount() - 1);
        if (last.getType() == 2) {
            this.selectedPicCount = totalPic - 1;
        } else {

            this.selectedPicCount = totalPic;
            if (totalPic < 9) {
                addAddPicButton();
            }
        }
        LogUtil.e("cpt", "剩余个数 = " + selectedPicCount);
    }


    /**
     * Returns the game id of the open publish screen, or 0 when none is open or no game is set.
     */
    public static long getCurrentGameId() {
        return currentGameId;
    }

    /**
     * The launchers differ only in the publish_type extra (1 for pictures, 2 for video) and an
     * optional default game.
     */
    public static void startVideoPublish(Context context) {
        Intent intent = new Intent(context, GraphicsContextPublishActivity.class);
        intent.putExtra("publish_type", 2);
        context.startActivity(intent);
    }

    public static void startPicPublish(Context context) {
        Intent intent = new Intent(context, GraphicsContextPublishActivity.class);
        intent.putExtra("publish_type", 1);
        context.startActivity(intent);
    }

    /**
     * The game JSON is parsed with Gson; if parsing throws, the error is logged and the screen
     * opens without a default game.
     */
    public static void startPicPublishWithGame(Context context, String game) {
        Intent intent = new Intent(context, GraphicsContextPublishActivity.class);
        intent.putExtra("publish_type", 1);

        GameBean bean;
        try {
            bean = new Gson().fromJson(game, GameBean.class);
        } catch (Exception e) {
            bean = null;
            LogUtil.e(e);
        }

        if (bean != null) {

            intent.putExtra("publish_default_game_bean", bean);
        }
        context.startActivity(intent);
    }

    /**
     * Same as startPicPublishWithGame, but opens the video mode.
     */
    public static void startVideoPublishWithGame(Context context, String game) {
        Intent intent = new Intent(context, GraphicsContextPublishActivity.class);
        intent.putExtra("publish_type", 2);

        GameBean bean;
        try {
            bean = new Gson().fromJson(game, GameBean.class);
        } catch (Exception e) {
            bean = null;
            LogUtil.e(e);
        }

        if (bean != null) {

            intent.putExtra("publish_default_game_bean", bean);
        }
        context.startActivity(intent);
    }

    /**
     * Replacing the placeholder text is what makes canPublish treat a game as chosen; it also
     * updates the shared id and reveals the tag row.
     */
    private void showGame(GameBean gameBean) {
        selectedGameText.setText(gameBean.getGameName());
        selectedGameText.setTextColor(0xff8d9199);
        currentGameId = gameBean.getNewGameId();
        selectTagLayout.setVisibility(View.VISIBLE);
    }
}
