/*
 * Unchecked exception that keeps its cause in nest and overrides getCause to read only that field.
 * When nest refers to the exception itself, getCause reports no cause.
 */
package com.veldaro.crm.common.exception;

public class CRMWfException extends RuntimeException {
  Throwable nest;

  public CRMWfException() {
    this.nest = this;
  }

  public CRMWfException(String s)
  {
    super(s);
    this.nest = this;
  }

  public CRMWfException(String s, Throwable t) {
    super(s, t);
    this.nest = t;
  }

  /**
   * Records the cause in nest only, so getMessage stays null here.
   */
  public CRMWfException(Throwable t) {
    this.nest = t;
  }

  public Throwable getCause() {
    return this.nest == this ? null : this.nest;
  }
}
