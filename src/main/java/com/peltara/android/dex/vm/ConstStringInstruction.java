/*
 * Places a string reference built from the low 16 bits of B into register A, and toString looks up
 * the same index in the dex string table.
 */
package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.TypeDescriptor;
import com.peltara.android.dex.model.TypeRegistry;

public class ConstStringInstruction extends Format21c
{
  private static final TypeDescriptor byteArrayType = new TypeDescriptor( "[B" );
  private static final TypeDescriptor byteType = new TypeDescriptor( "B" );
  private static final TypeRegistry registry = new TypeRegistry();

  /**
   * The static block adds only the byte-array descriptor to the class-wide registry.
   */
  static
  {
    registry.types.add( byteArrayType );
  }

  @Override
  public final void execute( ExecutionContext context )
  {
    // The mask treats B as unsigned, so a B read as the signed short -1 becomes string index
    // 65535.
    TypedValue typedValue = TypedValue.ofString( getB() & 0xffff );
    context.currentFrame().setValue( getA(), typedValue );
  }

  @Override
  public String toString()
  {
    return String.format( "%s \"%s\"", super.toString(), dexFile.strings.getString( getB() & 0xffff ) );
  }
}
