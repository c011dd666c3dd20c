/*
 * Checked exception whose constructors pass the message and cause straight to Exception, so
 * getCause behaves as usual.
 */
package com.veldaro.crm.common.exception;

public class CRMTranException extends Exception
{
  public CRMTranException()
  {
  }
  
  public CRMTranException(String s)
  {
    super(s);
  }
  
  public CRMTranException(String s, Throwable t)
  {
    super(s, t);
  }
  
  public CRMTranException(Throwable t)
  {
    super(t);
  }
}
