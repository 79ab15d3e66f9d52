package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.DexFile;
import com.peltara.android.dex.file.DexFormatException;

/**
 * One decoded instruction: its opcode and where its code units lie in the dex file. Subclasses read
 * their operands from the code units according to their instruction format.
 */
public abstract class Instruction
{
    public DexFile dexFile;
    /** byte offset of the first code unit in the dex file */
    public int offset;
    short opcode;

    public final short getOpcode()
    {
        return opcode;
    }

    /**
     * @return size of the instruction in bytes
     */
    public abstract int getSize();

    /**
     * Runs the instruction on the current frame of the context. Instructions whose effect the VM
     * does not model do nothing.
     */
    public void execute( ExecutionContext context ) throws DexFormatException
    {
    }

    /**
     * @return the 16-bit code unit at the given index of this instruction, unsigned
     */
    final int unit( int index )
    {
        return dexFile.buffer.getShort( offset + index * 2 ) & 0xffff;
    }

    /**
     * Continues the current frame at the given offset, in code units, from this instruction.
     */
    final void branch( ExecutionContext context, int unitOffset )
    {
        context.currentFrame().instructions.position = offset + unitOffset * 2;
    }

    @Override
    public String toString()
    {
        return OpcodeTable.getInstance().instructionNames.get( (int) opcode );
    }
}
