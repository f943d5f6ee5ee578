package primitives.spaces;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import primitives.geomtry.Coordinate;
import primitives.machines.CircularMotion;
import primitives.machines.MachineListener;

/**
 * The space of a machine that moves round a circle: a circle in the middle of the area, with the
 * machine's state as a point on it.
 */
public class CircleSpace implements MachineListener
{
    protected Dimension d;
    /** Radius that fits in d with a 10 pixel margin. */
    protected int r;
    /** The horizontal and vertical radii the circle is drawn with. */
    protected int a, b;
    public Point state;
    /** The space's angle per unit of the machine's change. */
    protected double dalpha;
    private double startAngle, endAngle;
    private CircularMotion machine;

    public CircleSpace(Dimension d, double startAngle, double endAngle)
    {
        this.d = d;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        r = Math.min(d.width, d.height) / 2 - 10;
        a = r;
        b = r;
        state = new Point(d.width / 2, d.height / 2);
    }

    public void setMachine(CircularMotion machine)
    {
        this.machine = machine;
        dalpha = setChangeRate();
    }

    /**
     * One whole getTotalChange of the machine goes once from startAngle to endAngle.
     */
    public double setChangeRate()
    {
        return (endAngle - startAngle) / machine.getTotalChange();
    }

    public void changeState()
    {
        changeState(0);
    }

    public void changeState(double offset)
    {
        double angle = startAngle + offset + dalpha * machine.getCurrentAngle();
        state = new Coordinate(d.width / 2 + a * Math.cos(angle),
                d.height / 2 + b * Math.sin(angle)).toPoint();
    }

    public void update(Graphics g)
    {
        g.clearRect(0, 0, d.width, d.height);
        g.setColor(Color.black);
        g.drawOval(d.width / 2 - a, d.height / 2 - b, 2 * a, 2 * b);
    }

    public void redraw(Graphics g)
    {
        update(g);
        g.setColor(Color.green);
        g.fillOval(state.x - 3, state.y - 3, 6, 6);
    }
}
