/*
 * Text transformation whose upper-casing can be switched on or off.
 */
package app.transform;

public interface AllCapsSettable extends TextTransformation {

    public void setAllCaps(boolean allCaps);

}
