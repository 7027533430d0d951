package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.mall.R;
import com.gallafen.mall.index.fragment.IndexFragment;
import com.gallafen.mall.login.api.UserLoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.selberix.ieu.member.BizDataManager;
import cn.selberix.ieu.member.MemberServiceImpl;
import standin.backend.MtopBackendServer;

/**
 * The bottom float bar of the tab shell (H6): once signed in, the shell shows the bar the server
 * answers (a list of bars, the first one that may show). In a sandbox of its own, as the login's:
 * the member SDK is made once a process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"cn.selberix.ieu.member", "com.gallafen.mall.main.bean"})
public class HomeBottomBarStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File answers;
    private MtopBackendServer backend;
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        answer("mtop.havana.mlogin.sendcode", "{\"data\":{\"sent\":true}}");
        answer("mtop.havana.mlogin.smslogin", "{\"data\":{\"sid\":\"sid-10001\",\"userId\":\"10001\",\"nick\":\"buyer\"}}");
        answer("mtop.ieu.member.account.findUserProfile", "{\"data\":{\"uid\":\"10001\",\"nickName\":\"buyer\"}}");
        File picture = folder.newFile("bar.png");
        Bitmap bitmap = Bitmap.createBitmap(16, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFC107);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        answer("mtop.jym.appserver.home.root.popup.config.get", "{\"data\":{\"result\":[{\"id\":\"bar1\",\"backgroundUrl\":\""
                + picture.getAbsolutePath() + "\",\"content\":{\"display\":true,\"color\":\"#333333\",\"text\":\"新人专享 首单立减10元\"},"
                + "\"countdown\":" + (System.currentTimeMillis() + 86400000L) + ",\"displayFrequency\":60}]}}");
    }

    @After
    public void stopBackend() {
        if (MemberServiceImpl.getInstance() != null) {
            MemberServiceImpl.getInstance().logout();
        }
        BizDataManager.getInstance().clear();
        if (steps != null) {
            PicturePagesStartTest.closeAll(steps);
        }
        backend.close();
    }

    private void answer(String api, String json) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        Files.write(new File(dir, "1.0.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private View bar() {
        for (Fragment fragment : ((FragmentActivity) steps.shown()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.homeBottomFloatView);
            }
        }
        return null;
    }

    @Test
    public void signedInTheShellShowsTheAnsweredBar() {
        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        for (String step : new String[]{"tab=1003", "tapid=userinfo_view", "type=aliuser_login_mobile_et:13800138000",
                "tapid=aliuser_send_sms_code_btn", "type=aliuser_login_sms_code_et:1234", "tapid=aliuser_login_login_btn"}) {
            assertTrue(step, steps.run(step));
        }
        assertTrue(StartScreen.settleUntil(UserLoginHelper::isLogin, 10000));

        assertTrue(steps.run("open=" + IndexFragment.class.getName()));
        assertTrue("the bar shows", StartScreen.settleUntil(() -> bar() != null && bar().getVisibility() == View.VISIBLE
                && StartScreen.visibleTexts(steps.shown()).contains("新人专享 首单立减10元"), 10000));
        assertEquals(View.VISIBLE, bar().getVisibility());
    }
}
