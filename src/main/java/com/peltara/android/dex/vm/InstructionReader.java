/*
 * Marks the byte range of one code item's instructions and starts position at its first
 * instruction.
 */
package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.CodeItem;
import com.peltara.android.dex.file.DexFile;
import com.peltara.android.dex.file.DexFormatException;

public final class InstructionReader
{
  DexFile dexFile;
  public int position;
  private int start;
  int end;

  public InstructionReader( CodeItem dexCode ) throws DexFormatException
  {
    this.dexFile = dexCode.getDexFile();
    this.start = this.position = dexCode.insnsOffset;
    // insnsSize counts 16-bit units, so it is doubled; an offset of 0x100 with size 8 gives an end
    // of 0x110.
    this.end = this.start + dexCode.insnsSize * 2;
    // If the end falls past the buffer's capacity, a DexFormatException is raised.
    if ( this.end > this.dexFile.buffer.capacity() )
    {
      throw new DexFormatException( "Instruction data size exceeds size of dex file." );
    }
  }
}
