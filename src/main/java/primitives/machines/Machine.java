package primitives.machines;

import java.awt.Graphics;
import java.awt.Point;

/**
 * The base of the machines: each arm bends to one side, 1 or -1, as kept in bendStates.
 */
public abstract class Machine implements MachineListener
{
    public int[] bendStates;

    public static void drawLine(Graphics g, Point from, Point to)
    {
        g.drawLine(from.x, from.y, to.x, to.y);
    }
}
