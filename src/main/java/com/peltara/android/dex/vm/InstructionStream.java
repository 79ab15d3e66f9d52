package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.CodeItem;
import com.peltara.android.dex.file.DexFile;
import com.peltara.android.dex.file.TruncatedInstructionException;

/**
 * Position of a frame in its method's instructions, as byte offsets in the dex file.
 */
public final class InstructionStream
{
    public final DexFile data;
    public int position;
    public final int end;

    InstructionStream( CodeItem code ) throws TruncatedInstructionException
    {
        this.data = code.getDexFile();
        this.position = code.insnsOffset;
        this.end = code.insnsOffset + code.insnsSize * 2;
        if ( this.end > data.buffer.limit() )
        {
            throw new TruncatedInstructionException( "Instruction data size exceeds size of dex file." );
        }
    }
}
