package com.peltara.android.dex.vm;

import com.peltara.android.dex.model.FieldDef;

/**
 * iget, iget-wide, iget-object, iget-boolean, iget-byte, iget-char, iget-short vA, vB, field@CCCC:
 * reads a field of the object in vB. An object the VM did not allocate reads as the field's default.
 */
public class InstanceGet extends RegisterPairIndexInstruction
{
    @Override
    public final void execute( ExecutionContext context )
    {
        StackFrame frame = context.currentFrame();
        FieldDef field = dexFile.fields.getField( getC() );
        MemoryCell cell = context.getEntry().getCell( frame.getObjectRegister( getB() ) );
        Object value = cell instanceof ObjectInstance
                ? ( (ObjectInstance) cell ).fields.get( ( (ObjectInstance) cell ).fieldKey( field ) ) : null;
        frame.setValue( getA(), toRegisterValue( value, field ) );
    }

    /**
     * @param value a stored field value: a TypedValue, a RegisterValue, or null if never set
     */
    static TypedValue toRegisterValue( Object value, FieldDef field )
    {
        if ( value instanceof TypedValue )
        {
            return (TypedValue) value;
        }
        if ( value instanceof RegisterValue && !( (RegisterValue) value ).isUnknown() )
        {
            return ( (RegisterValue) value ).getBits();
        }
        return TypedValue.defaultValue( field.type );
    }

    @Override
    public String toString()
    {
        return String.format( "%s v%d, v%d, %s", super.toString(), getA(), getB(), dexFile.fields.getField( getC() ) );
    }
}
