package primitives.geomtry;

import java.awt.Point;

/**
 * The pixel point that Coordinate.toPoint rounds to.
 */
public class ExtPoint extends Point
{
    public ExtPoint(int x, int y)
    {
        super(x, y);
    }
}
