package app.domain;

/** The domains and base urls of {@link DomainUtil}, under the name its callers use. */
public final class DomainUrlHelper extends DomainUtil {

    private DomainUrlHelper() {
    }
}
