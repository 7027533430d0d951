/*
 * Runtime-visible class annotation whose value() LogManager.uploadVisitPageWithParam turns into a
 * "biz_" event key.
 */
package app.stats.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记Activity页面名称，作为自动统计依据
 */
@Target(ElementType.TYPE )
@Retention( RetentionPolicy.RUNTIME )
public @interface PageName {
	String value();
}
