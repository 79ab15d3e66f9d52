package com.peltara.android.dex.model;

import com.peltara.android.dex.file.TypeDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of types known to the VM beyond those of a dex file.
 */
public final class TypeRegistry
{
    public final List<TypeDescriptor> types = new ArrayList<TypeDescriptor>();
}
