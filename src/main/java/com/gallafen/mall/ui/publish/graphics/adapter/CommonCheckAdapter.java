/*
 * Shows tag rows (view type 1) and product rows (view type 2), each with a check box, and stores
 * each row's checked state in its CheckBean. A row click does one of two things. If an
 * OnSelectListener has been set, it only reports the position. Otherwise it toggles the box,
 * refusing to check more than maxCount items, and the box's change listener writes the new state
 * back into the bean. getCheckedCount and getCheckedItems scan the list from a() on every call, so
 * they reflect each toggle without separate bookkeeping.
 */
package com.gallafen.mall.ui.publish.graphics.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseMultiItemQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.R;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.entity.publish.CheckBean;
import com.gallafen.mall.entity.publish.ProductBean;
import com.gallafen.mall.entity.publish.TagBean;
import com.gallafen.mall.ui.publish.graphics.view.PidSpan;
import com.gallafen.mall.ui.publish.graphics.view.PriceTextView;

import java.util.ArrayList;
import java.util.List;

public class CommonCheckAdapter extends BaseMultiItemQuickAdapter<CheckBean,BaseViewHolder> {
    /**
     * Cap on checked items, enforced only by row clicks; checkItem and direct bean changes can go
     * past it.
     */
    private int maxCount;
    private BaseQuickAdapter.g checkClickListener;
    /**
     * Set by setSelectListener and never cleared, so once it is on, row clicks stop toggling check
     * boxes.
     */
    private boolean selectMode;
    private OnSelectListener selectListener;
    public CommonCheckAdapter(int maxCount) {
        super(new ArrayList<CheckBean>());
        this.maxCount = maxCount;
        // View type 1 goes with the tag layout and 2 with the product layout; the bind code casts
        // items by these same numbers.
        a(1 , R.layout.item_select_tag);
        a(2, R.layout.item_select_product);
    }
    /**
     * Marks the bean checked without consulting maxCount, then asks for that row to be redrawn.
     */
    public void checkItem(int position) {
        CheckBean checkBean = getItem(position);
        if (null != checkBean) {
            checkBean.setCheck(true);
        }
        notifyItemChanged(position);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Clears every bean and redraws the whole list; maxCount is left unchanged.
     */
    public void uncheckAll() {
        List<CheckBean> checkBeans = a();
        for (CheckBean checkBean : checkBeans) {
            checkBean.setCheck(false);
        }
        notifyDataSetChanged();
    }

    public int getMaxCount() {
        return maxCount;
    }
    /**
     * Counted fresh on each call: with maxCount 3 and three beans checked, the next click on an
     * unchecked row is refused.
     */
    public int getCheckedCount() {
        int count = 0;
        List<CheckBean> checkBeans = a();
        for (CheckBean checkBean : checkBeans) {
            if (checkBean.isCheck()) {
                count++;
            }
        }
        return count;
    }

    public List<CheckBean> getCheckedItems() {
        List<CheckBean> result = new ArrayList<>();
        List<CheckBean> checkBeans = a();
        for (CheckBean checkBean : checkBeans) {
            if (checkBean.isCheck()) {
                result.add(checkBean);
            }
        }
        return result;
    }

    /**
     * The change listener is attached before the box is synced to the bean. A recycled box still
     * holds the previous row's listener, so syncing first would write this row's state into the
     * old bean.
     */
    private void bindCheckBox(final BaseViewHolder helper, final CheckBean item) {
        final CheckBox checkBox = (CheckBox) helper.b(R.id.check_box);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {
                    selectListener.onItemSelected(helper.getLayoutPosition());
                    return;
                }
                if (!checkBox.isChecked()) {
                    // At the cap the click is refused but still reported. With maxCount 2 and two
                    // beans checked, clicking a third row leaves it unchecked and calls
                    // checkClickListener with a null first argument.
                    if (getCheckedCount() >= maxCount) {
                        if (checkClickListener != null) {
                            checkClickListener.a(null,v,helper.getLayoutPosition());
                        }
                        return;
                    }
                    // setChecked fires the change listener below, which copies the new state into
                    // the bean.
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // Reported after every successful toggle, in either direction.
                if (checkClickListener != null) {
                    checkClickListener.a(null,v,helper.getLayoutPosition());
                }
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setCheck(isChecked);
            }
        });

        checkBox.setChecked(item.isCheck());
    }

    public void setSelectListener(OnSelectListener listener) {
        this.selectMode = true;
        this.selectListener = listener;
    }

    @Override
    protected void a(@NonNull BaseViewHolder helper, CheckBean item) {
        bindCheckBox(helper, item);
        switch (helper.getItemViewType()) {
            case 1 :
                TagBean tagBean = (TagBean) item;
                helper.a(R.id.tv_tag_name , tagBean.getName());
                break;
            case 2 :
                ProductBean productBean = (ProductBean) item;
                // With a pid display name, the name and title are joined by a space and PidSpan
                // covers only the name: name "AB" and title "Sword" give "AB Sword" with the span
                // over 0 to 2.
                if (!TextUtils.isEmpty(productBean.getPidDisplayName())) {
                    SpannableString spannableString = new SpannableString(productBean.getPidDisplayName() + " " + productBean.getRealTitle());
                    PidSpan pidSpan = new PidSpan();
                    spannableString.setSpan(pidSpan, 0 , productBean.getPidDisplayName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    helper.a(R.id.tv_product_name, spannableString);
                } else {
                    helper.a(R.id.tv_product_name, productBean.getRealTitle());
                }
                TextView tvProductName = (TextView) helper.b(R.id.tv_product_name);
                // Height and right margin are reset on every bind because rows are recycled. The
                // margin is 10dp beside a shown image and 40dp when there is none.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvProductName.getLayoutParams();
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

                if (productBean.getHasImage()) {
                    helper.a(R.id.iv_img ,true);
                    layoutParams.rightMargin = Utility.dip2px(10.0F);
                    ImageLoader.loadRoundCornerImage(productBean.getImageUrl(), Utility.dip2px(3.0F), (ImageView)helper.b(R.id.iv_img));
                } else {
                    helper.a(R.id.iv_img ,false);
                    layoutParams.rightMargin = Utility.dip2px(40.0F);
                }


                // Reassigning the params applies the changed height and margin.
                tvProductName.setLayoutParams(layoutParams);
                PriceTextView priceTextView = (PriceTextView) helper.b(R.id.tv_price);
                priceTextView.setPrice(productBean.getPrice());
                helper.a(R.id.iv_server , productBean.getServerName());

                break;
        }

    }

    public void setOnCheckClickListener(@Nullable BaseQuickAdapter.g listener) {
        this.checkClickListener = listener;
    }

    /**
     * Receives the clicked row's layout position while select mode is on.
     */
    public interface OnSelectListener{
        void onItemSelected(int position);
    }
}
