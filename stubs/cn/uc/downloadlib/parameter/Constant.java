/* Stand-in for the UC download library's constants (the maker's, not served; the library's engine is partly in
 * the tree under cn.uc.downloadlib): manager states, resource kinds, task creation modes and config-file kinds. */
package cn.uc.downloadlib.parameter;

public class Constant {
    public enum ManagerStatus {
        MANAGER_UNINIT,
        MANAGER_RUNNING,
        MANAGER_INIT_FAIL
    }

    public enum ResourceType {
        RES_TYPE_ORIGINAL,
        RES_TYPE_HTTPS,
        RES_TYPE_IP_NO_DNS
    }

    public enum CreateTaskMode {
        NEW_TASK,
        CONTINUE_TASK
    }

    public enum DownloadCfgFileType {
        CFG_FILE,
        NO_CFG_FILE
    }
}
