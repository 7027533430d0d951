/*
 * A debug screen for trying the app's router and jump handling by hand. The user fills in type,
 * page, title, URLs, param and a login flag; sendRouter packs them into a JymHybridBridge.Router,
 * serializes it with Gson and passes the JSON to JymHybridBridge.handleJsRouter. Two scan buttons
 * open CaptureActivity under request codes 1001 and 1002, and onActivityResult writes the decoded
 * text into webUrl or url to match. The regex button passes the url field to JumpByRegexUtil.jump,
 * so a scanned code can be tried at once.
 */
package com.gallafen.mall.test;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.PermissionUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.common.JymHybridBridge;
import com.gallafen.mall.common.jump.JumpByRegexUtil;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.List;

public class RouterTestActivity extends BaseActivity {
    /**
     * Required. Its trimmed text must parse as an int, or nothing is sent.
     */
    private EditText type;
    private EditText title;
    private EditText webUrl;
    private EditText url;
    private EditText param;

    /**
     * Optional. When it is left empty, setPage is never called.
     */
    private EditText page;

    private ToggleButton needLogin;
    private Button commitButton;
    private Button weexRqButton;
    private Button webRqButton;

    private Button jumpByRegexButton;

    /**
     * Binds the fields and wires the four buttons. It only works after setContentView, because
     * findViewById searches the inflated layout.
     */
    private void initViews() {
        TextView typeText = (TextView) findViewById(R.id.textViewType);
        type = (EditText) findViewById(R.id.type);

        TextView pageText = (TextView) findViewById(R.id.textViewpage);
        page = (EditText) findViewById(R.id.page);

        TextView titleText = (TextView) findViewById(R.id.textViewtitle);
        title = (EditText) findViewById(R.id.title);

        TextView webUrlText = (TextView) findViewById(R.id.textViewwebUrl);
        webUrl = (EditText) findViewById(R.id.webUrl);

        TextView urlText = (TextView) findViewById(R.id.textViewurl);
        url = (EditText) findViewById(R.id.url);

        TextView paramText = (TextView) findViewById(R.id.textViewparam);
        param = (EditText) findViewById(R.id.param);

        needLogin = (ToggleButton) findViewById(R.id.needLogin);


        weexRqButton = (Button) findViewById(R.id.btnWeexRq);
        webRqButton = (Button) findViewById(R.id.btnWebRq);

        commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterTestActivity.this.sendRouter();
            }
        });

        webRqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime camera permission exists only from API 23. Below that, or once
                // permission is held, the scanner opens directly. Otherwise it opens from the
                // permission callback, and the return stops it from also opening right away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtil.hasPermission(context, Manifest.permission.CAMERA)) {
                    PermissionUtil.requestPermission(context, true, true, true, "", "", "", new PermissionUtil.PermissionRequestCallback() {
                        @Override
                        public void onResult(boolean b, List<String> list) {
                            Intent intent = new Intent(RouterTestActivity.this, CaptureActivity.class);
                            // Request code 1001 tells onActivityResult to put the decoded text
                            // into webUrl.
                            RouterTestActivity.this.startActivityForResult(intent, 1001);
                        }
                    }, Manifest.permission.CAMERA);
                    return;
                }
                Intent intent = new Intent(RouterTestActivity.this, CaptureActivity.class);
                RouterTestActivity.this.startActivityForResult(intent, 1001);
            }
        });
        weexRqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtil.hasPermission(context, Manifest.permission.CAMERA)) {
                    PermissionUtil.requestPermission(context, true, true, true, "", "", "", new PermissionUtil.PermissionRequestCallback() {
                        @Override
                        public void onResult(boolean b, List<String> list) {
                            Intent intent = new Intent(RouterTestActivity.this, CaptureActivity.class);
                            // Request code 1002 sends the decoded text into url instead.
                            RouterTestActivity.this.startActivityForResult(intent, 1002);
                        }
                    }, Manifest.permission.CAMERA);
                    return;
                }
                Intent intent = new Intent(RouterTestActivity.this, CaptureActivity.class);
                RouterTestActivity.this.startActivityForResult(intent, 1002);
            }
        });

        jumpByRegexButton = (Button) findViewById(R.id.btn_jump_by_regex);
        jumpByRegexButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the same url field that sendRouter and the 1002 scan use.
                JumpByRegexUtil.jump((Activity) context, url.getText().toString());
            }
        });

    }

    /**
     * Checks type and page, copies every field into a Router, and posts its JSON to the bridge.
     * Example: type " 3 " with page "" gives type 3 and skips setPage. Type "3" with page "x"
     * shows the integer toast and sends nothing.
     */
    private void sendRouter() {
        if (TextUtils.isEmpty(type.getText().toString().trim())) {
            Toast.makeText(this, "typeString不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        JymHybridBridge.Router router = new JymHybridBridge.Router();
        // The trimmed text must be a plain integer. Otherwise a toast is shown and nothing is sent.
        try {
            router.setType(Integer.parseInt(type.getText().toString().trim()));
            // The empty check uses the untrimmed text. A page of only spaces passes it, trims to
            // "", fails parseInt and ends in the integer toast.
            if (!TextUtils.isEmpty(page.getText().toString())) {
                router.setPage(Integer.parseInt(page.getText().toString().trim()));
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "type和page必须为整数", Toast.LENGTH_SHORT).show();
            return;
        }
        // These four fields go in untrimmed. An empty box becomes an empty string rather than
        // being skipped.
        router.setTitle(title.getText().toString());
        router.setParam(param.getText().toString());
        router.setUrl(url.getText().toString());
        router.setWebUrl(webUrl.getText().toString());
        router.setNeedLogin(needLogin.isChecked());

        Gson gson = new Gson();
        String paramString = gson.toJson(router, JymHybridBridge.Router.class);
        LogUtil.d("RouterTestActivity", "paramString:" + paramString);
        JymHybridBridge.getInstance().handleJsRouter(paramString);
    }

    /**
     * Handles both scan request codes, and a null intent is ignored. result_type 1 carries the
     * decoded text in result_string, and 2 means decoding failed. Any other value does nothing,
     * including the 0 that getInt returns when the key is absent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        if (requestCode == 1001) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    Toast.makeText(this, "解析结果:" + result, Toast.LENGTH_LONG).show();
                    // Fills webUrl, which sendRouter later copies into the Router.
                    webUrl.setText(result);
                }
                else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
        else if (requestCode == 1002) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                Toast.makeText(this, "解析结果:" + result, Toast.LENGTH_LONG).show();
                // Fills url, which both sendRouter and the regex jump read.
                url.setText(result);
            }
            else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, which looks up views in this layout.
        setContentView(R.layout.activity_test_route);
        initViews();
    }
}
