package lib.sdk.service.plugin;

/** Stand-in for the live SDK's default service plugin (message and monitor channels): it has no service of its own here. */
public class DefaultServicePlugin {
}
