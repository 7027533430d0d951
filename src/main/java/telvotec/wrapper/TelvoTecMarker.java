/*
 * Declares an empty interface with no methods, for use as a marker.
 */
package telvotec.wrapper;

public interface TelvoTecMarker {
}
