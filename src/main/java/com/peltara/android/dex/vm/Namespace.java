package com.peltara.android.dex.vm;

import com.peltara.android.dex.model.ClassModel;

import java.util.HashMap;

public abstract class Namespace
{
  HashMap<String, ClassModel> classes = new HashMap<String, ClassModel>();
  String name;
  Namespace parent;

  public Namespace( String name )
  {
    this.name = name;
  }

  /**
   * Find the class by its fully qualified name.
   * @param name the fully qualified name of the class to be found
   * @return the resolved class or NULL if the class was not able to be found
   */
  public abstract ClassModel findClass( String name );

  /**
   * Find the class in the current registered set of classes.
   * @param name the name of the class
   * @return the registered class or NULL if none is registered under that name
   */
  public final ClassModel getLoadedClass( String name )
  {
    return classes.get( name );
  }

  @Override
  public boolean equals(Object o)
  {
    if (o instanceof Namespace)
    {
      Namespace that = (Namespace) o;
      return this.name.equals(that.name);
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    return name.hashCode();
  }
}
