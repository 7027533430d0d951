/*
 * Registers DiablobaseData with the component framework. The component requires Context,
 * DiablobaseApp and Subscriber, is built by providesDiablobaseData and is created eagerly in the
 * default app. A library version component is registered alongside it under SDK_NAME.
 */
package com.r2.diablo.base.data;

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

public class DiablobaseDataRegister implements ComponentRegistrar {
    public static final String SDK_NAME = "diablo-data";

    @Override
    public List<Component<?>> getComponents() {

        return Arrays.asList(
                Component.builder(DiablobaseData.class)
                        .add(Dependency.required(Context.class))
                        .add(Dependency.required(DiablobaseApp.class))
                        .add(Dependency.required(Subscriber.class))
                        .factory(c -> providesDiablobaseData(c))
                        .eagerInDefaultApp()
                        .build(),
                LibraryVersionComponent.create(SDK_NAME, "1.0.3.110"));
    }

    /**
     * Ignores the container. The new instance has no settings until initialize is called on it.
     */
    private DiablobaseData providesDiablobaseData(ComponentContainer componentContainer) {
        return new DiablobaseData();
    }

}
