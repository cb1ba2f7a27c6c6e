// Stand-in for Material's ShapeAppearanceModel, which VectorState only holds and shares.
package app.drawable;

public class ShapeModel {
}
