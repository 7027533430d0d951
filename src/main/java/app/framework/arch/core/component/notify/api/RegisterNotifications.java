package app.framework.arch.core.component.notify.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the notifications a page (an INotify) listens to. The page registers each name with the
 * framework's environment while it is shown (see NativeChatFragment).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RegisterNotifications {
    String[] value();
}
