/*
 * Serves classes from one DexFile: the first time a name is asked for, it builds a ClassModel from
 * the matching ClassDef and caches it in the inherited classes map. findClass tries the parent
 * first and then resolveClass, which checks the cache, makes an ArrayClassModel for names that
 * start with "[", or else defines the class from classDefs. Supertypes are looked up through
 * parentNamespace when one is set. If the ExecutionHook instance has a context, the class's static
 * initializer runs on that context right after caching.
 */
package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.ClassData;
import com.peltara.android.dex.file.ClassDef;
import com.peltara.android.dex.file.DexFile;
import com.peltara.android.dex.file.DexParseException;
import com.peltara.android.dex.file.EncodedField;
import com.peltara.android.dex.file.EncodedMethod;
import com.peltara.android.dex.file.TypeDescriptor;
import com.peltara.android.dex.file.TypeList;
import com.peltara.android.dex.file.TypeTable;
import com.peltara.android.dex.model.ArrayClassModel;
import com.peltara.android.dex.model.ClassModel;
import com.peltara.android.dex.model.MethodModel;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Namespace implementation that wraps static dex content.
 */
public final class DexClassNamespace extends Namespace implements NamespaceResolver
{
  private static final Logger logger = LoggerFactory.getLogger( Namespace.class );
  DexFile dexFile;
  /**
   * Only setResolver sets this field, and it is separate from the inherited parent set in the
   * constructor: this one serves supertype lookups, while parent serves findClass.
   */
  private Namespace parentNamespace;

  /**
   * The namespace takes the dex URI as its name, and Namespace uses that name for equals and
   * hashCode.
   */
  private DexClassNamespace( DexFile dexFile )
  {
    super( dexFile.getUri() );
    this.dexFile = dexFile;
  }

  public DexClassNamespace( DexFile dexFile, Namespace parent )
  {
    this( dexFile );
    this.parent = parent;
  }

  /**
   * Returns null and caches nothing when a DexParseException is thrown; a supertype that cannot be
   * found is left out and does not stop the load.
   */
  private ClassModel defineClass( ClassDef classDef )
  {
    TypeTable typeTable = classDef.getDexFile().typeTable;

    TypeDescriptor type = typeTable.getType( classDef.getTypeIndex() );

    try
    {
      ClassModel clazz = new ClassModel( this );
      clazz.type = type;
      clazz.name = type.toString();

      clazz.accessFlags = classDef.getAccessFlags();

      // Parse and load the super class
      int superclassStringId = classDef.getSuperclassIndex();
      // A superclass index of -1 means the class has none, so no lookup is made.
      if ( superclassStringId != -1 )
      {
        String superclassName = typeTable.getTypeName( superclassStringId );
        ClassModel superClass = findOrLoad( superclassName );
        if ( superClass != null )
        {
          clazz.superClass = superClass;
        }
      }

      // Parse the interface records
      int interfacesOffset = classDef.getInterfacesOffset();
      if ( interfacesOffset > 0 )
      {
        TypeList interfacesList = new TypeList( classDef.getDexFile(), interfacesOffset );
        int interfaceCount = interfacesList.size();
        for ( int i = 0; i < interfaceCount; i++ )
        {
          String interfaceName = interfacesList.get( i ).toString();
          ClassModel interfaceClass = findOrLoad( interfaceName );

          if ( interfaceClass != null )
          {
            clazz.interfaces.add( interfaceClass );
          }
        }
      }

      ClassData classData = classDef.getClassData();
      if ( classData != null )
      {
        for ( EncodedField field : classData.staticFields )
        {
          clazz.staticFields.add( field.resolve() );
        }
        for ( EncodedField field : classData.instanceFields )
        {
          clazz.instanceFields.add( field.resolve() );
        }

        for ( EncodedMethod method : classData.directMethods )
        {
          clazz.directMethods.add( method.resolve( clazz ) );
        }

        for ( EncodedMethod method : classData.virtualMethods )
        {
          clazz.virtualMethods.add( method.resolve( clazz ) );
        }
      }

      // The class is cached before its initializer runs, so <clinit> code that refers to this
      // class finds it and does not define it again.
      classes.put( clazz.name, clazz );
      ExecutionHook hook = ExecutionHook.getInstance();
      if ( hook != null && hook.context != null )
      {
        // run static class initialization here
        for ( MethodModel method : clazz.directMethods )
        {
          // Only the first <clinit> that has code is run, and break ends the scan.
          if ( method.name.equals( "<clinit>" ) && method.hasCode() )
          {
            hook.context.writeRegister( method );
            // After writeRegister prepares the call, haltOnReturn is set on the now current frame,
            // and then execute runs.
            ExecutionContext.markReturned( hook.context.currentFrame() );
            hook.context.execute();
            break;
          }
        }
      }
      return clazz;
    }
    catch ( DexParseException e )
    {
      logger.warn( String.format( "Failed to load class definition" ), e );
    }
    return null;
  }

  private boolean hasParentNamespace()
  {
    return this.parentNamespace != null;
  }

  /**
   * Turns a dotted name into a descriptor, so "java.lang.String" becomes "Ljava/lang/String;".
   */
  public static String toDescriptor( String className )
  {
    return "L" + StringUtils.replace( className, ".", "/" ) + ";";
  }

  /**
   * When setResolver has supplied a resolver, a supertype defined in a sibling namespace can be
   * found; otherwise the lookup falls back to this namespace's findClass.
   */
  private ClassModel findOrLoad( String className )
  {
    /* Superclass and interfaces need to be resolved relative to the parent, not within the current scope */
    if ( hasParentNamespace() )
    {
      return this.parentNamespace.findClass( className );
    }

    return findClass( className );
  }

  /**
   * A class the parent defines wins over this file's own class of the same name.
   */
  @Override
  public final ClassModel findClass( String name )
  {
    ClassModel result = null;
    if ( this.parent != null )
    {
      result = parent.findClass( name );
    }

    if ( result == null )
    {
      result = this.resolveClass( name );
    }

    return result;

  }

  @Override
  public final void setResolver( Namespace resolver )
  {
    this.parentNamespace = resolver;
  }

  @Override
  public final ClassModel resolveClass( String name )
  {
    ClassModel clazz = getLoadedClass( name );

    if ( clazz == null )
    {
      // handle special vm class name
      // This handles the case for [I type classes
      if ( name.startsWith( "[" ) )
      {
        clazz = new ArrayClassModel( name, this );
        return clazz;
      }

      ClassDef classDef = this.dexFile.classDefs.find( name );

      if ( classDef != null )
      {
        clazz = defineClass( classDef );
      }
    }

    return clazz;
  }

  @Override
  public final String toString()
  {
    return dexFile.getUri();
  }
}
