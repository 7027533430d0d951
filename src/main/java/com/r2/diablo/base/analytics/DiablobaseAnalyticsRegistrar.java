/*
 * Declares the components this analytics module contributes: an AnalyticsConnector that needs
 * Context, DiablobaseApp and Subscriber and is built by providesDiablobaseAnalytics, and a library
 * version entry reported under SDK_NAME.
 */
package com.r2.diablo.base.analytics;

import android.content.Context;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.components.Component;
import com.r2.diablo.base.components.ComponentContainer;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.components.Dependency;
import com.r2.diablo.base.events.Subscriber;
import com.r2.diablo.base.platforminfo.LibraryVersionComponent;

import java.util.Arrays;
import java.util.List;

public class DiablobaseAnalyticsRegistrar implements ComponentRegistrar {
    public static final String SDK_NAME = "diablo-analytics";
    @Override
    public List<Component<?>> getComponents() {

        return Arrays.asList(
                Component.<AnalyticsConnector>builder(AnalyticsConnector.class)
                        .add(Dependency.required(Context.class))
                        .add(Dependency.required(DiablobaseApp.class))
                        .add(Dependency.required(Subscriber.class))
                        .factory(container -> providesDiablobaseAnalytics(container))
                        .eagerInDefaultApp()
                        .build(),
                LibraryVersionComponent.create(SDK_NAME, "1.0.3.110"));

    }

    private AnalyticsConnector providesDiablobaseAnalytics(ComponentContainer container) {
        // AnalyticsConnectorImpl.getInstance keeps one process-wide instance, so every container
        // gets the same connector even when it resolves different dependencies.
        AnalyticsConnector analyticsConnectorImpl =
                AnalyticsConnectorImpl.getInstance(
                        container.get(DiablobaseApp.class),
                        container.get(Context.class),
                        container.get(Subscriber.class));
        return analyticsConnectorImpl;

    }

}
