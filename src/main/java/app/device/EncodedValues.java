/*
 * Holds one constant string array with a single opaque entry.
 */
package app.device;

public final class EncodedValues {
    public static final String[] VALUES = {"WsipDVBzkBZo96RiGj3nJJZiKMXN0M2PCDWMvxRsLDbdK3EDR65sKN5+KMGMkQbhuZQohm5Z4n2g0K3nRtoP7A=="};
}
