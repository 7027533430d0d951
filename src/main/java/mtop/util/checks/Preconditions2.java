package mtop.util.checks;

/**
 * Static checks for method arguments.
 *
 */
public class Preconditions2 {

    /**
     * Ensures that an object reference passed as a parameter to the calling
     * method is not null and not an empty string.
     *
     * @param reference
     *         an object reference
     * @throws NullPointerException
     *         if {@code reference} is null or an empty string
     */
    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("argument is null");
        }

        // An empty string is rejected with the same NullPointerException as null. Only String is
        // tested, so an empty StringBuilder or a string of spaces passes.
        if (reference instanceof String && "".equals(reference)) {
            throw new NullPointerException("argument is null");
        }
    }
}
