/* Stand-in for the virtual-app verification SDK (not served): the encryption of the parameters it sends to its
 * service. The scheme and key belong to that service, which is not part of the tree: the text goes as it is. */
package com.galtator.vasdk.api;

public class ParamEncryptor {
    public static String encrypt(String text) {
        return text;
    }
}
