/*
 * Registers the event bus with the app component system. getComponents returns two components. The
 * first builds a DiablobaseEventBus and declares Context and DiablobaseApp as required
 * dependencies. The second is a library version entry under SDK_NAME.
 */
package com.r2.diablo.base.eventbus;

import android.content.Context;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.components.Component;
import com.r2.diablo.base.components.ComponentContainer;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.components.Dependency;
import com.r2.diablo.base.platforminfo.LibraryVersionComponent;

import java.util.Arrays;
import java.util.List;

public class DiablobaseEventBusRegister implements ComponentRegistrar {

    public static final String SDK_NAME = "diablo-event-bus";

    /**
     * Each call creates a new DiablobaseEventBus, which holds no state of its own; every one
     * forwards to the same LiveEventBusCore.
     */
    private DiablobaseEventBus providesDiablobaseEventBus(ComponentContainer container) {
        return new DiablobaseEventBus();
    }

    @Override
    public List<Component<?>> getComponents() {
        // The version string is paired with SDK_NAME in the second component.
        return Arrays.asList(
                Component.builder(DiablobaseEventBus.class)
                        .add(Dependency.required(Context.class))
                        .add(Dependency.required(DiablobaseApp.class))
                        .factory(container -> providesDiablobaseEventBus(container))
                        .eagerInDefaultApp()
                        .build(),
                LibraryVersionComponent.create(SDK_NAME, "1.0.5.62"));
    }
}
