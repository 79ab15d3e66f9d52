package com.peltara.android.dex.file;

/**
 * A code_item: register counts and the location of a method's instructions in the file.
 */
public final class CodeItem
{
    private final DexFile dexFile;
    public final int registersSize;
    public final int insSize;
    public final int outsSize;
    public final int triesSize;
    /** byte offset of the first instruction in the file */
    public final int insnsOffset;
    /** number of 16-bit code units */
    public final int insnsSize;

    public CodeItem( DexFile dexFile, int offset ) throws DexParseException
    {
        this.dexFile = dexFile;
        if ( offset < 0 || offset + 16 > dexFile.buffer.limit() )
        {
            throw new DexParseException( "Code item at " + offset + " runs past the end of the file" );
        }
        registersSize = dexFile.buffer.getShort( offset ) & 0xffff;
        insSize = dexFile.buffer.getShort( offset + 2 ) & 0xffff;
        outsSize = dexFile.buffer.getShort( offset + 4 ) & 0xffff;
        triesSize = dexFile.buffer.getShort( offset + 6 ) & 0xffff;
        insnsSize = dexFile.buffer.getInt( offset + 12 );
        insnsOffset = offset + 16;
        if ( insnsSize < 0 || insnsOffset + insnsSize * 2L > dexFile.buffer.limit() )
        {
            throw new DexParseException( "Instructions of code item at " + offset + " run past the end of the file" );
        }
    }

    public int getRegisterCount()
    {
        return registersSize;
    }

    public DexFile getDexFile()
    {
        return dexFile;
    }
}
