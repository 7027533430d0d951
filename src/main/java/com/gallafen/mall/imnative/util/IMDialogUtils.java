/*
 * Builds and shows modal dialogs through static helpers, each starting with a guard that returns
 * at once when the activity is null or finishing. Every dialog comes from getDialog, which fixes
 * the window width, wraps the height and zeroes the decor padding. The bottom-sheet variants then
 * pin the window to the bottom and apply a pop animation. Button handlers dismiss the dialog and
 * then forward the tap to caller-supplied listeners or callbacks, skipping listeners that are
 * null. The cancel-reason dialog reads the choice from its adapter on submit and stays open until
 * a reason is selected.
 */
package com.gallafen.mall.imnative.util;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.R;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.tortemex.utils.TorteMexEnterUtil;
import com.gallafen.mall.imnative.adapter.ReasonAdapter;
import com.gallafen.mall.imnative.bean.response.CancelReasonDto;

import java.util.List;

public class IMDialogUtils {


    /**
     * Receives the reason chosen in the cancel-reason dialog; it is called only with a non-null
     * selection, from the submit button.
     */
    public interface SelectReasonCallBack {
        /**
         * 选中一个原因
         */
        void selectReason(CancelReasonDto reasonDto);
    }

    /**
     * Only the right-button path of the permission dialog calls this, always with 2; the left
     * button dismisses without calling it.
     */
    public interface PermissionAuthorCallBack{
        /**
         * 回调接口
         * @param action 2：点击确定
         */
        void result(int action);
    }

    /**
     * Shows a centered dialog 275dp wide. The right button reports 2 to the callback if there is
     * one, opens the author guide and then dismisses; the left button only dismisses.
     */
    public static void showPermissionRequestDialog(Activity act, final PermissionAuthorCallBack callBack){
        if (act == null || act.isFinishing()) {
            return;
        }
        final int width = Utility.dip2px(act, 275);
        final JymDialog dialog = getDialog(act, width);
        View layout = LayoutInflater.from(act).inflate(R.layout.dialog_float_window_permission_request, null);
        dialog.setContentView(layout);
        layout.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack!=null){
                    callBack.result(2);
                }
                // The callback runs first, so it sees the confirmation before navigation to the
                // guide starts.
                TorteMexEnterUtil.toAuthorGuide(act);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Passes 1, which gives the long-left weights of 190:15:110.
     */
    public static void showLongBtnTipsLayer(final Activity activity, final String title, final String leftBtn, final String rightBtn, String content,
                                            final View.OnClickListener leftClickLister,final View.OnClickListener rightClickLister) {
        showTipsLayer(activity, title, leftBtn,rightBtn, content, leftClickLister, rightClickLister, 1);
    }

    /**
     * Passes 2, which gives the equal weights of 10:1:10.
     */
    public static void showTipsLayer(final Activity activity, final String title, final String leftBtn, final String rightBtn, String content,
                                     final View.OnClickListener leftClickLister,final View.OnClickListener rightClickLister) {
        showTipsLayer(activity, title, leftBtn,rightBtn, content, leftClickLister, rightClickLister, 2);
    }

    /**
     * Shows a bottom sheet whose button widths depend on longLeft. A value of 1 makes the left
     * button wide; any other value splits the row evenly. The content is rendered as HTML.
     */
    public static void showTipsLayer(final Activity activity, final String title, final String leftBtn, final String rightBtn, String content,
                                     final View.OnClickListener leftClickListener,final View.OnClickListener rightClickListener, int longLeft) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final JymDialog dialog = getDialog(activity, WindowManager.LayoutParams.MATCH_PARENT);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.pop_dialog_anim);
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_common_confirm_layer, null);
        dialog.setContentView(layout);
        // The dialog is not cancelable, so the back key does nothing; only the close icon or a
        // button closes it, and the close icon calls no listener.
        dialog.setCancelable(false);
        layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvContent = (TextView) layout.findViewById(R.id.tv_content);
        final TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
        TextView tv_left = (TextView) layout.findViewById(R.id.tv_left);

        Space space = (Space) layout.findViewById(R.id.space);
        TextView tv_right = (TextView) layout.findViewById(R.id.tv_right);


        // These casts hold only while both buttons and the space are direct children of a
        // LinearLayout; any other parent throws ClassCastException.
        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) tv_left.getLayoutParams();
        LinearLayout.LayoutParams spaceParams = (LinearLayout.LayoutParams) space.getLayoutParams();
        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) tv_right.getLayoutParams();
        // The weights share the space that is split by weight. With 1, the left button gets 190 of
        // 315 parts (about 60%) and the right gets 110 (about 35%); otherwise each button gets 10
        // of 21 parts (about 48%).
        if(longLeft==1){
            leftParams.weight = 190;
            spaceParams.weight = 15;
            rightParams.weight = 110;
        }else{
            leftParams.weight = 10;
            spaceParams.weight = 1;
            rightParams.weight = 10;
        }
        // Tags in content are turned into styled text rather than shown literally.
        tvContent.setText(Html.fromHtml(content));
        tv_title.setText(title);
        tv_left.setText(leftBtn);
        tv_right.setText(rightBtn);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closed.
                dialog.dismiss();
                if(leftClickListener!=null){
                    leftClickListener.onClick(v);
                }
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(rightClickListener!=null){
                    rightClickListener.onClick(v);
                }
            }
        });
        dialog.show();
    }

    /**
     * 确认弹框
     */
    public static void showTipsDialog(final Activity activity, final String leftContent
            , String strTitle, String content
            , final View.OnClickListener leftClick,
                                      final View.OnClickListener rightClick) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Shows a centered confirmation dialog 275dp wide that cannot be cancelled. Empty strings
        // leave the text from the layout in place.
        final int width = Utility.dip2px(activity, 275);
        final JymDialog dialog = getDialog(activity, width);
        View layout = LayoutInflater.from(activity).inflate(R.layout.im_dialog_tips_confirm, null);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        TextView tvContent = (TextView) layout.findViewById(R.id.content);
        TextView tvLeft = (TextView) layout.findViewById(R.id.tv_left);
        TextView tvRight = (TextView) layout.findViewById(R.id.tv_right);
        View line = layout.findViewById(R.id.line);

        // 取消不显示
        if (TextUtils.isEmpty(leftContent)) {
            // With null or empty left text, the left button and its divider are hidden, leaving
            // only the right button, and leftClick is never wired.
            tvLeft.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            tvLeft.setText(leftContent);
            tvLeft.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(leftClick!=null){
                        leftClick.onClick(v);
                    }
                }
            });
        }

        // strTitle sets the right button's label; if it is empty, the label from the layout stays.
        if (!TextUtils.isEmpty(strTitle)) {
            tvRight.setText(strTitle);
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(rightClick!=null){
                    rightClick.onClick(v);
                }
            }
        });
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        dialog.show();
    }



    /**
     * Shows a bottom sheet listing dataList through a ReasonAdapter, which keeps the current
     * selection; submit hands that selection to the callback.
     */
    public static void showCancelReasonSelectDialog(final Activity activity, List<CancelReasonDto> dataList, final SelectReasonCallBack callBack) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final JymDialog dialog = getDialog(activity, WindowManager.LayoutParams.MATCH_PARENT);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.pop_dialog_anim);
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_select_cancel_reason, null);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RecyclerView rv = (RecyclerView) layout.findViewById(R.id.recycler_view);
        final ReasonAdapter adapter = new ReasonAdapter(dataList);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        layout.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelReasonDto cancelReasonDto = adapter.getSelectReason();
                // With nothing selected, a toast asks for a reason and the dialog stays open.
                if (cancelReasonDto == null) {
                    ToastUtil.showToast(v.getContext() ,"请选择取消购买原因");
                } else {
                    // The callback runs before the dismiss, and only for a non-null reason.
                    callBack.selectReason(cancelReasonDto);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows a bottom sheet with a fixed image, closable only through its close icon.
     */
    public static void showBuyerYanHaoTipsDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final JymDialog dialog = getDialog(activity, WindowManager.LayoutParams.MATCH_PARENT);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.pop_dialog_anim);
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_show_buyer_yanhao_tips, null);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // This is looked up through the dialog, which works only because setContentView ran above.
        ImageView drawView = (ImageView)dialog.findViewById(R.id.simple_drawee_view);
        ImageLoader.loadRoundImage(R.drawable.img_how_test_account_title,20,1,drawView);
        // The image is sized from the full screen width in pixels.
        Utility.resizeViewByWidth(drawView, activity.getResources().getDisplayMetrics().widthPixels,375,120);
        dialog.show();
    }

    /**
     * Same bottom sheet as the buyer variant, with a different layout and no image loading.
     */
    public static void showSellerYanHaoTipsDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final JymDialog dialog = getDialog(activity, WindowManager.LayoutParams.MATCH_PARENT);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.pop_dialog_anim);
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_show_seller_yanhao_tips, null);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View drawView = dialog.findViewById(R.id.iv_content);
        // The screen width minus 45dp is the width passed for resizing, together with 330 and 376.
        int width = activity.getResources().getDisplayMetrics().widthPixels - Utility.dip2px(activity, 45);
        Utility.resizeViewByWidth(drawView, width,330,376);
        dialog.show();
    }

    /**
     * The width is either a pixel count or MATCH_PARENT, and the height is always WRAP_CONTENT.
     * The returned dialog is not yet shown, so callers set its content and call show.
     */
    private static JymDialog getDialog(Activity activity, int width) {
        JymDialog dialog = new JymDialog(activity, R.style.dialog);
        Window win = dialog.getWindow();
        // Zeroing the decor padding removes the theme's inset, so a MATCH_PARENT width reaches the
        // screen edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        return dialog;
    }
}
