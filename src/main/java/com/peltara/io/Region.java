package com.peltara.io;

import java.security.MessageDigest;

// A run of bytes mapped at an address of a memory image.
public interface Region {

    // address of the first byte
    long getStart();

    // address just past the last byte
    long getEnd();

    // Feeds the bytes at addresses [from, to) of this region to the digest.
    void digest(MessageDigest digest, long from, long to);
}
