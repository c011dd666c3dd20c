package com.veldaro.crm.common.exception;

/**
 * Unchecked DAO failure. The cause is kept in nest, and getCause reads only nest.
 */
public class CRMDaoException extends RuntimeException
{
  Throwable nest = this;
  
  public CRMDaoException()
  {
  }
  
  public CRMDaoException(String s)
  {
    super(s);
  }
  
  public CRMDaoException(String s, Throwable t)
  {
    super(s, t);
    nest = t;
  }
  
  public CRMDaoException(Throwable t)
  {
	  // The cause goes only into nest, so the message stays null.
	  nest = t;
  }
  
  public Throwable getCause()
  {
    return nest == this ? null : nest;
  }
}
