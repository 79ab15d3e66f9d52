/*
 * Builds small Mach-O images in memory, writes each to a temporary file and checks what
 * MachOLoader reads from it. The checks cover the header, segments and sections, symbol and
 * indirect tables, linked dylibs, UUID, minimum version, encryption range, function starts, code
 * signature and the mapped segment bytes. The Image helper appends load commands after the header
 * and keeps the header's command count and total command size current as it goes; data is then
 * placed at fixed file offsets that the commands point to. A 64-bit little-endian image carries
 * most command kinds, while a 32-bit big-endian one has a single segment, and its absent commands
 * give null results.
 */
package com.peltara.ios.macho;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.peltara.io.BufferRegion;
import com.peltara.ios.macho.loader.MachOLoader;
import com.peltara.ios.macho.signing.SignatureBlob;
import com.peltara.loader.LoaderException;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MachOLoaderTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Virtual address of __TEXT. __PAGEZERO spans from 0 up to it, and __text and the symbol value
     * sit at this plus their file offset.
     */
    private static final long TEXT = 0x100000000L;
    private static final byte[] UUID = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};

    // A 64-bit little-endian executable: header and commands, __text at 0x500, link-edit data at 0x600.
    private Image image64() {
        Image m = new Image(true, ByteOrder.LITTLE_ENDIAN);
        // After the name come vm address, vm size, file offset and file size, then max and initial
        // protection, section count and flags; __PAGEZERO maps no file bytes.
        m.cmd(0x19, "__PAGEZERO", 0L, TEXT, 0L, 0L, 0, 0, 0, 0);
        // __TEXT covers file bytes 0 to 0x600, header and commands included. Its one section
        // record places __text at file offset 0x500, 0x10 bytes long, at TEXT + 0x500.
        m.cmd(0x19, "__TEXT", TEXT, 0x1000L, 0L, 0x600L, 5, 5, 1, 0,
                "__text", "__TEXT", TEXT + 0x500, 0x10L, 0x500, 2, 0, 0, 0x80000400, 0, 0, 0);
        // __LINKEDIT covers file bytes 0x600 to 0x800, the end of the buffer, so the three
        // segments together map the whole file.
        m.cmd(0x19, "__LINKEDIT", TEXT + 0x1000, 0x1000L, 0x600L, 0x200L, 1, 1, 0, 0);
        // Symbol table at 0x600 with one entry; string table at 0x610, 16 bytes long.
        m.cmd(0x2, 0x600, 1, 0x610, 16);                                  // LC_SYMTAB
        // The fields set are one external defined symbol (start 0, count 1) and the indirect table
        // at 0x620 with two entries.
        m.cmd(0xb, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0x620, 2, 0, 0, 0, 0); // LC_DYSYMTAB
        // The first field, 24, is the offset of the name inside the command, right after its fixed
        // part; cmd pads this 51-byte command to 56.
        m.cmd(0xc, 24, 2, 1281 << 16, 1 << 16, cstr("/usr/lib/libSystem.B.dylib"));
        m.cmd(0x20, 24, 0, 0x10203, 1 << 16, cstr("/usr/lib/libz.1.dylib")); // lazy
        m.cmd(0x8000001f, 24, 0, 0x10000, 1 << 16, cstr("/usr/lib/libc++.1.dylib"));
        m.cmd(0x1b, UUID);
        // Each version keeps the major in the upper 16 bits and minor and patch a byte each, so
        // 0xa0203 reads as 10.2.3.
        m.cmd(0x25, 0x90100, 0xa0203);                                    // iOS 9.1.0, SDK 10.2.3
        m.cmd(0x2c, 0x500, 0x100, 1, 0);                                  // LC_ENCRYPTION_INFO_64
        m.cmd(0x26, 0x630, 8);                                            // LC_FUNCTION_STARTS
        m.cmd(0x1d, 0x700, 0x40);                                         // LC_CODE_SIGNATURE
        m.put(0x500, new byte[] {(byte) 0xc0, 0x03, 0x5f, (byte) 0xd6});
        // The one 64-bit symbol entry: string index 1, type and section bytes, and at +8 its
        // value, the address of __text.
        m.b.putInt(0x600, 1).put(0x604, (byte) 0x0f).put(0x605, (byte) 1).putLong(0x608, TEXT + 0x500);
        // The string table starts with a NUL, so index 1 from the symbol entry lands on _main.
        m.put(0x610, cstr("\0_main"));
        // The second indirect entry, at 0x624, is the one the symbol test reads back.
        m.b.putInt(0x620, 0).putInt(0x624, 0x80000000);
        m.put(0x630, new byte[] {(byte) 0x80, 0x0a, 0});
        // embedded signature: super blob with one slot, a requirements blob
        ByteBuffer sig = ByteBuffer.allocate(32);
        // The super blob is laid out as magic, total length 32 and one index entry saying slot
        // type 2 starts at offset 20. The 12-byte requirements blob sits there: magic, length and
        // a zero word.
        sig.putInt(0xfade0cc0).putInt(32).putInt(1).putInt(2).putInt(20).putInt(0xfade0c01).putInt(12).putInt(0);
        m.put(0x700, sig.array());
        return m;
    }

    // A 32-bit big-endian image with one segment and one section.
    private Image image32() {
        Image m = new Image(false, ByteOrder.BIG_ENDIAN);
        m.cmd(0x1, "__TEXT", 0x4000, 0x1000, 0, 0x200, 5, 5, 1, 0,
                "__text", "__TEXT", 0x4100, 0x20, 0x100, 2, 0, 0, 0x80000400, 0, 0);
        m.put(0x100, "text bytes".getBytes(StandardCharsets.US_ASCII));
        return m;
    }

    private MachOFile load(Image m) throws Exception {
        // The header is parsed from the file first and handed to the loader, which reads the
        // commands after it.
        FileSource src = new FileSource(m.write(tmp.newFile()));
        return new MachOLoader(src).parse(new MachOHeader(src));
    }

    @Test
    public void headerIsParsed() throws Exception {
        MachOFile f64 = load(image64());
        MachOFile f32 = load(image32());

        assertTrue(f64.header.is64Bit());
        assertEquals(ByteOrder.LITTLE_ENDIAN, f64.header.byteOrder());
        assertEquals("MH_EXECUTE", f64.header.fileType());
        // Header offset 16 holds the command count that Image.cmd kept: 13 for the 64-bit image, 1
        // for the 32-bit one.
        assertEquals(13, f64.header.getUInt32(16));
        assertFalse(f32.header.is64Bit());
        assertEquals(ByteOrder.BIG_ENDIAN, f32.header.byteOrder());
        assertEquals(1, f32.header.getUInt32(16));
    }

    @Test
    public void segmentsAndSectionsAreListedWithTheirAddresses() throws Exception {
        MachOFile f64 = load(image64());
        MachOFile f32 = load(image32());

        assertEquals(3, f64.segments.size());
        assertEquals(TEXT, f64.segmentsByName.get("__TEXT").vmAddress);
        assertEquals(0x200, f64.segmentsByName.get("__LINKEDIT").fileSize);
        Section text = f64.sectionsByName.get("__text");
        assertEquals("__TEXT", text.segmentName());
        assertEquals(TEXT + 0x500, text.address());
        assertEquals(0x500, text.fileOffset());

        assertEquals(0x4000, f32.segmentsByName.get("__TEXT").vmAddress);
        assertEquals(0x4100, f32.sectionsByName.get("__text").address());
        assertEquals(0x20, f32.sectionsByName.get("__text").size());
    }

    @Test
    public void symbolTablesAreReadAndMapped() throws Exception {
        MachOFile f = load(image64());

        BufferRegion symbols = (BufferRegion) f.symtab.symbols;
        BufferRegion strings = (BufferRegion) f.symtab.strings;
        assertEquals(1, f.symtab.symCount);
        assertEquals("_main", strings.getString(symbols.getUInt32(0), 16));
        assertEquals(TEXT + 0x500, symbols.getUInt64(8));

        BufferRegion indirect = (BufferRegion) f.indirectSymbols.indirectTable;
        assertEquals(1, f.indirectSymbols.extDefSymCount);
        assertEquals(0x80000000L, indirect.getUInt32(4));
    }

    @Test
    public void dylibsAreListedWithLazyOnesLast() throws Exception {
        MachOFile f = load(image64());

        // The dylib commands were written as libSystem, lazy libz, then re-exported libc++, so
        // this order shows the lazy one moved to the end.
        assertEquals(3, f.loadCommands.size());
        assertEquals("/usr/lib/libSystem.B.dylib", f.loadCommands.get(0).name);
        assertEquals(1281 << 16, f.loadCommands.get(0).currentVersion);
        assertEquals("/usr/lib/libc++.1.dylib", f.loadCommands.get(1).name);
        assertTrue(f.loadCommands.get(1).reexport);
        assertEquals("/usr/lib/libz.1.dylib", f.loadCommands.get(2).name);
    }

    @Test
    public void uuidIsRead() throws Exception {
        assertArrayEquals(UUID, load(image64()).uuid);
        // The 32-bit image has no UUID command, so the field stays null; the code signature below
        // is checked the same way.
        assertNull(load(image32()).uuid);
    }

    @Test
    public void versionMinIsRead() throws Exception {
        MachOFile f = load(image64());

        assertEquals(Arrays.asList(9, 1, 0, 10, 2, 3), Arrays.asList(
                f.versionMajor, f.versionMinor, f.versionPatch, f.sdkMajor, f.sdkMinor, f.sdkPatch));
    }

    @Test
    public void encryptionInfoIsRead() throws Exception {
        MachOFile f = load(image64());

        assertEquals(1, f.encryption);
        assertEquals(0x500, f.cryptOffset);
        assertEquals(0x100, f.cryptSize);
    }

    @Test
    public void functionStartsAreRead() throws Exception {
        ImageIndex idx = load(image64()).getCache();

        assertEquals(0x630, idx.functionStartsOffset);
        assertEquals(8, idx.functionStartsSize);
    }

    @Test
    public void codeSignatureIsRead() throws Exception {
        MachOFile f = load(image64());

        // Word 4 of the super blob is its length, written as 32.
        assertEquals(32, f.codeSignature.getUInt32(4));
        // blobs is keyed by slot type, and the only index entry names type 2.
        SignatureBlob requirements = f.codeSignature.blobs.get(2);
        assertEquals(0xfade0c01, requirements.getInt32(0));
        assertNull(load(image32()).codeSignature);
    }

    @Test
    public void segmentsAreMappedAndDigested() throws Exception {
        Image m64 = image64();
        Image m32 = image32();
        MachOFile f64 = load(m64);
        MachOFile f32 = load(m32);

        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // digest feeds the mapped segment bytes into md. __PAGEZERO maps no file bytes, and __TEXT
        // plus __LINKEDIT span 0 to 0x800, so the result equals a hash of the whole buffer.
        // MessageDigest.digest() resets md, so it is reused for the 32-bit file.
        f64.digest(md);
        assertEquals(TEXT, f64.baseAddress);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(m64.bytes()), md.digest());
        f32.digest(md);
        // The lone 32-bit segment maps only file bytes 0 to 0x200, so only that prefix is hashed.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(Arrays.copyOf(m32.bytes(), 0x200)),
                md.digest());
    }

    @Test
    public void imageLargerThanTwoGigabytesIsRejected() throws Exception {
        Image m = new Image(true, ByteOrder.LITTLE_ENDIAN);
        m.cmd(0x19, "__TEXT", TEXT, 0x1000L, 0L, 0x100L, 5, 5, 0, 0);
        // __DATA starts 0x80000000 above __TEXT and runs 0x1000 bytes, so the image spans
        // 0x80001000 bytes, just past 2^31.
        m.cmd(0x19, "__DATA", TEXT + 0x80000000L, 0x1000L, 0x100L, 0x100L, 3, 3, 0, 0);

        assertThrows(IllegalArgumentException.class, () -> load(m));
    }

    @Test
    public void malformedCommandsRaiseLoaderException() throws Exception {
        Image truncated = image32();
        // A 32-bit segment command with one section takes 56 + 68 = 124 bytes, so a total of 40
        // ends partway through it.
        truncated.b.putInt(20, 40); // sizeofcmds ends inside the segment command
        Image badMagic = image32();
        // The replacement is neither Mach-O magic.
        badMagic.b.putInt(0, 0xcafebabe);

        assertThrows(LoaderException.class, () -> load(truncated));
        assertThrows(LoaderException.class, () -> load(badMagic));
    }

    private static byte[] cstr(String s) {
        // Load command strings end in a NUL, and the returned length includes it.
        return (s + "\0").getBytes(StandardCharsets.US_ASCII);
    }

    // Builds a Mach-O file byte by byte: the header, then load commands, then data put at file offsets.
    private static final class Image {
        /**
         * 0x800 bytes hold every offset the images use; unwritten bytes stay zero.
         */
        final ByteBuffer b = ByteBuffer.allocate(0x800);
        final boolean is64;

        Image(boolean is64, ByteOrder order) {
            this.is64 = is64;
            // The words are the magic for 64 or 32 bits, the CPU type, a zero subtype and file
            // type 2, read back as MH_EXECUTE. The next line adds a zero command count and size,
            // which cmd keeps current, then the flags.
            b.order(order).putInt(is64 ? 0xfeedfacf : 0xfeedface).putInt(is64 ? 0x0100000c : 12).putInt(0).putInt(2);
            b.putInt(0).putInt(0).putInt(0x200085);
            // The 64-bit header has four more bytes, left zero, so commands start at 32 instead of
            // 28.
            b.position(is64 ? 32 : 28);
        }

        // A load command: Integer and Long fields by their size, a String as a 16-byte name, bytes as they are.
        void cmd(int cmd, Object... fields) {
            int start = b.position();
            // The size word is a placeholder, patched once the command's length is known.
            b.putInt(cmd).putInt(0);
            for (Object o : fields) {
                if (o instanceof Integer) {
                    b.putInt((Integer) o);
                } else if (o instanceof Long) {
                    b.putLong((Long) o);
                } else if (o instanceof String) {
                    b.put(Arrays.copyOf(((String) o).getBytes(StandardCharsets.US_ASCII), 16));
                } else {
                    b.put((byte[]) o);
                }
            }
            int align = is64 ? 8 : 4;
            // Rounds up to a multiple of 8 or 4; for example, a 51-byte command grows to 56.
            b.position((b.position() + align - 1) / align * align);
            // This patches cmdsize, bumps the count at header offset 16 and rewrites the total
            // size at 20. After image64 that total is 648, so the commands end at 0x2a8, before
            // the data at 0x500.
            b.putInt(start + 4, b.position() - start);
            b.putInt(16, b.getInt(16) + 1);
            b.putInt(20, b.position() - (is64 ? 32 : 28));
        }

        void put(int offset, byte[] data) {
            // The duplicate has its own position, so data written at a fixed offset leaves b's
            // command cursor alone. Putting a byte array copies raw bytes, so the duplicate's byte
            // order plays no part.
            ByteBuffer d = b.duplicate();
            d.position(offset);
            d.put(data);
        }

        byte[] bytes() {
            return b.array();
        }

        File write(File file) throws Exception {
            Files.write(file.toPath(), bytes());
            return file;
        }
    }
}
