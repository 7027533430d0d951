/*
 * Builds the add-link dialog in code: a vertical layout with a title, a link field and a name
 * field, filled from the given product when there is one, then a hidden progress bar and a confirm
 * button, and shows it at once. The button's click builds a new product from the trimmed fields
 * and passes it on through OnAddLinkListener.
 */
package com.gallafen.mall.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.mall.entity.publish.ProductBean;

/**
 * The dialog where the user links a product by its detail page address and name. Confirm hands the
 * product to the listener with the dialog and its progress view (the listener checks the link and
 * closes the dialog).
 */
public class DialogUtil {

    public static JymDialog showAddLinkDialog(Activity activity, ProductBean product, final OnAddLinkListener listener) {
        // Nothing is built for a missing or finishing activity; callers get null and must check
        // for it.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final JymDialog dialog = new JymDialog(activity);
        // 16dp in pixels, truncated: at density 2.625 that gives 42.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(activity);
        title.setText("添加商品链接");
        layout.addView(title);
        final EditText urlEdit = new EditText(activity);
        urlEdit.setHint("商品链接");
        layout.addView(urlEdit);
        final EditText nameEdit = new EditText(activity);
        nameEdit.setHint("商品名称");
        layout.addView(nameEdit);
        if (product != null) {
            urlEdit.setText(product.getGoodsDetailUrl());
            nameEdit.setText(product.getRealTitle());
        }
        // Starts hidden; it is handed to the listener, which can show it while it works on the
        // link.
        final ProgressBar progressView = new ProgressBar(activity);
        progressView.setVisibility(View.GONE);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER;
        layout.addView(progressView, progressParams);
        Button confirm = new Button(activity);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            String url = urlEdit.getText().toString().trim();
            // An empty link or no listener makes the tap do nothing and leaves the dialog open; an
            // empty name is let through.
            if (TextUtils.isEmpty(url) || listener == null) {
                return;
            }
            // A fresh product, so the one passed in to fill the fields is never changed.
            ProductBean linked = new ProductBean();
            linked.setGoodsDetailUrl(url);
            linked.setRealTitle(nameEdit.getText().toString().trim());
            listener.onConfirm(linked, dialog, progressView);
        });
        layout.addView(confirm);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    public interface OnAddLinkListener {
        void onConfirm(ProductBean product, JymDialog dialog, View progressView);
    }
}
