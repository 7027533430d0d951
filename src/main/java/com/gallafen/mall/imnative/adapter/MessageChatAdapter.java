/*
 * Adapter behind the chat ListView that turns IM messages into rows: text bubbles, HTML bubbles
 * and image bubbles, each in a sent or received layout. getItemViewType sorts a message by sender
 * and content, createViewByType inflates the matching layout, and bindView fills in the time
 * header, send status, avatar and content. HTML containing links is shown in WebViews cached per
 * message id, with their measured heights cached per HTML string. Other text gets clickable link
 * and number spans that open a browser or offer to copy. The adapter also keeps the list of
 * original image URLs for the picture browser, and its EventBus registration from the constructor
 * is ended by clearDialog.
 */
package com.gallafen.mall.imnative.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.ArrayMap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.UserAgentUtils;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.common.config.ConfigUtil;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.common.utils.common.DialogUtil;
import com.gallafen.mall.common.utils.common.ParamUtil;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.imnative.ImException;
import com.gallafen.mall.imnative.activity.NativeChatActivity;
import com.gallafen.mall.imnative.adapter.base.BaseListAdapter;
import com.gallafen.mall.imnative.bean.IMMessage;
import com.gallafen.mall.imnative.bean.PopupItemForBottomMenu;
import com.gallafen.mall.imnative.bean.response.IMResponseBody;
import com.gallafen.mall.imnative.enums.IMMessageContentType;
import com.gallafen.mall.imnative.enums.IMMessageStatusEnum;
import com.gallafen.mall.imnative.util.LinkMovementClickMethod;
import com.gallafen.mall.imnative.util.PullHtmlManager;
import com.gallafen.mall.imnative.util.TimeFormatter;
import com.gallafen.mall.launch.bean.ConfigParseFinishEventMsg;
import com.gallafen.mall.login.util.LoginUtil;
import com.gallafen.mall.utils.NewPreferencesUtils;
import com.r2.diablo.arch.library.base.log.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageChatAdapter extends BaseListAdapter<IMMessage> {
    /**
     * Caches one WebView per message id so a link-bearing HTML message keeps its loaded page
     * across rebinds; getWebView fills it, addWebViewToLayout moves entries between rows, and
     * clearWebView destroys them and sets the map to null.
     */
    private Map<Long, WebView> mWebViewMap;
    private NativeChatActivity.OnReSendListener onResendLisenter;

    /**
     * Login uid captured once in the constructor; isSelf compares each message's belongId against
     * it, so a later login change is not seen by this adapter.
     */
    String currentObjectId = "";

    private JymDialog mOneItemDialog;

    /**
     * Rendered WebView heights in pixels, keyed by the cleaned HTML string rather than by message
     * id, so two messages with identical HTML share one entry; onPageFinished only stores values
     * that make an entry grow.
     */
    private Map<String, Integer> mWebHeightMap;
    /**
     * Original image URLs in display order, handed to Utility.browsePics together with the index
     * of the tapped picture; the add methods keep entries unique.
     */
    private ArrayList<String> photoStrings;
    /**
     * Image messages already recorded by addPhoto, used to tell a first addPhoto call (append)
     * from a repeat call (replace the temp thumbnail).
     */
    private ArrayList<IMMessage> photoImMsgList = new ArrayList<IMMessage>();
    private Context mContext;
    /**
     * Chooses the peer avatar in bindView: 1 selects the buyer icon, any other value the seller
     * icon.
     */
    public int dialogType;
    private ListView listView;
    /**
     * Page wrappers for link HTML messages; the Two variants are used when a message has no
     * avatar. All four are computed once in the constructor, and only suffix is refreshed later by
     * onFetchConfigInfoFinish.
     */
    private String preFix,preFixTwo, suffix,suffixTwo, domain;


    /**
     * Registers with EventBus, so clearDialog must be called later to unregister. The photo list
     * is seeded from the image messages passed in, while the domain and HTML wrappers are resolved
     * here once.
     */
    public MessageChatAdapter(Context context, ListView listView, List<IMMessage> list, ArrayList<IMMessage> photoImMsgList,
                              View headView, NativeChatActivity.OnReSendListener lisenter) {
        super(context, list);
        mWebViewMap = getMap();
        mWebHeightMap = getMap();
        this.mContext = context;
        currentObjectId = LoginUtil.getLoginUid(JymApplication.getInstance());
        this.onResendLisenter = lisenter;
        photoStrings = getPhotoStrings(photoImMsgList);
        this.listView=listView;
        SparseArray<View> viewArray = new SparseArray<View>();
        EventBus.getDefault().register(this);
        domain = DomainsUtil.getHttpsAddr(context, DomainType.WEB);
        // In a dev environment, a non-empty stored value under key_filter_domain_im_card replaces
        // the web domain; otherwise the WEB https address is kept.
        if(ConfigUtil.isDevEnvironment(context) && !NewPreferencesUtils.getString("key_filter_domain_im_card", "").equals("")){
            domain = NewPreferencesUtils.getString("key_filter_domain_im_card", "");
        }
        preFix = PullHtmlManager.getImWebPrefix(context, domain);
        preFixTwo = PullHtmlManager.getImWebPrefix(context, domain, true);
        suffix = PullHtmlManager.getImWebSuffix(context, null);
        suffixTwo  = PullHtmlManager.getImWebSuffix(context, null, true);
    }

    /**
     * Returns ArrayMap on API 19 and above and HashMap below; the raw return type lets one helper
     * fill both the Long-keyed WebView map and the String-keyed height map.
     */
    private Map getMap(){
        if(Build.VERSION.SDK_INT>=19){
            return new ArrayMap<>();
        }
        return  new HashMap();
    }
    public ArrayList<String> getPhotoStrings() {
        return photoStrings;
    }

    public void setDialogType(int type) {
        this.dialogType = type;
    }

    /**
     * 是否有html链接或按钮标签
     */
    private boolean hasLink(IMMessage message) {
        if (null == message) {
            return false;
        }
        boolean hasLink = false;
        if (message.getMsgType() == IMMessageContentType.TYPE_HTML.getCode()) {
            String html = message.getHtml();
            if (!TextUtils.isEmpty(html)) {
                // Only closing tags are checked, so an HTML body counts as linked when it contains
                // a complete anchor or button element; any other HTML stays on the TextView path.
                if (html.contains("</a>")
                        || html.contains("</button>")) {
                    hasLink = true;
                }
            }
        }
        return hasLink;
    }

    /**
     * View types are 0/1 for received/sent text and link-free HTML, 3/2 for received/sent images,
     * and 9/8 for received/sent HTML with a link. For example, a sent HTML message containing
     * </button> gives 8. getViewTypeCount must stay above the largest value, 9.
     */
    @Override
    public int getItemViewType(int position) {
        IMMessage item = (IMMessage) list.get(position);
        boolean isSelf = isSelf(item);
        int self = isSelf ? 1 : 0;
        int msgTYpe = item.getMsgType();
        LogUtil.d("MessageChatAdapter", "msgTYpe:" + msgTYpe);
        boolean hasLink = hasLink(item);
        if (msgTYpe == IMMessageContentType.TYPE_IMAGE.getCode()) {
            self = isSelf ? 2 : 3;
            return self;
        }
        if (msgTYpe == IMMessageContentType.TYPE_HTML.getCode() && hasLink) {
            self = isSelf ? 8 : 9;
            return self;
        }

        return self;
    }

    /**
     * 判断消息是发者是否是本人
     */
    private boolean isSelf(IMMessage message) {
        String belongId = message.getBelongId();
        if (belongId != null) {
            return belongId.equals(currentObjectId);

        }
        return false;
    }

    @Override
    public int getViewTypeCount() {
        return 10;
    }

    /**
     * 根据viewtype填充layout
     *
     * @param item     消息
     * @param position 位置
     * @return 填充的view
     */
    private View createViewByType(IMMessage item, int position) {
        // Inflates a fresh layout on every call, choosing it by message type first and by view
        // type second; nothing is recycled, so each bind starts from the layout's default state.
        int type = item.getMsgType();
        int viewType = getItemViewType(position);
        LogUtil.d("MessageChatAdapter", "itemViewType:" + viewType);
        boolean hasLink = hasLink(item);
        View view = null;
        if (type == IMMessageContentType.TYPE_IMAGE.getCode()) {
            // View type 3 means a received image; any other image row uses the sent layout.
            view = (viewType == 3) ? mInflater.inflate(R.layout.item_chat_received_image2, null) : mInflater.inflate(R.layout.item_chat_sent_image, null);
        } else if (type == IMMessageContentType.TYPE_HTML.getCode() && hasLink) {
            view = (viewType == 9) ? mInflater.inflate(R.layout.item_chat_received_html3, null) : mInflater.inflate(R.layout.item_chat_sent_html, null);
        } else {
            // Plain text and link-free HTML end up here: view type 1 is sent, while 0 or any other
            // value uses the received layout.
            int layoutRes = 0;
            if (viewType == 1) {
                layoutRes = R.layout.item_chat_sent_message;
            } else {
                layoutRes = R.layout.item_chat_received_message;
            }
            view = mInflater.inflate(layoutRes, null);
        }
        return view;
    }

    /**
     * Builds a new row for every position through createViewByType and does not reuse the view
     * passed in. ivFailResend and chatTextView are null-checked before use, because a row's layout
     * may not contain every id fetched below.
     */
    @Override
    public View bindView(final int position, View view, ViewGroup viewGroup) {
        LogUtil.d("MessageChatAdapter", "bindView--getSelectedItemPosition--" + listView.getSelectedItemPosition());
        final IMMessage item = ((IMMessage) list.get(position));
        int type = item.getMsgType();

        ViewHolder holder = new ViewHolder();
        final View convertView = createViewByType(item, position);
        holder.ivFailResend = (ImageView) com.gallafen.mall.imnative.adapter.base.ViewHolder.get(convertView, R.id.iv_fail_resend);
        holder.tvSendStatus = (TextView) com.gallafen.mall.imnative.adapter.base.ViewHolder.get(convertView, R.id.tv_send_status);
        holder.tvCover = (TextView) com.gallafen.mall.imnative.adapter.base.ViewHolder.get(convertView, R.id.tv_cover);
        holder.pbUpLoad = (ProgressBar) com.gallafen.mall.imnative.adapter.base.ViewHolder.get(convertView, R.id.pb_upload);
        holder.tvTime = (TextView) com.gallafen.mall.imnative.adapter.base.ViewHolder.get(convertView, R.id.tv_time);
        holder.tvMessage = (TextView) com.gallafen.mall.imnative.adapter.base.ViewHolder.get(convertView, R.id.tv_message);
        holder.contentLayout = (LinearLayout) com.gallafen.mall.imnative.adapter.base.ViewHolder.get(convertView, R.id.layout_content);
        holder.ivAvatar = (ImageView) com.gallafen.mall.imnative.adapter.base.ViewHolder.get(convertView, R.id.iv_avatar);

        // Resend passes both the position and the message to the listener; the item is captured at
        // bind time, so a later change of list content does not alter which message is resent.
        if (null != holder.ivFailResend) {
            holder.ivFailResend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onResendLisenter != null) {
                        onResendLisenter.resend(position, item);
                    }
                }
            });
        }

        final LinearLayout htmlContentLayout = holder.contentLayout;
        final TextView chatTextView = holder.tvMessage;
        TextView time = holder.tvTime;
        final TextView tvMessage = holder.tvMessage;
        // Runs for every row, so each row decides on its own whether to show a time header
        // relative to the previous message.
        handleMsgTime(time, list, position);
        // Send-status widgets are only updated for view type 1 (own text or link-free HTML).
        // Success and delivered hide everything, fail shows the resend icon, and start shows the
        // spinner; any other status leaves the layout defaults.
        if (getItemViewType(position) == 1 || getItemViewType(position) == 4
                || getItemViewType(position) == 6) {
            ProgressBar progressBar = (ProgressBar) com.gallafen.mall.imnative.adapter.base.ViewHolder.get(convertView, R.id.progress_load);
            if (item.getStatus() == IMMessageStatusEnum.STATUS_SEND_SUCCESS
                    .getCode()) {
                progressBar.setVisibility(View.INVISIBLE);
                holder.ivFailResend.setVisibility(View.INVISIBLE);
                holder.tvSendStatus.setVisibility(View.INVISIBLE);
            } else if (item.getStatus() == IMMessageStatusEnum.STATUS_SEND_FAIL
                    .getCode()) {
                progressBar.setVisibility(View.INVISIBLE);
                holder.ivFailResend.setVisibility(View.VISIBLE);
                holder.tvSendStatus.setVisibility(View.INVISIBLE);
            } else if (item.getStatus() == IMMessageStatusEnum.STATUS_SEND_RECEIVERED.getCode()) {
                progressBar.setVisibility(View.INVISIBLE);
                holder.ivFailResend.setVisibility(View.INVISIBLE);
                holder.tvSendStatus.setVisibility(View.INVISIBLE);
            } else if (item.getStatus() == IMMessageStatusEnum.STATUS_SEND_START
                    .getCode()) {
                progressBar.setVisibility(View.VISIBLE);
                holder.ivFailResend.setVisibility(View.INVISIBLE);
                holder.tvSendStatus.setVisibility(View.INVISIBLE);
            }
        }

        // The buyer or seller icon is used only for a message not sent by the current user, with
        // getUserSend true and belongId equal to the literal "10012"; every other combination gets
        // the default head drawable.
        if (isSelf(item) || !item.getUserSend()
                || !"10012".equals(item.getBelongId())) {
            holder.ivAvatar.setImageResource(R.drawable.head);
        } else {
            holder.ivAvatar.setImageResource(dialogType == 1 ? R.drawable.head_icon_buyer : R.drawable.head_icon_seller);
        }
        // Content is filled by raw type: 0 as linkified text, 1 as HTML and 2 as image; any other
        // type leaves the inflated layout unfilled.
        switch (type) {
            case 0:
                try {
                    String text = item.getText();
                    LogUtil.d("MessageChatAdapter", "dbModelToImMessage--text--" + text);
                    LogUtil.d("MessageChatAdapter", "type is text,text is--" + text + "--position is --" + position);

                    boolean isSelf = isSelf(item);
                    // Received bubbles switch as a unit between a centered, avatar-less style with
                    // im_text_msg_bg and an avatar style with selector_msg; both branches set the
                    // rule, the visibility and the background, so the three stay consistent.
                    if (!isSelf) {
                        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvMessage.getLayoutParams();
                        if (item.getWithoutAvatar()) {
                            holder.ivAvatar.setVisibility(View.GONE);
                            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            tvMessage.setBackgroundResource(R.drawable.im_text_msg_bg);
                        } else {
                            holder.ivAvatar.setVisibility(View.VISIBLE);
                            lp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                            tvMessage.setBackgroundResource(R.drawable.selector_msg);
                        }
                    }
                    if (null != chatTextView) {
                        // Sets the text and its clickable link and number spans before the
                        // long-click menu is attached.
                        monitorTextviewClick(tvMessage, text, isSelf);
                        tvMessage.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // Re-reads the list at click time, so if the list was emptied or
                                // the row now holds a non-text message the menu is not shown; an
                                // out-of-range position ends in the catch below.
                                if (list != null && list.size() > 0) {
                                    try {
                                        if (list.get(position).getMsgType() == IMMessageContentType.TYPE_TEXT.getCode()) { // 仅文本允许长按
                                            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (!TextUtils.isEmpty(text)) {
                                                        // API 11 and above use the ClipData clipboard, and
                                                        // older versions fall back to the text clipboard.
                                                        // Empty text skips copying and the toast (复制成功,
                                                        // copied) but still dismisses the dialog.
                                                        int version = Build.VERSION.SDK_INT;
                                                        if (version >= 11) {
                                                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                            cmb.setPrimaryClip(ClipData.newPlainText(text, text));
                                                        } else {
                                                            android.text.ClipboardManager cmb = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                            cmb.setText(text);
                                                        }
                                                        Toast.makeText(mContext, "复制成功", Toast.LENGTH_LONG).show();
                                                    }
                                                    try {
                                                        // Dialog.dismiss can throw IllegalArgumentException
                                                        // when the window is no longer attached; the
                                                        // exception is logged rather than allowed to crash
                                                        // the click.
                                                        dialog.dismiss();
                                                    } catch (IllegalArgumentException e) {
                                                        LogUtil.e(e);
                                                    }
                                                }
                                            };

                                            // The dialog is kept in mOneItemDialog so clearDialog
                                            // can dismiss it; the cast requires the adapter's
                                            // context to be an Activity.
                                            mOneItemDialog = DialogUtil.showOneItemDialog((Activity) mContext,
                                                    null, clickListener);
                                        }
                                    } catch (Exception e) {
                                        LogUtil.e(JymApplication.getInstance(), new ImException("im message onclick error", e));
                                    }


                                }
                                // Returning false leaves the long press unconsumed, so other
                                // handlers of the event still run.
                                return false;
                            }
                        });
                    }
                } catch (Exception e) {
                    // If span setup or the layout changes throw, the row falls back to the raw
                    // text without links, and the failure is logged together with the text.
                    if (null != chatTextView) {
                        String text = item.getText();
                        chatTextView.setText(text);
                        LogUtil.e(JymApplication.getInstance(), new ImException(text, e));
                    }
                }

                break;
            case 1:
                try {
                    // The cleaned HTML is both the content that gets loaded and, through the
                    // WebView tag, the key into mWebHeightMap.
                    String commond = Utility.clearEscapeCharacters(item.getHtml());
                    LogUtil.d("MessageChatAdapter", "type is HTML,HTML is--" + commond + "--position is --" + position);


                    if (!hasLink(item)) {
                        if (chatTextView != null) {
                            // Link-free HTML is rendered natively in the TextView, so
                            // formatting-only content needs no WebView.
                            chatTextView.setText(Html.fromHtml(commond));
                            LogUtil.e("MessageChatAdapter", "html has nolink--" + commond + "--position is --" + position);

                            boolean isSelf = isSelf(item);
                            if (!isSelf) {
                                final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvMessage.getLayoutParams();
                                if (item.getWithoutAvatar()) {
                                    holder.ivAvatar.setVisibility(View.GONE);
                                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                    tvMessage.setBackgroundResource(R.drawable.im_text_msg_bg);
                                } else {
                                    holder.ivAvatar.setVisibility(View.VISIBLE);
                                    lp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                    tvMessage.setBackgroundResource(R.drawable.selector_msg);
                                }
                            }
                        }
                    } else {
                        // Used as a mutable flag: getWebView runs the callback synchronously only
                        // when it creates a WebView, turning "false" into "true", so content is
                        // loaded only into a new WebView and a cached one keeps its page.
                        final IMResponseBody response = new IMResponseBody();
                        response.setData("false");
                        WebView chatWebView = getWebView(item.getMessageId(), new Runnable() {

                            @Override
                            public void run() {
                                response.setData("true");
                            }
                        });
                        // onPageFinished reads this tag to know which height entry to update; an
                        // empty tag skips resizing.
                        chatWebView.setTag(commond);
                        // Uses the cached height for this HTML if there is one, so a rebound row
                        // starts at its measured size instead of MATCH_PARENT.
                        addWebViewToLayout(htmlContentLayout, chatWebView, mWebHeightMap.get(commond));
                        holder.ivAvatar.setVisibility(item.getWithoutAvatar() ? View.GONE : View.VISIBLE);
                        // 新建的webview才需要加载内容
                        if ("true".equals(response.getData())) {
                            // Avatar-less messages are wrapped with the Two prefix and suffix,
                            // others with the standard ones; the choice is made once, when the
                            // WebView is created.
                            if(item.getWithoutAvatar()){
                                PullHtmlManager.joinImWebModel(mContext, chatWebView, commond, domain, preFixTwo, suffixTwo);
                            }else {
                                PullHtmlManager.joinImWebModel(mContext, chatWebView, commond, domain, preFix, suffix);
                            }

                        }
                    }

                } catch (Exception e) {
                    LogUtil.e(JymApplication.getInstance(), new ImException("html msg error", e));
                }
                break;
            case 2:
                try {
                    // Image rows are filled only when the message has a thumbnail URL; without
                    // one, the status overlays and image loading are skipped, but the click
                    // handler is still set.
                    ImageView iv_pic = (ImageView) com.gallafen.mall.imnative.adapter.base.ViewHolder.get(convertView, R.id.iv_picture);
                    String url = item.getThumbnail();
                    LogUtil.d("MessageChatAdapter", "type is IMAGE,IMAGE is--" + url + " --position is --" + position);

                    LogUtil.d("MessageChatAdapter", "position--" + position + "--type:image----iv_pic:" + iv_pic + " --url--" + url);
                    if (!TextUtils.isEmpty(url)) {
                        dealWithImage(holder, position, holder.ivFailResend, holder.tvSendStatus, iv_pic, item, convertView);
                    }
                    // The origin URL is stored on the view, so the click handler reads the value
                    // present at bind time.
                    iv_pic.setTag(R.id.origin, item.getOrigin());
                    iv_pic.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String origin = (String) v.getTag(R.id.origin);
                            int imgs = 0;
                            if (null != photoStrings && photoStrings.size() > 0) {
                                // Index of the tapped picture in photoStrings, or 0 if the list is
                                // null or empty. An origin absent from the list yields -1, which
                                // is passed on unchanged.
                                imgs = photoStrings.indexOf(origin);
                            }
                            LogUtil.d("MessageChatAdapter", "bigPosition_" + position + "_imgPosition_" + imgs);
                            Utility.browsePics(imgs, photoStrings, true);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e(JymApplication.getInstance(), new ImException("image msg error", e));
                }
                break;
        }

        return convertView;
    }

    /**
     * 处理时间的显示
     */
    private void handleMsgTime(TextView tvTime, List<IMMessage> list, int position) {
        // The first row is compared against 0, so TimeFormatter decides whether to label it; every
        // other row passes the previous message's time. An empty result hides the header.
        long lastTime = 0;
        if (position != 0) {
            IMMessage lastMessage = list.get(position - 1);
            lastTime = lastMessage.getMsgTime();
        }
        IMMessage item = list.get(position);
        long time = item.getMsgTime();
        String timeStr = TimeFormatter.formatTime(time, lastTime);
        if (!TextUtils.isEmpty(timeStr)) {
            tvTime.setText(timeStr);
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the cached WebView for the message id, or creates, configures and caches a new one.
     * The callback runs only on creation, after the map entry is stored, so callers can tell a new
     * WebView from a reused one.
     */
    private WebView getWebView(Long messageId, Runnable callback) {
        final Runnable caller = callback;
        WebView chatWebView = mWebViewMap.get(messageId);
        if (chatWebView == null) {
            chatWebView = new WebView(mContext);
            WebSettings webSettings = chatWebView.getSettings();
            // 5.0及以上系统不加载混合内容
            if (Build.VERSION.SDK_INT >= 21) {
                // On API 21 and above mixed content is blocked and the app's user agent is set;
                // below 21 the WebView defaults remain.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                webSettings.setUserAgentString(UserAgentUtils.gennerateUserAgent(mContext));
            }
            //隐藏滚动条
            chatWebView.setVerticalScrollBarEnabled(false);
            chatWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The height before the re-measure is kept as a lower bound, so the stored
                    // height never drops below the height already laid out.
                    final int tmpMeasuredHeight = view.getMeasuredHeight();
                    final String temoHtml = (String)view.getTag();
                    if(TextUtils.isEmpty((String)view.getTag())){
                        return;
                    }
                    // Posting moves the re-measure to a later pass of the main thread queue, after
                    // the current callback has returned.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.measure(0, 0); // 重新测量内容高度
                            int measuredHeight = view.getMeasuredHeight();
                            if(measuredHeight<tmpMeasuredHeight){
                                measuredHeight = tmpMeasuredHeight;
                            }
                            Integer webHeight = mWebHeightMap.get(temoHtml);
                            // A new height is cached when none exists, or when it exceeds both 50
                            // px and the cached value, so cached heights only grow. For example,
                            // 40 before and 120 after stores and applies 120; a later finish
                            // measuring 90 keeps 120.
                            if(webHeight==null || (measuredHeight>50 && measuredHeight>webHeight)){
                                mWebHeightMap.put(temoHtml, measuredHeight);
                                webHeight = measuredHeight;
                            }
                            // Heights of 50 px or less are not applied, leaving the layout params
                            // from addWebViewToLayout in place.
                            if(webHeight > 50){
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, webHeight);
                                view.setLayoutParams(params);
                            }

                        }
                    });

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every navigation inside the bubble is handed to Utility.starWeb and logged;
                    // returning true stops the WebView from loading the URL itself.
                    Utility.starWeb(mContext, url);
                    LogClient.uploadStatistics(mContext, LogClient.MODULE_DEFAULT,"native_chat_web", "onOpenUrl", url, "");
                    return true;
                }

                @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    LogClient.uploadStatistics(mContext, LogClient.MODULE_DEFAULT,"native_chat_web", "onPageStart", url, "");
                }

                @Override public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    LogClient.uploadStatistics(mContext, LogClient.MODULE_DEFAULT,"native_chat_web", "onLoading", "loadingUrl = " + url, "");
                    // Only logs the request and lets the default handling proceed.
                    return super.shouldInterceptRequest(view, url);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        LogClient.uploadStatistics(mContext, LogClient.MODULE_DEFAULT,"native_chat_web", "onLoading", "loadingUrl = " + request.getUrl(), "");
                    }
                    // Returning null lets the WebView load the resource normally; on API 21 and
                    // above the request URL is logged first.
                    return null;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    LogClient.uploadStatistics(mContext, LogClient.MODULE_DEFAULT,"native_chat_web", "onError", "failingUrl = " + failingUrl, "errorCode = " + errorCode);
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        LogClient.uploadStatistics(mContext, LogClient.MODULE_DEFAULT,"native_chat_web", "onError", "failingUrl = " + request.getUrl(), "errorCode = " +error.getErrorCode());
                    }
                    super.onReceivedError(view, request, error);
                }
            });

            // The entry is stored before the callback runs, so a second bind of the same message
            // finds this WebView instead of creating another.
            mWebViewMap.put(messageId, chatWebView);
            caller.run();
        }
        return chatWebView;

    }

    private void addWebViewToLayout(LinearLayout chatLayout, WebView chatWebView, Integer layoutHeight) {
        // The row layout may already hold another WebView, so it is cleared first and each row
        // shows exactly one.
        chatLayout.removeAllViews();

        // A view can have only one parent, and a cached WebView may still sit in an older row, so
        // it is detached before being added here; adding it while still attached throws
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) chatWebView.getParent();
        if(parent!=null){
            parent.removeView(chatWebView);
        }
        // Width wraps content (-2); height is the cached value, or MATCH_PARENT (-1) when
        // ParamUtil reports the cache as null, empty or zero.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, ParamUtil.isNullOrEmptyOrZero(layoutHeight) ? -1 :layoutHeight);
        chatWebView.setPadding(Utility.dip2px(mContext, 15f), 0, Utility.dip2px(mContext, 5f), 0);
        chatLayout.addView(chatWebView, params);
    }

    /**
     * Destroys every cached WebView and then sets the map to null, so this is final teardown:
     * getWebView and a second clearWebView both need the map.
     */
    public void clearWebView() {
        for (Map.Entry<Long, WebView> entry : mWebViewMap.entrySet()) {
            destroyView(entry.getValue());
        }
        mWebViewMap.clear();
        mWebViewMap = null;
    }

    /**
     * 销毁webview
     */
    private void destroyView(WebView webView) {
        if (webView != null) {
            // Detaches the WebView from its parent before blanking and destroying it; any
            // exception during these steps is ignored, so clearWebView's loop continues with the
            // remaining WebViews.
            try {
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.loadUrl("about:blank");
                webView.clearHistory();
                webView.freeMemory();
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
            }

        }
    }

    /**
     * 根据发送状态处理图片消息的显示
     *
     * @param holder      视图holder
     * @param position    位置
     * @param no1Tv       失败重发按钮
     * @param fail        发送状态
     * @param iv_pic      图片
     * @param item        消息
     * @param convertView 条目view
     */
    private void dealWithImage(ViewHolder holder, int position, ImageView no1Tv, TextView fail, ImageView iv_pic, IMMessage item, View convertView) {

        String url = item.getThumbnail();
        LogUtil.d("MessageChatAdapter", "type is IMAGE,IMAGE is--" + url + "--position is --" + position);
        holder.tvPercent = (TextView) com.gallafen.mall.imnative.adapter.base.ViewHolder.get(convertView, R.id.tv_percent);
        // Upload overlays are updated only for sent images (view type 2); received images go
        // straight to displayImage.
        if (getItemViewType(position) == 2) {
            if (item.getStatus() == IMMessageStatusEnum.STATUS_SEND_SUCCESS
                    .getCode()) {
                holder.tvCover.setVisibility(View.INVISIBLE);
                holder.pbUpLoad.setVisibility(View.INVISIBLE);

                no1Tv.setVisibility(View.INVISIBLE);
                fail.setVisibility(View.INVISIBLE);
                holder.tvPercent.setVisibility(View.INVISIBLE);
            } else if (item.getStatus() == IMMessageStatusEnum.STATUS_SEND_FAIL
                    .getCode()) {
                holder.tvCover.setVisibility(View.INVISIBLE);
                holder.pbUpLoad.setVisibility(View.INVISIBLE);
                no1Tv.setVisibility(View.VISIBLE);
                fail.setVisibility(View.INVISIBLE);
                holder.tvPercent.setText("");
                holder.tvPercent.setVisibility(View.INVISIBLE);
            } else if (item.getStatus() == IMMessageStatusEnum.STATUS_SEND_RECEIVERED.getCode()) {
                holder.tvCover.setVisibility(View.INVISIBLE);
                holder.pbUpLoad.setVisibility(View.INVISIBLE);
                no1Tv.setVisibility(View.INVISIBLE);
                fail.setVisibility(View.INVISIBLE);
            } else if (item.getStatus() == IMMessageStatusEnum.STATUS_SEND_START
                    .getCode()) {
                holder.tvCover.setVisibility(View.VISIBLE);
                holder.pbUpLoad.setVisibility(View.VISIBLE);
                no1Tv.setVisibility(View.INVISIBLE);
                fail.setVisibility(View.INVISIBLE);
                holder.tvPercent.setVisibility(View.VISIBLE);
                // During upload the progress is shown as a percent, so 37 becomes "37%"; the fail
                // branch blanks this text.
                int percent = item.getPercent();
                holder.tvPercent.setText(percent + "%");
                LogUtil.d("MessageChatAdapter", "updatePercent in adapter_percent_" + percent);
            }

        }
        // Runs for every status, so the thumbnail is shown even while uploading or after a
        // failure.
        displayImage(url, convertView, iv_pic);
    }

    private void displayImage(String imgUrl, View convertView, ImageView imageView) {
        // Each missing input skips loading without an error, leaving whatever drawable the layout
        // defines.
        if (mContext == null)
            return;
        if (convertView == null)
            return;
        if (imageView == null)
            return;
        if (TextUtils.isEmpty(imgUrl))
            return;
        Uri showUri = Uri.parse(imgUrl);
        LogUtil.d("MessageChatAdapter", "displayImage:  showUrl = " + imgUrl);
        // The parsed Uri and R.drawable.pic_fail are handed to ImageLoader, which does the actual
        // loading.
        ImageLoader.loadThumbnailImage(showUri, R.drawable.pic_fail, imageView);


    }


    /**
     * 根据内容设置spanable
     *
     * @param chatTextView 文本控件
     * @param text         文本内容
     * @param isSelf       是否本人发送
     */
    private void monitorTextviewClick(TextView chatTextView, String text, boolean isSelf) {
        // Enabling auto-link before setText makes the TextView create URLSpans for web, email,
        // phone and map matches; those spans are then read back and some are replaced.
        chatTextView.setAutoLinkMask(Linkify.ALL);
        chatTextView.setText(text);
        CharSequence content = chatTextView.getText();
        SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(content);
        URLSpan[] urlSpans = ssb.getSpans(0, content.length(),
                URLSpan.class);

        if (urlSpans != null && urlSpans.length > 0) {
            for (URLSpan span : urlSpans) {
                int start = ssb.getSpanStart(span);
                int end = ssb.getSpanEnd(span);
                String url = span.getURL().toString();
                // Matches of five or more characters get a MyURLSpan and a color (white on own
                // bubbles, R.color.hyperlink otherwise); a match of four characters or fewer keeps
                // its default URLSpan.
                if ((end - start) > 4) {
                    ssb.removeSpan(span);
                    ssb.setSpan(new MyURLSpan(mContext, url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (isSelf) {
                        ssb.setSpan(new ForegroundColorSpan(0xffffffff), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.hyperlink)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        // Digit runs are marked on the same builder; offsets taken from the raw text line up,
        // because auto-linking only adds spans and leaves the characters unchanged.
        manageNumber(chatTextView, text, ssb, isSelf);
        // The mask is cleared before the final setText; otherwise auto-linking would run again and
        // add its own URLSpans over the custom ones.
        chatTextView.setAutoLinkMask(0);
        chatTextView.setText(ssb);
        // Without a movement method, the ClickableSpans receive no taps.
        chatTextView.setMovementMethod(new LinkMovementClickMethod());
    }


    /**
     * 为文本中的数字设置可点击的span
     */
    private void manageNumber(TextView chatTextView, String str, SpannableStringBuilder ssb, boolean isSelf) {

        // Every run of digits becomes clickable, whether or not it sits inside a link. For
        // example, "Order 12345 paid 20" marks [6,11) "12345" and [17,19) "20".
        Matcher matcher = Pattern.compile("\\d+").matcher(str);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ssb.setSpan(new MyURLSpan(mContext, matcher.group()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (isSelf) {
                ssb.setSpan(new ForegroundColorSpan(0xffffffff), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.hyperlink)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            LogUtil.d(matcher.start() + "----" + matcher.end() + "----" + matcher.group());
        }

    }


    /**
     * Prepends new URLs, keeping their order and skipping duplicates. The argument is reversed in
     * place, so the caller's list order changes. For example, current [C] plus added [A, B] gives
     * [A, B, C].
     */
    public void beAddAllPhotoStrings(ArrayList<String> addPhotoStrings) {
        if (photoStrings == null) {
            photoStrings = new ArrayList<String>();
        }
        Collections.reverse(addPhotoStrings);
        for (String photo : addPhotoStrings) {
            if (photoStrings.contains(photo)) {
                LogUtil.d("MessageChatAdapter", "beAddAllPhotoStrings: repeat photo = " + photo);
            } else {
                photoStrings.add(0, photo);
                LogUtil.d("MessageChatAdapter", "beAddAllPhotoStrings: photo= " + photo);
            }
        }
    }

    public void addAllPhotoStrings(ArrayList<String> addPhotoStrings) {
        if (photoStrings == null) {
            photoStrings = new ArrayList<String>();
        }
        // Appends in order and skips URLs already present; contains does a linear scan for each
        // entry.
        for (String photo : addPhotoStrings) {
            if (photoStrings.contains(photo)) {
                LogUtil.d("MessageChatAdapter", "addAllPhotoStrings:  repeat photo = " + photo);
            } else {
                photoStrings.add(photo);
                LogUtil.d("MessageChatAdapter", "addAllPhotoStrings: photo= " + photo);
            }
        }

    }

    /**
     * 判断是否有对方的图片
     */
    public boolean hasSellerPic() {
        // True as soon as any message not sent by the current user has raw type 2.
        boolean hasSellerPic = false;
        for (IMMessage item : list) {
            if (!isSelf(item) && item.getMsgType() == 2) {
                hasSellerPic = true;
                break;
            }
        }

        return hasSellerPic;

    }

    /**
     * A first call for a message appends its origin. A repeat call replaces the entry equal to the
     * message's temp thumbnail with the origin, and does nothing if that thumbnail is not in the
     * list. Membership uses IMMessage equality.
     */
    public void addPhoto(IMMessage picImMessage) {
        if (null != picImMessage) {
            if (null == photoStrings) {
                photoStrings = new ArrayList<String>();
            }
            if (null == photoImMsgList) {
                photoImMsgList = new ArrayList<IMMessage>();
            }
            if (!photoImMsgList.contains(picImMessage)) {
                photoImMsgList.add(picImMessage);
                // Concatenating with "" turns a null origin into the string "null".
                String origin = picImMessage.getOrigin() + "";
                photoStrings.add(origin);
            } else {
                String tempThumbNail = picImMessage.getTempThumbNail();
                int indexOf = photoStrings.indexOf(tempThumbNail);
                if (indexOf >= 0) {
                    String origin = picImMessage.getOrigin() + "";
                    photoStrings.set(indexOf, origin);
                }
            }
        }
    }

    /**
     * The update runs 200 ms later on the main thread via the list view, not immediately. The
     * origin is moved to the end, so [a, b, c] with b becomes [a, c, b].
     */
    public void addReceivedPhoto(final IMMessage picImMessage) {
        LogUtil.d("MessageChatAdapter", "addPhoto: picImMessage=" + picImMessage.getOrigin());
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != picImMessage) {
                    if (null == photoStrings) {
                        photoStrings = new ArrayList<String>();
                    }
                    String origin = picImMessage.getOrigin() + "";
                    if (photoStrings.contains(origin)) {
                        LogUtil.d("MessageChatAdapter", "addPhoto: repeat photo= " + picImMessage.getOrigin());
                        photoStrings.remove(origin);
                    }
                    photoStrings.add(origin);
                }
            }
        }, 200);

    }

    /**
     * Collects the origins of image-type messages in order; null or empty input gives an empty
     * list, never null.
     */
    public ArrayList<String> getPhotoStrings(
            ArrayList<IMMessage> picImMessages) {
        ArrayList<String> photolist = new ArrayList<String>();
        if (picImMessages != null && picImMessages.size() > 0) {
            for (IMMessage message : picImMessages) {
                if (IMMessageContentType.TYPE_IMAGE.getCode() == message.getMsgType()) {
                    photolist.add(message.getOrigin());
                }
            }
        }
        if (photolist.size() > 0) {
            LogUtil.d("MessageChatAdapter", "photolist:" + Arrays.toString(photolist.toArray()));
        }
        return photolist;
    }

    public void clearPhotoStrings() {
        if (null != photoStrings) {
            photoStrings.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchConfigInfoFinish(ConfigParseFinishEventMsg eventMsg) {
        // Only suffix is replaced, and only when the config carries non-empty JS; suffixTwo stays
        // unchanged, and WebViews already loaded keep their page.
        if (!TextUtils.isEmpty(eventMsg.getNativaJs())) {
            suffix = PullHtmlManager.getImWebSuffix(mContext, eventMsg.getNativaJs());
        }
    }

    /**
     * Dismisses a copy dialog that is still showing and unregisters from EventBus, pairing with
     * the register call in the constructor.
     */
    public void clearDialog() {
        if (null != mOneItemDialog && mOneItemDialog.isShowing()) {
            mOneItemDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Per-row view references, filled in bindView; tvPercent is filled only by dealWithImage.
     */
    class ViewHolder {
        ImageView ivFailResend;
        TextView tvSendStatus;
        TextView tvCover;
        ProgressBar pbUpLoad;
        TextView tvTime;
        TextView tvMessage;
        LinearLayout contentLayout;
        ImageView ivAvatar;

        TextView tvPercent;
    }

    /**
     * Span for auto-linked URLs and digit runs; a tap either opens a web URL or offers to copy the
     * value.
     */
    class MyURLSpan extends ClickableSpan {
        private Context mContext = null;
        private String mUrl = "";
        private ArrayList<PopupItemForBottomMenu> list;

        public MyURLSpan(Context context, String url) {
            mContext = context;
            LogUtil.d("clickablespan", "url:" + url);
            // Every "tel:" is stripped, so a phone link such as tel:5551234 is stored as 5551234
            // and goes to the copy path.
            if (!TextUtils.isEmpty(url)) {
                url = url.replaceAll("tel:", "");
            }
            mUrl = url;
            list = new ArrayList<PopupItemForBottomMenu>();
            PopupItemForBottomMenu item = new PopupItemForBottomMenu();
            item.setMenuTitle("复制");
            list.add(item);
        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(mUrl)) {
                // Values starting with http or www open in an outside browser through
                // Utility.startOutWeb; anything else, such as digit runs, e-mail links or stripped
                // phone numbers, shows the copy dialog.
                if (!mUrl.startsWith("http") && !mUrl.startsWith("www")) {
                    DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!TextUtils.isEmpty(mUrl)) {
                                try {
                                    int version = Build.VERSION.SDK_INT;
                                    if (version >= 11) {
                                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                        cmb.setPrimaryClip(ClipData.newPlainText(mUrl, mUrl));
                                    } else {
                                        android.text.ClipboardManager cmb = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                        cmb.setText(mUrl);
                                    }
                                    Toast.makeText(mContext, "复制成功", Toast.LENGTH_LONG).show();
                                } catch (SecurityException e) {
                                    // A SecurityException from the clipboard is logged, and the
                                    // dialog is still dismissed below.
                                    L.e(e);
                                }

                            }
                            try {
                                dialog.dismiss();
                            } catch (IllegalArgumentException e) {
                                LogUtil.e(JymApplication.getInstance(),  new ImException("MessageChatAdapter onClick", e));
                            }
                        }
                    };
                    // Stored in the outer field, so clearDialog can also dismiss a dialog opened
                    // from a link; the span's context must be an Activity for this cast.
                    mOneItemDialog = DialogUtil.showOneItemDialog((Activity) mContext,
                            null, clickListener);
                } else {
                    Utility.startOutWeb(mContext, mUrl);

                }
            }
        }

    }
}
