package com.peltara.ios.macho;

import com.peltara.Constants;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;

// A file holding a Mach-O image, mapped read-only into memory.
public class FileSource {

    // file offset of the image: 0 for a thin file, the slice offset in a fat/universal file
    public int offset;

    private final Mappable mappable;

    public FileSource(File file) throws IOException {
        this(file, Constants.DEFAULT_OFFSET);
    }

    public FileSource(File file, int offset) throws IOException {
        try (FileChannel channel = FileChannel.open(file.toPath(), StandardOpenOption.READ)) {
            mappable = new Mappable(channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size()));
        }
        this.offset = offset;
    }

    public Mappable getMappable() {
        return mappable;
    }

    public static final class Mappable {

        private final ByteBuffer data;

        private Mappable(ByteBuffer data) {
            this.data = data;
        }

        // The bytes [offset, offset + length) of the file, as a big-endian buffer at position 0.
        public ByteBuffer map(long offset, long length) {
            if (offset < 0 || length < 0 || offset + length > data.capacity()) {
                throw new IllegalArgumentException(String.format(
                        "%d bytes at 0x%08x lie beyond the end of the file (%d bytes)",
                        length, offset, data.capacity()));
            }
            ByteBuffer b = data.duplicate();
            ((Buffer) b).position((int) offset);
            ((Buffer) b).limit((int) (offset + length));
            return b.slice();
        }
    }
}
