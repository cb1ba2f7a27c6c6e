// Stand-in for Material's CornerTreatment, the base of corner path builders (its argument is a constructor marker).
package app.support;

public abstract class CornerShape {
    protected CornerShape(Object marker) {
    }
}
