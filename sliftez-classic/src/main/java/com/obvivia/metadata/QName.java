/*
 * Package and class name pair; getName joins them with a dot, so package a.b and class C give
 * a.b.C, the form that Class.forName takes.
 */
package com.obvivia.metadata;

public class QName
{
    protected String mPackageName;
    protected String mClassName;
    
    public QName (String packageName, String className)
    {
        mPackageName = packageName;
        mClassName = className;
    }
    
    public String getClassName () { return mClassName;}
    
    public String getName ()
    {
        return mPackageName + "." + mClassName;
    }
    
    public String getPackageName () {return mPackageName;}    
}
