/* Stand-in for the maker's login SDK (not served): the base of the login fragments. It inflates getLayoutContent() (an empty column when there is none),
 * lets subclasses bind views in initViews, and reports login errors as a toast. The login server is not rebuilt: each
 * login step is one mtop request (version 1.0, to the mtop gateway, e.g. the backend stand-in); a SUCCESS answer
 * whose data holds sid/userId/nick registers the mtop session, is broadcast to the app ("com.ali.user.sdk.login.SUCCESS"
 * with those extras) and reaches onLoginSuccess (which closes the login screen); any other answer reaches onError with the answer's message. The
 * SDK's own views are looked up by their resource names, and made in code (with that id) when the layout has none. */
package com.ali.user.mobile.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.ali.user.mobile.rpc.RpcResponse;
import java.util.Map;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import org.json.JSONObject;
import com.taobao.login4android.ui.TaobaoRegProtocolDialogFragment;

public class BaseLoginFragment extends Fragment implements View.OnClickListener, BaseLoginView {
    public UserLoginActivity mAttachedActivity;
    public CheckBox mProtocolCB;
    public boolean isHistoryMode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAttachedActivity = context instanceof UserLoginActivity ? (UserLoginActivity) context : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getLayoutContent();
        View view = layout != 0 ? inflater.inflate(layout, container, false) : column(inflater.getContext());
        initViews(view);
        return view;
    }

    /** The SDK's views one under the other, across the screen. */
    private static LinearLayout column(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);
        return column;
    }

    public int getLayoutContent() {
        return 0;
    }

    public void initViews(View view) {
        mProtocolCB = findOrAdd(view, "aliuser_reg_checkbox", new CheckBox(view.getContext()));
        if (mProtocolCB.getText().length() == 0) {
            mProtocolCB.setText("我已阅读并同意《用户协议》和《隐私政策》");
        }
    }

    /** The view with the given resource name in root, or fallback added to root when there is none. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findOrAdd(View root, String idName, T fallback) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View found = id == 0 ? null : root.findViewById(id);
        if (found != null) {
            return (T) found;
        }
        if (id != 0) {
            fallback.setId(id);
        }
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).addView(fallback, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return fallback;
    }

    /** The agreement dialog shown before a login when the agreement box is not ticked. */
    public TaobaoRegProtocolDialogFragment getRrotocolFragment() {
        return new TaobaoRegProtocolDialogFragment();
    }

    public String getPageName() {
        return "Page_Login";
    }

    @Override
    public boolean isActive() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void onError(RpcResponse response) {
        if (isActive() && response != null && response.message != null) {
            Toast.makeText(getActivity(), response.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /** The login step to the server: api with the given fields; a login answer opens the session. */
    protected void sendLoginRequest(String api, Map<String, String> fields, final boolean isLogin) {
        final Context context = getContext() == null ? null : getContext().getApplicationContext();
        if (context == null) {
            return;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion("1.0");
        request.setData(new JSONObject(fields).toString());
        final Mtop mtop = Mtop.instance(null, context);
        mtop.build(request, null).addListener((MtopCallback.MtopFinishListener) (event, reqContext) -> {
            final MtopResponse response = event.getMtopResponse();
            new Handler(Looper.getMainLooper()).post(() -> {
                JSONObject data = response.getDataJsonObject();
                if (!response.isApiSuccess()) {
                    RpcResponse<Object> error = new RpcResponse<>();
                    error.code = response.getResponseCode();
                    error.actionType = response.getRetCode();
                    error.message = response.getRetMsg();
                    onError(error);
                } else if (isLogin) {
                    String sid = data == null ? null : data.optString("sid", null);
                    String userId = data == null ? null : data.optString("userId", null);
                    mtop.registerSessionInfo(sid, userId);
                    Intent intent = new Intent("com.ali.user.sdk.login.SUCCESS").setPackage(context.getPackageName());
                    intent.putExtra("sid", sid).putExtra("userId", userId)
                            .putExtra("nick", data == null ? null : data.optString("nick", null));
                    context.sendBroadcast(intent);
                    onLoginSuccess(data);
                }
            });
        }).asyncRequest();
    }

    /** Called on the main thread after a login answer opened the session. */
    public void onLoginSuccess(JSONObject data) {
        if (mAttachedActivity != null) {
            mAttachedActivity.finish();
        }
    }

    protected static String text(android.widget.TextView view) {
        return view == null || view.getText() == null ? "" : view.getText().toString().trim();
    }
}
