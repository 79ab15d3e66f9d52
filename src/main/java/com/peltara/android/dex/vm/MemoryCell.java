package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.TypeDescriptor;

/**
 * Something allocated on the VM's heap: its reference value and type.
 */
public class MemoryCell
{
    final ExecutionEntry entry;
    public final TypedValue reference;
    public final TypeDescriptor type;

    public MemoryCell( ExecutionEntry entry, TypedValue reference, TypeDescriptor type )
    {
        this.entry = entry;
        this.reference = reference;
        this.type = type;
    }
}
