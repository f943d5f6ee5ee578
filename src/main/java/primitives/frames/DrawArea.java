package primitives.frames;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import primitives.machines.MachineListener;

/**
 * A double-buffered canvas that paints its current object.
 */
public class DrawArea extends Canvas
{
    /** Made at the first paint and kept, with whatever translation its painters give it. */
    public Graphics backBufferG;
    private Image backBuffer;
    private MachineListener currentObject;

    public DrawArea()
    {
        setBackground(Color.white);
    }

    /**
     * What the area paints; null paints nothing.
     */
    public void setCurrentObject(MachineListener currentObject)
    {
        this.currentObject = currentObject;
    }

    public void update(Graphics g)
    {
        paint(g);
    }

    public void paint(Graphics g)
    {
        // Some peers paint at once when a font is set, even before the window shows.
        if (!isShowing())
            return;
        Dimension size = getSize();
        if (backBufferG == null)
        {
            backBuffer = createImage(size.width, size.height);
            backBufferG = backBuffer.getGraphics();
        }
        backBufferG.setColor(getForeground());
        backBufferG.setFont(getFont());
        backBufferG.clearRect(0, 0, size.width, size.height);
        MachineListener painted = currentObject;
        if (painted != null)
            painted.redraw(backBufferG);
        g.drawImage(backBuffer, 0, 0, this);
    }
}
