package com.gallafen.mall.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import app.base.mall.module.MiscManager;

/**
 * The test tools of a debug build (the settings list offers it only then): the developer panel,
 * the server environment, the device's ids and the router test page.
 */
public class TestToolActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        addButton(root, "开发者选项", () -> MiscManager.INSTANCE.developerPanel().open());
        addButton(root, "环境切换", () -> MiscManager.INSTANCE.envChange().open());
        addButton(root, "App设备信息", () -> MiscManager.INSTANCE.deviceInfo().open());
        addButton(root, "路由测试", () -> startActivity(new Intent().setClassName(this, "com.gallafen.mall.test.RouterTestActivity")));
        setContentView(root);
    }

    private void addButton(LinearLayout root, String text, Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        root.addView(button);
    }
}
