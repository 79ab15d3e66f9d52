/*
 * Builds small dex files in memory for tests: type, field and method calls intern strings, types,
 * prototypes and member references into lists and return their indexes, addClass records class
 * definitions that use those indexes, and build lays everything out as a header, the id tables and
 * a data area. Every index must be taken before build runs, because build sizes the id tables from
 * the list lengths; the indexes are also baked into hand-written code units as 16-bit operands.
 * sample uses this to make four classes whose bytecode covers loops, wide arithmetic, a packed
 * switch, an unused opcode, object creation with calls, and shadowed fields.
 */
package com.peltara.android.dex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** Writes small dex files for the tests (no map list, checksum or signature). */
public final class TestDex
{
    /**
     * Descriptors in the L...; form; type() interns each one both as a string and as a type.
     */
    public static final String CALC = "Lcom/example/Calc;";
    public static final String COUNTER = "Lcom/example/Counter;";
    public static final String BASE = "Lcom/example/Base;";
    public static final String SUB = "Lcom/example/Sub;";

    /**
     * Calc: static int sum(int), long triple(int), int pick(int), int broken(); Counter: int count, static int
     * total, &lt;init&gt;(), add(int), static int run(); Base: int x; Sub extends Base: int x, static int shadow().
     */
    public static byte[] sample()
    {
        TestDex d = new TestDex();
        // The returned indexes are pasted into the code arrays below as 16-bit operands, so they
        // must be taken before the code is written.
        int count = d.field( COUNTER, "I", "count" ), total = d.field( COUNTER, "I", "total" );
        int init = d.method( COUNTER, "<init>", "V" ), add = d.method( COUNTER, "add", "V", "I" );
        int objectInit = d.method( "Ljava/lang/Object;", "<init>", "V" ), counter = d.type( COUNTER );
        // Three registers with one input puts n in the last register, v2. The if-gt at unit 2
        // jumps +6 to unit 8, the move; the goto at unit 7 jumps −5 back to unit 2.
        short[] sum = { // sum(n): v0 = 0; for (v1 = 1; v1 <= n; v1++) v0 += v1; return v0 (n in v2)
            0x0012, 0x1112, // const/4 v0, 0; const/4 v1, 1
            0x2136, 0x0006, // if-gt v1, v2, +6
            0x10b0, // add-int/2addr v0, v1
            0x01d8, 0x0101, // add-int/lit8 v1, v1, 1
            (short) 0xfb28, // goto -5
            0x0201, 0x020f }; // move v2, v0; return v2
        // Six registers with one input puts x in v5; the long product takes the register pairs
        // v0–v1 and v2–v3.
        short[] triple = { // (long) x * 3 (x in v5)
            0x5081, 0x0216, 0x0003, // int-to-long v0, v5; const-wide/16 v2, 3
            0x009d, 0x0200, // mul-long v0, v0, v2
            0x0204, 0x0210 }; // move-wide v2, v0; return-wide v2
        // The switch at unit 0 jumps +8 to the payload at unit 8; its single target, +5 from the
        // switch, is unit 5, the const/16 that yields 100. Any other key falls through to −1.
        short[] pick = { // switch (k) { case 5: return 100; default: return -1; } (k in v1)
            0x012b, 0x0008, 0x0000, // packed-switch v1, +8
            (short) 0xf012, 0x000f, // const/4 v0, -1; return v0
            0x0013, 0x0064, 0x000f, // const/16 v0, 100; return v0
            0x0100, 0x0001, 0x0005, 0x0000, 0x0005, 0x0000 }; // payload: 1 key from 5, target +5
        // One register and one input leave this in v0; the entry below gives the constructor
        // access 0x10001, public plus the constructor flag.
        short[] ctor = { 0x1070, (short) objectInit, 0x0000, 0x000e }; // invoke-direct {v0} Object.<init>; return-void
        short[] addCode = { // count += amount (this v1, amount v2)
            0x1052, (short) count, 0x20b0, 0x1059, (short) count, 0x000e };
        // v0 holds the new Counter; adding 3 and then 4 leaves count at 7, which is stored in
        // total and returned.
        short[] run = { // c = new Counter(); c.add(3); c.add(4); total = c.count; return total
            0x0022, (short) counter, 0x1070, (short) init, 0x0000,
            0x3112, 0x206e, (short) add, 0x0010, // const/4 v1, 3; invoke-virtual {v0, v1} add
            0x4112, 0x206e, (short) add, 0x0010, // const/4 v1, 4; invoke-virtual {v0, v1} add
            0x0152, (short) count, 0x0167, (short) total, // iget v1, v0, count; sput v1, total
            0x0260, (short) total, 0x020f }; // sget v2, total; return v2
        // Each entry is {method index, access 9 (public static), registers, inputs, code}. The
        // lists are ArrayLists because build sorts them in place, which an immutable List.of would
        // reject.
        d.addClass( CALC, "Ljava/lang/Object;", List.of(), List.of(), new ArrayList<>( List.of(
                new Object[] { d.method( CALC, "sum", "I", "I" ), 9, 3, 1, sum },
                new Object[] { d.method( CALC, "triple", "J", "I" ), 9, 6, 1, triple },
                new Object[] { d.method( CALC, "pick", "I", "I" ), 9, 2, 1, pick },
                // const/4 v0, 1; unused opcode 0x3e; return v0
                new Object[] { d.method( CALC, "broken", "I" ), 9, 1, 0, new short[] { 0x1012, 0x003e, 0x000f } } ) ),
                new ArrayList<>() );
        // total is static with access 9 and count is an instance field with access 1; the
        // constructor and run are direct methods, and add, public and non-static, is the only
        // virtual one.
        d.addClass( COUNTER, "Ljava/lang/Object;", List.of( new int[] { total, 9 } ), List.of( new int[] { count, 1 } ),
                new ArrayList<>( List.of( new Object[] { init, 0x10001, 1, 1, ctor },
                        new Object[] { d.method( COUNTER, "run", "I" ), 9, 3, 0, run } ) ),
                new ArrayList<>( List.<Object[]>of( new Object[] { add, 1, 3, 2, addCode } ) ) );
        int baseX = d.field( BASE, "I", "x" ), subX = d.field( SUB, "I", "x" );
        // Base->x and Sub->x are separate field references on the same object, so reading Base->x
        // after both writes still returns 1.
        short[] shadow = { // s = new Sub(); s.Base.x = 1; s.Sub.x = 2; return s.Base.x
            0x0022, (short) d.type( SUB ),
            0x1112, 0x0159, (short) baseX, // const/4 v1, 1; iput v1, v0, Base->x
            0x2112, 0x0159, (short) subX, // const/4 v1, 2; iput v1, v0, Sub->x
            0x0152, (short) baseX, 0x010f }; // iget v1, v0, Base->x; return v1
        d.addClass( BASE, "Ljava/lang/Object;", List.of(), List.of( new int[] { baseX, 1 } ), new ArrayList<>(),
                new ArrayList<>() );
        // Sub names BASE as its superclass, so the shadowed x exists on both levels.
        d.addClass( SUB, BASE, List.of(), List.of( new int[] { subX, 1 } ),
                new ArrayList<>( List.<Object[]>of( new Object[] { d.method( SUB, "shadow", "I" ), 9, 2, 0, shadow } ) ),
                new ArrayList<>() );
        return d.build();
    }

    /**
     * Interned strings; string ids are written in this order, and type ids point back into it.
     */
    private final List<String> strings = new ArrayList<>();
    /**
     * Type descriptors; build turns each into the index of the same text in strings.
     */
    private final List<String> types = new ArrayList<>();
    /**
     * Each prototype is [shorty string index, return type index, parameter type indexes...].
     */
    private final List<List<Object>> protos = new ArrayList<>();
    /**
     * Each field reference is [class type, field type, name string].
     */
    private final List<List<Integer>> fields = new ArrayList<>();
    /**
     * Each method reference is [class type, prototype, name string].
     */
    private final List<List<Integer>> methods = new ArrayList<>();
    /**
     * Each class is {type index, superclass type or −1, static fields, instance fields, direct
     * methods, virtual methods}.
     */
    private final List<Object[]> classes = new ArrayList<>();

    /**
     * Returns the item's existing index, or appends it and returns the new last index; List.equals
     * makes two equal Arrays.asList keys share one entry.
     */
    private static <T> int indexOf( List<T> list, T item )
    {
        int i = list.indexOf( item );
        if ( i < 0 )
        {
            list.add( item );
            i = list.size() - 1;
        }
        return i;
    }

    public int type( String descriptor )
    {
        // Interns the descriptor as a string first, which lets build find the type's string index
        // with strings.indexOf.
        indexOf( strings, descriptor );
        return indexOf( types, descriptor );
    }

    public int field( String cls, String type, String name )
    {
        return indexOf( fields, Arrays.asList( type( cls ), type( type ), indexOf( strings, name ) ) );
    }

    public int method( String cls, String name, String ret, String... params )
    {
        // Any descriptor longer than one character collapses to L; method(CALC, "triple", "J",
        // "I") gives the shorty "JI" and the prototype [index of "JI", type J, type I].
        StringBuilder shorty = new StringBuilder();
        for ( String t : concat( ret, params ) )
        {
            shorty.append( t.length() > 1 ? 'L' : t.charAt( 0 ) );
        }
        List<Object> proto = new ArrayList<>();
        proto.add( indexOf( strings, shorty.toString() ) );
        for ( String t : concat( ret, params ) )
        {
            proto.add( type( t ) );
        }
        return indexOf( methods, Arrays.asList( type( cls ), indexOf( protos, proto ), indexOf( strings, name ) ) );
    }

    private static List<String> concat( String first, String... rest )
    {
        List<String> all = new ArrayList<>( Arrays.asList( rest ) );
        all.add( 0, first );
        return all;
    }

    /** Adds a class; its members are int[]{fieldIdx, access} and Object[]{methodIdx, access, regs, ins, short[] code}. */
    public void addClass( String cls, String superCls, List<int[]> staticFields, List<int[]> instanceFields,
            List<Object[]> direct, List<Object[]> virtual )
    {
        // A null superclass is stored as −1, which the class def writes as an all-ones index.
        classes.add( new Object[] { type( cls ), superCls == null ? -1 : type( superCls ), staticFields, instanceFields,
                direct, virtual } );
    }

    @SuppressWarnings( "unchecked" )
    public byte[] build()
    {
        // 64 KiB, zero-filled, so header and table fields never written read as 0; larger output
        // throws BufferOverflowException.
        ByteBuffer b = ByteBuffer.allocate( 1 << 16 ).order( ByteOrder.LITTLE_ENDIAN );
        // The id tables follow the 0x70-byte header back to back: with 3 strings and 2 types, type
        // ids start at 0x7c and prototype ids at 0x84.
        int stringIds = 0x70, typeIds = stringIds + 4 * strings.size(), protoIds = typeIds + 4 * types.size();
        int fieldIds = protoIds + 12 * protos.size(), methodIds = fieldIds + 8 * fields.size();
        int classDefs = methodIds + 8 * methods.size(), data = classDefs + 32 * classes.size();
        // Absolute puts leave the position alone, so from here the position always marks the next
        // free byte of the data area.
        b.position( data );
        for ( int i = 0; i < strings.size(); i++ )
        {
            b.putInt( stringIds + 4 * i, b.position() );
            byte[] bytes = strings.get( i ).getBytes( StandardCharsets.UTF_8 );
            // The prefix is the UTF-8 byte count, which equals the character count for the ASCII
            // names and descriptors used here.
            uleb( b, bytes.length );
            b.put( bytes ).put( (byte) 0 );
        }
        for ( int i = 0; i < types.size(); i++ )
        {
            b.putInt( typeIds + 4 * i, strings.indexOf( types.get( i ) ) );
        }
        for ( int i = 0; i < protos.size(); i++ )
        {
            List<Object> p = protos.get( i );
            b.putInt( protoIds + 12 * i, (Integer) p.get( 0 ) ).putInt( protoIds + 12 * i + 4, (Integer) p.get( 1 ) );
            // Only prototypes with parameters get a type list; the others keep parameters offset 0
            // from the zero-filled buffer.
            if ( p.size() > 2 )
            {
                // Type lists start on a 4-byte boundary: a uint count, then one ushort type index
                // per parameter.
                align( b );
                b.putInt( protoIds + 12 * i + 8, b.position() ).putInt( p.size() - 2 );
                for ( Object t : p.subList( 2, p.size() ) )
                {
                    b.putShort( (short) (int) (Integer) t );
                }
            }
        }
        for ( int i = 0; i < fields.size(); i++ )
        {
            List<Integer> f = fields.get( i );
            // Field and method ids are 8 bytes each: class ushort, type or prototype ushort, name
            // uint.
            b.putShort( fieldIds + 8 * i, (short) (int) f.get( 0 ) ).putShort( fieldIds + 8 * i + 2, (short) (int) f.get( 1 ) )
                    .putInt( fieldIds + 8 * i + 4, f.get( 2 ) );
        }
        for ( int i = 0; i < methods.size(); i++ )
        {
            List<Integer> m = methods.get( i );
            b.putShort( methodIds + 8 * i, (short) (int) m.get( 0 ) ).putShort( methodIds + 8 * i + 2, (short) (int) m.get( 1 ) )
                    .putInt( methodIds + 8 * i + 4, m.get( 2 ) );
        }
        for ( int c = 0; c < classes.size(); c++ )
        {
            Object[] cls = classes.get( c );
            int def = classDefs + 32 * c;
            // Class def fields written here: class at +0, access 1 (public) at +4, superclass at
            // +8, source file −1 at +16; interfaces, annotations and static values stay 0.
            b.putInt( def, (Integer) cls[0] ).putInt( def + 4, 1 ).putInt( def + 8, (Integer) cls[1] ).putInt( def + 16, -1 );
            List<Object[]>[] methodLists = new List[] { (List<Object[]>) cls[4], (List<Object[]>) cls[5] };
            int[][] codeOffsets = new int[2][];
            for ( int l = 0; l < 2; l++ )
            {
                // Sorted by method index because class data stores each index as a non-negative
                // difference from the one before.
                methodLists[l].sort( Comparator.comparingInt( m -> (Integer) m[0] ) );
                codeOffsets[l] = new int[methodLists[l].size()];
                for ( int i = 0; i < codeOffsets[l].length; i++ )
                {
                    Object[] m = methodLists[l].get( i );
                    short[] code = (short[]) m[4];
                    align( b );
                    codeOffsets[l][i] = b.position();
                    // Code item header: registers, inputs, outs fixed at 4, no tries, no debug
                    // info, then the length in 16-bit units.
                    b.putShort( (short) (int) (Integer) m[2] ).putShort( (short) (int) (Integer) m[3] ).putShort( (short) 4 )
                            .putShort( (short) 0 ).putInt( 0 ).putInt( code.length );
                    for ( short unit : code )
                    {
                        b.putShort( unit );
                    }
                }
            }
            // Class data is written after all of this class's code items, whose offsets it refers
            // to.
            b.putInt( def + 24, b.position() );
            List<int[]> sf = (List<int[]>) cls[2], inf = (List<int[]>) cls[3];
            uleb( b, sf.size() );
            uleb( b, inf.size() );
            uleb( b, methodLists[0].size() );
            uleb( b, methodLists[1].size() );
            // Fields are written in the order given, not sorted, so each list must already ascend
            // by field index for the differences to be non-negative.
            for ( List<int[]> list : Arrays.asList( sf, inf ) )
            {
                int last = 0;
                for ( int[] f : list )
                {
                    uleb( b, f[0] - last );
                    uleb( b, f[1] );
                    last = f[0];
                }
            }
            for ( int l = 0; l < 2; l++ )
            {
                int last = 0;
                for ( int i = 0; i < codeOffsets[l].length; i++ )
                {
                    Object[] m = methodLists[l].get( i );
                    // The first method of each list writes its full index because last starts at
                    // 0.
                    uleb( b, (Integer) m[0] - last );
                    uleb( b, (Integer) m[1] );
                    uleb( b, codeOffsets[l][i] );
                    last = (Integer) m[0];
                }
            }
        }
        int size = b.position();
        b.position( 0 );
        b.put( "dex\n035\0".getBytes( StandardCharsets.US_ASCII ) );
        // File size, header size 0x70, and the standard endian tag value at 0x28.
        b.putInt( 0x20, size ).putInt( 0x24, 0x70 ).putInt( 0x28, 0x12345678 );
        // Size and offset pairs for each table; the data section runs from data to the end of the
        // file.
        int[][] sections = { { strings.size(), stringIds }, { types.size(), typeIds }, { protos.size(), protoIds },
                { fields.size(), fieldIds }, { methods.size(), methodIds }, { classes.size(), classDefs },
                { size - data, data } };
        for ( int i = 0; i < sections.length; i++ )
        {
            // The seven pairs fill 0x38 up to the end of the header at 0x70.
            b.putInt( 0x38 + 8 * i, sections[i][0] ).putInt( 0x3c + 8 * i, sections[i][1] );
        }
        // Trims the 64 KiB buffer to the bytes actually written.
        return Arrays.copyOf( b.array(), size );
    }

    private static void align( ByteBuffer b )
    {
        // Pads with zeros to a multiple of 4, as type lists and code items require.
        while ( b.position() % 4 != 0 )
        {
            b.put( (byte) 0 );
        }
    }

    private static void uleb( ByteBuffer b, int value )
    {
        // Writes seven bits per byte, low bits first, with the top bit set while more follow; 300
        // becomes 0xAC 0x02. The unsigned shift makes negative values end after five bytes.
        while ( ( value & ~0x7f ) != 0 )
        {
            b.put( (byte) ( ( value & 0x7f ) | 0x80 ) );
            value >>>= 7;
        }
        b.put( (byte) value );
    }
}
