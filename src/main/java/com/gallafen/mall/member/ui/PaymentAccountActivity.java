/*
 * Shows the user's income accounts as rows in one container: an Alipay receiving-account row and a
 * Taobao account row. Each time the activity resumes, it queries the accounts from the server,
 * stores the result in two fields and rebuilds the rows from them. To bind a Taobao account, it
 * first gets a token from BindAccountVerifier, then registers that token as the UCC user token and
 * calls bind; a successful bind reloads the rows. To change a bound Taobao account, it verifies,
 * opens ChangeBindVerifyActivity with request code 104, and onActivityResult feeds the returned
 * token into the same bind path. Unbinding the Alipay account asks for confirmation, calls the
 * unbind request and then reloads.
 */
package com.gallafen.mall.member.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.MemberCallback;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccDataProvider;
import com.ali.user.open.ucc.UccService;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.AboutWebActivity;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.common.enums.PageBtnActionEum;
import com.gallafen.mall.common.ui.CustomActionBar;
import com.gallafen.mall.common.widgets.dialogs.DialogHelper;
import com.gallafen.mall.utils.JymDialogUtils;
import com.gallafen.mall.entity.login.AlipayAccount;
import com.gallafen.mall.entity.login.TaobaoAccount;
import com.gallafen.mall.entity.login.UserIncomeAccount;
import com.gallafen.mall.member.AccountTracker;
import com.gallafen.mall.member.api.MtopAccountCallback;
import com.gallafen.mall.member.ui.bindaccountverify.BindAccountVerifier;
import com.gallafen.mall.member.ui.bindaccountverify.BindVerifyCallback;
import com.gallafen.mall.member.ui.bindaccountverify.ChangeBindVerifyActivity;
import com.gallafen.mall.mtop.pojo.account.MtopJymAppserverAccountGetIncomeAccountResponse;

import com.gallafen.mall.network.MtopCallback;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class PaymentAccountActivity extends BaseActivity {
    /**
     * Read from the "phone" intent extra. The change-bind flow in showTaobaoBoundDialog runs only
     * when this is non-empty, and it passes the value on to ChangeBindVerifyActivity.
     */
    private String phone;
    private ViewGroup container;
    /**
     * Set together with taobaoAccount only when a query returns a non-null result. Until then both
     * are null, and the view builders treat null as "no account".
     */
    private AlipayAccount alipayAccount;
    private TaobaoAccount taobaoAccount;
    /**
     * One dialog is shared by every request in the activity. showProgress and hideProgress check
     * isShowing, so repeated calls neither show it twice nor dismiss it when it is hidden.
     */
    private JymDialog progressDialog;
    /**
     * Created on the first verifyThenBindTaobao call and reused after that. The change-bind path
     * builds its own verifier on each click.
     */
    private BindAccountVerifier verifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_account);
        // Guards the intent lookup; with no intent, phone stays null and the change-bind step is
        // skipped.
        if (getIntent() != null) {
            phone = getIntent().getStringExtra("phone");
        }
        initViews();
    }

    private void initViews() {
        CustomActionBar actionBar = getCustomActionBar();
        actionBar.setBackEnable(true);
        actionBar.setTitle("");
        container = (ViewGroup) findViewById(R.id.llyt_payment_container);
        // Created once here. showProgress and hideProgress check it for null, so calls made before
        // initViews do nothing.
        progressDialog = DialogHelper.createProgressDialog(this, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the rows reflect any change made on another screen, such as
        // the web settings page.
        loadAccountInfo();
    }

    private void showProgress(){
        if(progressDialog != null && !progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    private void hideProgress(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    private void loadAccountInfo() {
        // Clears the old rows before the request, so stale rows are not shown while loading, and
        // none remain if the response carries no result.
        container.removeAllViews();
        showProgress();
        MtopAccountCallback.queryIncomeAccount(new MtopCallback() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                hideProgress();
                // Only a response with non-null data and a non-null result updates the fields and
                // rebuilds the rows. Any other successful response leaves the container empty.
                if (baseOutDo != null) {
                    MtopJymAppserverAccountGetIncomeAccountResponse response = (MtopJymAppserverAccountGetIncomeAccountResponse) baseOutDo;
                    if (response != null && response.getData() != null && response.getData().result != null) {
                        UserIncomeAccount accounts = response.getData().result;
                        alipayAccount = accounts.alipayAccount;
                        taobaoAccount = accounts.taobaoAccount;
                        refreshAccountViews();
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                hideProgress();
                // The message comes from the response's data JSON through showMtopError, which
                // falls back to a generic string.
                showMtopError(mtopResponse.getDataJsonObject());
            }

            @Override
            public void onSystemError(int code, MtopResponse mtopResponse, Object o) {
                hideProgress();
                ToastUtil.showToast(PaymentAccountActivity.this, getString(R.string.mtop_system_error));
            }
        });
    }

    /**
     * 校验通过后用返回的 token 进入淘宝账号绑定流程
     */
    private void verifyThenBindTaobao(final int fromType) {
        // The progress dialog covers verification, and both callbacks hide it before continuing.
        showProgress();
        if (verifier == null) {
            verifier = new BindAccountVerifier();
        }
        verifier.verify(null, new BindVerifyCallback() {
            @Override
            public void onSuccess(String token) {
                hideProgress();
                // The verified token becomes the user token that bindTaobaoAccount hands to the
                // UCC service.
                bindTaobaoAccount(token, fromType);
            }

            @Override
            public void onFail(String error) {
                hideProgress();
                // An empty error from the verifier is replaced by the system-error string, so the
                // user always sees some text.
                String errorInfo = StringUtils.isEmpty(error) ? getString(R.string.mtop_system_error) : error;
                ToastUtil.showToast(PaymentAccountActivity.this, errorInfo);
            }
        });
    }

    /**
     * autoTaobao is the bound nickname shown in the dialog; payAccount is the linked-Alipay text
     * taken from the Taobao row.
     */
    private void showTaobaoBoundDialog(final String autoTaobao, String payAccount) {
        AccountTracker.trackAction(PaymentAccountActivity.this, "");
        JymDialogUtils.showUnbindDialog(PaymentAccountActivity.this, "", payAccount, "你已绑定淘宝账号：", autoTaobao, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AccountTracker.trackAction(PaymentAccountActivity.this, "");
                dialog.dismiss();
                // Without a phone number, confirming only dismisses the dialog and no verification
                // starts.
                if (!TextUtils.isEmpty(phone)) {
                    showProgress();
                    new BindAccountVerifier().verify(new BindVerifyCallback() {
                        @Override
                        public void onSuccess(String smsToken) {
                            hideProgress();
                            // After verification, opens the change-bind screen with request code
                            // 104; onActivityResult receives its result and binds with the
                            // returned token.
                            Intent intent = new Intent(PaymentAccountActivity.this, ChangeBindVerifyActivity.class);
                            intent.putExtra("phone", phone);
                            startActivityForResult(intent, 104);
                        }

                        @Override
                        public void onFail(String error) {
                            hideProgress();
                            String errorInfo = StringUtils.isEmpty(error) ? getString(R.string.mtop_error) : error;
                            ToastUtil.showToast(PaymentAccountActivity.this.context, errorInfo);
                        }
                    });
                }
            }
        }, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * fromType is 1 for first-time binds started from this screen's dialogs and 2 for the
     * change-bind result; only type 2 records the extra tracking action on success and on failure.
     */
    private void bindTaobaoAccount(final String token, final int fromType) {
        AccountTracker.trackBindStart(PaymentAccountActivity.this, "3");

        // Registered on the SDK service on every call, before bind, so the token the SDK asks for
        // is the one verified for this attempt.
        AliMemberSDK.getService(UccService.class).setUccDataProvider(new UccDataProvider() {
            @Override
            public void getUserToken(String s, final MemberCallback<String> memberCallback) {
                memberCallback.onSuccess(token);
            }
        });
        AliMemberSDK.getService(UccService.class).bind(PaymentAccountActivity.this, "", new UccCallback() {

            @Override
            public void onSuccess(String s, Map map) {
                AccountTracker.trackBindSuccess(PaymentAccountActivity.this, "3");
                if (fromType == 2) {
                    AccountTracker.trackAction(PaymentAccountActivity.this, "");
                }
                ToastUtil.showToast(PaymentAccountActivity.this, "");
                // loadAccountInfo touches views and the progress dialog, so the reload after a
                // bind is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadAccountInfo();
                    }
                });
            }

            @Override
            public void onFail(String s, int code, String msg) {
                if (fromType == 2) {
                    AccountTracker.trackAction(PaymentAccountActivity.this, "");
                }
                // A failed bind only shows a toast; the rows are not reloaded.
                ToastUtil.showToast(PaymentAccountActivity.this, "");
            }
        });
    }

    private void showRealNameGuide(){
        JymDialogUtils.showRealNameGuide(this);
    }

    private void refreshAccountViews() {
        // Guards calls that could come before initViews has set the container.
        if(container == null){
            return;
        }
        container.removeAllViews();
        // The Alipay row is added only when the raw account is non-empty; the Taobao row is always
        // added, so the container holds one or two rows.
        if (alipayAccount != null) {
            if (!TextUtils.isEmpty(alipayAccount.account)) {
                addAlipayAccountView();
            }
        }
        addTaobaoAccountView();
    }

    private void addAlipayAccountView() {
        View itemView = LayoutInflater.from(this).inflate(R.layout.payment_account_item, null);
        TextView tvAccount = (TextView) itemView.findViewById(R.id.tv_payment_account);
        TextView tvShiming = (TextView) itemView.findViewById(R.id.tv_payment_shiming);
        // Defaults used when alipayAccount is null: no display account and not real-name verified.
        String account = "";
        boolean realName = false;
        if (alipayAccount != null) {
            account = alipayAccount.viewAccount;
            realName = alipayAccount.realName;
        }
        if (TextUtils.isEmpty(account)) {
            tvAccount.setText("");
            tvAccount.setTextColor(Color.parseColor(""));
        } else {
            tvAccount.setText(account);
            tvAccount.setTextColor(Color.parseColor(""));
        }
        // Captured for the click listener, which decides the web page action from the display
        // account.
        final String alipayViewAccount = account;
        if (!TextUtils.isEmpty(account)) {
            tvShiming.setVisibility(View.VISIBLE);
            if (realName) {
                tvShiming.setText("");
                tvShiming.setTextColor(Color.parseColor(""));
            } else {
                tvShiming.setText("");
                tvShiming.setTextColor(Color.parseColor(""));
            }
        }
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a bound Taobao nickname, a click opens the web page. Example: viewAccount
                // "a***" gives ALIPAY_UPDATE, while an empty viewAccount keeps ALIPAY_SETTING.
                // Without a nickname, the click shows the bind-Taobao guard instead.
                if(taobaoAccount != null && !TextUtils.isEmpty(taobaoAccount.taobaoNickName)){
                    Intent intent = new Intent(PaymentAccountActivity.this, AboutWebActivity.class);
                    /**
                     * 设置
                     */
                    int btnAction = PageBtnActionEum.ALIPAY_SETTING.getPosition();
                    if (!TextUtils.isEmpty(alipayViewAccount)) {
                        btnAction = PageBtnActionEum.ALIPAY_UPDATE.getPosition();
                    }
                    // The extra carries the action's position number, not a URL string.
                    intent.putExtra("web_url",btnAction);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    showBindTaobaoDialog();
                }
            }
        });
        container.addView(itemView);
    }

    private void showBindTaobaoDialog(){
        JymDialogUtils.showBindGuard(PaymentAccountActivity.this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A bind started from the Alipay row counts as a first-time bind (fromType 1).
                verifyThenBindTaobao(1);
            }
        });
    }


    private void addTaobaoAccountView() {
        View itemView = LayoutInflater.from(this).inflate(R.layout.payment_account_taobao, null);
        TextView tvNickName = (TextView) itemView.findViewById(R.id.tv_payment_account);
        final TextView tvAlipayRelation = (TextView) itemView.findViewById(R.id.tv_payment_relation);
        View vLine = itemView.findViewById(R.id.v_line);
        TextView tvSetting = (TextView) itemView.findViewById(R.id.tv_payment_setting);
        String taobaoNick = "";
        String payAccount = "";
        // payAccount is the display form and relatedAccount the raw account of the Alipay linked
        // to the Taobao account; only relatedAccount is used to decide whether unbinding is
        // offered.
        String relatedAccount = "";
        boolean realName = false;
        if (taobaoAccount != null) {
            taobaoNick = taobaoAccount.taobaoNickName;
            realName = taobaoAccount.realName;
        }
        if (TextUtils.isEmpty(taobaoNick)) {
            tvNickName.setText("");
            tvNickName.setTextColor(Color.parseColor(""));
        } else {
            tvNickName.setText(taobaoNick);
            tvNickName.setTextColor(Color.parseColor(""));
        }
        // The linked payment account is optional; without it, the relation label is hidden.
        if (taobaoAccount != null && taobaoAccount.paymentAccount != null) {
            payAccount = taobaoAccount.paymentAccount.viewAccount;
            relatedAccount = taobaoAccount.paymentAccount.account;
        }
        if (TextUtils.isEmpty(payAccount)) {
            tvAlipayRelation.setVisibility(View.GONE);
        } else {
            tvAlipayRelation.setVisibility(View.VISIBLE);
            tvAlipayRelation.setText(payAccount + "");
        }
        String viewAccount = "";
        String account = "";
        if (alipayAccount != null) {
            viewAccount = alipayAccount.viewAccount;
            account = alipayAccount.account;
        }

        // The unbind action appears only when all three hold: the user has an Alipay account, the
        // Taobao account has a linked Alipay account, and the Taobao account is real-name
        // verified. If any one is missing, the separator and the action are hidden.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(relatedAccount) && realName) {
            vLine.setVisibility(View.VISIBLE);
            tvSetting.setVisibility(View.VISIBLE);
            tvSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the alipayAccount field at click time, so it unbinds whichever account
                    // was loaded most recently.
                    confirmUnbindAlipay(alipayAccount.account);
                }
            });
        } else {
            vLine.setVisibility(View.GONE);
            tvSetting.setVisibility(View.GONE);
        }

        TextView tvDesc = (TextView) itemView.findViewById(R.id.tv_payment_desc);
        // Chooses one of three descriptions: fixed text when there is no nickname, a usage note
        // for a real-name account, or an HTML prompt whose tap opens the real-name guide.
        if(TextUtils.isEmpty(taobaoNick)){
            tvDesc.setText("");
        } else {
            if (realName) {
                tvDesc.setText("绑定淘宝账号后可使用其关联支付宝收款。");
            } else {
                tvDesc.setText(Html.fromHtml("您的淘宝账号未实名，请及时完成认证。<font color=\"#0FA8F5\">如何进行实名认证？</font>"));
                tvDesc.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showRealNameGuide();
                    }
                });
            }
        }
        // Final copies let the row's click listener read the values built above.
        final String nickName = taobaoNick;
        final String boundAlipay = viewAccount;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(nickName)) {
                    // The linked-Alipay text is read from the label when clicked and passed as the
                    // account shown in the bound dialog.
                    showTaobaoBoundDialog(nickName, tvAlipayRelation.getText().toString());
                } else {
                    String title = "", desc = "", buttonTitle = "去绑定淘宝账号";
                    // When an Alipay account is already bound, the title embeds its display form
                    // in HTML and asks for permission to fetch the related Taobao account;
                    // otherwise the default title and button text are used.
                    if (!TextUtils.isEmpty(boundAlipay)) {
                        title = String.format("你已绑定收款支付宝：<font color=\"#0FA8F5\">%s</font><br>是否授权平台获取关联的淘宝账号？", boundAlipay);
                        desc = "绑定淘宝才能买卖商品，绑定后还能买到淘宝更多宝贝";
                        buttonTitle = "";
                    }
                    showConfirmDialog(title, desc, buttonTitle);
                }
            }
        });
        container.addView(itemView);
    }

    /**
     * Confirming the dialog starts verification and then a first-time bind (fromType 1).
     */
    private void showConfirmDialog(String title, String desc, String buttonTitle) {
        JymDialogUtils.showConfirmGuard(this, title, desc, buttonTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                verifyThenBindTaobao(1);
            }
        });
    }

    /**
     * 确认解绑支付宝框
     */
    private void confirmUnbindAlipay(final String account) {
        // The first listener only dismisses the dialog; the second dismisses it and starts the
        // unbind request for the given account.
        JymDialogUtils.showUnbindConfirm(this, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                unbindAlipay(account);
            }
        });
    }

    private void unbindAlipay(final String account) {
        showProgress();
        MtopAccountCallback.unbindAccount(account, new MtopCallback() {
            @Override
            public void onSuccess(int mtopRespCode, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                hideProgress();
                ToastUtil.showToast(PaymentAccountActivity.this, "");
                // A successful unbind reloads, which rebuilds both rows from the new server state.
                loadAccountInfo();
            }

            @Override
            public void onError(int mtopRespCode, MtopResponse mtopResponse, Object o) {
                hideProgress();
                showMtopError(mtopResponse.getDataJsonObject());
            }

            @Override
            public void onSystemError(int mtopRespCode, MtopResponse mtopResponse, Object o) {
                hideProgress();
                ToastUtil.showToast(PaymentAccountActivity.this, getString(R.string.mtop_system_error));
            }
        });

    }

    /**
     * Starts with the generic error string and replaces it with the response's "extraErrMsg" only
     * when that field is non-empty; a null JSON object keeps the generic text.
     */
    private void showMtopError(JSONObject dataJsonObject) {
        String errMsg = getString(R.string.mtop_error);
        if (dataJsonObject != null) {
            String temp = dataJsonObject.optString("extraErrMsg");
            if (!TextUtils.isEmpty(temp)) {
                errMsg = temp;
            }
        }
        ToastUtil.showToast(this, errMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 104 matches the request started in showTaobaoBoundDialog; on RESULT_OK the "token" extra
        // drives a change-bind with fromType 2. Every other result goes to the superclass.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            String token = data.getStringExtra("token");
            bindTaobaoAccount(token, 2);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
