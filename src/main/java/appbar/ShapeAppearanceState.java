/*
 * Holds five float geometry values for a shape treatment, each starting at 0 by Java field
 * defaults.
 */
package appbar;

import shape.ShapeTreatment;

public class ShapeAppearanceState extends ShapeTreatment implements Cloneable {
    public float cornerRadius;
    public float fabMargin;
    public float horizontalOffset;
    public float cradleDepth;
    public float verticalOffset;

    /**
     * Protected, so instances come only from subclasses or this package; the superclass receives
     * 0.
     */
    protected ShapeAppearanceState() {
        super(0);
    }
}
