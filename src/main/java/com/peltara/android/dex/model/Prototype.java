/*
 * Models a method prototype whose equality and hash depend only on the return type and the
 * parameter list, so the shorty string is carried along but never compared. Signature text is
 * built from the types' descriptors, and the same text follows the method name in toSignature.
 */
package com.peltara.android.dex.model;

import com.peltara.android.dex.file.TypeDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A method prototype (proto_id): return type and parameter types.
 */
public class Prototype
{
    public final String shorty;
    public final TypeDescriptor returnType;
    public final List<TypeDescriptor> parameters;

    public Prototype( String shorty, TypeDescriptor returnType, List<TypeDescriptor> parameters )
    {
        this.shorty = shorty;
        this.returnType = returnType;
        // Copies the list before wrapping it, so later changes to the caller's list do not reach
        // this prototype.
        this.parameters = Collections.unmodifiableList( new ArrayList<TypeDescriptor>( parameters ) );
    }

    protected Prototype( Prototype other )
    {
        this( other.shorty, other.returnType, other.parameters );
    }

    /**
     * @param name method name
     * @return the method's signature, e.g. "add(II)I"
     */
    public final String toSignature( String name )
    {
        return name + toString0();
    }

    private String toString0()
    {
        StringBuilder sb = new StringBuilder( "(" );
        for ( TypeDescriptor parameter : parameters )
        {
            sb.append( parameter.getDescriptor() );
        }
        return sb.append( ')' ).append( returnType.getDescriptor() ).toString();
    }

    @Override
    public boolean equals( Object o )
    {
        if ( !( o instanceof Prototype ) )
        {
            return false;
        }
        Prototype that = (Prototype) o;
        return returnType.equals( that.returnType ) && parameters.equals( that.parameters );
    }

    @Override
    public int hashCode()
    {
        return returnType.hashCode() * 31 + parameters.hashCode();
    }

    @Override
    public String toString()
    {
        return toString0();
    }
}
