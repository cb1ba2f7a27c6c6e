/*
 * A corner shape that resets the path with radius scale * size and the angles 180 and 90. It then
 * draws a line to (scale * size, 0), because sin 90° is 1 and sin 0° is 0. For example, size 10
 * and scale 0.5 end the line at (5, 0).
 */
package app.drawable;

import app.support.CornerShape;

public final class ArcPathBuilder extends CornerShape {
   public final void buildCorner(float size, float scale, EdgePath path) {
      path.reset(scale * size, 180.0F, 90.0F);
      double sine = Math.sin(Math.toRadians((double)90.0F));
      path.lineTo((float)(sine * scale * size), (float)(Math.sin(Math.toRadians((double)0.0F)) * scale * size));
   }

   protected ArcPathBuilder() {
      super(null);
   }
}
