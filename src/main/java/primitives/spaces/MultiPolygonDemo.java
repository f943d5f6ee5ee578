/*
 * Animates a grey disc moving from the screen center toward the upper right, with two crossing
 * diameters turning inside it. Drawing passes to MultiPolygons once j reaches twice the width. The
 * constructor reshapes the four inherited polygons around a circle of radius r at the center, and
 * update draws them with that circle.
 */
package primitives.spaces;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import primitives.geomtry.Coordinate;
import primitives.machines.Machine;
import primitives.machines.NarmsMachine;

public class MultiPolygonDemo extends MultiPolygons
{
    public int j;
    private Coordinate mcenter;
    private Point[] points;
    
    public MultiPolygonDemo(Dimension d, int n, NarmsMachine m, int j)
    {
        super(d, n, 0, m, 4);
        // A positive j skips the animation by starting j at twice the width; otherwise j starts at
        // 0.
        if(j > 0)
            this.j = d.width * 2;
        for(int q = 0; q < 2; q++)
        {
            // Polygons 0 and 2 get a first point on the circle's left or right edge, plus a point
            // at its top or bottom. Polygons 1 and 3 shift their points down one slot, so update
            // leaves out their last point.
            super.polygons[2 * q].xpoints[0] = d.width / 2 - super.r + 2 * q * super.r;
            super.polygons[2 * q].ypoints[0] = d.height / 2;
            super.polygons[2 * q].addPoint(d.width / 2, d.height / 2 - super.r + 2 * q * super.r);
            System.arraycopy(super.polygons[1 + 2 * q].xpoints, 1, super.polygons[1 + 2 * q].xpoints, 0, 
            super.polygons[1 + 2 * q].npoints - 1);
            System.arraycopy(super.polygons[1 + 2 * q].ypoints, 1, super.polygons[1 + 2 * q].ypoints, 0, 
            super.polygons[1 + 2 * q].npoints - 1);
        }        
        mcenter = new Coordinate(d.width / 2, d.height / 2);
        points = new Point[4];
    }    
    public void update(Graphics gr)
    {
        gr.clearRect(0, 0, d.width, d.height);
        gr.setColor(Color.black);
        for(int q = 0; q < 4; q++)
        {
            gr.drawPolyline(super.polygons[q].xpoints, 
            super.polygons[q].ypoints, 
            super.polygons[q].npoints - (q % 2));
        }
        gr.drawOval(d.width / 2 - super.r, d.height / 2 - super.r, 
        2 * super.r, 2 * super.r);
    }
    public void redraw(Graphics gr)
    {
        // Each call moves j, the disc and mcenter by one step and turns the diameters by
        // π/(width/2), up to j = width/2 + r. From there j no longer changes, so super.redraw runs
        // only if j started at twice the width.
        if(j < d.width / 2 + super.r)
        {
            gr.setColor(Color.gray);
            gr.fillOval(d.width / 2 - super.r + ++j, d.height / 2 - super.r - j, 
            2 * super.r, 2 * super.r);            
            gr.setColor(Color.black);
            mcenter.translate(1, -1);
            for(int q = 0; q < 4; q++)
            {
                points[q] = new Coordinate(mcenter.x + 
                super.r * Math.cos((Math.PI / 2 * q + (Math.PI * j) / (d.width / 2))), 
                mcenter.y + 
                super.r * Math.sin((Math.PI / 2 * q + (Math.PI * j) / (d.width / 2)))).toPoint();
                if(q > 1)
                    Machine.drawLine(gr, points[q - 2], points[q]);
            }
            return;
        }
        if(j >= 2 * d.width)
            super.redraw(gr);
    }
    
    public void finalize() throws Throwable
    {
        mcenter = null;
        points = null;
        super.finalize();
    }
}
