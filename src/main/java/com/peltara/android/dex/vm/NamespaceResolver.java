package com.peltara.android.dex.vm;

import com.peltara.android.dex.model.ClassModel;

public interface NamespaceResolver
{
  /**
   * Sets the parent resolver for the selected namespace.
   * @param namespace the parent resolver
   */
  public void setResolver( Namespace namespace );

  /**
   * Resolves the reference to the class within the current Namespace
   * @param name the fully qualified name of the class
   * @return the resolved class or NULL if the class was unable to be found
   */
  public ClassModel resolveClass( String name );
}
