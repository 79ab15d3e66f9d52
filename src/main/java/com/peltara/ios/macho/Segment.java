/*
 * Plain holder for the fields of one segment load command, with the segment's sections kept by
 * name. Callers set the public fields, and MachOFile reads them when searching, mapping and
 * hashing.
 */
package com.peltara.ios.macho;

import java.util.HashMap;

public final class Segment {
    // char segname[16];
    public String segname;
    // vmaddr;
    // vmsize;
    // fileoff;
    // filesize;
    // maxprot;
    // initprot;
    // nsects;        /* number of sections in segment */
    // flags;
    public long vmAddress; // vmaddr
    public long vmSize;    // vmsize
    public long fileOffset; // fileoff
    public long fileSize;   // filesize
    public int maxProt; // maxprot
    public int initProt;// initprot
    public int segFlags;// flags

    private MachOFile file;
    private HashMap<String,Section> sections;

    public Segment(MachOFile parent) {
        file = parent;
        sections = new HashMap<String,Section>();
    }

    /**
     * Keyed by section name, so a second section with the same name replaces the first, and the
     * nsect count in toString counts distinct names.
     */
    public final void addSection(Section sect) {
        sections.put(sect.sectionName(), sect);
    }

    /**
     * slide is vmAddress minus fileOffset, so 0x100004000 and 0x4000 give 0x100000000.
     */
    public final String toString() {
        return String.format(
            "segment name=%s vma=0x%08x vmsize=%d vmextent=0x%016x foffset=%d (0x%08x) fsz=%d maxpro=0x%08x iprot=0x%08x flags=0x%08x nsect=%d slide=%d (0x%08x)",
                segname,
                vmAddress,
                vmSize,
                vmAddress + vmSize,
                fileOffset,
                fileOffset,
                fileSize,
                maxProt,
                initProt,
                segFlags,
                sections.size(),
                (vmAddress - fileOffset),
                (vmAddress - fileOffset));
    }
}
