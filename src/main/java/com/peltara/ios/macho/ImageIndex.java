package com.peltara.ios.macho;

// Where the link-edit data of an image lies (LC_DYLD_INFO and LC_FUNCTION_STARTS):
// file offsets relative to the Mach-O header, and sizes in bytes.
public final class ImageIndex {

    public final MachOFile file;

    public long rebaseOffset;
    public long rebaseSize;

    public long bindOffset;
    public long bindSize;

    public long weakBindOffset;
    public long weakBindSize;

    public long lazyBindOffset;
    public long lazyBindSize;

    public long exportOffset;
    public long exportSize;

    public long functionStartsOffset;
    public long functionStartsSize;

    public ImageIndex(MachOFile file) {
        this.file = file;
    }
}
