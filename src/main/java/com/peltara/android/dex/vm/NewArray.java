package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.DexType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Create a new array referenced by v A, of size v B, and the type contained within the type
 * descriptor at given index (which should be an array type descriptor)
 * 
 */
public class NewArray extends RegisterPairIndexInstruction
{

    private static final Logger LOGGER = LoggerFactory.getLogger(NewArray.class);

    private int getRegisterA()
    {
        return super.getA() & 0xff;
    }

    @Override
    public final void execute(ExecutionContext e)
    {
        int registerA = getRegisterA();

        int size = e.currentFrame().getRegister(super.getB()).getInt();
        int typeIdIndex = super.getC();

        DexType type = this.dexFile.types.getType(typeIdIndex);

        assert (type.isArray());

        // find out what type the array should be holding, for now it
        // only matters whether it's a primitive or a class, cause if it's a class, we can't really
        // know what it is until we link it so we don't have to store the class
        DexType arrayElementType = type.getComponentType();

        // create the array object
        RegisterValue newArray = RegisterValue.UNKNOWN;
        
        if( arrayElementType.isPrimitive() ){
            newArray = e.getEntry().allocatePrimitiveArray( arrayElementType, size );
        } else {
            newArray = e.getEntry().allocateObjectArray( arrayElementType, size );
        }

        // and set the virtual register
        e.currentFrame().setObjectRegister( registerA, newArray.getBits() );
    }

    @Override
    public String toString()
    {
        return String.format("%s v%d, v%d, %d  ; type: %s", super.toString(), getRegisterA(),
                super.getB(), super.getC(), dexFile.types.getTypeName(super.getC()));
    }
}
