/*
 * Labels the first four anchors of a shared NarmsMachine U, D, B and C, plus F only when the
 * machine has five arms, each offset a few pixels from its anchor, and then has the machine draw
 * itself.
 */
import java.awt.Dimension;
import java.awt.Graphics;

import primitives.machines.MachineListener;
import primitives.machines.NarmsMachine;

class Redrawer implements MachineListener
{
    Dimension d;
    NarmsMachine m;
    static final String B = "B", C = "C", D = "D", U = "U", F = "F";

    Redrawer(Dimension d, NarmsMachine m)
    {
        this.d = d;
        this.m = m;
    }

    public void redraw(Graphics gr)
    {
        gr.drawString(U, m.anchors[0].x - 1, m.anchors[0].y - 5);
        gr.drawString(D, m.anchors[1].x + 10, m.anchors[1].y);
        gr.drawString(B, m.anchors[2].x, m.anchors[2].y - 5);
        gr.drawString(C, m.anchors[3].x - 15, m.anchors[3].y + 5);
        if (m.arms == 5)
            gr.drawString(F, m.anchors[4].x + 10, m.anchors[4].y + 5);
        m.redraw(gr);
    }
    
    public void finalize() throws Throwable
    {
        m = null;
        d = null;
    }
}
