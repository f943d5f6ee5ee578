package primitives.machines;

import java.awt.Graphics;

/**
 * Anything a drawing area paints: machines, spaces and the applets themselves.
 */
public interface MachineListener
{
    void redraw(Graphics g);
}
