/*
 * Holds a class parsed from a dex class definition and finds methods by exact name and prototype.
 * Virtual lookup searches the superclass chain first, then the interfaces of each class in it,
 * recursing into those interfaces. Direct lookup searches only the superclass chain. Each walk
 * stops at a null superclass or one that is not a ClassModel.
 */
package com.peltara.android.dex.model;

import com.peltara.android.dex.vm.Namespace;

import java.util.ArrayList;
import java.util.List;

/**
 * A class defined by a dex class_def, with its interfaces, fields and methods.
 */
public class ClassModel extends ClassDef
{
    public int accessFlags;
    public final List<ClassModel> interfaces = new ArrayList<ClassModel>();
    public final List<FieldDef> staticFields = new ArrayList<FieldDef>();
    /**
     * This is the same list object as the inherited fields, so adding to either one adds to both.
     */
    public final List<FieldDef> instanceFields = fields;
    public final List<MethodDef> directMethods = new ArrayList<MethodDef>();
    public final List<MethodDef> virtualMethods = new ArrayList<MethodDef>();

    public ClassModel( Namespace namespace )
    {
        super( namespace );
    }

    @Override
    public final MethodDef findVirtualMethod( Prototype prototype, String name )
    {
        for ( ClassDef c = this; c instanceof ClassModel; c = c.superClass )
        {
            MethodDef m = find( ( (ClassModel) c ).virtualMethods, prototype, name );
            if ( m != null )
            {
                return m;
            }
        }
        // an interface method with a default body
        for ( ClassDef c = this; c instanceof ClassModel; c = c.superClass )
        for ( ClassModel i : ( (ClassModel) c ).interfaces )
        {
            // Interfaces are searched only after no class in the chain matched, so any class
            // method wins over an interface default.
            MethodDef m = i.findVirtualMethod( prototype, name );
            if ( m != null )
            {
                return m;
            }
        }
        return null;
    }

    @Override
    public final MethodDef findDirectMethod( Prototype prototype, String name )
    {
        for ( ClassDef c = this; c instanceof ClassModel; c = c.superClass )
        {
            MethodDef m = find( ( (ClassModel) c ).directMethods, prototype, name );
            if ( m != null )
            {
                return m;
            }
        }
        return null;
    }

    private static MethodDef find( List<MethodDef> methods, Prototype prototype, String name )
    {
        for ( MethodDef m : methods )
        {
            // Equal names with different prototypes are overloads and do not match.
            if ( m.name.equals( name ) && m.prototype.equals( prototype ) )
            {
                return m;
            }
        }
        return null;
    }
}
