/* Stand-in for the virtual-app verification SDK (not served; a plain stand-in): told the end of a verification
 * task: the platform or task id, the result JSON and the failure, if any. */
package com.galtator.vasdk.listeners;

public interface OnVAResultListener {
    void onFinish(String taskId, String extInfoJson, Throwable throwable);
}
