package com.taobao.vessel.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.vessel.callback.LoadListener;
import com.taobao.vessel.model.VesselError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The native vessel makes the frame its url names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VesselNativeViewTest {

    /**
     * This is the smallest frame that loads: createView returns an empty View, so loading it needs
     * no layout resource.
     */
    public static class Frame extends VesselNativeFrameLayout {
        public Frame(Context context) {
            super(context);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(getContext());
        }
    }

    /** A url whose frame class is missing, loaded after one that loaded, reports the error and keeps no frame. */
    @Test
    public void aMissingFrameAfterALoadedOneIsReportedAsAnError() {
        VesselNativeView view = new VesselNativeView(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        view.setOnLoadListener(new LoadListener() {
            public void onLoadStart() { }
            public void onViewLoaded(View v) { heard.add("loaded"); }
            public void onLoadError(VesselError error) { heard.add("error"); }
            public void onLoadErrorWithParams(VesselError error, Map<String, Object> params) { }
        });
        view.loadUrl("native://page/" + Frame.class.getName());
        view.loadUrl("native://page/com.example.NoSuchFrame");

        assertEquals("[loaded, error]", heard.toString());
        // The child from the first load is not kept once the second load fails.
        assertNull(view.getChildView());
    }
}
