package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.MethodId;
import com.peltara.android.dex.file.Prototype;
import com.peltara.android.dex.file.TypeDescriptor;
import com.peltara.android.dex.model.MethodModel;

import java.util.ArrayList;
import java.util.List;

/**
 * An invoke of a method reference. Runs the called method in a new frame when the VM can resolve
 * it to code; otherwise the result is the default value of the return type.
 */
public abstract class PrototypeInstruction extends Instruction
{
    /**
     * @return index of the called method in method_ids
     */
    public abstract int getMethodIndex();

    /**
     * @return the argument registers, in order, a wide argument taking two
     */
    abstract int[] argumentRegisters();

    /**
     * @return the called method's class, name and prototype
     */
    public final Prototype getPrototype()
    {
        return new Prototype( dexFile, dexFile.methods.getMethod( getMethodIndex() ) );
    }

    @Override
    public final void execute( ExecutionContext context )
    {
        MethodId id = dexFile.methods.getMethod( getMethodIndex() );
        com.peltara.android.dex.model.Prototype prototype = dexFile.prototypes.getPrototype( id.getPrototypeIndex() );
        InvokeType invokeType = InvokeType.of( getOpcode() );
        MethodModel method = context.resolveType( dexFile, invokeType, id );
        if ( method == null || !method.hasCode() )
        {
            context.result = prototype.returnType.getDescriptor().equals( "V" ) ? RegisterValue.ZERO
                    : TypedValue.defaultValue( prototype.returnType );
            return;
        }

        StackFrame frame = context.currentFrame();
        int[] registers = argumentRegisters();
        List<TypedValue> arguments = new ArrayList<TypedValue>();
        int r = 0;
        if ( invokeType != InvokeType.STATIC )
        {
            arguments.add( frame.getObjectRegister( registers[r++] ) );
        }
        for ( TypeDescriptor parameter : prototype.parameters )
        {
            if ( parameter.isWide() )
            {
                arguments.add( frame.getWideRegister( registers[r] ) );
                r += 2;
            }
            else
            {
                arguments.add( frame.getRegister( registers[r++] ) );
            }
        }
        context.writeRegister( method, arguments.toArray( new TypedValue[0] ) );
    }

    @Override
    public String toString()
    {
        return super.toString() + " " + getPrototype();
    }
}
