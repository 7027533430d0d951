/*
 * Registers the remote-config module with the component framework. It declares a
 * RemoteConfigComponent that requires Context, DiablobaseApp and EventBus, is built by
 * providesDiablobaseRemoteConfig and is marked eager in the default app. It also adds a
 * library-version entry named by SDK_NAME.
 */
package com.r2.diablo.base.config;

import android.content.Context;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.components.Component;
import com.r2.diablo.base.components.ComponentContainer;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.components.Dependency;
import com.r2.diablo.base.components.EventBus;
import com.r2.diablo.base.platforminfo.LibraryVersionComponent;

import java.util.Arrays;
import java.util.List;

public class DiablobaseRemoteConfigRegister implements ComponentRegistrar {
    public static final String SDK_NAME = "diablo-remote-config";

    @Override
    public List<Component<?>> getComponents() {
        return Arrays.asList(
                Component.builder(RemoteConfigComponent.class)
                        .add(Dependency.required(Context.class))
                        .add(Dependency.required(DiablobaseApp.class))
                        .add(Dependency.required(EventBus.class))
                        .factory(container -> providesDiablobaseRemoteConfig(container))
                        .eagerInDefaultApp()
                        .build(),
                LibraryVersionComponent.create(
                        SDK_NAME, "")
        );
    }

    /**
     * Takes the app and event bus from the container and calls updateDefault at once, so the
     * default namespace's configs are requested as soon as the component exists; the declared
     * Context is not read here, the component takes the application context from the app.
     */
    private RemoteConfigComponent providesDiablobaseRemoteConfig(ComponentContainer container) {
        DiablobaseApp app = container.get(DiablobaseApp.class);
        EventBus eventBus = container.get(EventBus.class);
        final RemoteConfigComponent remoteConfigComponent = new RemoteConfigComponent(app, eventBus);
        remoteConfigComponent.updateDefault();
        return remoteConfigComponent;
    }
}
