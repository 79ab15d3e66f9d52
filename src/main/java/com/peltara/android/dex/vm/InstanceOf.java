/*
 * Answers instance-of by resolving vB to a heap cell and matching the type name at index C against
 * it: plain objects walk their class hierarchy, arrays compare an array descriptor and other cells
 * their own descriptor. A reference that resolves to no cell gives 0.
 */
package com.peltara.android.dex.vm;

import com.peltara.android.dex.model.ClassDef;
import com.peltara.android.dex.model.ClassModel;

/**
 * instance-of vA, vB, type@CCCC: 1 if the object in vB is of the type, else 0 (also for null and
 * for objects of classes that are not loaded).
 */
public class InstanceOf extends RegisterPairIndexInstruction
{
    @Override
    public final void execute( ExecutionContext context )
    {
        StackFrame frame = context.currentFrame();
        MemoryCell cell = context.getEntry().getCell( frame.getObjectRegister( getB() ) );
        String type = dexFile.types.getTypeName( getC() );
        boolean result = false;
        if ( cell instanceof ObjectInstance )
        {
            result = isA( ( (ObjectInstance) cell ).classDef, type );
        }
        else if ( cell instanceof ArrayInstance )
        {
            result = type.equals( "[" + cell.type.getDescriptor() );
        }
        else if ( cell != null )
        {
            result = type.equals( cell.type.getDescriptor() );
        }
        frame.setValue( getA(), new TypedValue( result ? 1 : 0 ) );
    }

    private static boolean isA( ClassDef clazz, String type )
    {
        // Each class on the superclass chain is checked by name, and for ClassModel its interfaces
        // are searched recursively, which also covers interfaces extended by interfaces.
        for ( ClassDef c = clazz; c != null; c = c.superClass )
        {
            if ( type.equals( c.name ) )
            {
                return true;
            }
            if ( c instanceof ClassModel )
            {
                for ( ClassModel i : ( (ClassModel) c ).interfaces )
                {
                    if ( isA( i, type ) )
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
