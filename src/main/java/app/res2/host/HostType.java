/*
 * Declares named host constants as static fields on a DialogRegistry subclass, each created once
 * when the class loads and given its own string key.
 */
package app.res2.host;

import app.dialog.registry.DialogRegistry;

public class HostType extends DialogRegistry {
    /**
     * Each key is the lowercase form of its field name.
     */
    public static final BaseHost BASE_HOST = new BaseHost("base_host");
    public static final WebHost WEB_HOST  = new WebHost("web_host");
    public static final GcmallHost GCMALL_HOST = new GcmallHost("gcmall_host");
    public static final CsimHost CSIM_HOST = new CsimHost("csim_host");
    public static final ZuWebHost ZU_WEB = new ZuWebHost("zu_web");
    public static final FileServerHost FILE_SERVER = new FileServerHost("file_server");
    public static final ImageHost IMAGE_HOST = new ImageHost("image_host");
}
