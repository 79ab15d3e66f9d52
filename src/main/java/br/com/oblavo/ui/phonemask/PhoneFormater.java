/*
 * Converts an eleven-digit phone number between its masked form "(DD) DDDDD-DDDD" and plain
 * digits. A single shared instance is reached through getInstance. format and unformat return
 * input that is already in the target form unchanged, and they throw IllegalArgumentException for
 * null input or any other shape. PATTERN_ONLY_NUMBERS is also used by PhoneTextWatcher to strip
 * non-digits.
 */
package br.com.oblavo.ui.phonemask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PhoneFormater
{
  private static final String VALUE_MUST_NOT_BE_NULL = "value must not be null";
  private static final String VALUE_MAY_NOT_BE_NULL = "Value may not be null.";
  private static final String FORMATTED_REPLACEMENT = "($1) $2-$3";
  private static final String UNFORMATTED_REPLACEMENT = "$1$2$3";
  
  /**
   * Matches text like "(11) 98765-4321", capturing 11, 98765 and 4321.
   */
  private static final Pattern NINE_DIGITS_FORMATED = Pattern.compile("\\((\\d{2})\\)\\s(\\d{5})-(\\d{4})");
  private static final Pattern NINE_DIGITS_UNFORMATED = Pattern.compile("(\\d{2})(\\d{5})(\\d{4})");

  /**
   * Matches any single non-digit, so replaceAll with "" keeps only the digits.
   */
  public static final Pattern PATTERN_ONLY_NUMBERS = Pattern.compile("[^0-9]");
  private PhoneFormater() {}
  
  public static PhoneFormater getInstance()
  {
    // The holder class is initialised on first access, which creates the instance lazily and once
    // under JVM class-loading rules.
    return SingletonHolder.INSTANCE;
  }
  
  private String matchAndReplace(Matcher m, String to)
  {
    // matches() requires the whole string to fit, so partial input like "1198765" is rejected with
    // an exception rather than half-formatted.
    if (!m.matches()) {
      throw new IllegalArgumentException("Valor não está formatado propriamente.");
    }
    return m.replaceAll(to);
  }
  
  public String format(String phone)
          throws IllegalArgumentException
  {
    if (phone == null) {
      throw new IllegalArgumentException("Value may not be null.");
    }
    if (NINE_DIGITS_FORMATED.matcher(phone).matches()) {
      return phone;
    }
    Matcher unformated = NINE_DIGITS_UNFORMATED.matcher(phone);
    
    // Example: "11987654321" becomes "(11) 98765-4321"; ten or twelve digits throw.
    return matchAndReplace(unformated, "($1) $2-$3");
  }
  
  public String unformat(String phone)
          throws IllegalArgumentException
  {
    if (phone == null) {
      throw new IllegalArgumentException("Value may not be null.");
    }
    if (NINE_DIGITS_UNFORMATED.matcher(phone).matches()) {
      return phone;
    }
    Matcher formatted = NINE_DIGITS_FORMATED.matcher(phone);
    
    // Example: "(11) 98765-4321" becomes "11987654321".
    return matchAndReplace(formatted, "$1$2$3");
  }
  
  public boolean isFormated(String phone)
  {
    if (phone == null) {
      throw new IllegalArgumentException("value must not be null");
    }
    Matcher formatted = NINE_DIGITS_FORMATED.matcher(phone);
    
    return formatted.matches();
  }
  
  public boolean canBeFormatted(String phone)
  {
    if (phone == null) {
      throw new IllegalArgumentException("value must not be null");
    }
    Matcher unformated = NINE_DIGITS_UNFORMATED.matcher(phone);
    
    // True only for exactly eleven digits with no other characters.
    return unformated.matches();
  }
  
  private static class SingletonHolder
  {
    private static final PhoneFormater INSTANCE = new PhoneFormater();
  }
}
