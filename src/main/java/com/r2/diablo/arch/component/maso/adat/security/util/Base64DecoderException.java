package com.r2.diablo.arch.component.maso.adat.security.util;

/**
 * <p>An exception that is thrown when Base64 decoding fails.
 *
 */
public class Base64DecoderException extends Exception {

  ////////////////////////////////////////////////////////////////////////////
  //
  // Static data
  //
  ////////////////////////////////////////////////////////////////////////////

  public static final long serialVersionUID = 1L;

  ////////////////////////////////////////////////////////////////////////////
  //
  // Constructors
  //
  ////////////////////////////////////////////////////////////////////////////

  /** <p>Constructs a {@link Base64DecoderException}.
    */
  public Base64DecoderException() {
      // Leaves the detail message null, so getMessage() returns null.
      super();
  }

  /**
   * <p>Constructs a {@link Base64DecoderException} with the specified detail
   * message.
   *
   * @param  message The detail message.
   */
  public Base64DecoderException(String message) {
      // The message passes straight to Exception and is what getMessage() returns.
      super(message);
  }
}
