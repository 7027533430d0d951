/*
 * Renders each reply under a comment as one line of rich text: the sender name, an optional author
 * badge, an optional "回复 receiver" label, the trimmed content, emoji and an optional goods link.
 * convert first appends fixed labels to a SpannableStringBuilder, then places spans at offsets
 * computed from those same label lengths, so the appends and the setSpan offsets must always
 * change together. The sender and receiver names become clickable spans that open a detail page.
 * The goods link becomes one too. currentUserId, given at construction, decides which names get
 * the author badge.
 */
package com.gallafen.mall.ui.comment.adapter;

import android.content.Context;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.library.uikit.richtext.RichTextUtils;
import com.gallafen.library.uikit.richtext.RichTextView;
import com.gallafen.library.uikit.richtext.span.RichClickableSpan;
import com.gallafen.library.uikit.richtext.span.RichImageSpan;
import com.gallafen.library.uikit.richtext.span.RichMovementMethod;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.DetailActivity;
import com.gallafen.mall.common.enums.PageBtnActionEum;
import app.domain.DomainUrlUtils;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.member.MemberManager;
import com.gallafen.mall.mtop.pojo.comment.SubCommentData;

import java.util.List;

public class SubCommentAdapter extends BaseQuickAdapter<SubCommentData, BaseViewHolder> {

    /**
     * Compared with both senderId and receiverId; a match puts the author badge after that name.
     */
    private long currentUserId;

    public SubCommentAdapter( List<SubCommentData> data, long currentUserId) {
        super(R.layout.layout_sub_comment, data);
        this.currentUserId = currentUserId;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SubCommentData item) {
        RichTextView subTv = (RichTextView) helper.getView(R.id.tv_sub_content);
        final Context context = helper.itemView.getContext();

        // Items with status 1 show no text.
        if(item.status == 1){
            subTv.setText("");
            return;
        }

        // Builds the plain text first; e.g. sender Bob matching currentUserId and replying to Ann
        // gives "Bob 作者  回复 Ann：" followed by the content.
        SpannableStringBuilder name = new SpannableStringBuilder(item.senderName);
        boolean isMaster = item.senderId == currentUserId;
        // A reply is recognised by a non-empty receiver name, not by receiverId.
        boolean isReplay = StringUtils.isNotEmpty(item.receiverName);
        if (isMaster){
            name.append(" 作者 ");
        }
        if (isReplay) {
            if (item.receiverId == currentUserId) {
                name.append(" 回复 " + item.receiverName + " 作者 ：");
            }else {
                name.append(" 回复 " + item.receiverName + "：");
            }
        }else {
            if (isMaster){
                name.append(" ：");
            }else {
                name.append("：");
            }
        }
        name.append(item.content.trim());

        int normalRes = context.getResources().getColor(R.color.color_span_normal);
        int pressRes = context.getResources().getColor(R.color.color_span_pressed);
        int effectRes = context.getResources().getColor(R.color.select_bg_effect);
        // The homepage template is filled by String.format with the host first and then the user
        // id, for both name spans.
        String url = PageBtnActionEum.COC_HOMEPAGE.getUrl();
        String host = DomainUrlUtils.getDomainUrl(context, DomainType.COC);
        RichClickableSpan senderSpan = new RichClickableSpan(normalRes, pressRes, effectRes) {

            @Override
            public void onClick(View widget) {
                // Taps from a user who is not logged in are dropped with no prompt.
                if (!MemberManager.isLogin(context)) {
                    return;
                }
                DetailActivity.start(context, String.format(url, host, item.senderId));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Stroking the glyph outline as well as filling it draws the name heavier than the
                // content.
                ds.setStyle(Paint.Style.FILL_AND_STROKE);
                ds.setStrokeWidth(1);
            }
        };
        // Same as senderSpan, but opens the receiver's page.
        RichClickableSpan replaySpan = new RichClickableSpan(normalRes, pressRes, effectRes) {

            @Override
            public void onClick(View widget) {
                if (!MemberManager.isLogin(context)) {
                    return;
                }
                DetailActivity.start(context, String.format(url, host, item.receiverId));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setStyle(Paint.Style.FILL_AND_STROKE);
                ds.setStrokeWidth(1);
            }
        };

        // One drawable sized 22x12 dp backs both badge spans, so the two badges share the same
        // bounds.
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_tag_author);
        drawable.setBounds(0,0, Utility.dpToPx(22),Utility.dpToPx(12));
        RichImageSpan imageSpan1 = new RichImageSpan(drawable);
        RichImageSpan imageSpan2 = new RichImageSpan(drawable);
        // Colors only the colon, plus the extra space before it when a sender badge precedes it;
        // fcs below colors the reply label.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF303133"));
        // Span offsets follow the text appended above: the author tag and the reply label are 4 chars each
        if (isReplay){
            int end = item.senderName.length();
            if (isMaster){
                // In the Bob/Ann example end is 3; the badge covers 4..7, which is "作者 ", leaving
                // the space at 3 as a gap after the name.
                name.setSpan( imageSpan1, end + 1, end + 4,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            ForegroundColorSpan fcs = new ForegroundColorSpan( Color.parseColor("#FF8D9199"));
            if (isMaster){
                // The label " 回复 " spans 7..11 and Ann spans 11..14, so end1 is 14 and the colon
                // sits at 14..15.
                name.setSpan(  fcs, end + 4, end + 8,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                int end1 = end + 8 + item.receiverName.length();
                if (item.receiverId == currentUserId){
                    name.setSpan( replaySpan, end + 8, end1,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // The receiver text ends " 作者 ：", so the badge skips the space at end1, covers
                    // end1+1..end1+4, and the colon is at end1+4.
                    name.setSpan( imageSpan2, end1 + 1, end1 + 4,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    name.setSpan( foregroundColorSpan, end1 + 4, end1 + 5,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }else {
                    name.setSpan( replaySpan, end + 8, end1,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    name.setSpan( foregroundColorSpan, end1, end1 + 1,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }else {
                // Without a sender badge the label starts right at end; e.g. "Bob 回复 Ann：" puts
                // the label at 3..7, Ann at 7..10 and the colon at 10..11.
                name.setSpan(  fcs, end , end + 4,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                int end1 = end + 4 + item.receiverName.length();
                if (item.receiverId == currentUserId){
                    name.setSpan( replaySpan, end + 4, end1,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    name.setSpan( imageSpan2, end1 + 1, end1 + 4,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    name.setSpan( foregroundColorSpan, end1 + 4, end1 + 5,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }else {
                    name.setSpan( replaySpan, end + 4, end1,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    name.setSpan( foregroundColorSpan, end1, end1 + 1,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // In every reply case the sender span covers only the name, 0..end.
            name.setSpan( senderSpan, 0, end,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else {
            if (isMaster){
                int end = item.senderName.length();
                name.setSpan( senderSpan, 0, end,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Here the text ends "Bob 作者  ：", so with end 3 the color covers the extra space
                // and the colon at 7..9.
                name.setSpan( foregroundColorSpan, end + 4, end + 6,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                name.setSpan( imageSpan1, end + 1, end + 4,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }else {
                int end = item.senderName.length();
                name.setSpan( senderSpan, 0, end,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                name.setSpan( foregroundColorSpan, end, end + 1,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        // Runs after the name spans are placed and before the link text is appended, so the link
        // text is not passed through emoji parsing.
        RichTextUtils.parseEmoji(context, subTv.getEmojiSize(), name);

        if (item.goodsLinkDto != null) {
            Drawable linkDrawable = context.getResources()
                .getDrawable(R.drawable.im_icon_link_blue);
            linkDrawable.setBounds(0, 0, Utility.dpToPx(14),
                Utility.dpToPx(14));
            RichImageSpan span = new RichImageSpan(linkDrawable);
            // s is read before appending, so the offsets below point into the new tail: a space at
            // s, the 10-char placeholder at s+1..s+11, then goodName.
            int s = name.length();
            String goodName = " 商品链接 " + item.goodsLinkDto.getGoodsName();
            int e = goodName.length();
            name.append(" ");
            name.append("<link-pic>");
            name.append(goodName);
            // The image span draws the link icon over the "<link-pic>" placeholder text.
            name.setSpan(span, s + 1, s + 11,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // The clickable range covers goodName in full, including its leading space and the
            // label, not only the goods name. It has no login check and starts the page from the
            // application context.
            RichClickableSpan linkSpan = new RichClickableSpan(0xFF0FA8FA,
                0xB30FA8FA, effectRes) {

                @Override
                public void onClick(@NonNull View widget) {
                    DetailActivity
                        .start(JymApplication.getInstance(),
                            item.goodsLinkDto.getGoodsDetailUrl());
                }
            };
            name.setSpan(linkSpan, s + 11, s + 11 + e,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // setMovementMethod turns on clickable and focusable for a TextView, so these flags must
        // be reset after it, not before.
        subTv.setMovementMethod(RichMovementMethod.getInstance());
        subTv.setClickable(false);
        subTv.setFocusable(false);
        subTv.setLongClickable(false);
        subTv.setText(name);
    }
}
