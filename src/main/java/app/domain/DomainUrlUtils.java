package app.domain;

/** The domains and base urls of {@link DomainUtil}, under the name its callers use. */
public final class DomainUrlUtils extends DomainUtil {

    private DomainUrlUtils() {
    }
}
