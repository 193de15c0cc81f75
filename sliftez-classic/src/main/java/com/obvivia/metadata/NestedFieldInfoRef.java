/*
 * Resolves a field reached from a top type through a path of indexes, walking element types and
 * fields, and caches the FieldInfo it finds.
 */
package com.obvivia.metadata;

public class NestedFieldInfoRef extends FieldInfoRef
{
    protected int[] mIndexPath;

    public NestedFieldInfoRef (QName typeName, int[] indexPath)
    {
        // Passes 0 as the base field index; the overriding getFieldInfo resolves through
        // mIndexPath instead.
        super (typeName, 0);
        mIndexPath = indexPath;
    }

    public FieldInfo getFieldInfo () throws MetadataException
    {
        // Later calls return the cached field. A path with no non-negative entry leaves the cache
        // null, so the walk repeats. Example: {2, -1, 0} picks field 2, then that field's element
        // type, then that type's field 0.
        if (mFieldInfo == null)
        {
            TypeInfo typeInfo = mTypeInfoRef.getTypeInfo ();
            // -1 steps into a container's element type, other entries select a field
            for (int i = 0; i < mIndexPath.length; i++)
            {
                if (mIndexPath [i] == -1)
                    typeInfo = ((ContainerInfo) typeInfo).getElementType ();
                else
                {
                    mFieldInfo = ((CollectionInfo) typeInfo).getFields ().getFieldInfo (mIndexPath [i]);
                    typeInfo = mFieldInfo.getTypeInfo ();
                }
            }
        }

        return mFieldInfo;
    }
}
