package shared.arch.core.kit.component.bundle.annotation

/** Names the bundle keys a page reads its arguments from (a note for the page's callers; nothing reads it at run time). */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class BundleKeys(vararg val value: String)
