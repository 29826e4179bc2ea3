/*
 * Unchecked exception that only carries a message string, with no cause attached.
 */
package com.dallevex.taf.jce;

public class JceDecodeException
  extends RuntimeException
{
  public JceDecodeException(String message)
  {
    super(message);
  }
}
