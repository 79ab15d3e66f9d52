/*
 * Callbacks for a phone field's validation outcome: empty, invalid, partially valid with a
 * message, or completely valid.
 */
package br.com.oblavo.ui.phonemask;

public abstract interface EventValidator
{
  public abstract void completelyValid(String value);
  
  public abstract void invalid(String value, String message);
  
  public abstract void isEmpty(String value);
  
  public abstract void partiallyValid(String value, String message);
}
