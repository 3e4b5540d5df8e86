// Stands in for Material's edge treatment base class.
package shape;

public class ShapeTreatment {

    public ShapeTreatment(int unused) {
    }
}
