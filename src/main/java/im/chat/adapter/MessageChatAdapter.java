/*
 * Binds a list of chat messages to ListView rows. Each message gets a view-type code from its
 * sender, found by comparing its belong id with the logged-in user id, and from its content type.
 * A matching row layout is inflated on every bind, then filled with linkified text, an HTML card
 * or an image thumbnail. HTML messages that contain anchors or buttons render in WebViews cached
 * per message id, and page heights are cached per HTML string so rows keep a stable size. A
 * separate list of original image URLs, kept in display order, lets a thumbnail tap open the
 * gallery at the right index. The constructor registers the adapter with EventBus, so destroy must
 * be called to unregister it, and releaseWebViews tears down the cached WebViews.
 */
package im.chat.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.view.ViewParent;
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
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.imnative.ImException;
import com.gallafen.mall.imnative.activity.NativeChatActivity;
import com.gallafen.mall.imnative.bean.IMMessage;
import com.gallafen.mall.imnative.bean.PopupItemForBottomMenu;
import com.gallafen.mall.imnative.bean.response.IMResponseBody;
import com.gallafen.mall.imnative.enums.IMMessageContentType;
import com.gallafen.mall.imnative.enums.IMMessageStatusEnum;
import com.gallafen.mall.launch.bean.ConfigParseFinishEventMsg;

import com.gallafen.mall.res.DrawableIds;
import app.res2.ViewIds;
import com.gallafen.mall.res.LayoutIds;
import com.gallafen.mall.res.ColorIds;
import app.tracking.UserAgent;
import com.gallafen.mall.common.AppConfig;
import app.domain.DomainUtil;
import app.common.util.DialogUtil;
import com.gallafen.commonlibrary.utils.StringUtils;
import app.imageloader.ImageLoader;
import app.login.LoginUtil;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import com.r2.diablo.arch.library.base.log.Logger;
import com.gallafen.mall.imnative.adapter.base.BaseListAdapter;
import im.chat.adapter.adapter.ViewFinder;
import im.chat.util.ChatCardHelper;
import com.gallafen.mall.imnative.util.LinkMovementClickMethod;
import com.gallafen.mall.imnative.util.TimeFormatter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each bind builds a fresh row view and holder and ignores convertView, so only the WebView cache
 * and the height cache carry state between binds of the same message.
 */
public class MessageChatAdapter extends BaseListAdapter<IMMessage> {

	/**
	 * ListView requires every code returned by getItemViewType to be at least zero and below
	 * getViewTypeCount, which is 10, so any new code must stay in 0..9 or the count must grow.
	 */
	public static final int TYPE_OTHER_TEXT = 0;
	public static final int TYPE_SELF_TEXT = 1;
	public static final int TYPE_SELF_PICTURE = 2;
	public static final int TYPE_OTHER_PICTURE = 3;
	public static final int TYPE_SELF_AUDIO = 4;
	public static final int TYPE_SELF_MAIL = 6;
	public static final int TYPE_SELF_HTML = 8;
	public static final int TYPE_OTHER_HTML = 9;

	public static final String TAG = "MessageChatAdapter";

	/**
	 * It is cast to Activity when the copy dialogs are shown, so the adapter needs an Activity
	 * context for long-press copy and for clicks on non-web links.
	 */
	public Context context;
	/**
	 * Only read when choosing the avatar of the specially matched sender: 1 selects the buyer icon
	 * and any other value selects the seller icon.
	 */
	public int userRole;
	/**
	 * Called with the bound position and message when the resend icon is tapped; it may be null,
	 * in which case the tap does nothing.
	 */
	public NativeChatActivity.ResendListener actionListener;

	/**
	 * 当前登录用户id，用于判断消息是否为自己发送
	 */
	public String selfBelongId = "";
	/**
	 * Holds the most recently shown copy dialog, from a text long-press or a LinkClickSpan click,
	 * so that destroy can dismiss it if it is still showing.
	 */
	public JymDialog dialog;

	/**
	 * Keyed by message id; a WebView is created once per message and then moved between freshly
	 * inflated rows by attachWebView, so its page is loaded only once.
	 */
	public Map<Long, WebView> webViewCache = createWebViewMap();

	/**
	 * Keyed by the formatted HTML string and not by message id, so two messages with identical
	 * HTML share one cached height; a value holds the largest height measured after a page load.
	 */
	public Map<String, Integer> heightCache = createWebViewMap();

	/**
	 * 存放添加过的图片消息
	 */
	public ArrayList<IMMessage> addedMessages = new ArrayList<>();

	/**
	 * 存放listview中的图片
	 */
	public ArrayList<String> photoUrls;
	/**
	 * 当前聊天页面的列表
	 */
	public ListView listView;
	/**
	 * Both card URLs are derived once in the constructor from the final webDomain; the dark pair
	 * is used for messages flagged withoutAvatar.
	 */
	public String imCardUrl;
	public String imCardUrlDark;
	/**
	 * onFetchConfigInfoFinish can replace this light script URL later; the dark script URL is only
	 * set in the constructor.
	 */
	public String nativeJsUrl;
	public String nativeJsUrlDark;
	/**
	 * Starts as the HTTPS web domain and may be replaced by the stored filter domain; it is also
	 * passed to every card load.
	 */
	public String webDomain;

	/**
	 * @param listView     当前页面的ListView
	 */
	public MessageChatAdapter(Context context, ListView listView,
							  List<IMMessage> feiMessages,
							  ArrayList<IMMessage> photoList,
							  View containViews,
							  NativeChatActivity.ResendListener actionListener) {
		super(context, feiMessages);
		// Both fields are set to the very list handed to the base constructor, so the chat screens
		// reading them see the caller's list object.
		dataList = feiMessages;
		messageList = feiMessages;
		this.context = context;
		// Read once, so isSelfMessage keeps comparing against the user who was logged in when the
		// adapter was built.
		selfBelongId = LoginUtil.getLoginUserId(AppContextHolder.getInstance().getApplication());
		this.actionListener = actionListener;
		// Seeds the gallery list with the origin URLs of the image messages in photoList, in their
		// list order.
		photoUrls = collectPhotoUrls(photoList);
		this.listView = listView;
		SparseArray<SoftReference<View>> cacheViews = new SparseArray<SoftReference<View>>();

		// EventBus now holds a reference to this adapter until destroy unregisters it, which is
		// what lets onFetchConfigInfoFinish be delivered.
		EventBus.getDefault().register(this);

		webDomain = DomainUtil.getHttpsUrl(context, DomainType.WEB);
		// The filter domain replaces the default only when the feature is on and the stored
		// preference is non-empty; with an empty preference the default domain stays.
		if (AppConfig.isDomainFilterEnabled()) {
			String filterDomainWeb = AppContextHolder.getInstance().getPreferences().get("key_filter_domain_im_card", "");
			if (!filterDomainWeb.equals("")) {
				webDomain = AppContextHolder.getInstance().getPreferences().get("key_filter_domain_im_card", "");
			}
		}

		// Must run after the domain step, because the card URLs embed whichever webDomain was
		// finally chosen.
		imCardUrl = ChatCardHelper.getImCardUrl(context, webDomain);
		imCardUrlDark = ChatCardHelper.getImCardUrl(context, webDomain, true);

		// Built without a configured script; a later config event may supply one for the light
		// variant.
		nativeJsUrl = ChatCardHelper.getNativeJsUrl(context, null);
		nativeJsUrlDark = ChatCardHelper.getNativeJsUrl(context, null, true);

	}

	/**
	 * A message with a null belong id counts as the other party's, so it gets a received layout.
	 */
	public final boolean isSelfMessage(IMMessage imMessage) {
		String belongId = imMessage.getBelongId();
		if (belongId != null) {
			return belongId.equals(selfBelongId);
		}
		return false;
	}

	/**
	 * 清理缓存的图片地址
	 */
	public void clearPhotos() {
		// Empties the existing list in place instead of replacing it, so anyone holding the list
		// from getPhotoUrlList sees it emptied too.
		if (photoUrls != null) {
			photoUrls.clear();
		}
	}

	/**
	 * 释放WebView
	 */
	public void releaseWebViews() {
		// Each cached WebView is detached and destroyed before the map is cleared and the field
		// set to null, so this belongs at teardown: no HTML row may be bound and pause may not be
		// called after it.
		Set<Map.Entry<Long, WebView>> entries = webViewCache.entrySet();
		Iterator<Map.Entry<Long, WebView>> iterator = entries.iterator();
		while (iterator.hasNext()) {
			Map.Entry<Long, WebView> next = iterator.next();
			WebView webView = next.getValue();
			recycleWebView(webView);
		}
		webViewCache.clear();
		webViewCache = null;
	}

	@Override
	public int getItemViewType(int position) {

		// Images are split only by sender. HTML becomes an HTML type only when isHtmlWithLinks
		// holds, and everything else, including HTML without links, falls back to the text codes;
		// for example, another user's HTML message without an anchor gives TYPE_OTHER_TEXT.
		IMMessage imMessage = items.get(position);
		boolean isSelfMessage = isSelfMessage(imMessage);
		int msgType = imMessage.getMsgType();
		LogUtil.d(TAG, "msgTYpe:" + msgType);
		boolean ishtmlLinkType = isHtmlWithLinks(imMessage);
		if (msgType == IMMessageContentType.TYPE_IMAGE.getCode()) {
			return isSelfMessage ? MessageChatAdapter.TYPE_SELF_PICTURE : MessageChatAdapter.TYPE_OTHER_PICTURE;
		} else if (msgType == IMMessageContentType.TYPE_HTML.getCode() && ishtmlLinkType) {
			return isSelfMessage ? MessageChatAdapter.TYPE_SELF_HTML : MessageChatAdapter.TYPE_OTHER_HTML;
		}
		return isSelfMessage ? MessageChatAdapter.TYPE_SELF_TEXT : MessageChatAdapter.TYPE_OTHER_TEXT;
	}

	/**
	 * Delivered on the main thread, so it never races with binds reading nativeJsUrl; the new
	 * script only affects cards whose WebView is created afterwards, because existing WebViews are
	 * never reloaded.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFetchConfigInfoFinish(ConfigParseFinishEventMsg msg) {
		if (!TextUtils.isEmpty(msg.getNativaJs())) {
			nativeJsUrl = ChatCardHelper.getNativeJsUrl(context, msg.getNativaJs());
		}

	}

	@Override
	public int getViewTypeCount() {
		// Covers the codes 0..9 declared above.
		return 10;
	}

	/**
	 * ArrayMap is used from API 19 on and HashMap before it; the raw Map return type lets the same
	 * method fill both the Long-keyed and the String-keyed cache fields.
	 */
	public final Map createWebViewMap() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return new ArrayMap<>();
		} else {
			return new HashMap<>();
		}
	}

	public ArrayList<String> getPhotoUrlList() {
		return photoUrls;
	}

	/**
	 * Affects only rows bound after the call, because the avatar is chosen during bindView.
	 */
	public void setUserRole(int role) {
		this.userRole = role;
	}

	/**
	 * 处理图片列表相关数据
	 */
	public void addPhoto(final IMMessage picImMessage) {
		// The log call reads getOrigin before the delayed block runs. The list update itself runs
		// 200 ms later on the ListView's UI queue.
		LogUtil.d(TAG, "addPhoto: picImMessage=" + picImMessage.getOrigin());
		listView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (picImMessage != null) {
					if (photoUrls == null) {
						photoUrls = new ArrayList<String>();
					}
					// Concatenation with an empty string turns a null origin into the text "null"
					// rather than storing null.
					String itemUrl = picImMessage.getOrigin() + "";
					// A URL already present is moved to the end, so the list follows the latest
					// add order: with ["a","b"], adding "a" gives ["b","a"].
					if (photoUrls.contains(itemUrl)) {
						LogUtil.d(TAG, "addPhoto: repeat photo= " + picImMessage.getOrigin());
						photoUrls.remove(itemUrl);
					}
					photoUrls.add(itemUrl);
				}
			}
		}, 200);
	}

	/**
	 * Holds only for HTML-type messages whose HTML text contains a closing anchor or button tag;
	 * null messages, other types and empty HTML all give false.
	 */
	public final boolean isHtmlWithLinks(IMMessage msg) {
		if (msg == null) return false;
		boolean result = false;
		int msgType = msg.getMsgType();
		if (msgType == IMMessageContentType.TYPE_HTML.getCode()) {
			String html = msg.getHtml();
			if (!TextUtils.isEmpty(html) && (html.contains("</a>") || html.contains("</button>"))) {
				return true;
			}
		}
		return result;
	}

	public void destroy() {
		// 关闭显示中的dialog
		if (dialog != null && dialog.isShowing()) {
			// Dismissing here keeps a dialog from outliving the Activity it was shown on.
			dialog.dismiss();
		}
		// Must be called once the page is gone, or EventBus keeps the adapter and its Activity
		// context reachable.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The layout choice repeats the getItemViewType rules, so both methods must change together or
	 * a row could get the wrong layout for its type.
	 */
	public final View createItemView(IMMessage imMessage, int position) {

		int msgType = imMessage.getMsgType();

		int itemViewType = getItemViewType(position);
		LogUtil.d(TAG, "itemViewType:" + itemViewType);
		boolean ishtmlLinkType = isHtmlWithLinks(imMessage);

		if (msgType == IMMessageContentType.TYPE_IMAGE.getCode()) {
			// Inflating with a null parent means the layout root's own layout params are not
			// applied; the ListView assigns its own.
			return itemViewType == MessageChatAdapter.TYPE_OTHER_PICTURE ? inflater.inflate(LayoutIds.item_chat_received_image2, null)
					: inflater.inflate(LayoutIds.item_chat_sent_image, null);
		} else if (msgType == IMMessageContentType.TYPE_HTML.getCode() && ishtmlLinkType) {
			return itemViewType == MessageChatAdapter.TYPE_OTHER_HTML ? inflater.inflate(LayoutIds.item_chat_received_html3, null)
					: inflater.inflate(LayoutIds.item_chat_sent_html, null);
		} else {
			return itemViewType == MessageChatAdapter.TYPE_OTHER_TEXT ? inflater.inflate(LayoutIds.item_chat_received_message, null)
					: inflater.inflate(LayoutIds.item_chat_sent_message, null);
		}
	}

	@Override
	public View bindView(final int position, View convertView, ViewGroup parent) {

		// Runs for every visible row on every refresh, and each call inflates a new view, so
		// per-row work here directly affects scrolling cost.
		LogUtil.d(TAG, "bindView--getSelectedItemPosition--" + listView.getSelectedItemPosition());

		final IMMessage imMessage = items.get(position);
		MessageChatAdapter.ViewHolder holder = new MessageChatAdapter.ViewHolder();

		View convertViewTem = createItemView(imMessage, position);

		holder.resendButton = (ImageView) ViewFinder.find(convertViewTem, ViewIds.iv_fail_resend);
		holder.statusText = (TextView) ViewFinder.find(convertViewTem, ViewIds.tv_send_status);
		holder.coverText = (TextView) ViewFinder.find(convertViewTem, ViewIds.tv_cover);
		holder.progressBar = (ProgressBar) ViewFinder.find(convertViewTem, ViewIds.pb_upload);
		holder.timeText = (TextView) ViewFinder.find(convertViewTem, ViewIds.tv_time);
		holder.messageText = (TextView) ViewFinder.find(convertViewTem, ViewIds.tv_message);
		holder.contentLayout = (LinearLayout) ViewFinder.find(convertViewTem, ViewIds.layout_content);
		holder.avatar = (ImageView) ViewFinder.find(convertViewTem, ViewIds.iv_avatar);

		ImageView resendButton = holder.resendButton;

		if (resendButton != null) {
			// The listener captures the position and message of this bind, so the resend callback
			// gets them even if the list has changed by the time of the tap.
			resendButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (actionListener != null) {
						actionListener.onResend(position, imMessage);
					}
				}
			});
		}

		TextView statusText = holder.statusText;
		TextView timeText = holder.timeText;
		TextView messageText = holder.messageText;

		// Decides per row whether a time header is shown, based on this message's time and the one
		// above it.
		setTimeText(timeText, items, position);// 时间的显示控制

		// 重发按钮
		if (getItemViewType(position) == TYPE_SELF_TEXT || getItemViewType(position) == TYPE_SELF_AUDIO || getItemViewType(position) == TYPE_SELF_MAIL) {
			// Send status maps to the views like this: success and received hide all three,
			// failure shows only the resend icon, and start shows only the spinner; any other
			// status leaves the inflated defaults.
			ProgressBar progress_load = (ProgressBar) ViewFinder.find(convertViewTem, ViewIds.progress_load);// 加载框
			if (imMessage.getStatus() == IMMessageStatusEnum.STATUS_SEND_SUCCESS.getCode()) {
				progress_load.setVisibility(View.INVISIBLE);
				resendButton.setVisibility(View.INVISIBLE);
				statusText.setVisibility(View.INVISIBLE);
			} else if (imMessage.getStatus() == IMMessageStatusEnum.STATUS_SEND_FAIL.getCode()) {
				progress_load.setVisibility(View.INVISIBLE);
				resendButton.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.INVISIBLE);
			} else if (imMessage.getStatus() == IMMessageStatusEnum.STATUS_SEND_RECEIVERED.getCode()) {
				progress_load.setVisibility(View.INVISIBLE);
				resendButton.setVisibility(View.INVISIBLE);
				statusText.setVisibility(View.INVISIBLE);
			} else if (imMessage.getStatus() == IMMessageStatusEnum.STATUS_SEND_START.getCode()) {
				progress_load.setVisibility(View.VISIBLE);
				resendButton.setVisibility(View.INVISIBLE);
				statusText.setVisibility(View.INVISIBLE);
			}

		}
		// 小头像
		if (!isSelfMessage(imMessage) && imMessage.getUserSend() && "10012".equals(imMessage.getBelongId())) {
			// Only a message from the other side that has the user-send flag and this exact belong
			// id gets a role avatar; every other row gets the default head icon.
			holder.avatar.setImageResource(userRole == 1 ? DrawableIds.head_icon_buyer : DrawableIds.head_icon_seller);
		} else {
			// 默认头像
			holder.avatar.setImageResource(DrawableIds.head);
		}

		// Switches on the raw type codes 0 for text, 1 for HTML and 2 for images; any other code
		// leaves the content area as inflated, with only time, status and avatar set.
		int timType = imMessage.getMsgType();

		switch (timType) {

			case 0: {//文本消息

				try {

					final String text = imMessage.getText();


					LogUtil.d(TAG, "dbModelToImMessage--text--" + text);
					LogUtil.d(TAG, "type is text,text is--" + text + "--position is --" + position);

					boolean isSelf = isSelfMessage(imMessage);

					// For the other side's text, withoutAvatar hides the avatar, centres the
					// bubble and swaps its background; both branches set the centring rule
					// explicitly so the bubble's position depends only on this flag.
					if (!isSelf) {
						RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) messageText.getLayoutParams();
						if (imMessage.getWithoutAvatar()) {
							holder.avatar.setVisibility(View.GONE);
							param.addRule(RelativeLayout.CENTER_HORIZONTAL);
							messageText.setBackgroundResource(DrawableIds.im_text_msg_bg);
						} else {
							holder.avatar.setVisibility(View.VISIBLE);
							param.removeRule(RelativeLayout.CENTER_HORIZONTAL);
							messageText.setBackgroundResource(DrawableIds.selector_msg);
						}
					}
					if (messageText != null) {
						linkifyText(messageText, text, isSelf);
						// Returning false leaves the long press unconsumed.
						messageText.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								//如果是文字信息，长按后弹出提示框复制文字内容
								if (items != null && items.size() > 0) {
									try {
										// The type is re-read from the list at press time, while
										// the copied text is the one captured at bind time.
										if (items.get(position).getMsgType() == IMMessageContentType.TYPE_TEXT.getCode()) {
											DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialogInterface, int i) {
													if (!TextUtils.isEmpty(text)) {
														// The framework ClipboardManager with ClipData
														// exists from API 11; older devices fall back to the
														// text clipboard service.
														if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
															ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
															ClipData clip = ClipData.newPlainText(text, text);
															clipboard.setPrimaryClip(clip);
														} else {
															android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
															clipboard.setText(text);
														}
														Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
													}
													// A dismiss on a dialog whose window is already gone
													// can throw IllegalArgumentException, which is
													// logged instead of crashing.
													try {
														dialogInterface.dismiss();
													} catch (IllegalArgumentException e) {
														LogUtil.e(e);
													}
												}

											};
											// Stored in the adapter field so destroy can dismiss
											// it.
											dialog = DialogUtil.showOneItemDialog((Activity) context, null, listener);

										}
									} catch (Exception e) {
										LogUtil.e(AppContextHolder.getInstance().getApplication(),
												new ImException("im message onclick error", e));
									}

								}
								return false;
							}
						});
					}
				} catch (Exception e) {

					// If linkifying or wiring the listener fails, the row still shows the raw
					// text, without links, and the error is logged.
					if (messageText != null) {
						String errMsg = imMessage.getText();
						messageText.setText(errMsg);
						LogUtil.e(AppContextHolder.getInstance().getApplication(), new ImException(errMsg, e));
					}

				}
			}
			break;
			case 1: {//html消息

				try {
					// This formatted string is used both as the WebView tag and as the height
					// cache key, so the same formatting must be used in both places.
					String html = Utility.formatHtml(imMessage.getHtml());

					LogUtil.d(TAG, "type is HTML,HTML is--" + html + "--position is --" + position);

					boolean isHtmlHyphLink = isHtmlWithLinks(imMessage);
					if (!isHtmlHyphLink) {

						if (messageText != null) {
							// HTML without links is shown as styled text in the TextView, with the
							// same withoutAvatar layout rules as text messages.
							messageText.setText(Html.fromHtml(html));
							LogUtil.e(TAG, "html has nolink--" + html + "--position is --" + position);

							// 小头像
							if (!isSelfMessage(imMessage)) {
								RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) messageText.getLayoutParams();
								if (imMessage.getWithoutAvatar()) {
									holder.avatar.setVisibility(View.GONE);
									param.addRule(RelativeLayout.CENTER_HORIZONTAL);
									messageText.setBackgroundResource(DrawableIds.im_text_msg_bg);
								} else {
									holder.avatar.setVisibility(View.VISIBLE);
									param.removeRule(RelativeLayout.CENTER_HORIZONTAL);
									messageText.setBackgroundResource(DrawableIds.selector_msg);
								}
							}
						}
					} else {
						// The response body is used as a mutable flag: it turns "true" only when
						// getWebView runs the callback, which happens only when a new WebView is
						// created, so each message's card is loaded once.
						final IMResponseBody imResponseBody = new IMResponseBody();
						imResponseBody.setData("false");

						WebView webView = getWebView(imMessage.getMessageId(), new Runnable() {
							@Override
							public void run() {
								imResponseBody.setData("true");
							}
						});
						// The tag must be set before the page finishes loading, because
						// onPageFinished reads it as the height cache key and skips measuring when
						// it is empty.
						webView.setTag(html);
						// With no cached height yet, the WebView first gets MATCH_PARENT height
						// until a load measures it.
						attachWebView(holder.contentLayout, webView, heightCache.get(html));

						// 小头像
						holder.avatar.setVisibility(imMessage.getWithoutAvatar() ? View.GONE : View.VISIBLE);

						// 校验是否是第一次使用card，若是，则加载H5
						if ("true".equals(imResponseBody.getData())) {
							// Messages flagged withoutAvatar load the dark card page and script;
							// all others use the light pair.
							if (imMessage.getWithoutAvatar()) {
								ChatCardHelper.loadCard(context, webView, html, webDomain, imCardUrlDark, nativeJsUrlDark);
							} else {
								ChatCardHelper.loadCard(context, webView, html, webDomain, imCardUrl, nativeJsUrl);
							}
						}
					}
				} catch (Exception e) {
					LogUtil.e(AppContextHolder.getInstance().getApplication(), new ImException("html msg error", e));
				}

			}
			break;
			case 2: {//图片

				try {
					ImageView iv_pic = (ImageView) ViewFinder.find(convertViewTem, ViewIds.iv_picture);

					String iv_picUrl = imMessage.getThumbnail();

					LogUtil.d(TAG, "type is IMAGE,IMAGE is--" + iv_picUrl + " --position is --" + position);

					LogUtil.d(TAG, "position--" + position + "--type:image--" + "--iv_pic:" + iv_pic + " --url--" + iv_picUrl);

					// Status views and the image load are handled only when a thumbnail URL
					// exists; the click handler below is attached either way.
					if (!TextUtils.isEmpty(iv_picUrl)) {
						bindImageStatus(holder, position, resendButton, statusText, iv_pic, imMessage, convertViewTem);
					}

					// The origin URL is stored under its own tag key so the click handler can look
					// it up in the gallery list.
					iv_pic.setTag(ViewIds.origin, imMessage.getOrigin());

					iv_pic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String tag = (String) v.getTag(ViewIds.origin);
							int imgPosition = 0;
							// indexOf returns -1 when the URL is absent, and an empty or null list
							// leaves the index at 0; with ["a","b","c"] and tag "b", the gallery
							// opens at index 1.
							if (photoUrls != null && photoUrls.size() > 0) {
								imgPosition = photoUrls.indexOf(tag);
							}
							LogUtil.d(TAG, "bigPosition_" + position + "_imgPosition_" + imgPosition);
							Utility.showBigImages(imgPosition, photoUrls, true);
						}
					});
				} catch (Exception e) {
					LogUtil.e(AppContextHolder.getInstance().getApplication(), new ImException("image msg error", e));
				}

			}
			break;
		}

		return convertViewTem;
	}

	public final void setTimeText(TextView timeText, List<IMMessage> items, int position) {

		// The first row compares against time 0. TimeFormatter returns an empty string when no
		// header should be shown, and the header is then hidden with GONE.
		long preTime = position != 0 ? items.get(position - 1).getMsgTime() : 0L;
		String text2Show = TimeFormatter.formatTime(items.get(position).getMsgTime(), preTime);

		if (!TextUtils.isEmpty(text2Show)) {
			timeText.setText(text2Show);
			timeText.setVisibility(View.VISIBLE);// 显示时间
		} else {
			timeText.setVisibility(View.GONE);// 隐藏时间
		}
	}

	/**
	 * Returns the cached WebView for the key, or builds, configures and caches a new one; the
	 * callback runs only in the building case.
	 */
	public final WebView getWebView(Long key, Runnable runnable) {
		WebView webView = webViewCache.get(key);
		if (webView == null) {
			webView = new WebView(context);
			WebSettings webSettings = webView.getSettings();
			// From Lollipop on, mixed HTTP content is refused and the app's own user agent is set;
			// older devices keep the WebView defaults.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
				String userAgent = UserAgent.build(context);
				webSettings.setUserAgentString(userAgent);
			}
			webView.setVerticalScrollBarEnabled(false);

			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(final WebView view, String url) {
					super.onPageFinished(view, url);

					// The height is read before the deferred measure so that a smaller re-measured
					// value never shrinks the view.
					final int originHeight = view.getMeasuredHeight();
					final String tag = (String) view.getTag();
					if (TextUtils.isEmpty((String) view.getTag())) {
						return;
					}
					// Posting defers measuring until after the current layout pass; measure(0,0)
					// passes UNSPECIFIED specs, so the WebView reports its full content height.
					view.post(new Runnable() {
						@Override
						public void run() {
							view.measure(0, 0);
							int currentHeight = view.getMeasuredHeight();

							if (currentHeight < originHeight) {
								currentHeight = originHeight;
							}

							Integer pre = heightCache.get(tag);
							// The && binds tighter than ||, so the cache is written when it has no
							// entry, or when the new height is over 50 and larger than the stored
							// one: with 120 stored, 300 replaces it and 40 does not.
							if (pre == null || currentHeight > 50 && currentHeight > pre) {
								pre = currentHeight;
								heightCache.put(tag, pre);
							}

							// Heights of 50 or less are never applied to the layout, though a
							// first measurement of that size can still enter the cache.
							if (pre > 50) {
								LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, pre);
								view.setLayoutParams(p);
							}
						}
					});
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					LogClient.uploadStatistics(context, LogClient.MODULE_DEFAULT, "native_chat_web", "onPageStart", url, "");
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					LogClient.uploadStatistics(context, LogClient.MODULE_DEFAULT, "native_chat_web", "onError",
						"failingUrl = " + failingUrl, "errorCode = " + errorCode);
					super.onReceivedError(view, errorCode, description, failingUrl);

				}

				@Override
				public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
					LogClient.uploadStatistics(context, LogClient.MODULE_DEFAULT, "native_chat_web", "onLoading", "loadingUrl = " + url, "");
					return super.shouldInterceptRequest(view, url);
				}


				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every navigation inside a card is handed to Utility.openUrl, and returning
					// true keeps the WebView on its loaded card page.
					Utility.openUrl(context, url);
					LogClient.uploadStatistics(context, LogClient.MODULE_DEFAULT, "native_chat_web", "onOpenUrl", url, "");
					return true;
				}

				@Override
				public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
					// This overload is only invoked from API 23, and the guard repeats that check
					// before the error's code is read.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						LogClient.uploadStatistics(context, LogClient.MODULE_DEFAULT, "native_chat_web", "onError",
							"failingUrl = " + request.getUrl(), "errorCode = " + error.getErrorCode());
					}
					super.onReceivedError(view, request, error);
				}

				@Override
				public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						LogClient.uploadStatistics(context, LogClient.MODULE_DEFAULT, "native_chat_web", "onLoading", "loadingUrl = " + request.getUrl(), "");
					}
					return null;
				}


			});

			// The WebView is cached before the callback runs, so the callback sees a registered
			// view.
			webViewCache.put(key, webView);
			runnable.run();
		}
		return webView;
	}

	public final void attachWebView(LinearLayout parent, WebView webView, Integer height) {
		// The row's content area is emptied first, and the WebView is detached from its previous
		// row, because a view can have only one parent and addView would otherwise throw.
		parent.removeAllViews();
		ViewGroup wvp = (ViewGroup) webView.getParent();
		if (wvp != null) {
			wvp.removeView(webView);
		}
		// A cached height is applied as a fixed height; with no cached height the view gets
		// MATCH_PARENT height, always with WRAP_CONTENT width.
		ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, StringUtils.isNullOrEmpty(height) ? LinearLayout.LayoutParams.MATCH_PARENT : height);
		webView.setPadding(Utility.dip2px(context, 15), 0, Utility.dip2px(context, 5), 0);

		parent.addView(webView, params);
	}

	/**
	 * 回收WebView
	 *
	 */
	public final void recycleWebView(WebView webView) {

		// Detaches the view, loads a blank page to stop the current one, clears history and frees
		// memory before destroy; any exception is swallowed so one failing view does not stop
		// releaseWebViews.
		if (webView != null) {
			try {
				ViewParent parent = webView.getParent();
				if (parent != null) {
					((ViewGroup) webView.getParent()).removeView(webView);
				}
				// 停止加载网页
				webView.loadUrl("about:blank");
				webView.clearHistory();

				// 释放资源
				webView.freeMemory();

				webView.removeAllViews();
				webView.destroy();
			} catch (Exception e) {
				//ignore
			}
		}

	}

	/**
	 * 设置图片消息的发送状态
	 *
	 */
	public final void bindImageStatus(ViewHolder holder, int position, ImageView resendButton, TextView statusText, ImageView iv_pic, IMMessage imMessage, View convertViewTem) {

		String iv_picUrl = imMessage.getThumbnail();

		LogUtil.d(TAG, "type is IMAGE,IMAGE is--" + iv_picUrl + "--position is --" + position);

		// 重发按钮
		holder.percentText = (TextView) ViewFinder.find(convertViewTem, ViewIds.tv_percent);
		// Only the sender's own picture rows show upload status; a received status leaves the
		// percent text as it was, and the start status shows the progress, for example 42 as
		// "42%".
		if (getItemViewType(position) == TYPE_SELF_PICTURE) {
			if (imMessage.getStatus() == IMMessageStatusEnum.STATUS_SEND_SUCCESS.getCode()) {
				holder.coverText.setVisibility(View.INVISIBLE);
				holder.progressBar.setVisibility(View.INVISIBLE);
				resendButton.setVisibility(View.INVISIBLE);
				statusText.setVisibility(View.INVISIBLE);
				holder.percentText.setVisibility(View.INVISIBLE);
			} else if (imMessage.getStatus() == IMMessageStatusEnum.STATUS_SEND_FAIL.getCode()) {
				holder.coverText.setVisibility(View.INVISIBLE);
				holder.progressBar.setVisibility(View.INVISIBLE);
				resendButton.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.INVISIBLE);
				holder.percentText.setText("");
				holder.percentText.setVisibility(View.INVISIBLE);
			} else if (imMessage.getStatus() == IMMessageStatusEnum.STATUS_SEND_RECEIVERED.getCode()) {
				holder.coverText.setVisibility(View.INVISIBLE);
				holder.progressBar.setVisibility(View.INVISIBLE);
				resendButton.setVisibility(View.INVISIBLE);
				statusText.setVisibility(View.INVISIBLE);
			} else if (imMessage.getStatus() == IMMessageStatusEnum.STATUS_SEND_START.getCode()) {
				holder.coverText.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.VISIBLE);
				resendButton.setVisibility(View.INVISIBLE);
				statusText.setVisibility(View.INVISIBLE);
				holder.percentText.setVisibility(View.VISIBLE);
				int percent = imMessage.getPercent();
				holder.percentText.setText(percent + "" + "%");
				LogUtil.d(TAG, "updatePercent in adapter_percent_" + percent);
			}
		}

		// 加载图片
		loadImage(iv_picUrl, convertViewTem, iv_pic);
	}

	/**
	 * 加载图片
	 */
	public final void loadImage(String iv_picUrl, View convertViewTem, ImageView iv_pic) {
		// Nothing is loaded when the context, the row, the image view or the URL is missing; a
		// failed load shows the pic_fail drawable.
		if (context != null && convertViewTem != null && iv_pic != null && !TextUtils.isEmpty(iv_picUrl)) {
			LogUtil.d(TAG, "displayImage:  showUrl = " + iv_picUrl);
			ImageLoader.loadThumbnail(Uri.parse(iv_picUrl), DrawableIds.pic_fail, iv_pic);
		}
	}

	/**
	 * 结合linkify实现聊天消息内容的特殊样式
	 */
	public final void linkifyText(TextView textView, String text, boolean isSelf) {

		// With autoLink set to ALL, setText lets Linkify add URLSpans for web addresses, emails,
		// phone numbers and map addresses, which are then read back from the displayed text.
		textView.setAutoLinkMask(Linkify.ALL);
		textView.setText(text);
		CharSequence rowText = textView.getText();

		SpannableStringBuilder strBuilder = SpannableStringBuilder.valueOf(rowText);

		//提取url，长度大于4的替换为可点击样式
		URLSpan[] spanUrls = strBuilder.getSpans(0, rowText.length(), URLSpan.class);

		if (spanUrls != null && spanUrls.length > 0) {
			for (URLSpan url : spanUrls) {
				int spanStart = strBuilder.getSpanStart(url);
				int spanEnd = strBuilder.getSpanEnd(url);
				// Phone spans carry a "tel:" prefix, which LinkClickSpan strips; email spans keep
				// their scheme prefix.
				String urlStr = url.getURL().toString();
				if (spanEnd - spanStart > 4) {
					strBuilder.removeSpan(url);
					strBuilder.setSpan(new LinkClickSpan(context, urlStr), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					if (isSelf) {
						// Own messages use white links, presumably because their bubble colour
						// differs, and others use the hyperlink colour resource.
						strBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						strBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorIds.hyperlink)), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}
		// The number spans use offsets in the original text, which match the displayed text
		// because linkifying adds spans without changing characters.
		linkifyNumbers(textView, text, strBuilder, isSelf);
		// The mask is cleared before the final setText, so the custom spans are shown without
		// another Linkify pass over them.
		textView.setAutoLinkMask(0);
		textView.setText(strBuilder);
		// Without a movement method the clickable spans would not receive taps.
		textView.setMovementMethod(new LinkMovementClickMethod());

	}

	/**
	 * Each run of digits gets a clickable span and colour, so "order 12345 at 8" yields spans on
	 * "12345" and "8"; digits inside an already linked URL get spans overlapping it.
	 */
	public final void linkifyNumbers(TextView textView, String text, SpannableStringBuilder strBuilder, boolean isSelf) {
		// 匹配纯数字
		String pattern = "\\d+";
		Pattern p = Pattern.compile(pattern);
		Matcher matcher = p.matcher(text);

		while (matcher.find()) {
			int st = matcher.start();
			int ed = matcher.end();

			strBuilder.setSpan(new LinkClickSpan(context, matcher.group()), st, ed, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (isSelf) {
				strBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), st, ed, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				strBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorIds.hyperlink)), st, ed, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			LogUtil.d(matcher.start() + "----" + matcher.end() + "----" + matcher.group());
		}
	}

	/**
	 * 将图片列表倒序后逐个插入到聊天图片列表头部，已存在的跳过
	 */
	public void prependAllPhotos(ArrayList<String> itemPhotos) {
		// The caller's list is reversed in place and then each URL is inserted at the front, which
		// keeps the original order: with ["c"] and input ["a","b"], the result is ["a","b","c"].
		if (photoUrls == null) {
			photoUrls = new ArrayList<String>();
		}
		Collections.reverse(itemPhotos);
		for (String item : itemPhotos) {
			if (photoUrls.contains(item)) {
				LogUtil.d(TAG, "beAddAllPhotoStrings: repeat photo = " + item);
				continue;
			}
			photoUrls.add(0, item);
			LogUtil.d(TAG, "beAddAllPhotoStrings: photo= " + item);
		}
	}

	/**
	 * 添加聊天图片列表
	 */
	public void addAllPhotos(ArrayList<String> itemPhotos) {
		// Appends in order and skips any URL already present, so the list never holds a duplicate
		// added through this path.
		if (photoUrls == null) {
			photoUrls = new ArrayList<String>();
		}

		for (String item : itemPhotos) {
			if (photoUrls.contains(item)) {
				LogUtil.d(TAG, "addAllPhotoStrings:  repeat photo = " + item);
				continue;
			}
			photoUrls.add(item);
			LogUtil.d(TAG, "addAllPhotoStrings: photo= " + item);
		}
	}

	/**
	 * 当前聊天列表是否含有对方发来的图片
	 */
	public boolean hasPhotoMessages() {
		// Own messages are skipped; the first message from the other side with type code 2 makes
		// the result true, and an empty list gives false.
		for (IMMessage message : items) {
			if (isSelfMessage(message)) {
				continue;
			}
			if (message.getMsgType() == 2) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 添加图片消息到图片列表
	 */
	public void addPhotoMessage(IMMessage item) {

		// Membership in addedMessages uses IMMessage equality. A new message appends its origin
		// URL; a known message instead replaces the entry equal to its temp thumbnail with the
		// origin, and nothing happens if that entry is absent.
		if (item != null) {

			if (photoUrls == null) {
				photoUrls = new ArrayList<>();
			}
			if (addedMessages == null) {
				addedMessages = new ArrayList<>();
			}
			if (!addedMessages.contains(item)) {
				addedMessages.add(item);
				String itemUrl = item.getOrigin() + "";
				photoUrls.add(itemUrl);
			} else {
				// 用以更新图片列表，修改已存在的图片信息
				String tmp = item.getTempThumbNail();
				int i = photoUrls.indexOf(tmp);
				if (i >= 0) {
					String itemUrl = item.getOrigin() + "";
					photoUrls.set(i, itemUrl);
				}
			}

		}

	}

	/**
	 * 提取图片消息的原图地址到一个新列表
	 */
	public ArrayList<String> collectPhotoUrls(ArrayList<IMMessage> items) {

		// Returns a new list even for null or empty input; a null origin is added as null, not as
		// the text "null".
		ArrayList<String> itemPhotos = new ArrayList<String>();
		if (items != null && items.size() > 0) {

			for (IMMessage item : items) {

				int msgType = item.getMsgType();
				if (msgType == IMMessageContentType.TYPE_IMAGE.getCode()) {
					String origin = item.getOrigin();
					itemPhotos.add(origin);
				}
			}
		}
		if (itemPhotos.size() > 0) {
			LogUtil.d(TAG, "photolist:" + Arrays.toString(itemPhotos.toArray()));
		}
		return itemPhotos;

	}

	/**
	 * A new holder is built on every bind and is not stored on the view, so it only groups lookups
	 * for the duration of one bindView call.
	 */
	public class ViewHolder {
		public ImageView resendButton;
		public TextView statusText;
		public TextView coverText;
		public ProgressBar progressBar;
		public TextView timeText;
		public TextView messageText;
		public LinearLayout contentLayout;
		public TextView percentText;
		public ImageView avatar;
	}

	/**
	 * Click target for both linkified URLs and digit runs: web-looking targets open as links, and
	 * everything else offers to copy the text.
	 */
	public class LinkClickSpan extends ClickableSpan {

		public Context context = null;
		public String url = "";
		public ArrayList<PopupItemForBottomMenu> menuItems;

		public LinkClickSpan(Context context, String url) {
			this.context = context;

			LogUtil.d("clickablespan", "url:" + url);

			// Every "tel:" occurrence is removed, so a phone span copies just the number; null or
			// empty URLs are kept as they are.
			this.url = TextUtils.isEmpty(url) ? url : url.replaceAll("tel:", "");

			menuItems = new ArrayList<PopupItemForBottomMenu>();

			PopupItemForBottomMenu item = new PopupItemForBottomMenu();
			item.setMenuTitle("复制");
			menuItems.add(item);
		}

		@Override
		public void onClick(View v) {

			if (TextUtils.isEmpty(url)) {
				return;
			}
			// Only targets starting with "http" or "www" are opened; numbers, emails and other
			// matches go to the copy dialog instead.
			if (url.startsWith("http") || url.startsWith("www")) {
				Utility.openLink(context, url);
			} else {

				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						if (!TextUtils.isEmpty(url)) {
							try {
								// The same API 11 split as the text-copy dialog; a
								// SecurityException from the clipboard is logged and the dialog is
								// still dismissed.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
									ClipData clip = ClipData.newPlainText(url, url);
									clipboard.setPrimaryClip(clip);

								} else {
									android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
									clipboard.setText(url);
								}
								Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
							} catch (SecurityException e) {
								Logger.error(e);
							}

						}

						try {
							dialogInterface.dismiss();
						} catch (IllegalArgumentException e) {
							LogUtil.e(AppContextHolder.getInstance().getApplication(), new ImException("MessageChatAdapter onClick", e));
						}
					}

				};

				// Written to the outer adapter's dialog field, so destroy also dismisses a copy
				// dialog opened from a link.
				dialog = DialogUtil.showOneItemDialog((Activity) context, null, listener);
			}
		}
	}


	/** The adapter's list under the names the chat screens read (BaseChatActivity, NativeChatActivity). */
	public List<IMMessage> dataList;
	public List<IMMessage> messageList;

	/** Older messages loaded above the list, in their order; those already shown are skipped. */
	public void prependMessages(ArrayList<IMMessage> messages) {
		// Membership uses IMMessage equality against the current items, and the remaining messages
		// keep their given order when handed to beAaddAll.
		ArrayList<IMMessage> fresh = new ArrayList<IMMessage>();
		for (IMMessage message : messages) {
			if (!items.contains(message)) {
				fresh.add(message);
			}
		}
		beAaddAll(fresh);
	}

	public void prependPhotos(ArrayList<String> photos) {
		// Same effect as prependAllPhotos, including the reversal of the caller's list.
		prependAllPhotos(photos);
	}

	/**
	 * Duplicates by equality are skipped, and one notifyDataSetChanged covers the whole batch.
	 */
	public void addMessages(List<IMMessage> messages) {
		for (IMMessage message : messages) {
			if (!items.contains(message)) {
				items.add(message);
			}
		}
		notifyDataSetChanged();
	}

	public void updateMessage(int position, IMMessage message) {
		// Passes the position straight through to update without the range check refreshItem does.
		update(position, message);
	}

	public void refreshItem(int position, IMMessage message) {
		// An out-of-range position, for example after the list was cleared, is ignored silently.
		if (position >= 0 && position < items.size()) {
			update(position, message);
		}
	}

	public void clear() {
		// Clears the messages through the base adapter and empties the gallery list, but leaves
		// the WebView and height caches as they are.
		clearData();
		clearPhotos();
	}

	// The chat fragments' (NativeChatFragment, BaseChatFragment, ChatHistoryFragment) forms of the calls above.
	public void setDialogType(int dialogType) {
		// The dialog type is stored as the user role, so 1 selects the buyer avatar.
		setUserRole(dialogType);
	}

	public void beAddAllPhotoStrings(ArrayList<String> photos) {
		prependAllPhotos(photos);
	}

	public void addAllPhotoStrings(ArrayList<String> photos) {
		addAllPhotos(photos);
	}

	public void updatePhotoMessage(IMMessage message) {
		addPhotoMessage(message);
	}

	public void addMessage(IMMessage message) {
		// A message already in the list is skipped, the same as in the batch form.
		addMessages(java.util.Collections.singletonList(message));
	}

	public void refreshProgress(int position, IMMessage message) {
		refreshItem(position, message);
	}

	public void refreshStatus(int position, IMMessage message) {
		refreshItem(position, message);
	}

	/** Pauses the cards' web views while the page is away. */
	public void pause() {
		// Calls onPause on every cached WebView, including those not currently attached to a row.
		for (WebView webView : webViewCache.values()) {
			webView.onPause();
		}
	}

	public void release() {
		releaseWebViews();
	}
}
