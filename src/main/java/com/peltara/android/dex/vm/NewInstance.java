package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.DexType;

/**
 * 
 * class NewInstance creates a new instance of the class referenced by type
 * local index in frame
 * 
 */
public class NewInstance extends RegisterIndexInstruction implements ObjectAllocator
{

    public NewInstance()
    {
    }

    @Override
    public final void execute(ExecutionContext e)
    {
        // the objective here is to set the contents of register getA() to
        // point to an object of this type
        int registerA = getA();
        int typeIndex = getB();

        DexType type = dexFile.types.getType(typeIndex);

        RegisterValue obj = e.getEntry().allocateInstance( type );
        e.currentFrame().setObjectRegister(registerA, obj.getBits());
    }

    @Override
    public String toString()
    {
        return String.format("%s v%d, %d  ; type: %s", super.toString(), getA(), getB(), dexFile.types
                .getType(getB()).getDescriptor());
    }
}
