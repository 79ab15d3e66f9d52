package com.peltara.ios.macho;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Symtab {

    private static final Logger log = LoggerFactory.getLogger(Symtab.class);

    // Symbol entries and the string table they index into
    com.peltara.io.Region symbols;
    com.peltara.io.Region strings;

    // struct symtab_command { /* for symbol table info */
    //     uint32_t cmd;         /* LC_SYMTAB */
    //     uint32_t cmdsize;     /* sizeof(struct symtab_command) */
    //     uint32_t symoff;      /* symbol table offset */
    //     uint32_t nsyms;       /* number of symbol table entries */
    //     uint32_t stroff;      /* string table offset */
    //     uint32_t strsize;     /* string table size in bytes */
    // };
    MachOFile file;

    int symOffset;  // offset of the symbol table, relative to the Mach-O header
    int symCount;   // number of entries in symbol table

    long strOffset; // offset of the string table, relative to the Mach-O header
    int strSize;    // size of string table

    boolean is64;

    // Symbol entry structure from mach-o/nlist.h
    // This is a 64 bit struct nlist64:
    // struct nlist_64 {
    //     union {
    //         uint32_t  n_strx; /* index into the string table */
    //     } n_un;
    //     uint8_t n_type;        /* type flag, see below */
    //     uint8_t n_sect;        /* section number or NO_SECT */
    //     uint16_t n_desc;       /* see <mach-o/stab.h> */
    //     uint64_t n_value;      /* value of this symbol (or stab offset) */
    // };

    // This is a 32 bit struct nlist:
    // struct nlist {
    //     union {
    //         uint32_t  n_strx; /* index into the string table */
    //     } n_un;
    //     uint8_t n_type;        /* type flag, see below */
    //     uint8_t n_sect;        /* section number or NO_SECT */
    //     int16_t n_desc;        /* see <mach-o/stab.h> */
    //     uint32_t n_value;      /* value of this symbol (or stab offset) */
    // };
    private int entrySize;

    public Symtab(MachOFile parent, int sOff, int sCt, long strOff, int strSz) {
        file = parent;
        symOffset = sOff;
        is64 = file.header.is64Bit();
        entrySize = is64 ? 16 : 12;
        symCount = sCt;
        strOffset = strOff;
        strSize = strSz;
    }

    @Override
    public String toString() {
        return String.format("symtab offs=0x%016x num=%d offsstr=0x%016x szstr=%d",
                (long)symOffset,
                symCount,
                strOffset,
                strSize);
    }
}
