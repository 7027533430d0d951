/*
 * Declares the DiablobaseWebView component for the Diablo component container, along with its
 * required dependencies, plus a library version entry under the SDK name. The factory ignores the
 * container and builds a new DiablobaseWebView, whose constructor registers the built-in bridge
 * handlers. The component is marked eager in the default app.
 */
package com.r2.diablo.base.webview;

import android.content.Context;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.components.Component;
import com.r2.diablo.base.components.ComponentContainer;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.components.Dependency;
import com.r2.diablo.base.config.RemoteConfigComponent;
import com.r2.diablo.base.localstorage.DiablobaseLocalStorage;
import com.r2.diablo.base.platforminfo.LibraryVersionComponent;

import java.util.Arrays;
import java.util.List;

public class DiablobaseWebViewRegister implements ComponentRegistrar {
    /**
     * Library name reported alongside the version string in the version component.
     */
    public static final String SDK_NAME = "diablo-webview";

    @Override
    public List<Component<?>> getComponents() {
        return Arrays.asList(
                Component.builder(DiablobaseWebView.class)
                        .add(Dependency.required(Context.class))
                        .add(Dependency.required(DiablobaseApp.class))
                        .add(Dependency.required(RemoteConfigComponent.class))
                        .add(Dependency.required(DiablobaseLocalStorage.class))
                        .factory(container -> providesDiablobasePerf(container))
                        .eagerInDefaultApp()
                        .build(),
                LibraryVersionComponent.create(SDK_NAME, "1.0.3.110"));
    }

    /**
     * The declared dependencies are not read here; settings arrive later through initialize.
     */
    private DiablobaseWebView providesDiablobasePerf(ComponentContainer container) {
        return new DiablobaseWebView();
    }
}
