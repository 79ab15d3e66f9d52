/*
 * Re-masks an editable phone field as "(##) #####-####" on each user edit and reports the outcome
 * to an EventValidator. onTextChanged records whether the edit was a pure deletion.
 * afterTextChanged then rebuilds the text from its digits, backing off one extra digit when a mask
 * literal was deleted. updateText writes the rebuilt text back with internalChange raised, so the
 * watcher ignores its own replacement, and then runs validation. deletedCharacter, internalChange
 * and the reused parcialResult are the state carried between these callbacks.
 */
package br.com.oblavo.ui.phonemask;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;

public final class PhoneTextWatcher
        implements TextWatcher
{
  /**
   * Fifteen characters; each '#' is a digit slot and every other character is a literal inserted
   * by loadMask.
   */
  private static final char[] NINE_DIGITS_PHONE = "(##) #####-####".toCharArray();
  /**
   * Caps the field at the mask's length of 15 characters.
   */
  private static final InputFilter[] NINE_DIGITS_FILTER = {new InputFilter.LengthFilter(NINE_DIGITS_PHONE.length)};
  
  private EventValidator eventValidator;
  private PhoneValidator phoneValidator;

  public PhoneTextWatcher(EventValidator eventValidator, Context context)
  {
    this.phoneValidator = PhoneValidator.getInstance(context);
    setEventValidator(eventValidator);
  }
  
  protected boolean isDeletedCharacter(Editable e)
  {
    // True when the user's last edit only removed characters and inserted none.
    return this.deletedCharacter;
  }
  
  protected void updateText(PhoneValidator validator, PhoneValidator.ParcialResult parcialResult, Editable e, StringBuilder temp)
  {
    this.previousLength = temp.length();
    
    // Editable.replace fires this watcher again; the flag makes that nested afterTextChanged
    // return at once, and it is cleared only after validation.
    this.internalChange = true;
    
    e.replace(0, e.length(), temp, 0, temp.length());
    // The cursor is moved to the end only when the replacement went in exactly as built.
    if (temp.toString().equals(e.toString())) {
      Selection.setSelection(e, temp.length());
    }
    makeValidation(validator, parcialResult, e);
    
    this.internalChange = false;
  }
  
  protected void makeValidation(PhoneValidator validator, PhoneValidator.ParcialResult parcialResult, Editable e)
  {
    if (validator == null) {
      return;
    }
    // Without an EventValidator, only the string check runs and no callback fires.
    if (this.eventValidator == null)
    {
      validator.isValid(e.toString());
    }
    else
    {
      validator.isValid(e, parcialResult);
      // Order matters: empty text is reported first, then text that is not even partially valid,
      // then partially valid text, and only otherwise completely valid.
      if (e.toString().length() == 0) {
        this.eventValidator.isEmpty(e.toString());
      } else if (!parcialResult.isParciallyValid()) {
        this.eventValidator.invalid(e.toString(), parcialResult.getMessage());
      } else if (!parcialResult.isValid()) {
        this.eventValidator.partiallyValid(e.toString(), parcialResult.getMessage());
      } else {
        this.eventValidator.completelyValid(e.toString());
      }
    }
  }
  
  protected StringBuilder treatCharacterAdditionAndRemoval(Editable e, char[] mask)
  {
    return isDeletedCharacter(e) ? treatCharacterRemoval(e, mask) : treatCharacterAddition(e, mask);
  }
  
  private StringBuilder treatCharacterAddition(Editable e, char[] mask)
  {
    return loadMask(e.toString(), mask);
  }
  
  private StringBuilder treatCharacterRemoval(Editable e, char[] mask)
  {
    StringBuilder temp = new StringBuilder(e);
    // When a mask literal was removed, also drop the digit before it
    boolean pass = mask[(mask.length > e.length() ? e.length() : mask.length - 1)] != '#';
    while ((temp.length() > 0) && (pass)) {
      pass = mask[(temp.length() - 1)] != '#';
      temp.deleteCharAt(temp.length() - 1);
    }
    // Trailing literals are trimmed so only digits remain at the end; for "(11) 98765-" this
    // removes the "-".
    while ((temp.length() > 0) && (mask[(temp.length() - 1)] != '#')) {
      temp.deleteCharAt(temp.length() - 1);
    }
    return loadMask(temp.toString(), mask);
  }

  private StringBuilder loadMask(String str, char[] mask)
  {
    // All non-digits are dropped and the mask is refilled from scratch, so pasted or mixed input
    // is normalised. Digits beyond eleven are ignored because the loop stops at the mask's end.
    String usefulChar = PhoneFormater.PATTERN_ONLY_NUMBERS.matcher(str).replaceAll("");
    StringBuilder builder = new StringBuilder();
    int charIndex;
    if (usefulChar.length() > 0) {

      charIndex = 0;
      for (int maskIndex = 0; maskIndex < mask.length; )
      {
        char c = mask[maskIndex];
        if (c != '#')
        {
          builder.append(c);
        }
        else
        {
          // Output stops at the first digit slot with no digit left, keeping the literals before
          // it: "119" becomes "(11) 9" and "11987654321" becomes "(11) 98765-4321". No digits at
          // all yields an empty result.
          if (charIndex >= usefulChar.length()) {
            break;
          }
          builder.append(usefulChar.charAt(charIndex));
          charIndex++;
        }
        maskIndex++; continue;
      }
    }
    return builder;
  }
  
  private boolean internalChange = false;
  private int previousLength = 0;
  private boolean deletedCharacter = false;
  private final PhoneValidator.ParcialResult parcialResult = new PhoneValidator.ParcialResult();
  
  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
  {
  }
  
  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
  {
    // The arguments are start, the count of removed characters and the count of inserted
    // characters, so this is true only when characters were removed and none were added.
    this.deletedCharacter = (i1 > 0) && (i2 == 0);
  }
  
  @Override
  public void afterTextChanged(Editable e)
  {
    if (isInternalChange()) {
      return;
    }
    // The length filter is reapplied before every rebuild.
    e.setFilters(NINE_DIGITS_FILTER);
    StringBuilder temp = treatCharacterAdditionAndRemoval(e, NINE_DIGITS_PHONE);
    
    updateText(this.phoneValidator, this.parcialResult, e, temp);
  }
  
  public boolean isInternalChange()
  {
    return this.internalChange;
  }
  
  public <T extends EventValidator> T getEventValidator()
  {
    // Unchecked cast: asking for the wrong subtype throws ClassCastException at the caller's
    // assignment.
    return (T) this.eventValidator;
  }
  
  public void setEventValidator(EventValidator eventValidator)
  {
    this.eventValidator = eventValidator;
  }
}
