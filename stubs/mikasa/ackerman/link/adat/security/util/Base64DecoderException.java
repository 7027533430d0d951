/* Stand-in for the maker's HTTP client library (not served): a key that is not valid Base64. */
package mikasa.ackerman.link.adat.security.util;

public class Base64DecoderException extends Exception {

    public Base64DecoderException(String message) {
        super(message);
    }
}
