/* Stand-in for the maker's HTTP client library (not served): the body cipher a request may carry. */
package httplib.client.core.crypto;

import java.security.spec.KeySpec;

public interface CryptoProvider {

    KeySpec randomKey();

    byte[] encrypt(byte[] data, KeySpec key);

    byte[] decrypt(byte[] data, KeySpec key);
}
