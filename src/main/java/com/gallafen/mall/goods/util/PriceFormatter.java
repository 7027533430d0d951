package com.gallafen.mall.goods.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

/**
 * Prices as shown on goods: a currency sign in a smaller size before the amount.
 */
public class PriceFormatter {

    public static final String CURRENCY = "¥";
    private static final int DEFAULT_UNIT_SIZE_DP = 12;

    /** The price after the sign, the sign at unitSizeDp; null for an empty price. */
    public static SpannableString format(String price, int unitSizeDp) {
        if (TextUtils.isEmpty(price)) {
            return null;
        }
        SpannableString text = new SpannableString(CURRENCY + price);
        text.setSpan(new AbsoluteSizeSpan(unitSizeDp, true), 0, CURRENCY.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static SpannableString format(String price) {
        return format(price, DEFAULT_UNIT_SIZE_DP);
    }

    /** A whole amount as plain text. */
    public static String format(long amount) {
        return String.valueOf(amount);
    }
}
