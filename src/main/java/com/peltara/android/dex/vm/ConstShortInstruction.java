/*
 * Loads a 16-bit literal into register A after extending its sign bit to 32 bits.
 */
package com.peltara.android.dex.vm;

public class ConstShortInstruction extends Format21s
{
  @Override
  public final void execute( ExecutionContext context )
  {
    /* Sign-extend the 16-bit literal. */
    int value = getB();
    // For B of 0x8001 the top half is filled, which gives 0xFFFF8001, or -32767; 0x7FFF stays
    // 32767.
    value = ( ( value & 0x8000 ) == 0x8000 ) ? value | 0xFFFF0000 : value; // Extend sign bit

    context.currentFrame().setRegister( getA(), new TypedValue( value ) );
  }
}
