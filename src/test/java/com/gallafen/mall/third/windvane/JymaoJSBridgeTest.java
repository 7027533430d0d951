package com.gallafen.mall.third.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

/** A page's bridge call reaches the app's JymaoJSBridge plugin in its CustomWVWebView and is answered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JymaoJSBridgeTest {
    private CustomWVWebView webView;

    @Before
    public void setUp() {
        // as WindVaneManager.initJsbridge registers it
        WVPluginManager.registerPlugin("JymaoJSBridge", JymaoJSBridge.class);
        webView = new CustomWVWebView(RuntimeEnvironment.getApplication());
    }

    private JSONObject call(String token, String method, String params) throws Exception {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        String message = "hybrid://JymaoJSBridge:" + token + "/" + method + "?" + URLEncoder.encode(params, "UTF-8");
        // The prompt must report itself handled; confirm is a no-op, so the answer is read only
        // from the evaluated script.
        assertTrue(chrome.onJsPrompt(webView, "https://example.test/", message, "", new JsPromptResult(null) {
            @Override
            public void confirm(String result) {
            }
        }));
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "window.WindVane&&window.WindVane.";
        assertTrue(js, js.startsWith(prefix));
        // A reply such as window.WindVane&&window.WindVane.onSuccess("7",{"ret":"HY_SUCCESS"})
        // yields onSuccess here, and the text between the first '(' and the last ')' as the
        // arguments.
        String function = js.substring(prefix.length(), js.indexOf('('));
        String args = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
        // The first argument, up to the first comma, must be the quoted token; the rest is parsed
        // as a JSON object.
        assertEquals("\"" + token + "\"", args.substring(0, args.indexOf(',')));
        return new JSONObject(args.substring(args.indexOf(',') + 1)).put("function", function);
    }

    @Test
    public void validParamsAnswerSuccessToTheCallingPage() throws Exception {
        JSONObject answer = call("7", "doMyHandler", "{\"a\":1}");
        assertEquals("onSuccess", answer.getString("function"));
        assertEquals("HY_SUCCESS", answer.getString("ret"));
    }

    @Test
    public void unparsableParamsAnswerError() throws Exception {
        JSONObject answer = call("8", "doMyHandler", "not json");
        assertEquals("onFailure", answer.getString("function"));
        assertEquals("HY_FAILED", answer.getString("ret"));
    }

    @Test
    public void unknownActionAnswersNoHandler() throws Exception {
        JSONObject answer = call("9", "other", "{}");
        assertEquals("onFailure", answer.getString("function"));
        assertEquals("HY_NO_HANDLER", answer.getString("ret"));
    }
}
