/*
 * Checks the identifier of the fill-array-data payload this instruction points to, then decodes
 * each element by the payload's width into the primitive array referenced by vAA.
 */
package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.DexFormatException;

import java.nio.ByteBuffer;

/**
 * fill-array-data vAA, +BBBBBBBB: copies the elements of a fill-array-data payload into the array
 * in vAA.
 */
public class FillArrayData extends RegisterOffsetInstruction
{
    @Override
    public final void execute( ExecutionContext context ) throws DexFormatException
    {
        ByteBuffer buffer = dexFile.buffer;
        // B counts 16-bit code units, so it is doubled to get a byte position in the buffer.
        int payload = offset + getB() * 2;
        if ( ( buffer.getShort( payload ) & 0xffff ) != 0x0300 )
        {
            throw new DexFormatException( "No fill-array-data payload at " + payload );
        }
        int width = buffer.getShort( payload + 2 ) & 0xffff;
        int size = buffer.getInt( payload + 4 );
        MemoryCell cell = context.getEntry().getCell( context.currentFrame().getObjectRegister( getA() ) );
        // Null references and object arrays end here, after the payload was already checked.
        if ( !( cell instanceof ValueArray ) )
        {
            return;
        }
        for ( int i = 0; i < size; i++ )
        {
            // Elements start 8 bytes into the payload; with width 4, element 3 sits at payload+20.
            int at = payload + 8 + i * width;
            TypedValue element;
            switch ( width )
            {
            case 1:
                element = new TypedValue( buffer.get( at ) );
                break;
            case 2:
                element = new TypedValue( buffer.getShort( at ) );
                break;
            case 4:
                element = new TypedValue( buffer.getInt( at ) );
                break;
            // Any width other than 1, 2 or 4 is read as 8 bytes.
            default:
                element = new TypedValue( buffer.getLong( at ) );
                break;
            }
            ( (ValueArray) cell ).setElement( i, element );
        }
    }
}
