package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.CodeItem;
import com.peltara.android.dex.file.TruncatedInstructionException;
import com.peltara.android.dex.model.MethodDef;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The registers and instruction position of one running method. Registers are 32 bits each; a
 * wide value takes a register pair.
 */
public final class StackFrame
{
    public final MethodDef method;
    public final CodeItem code;
    public final InstructionStream instructions;
    public final ByteBuffer registers;
    private final RegisterType[] types;
    /** references this frame holds, such as objects returned to it */
    public final List<TypedValue> locals = new ArrayList<TypedValue>();
    /** stop the VM when this frame is left, for runs nested in an instruction */
    public boolean haltOnReturn;

    public StackFrame( ExecutionContext context, MethodDef method ) throws TruncatedInstructionException
    {
        this.method = method;
        this.code = method.code;
        this.instructions = new InstructionStream( code );
        // one spare register so that a wide access to the last register stays in bounds
        int count = code.getRegisterCount() + 1;
        this.registers = ByteBuffer.allocate( count * 4 ).order( ByteOrder.LITTLE_ENDIAN );
        this.types = new RegisterType[count];
        Arrays.fill( types, RegisterType.BIT32 );
    }

    public TypedValue getRegister( int i )
    {
        TypedValue value = new TypedValue( registers.getInt( i * 4 ) );
        if ( types[i] != RegisterType.BIT64 )
        {
            value.type = types[i];
        }
        return value;
    }

    public void setRegister( int i, TypedValue value )
    {
        setValue( i, value );
    }

    public TypedValue getWideRegister( int i )
    {
        return new TypedValue( registers.getLong( i * 4 ) );
    }

    public void setWideRegister( int i, TypedValue value )
    {
        registers.putLong( i * 4, value.buffer.getLong( 0 ) );
        types[i] = types[i + 1] = RegisterType.BIT64;
    }

    public TypedValue getObjectRegister( int i )
    {
        return getRegister( i );
    }

    public void setObjectRegister( int i, TypedValue value )
    {
        setValue( i, value );
    }

    /**
     * Writes a value into register i, or into the pair i, i+1 if the value is wide.
     */
    public void setValue( int i, TypedValue value )
    {
        if ( value.isBit64() )
        {
            setWideRegister( i, value );
        }
        else
        {
            registers.putInt( i * 4, value.buffer.getInt( 0 ) );
            types[i] = value.type;
        }
    }

    public void addReference( TypedValue reference )
    {
        locals.add( reference );
    }

    /**
     * Ends the method: the VM leaves the frame before its next instruction.
     */
    public void leave()
    {
        instructions.position = instructions.end;
    }

    @Override
    public String toString()
    {
        return method.definingClass + "->" + method;
    }
}
