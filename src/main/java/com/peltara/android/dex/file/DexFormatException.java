package com.peltara.android.dex.file;

/**
 * Raised when bytes do not follow the dex format: a bad header, a truncated file, or an offset or
 * index that points outside the file or its tables.
 */
public class DexFormatException extends Exception
{
    public DexFormatException( String message )
    {
        super( message );
    }

    public DexFormatException( String message, Throwable cause )
    {
        super( message, cause );
    }
}
