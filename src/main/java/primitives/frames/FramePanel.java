package primitives.frames;

import java.awt.BorderLayout;
import java.awt.Panel;

/**
 * One of the applet's two panels, filled by its drawing area.
 */
public class FramePanel extends Panel
{
    public DrawArea drawArea = new DrawArea();

    public FramePanel()
    {
        super(new BorderLayout());
        add(drawArea);
    }
}
