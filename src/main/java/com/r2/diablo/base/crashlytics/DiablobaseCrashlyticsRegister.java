/*
 * Declares the DiablobaseCrashlytics component for the DiablobaseApp registry, with its required
 * dependencies and eager creation in the default app. It also adds a library-version entry under
 * SDK_NAME.
 */
package com.r2.diablo.base.crashlytics;

import android.content.Context;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.components.Component;
import com.r2.diablo.base.components.ComponentContainer;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.components.Dependency;
import com.r2.diablo.base.events.Subscriber;
import com.r2.diablo.base.localstorage.DiablobaseLocalStorage;
import com.r2.diablo.base.platforminfo.LibraryVersionComponent;

import java.util.Arrays;
import java.util.List;

/**
 * Description : Registers the crashlytics components.
 */
public class DiablobaseCrashlyticsRegister implements ComponentRegistrar {

    public static final String SDK_NAME = "diablo-crashlytics";

    @Override
    public List<Component<?>> getComponents() {
        // The factory ignores the container, so none of the listed dependencies are passed into
        // the instance. It is built with the no-argument constructor.
        return Arrays.asList(
                Component.builder(DiablobaseCrashlytics.class)
                        .add(Dependency.required(Context.class))
                        .add(Dependency.required(DiablobaseApp.class))
                        .add(Dependency.required(Subscriber.class))
                        .add(Dependency.required(DiablobaseLocalStorage.class))
                        .factory(c -> providesDiablobaseCrashlytics(c))
                        .eagerInDefaultApp()
                        .build(),
                LibraryVersionComponent.create(SDK_NAME, "1.0.3.110")
        );
    }

    private DiablobaseCrashlytics providesDiablobaseCrashlytics(ComponentContainer container){
        return  new DiablobaseCrashlytics();
    }
}
