/*
 * Declares the monitor to the component framework. getComponents returns a DiablobaseMonitor
 * component that requires a Context and the DiablobaseApp, is built by providesDiablobaseMonitor
 * and is created eagerly in the default app. It also returns a library version entry under
 * SDK_NAME.
 */
package com.r2.diablo.base.monitor;

import android.content.Context;

import androidx.annotation.Keep;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.components.Component;
import com.r2.diablo.base.components.ComponentContainer;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.components.Dependency;
import com.r2.diablo.base.platforminfo.LibraryVersionComponent;

import java.util.Arrays;
import java.util.List;

@Keep
public class DiablobaseMonitorRegister implements ComponentRegistrar {

    public final static String SDK_NAME = "diablo-monitor";

    public DiablobaseMonitorRegister() {
    }

    @Override
    public List<Component<?>> getComponents() {
        return Arrays.asList(
                Component.builder(DiablobaseMonitor.class).add(Dependency.required(Context.class))
                        .add(Dependency.required(DiablobaseApp.class))
                        .factory(container -> providesDiablobaseMonitor(container)).eagerInDefaultApp().build(),
                LibraryVersionComponent.create(SDK_NAME, "1.0.3.110")
        );
    }

    /**
     * Returns a monitor with no delegates registered, so its getters return null until init or
     * initialize runs on it.
     */
    private DiablobaseMonitor providesDiablobaseMonitor(ComponentContainer container){
        return new DiablobaseMonitor();
    }
}
