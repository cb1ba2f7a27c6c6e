// Stand-in for Material's MaterialShapeDrawable: a Drawable over a shared VectorState, dirty until its path is rebuilt.
package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ShapeDrawable extends Drawable {
    public final VectorState state;
    public boolean dirty;

    public ShapeDrawable(VectorState state) {
        this.state = state;
    }

    /** The empty ShapeModel here holds no geometry, so there is nothing to paint. */
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
        state.alpha = alpha;
    }

    /**
     * The filter is dropped; MaterialShapeDrawable keeps it in its state and redraws.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
