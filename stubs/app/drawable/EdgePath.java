// Stand-in for Material's ShapePath: where an edge or corner path starts and ends (shadow angles not kept).
package app.drawable;

public class EdgePath {
    public float startX;
    public float startY;
    public float endX;
    public float endY;

    /** Starts a new path at (0, startY). */
    public void reset(float startY, float shadowStartAngle, float shadowSweepAngle) {
        this.startX = 0f;
        this.startY = startY;
        this.endX = 0f;
        this.endY = startY;
    }

    /**
     * Only the end point moves; ShapePath also records the line.
     */
    public void lineTo(float x, float y) {
        this.endX = x;
        this.endY = y;
    }
}
