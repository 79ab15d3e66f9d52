package com.peltara.android.dex.file;

/**
 * Raised when an item that is read on demand (class data, type list, code item) cannot be parsed.
 */
public class DexParseException extends DexFormatException
{
    public DexParseException( String message )
    {
        super( message );
    }

    public DexParseException( String message, Throwable cause )
    {
        super( message, cause );
    }
}
