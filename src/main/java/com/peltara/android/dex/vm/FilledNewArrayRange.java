/*
 * Same as filled-new-array but takes a contiguous register run from the 3rc range form.
 */
package com.peltara.android.dex.vm;

/**
 * filled-new-array/range {vCCCC .. vNNNN}, type@BBBB.
 */
public class FilledNewArrayRange extends FilledNewArray
{
    @Override
    int[] registers()
    {
        return Format35c.range( this );
    }
}
