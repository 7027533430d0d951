/* Stand-in for the DingPaaS messaging engine (native SDK, not served): the description of a module registered with the engine. */
package com.alibaba.dingpaas.base;

public final class DPSModuleInfo {
    public String moduleName;

    public DPSModuleInfo(String moduleName) {
        this.moduleName = moduleName;
    }
}
