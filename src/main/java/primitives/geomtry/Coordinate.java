package primitives.geomtry;

/**
 * A point with double coordinates, for the exact positions the machines and spaces compute.
 */
public class Coordinate
{
    public double x, y;

    public Coordinate()
    {
    }

    public Coordinate(double x, double y)
    {
        move(x, y);
    }

    public void move(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    public void translate(double dx, double dy)
    {
        move(x + dx, y + dy);
    }

    /**
     * The point rounded to whole pixels.
     */
    public ExtPoint toPoint()
    {
        return new ExtPoint((int) Math.rint(x), (int) Math.rint(y));
    }
}
