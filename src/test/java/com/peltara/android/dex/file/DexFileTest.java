/*
 * Parses a sample dex image and checks what the DexFile model exposes: the class definitions in
 * table order, one class's direct and virtual methods and its instance field, and the string table
 * read index by index. A second test damages copies of the same bytes and expects every such load
 * to fail with DexFormatException rather than another error. The damage covers a cut-short file, a
 * wrong magic and a type id pointing past the string table.
 */
package com.peltara.android.dex.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.peltara.android.dex.TestDex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DexFileTest
{
    @Test
    public void listsClassesMethodsAndStrings() throws Exception
    {
        DexFile dex = new DexFile( "sample.dex", TestDex.sample() );

        List<String> classes = new ArrayList<>();
        for ( ClassDef def : dex.classDefs.all() )
        {
            classes.add( def.toString() );
        }
        // The expected list is in the order of the class definitions table, which all() walks.
        assertEquals( Arrays.asList( TestDex.CALC, TestDex.COUNTER, TestDex.BASE, TestDex.SUB ), classes );

        ClassData data = dex.classDefs.find( TestDex.COUNTER ).getClassData();
        List<String> methods = new ArrayList<>();
        for ( EncodedMethod m : data.directMethods )
        {
            methods.add( m.resolve( null ).toString() );
        }
        // add(I)V is the one virtual method checked, appended after the direct ones, so the list
        // mixes both tables in that order.
        methods.add( data.virtualMethods.get( 0 ).resolve( null ).toString() );
        assertEquals( Arrays.asList( "<init>()V", "run()I", "add(I)V" ), methods );
        assertEquals( "count", data.instanceFields.get( 0 ).resolve().name );

        List<String> strings = new ArrayList<>();
        for ( int i = 0; i < dex.strings.size(); i++ )
        {
            strings.add( dex.strings.getString( i ) );
        }
        assertTrue( strings.containsAll( Arrays.asList( "total", "sum", "Ljava/lang/Object;" ) ) );
    }

    @Test
    public void truncatedOrMalformedFilesRaiseDexFormatException()
    {
        byte[] bytes = TestDex.sample();
        assertThrows( DexFormatException.class, () -> new DexFile( "cut.dex", Arrays.copyOf( bytes, bytes.length / 2 ) ) );
        // Keeping 0x40 bytes leaves the start of the header but cuts off everything the header
        // points to.
        assertThrows( DexFormatException.class, () -> new DexFile( "header.dex", Arrays.copyOf( bytes, 0x40 ) ) );

        byte[] badMagic = bytes.clone();
        badMagic[0] = 'x';
        assertThrows( DexFormatException.class, () -> new DexFile( "magic.dex", badMagic ) );

        // a type id naming a string index past the string table
        byte[] badIndex = bytes.clone();
        // Offset 0x44 of the little-endian dex header holds the file offset of the type id table,
        // whose entries are little-endian string indexes.
        int typeIds = java.nio.ByteBuffer.wrap( bytes ).order( java.nio.ByteOrder.LITTLE_ENDIAN ).getInt( 0x44 );
        // Byte 1 is bits 8 to 15 of the first entry, so its string index becomes at least 0x7f00
        // (32512).
        badIndex[typeIds + 1] = 0x7f;
        assertThrows( DexFormatException.class, () -> new DexFile( "index.dex", badIndex ) );
    }
}
