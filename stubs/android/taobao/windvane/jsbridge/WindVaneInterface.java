/* Stand-in for the WindVane web container SDK (not served): marks a plugin method that the page may call. */
package android.taobao.windvane.jsbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WindVaneInterface {
}
