/*
 * Host activity that MemberWebFragment names as its container; on create it only inflates the
 * activity_member_web layout.
 */
package cn.selberix.ieu.member.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.r2.diablo.arch.componnent.gundamx.core.BaseActivity;

import member.sdk.resource.layout.R;

public class MemberWebActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.activity_member_web);
    }
}
