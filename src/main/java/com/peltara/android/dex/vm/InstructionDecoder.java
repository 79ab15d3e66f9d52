package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.DexFile;
import com.peltara.android.dex.file.TruncatedInstructionException;

/**
 * Makes instruction objects from code units, through the classes registered in {@link OpcodeTable}.
 */
public final class InstructionDecoder
{
    private InstructionDecoder()
    {
    }

    /**
     * @param opcode low byte of the first code unit
     * @param data dex file holding the code
     * @param position byte offset of the instruction in the file
     * @return the instruction
     */
    public static Instruction decode( short opcode, DexFile data, int position )
            throws UnknownOpcodeException, TruncatedInstructionException
    {
        Class<?> type = OpcodeTable.getInstance().instructionClasses.get( (int) opcode );
        if ( type == null )
        {
            throw new UnknownOpcodeException( opcode );
        }
        Instruction instruction;
        try
        {
            instruction = (Instruction) type.getDeclaredConstructor().newInstance();
        }
        catch ( ReflectiveOperationException e )
        {
            throw new IllegalStateException( "Cannot create instruction " + type.getName(), e );
        }
        instruction.dexFile = data;
        instruction.offset = position;
        instruction.opcode = opcode;
        if ( position + instruction.getSize() > data.buffer.limit() )
        {
            throw new TruncatedInstructionException( "Instruction at " + position + " runs past the end of the file" );
        }
        return instruction;
    }
}
