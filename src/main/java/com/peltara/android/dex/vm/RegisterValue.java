package com.peltara.android.dex.vm;

public final class RegisterValue
{

    // TODO: we should have caching here to prevent allocation of similar types.
    
    // this is for handling ints, floats, and bytes.
    public final static RegisterValue UNKNOWN = new RegisterValue();
    public final static TypedValue ZERO = new TypedValue( 0 );

    // if nil, then it's unknown to us at runtime.
    public MemoryCell cell = null;

    public RegisterValue()
    {
    }

    public RegisterValue( MemoryCell cell )
    {
        this.cell = cell;
    }

    public final boolean isUnknown()
    {
        return this.cell == null;
    }

    public final TypedValue getBits()
    {
        if (this.cell == null)
        {
            return RegisterValue.ZERO;
        }

        return this.cell.reference;
    }

    @Override
    public final boolean equals( Object o )
    {
        if (o instanceof RegisterValue)
        {
            return ((RegisterValue)o).cell == this.cell;
        } else {
            return false;
        }
    }

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();
        if (this.cell == null)
        {
            sb.append( "unknown@nil" );
        } else {
            sb.append( this.cell.type.getDescriptor() );
            sb.append( "@" );
            sb.append( this.cell.reference );
        }
        
        return sb.toString();
    }
}
