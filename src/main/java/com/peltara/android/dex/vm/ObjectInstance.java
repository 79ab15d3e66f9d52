package com.peltara.android.dex.vm;

import com.peltara.android.dex.model.ClassDef;
import com.peltara.android.dex.model.FieldDef;

import java.nio.Buffer;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObjectInstance extends MemoryCell
{

    private static final Logger LOGGER = LoggerFactory.getLogger(ObjectInstance.class);
    
    //TODO: Make this private. Other classes have access but should not have direct access.
    public ClassDef classDef;
    HashMap<String, Object> fields;

    public ObjectInstance(Memory pool, TypedValue ref, ClassDef classDef)
    {
        super(pool, ref, classDef.type);
        this.classDef = classDef;
        this.fields = new HashMap<String, Object>();
        while (classDef != null)
        {
            this.initFields(classDef);

            // consolidate the class and its superclasses
            classDef = classDef.superClass;
        }
    }

    private void initFields(ClassDef classDef)
    {
        // each slot is keyed by the declaring class and the field name, as several classes of the chain
        // might use field "b" to mean two different things.
        for (FieldDef field : classDef.fields)
        {
            if( field.type.isPrimitive() )
            {
                this.fields.put( fieldKey( field ), TypedValue.defaultValue( field.type ));
            } else {
                this.fields.put( fieldKey( field ), RegisterValue.UNKNOWN );
            }
        }
    }

    /**
     * The slot of a field: its declaring class plus its name. A reference may name a subclass of the declaring
     * class, so that is the first class, from the named one up this object's chain, to declare the name.
     */
    final String fieldKey( FieldDef field )
    {
        ClassDef c = this.classDef;
        while ( c != null && !c.type.equals( field.definingClass ) )
        {
            c = c.superClass;
        }
        for ( ; c != null; c = c.superClass )
        {
            for ( FieldDef declared : c.fields )
            {
                if ( declared.name.equals( field.name ) )
                {
                    return c.name + "->" + field.name;
                }
            }
        }
        return field.definingClass + "->" + field.name;
    }

    public final void setField(int fieldAccessIndex, TypedValue entry)
    {
        DexClassNamespace dcns = (DexClassNamespace) this.classDef.namespace;
        FieldDef field = dcns.dexFile.fields.getField( fieldAccessIndex );

        if( entry.isReference() || !field.type.isPrimitive() )
        {
            this.fields.put( fieldKey( field ), ObjectAllocator.toFieldValue( entry ));
        } else {
            TypedValue storage = (TypedValue) this.fields.get( fieldKey( field ) );
            assert storage != null;
            if (storage != null && storage instanceof TypedValue)
            {
                // XXX - this may be a problem because the type stored in the
                // POJO
                // may get overwritten by inference.

                // overwrite contents of this entry
                storage.type = entry.type;
                ((Buffer) storage.buffer).position( 0 );
                storage.buffer.put( entry.buffer );
            }
        }
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(this.classDef.name);
        sb.append(" {\n");
        for( String key : this.fields.keySet() )
        {
            sb.append( "\t" );
            sb.append( key );
            sb.append( ": " );
            sb.append( this.fields.get( key ).toString() );
            sb.append( "\n" );
        }
        sb.append( "}\n" );
        return sb.toString();
    }
}
