/*
 * Gathers one Mach-O image's header, segments, sections, symbol tables and dylib dependencies,
 * which are filled in from outside, and builds an addressable memory image from them. mapSegments
 * copies each segment's file bytes into a zeroed buffer of its vmSize and registers that buffer at
 * its vm address with addRegion. It then sets baseAddress and maps the symbol tables directly from
 * the file source. segmentAt and isMapped search the same segment list by header-relative file
 * offset, and digest hashes each segment's file-backed vm range.
 */
package com.peltara.ios.macho;

import com.peltara.io.BufferRegion;
import com.peltara.io.MemoryImage;
import com.peltara.ios.macho.signing.CodeSignature;
import com.peltara.utils.Hex;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// A memory image of the segments of a single Mach-O header

public class MachOFile extends MemoryImage {

    private static final Logger log = LoggerFactory.getLogger(MachOFile.class);

    private int headerOffset = com.peltara.Constants.DEFAULT_OFFSET;
    public MachOHeader header;

    public int loadCount;

    public ArrayList<Segment> segments;
    public HashMap<String, Segment> segmentsByName;

    public int segmentCount;

    public ArrayList<Section> sections;
    public HashMap<String, Section> sectionsByName;

    public int sectionCount;
    public byte[] uuid;
    public int versionMajor;
    public int versionMinor;
    public int versionPatch;
    public int sdkMajor;
    public int sdkMinor;
    public int sdkPatch;
    public int encryption;
    public long cryptOffset;
    public long cryptSize;

    public ArrayList<DylibDependency> loadCommands;

    public Symtab symtab;
    public CodeSignature codeSignature;
    public DysymtabInfo indirectSymbols;
    public FileSource source;

    public long linkeditOffset;

    public long linkeditSize;

    private ArrayList<MachOFile> nestedFiles;
    private ImageIndex cache;

    public MachOFile(FileSource src, MachOHeader hdr) {
        super();
        source = src;
        headerOffset = src.offset;
        header = hdr;
        segments = new ArrayList<Segment>();
        segmentsByName = new HashMap<String, Segment>();
        sections = new ArrayList<Section>();
        sectionsByName = new HashMap<String, Section>();
        loadCommands = new ArrayList<DylibDependency>();
        nestedFiles = new ArrayList<MachOFile>();
    }

    /**
     * Returns the first segment in list order whose half-open range [fileOffset, fileOffset +
     * fileSize) contains offs. For example, fileOffset 0x4000 with fileSize 0x1000 matches 0x4fff
     * but not 0x5000, and a segment with zero fileSize never matches. Throws when nothing matches,
     * so isMapped answers the same question without an exception.
     */
    public final Segment segmentAt(long offs) {
        Iterator<Segment> iter = segments.iterator();
        while (iter.hasNext()) {
            Segment s = iter.next();
            if (s.fileOffset <= offs && (s.fileOffset + s.fileSize) > offs) {
                return s;
            }
        }
        throw new IllegalArgumentException(
                String.format("0x%016x is not a valid segment file offset", offs));
    }

    /**
     * Hashes the range from vmAddress to vmAddress + fileSize of each segment in list order, so
     * the zero-filled part between fileSize and vmSize never enters the digest.
     */
    @Override
    public final void digest(MessageDigest digest) {
        Iterator<Segment> iter = segments.iterator();
        while (iter.hasNext()) {
            Segment s = iter.next();
            // Segments without file data are not digested.
            if (s.fileSize > 0) {
                digestRange(digest, s.vmAddress, s.vmAddress + s.fileSize);
            }
        }
    }
     
    public final boolean isMapped(long offs) {
        Iterator<Segment> iter = segments.iterator();
        while (iter.hasNext()) {
            Segment s = iter.next();
            if ((s.fileOffset <= offs) && ((s.fileOffset + s.fileSize) > offs)) {
                return true;
            }
        }
        return false;
    }

    public final ImageIndex getCache() {
        if (cache == null) {
            cache = new ImageIndex(this);
        }
        return cache;
    }

    // Copies the file data of each mapped segment into a region of this image at its
    // vm address, then maps the symbol table and the indirect symbol table.
    public final void mapSegments() {
        Iterator<Segment> iter = segments.iterator();
        // Starting at the extremes lets the first qualifying segment set both bounds. If no
        // segment qualifies, amax - amin wraps to 1, the size check passes and baseAddress becomes
        // Long.MAX_VALUE.
        long amin = Long.MAX_VALUE;
        long amax = Long.MIN_VALUE;
        while (iter.hasNext()) {
            Segment s = iter.next();
            if (!s.segname.equals("__PAGEZERO") && s.vmSize != 0) {
                // Warn on huge zero-fill segments.
                if (s.fileSize == 0 && s.vmSize > 64*1024) {
                    log.warn(String.format("Found Zero-fill segment larger than 64k: %s", s.toString()));
                }
                long start = s.vmAddress;
                // The span uses fileSize, not vmSize: a segment at 0x1000 with vmSize 0x4000 and
                // fileSize 0x1000 contributes an end of 0x2000.
                long end = start + s.fileSize;
                if (start < amin) {
                    amin = start;
                }
                if (end > amax) {
                    amax = end;
                }
            }
        }
        long fullSize = amax - amin;
        // 0x7fffffff is Integer.MAX_VALUE, the largest int length a single allocation can take.
        if (fullSize > 0x7fffffff) {
            throw new IllegalArgumentException(
                    String.format("Total mapped image size exceeds maximum allocatable: %d - %d = %d",
                        amax, amin, fullSize));
        }
        iter = segments.iterator();
        ByteBuffer rawSlice;
        while (iter.hasNext()) {
            Segment s = iter.next();
            if (!s.segname.equals("__PAGEZERO") && s.vmSize != 0) {
                // Checked per segment in this second pass, so regions added for earlier segments
                // stay registered if a later one throws. fileSize must not exceed vmSize because
                // the file bytes are put into a buffer of vmSize bytes.
                if (s.vmSize < 0 || s.vmSize > 0x7fffffff
                        || s.fileSize < 0 || s.fileSize > s.vmSize) {
                    throw new IllegalArgumentException(
                            String.format("Invalid segment size: %s", s.toString()));
                }
                // Segment file offsets are relative to the Mach-O header: a header at 0x8000 and a
                // fileOffset of 0x4000 read from 0xC000, which must fit the int cast below.
                long fileStart = header.offset + s.fileOffset;
                if (s.fileOffset < 0 || fileStart < 0 || fileStart > 0x7fffffff) {
                    throw new IllegalArgumentException(
                            String.format("Invalid segment file offset: %s", s.toString()));
                }
                // ByteBuffer.allocate zero-fills, so bytes past fileSize read as zero, e.g. the
                // last 0x3000 bytes of a 0x4000 segment with 0x1000 file bytes.
                rawSlice = ByteBuffer.allocate((int)s.vmSize);
                int fileOff = (int)fileStart;
                ByteBuffer fileSlice = source.getMappable().map(
                        fileOff, s.fileSize);
                rawSlice.order(header.byteOrder());
                rawSlice.put(fileSlice);
                ((Buffer) rawSlice).position(0);
                addRegion(new BufferRegion(rawSlice, 0, s.vmAddress, (int)s.vmSize));
            }
        }

        // Set minimum captured address
        baseAddress = amin;

        // Map symbol table
        if (symtab != null) {
            // Read straight from the symtab's own file source rather than from the mapped
            // segments. The length is symCount times 16 for nlist_64 or 12 for nlist, so 100
            // 64-bit symbols give 1600 bytes.
            ByteBuffer buf = symtab.file.source.getMappable().map(
                    symtab.file.header.offset + symtab.symOffset, symtab.symCount * (symtab.is64 ? 16 : 12));
            buf.order(symtab.file.header.byteOrder());
            // Symbols are based at symOffset while the string region below is based at 0, matching
            // n_strx being an index from the start of the string table.
            symtab.symbols = new BufferRegion(buf, 0, symtab.symOffset, buf.limit());

            buf = symtab.file.source.getMappable().map(
                    symtab.file.header.offset + symtab.strOffset, symtab.strSize);
            buf.order(symtab.file.header.byteOrder());
            symtab.strings = new BufferRegion(buf, 0, 0, buf.limit());
        }

        // Map indirect symbol table
        if (indirectSymbols != null) {
            // Each indirect symbol entry is a 4-byte index, so 50 entries map 200 bytes.
            ByteBuffer buf = indirectSymbols.file.source.getMappable().map(
                    indirectSymbols.file.header.offset + indirectSymbols.indirectSymOffset,
                    indirectSymbols.indirectSymCount * 4);
            buf.order(indirectSymbols.file.header.byteOrder());
            indirectSymbols.indirectTable = new BufferRegion(buf, 0, 0, buf.limit());
        }
    }

    @Override
    public String toString() {
        // Header words at byte offsets 4, 8, 16 and 20 are cputype, cpusubtype, ncmds and
        // sizeofcmds of the mach_header layout.
        return String.format(
                "cpu: 0x%08x subtype: 0x%08x uuid: %s file type: %s flags: %s commands: %d command sz: %d segments: %d enc: %s sdk:%d.%d.%d",
                header.getInt32(4),
                header.getInt32(8),
                Hex.toHexString(uuid),
                header.fileType(),
                header.flags(),
                header.getUInt32(16),
                header.getUInt32(20),
                segments.size(),
                encryption != 0,
                sdkMajor,
                sdkMinor,
                sdkPatch);
    }

}
