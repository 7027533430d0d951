/*
 * Customizes the SDK one-key login screen. It swaps in a local agreement dialog, rebuilds the
 * agreement text with clickable links, and reroutes the recommend, close and switch actions.
 * generateProtocol merges the resource-defined agreement titles and URLs with the entries from the
 * base class's ProtocolModel. It inserts the new titles into the template text, then gives each
 * title a link span and a tracking span before showing the result in mProtocolView. initViews
 * calls super first, so the inherited views it rewires already exist.
 */
package cn.selberix.ieu.member.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.selberix.ieu.member.ui.dialog.ImeRegProtocolDialogFragment;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.OneKeyLoginFragment;
import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.register.old.TaoUrlSpan;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.taobao.login4android.ui.TaobaoRegProtocolDialogFragment;

import app.member.sdk.core.ArrayIds;
import com.gallafen.mall.res.ColorIds;
import app.strings.StringIds;
import com.gallafen.mall.res.ViewIds;
import app.log.SdkLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CustomOneKeyLoginFragment extends OneKeyLoginFragment {
   
	@Override
	public TaobaoRegProtocolDialogFragment getRrotocolFragment() {
		return new ImeRegProtocolDialogFragment();
	}
	
	@Override
	public void generateProtocol() {
		// The arrays are copied into ArrayLists because Arrays.asList lists are fixed-size and the
		// loop below appends model entries. The two lists stay index-aligned: title i pairs with
		// URL i.
		List<String> titleList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(ArrayIds.ieu_check_protocal_name)));
		List<String> urlList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(ArrayIds.ieu_check_protocal_url)));
		
		String s = getString(StringIds.ieu_check_reg_protocal_content);
		StringBuilder builder = new StringBuilder(s);
		
		ProtocolModel protocolModel = getProtocolModel();
        if (protocolModel.protocolItems != null && !protocolModel.protocolItems.isEmpty()) {
            for (Map.Entry<String, String> entry : protocolModel.protocolItems.entrySet()) {
            	String title = entry.getKey();
                String url = entry.getValue();
                // Titles are wrapped in 《》 so the duplicate check and the later indexOf match the
                // text as inserted, e.g. Terms becomes 《Terms》.
                if (!title.contains("《")) {
                    title = "《" + title + "》";
                }
			
                /**
                 * 过滤掉淘宝
                 */
                if (!titleList.contains(title) && !title.contains("淘宝") && !title.contains("支付宝") && !title.contains("隐私权政策") ) {
                	// Titles already listed, or containing any of the three filtered words, are
                	// skipped. An accepted title is appended to both lists together, which keeps
                	// them aligned.
                	titleList.add(title);
                	urlList.add(url);
                    /**
                     * 插入协议内容
                     */
                    try {                	
    			         // Each accepted title goes just before the first full-width comma. The
    			         // comma shifts right after each insert, so titles A then B read as AB，.
    			         // If the template has no such comma, the title is listed but never
    			         // appears, and the span loop later skips it.
    			         int index = builder.indexOf("，");
    			     	 if (index != -1) {
    			     		builder.insert(index, title);
    			     	 }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            
        }
        }
        
        
		String demoTitle[] = titleList.toArray(new String[0]);
		String demoString = builder.toString();

		Log.d("cky", demoString);
		Log.d("cky", "s= " + protocolModel.protocolTitle);
		
		
		// An empty template leaves mProtocolView untouched.
		if (TextUtils.isEmpty(demoString)) {
		    return;
		}
		SpannableString spanableInfo = new SpannableString(demoString);
		if (demoTitle.length > 0) {
		    // The loop is bounded by both sizes, so a title without a matching URL is never read
		    // past the list's end.
		    for (int i = 0; i < demoTitle.length && i < urlList.size(); i ++) {
		    	final String title = demoTitle[i];
		        String url = urlList.get(i);
		        
		        // Only the first occurrence is linked. For example, a 6-character title found at
		        // 12 spans 12 to 18, end exclusive. Titles absent from the text are skipped.
		        int start = demoString.indexOf(title);
		        int end = start + title.length();
		        if (start == -1 || end > demoString.length()) {
		            continue;
		        }
		        spanableInfo.setSpan(new TaoUrlSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		        // This second span on the same range only sends a tracking event on tap. It draws
		        // the title in the edit-text color with no underline.
		        spanableInfo.setSpan(new ClickableSpan() {

		            @Override
		            public void onClick(View view) {
		                /**
		                 * UT
		                 */
		                UserTrackAdapter.sendControlUT(getPageName(), "agreement");
		            }
		            @Override
		            public void updateDrawState(TextPaint ds) {
		                super.updateDrawState(ds);
		                ds.setColor(ContextCompat.getColor(mAttachedActivity, ColorIds.aliuser_new_edit_text_color));
		                ds.setUnderlineText(false);
		            }

		        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		    }
		}
		mProtocolView.setText(spanableInfo);
		// LinkMovementMethod lets the TextView pass taps to its clickable spans.
		mProtocolView.setMovementMethod(LinkMovementMethod.getInstance());
		mProtocolView.setVisibility(View.VISIBLE);
	}
	
	
	@Override
	public void initViews(View rootView) {
	    super.initViews(rootView);
	    // Replaces the inherited click handler, so the recommend link opens the SMS login page
	    // through the navigator service.
	    mRecommendLoginTV.setOnClickListener(new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {
	           
	        	 Bundle bundle = new Bundle();
	        	 bundle.putBoolean("launchPassGuideFragment", true); 
	             bundle.putString("pageLoginType", "pageSmsLogin");
	             ServiceFactory.getService(NavigatorService.class).openLoginPage(mAttachedActivity, "" , bundle);
	        }
	    });
	    
	    
	    final ImageButton ibtn_close = (ImageButton) rootView.findViewById(ViewIds.ieu_ibtn_login_close);
	    // The close button is optional in the layout; when it is present, it acts like the back
	    // key.
	    if (ibtn_close != null) {
	    	ibtn_close.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});
	    }
	    
	}
	
	@Override
	public void switchToRecommendLogin() {
	    SdkLog.debug("M-Sdk", " protocolModel.switchToRecommendLogin");
	    // Stores the checkbox state as the check extra on the activity's own intent, so the mobile
	    // login fragment receives the agreement state. With no checkbox, the extra is left unset.
	    Intent intent = mUserLoginActivity.getIntent();
	    if (mProtocolCB != null) {
	        intent.putExtra("check", mProtocolCB.isChecked());
	    }
	    mUserLoginActivity.gotoMobileLoginFragment(intent);
	}
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // The cast requires the host to be an AppCompatActivity; the support action bar is
	        // hidden for this screen.
	        AppCompatActivity activity=(AppCompatActivity) getActivity();
			activity.getSupportActionBar().hide();
			
	    }
	
	
	
	
}
