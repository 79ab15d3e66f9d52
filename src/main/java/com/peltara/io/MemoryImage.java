package com.peltara.io;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

// An address space made of regions.
public class MemoryImage {

    // lowest mapped address
    public long baseAddress;

    // sorted by start address
    private final List<Region> regions = new ArrayList<Region>();

    public void addRegion(Region region) {
        regions.add(region);
        regions.sort(Comparator.comparingLong(Region::getStart));
    }

    // Feeds the mapped bytes at addresses [from, to) to the digest, in address order.
    public void digestRange(MessageDigest digest, long from, long to) {
        for (Region r : regions) {
            long s = Math.max(from, r.getStart());
            long e = Math.min(to, r.getEnd());
            if (s < e) {
                r.digest(digest, s, e);
            }
        }
    }

    // Feeds every mapped byte to the digest, in address order.
    public void digest(MessageDigest digest) {
        for (Region r : regions) {
            r.digest(digest, r.getStart(), r.getEnd());
        }
    }
}
