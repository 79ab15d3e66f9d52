package com.peltara.android.dex.vm;

/**
 * The classes a VM can load: the namespace it resolves class names in.
 */
public final class ClassRegistry
{
    public final Namespace namespace;

    public ClassRegistry( Namespace namespace )
    {
        this.namespace = namespace;
    }
}
