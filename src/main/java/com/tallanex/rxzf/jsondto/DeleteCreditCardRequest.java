/*
 * Holds a single clrMerc value for a delete-card request, nothing else.
 */
package com.tallanex.rxzf.jsondto;

public class DeleteCreditCardRequest {

  private String clrMerc;

  public String getClrMerc() {
    return clrMerc;
  }

  public void setClrMerc(String clrMerc) {
    this.clrMerc = clrMerc;
  }
}
