/*
 * A memory cell holding a method's registers: the constructor sizes the array to nregisters and
 * fills every slot with a fresh RegisterValue whose cell is null, so each register starts unknown.
 */
package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.DexType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegisterFrame extends MemoryCell
{

    private static final Logger LOGGER = LoggerFactory.getLogger( RegisterFrame.class );

    RegisterValue[] registers;

    public RegisterFrame( Memory pool, TypedValue ref, DexType type, int nregisters )
    {
        super( pool, ref, type );
        this.registers = new RegisterValue[nregisters];
        for ( int i=0; i<nregisters; i++)
        {
            this.registers[i] = new RegisterValue();
        }
    }
}
