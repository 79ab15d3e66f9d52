package com.peltara.android.dex.file;

/**
 * Raised when an instruction or a method's instruction array runs past the end of its data.
 */
public class TruncatedInstructionException extends DexFormatException
{
    public TruncatedInstructionException( String message )
    {
        super( message );
    }
}
