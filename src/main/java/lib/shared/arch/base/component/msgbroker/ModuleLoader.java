package lib.shared.arch.base.component.msgbroker;

import com.r2.diablo.arch.component.msgbroker.Module;

/** Hands the message broker one module's description: its controllers and the messages each handles. */
public interface ModuleLoader {
    Module loadModule();
}
