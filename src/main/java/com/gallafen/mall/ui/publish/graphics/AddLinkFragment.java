/*
 * Lets the user attach a single product link to a post and toggle whether it is selected,
 * reporting each change to the hosting SelectProductActivity. Products arrive either through
 * addProducts from the host or through the add-link dialog, whose confirmed link is checked on the
 * server before it replaces the selection. selectedItems is the shared state: notifySelection
 * forwards it to the activity and bindProduct shows a product, which works only once onViewCreated
 * has found the views, so onActivityCreated rebinds anything added earlier. selectLimit must be
 * above zero before adding or toggling is allowed; otherwise a toast shows the activity's maximum
 * count.
 */
package com.gallafen.mall.ui.publish.graphics;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.dialog.DialogUtil;
import com.gallafen.mall.entity.publish.CheckBean;
import com.gallafen.mall.entity.publish.ProductBean;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityGoodsLinkCheckResponse;
import com.gallafen.mall.network.community.api.CommunityApi;
import com.gallafen.mall.request.RequestCallback;
import com.gallafen.mall.ui.publish.graphics.view.LabelSpan;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class AddLinkFragment extends Fragment implements View.OnClickListener {
    private TextView productNameView;
    private TextView priceView;
    private CheckBox checkBox;
    private TextView addLinkButton;
    private View linkLayout;
    private View addLinkLayout;

    /**
     * 大于0时才允许选择商品
     */
    int selectLimit;

    /**
     * Holds ProductBean entries, added through the CheckBean type; only the first entry is rebound
     * or toggled.
     */
    private List<CheckBean> selectedItems = new ArrayList<>();


    /**
     * Passes the list to the host under source value 3; the call is skipped while the fragment is
     * detached, and the cast requires the host to be a SelectProductActivity.
     */
    private void notifySelection(List<CheckBean> data) {
        if (getActivity() != null) {
            ((SelectProductActivity) getActivity())
                    .onProductsSelected(3, data);
        }
    }

    /**
     * Copies each product's default selection into its check state, appends the whole batch while
     * keeping earlier entries, shows the first product of the batch and notifies the host. The
     * batch must hold at least one product because data.get(0) is read.
     */
    public void addProducts(List<ProductBean> data) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setCheck(data.get(i).getDefaultSelect());
        }

        selectedItems.addAll(data);
        bindProduct(data.get(0));
        notifySelection(selectedItems);
    }

    public void setSelectLimit(int limit) {
        selectLimit = limit;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Re-sends and re-binds products added before the view existed, since bindProduct ignores
        // calls while linkLayout is still null.
        if (selectedItems.size() > 0) {
            notifySelection(selectedItems);
            bindProduct((ProductBean) selectedItems.get(0));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == addLinkButton || v == addLinkLayout) {
            if (selectLimit > 0) {
                // The dialog is prefilled with the current first product, or receives null when
                // nothing has been added yet.
                DialogUtil.showAddLinkDialog(getActivity(), selectedItems.size() == 0 ? null : (ProductBean) selectedItems.get(0), new DialogUtil.OnAddLinkListener() {
                    @Override
                    public void onConfirm(final ProductBean product, final JymDialog dialog, final View progressView) {
                        // The progress view stays visible until one of the two callbacks below
                        // hides it.
                        progressView.setVisibility(View.VISIBLE);
                        CommunityApi.checkGoodsLink(product.getGoodsDetailUrl(),
                                product.getRealTitle(), new RequestCallback() {
                                    @Override
                                    public void handleFailure(int source, MtopResponse response, Object errorResult, int level) {
                                        progressView.setVisibility(View.GONE);
                                        // A response that arrives after the user closed the dialog
                                        // is dropped without the default failure handling.
                                        if (!dialog.isShowing()) {
                                            return;
                                        }
                                        super.handleFailure(source, response, errorResult, level);
                                    }

                                    @Override
                                    public void onSuccess(int source, MtopResponse response, BaseOutDo data, Object tag) {
                                        progressView.setVisibility(View.GONE);
                                        if (!dialog.isShowing()) {
                                            return;
                                        }

                                        MtopJymAppserverCommunityGoodsLinkCheckResponse response1 = (MtopJymAppserverCommunityGoodsLinkCheckResponse) data;
                                        // Only a positive check replaces the whole selection with
                                        // this one product and closes the dialog; a null payload
                                        // or a false result leaves the dialog open for another
                                        // try.
                                        if (response1.getData() != null) {
                                            if (response1.getData().result) {
                                                selectedItems.clear();
                                                selectedItems.add(product);
                                                notifySelection(selectedItems);
                                                bindProduct(product);
                                                ToastUtil.commonToast(JymApplication.getAppContext(), "链接添加成功~");
                                                dialog.dismiss();
                                            }
                                        }
                                    }
                                });
                    }
                });
            } else {
                ToastUtil.commonToast(JymApplication.getAppContext(), "最多选择" + ((SelectProductActivity) getActivity()).getMaxSelectCount() + "个商品喔~");
            }
        } else if (v == linkLayout) {

            if (selectLimit > 0) {
                // All three steps read the checkbox before it is flipped: starting unchecked, the
                // product is marked checked, the full list is sent and the box becomes checked;
                // starting checked, the product is unmarked and an empty list is sent instead.
                selectedItems.get(0).setCheck(!checkBox.isChecked());
                notifySelection(!checkBox.isChecked() ? selectedItems : new ArrayList<CheckBean>());
                checkBox.setChecked(!checkBox.isChecked());
            } else {
                ToastUtil.commonToast(JymApplication.getAppContext(), "最多选择" + ((SelectProductActivity) getActivity()).getMaxSelectCount() + "个商品喔~");
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_link, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        productNameView = (TextView) view.findViewById(R.id.tv_product_name);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        checkBox = (CheckBox) view.findViewById(R.id.check_box);
        addLinkButton = (TextView) view.findViewById(R.id.btn_add_link);
        linkLayout = view.findViewById(R.id.link_layout);
        addLinkLayout = view.findViewById(R.id.layout_add_link);
        addLinkLayout.setOnClickListener(this);
        linkLayout.setOnClickListener(this);
        addLinkButton.setOnClickListener(this);
    }

    /**
     * Switches the panel from the add-link prompt to the product row and fills it in; the checkbox
     * follows the product's default selection, not its current check state.
     */
    public void bindProduct(ProductBean productBean) {
        if (linkLayout == null) {
            return;
        }
        linkLayout.setVisibility(View.VISIBLE);
        addLinkButton.setVisibility(View.VISIBLE);
        addLinkLayout.setVisibility(View.GONE);
        priceView.setText(productBean.getStrPrice());
        // The space after the two-character prefix keeps the title outside the label span, which
        // ends at index 2.
        SpannableString ss = new SpannableString("商品 " + productBean.getRealTitle());
        // 给开头的"商品"两个字加上标签样式
        ss.setSpan(new LabelSpan(), 0, 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        productNameView.setText(ss);
        checkBox.setChecked(productBean.getDefaultSelect());
    }
}
