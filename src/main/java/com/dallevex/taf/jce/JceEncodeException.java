/*
 * Unchecked exception holding just a message, with no cause or extra fields.
 */
package com.dallevex.taf.jce;

public class JceEncodeException
  extends RuntimeException
{
  public JceEncodeException(String message)
  {
    super(message);
  }
}
