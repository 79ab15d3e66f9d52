package com.peltara.android.dex.model;

import com.peltara.android.dex.file.TypeDescriptor;
import com.peltara.android.dex.vm.Namespace;
import com.peltara.android.dex.vm.TypedValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A class loaded into a namespace: its name, super class, the instance fields its objects carry,
 * the values of its static fields, and method lookup.
 */
public abstract class ClassDef
{
    /** the class descriptor, e.g. "Lcom/example/Main;" */
    public String name;
    public TypeDescriptor type;
    public ClassDef superClass;
    public final Namespace namespace;
    /** instance fields declared by this class */
    public final List<FieldDef> fields = new ArrayList<FieldDef>();
    /** values of static fields by name, set by sput */
    public final HashMap<String, TypedValue> staticValues = new HashMap<String, TypedValue>();

    protected ClassDef( Namespace namespace )
    {
        this.namespace = namespace;
    }

    /**
     * Finds a virtual method in this class or its super classes.
     */
    public abstract MethodDef findVirtualMethod( Prototype prototype, String name );

    /**
     * Finds a direct (static, private or constructor) method in this class or its super classes.
     */
    public abstract MethodDef findDirectMethod( Prototype prototype, String name );

    @Override
    public String toString()
    {
        return name;
    }
}
