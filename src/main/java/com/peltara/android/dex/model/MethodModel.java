package com.peltara.android.dex.model;

/**
 * A method as the VM sees it: a name in a class, with or without code to run.
 */
public abstract class MethodModel
{
    public final String name;
    public final ClassDef definingClass;

    protected MethodModel( String name, ClassDef definingClass )
    {
        this.name = name;
        this.definingClass = definingClass;
    }

    /**
     * @return true if the method has instructions (it is neither abstract nor native)
     */
    public abstract boolean hasCode();
}
