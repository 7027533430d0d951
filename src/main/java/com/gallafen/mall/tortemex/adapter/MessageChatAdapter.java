/*
 * Adapts a chat message list, choosing one of ten row layouts per message by direction and kind
 * (text, image, location, voice, HTML); most of the binding is in native methods. The constructor
 * reads, once, the login uid, the photo addresses of the given messages and the web-domain prefix
 * and suffix. The static accessors give the anonymous listener classes the context, window type
 * and resend listener. addMessage, addMessages, updateMessage and clear pass through to the base
 * list calls, and clear also empties the photo addresses.
 */
package com.gallafen.mall.tortemex.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ali.fixHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.mall.imnative.adapter.base.BaseListAdapter;
import com.gallafen.mall.tortemex.bean.IMMessagePlugin;
import com.gallafen.mall.tortemex.bean.PopupItemForBottomMenuPlugin;
import com.gallafen.mall.tortemex.listener.OnReSendListener;
import com.gallafen.mall.tortemex.manager.PullHtmlManager;
import com.gallafen.mall.tortemex.utils.DomainsUtilPlugin;
import com.gallafen.mall.tortemex.utils.LogUtilPlugin;
import com.gallafen.mall.tortemex.utils.UtilityPlugin;

import java.util.ArrayList;
import java.util.List;

public class MessageChatAdapter extends BaseListAdapter<IMMessagePlugin> {
    private Context mContext;

    private ListView listView;

    /**
     * Image addresses in display order. The constructor replaces this list with the
     * getPhotoStrings result, and addPhotos inserts at index 0, so older photos come first.
     */
    public ArrayList<String> photoStrings = new ArrayList<>();

    private static final String TAG = "MessageChatAdapter";

    public static final String PROGRESS = "";

    private OnReSendListener onResendLisenter;
    private SparseArray<Integer> typeArray;

    String currentObjectId = "";

    static {
        fixHelper.fixfunc(new int[]{9123, 9124, 9125, 9126, 9127, 9128, 9129, 9130, 9131, 9132, 9133, 9134, 9135, 9136,
                9137, 9138});
    }

    // accessors used by the hotfixed native code
    static Context access$100(MessageChatAdapter adapter) {
        return adapter.mContext;
    }

    static int access$200(MessageChatAdapter adapter) {
        return adapter.windowType;
    }

    static OnReSendListener access$300(MessageChatAdapter adapter) {
        return adapter.onResendLisenter;
    }

    public native void addPhoto(IMMessagePlugin photo);

    public native void beAddAllPhotos(ArrayList<IMMessagePlugin> photos);

    public native void beAddAllPhotoStrings(ArrayList<String> photoStrings);

    /**
     * Holds this default until setWindowType is called; the listener classes read it only through
     * access$200.
     */
    private int windowType = 2003;

    public native void setWindowType(int windowType);

    /**
     * Order matters here: mContext must be set before getLoginUid reads it, and domain must be
     * assigned before getImWebPrefix receives it.
     */
    public MessageChatAdapter(Context context, ListView listView, List<IMMessagePlugin> msgList, ArrayList<IMMessagePlugin> photos, View chatSV, OnReSendListener onReSendListener) {
        super(context, msgList);
        mContext = context;
        currentObjectId = UtilityPlugin.getLoginUid(mContext);
        onResendLisenter = onReSendListener;
        // Replaces the field's initial empty list with the addresses that getPhotoStrings builds
        // from photos.
        this.photoStrings = getPhotoStrings(photos);
        this.listView = listView;
        typeArray = new SparseArray<>();
        domain = DomainsUtilPlugin.getHttpAddr(DomainType.WEB);
        preFix = PullHtmlManager.getImWebPrefix(context, domain);
        suffix = PullHtmlManager.getImWebSuffix(context);
    }


    public native ArrayList<String> getPhotoStrings(ArrayList<IMMessagePlugin> photos);

    /** The float chat's forms of the list calls: a sent or pushed message goes to the end. */
    public void addMessage(IMMessagePlugin message) {
        add(message);
    }

    /** A page of older messages goes above the ones shown. */
    public void addMessages(List<IMMessagePlugin> messages) {
        beAaddAll(messages);
    }

    public void updateMessage(int index, IMMessagePlugin message) {
        update(index, message);
    }

    /** The photo addresses of older messages go before the ones known. */
    public void addPhotos(List<String> photos) {
        photoStrings.addAll(0, photos);
    }

    /**
     * Clears messages and photo addresses together, so a later addPhotos does not prepend onto
     * stale entries.
     */
    public void clear() {
        clearData();
        photoStrings.clear();
    }

    /**
     * item的布局样式
     */
    private final int TYPE_RECEIVER_TXT = 0;
    /**
     * The ten values 0 to 9 pair a sent and a received layout for each of five kinds. For ListView
     * row recycling, getItemViewType must return one of them and getViewTypeCount must be at least
     * 10.
     */
    private final int TYPE_SEND_TXT = 1;
    private final int TYPE_SEND_IMAGE = 2;
    private final int TYPE_RECEIVER_IMAGE = 3;
    private final int TYPE_SEND_LOCATION = 4;
    private final int TYPE_RECEIVER_LOCATION = 5;
    private final int TYPE_SEND_VOICE = 6;
    private final int TYPE_RECEIVER_VOICE = 7;
    private final int TYPE_SEND_HTML = 8;
    private final int TYPE_RECEIVER_HTML = 9;

    /**
     * All three are set once in the constructor: the DomainType.WEB address, then the prefix and
     * suffix that PullHtmlManager derives for it.
     */
    private String domain;
    private String preFix;
    private String suffix;


    @Override
    public native int getViewTypeCount();

    @Override
    public native int getItemViewType(int position);

    private native View getConvertView(int position, IMMessagePlugin item, int itemViewType);

    @Override
    public native View bindView(final int position, View convertView, ViewGroup parent);

    private native void manageNumber(TextView tv_message, String text, SpannableStringBuilder msp, boolean userICWeb);

    private native void dealWithImage(int position, ImageView iv_avatar, TextView tv_fail_resend, SimpleDraweeView iv_picture, IMMessagePlugin item, View convertView);

    private native void displayImage(String path, View convertView, SimpleDraweeView simpleDraweeView);

    private native View createViewByType(IMMessagePlugin item, int type);

    private native void monitorTextviewClick(TextView tv_message, String text, boolean userICWeb);

    /**
     * 点击文本链接跳转类
     */
    class MyURLSpan extends ClickableSpan {

        private Context mContext = null;
        private String mUrl = "";
        private ArrayList<PopupItemForBottomMenuPlugin> list;

        static {
            fixHelper.fixfunc(new int[]{9239, 1});
        }

        public MyURLSpan(Context context, String url) {
            this.mContext = context;
            LogUtilPlugin.d("clickablespan", "url:" + url);
            // Removes every "tel:" from a non-empty url, so "tel:12345" becomes "12345". A null or
            // empty url is stored unchanged, so mUrl can be null.
            if (!TextUtils.isEmpty(url)) {
                this.mUrl = url.replaceAll("tel:", "");
            } else {
                this.mUrl = url;
            }
            list = new ArrayList<>();

            // The menu has a single entry, whose title is the Chinese word for copy.
            PopupItemForBottomMenuPlugin popitem = new PopupItemForBottomMenuPlugin();
            popitem.setMenuTitle("复制");

            list.add(popitem);

        }

        @Override
        public native void onClick(View widget);

    }

    /**
     * 判断是否有网址
     *
     * @param item
     * @return
     */
    private native boolean hasLink(IMMessagePlugin item);

    /**
     * 判断是否是自己发的messege
     *
     * @param item
     * @return
     */
    private native boolean isSelf(IMMessagePlugin item);

    /**
     * Caches one row's views, with two web views for messages that need them; no Java method here
     * reads or fills its fields.
     */
    class ViewHolder {
        ImageView iv_avatar;
        TextView tv_time;
        TextView tv_message;
        WebView webView;
        WebView webView2;
        ProgressBar progress_load;
        TextView tv_send_status;
        ImageView iv_fail_resend;


    }



}
