/*
 * Builds the protocol text inside the agreement dialog that checkProtocol shows. Names and URLs
 * come from the same arrays the login screen uses, while the text comes from a dialog-specific
 * string. A one-key protocol, when both its name and URL are set, is appended to the text inside
 * 《》 and to both lists, and the first flag appends the auto-registration sentence. Each name's
 * first occurrence then gets a URL span and a styled clickable span before the view is made
 * clickable and shown.
 */
package cn.selberix.ieu.member.ui.dialog;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.selberix.ieu.member.R;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.register.old.TaoUrlSpan;
import com.taobao.login4android.ui.TaobaoRegProtocolDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImeRegProtocolDialogFragment extends TaobaoRegProtocolDialogFragment {

    @Override
    public void generateProtocol(final Activity activity, TextView tv) {

        String[] arrays = getResources().getStringArray(R.array.ieu_check_protocal_name);
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and the add
        // calls below would throw.
        List<String> arrayNames = new ArrayList<>(Arrays.asList(arrays));
        String[] arrayUrls = getResources().getStringArray(R.array.ieu_check_protocal_url);
        List<String> arrayList = new ArrayList<>(Arrays.asList(arrayUrls));
        String autoReg = getString(R.string.ieu_check_protocal_dialog_content);
        // Adding to both lists together keeps name i paired with URL i; with two configured names,
        // the one-key name becomes index 2.
        if (!TextUtils.isEmpty(mOneKeyProtocol) && !TextUtils.isEmpty(mOneKeyProtocolUrl)) {
            autoReg += "《" + mOneKeyProtocol + "》";
            arrayNames.add(mOneKeyProtocol);
            arrayList.add(mOneKeyProtocolUrl);
        }
        if (first) {
            autoReg += getString(R.string.aliuser_reg_protocol_autoreg);
        }

        if (TextUtils.isEmpty(autoReg)) {
            return;
        }
        SpannableString ss = new SpannableString(autoReg);
        if (arrayNames.size() > 0) {
            for (int i = 0; i < arrayNames.size() && i < arrayList.size(); i++) {
                String protoType = arrayNames.get(i);
                String protoTypeUrl = arrayList.get(i);

                // Because the one-key name is appended last, an earlier match of the same name in
                // the text receives the link instead.
                int start = autoReg.indexOf(protoType);
                int end = start + protoType.length();
                if (start != -1 && end <= autoReg.length()) {
                    ss.setSpan(new TaoUrlSpan(protoTypeUrl), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ClickableSpan() {

                        @Override
                        public void onClick(View arg0) {
                            UserTrackAdapter.sendControlUT("Page_OneKey_Reg", "agreement");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(activity, R.color.aliuser_new_edit_text_color));
                            ds.setUnderlineText(false);
                        }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        tv.setText(ss);
        // 为了以后能处理textview的点击事件
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setVisibility(View.VISIBLE);
    }
}
