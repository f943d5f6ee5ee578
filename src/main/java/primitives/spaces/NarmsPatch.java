/*
 * Shows the machine's state as a dot inside a regular polygon and lets mouse motion drive the
 * machine back. The constructor spaces the polygon's vertices evenly on a circle around the
 * drawing area's centre and pairs each with the angle of the matching vertex of the machine's
 * constraint shape, seen from the machine origin. changeState maps the machine angle to a polygon
 * direction by interpolating within matching sectors and sets the dot's distance from the centre
 * from the machine's distance ratio. mouseMoved runs that mapping in reverse, moves the machine
 * centre and repaints every frame's drawing area.
 */
package primitives.spaces;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import primitives.frames.Frames;
import primitives.geomtry.Coordinate;
import primitives.geomtry.Geomtry;
import primitives.machines.MachineListener;
import primitives.machines.NarmsMachine;

public class NarmsPatch implements MachineListener,MouseMotionListener
{
    Polygon vertices;
    Coordinate dVertices[];
    double lengths[];
    double angles[];
    double machineVertices[];
    NarmsMachine machine;
    Coordinate dCenter;
    Coordinate dState;
    Dimension d;
    double r;
    Frames controller;
    private int maxVertex;
    private int maxPolyVertex;
    public static final char letters[]=
    {
        'A','B','C','D'
    };
    boolean move;

    public NarmsPatch(Frames controller, Dimension drawAreaSize, NarmsMachine machine)
    {
        if (machine.arms<3)
        {
            throw new RuntimeException("machine has 3 legs");
        }
        this.machine=machine;
        this.d=drawAreaSize;
        this.controller=controller;
        // The radius fits the smaller side less a 5-pixel margin; the halving is integer division
        // before the value becomes a double.
        r=Math.min(drawAreaSize.width,drawAreaSize.height)/2-5;
        this.dCenter=new Coordinate(drawAreaSize.width/2,drawAreaSize.height/2);
        Coordinate[] vertices=machine.findConstraintsEx();
        this.machineVertices=new double[machine.arms];
        this.vertices=new Polygon();
        this.dVertices=new Coordinate[machine.arms];
        this.lengths=new double[machine.arms];
        this.angles=new double[machine.arms];
        for (int i=0;i<machine.arms;i++)
        {
            this.machineVertices[i]=(Geomtry.getAngle(machine.origin,vertices[i])%(2*Math.PI)+2*Math.PI)%(2*Math.PI);
            // Vertex i sits at angle 2πi/arms + π/4 from the centre, so for 4 arms the corners lie
            // on the diagonals; rounding keeps the double and int copies equal.
            this.dVertices[i]=new Coordinate(this.dCenter.x+r*Math.cos(2*Math.PI*(i)/machine.arms+(Math.PI/4)),this.dCenter.y+r*Math.sin(2*Math.PI*(i)/machine.arms+(Math.PI/4)));
            this.dVertices[i].move(Math.rint(dVertices[i].x),Math.rint(dVertices[i].y));
            this.vertices.addPoint((int)this.dVertices[i].x,(int)this.dVertices[i].y);
            this.angles[i]=(Geomtry.getAngle(this.dCenter, dVertices[i])%(2*Math.PI)+2*Math.PI)%(2*Math.PI);
            this.lengths[i]=r;
        }
        // Machine vertex i pairs with polygon vertex i, and each array's largest angle marks its
        // wrap-around sector.
        this.maxVertex=getMaxVertex(this.machineVertices);
        this.maxPolyVertex=getMaxVertex(this.angles);
        this.dState=new Coordinate(0,0);
        this.changeState();
    }

    /**
     * Returns the index of the largest entry, the earlier one on ties; −0.1 is below any angle
     * folded into [0, 2π), and an empty array gives −1.
     */
    protected int getMaxVertex(double arg[])
    {
        int maxVertex=-1;
        double maxAngle=-0.1;
        for (int i=0;i<arg.length;i++)
        {
            if (arg[i]>maxAngle)
            {
                maxVertex=i;
                maxAngle=arg[i];
            }
        }
        return maxVertex;
    }

    /**
     * Returns the vertex that opens the sector of vArray holding defAngle; maxVertex owns the
     * sector that wraps past 2π. The scan skips maxVertex+1, already excluded, and stops no later
     * than maxVertex.
     */
    protected int findStateLowerVertex(double defAngle, double[] vArray, int maxVertex)
    {
        if (defAngle>=vArray[maxVertex]||defAngle<=vArray[(maxVertex+1)%machine.arms])
            return maxVertex;
        int defVertex=(maxVertex+2)%machine.arms;
        while (defAngle>=vArray[defVertex])
            defVertex=(defVertex+1)%machine.arms;
        defVertex=(defVertex-1+machine.arms)%machine.arms;
        return defVertex;
    }

    public void changeState()
    {
        double defAngle=machine.getCurrentAngle();
        defAngle=(defAngle%(2*Math.PI)+2*Math.PI)%(2*Math.PI);
        int defVertex=this.findStateLowerVertex(defAngle, this.machineVertices, this.maxVertex);
        double defAngleMoreThanBottom=this.machineVertices[(defVertex+1)%machine.arms];
        // Sector widths are taken modulo 2π so a wrapping sector stays positive: low 5.5 and high
        // 0.5 give 0.5 − 5.5 + 2π ≈ 1.28.
        double tAngle=(this.angles[(defVertex+1)%machine.arms]-this.angles[defVertex])%(2*Math.PI);
        tAngle=(tAngle+2*Math.PI)%(2*Math.PI);
        tAngle*=((defAngle-this.machineVertices[defVertex])%(2*Math.PI)+2*Math.PI)%(2*Math.PI);
        double deAngleMoreThanBottom=(defAngleMoreThanBottom-this.machineVertices[defVertex])%(2*Math.PI);
        deAngleMoreThanBottom=(deAngleMoreThanBottom+2*Math.PI)%(2*Math.PI);
        // Example: machine sector 1.0 to 2.0 at angle 1.25 and a patch sector of width π/2
        // starting at π/4 give π/4 + (π/2)(0.25) = 3π/8.
        tAngle/=deAngleMoreThanBottom;
        tAngle+=this.angles[defVertex];
        // The dot is placed on the boundary opposite tAngle, then pulled toward the centre by 1
        // minus the machine's distance ratio for this angle.
        this.dState=Geomtry.findPointOnPolygon(this.dCenter,tAngle+Math.PI,this.vertices);
        this.dState=Geomtry.getMidPoint(this.dCenter,this.dState,1-machine.getRatioDistance(defAngle));
    }

    /**
     * For four arms, letter i labels the edge between vertices i+1 and i+2, shifted in x by −15,
     * 0, +15, 0 and in y by 0, −15, 0, +15 for A to D.
     */
    public void redraw(Graphics g)
    {
        g.setColor(Color.black);
        g.drawPolygon(this.vertices);
        g.setColor(Color.green);
        Point p=this.dState.toPoint();
        g.fillOval(p.x-3, p.y-3, 6, 6);
        g.setColor(Color.black);
        if (machine.arms==4)
        {
            for (int i=0;i<4;i++)
                g.drawChars(letters,i,1,(this.vertices.xpoints[(i+1)%4]+this.vertices.xpoints[(i+2)%4])/2+((i-1)*15*((i+1)%2)),(this.vertices.ypoints[(i+1)%4]+this.vertices.ypoints[(i+2)%4])/2+((i-2)*15*(i%2)));
        }
    }

    public void mouseDragged(MouseEvent event)
    {
        this.mouseMoved(event);
    }

    public void mouseMoved(MouseEvent event)
    {
        // only every other event is handled
        if (move=!move)
            return;
        Point p=event.getPoint();
        this.dState.move(p.x,p.y);
        // A point outside the polygon is replaced by the boundary point in its direction from the
        // centre.
        if (!this.vertices.contains(p))
        {
            this.dState=Geomtry.findPointOnPolygon(this.dCenter,Geomtry.getAngle(this.dCenter,this.dState),this.vertices);
        }
        double defAngle=Geomtry.getAngle(this.dCenter,this.dState);
        defAngle=(defAngle%(2*Math.PI)+2*Math.PI)%(2*Math.PI);
        // Adding π undoes the half turn changeState applies, putting the angle back in the frame
        // of the sector tables.
        defAngle=(defAngle+Math.PI)%(2*Math.PI);
        int defVertex=this.findStateLowerVertex(defAngle, this.angles, this.maxPolyVertex);
        // The reverse of changeState: the fraction of the patch sector passed is scaled onto the
        // matching machine sector.
        double tAngle=(machineVertices[(defVertex+1)%machine.arms]-machineVertices[defVertex])%(2*Math.PI);
        tAngle=(tAngle+2*Math.PI)%(2*Math.PI);
        tAngle*=((defAngle-this.angles[defVertex])%(2*Math.PI)+2*Math.PI)%(2*Math.PI);
        double deAngleMoreThanBottom=(this.angles[(defVertex+1)%machine.arms]-this.angles[defVertex])%(2*Math.PI);
        deAngleMoreThanBottom=(deAngleMoreThanBottom+2*Math.PI)%(2*Math.PI);
        tAngle/=deAngleMoreThanBottom;
        tAngle+=machineVertices[defVertex];
        double distanceFromCenter=Geomtry.distance(dCenter,this.dState);
        // defAngle−π points back toward the cursor, so the ratio is the cursor's distance over the
        // boundary distance that way, 0 at the centre and 1 on the edge.
        double polygonLength=Geomtry.distance(this.dCenter,Geomtry.findPointOnPolygon(this.dCenter,defAngle-Math.PI,this.vertices));
        Coordinate machineCenter=Geomtry.getMidPoint(machine.getMaxPoint(tAngle),machine.origin,distanceFromCenter/polygonLength);
        // Shifts the machine centre by the difference between the target point and its current
        // centre.
        machine.moveCenterEx(machineCenter.x-machine.center.x,machineCenter.y-machine.center.y);
        // Repaints the drawing area of every frame the controller holds.
        for (int i=0;i<controller.frames.length;i++)
        {
            controller.frames[i].drawArea.repaint();
        }
    }
}
