/*
 * Turns the operands of the 35c and 3rc formats into arrays of register numbers.
 */
package com.peltara.android.dex.vm;

/**
 * Register lists of formats 35c (A|G|op BBBB F|E|D|C) and 3rc (AA|op BBBB CCCC).
 */
final class Format35c
{
    private Format35c()
    {
    }

    static int[] registers( Instruction i )
    {
        int count = i.unit( 0 ) >>> 12;
        int units = i.unit( 2 );
        // C through F are the nibbles of unit 2 from low to high, G is bits 8-11 of unit 0; a
        // count above 5 is cut to 5.
        int[] all = { units & 0xf, ( units >> 4 ) & 0xf, ( units >> 8 ) & 0xf, units >>> 12, ( i.unit( 0 ) >> 8 ) & 0xf };
        int[] registers = new int[Math.min( count, 5 )];
        System.arraycopy( all, 0, registers, 0, registers.length );
        return registers;
    }

    static int[] range( Instruction i )
    {
        int[] registers = new int[i.unit( 0 ) >>> 8];
        for ( int r = 0; r < registers.length; r++ )
        {
            // With AA=3 and CCCC=10 this gives registers 10, 11 and 12.
            registers[r] = i.unit( 2 ) + r;
        }
        return registers;
    }
}
