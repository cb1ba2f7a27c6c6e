/*
 * Maps an input between 0 and 1 through a table of evenly spaced samples, blending linearly
 * between the two samples around the input. Inputs at or beyond the ends return exactly 0 or 1
 * rather than the first or last sample.
 */
package app.anim;

import android.view.animation.Interpolator;

import app.math.Interpolation;

public abstract class LookupInterpolator implements Interpolator {
   public final float[] values;
   public final float step;

   public LookupInterpolator(float[] values) {
      this.values = values;
      // This is the input distance between neighbouring samples: five values give 1/4 = 0.25.
      this.step = 1.0F / (float)(values.length - 1);
   }

   public final float getInterpolation(float input) {
      if (input >= 1.0F) {
         return 1.0F;
      } else if (input <= 0.0F) {
         return 0.0F;
      } else {
         int position = (int)((float)(this.values.length - 1) * input);
         // Keeps position + 1 inside the table. With five values and input 0.6, position is
         // (int)(4 * 0.6) = 2 and the blend fraction is (0.6 - 0.5) / 0.25 = 0.4.
         position = Math.min(position, this.values.length - 2);
         float step = this.step;
         float start = this.values[position];
         float end = this.values[position + 1];
         float divisor = this.step;
         return Interpolation.mix(end, start, (input - (float)position * step) / divisor, start);
      }
   }
}
