/* Stand-in for the live SDK (taolive, not served): a frame of the live room UI. A subclass inflates its view into
 * mContainer (from a ViewStub in onCreateView); the frame shows or hides that view and hands its lifecycle on to the
 * child components added to it. */
package com.taobao.taolive.sdk.ui.component;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.taobao.taolive.sdk.model.TBLiveDataModel;

import java.util.ArrayList;
import java.util.List;

public class BaseFrame implements IComponent {
    public Context mContext;
    public View mContainer;
    public boolean mLandscape;
    public TBLiveDataModel mLiveDataModel;
    private final List<IComponent> mComponents = new ArrayList<>();

    public BaseFrame(Context context) {
        this(context, false);
    }

    public BaseFrame(Context context, boolean landscape) {
        this(context, landscape, null);
    }

    public BaseFrame(Context context, boolean landscape, TBLiveDataModel liveDataModel) {
        mContext = context;
        mLandscape = landscape;
        mLiveDataModel = liveDataModel;
    }

    /** Inflates the frame's view from the stub; the subclass does it. */
    public void onCreateView(ViewStub viewStub) {
    }

    public void addComponent(IComponent component) {
        if (component != null && !mComponents.contains(component)) {
            mComponents.add(component);
        }
    }

    public void deleteComponent(IComponent component) {
        mComponents.remove(component);
    }

    public void show() {
        if (mContainer != null) {
            mContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate() {
        for (IComponent component : new ArrayList<>(mComponents)) {
            component.onCreate();
        }
    }

    @Override
    public void onResume() {
        for (IComponent component : new ArrayList<>(mComponents)) {
            component.onResume();
        }
    }

    @Override
    public void onPause() {
        for (IComponent component : new ArrayList<>(mComponents)) {
            component.onPause();
        }
    }

    @Override
    public void onStop() {
        for (IComponent component : new ArrayList<>(mComponents)) {
            component.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (IComponent component : new ArrayList<>(mComponents)) {
            component.onDestroy();
        }
        mComponents.clear();
    }
}
