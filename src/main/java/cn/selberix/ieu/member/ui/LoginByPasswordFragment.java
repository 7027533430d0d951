/*
 * Password login screen that keeps AliUserLoginFragment's behavior and its parent layout.
 */
package cn.selberix.ieu.member.ui;

import com.ali.user.mobile.login.ui.AliUserLoginFragment;

public class LoginByPasswordFragment extends AliUserLoginFragment {
    @Override
    public int getLayoutContent() {
        return super.getLayoutContent();
    }
}
