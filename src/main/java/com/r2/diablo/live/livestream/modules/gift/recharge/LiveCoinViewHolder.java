/*
 * Binds one CoinItemInfo to a row in a recharge list. A normal row shows the coin count and a yuan
 * price; a custom item with a zero price shows a custom label instead. Clicks on the row and on
 * the edit icon go to one shared listener, which always gets onCoinClick first and then
 * onCustomCoinClick under different conditions for each view. The item's selected flag picks the
 * background, and the edit icon is shown only for custom items. Each method first lets the
 * IpChange hook take the call when it supports the method's key.
 */
package com.r2.diablo.live.livestream.modules.gift.recharge;

import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;
import com.r2.diablo.live.livestream.modules.gift.recharge.dto.CoinItemInfo;

import com.gallafen.mall.res.DrawableRes2;
import com.gallafen.mall.res.LayoutIds;
import com.gallafen.mall.res.ResId;

import java.text.DecimalFormat;

public class LiveCoinViewHolder extends ItemViewHolder<CoinItemInfo> {

    public static final int layoutId = LayoutIds.live_stream_layout_live_recharge_item;

    public final TextView copperText;
    public final TextView moneyText;
    public final View editView;
    public final View customView;

    public CoinItemClickListener listener;

    public static transient IpChange $ipChange;

    /**
     * A single click can fire both callbacks, always onCoinClick before onCustomCoinClick.
     */
    public interface CoinItemClickListener {
        void onCoinClick(CoinItemInfo song);

        void onCustomCoinClick(CoinItemInfo song);
    }

    public LiveCoinViewHolder(View itemView) {
        super(itemView);
        copperText = (TextView) findView(ResId.rechargeItemCopperTextView);
        moneyText = (TextView) findView(ResId.rechargeItemMoneyTextView);
        editView = findView(ResId.rechargeItemEditImageView);
        customView = findView(ResId.rechargeItemCustomTextView);
        itemView.setOnClickListener(v -> {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-1951068787")) {
                ipChange.ipc$dispatch("-1951068787", new Object[]{this, v});
                return;
            }
            // With no listener set, the click does nothing. For a custom item priced 0, a row
            // click fires both callbacks; for a custom item priced 6, it fires only onCoinClick.
            if (listener != null) {
                listener.onCoinClick(getData());
                if (getData().getPrice() == 0 && getData().getCustom()) {
                    listener.onCustomCoinClick(getData());
                }
            }
        });
        editView.setOnClickListener(v -> {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-706304306")) {
                ipChange.ipc$dispatch("-706304306", new Object[]{this, v});
            } else if (listener != null) {
                listener.onCoinClick(getData());
                // Unlike a row click, the edit icon checks only the custom flag, so a custom item
                // priced 6 still gets onCustomCoinClick.
                if (getData().getCustom()) {
                    listener.onCustomCoinClick(getData());
                }
            }
        });

    }

    @Override
    public void onBindItemData(CoinItemInfo song) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "876069655")) {
            ipChange.ipc$dispatch("876069655", new Object[]{this, song});
            return;
        }
        super.onBindItemData(song);
        // This is an exact double comparison with zero, the same test the row click uses.
        if (song.getPrice() == 0 && song.getCustom()) {
            copperText.setVisibility(View.GONE);
            moneyText.setVisibility(View.GONE);
            customView.setVisibility(View.VISIBLE);
        } else {
            copperText.setText(String.valueOf(song.getCoins()));
            // For example, a price of 12.0 shows as ￥12 and 12.5 as ￥12.5.
            moneyText.setText("￥" + formatPrice(song.getPrice()));
            copperText.setVisibility(View.VISIBLE);
            moneyText.setVisibility(View.VISIBLE);
            customView.setVisibility(View.GONE);
        }
        // The background is set on every bind, so it follows the selected flag of the item being
        // bound.
        itemView.setBackgroundResource(song.getSelected() ? DrawableRes2.live_stream_bg_recharge_item_sel : DrawableRes2.live_stream_bg_recharge_item);
        // INVISIBLE keeps the icon's space, so row content does not shift between custom and
        // normal items.
        editView.setVisibility(song.getCustom() ? View.VISIBLE : View.INVISIBLE);
    }

    public final String formatPrice(double price) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1463672511")) {
            return (String) ipChange.ipc$dispatch("-1463672511", new Object[]{this, Double.valueOf(price)});
        }
        try {
            // The pattern gives at most two fraction digits and drops trailing zeros; the decimal
            // separator follows the default locale.
            DecimalFormat df = new DecimalFormat("0.##");
            return df.format(price);
        } catch (Exception e) {
            e.printStackTrace();
            // If formatting throws, the raw double text is used, such as 12.0 rather than 12.
            return String.valueOf(price);
        }
    }

    public void setListener(CoinItemClickListener listener) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-263622248")) {
            ipChange.ipc$dispatch("-263622248", new Object[]{this, listener});
        } else {
            this.listener = listener;
        }
    }
}
