/*
 * The single enum instance builds and links a ModuleCenter, a ControllerCenter and a MsgBroker in
 * init. After that it forwards message sends and module updates to them. init must run first,
 * because the three fields start null and every forwarding method dereferences one of them.
 */
package com.r2.diablo.arch.component.msgbroker;

import android.os.Bundle;

import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;

import lib.shared.arch.base.component.msgbroker.ControllerCenter;
import lib.shared.arch.base.component.msgbroker.ModuleCenter;
import lib.shared.arch.base.component.msgbroker.ModuleLoader;
import lib.shared.arch.base.component.msgbroker.MsgBroker;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
public enum MsgBrokerFacade {
    INSTANCE;

    public ModuleCenter moduleCenter;
    public ControllerCenter controllerCenter;
    public MsgBroker msgBroker;

    MsgBrokerFacade() {
    }

    /**
     * Builds new objects and links them both ways. The broker gets the controller centre; the
     * controller centre gets the framework environment, the module centre and the broker; the
     * module centre gets the controller centre. Loading the modules comes last, after every link
     * is in place. Calling init again replaces all three objects.
     */
    public void init(ModuleLoader[] moduleLoaders) {
        moduleCenter = new ModuleCenter();
        controllerCenter = new ControllerCenter();
        msgBroker = new MsgBroker();
        msgBroker.setControllerCenter(controllerCenter);
        controllerCenter.setEnvironment(FrameworkFacade.getInstance().getEnvironment());
        controllerCenter.setModuleCenter(moduleCenter);
        controllerCenter.setMsgBroker(msgBroker);
        moduleCenter.setControllerCenter(controllerCenter);
        moduleCenter.loadModules(moduleLoaders);
    }

    public void sendMessage(String message) {
        // Delegates with null extras, so this and the two-argument form reach the broker by the
        // same path.
        sendMessage(message, null);
    }

    public void sendMessage(String message, Bundle extras) {

        msgBroker.sendMessage(message, extras);
    }

    public void sendMessageForResult(String message, Bundle extras, IResultListener resultListener) {
        msgBroker.sendMessageForResult(message, extras, resultListener);
    }

    public Bundle sendMessageSync(String message) {
        return msgBroker.sendMessageSync(message);
    }

    public Bundle sendMessageSync(String message, Bundle arguments) {
        return msgBroker.sendMessageSync(message, arguments);
    }

    /**
     * Gives the new loaders to the existing module centre; the broker and controller centre are
     * not rebuilt.
     */
    public void update(ModuleLoader[] moduleLoaders) {
        moduleCenter.updateModules(moduleLoaders);
    }

}
