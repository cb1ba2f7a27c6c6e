/*
 * Covers the drawable state copy and the corner path builder in Robolectric. The first test copies
 * a VectorState and asserts which fields are shared and which are duplicated, then makes drawables
 * from it. The second builds a single arc corner and reads its end points.
 */
package app.drawable;

import static org.junit.Assert.*;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import app.cache.Cache;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawableTest {
    @Test
    public void copiedStateAndNewDrawable() {
        VectorState source = new VectorState(new ShapeModel());
        source.animation = new Cache();
        source.tint = ColorStateList.valueOf(Color.RED);
        source.alpha = 100;
        source.style = Paint.Style.STROKE;
        source.bounds = new Rect(1, 2, 3, 4);
        // The copy shares the drawable, animation and tint objects, copies alpha and style, and
        // gets bounds equal to the source's but in a new Rect.
        VectorState copy = new VectorState(source);
        assertSame(source.drawable, copy.drawable);
        assertSame(source.animation, copy.animation);
        assertSame(source.tint, copy.tint);
        assertEquals(100, copy.alpha);
        assertEquals(Paint.Style.STROKE, copy.style);
        assertEquals(source.bounds, copy.bounds);
        assertNotSame(source.bounds, copy.bounds);

        ShapeDrawable drawable = (ShapeDrawable) copy.newDrawable();
        assertSame(copy, drawable.state);
        assertTrue(drawable.dirty);
        // Each newDrawable call makes a fresh drawable over the same state.
        assertNotSame(drawable, copy.newDrawable());
    }

    @Test
    public void arcCornerRunsBetweenTheAxes() {
        EdgePath path = new EdgePath();
        // Radius 10 at fraction 0.5 gives 5. The corner starts at (0, 5) on the y axis and ends at
        // (5, 0) on the x axis.
        new ArcPathBuilder().buildCorner(10f, 0.5f, path);
        assertEquals(0f, path.startX, 0f);
        assertEquals(5f, path.startY, 1e-6f);
        assertEquals(5f, path.endX, 1e-6f);
        assertEquals(0f, path.endY, 1e-6f);
    }
}
