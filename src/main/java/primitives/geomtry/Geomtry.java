package primitives.geomtry;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

/**
 * Plane geometry in screen coordinates (y grows downwards); angles are in radians.
 */
public class Geomtry
{
    /**
     * The direction from one point to another.
     */
    public static double getAngle(Coordinate from, Coordinate to)
    {
        return Math.atan2(to.y - from.y, to.x - from.x);
    }

    public static double distance(Coordinate a, Coordinate b)
    {
        return Math.hypot(b.x - a.x, b.y - a.y);
    }

    /**
     * The point a + t(b - a); t = .5 gives the midpoint.
     */
    public static Coordinate getMidPoint(Coordinate a, Coordinate b, double t)
    {
        return new Coordinate(a.x + t * (b.x - a.x), a.y + t * (b.y - a.y));
    }

    /**
     * Where the ray from center in the direction angle first meets an edge of p.
     */
    public static Coordinate findPointOnPolygon(Coordinate center, double angle, Polygon p)
    {
        double ux = Math.cos(angle), uy = Math.sin(angle), nearest = Double.MAX_VALUE;
        Coordinate found = new Coordinate(center.x, center.y);
        for (int i = 0; i < p.npoints; i++)
        {
            int j = (i + 1) % p.npoints;
            double ex = p.xpoints[j] - p.xpoints[i], ey = p.ypoints[j] - p.ypoints[i];
            double wx = p.xpoints[i] - center.x, wy = p.ypoints[i] - center.y;
            double denominator = ux * ey - uy * ex;
            if (denominator == 0)
                continue;
            // Solves center + t * u = p[i] + s * e for the distance t along the ray and the
            // fraction s along the edge.
            double t = (wx * ey - wy * ex) / denominator, s = (wx * uy - wy * ux) / denominator;
            if (t >= 0 && s >= 0 && s <= 1 && t < nearest)
            {
                nearest = t;
                found = new Coordinate(center.x + t * ux, center.y + t * uy);
            }
        }
        return found;
    }

    /**
     * Marks a fixed anchor: a small triangle standing on the point, in the current color.
     */
    public static void drawAnchor(Graphics g, Point p)
    {
        g.fillPolygon(new int[] {p.x, p.x - 6, p.x + 6}, new int[] {p.y, p.y + 9, p.y + 9}, 3);
    }
}
