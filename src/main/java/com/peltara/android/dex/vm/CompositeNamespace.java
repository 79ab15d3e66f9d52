/*
 * Groups child namespaces under one name and resolves classes through them. findClass asks the
 * parent first and, on a miss, queries each child's resolveClass and returns the first non-null
 * result; resolveClass runs the same search without the parent. addChild wires each child back to
 * this composite through setResolver, so a child can look up its supertypes across its siblings.
 * Every child must implement NamespaceResolver, or the casts throw ClassCastException.
 */
package com.peltara.android.dex.vm;

import com.peltara.android.dex.model.ClassModel;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CompositeNamespace extends Namespace implements NamespaceResolver
{
  private static final Logger logger = LoggerFactory.getLogger( CompositeNamespace.class );

  /**
   * Children are searched in HashSet order, and that order decides which child answers when two of
   * them define one name; Namespace equality is by name, so a second child with an existing name
   * is not added.
   */
  private Set<Namespace> children;
  private Namespace resolver;

  public CompositeNamespace( String name )
  {
    super( name );
    this.children = new HashSet<Namespace>();
    this.resolver = null;
  }

  public CompositeNamespace( String name, Namespace parent )
  {
    super( name );
    this.children = new HashSet<Namespace>();
    this.resolver = null;
    this.parent = parent;
  }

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
      for ( Namespace child : children )
      {
        result = ( ( NamespaceResolver ) child ).resolveClass( name );
        if ( result != null )
        {
          return result;
        }
      }
    }

    return result;
  }

  public final void addChild( Namespace child )
  {
    ( ( NamespaceResolver ) child ).setResolver( this );
    this.children.add( child );
  }

  @Override
  public final void setResolver( Namespace resolver )
  {
    this.resolver = resolver;

  }

  @Override
  public final ClassModel resolveClass( String name )
  {
    ClassModel result = null;
    for ( Namespace child : children )
    {
      result = ( ( NamespaceResolver ) child ).resolveClass( name );

      if ( result != null )
      {
        // Successfully resolved class
        return result;
      }
    }
    return result;
  }

}
