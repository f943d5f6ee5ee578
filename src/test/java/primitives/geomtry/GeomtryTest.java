/*
 * Checks where rays meet polygon edges, and the angle and midpoint helpers, in screen coordinates
 * where y grows downwards.
 */
package primitives.geomtry;

import static org.junit.Assert.assertEquals;

import java.awt.Polygon;

import org.junit.Test;

public class GeomtryTest
{
    private static void assertAt(double x, double y, Coordinate c)
    {
        assertEquals(x, c.x, 1e-9);
        assertEquals(y, c.y, 1e-9);
    }

    @Test
    public void rayMeetsTheFirstEdgeOfAPolygon()
    {
        // The bottom edge slants from (120, 60) to (0, 90). Straight down from (40, 40) it meets
        // that edge at y = 60 + 80 / 120 * 30 = 80.
        Polygon p = new Polygon(new int[] {0, 120, 120, 0}, new int[] {0, 0, 60, 90}, 4);
        Coordinate center = new Coordinate(40, 40);
        assertAt(120, 40, Geomtry.findPointOnPolygon(center, 0, p));
        // Screen coordinates: a positive angle points down, here onto the slanted edge.
        assertAt(40, 80, Geomtry.findPointOnPolygon(center, Math.PI / 2, p));
        // The direction (80, -40) from (40, 40) passes exactly through the corner (120, 0), where
        // two edges meet.
        assertAt(120, 0, Geomtry.findPointOnPolygon(center, Math.atan2(-40, 80), p));
    }

    @Test
    public void anglesAndMidPointsFollowScreenCoordinates()
    {
        Coordinate a = new Coordinate(10, 10), b = new Coordinate(10, 30);
        assertEquals(Math.PI / 2, Geomtry.getAngle(a, b), 1e-12);
        assertAt(10, 15, Geomtry.getMidPoint(a, b, .25));
        // t = 1.5 from b toward a runs half a span past a: 30 + 1.5 * (10 - 30) = 0.
        assertAt(10, 0, Geomtry.getMidPoint(b, a, 1.5));
    }
}
