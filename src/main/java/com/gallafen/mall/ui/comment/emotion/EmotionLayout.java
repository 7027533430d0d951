/*
 * Builds the comment input bar for a publish-comment dialog: a rich text field, a paged emotion
 * grid, an optional product link and a send button. The keyboard listener and toggleEmotionPanel
 * share the panel's visibility and the measured keyboard and navigation bar heights, and from
 * these they set the bottom padding so the bar sits above whichever input is showing. init must
 * run first with a non-empty sourceId, because it stores the source and the owning dialog that
 * sendComment and its callbacks use. The draft text and the chosen product are passed through
 * CommentListDialogFragment's static accessors, so a new instance can pick them up again.
 */
package com.gallafen.mall.ui.comment.emotion;

import com.r2.diablo.arch.library.base.util.DeviceUtil;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.library.uikit.recyclerview.decoration.CommonGridDecoration;
import com.gallafen.library.uikit.richtext.EmotionManager;
import com.gallafen.library.uikit.richtext.RichEditText;
import com.gallafen.library.uikit.richtext.model.EmotionData;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.config.remote.feature.FeatureSwitch;
import com.gallafen.mall.entity.login.UserInfoDetail;
import com.gallafen.mall.entity.publish.ProductBean;
import com.gallafen.mall.entity.videoflow.SelectProductSuccessEvent;
import com.gallafen.mall.imnative.dialog.AlertDialogHelper;
import com.gallafen.mall.mainpage.taobaouikit.IndicatorView;
import com.gallafen.mall.member.MemberManager;
import com.gallafen.mall.mtop.pojo.comment.CommentData;
import com.gallafen.mall.mtop.pojo.comment.GoodsLinkDto;
import com.gallafen.mall.mtop.pojo.comment.SendCommentResult;
import com.gallafen.mall.mtop.pojo.comment.SubCommentData;
import com.gallafen.mall.network.MtopCallback;
import com.gallafen.mall.ui.comment.CommentListDialogFragment;
import com.gallafen.mall.ui.comment.CommentPublisher;
import com.gallafen.mall.ui.comment.PublishCommentDialogFragment;
import com.gallafen.mall.ui.comment.KeyboardHelper;
import com.gallafen.mall.ui.publish.graphics.SelectProductActivity;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the listener for its own child views, for text changes, for emotion page changes, for
 * emotion cell taps (through method a) and for the owning dialog's dismissal.
 */
public class EmotionLayout extends FrameLayout implements View.OnClickListener, TextWatcher, ViewPager.OnPageChangeListener, BaseQuickAdapter.g, DialogInterface.OnDismissListener {

    private static final String TAG = "EmotionLayout";

    private TextView linkTitleView;
    private RichEditText editText;
    private ImageView emotionSwitch;
    private TextView countView;
    private Button sendButton;
    private View emotionPanel;
    private ViewPager viewPager;
    private IndicatorView indicator;
    private View linkLayout;

    private String sourceId;
    private int sourceType;

    private UserInfoDetail userInfo;

    /**
     * Holds one prebuilt grid per emotion page. EmotionPagerAdapter serves these same views, and
     * it never inflates new ones.
     */
    private List<RecyclerView> pages = new ArrayList<>();
    /**
     * Holds a working copy of the emoji list, padded with blank cells up to a whole number of
     * pages.
     */
    private List<EmotionData.Emoji> emojis = new ArrayList<>();

    private Activity activity;
    /**
     * Holds the product the user picked. Whether it is really sent depends on its isCheck flag,
     * not only on whether this field is null.
     */
    private ProductBean selectedProduct;

    /**
     * Holds 0 in the shown code, so getEmotionKeyBoardHeight uses the panel's layout height
     * instead.
     */
    private int emotionKeyboardHeight = 0;

    /**
     * Holds the isShow value from the most recent keyboard callback, so a tap on the text field
     * can tell whether the keyboard is already up.
     */
    private boolean keyboardShowing;
    /**
     * Holds the largest keyboard height reported so far. It only ever grows, so a smaller report
     * will not shrink the padding.
     */
    private int keyboardHeight;
    private int navigationBarHeight = 0;

    private PublishCommentDialogFragment publishDialog;

    public EmotionLayout(@NonNull Context context) {
        super(context);
        initViews();
    }

    public EmotionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EmotionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Falls back to the height the layout gives the panel while emotionKeyboardHeight is still 0.
     */
    private int getEmotionKeyBoardHeight() {
        if (emotionKeyboardHeight == 0) {
            return emotionPanel.getLayoutParams().height;
        } else {
            return emotionKeyboardHeight;
        }
    }

    public String getContent() {
        return editText.getRealText();
    }

    public KeyboardHelper.KeyboardListener getKeyboardListener() {
        return keyboardListener;
    }

    private KeyboardHelper.KeyboardListener keyboardListener = new KeyboardHelper.KeyboardListener() {
        @Override
        public void onKeyboardChanged(boolean isShow, int keyboardHeight) {
            // Keeps the maximum, so a smaller later report (for example a keyboard with no
            // suggestion row) does not lower the reserved space.
            if (EmotionLayout.this.keyboardHeight < keyboardHeight) {
                EmotionLayout.this.keyboardHeight = keyboardHeight;
            }

            keyboardShowing = isShow;


            LogUtil.e(TAG, "isShow=" + isShow + "---keyboardHeight=" + keyboardHeight);
            if (isShow) {
                // The padding lifts the bar above the keyboard, minus the navigation bar that
                // already takes part of that height.
                int paddingBottom = EmotionLayout.this.keyboardHeight - navigationBarHeight;
                // When the panel is VISIBLE or INVISIBLE it still takes layout space, so its
                // height is subtracted as well. For example, a keyboard of 800, a panel of 600 and
                // a bar of 100 give a padding of 100.
                if (View.GONE != emotionPanel.getVisibility()) {
                    paddingBottom = EmotionLayout.this.keyboardHeight - getEmotionKeyBoardHeight() - navigationBarHeight;
                }
                LogUtil.e(TAG, "padding=" + paddingBottom);
                // A zero or negative result leaves the current padding as it is, rather than
                // setting a negative padding.
                if (paddingBottom > 0) {
                    setPadding(0, 0, 0, paddingBottom);
                }

            } else {
                // A panel left INVISIBLE by toggleEmotionPanel(false) is removed once the keyboard
                // closes, but a panel the user opened stays visible.
                if (emotionPanel.getVisibility() != View.VISIBLE) {
                    emotionPanel.setVisibility(View.GONE);
                }
                setPadding(0, 0, 0, 0);
            }
        }

        @Override
        public void onNavigationBarHeightChanged(int navigationBarHeight) {
            LogUtil.e(TAG, "onGetNavigationBarHeight: " + navigationBarHeight);
            EmotionLayout.this.navigationBarHeight = navigationBarHeight;
            // Reserves room for the navigation bar. A later keyboard event replaces this padding.
            if (EmotionLayout.this.navigationBarHeight > 0) {
                setPadding(0, 0, 0, EmotionLayout.this.navigationBarHeight);
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v == emotionSwitch) {
            // Flips the panel open or closed based on its current visibility. Closing it brings
            // the keyboard back.
            toggleEmotionPanel(!(emotionPanel.getVisibility() == View.VISIBLE));
        } else if (v == sendButton) {
            sendComment();
        } else if (v == editText) {
            // A tap while the keyboard is already up changes nothing. Otherwise the tap closes the
            // emotion panel and opens the keyboard.
            if (keyboardShowing) {
                return;
            }
            toggleEmotionPanel(false);
        } else if (v.getId() == R.id.iv_remove_link) {
            // Hides the link row and clears the product's flags but keeps the reference.
            // sendComment then sends an empty ProductBean because isCheck is false.
            linkLayout.setVisibility(View.GONE);
            if (null != selectedProduct) {
                selectedProduct.setDefaultSelect(false);
                selectedProduct.setCheck(false);
            }

        } else if (v.getId() == R.id.iv_link) {
            // With the feature enabled, opens product selection with the current product
            // preselected. The choice comes back through onSelectProductSuccessEvent.
            if (FeatureSwitch.isEnabled()) {
                ArrayList<ProductBean> selectedProducts = new ArrayList<>();
                if (null != selectedProduct) {
                    selectedProducts.add(selectedProduct);
                }
                SelectProductActivity.launchWithRequestCode(activity, 1, selectedProducts, 20001);
            } else {
                ToastUtil.commonLongToast(JymApplication.getInstance(), "目前该功能维护中，可点击用户头像关注后私聊发布商品哦");
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Saves the draft text and the product on dismissal, so that init can restore them the
        // next time the dialog opens.
        CommentListDialogFragment.setCommentEntryText(editText.getRealText());
        CommentListDialogFragment.setProduct(selectedProduct);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The send button is enabled only while the field holds at least one character.
        if (s.length() > 0) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
        // The counter shows the length of the displayed text, which is formatted into a string
        // resource.
        countView.setText(String.format(getResources().getString(R.string.str_tv_comment_count), s.length()));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the page indicator in step with the emotion page that is showing.
        indicator.setIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the main thread when this object is registered with EventBus. It replaces any
     * earlier product and shows its title in the link row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectProductSuccessEvent(SelectProductSuccessEvent productBean) {
        selectedProduct = productBean.getProductBean();
        linkTitleView.setText("" + selectedProduct.getRealTitle());
        linkLayout.setVisibility(View.VISIBLE);
    }

    private void sendComment() {
        // Stops at once if the login check fails, before any validation or network work.
        if (!MemberManager.checkLogin(getContext())) {
            return;
        }

        // Reads the content once. The callbacks use this same value for the locally built comment,
        // even if the field changes while the request is running.
        String content = editText.getRealText();
        if (StringUtils.isEmpty(content)) {
            ToastUtil.showToast(getContext(), "评论内容不能为空");
            return;
        }

        CommentListDialogFragment.showLoadingDialog();

        // Only a selected product whose isCheck is true supplies link data. In every other case a
        // new ProductBean supplies its default fields.
        ProductBean productBean = selectedProduct;
        if (null == selectedProduct) {
            productBean = new ProductBean();
        } else {
            if (selectedProduct.isCheck()) {
                productBean = selectedProduct;
            } else {
                productBean = new ProductBean();
            }
        }
        // The price is sent as text: the string price when the numeric price is 0, otherwise the
        // number converted to a string.
        CommentPublisher.publish(sourceId, content, sourceType, productBean.getGoodsDetailUrl(),
                productBean.getRealTitle(), productBean.getPrice() == 0 ? productBean.getStrPrice()
                        : String.valueOf(productBean.getPrice()),
                new MtopCallback() {
                    @Override
                    public void onError(int retryCount, MtopResponse response, Object handler) {
                        super.onError(retryCount, response, handler);
                        // Every outcome closes the loading dialog and, if one was given, the
                        // publish dialog.
                        CommentListDialogFragment.dismissLoadingDialog();
                        if (null != publishDialog) {
                            publishDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(int retryCount, MtopResponse response, BaseOutDo baseOutDo, Object handler) {
                        CommentListDialogFragment.dismissLoadingDialog();
                        if (baseOutDo != null && baseOutDo.getData() != null) {
                            SendCommentResult sendCommentResult = (SendCommentResult) baseOutDo.getData();
                            // A non-empty errMsg is shown in an alert, and the text is not cleared
                            // in that case.
                            if (sendCommentResult.getResult() != null && !StringUtils.isEmpty(sendCommentResult
                                    .getResult().errMsg)) {
                                String msg = sendCommentResult.getResult().errMsg
                                        .replaceFirst("", "\n").replace("", "");
                                AlertDialogHelper.showAlertDialog(publishDialog.getActivity(), "",
                                        "", msg, null, null);
                            } else if (sendCommentResult.getResult() != null) {
                                ToastUtil.showToast(EmotionLayout.this.getContext(), "");

                                editText.getText().clear();

                                String commentId = sendCommentResult.getResult().commentId;
                                long publishTime = sendCommentResult.getResult().publishTime;
                                // When sourceType is 1, a CommentData is built with an empty reply
                                // list. Any other value builds a SubCommentData.
                                if (1 == sourceType) {
                                    CommentData commentData = new CommentData(commentId, content,
                                            publishTime);

                                    if (null != userInfo) {
                                        commentData.userName = userInfo.name;
                                        commentData.uid = userInfo.uid;
                                        commentData.userAvatar = userInfo.avatar;
                                    }

                                    // The link is attached only when the product is still checked,
                                    // which matches the choice made before sending.
                                    if (null != selectedProduct && selectedProduct.isCheck()) {
                                        commentData.goodsLinkDto = new GoodsLinkDto(selectedProduct.getRealTitle(),
                                                selectedProduct.getGoodsDetailUrl(),
                                                selectedProduct.getPrice() == 0 ? selectedProduct.getStrPrice()
                                                        : String.valueOf(selectedProduct.getPrice()));
                                    }
                                    commentData.subCommentList = new ArrayList<>();
                                    EventBus.getDefault().post(commentData);
                                } else {
                                    SubCommentData subCommentData = new SubCommentData();
                                    subCommentData.commentId = commentId;
                                    subCommentData.content = content;
                                    subCommentData.publishTime = publishTime;
                                    if (null != userInfo) {
                                        subCommentData.senderName = userInfo.name;
                                        subCommentData.senderId = userInfo.uid;
                                    }
                                    // When a sub comment has been selected in the list, the reply
                                    // is addressed to its sender and kept under the same parent.
                                    if (null != CommentListDialogFragment.getSelectedSubComment()) {
                                        subCommentData.receiverId = CommentListDialogFragment.getSelectedSubComment().senderId;
                                        subCommentData.receiverName = CommentListDialogFragment.getSelectedSubComment().senderName;
                                        subCommentData.parentId = CommentListDialogFragment.getSelectedSubComment().parentId;
                                    }
                                    if (null != selectedProduct && selectedProduct.isCheck()) {
                                        subCommentData.goodsLinkDto = new GoodsLinkDto(selectedProduct.getRealTitle(),
                                                selectedProduct.getGoodsDetailUrl(),
                                                selectedProduct.getPrice() == 0 ? selectedProduct.getStrPrice()
                                                        : String.valueOf(selectedProduct.getPrice()));
                                    }
                                    EventBus.getDefault().post(subCommentData);
                                }
                            }
                        }

                        // Clears the product after every success response, including an errMsg
                        // response, so the next comment starts with no link.
                        selectedProduct = null;

                        if (null != publishDialog) {
                            publishDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSystemError(int retryCount, MtopResponse response, Object handler) {
                        // Handles system errors like onError: the dialogs are closed and the draft
                        // stays in the field.
                        super.onSystemError(retryCount, response, handler);
                        CommentListDialogFragment.dismissLoadingDialog();
                        if (null != publishDialog) {
                            publishDialog.dismiss();
                        }
                    }
                });
    }

    private void initViews() {

        // Inflates into this layout itself, so every findViewById call below finds its view among
        // this view's children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_emotion, this);

        editText = findViewById(R.id.edt_comment);
        emotionSwitch = findViewById(R.id.iv_switch);
        countView = findViewById(R.id.tv_count);
        sendButton = findViewById(R.id.btn_comment);
        emotionPanel = findViewById(R.id.layout_emotion);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicator = (IndicatorView) findViewById(R.id.indicator);

        linkLayout = findViewById(R.id.layout_select_link);
        linkTitleView = findViewById(R.id.tv_select_link);

        findViewById(R.id.iv_remove_link).setOnClickListener(this);
        findViewById(R.id.iv_link).setOnClickListener(this);

        editText.setOnClickListener(this);
        emotionSwitch.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        editText.addTextChangedListener(this);
        viewPager.addOnPageChangeListener(this);

        // The emotion pages are built once, during construction. Emojis loaded later will not add
        // pages.
        loadEmotionPages();

        // The user is read once here. The locally posted comment is filled from this snapshot.
        userInfo = MemberManager.getUserInfo();
    }

    private void loadEmotionPages() {

        // Tries to load the emojis only when the shared list is empty, and builds no pages if it
        // is still empty afterwards.
        if (ObjectUtils.isEmptyList(EmotionManager.getEmojiList())) {
            EmotionManager.loadEmojis(getContext());
        }
        if (ObjectUtils.isEmptyList(EmotionManager.getEmojiList())) {
            return;
        }
        emojis.clear();
        emojis.addAll(EmotionManager.getEmojiList());

        // This check matches the one just above, since emojis now holds a copy of that list.
        if (ObjectUtils.isEmptyList(emojis)) {
            return;
        }

        // Pad with empty cells so every page holds 23 emotions; each page ends with a delete key
        int emptyCount = 23 - emojis.size() % 23;
        // For example, 50 emojis leave 50 % 23 = 4, so 19 blank cells are added, giving 69 cells
        // and 3 pages.
        for (int index = 0; index < emptyCount; index++) {
            emojis.add(new EmotionData.Emoji(null, null));
        }

        int pageCount = emojis.size() / 23;

        int startIndex = 0;
        int endIndex = 23;
        for (int index = 0; index < pageCount; index++) {
            List<EmotionData.Emoji> emojiList = new ArrayList<>();
            emojiList.addAll(emojis.subList(startIndex, endIndex));
            // Adds the delete key as the 24th cell. With 8 columns, each page forms 3 full rows.
            emojiList.add(new EmotionData.Emoji("-1", ""));
            startIndex = endIndex;
            endIndex += 23;


            RecyclerView recyclerView = new RecyclerView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            recyclerView.setLayoutParams(lp);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 8));
            // The decoration uses the same column count as the grid, 8, with 15 dp spacing.
            recyclerView.addItemDecoration(new CommonGridDecoration(8, Utility.dpToPx(15.0F), true));
            BaseQuickAdapter<EmotionData.Emoji, BaseViewHolder> adapter = new EmotionAdapter(emojiList);
            adapter.a(this);
            recyclerView.setAdapter(adapter);
            pages.add(recyclerView);
        }

        EmotionPagerAdapter adapter = new EmotionPagerAdapter();
        viewPager.setAdapter(adapter);
        // The indicator gets the same page count as the pager, so onPageSelected indexes stay in
        // range.
        indicator.setTotal(pageCount);

    }

    /**
     * Handles a tap on an emotion cell, using the Emoji stored in the tapped view's tag. Taps with
     * no tag or with null content, such as padding cells, do nothing.
     */
    @Override
    public void a(BaseQuickAdapter adapter, View view, int position) {
        EmotionData.Emoji emoji = (EmotionData.Emoji) view.getTag();
        if (emoji == null || editText == null || emoji.getContent() == null) {
            return;
        }

        // "-1" is the delete key: removes a whole emotion tag before the cursor, else one character
        if ("-1".equals(emoji.getId())) {
            // Works on the text before the cursor. With "hi[smile]" and the cursor at 9, '[' is at
            // 2 and ']' is at 8, so indexes 2 to 9 are deleted when that text is a known emotion.
            if (!TextUtils.isEmpty(editText.getText())) {
                int selectionStart = editText.getSelectionStart();

                if (selectionStart > 0) {
                    String body = editText.getText().toString();
                    String tempStr = body.substring(0, selectionStart);
                    int i = tempStr.lastIndexOf("[");
                    int j = tempStr.lastIndexOf("]");
                    if (i != -1) {
                        // Runs only when ']' is right before the cursor. If the bracketed text is
                        // not an emotion, just the ']' is removed.
                        if (j == selectionStart - 1) {
                            if (EmotionManager.isEmotion(tempStr.substring(i, selectionStart).toString())) {
                                editText.getEditableText().delete(i, selectionStart);
                            } else {
                                editText.getEditableText().delete(j, selectionStart);
                            }
                            return;
                        }
                    }
                    // When there is no '[' before the cursor, or ']' is not right before it, this
                    // removes one character. It does nothing at position 0.
                    editText.getEditableText().delete(selectionStart - 1, selectionStart);
                }
            }
        } else {
            // Any other cell inserts its emotion content at the cursor through the rich text
            // field.
            editText.insertEmotion(emoji.getContent());
        }
    }

    public void showKeyboard() {
        // The field is made focusable and given focus first, so the keyboard has a target to
        // attach to.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        DeviceUtil.showKeyboard(editText);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS leaves open a keyboard the user opened on purpose, and closes only
            // one opened implicitly.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showKeyboardDelayed() {
        // Does nothing while the emotion panel is visible, so the keyboard does not cover it.
        // Otherwise it opens the keyboard after 300 ms, posted on the field.
        if (emotionPanel.getVisibility() != View.VISIBLE) {
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard();
                }
            }, 300);
        }
    }

    public void init(String sourceId, int sourceType, String hint, PublishCommentDialogFragment dialogFragment) {

        // An empty sourceId returns before any field is set, so publishDialog stays null. The
        // callbacks check for that null.
        if (ObjectUtils.isEmptyStr(sourceId)) return;

        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.publishDialog = dialogFragment;
        this.publishDialog.setDismissListener(this);

        String commentText = CommentListDialogFragment.getCommentEntryText();
        selectedProduct = CommentListDialogFragment.getProduct();

        // Shows the restored link row only for a product that is still checked.
        if (null != selectedProduct && selectedProduct.isCheck()) {
            linkTitleView.setText("" + selectedProduct.getRealTitle());
            linkLayout.setVisibility(View.VISIBLE);
        }

        // A saved draft takes priority and puts the cursor at its end. The hint is set only when
        // there is no draft.
        if (StringUtils.isNotEmpty(commentText)) {
            editText.setText(commentText);
            editText.setSelection(commentText.length());
        } else if (StringUtils.isNotEmpty(hint)) {
            editText.setHint("" + hint);
        }

    }

    private void toggleEmotionPanel(boolean show) {
        if (show) {
            // The switch icon shows the input that tapping it again will bring back.
            emotionSwitch.setImageResource(R.drawable.icon_keyboard);

            hideKeyboard();

            emotionPanel.setVisibility(VISIBLE);

        } else {
            // INVISIBLE, not GONE, keeps the panel's space while the keyboard rises. The keyboard
            // listener subtracts that space, then sets the panel to GONE once the keyboard closes.
            emotionPanel.setVisibility(INVISIBLE);

            showKeyboard();

            emotionSwitch.setImageResource(R.drawable.icon_expression);
        }
    }

    private class EmotionPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are served as the prebuilt views themselves, so a plain identity check matches
            // a view to its page.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view but keeps it in pages, so the same grid is added again when the
            // page comes back.
            container.removeView(pages.get(position));
        }
    }
}
