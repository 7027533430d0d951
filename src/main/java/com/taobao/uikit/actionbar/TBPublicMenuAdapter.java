package com.taobao.uikit.actionbar;

import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import com.gallafen.mall.res.Dimens;
import com.gallafen.mall.res.Drawables;
import com.gallafen.mall.res.Ids;
import com.gallafen.mall.res.Layouts;
import com.taobao.uikit.actionbar.PublicMenuItems;

/**
 * Shows PublicMenuItems.sharedItems first and extraItems.items after them as one list. This
 * adapter is the click listener of every row and finds the clicked item through the row's view
 * tag.
 */
public class TBPublicMenuAdapter  extends RecyclerView.Adapter<TBPublicMenuAdapter.ViewHolder>
        implements View.OnClickListener {
    /**
     * Must be set before the RecyclerView asks for the item count, because getItemCount and
     * onBindViewHolder read extraItems.items without a null check.
     */
    public PublicMenuItems extraItems;

    public TBPublicMenuAdapter() {

    }

    public interface OnItemClickListener {
        void onItemClick(TBPublicMenuItem itemInfo);
    }

    public OnItemClickListener listener;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TIconFontTextView iconView;
        public TextView titleView;
        public TUrlImageView imageView;
        public TextView messageView;


        public ViewHolder(View itemView) {
            super(itemView);
            iconView = (TIconFontTextView) itemView.findViewById(Ids.uik_public_menu_item_icon);
            imageView = (TUrlImageView) itemView.findViewById(Ids.uik_public_menu_item_image);
            titleView = (TextView) itemView.findViewById(Ids.uik_public_menu_item_title);
            messageView = (TextView) itemView.findViewById(Ids.uik_public_menu_item_message);

        }
    }

    /**
     * Splits spacing so every cell gets the same total inset. spanCount must not be zero, because
     * it is used as a divisor.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        public int spanCount;
        public int spacing;
        public boolean vertical;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // With spanCount 3 and spacing 12, left/right are 12/4, 8/8 and 4/12 for columns 0 to
            // 2. Neighbouring cells then sum to 12 (4+8), and the outer edges also get 12.
            if(vertical){
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            }else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    @Override
    public TBPublicMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(Layouts.uik_public_menu_item_new, parent, false);
        ViewHolder holder = new ViewHolder(v);
        // One listener serves every holder. The item is read back from the tag that
        // onBindViewHolder sets, so nothing is captured per holder.
        v.setOnClickListener(this);
        return holder;
    }


    @Override
    public int getItemCount() {
        return PublicMenuItems.sharedItems.size() + extraItems.items.size();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is null when the bound position matched neither list, and the listener then
            // receives null.
            listener.onItemClick((TBPublicMenuItem) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(TBPublicMenuAdapter.ViewHolder holder, int position) {
        TBPublicMenuItem itemInfo = null;
        // Positions map in order: with 3 shared and 2 extra items, positions 0 to 2 are shared
        // indexes 0 to 2, and positions 3 and 4 are extra indexes 0 and 1.
        if (position < PublicMenuItems.sharedItems.size()) {
            itemInfo = PublicMenuItems.sharedItems.get(position);
        } else if (position < PublicMenuItems.sharedItems.size() + extraItems.items.size()) {
            itemInfo = extraItems.items.get(position - PublicMenuItems.sharedItems.size());
        }
        // The tag is set before the null check, so a recycled view never keeps the previous item's
        // tag.
        holder.itemView.setTag(itemInfo);
        if (itemInfo == null) {
            return;
        }
        // Precedence is imageUrl, then the icon drawable, then iconText. Each branch resets the
        // view it hides, because holders are reused.
        if (!TextUtils.isEmpty(itemInfo.imageUrl)) {
            holder.iconView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            // Drops the previous item's drawable before the new URL is set.
            holder.imageView.setImageDrawable(null);
            holder.imageView.setImageUrl(itemInfo.imageUrl);
            holder.iconView.setText("");
        } else if (itemInfo.icon!=null){
            holder.iconView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageDrawable(itemInfo.icon);
            holder.iconView.setText("");
        } else if (!TextUtils.isEmpty(itemInfo.iconText)){
            holder.iconView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            // A second character of ':' marks the format "glyph:title", for example "A:Share"
            // shows "A" as the icon. Without it, no glyph is shown.
            if(itemInfo.getIconText().length()>=2&&itemInfo.getIconText().charAt(1)==':'){ //表示格式为 图标字符:文案
                holder.iconView.setText(itemInfo.getIconText().substring(0, itemInfo.getIconText().indexOf(":")));
            }else{
                holder.iconView.setText("");
            }
            holder.imageView.setImageDrawable(null);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
        }else {

            holder.imageView.setImageDrawable(null);
            holder.iconView.setText("");
        }

        holder.iconView.invalidate();
        holder.imageView.invalidate();

        // The title comes from iconText, not from the title field: the text after the first colon
        // in "glyph:title" form, otherwise the whole string.
        if (!TextUtils.isEmpty(itemInfo.getIconText())) {
            if(itemInfo.getIconText().length()>=2&&itemInfo.getIconText().charAt(1)==':'){
                holder.titleView.setText(itemInfo.getIconText().substring(itemInfo.getIconText().indexOf(":")+1, itemInfo.getIconText().length()));
            }else{
                holder.titleView.setText(itemInfo.getIconText());
            }

        } else {
            holder.titleView.setText("");
        }

        // Assumes messageView sits in a FrameLayout. The same params object is changed and set
        // back in each badge branch.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.messageView.getLayoutParams();
        if (itemInfo.getMessageMode() == null) {
            holder.messageView.setText("");
            holder.messageView.setVisibility(View.GONE);
        } else {
            switch (itemInfo.getMessageMode()) {
                case DOT_ONLY:
                    // DOT_ONLY shows a plain dot only for non-empty text other than "0", and its
                    // text is cleared.
                    if (!TextUtils.isEmpty(itemInfo.messageText) && !"0".equals(itemInfo.messageText)) {
                        holder.messageView.setVisibility(View.VISIBLE);
                        holder.messageView.setBackgroundResource(Drawables.uik_action_message_dot_bg);
                        layoutParams.height = (int) holder.itemView.getResources().getDimension(Dimens.uik_public_menu_message_dot_height);
                        layoutParams.width = (int) holder.itemView.getResources().getDimension(Dimens.uik_public_menu_message_dot_width);
                        layoutParams.leftMargin = (int) holder.itemView.getResources().getDimension(Dimens.uik_public_menu_message_margin_left);
                        holder.messageView.setLayoutParams(layoutParams);
                        holder.messageView.setText("");
                    }

                    break;
                case DOT_WITH_NUMBER:

                    try {
                        // The count is parsed from messageText, not from messageCount. Null or
                        // non-numeric text throws NumberFormatException, which hides the badge
                        // below.
                        int messageCount = Integer.valueOf(itemInfo.messageText);
                        // 150 shows a dot run on the wide background, 42 shows "42" on the wide
                        // background, 7 shows "7" on the dot background, and 0 or negative hides
                        // the badge.
                        if (messageCount > 99) {
                            holder.messageView.setVisibility(View.VISIBLE);
                            // The manufacturer string is compared exactly and case-sensitively to
                            // choose between two dot glyphs.
                            if (Build.MANUFACTURER.equals("Xiaomi")) {
                                holder.messageView.setText("•••");
                            } else {
                                holder.messageView.setText("···");
                            }
                            holder.messageView.setBackgroundResource(Drawables.uik_action_message_more_bg);
                            layoutParams.height = (int) holder.itemView.getResources().getDimension(Dimens.uik_public_menu_message_one_height);
                            layoutParams.width = (int) holder.itemView.getResources().getDimension(Dimens.uik_public_menu_message_two_width);
                            layoutParams.leftMargin = (int) holder.itemView.getResources().getDimension(Dimens.uik_public_menu_message_margin_left);
                            holder.messageView.setLayoutParams(layoutParams);
                        } else if (messageCount >= 10) {
                            holder.messageView.setVisibility(View.VISIBLE);
                            holder.messageView.setText(String.valueOf(messageCount));
                            holder.messageView.setBackgroundResource(Drawables.uik_action_message_more_bg);
                            layoutParams.height = (int) holder.itemView.getResources().getDimension(Dimens.uik_public_menu_message_one_height);
                            layoutParams.width = (int) holder.itemView.getResources().getDimension(Dimens.uik_public_menu_message_two_width);
                            layoutParams.leftMargin = (int) holder.itemView.getResources().getDimension(Dimens.uik_public_menu_message_margin_left);
                            holder.messageView.setLayoutParams(layoutParams);

                        } else if (messageCount > 0) {
                            holder.messageView.setVisibility(View.VISIBLE);
                            holder.messageView.setText(String.valueOf(messageCount));
                            holder.messageView.setBackgroundResource(Drawables.uik_action_message_dot_bg);
                            layoutParams.height = (int) holder.itemView.getResources().getDimension(Dimens.uik_public_menu_message_one_height);
                            layoutParams.width = (int) holder.itemView.getResources().getDimension(Dimens.uik_public_menu_message_one_width);
                            layoutParams.leftMargin = (int) holder.itemView.getResources().getDimension(Dimens.uik_public_menu_message_margin_left);
                            holder.messageView.setLayoutParams(layoutParams);
                        } else {
                            holder.messageView.setVisibility(View.GONE);
                        }
                    } catch (NumberFormatException e) {
                        holder.messageView.setText("");
                        holder.messageView.setVisibility(View.GONE);
                    }
                    break;
                // TEXT uses its own width and left margin, and shows only when messageText is
                // non-empty.
                case TEXT:
                    if (!TextUtils.isEmpty(itemInfo.messageText)) {
                        holder.messageView.setVisibility(View.VISIBLE);
                        holder.messageView.setText(itemInfo.messageText);
                        holder.messageView.setBackgroundResource(Drawables.uik_action_message_more_bg);
                        layoutParams.height = (int) holder.itemView.getResources().getDimension(Dimens.uik_public_menu_message_one_height);
                        layoutParams.width = (int) holder.itemView.getResources().getDimension(Dimens.uik_public_menu_message_text_width);
                        layoutParams.leftMargin = (int) holder.itemView.getResources().getDimension(Dimens.uik_public_menu_message_text_margin_left);
                        holder.messageView.setLayoutParams(layoutParams);
                        holder.messageView.setVisibility(View.VISIBLE);
                    } else {
                        holder.messageView.setText("");
                        holder.messageView.setVisibility(View.GONE);
                    }

                    break;
                case NONE:
                    holder.messageView.setText("");
                    holder.messageView.setVisibility(View.GONE);
                    break;
            }
        }

    }
}
