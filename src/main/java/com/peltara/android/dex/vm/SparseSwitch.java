/*
 * Runs sparse-switch by finding its payload from the instruction's offset, checking the payload's
 * identifier, and scanning the key table for the value in vAA.
 */
package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.DexFormatException;

import java.nio.ByteBuffer;

/**
 * sparse-switch vAA, +BBBBBBBB: jumps to the target of the payload key equal to vAA, or goes on.
 */
public class SparseSwitch extends RegisterOffsetInstruction
{
    @Override
    public final void execute( ExecutionContext context ) throws DexFormatException
    {
        ByteBuffer buffer = dexFile.buffer;
        // B counts code units from the start of this instruction, so an instruction at byte 0x100
        // with B = 4 finds its payload at 0x108.
        int payload = offset + getB() * 2;
        if ( ( buffer.getShort( payload ) & 0xffff ) != 0x0200 )
        {
            throw new DexFormatException( "No sparse-switch payload at " + payload );
        }
        int size = buffer.getShort( payload + 2 ) & 0xffff;
        int value = context.currentFrame().getRegister( getA() ).getInt();
        for ( int i = 0; i < size; i++ )
        {
            // Keys are scanned in order, not by binary search; with size 2 the keys lie at
            // payload+4 and +8 and the targets at +12 and +16.
            if ( buffer.getInt( payload + 4 + i * 4 ) == value )
            {
                // The target is relative to this instruction, not to the payload, because branch
                // adds it to offset.
                branch( context, buffer.getInt( payload + 4 + size * 4 + i * 4 ) );
                return;
            }
        }
    }

    @Override
    public String toString()
    {
        return String.format( "%s v%d, %d", super.toString(), getA(), getB() );
    }
}
