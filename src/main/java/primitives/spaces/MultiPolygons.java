/*
 * Draws up to four polygons around the window centre and, in demo type 1, moves the inherited
 * state point around whichever polygon the machine's first two bend states select. The constructor
 * builds polygon 0 from the window centre, a left corner point, an arc of points and a top corner
 * point, then copies it by quarter turns to make the other three. changeState maps the machine's
 * current angle onto polygon 0 by linear interpolation between matching vertex angles, then turns
 * or mirrors that angle for the selected polygon. update must run first in demo type 1, because it
 * is what selects the polygon.
 */
package primitives.spaces;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

import primitives.geomtry.Coordinate;
import primitives.geomtry.Geomtry;
import primitives.machines.NarmsMachine;

public class MultiPolygons extends CircleSpace
{
    private int arms;
    private Dimension realD;
    private Coordinate dCenter;
    public Polygon polygons[];
    Polygon machinePolygon;
    private int demoType;
    /**
     * Per-polygon visibility flags; a polygon and its letter labels are drawn only when its flag
     * is set.
     */
    boolean drawPolygon[];
    /**
     * Angles from the machine origin to each vertex of the machine's constraint polygon, folded
     * into [0, 2π); index i pairs with polygonVertices[i]. Filled only in demo type 1.
     */
    private double machineVertices[];
    private double polygonVertices[];
    /**
     * Centre of each of the four polygons, used as the origin when a boundary point is looked up.
     */
    private Coordinate dtcenters[];
    private NarmsMachine machine;
    /**
     * 5 means no polygon is selected: changeState leaves the state alone and update draws no
     * labels until update picks 0 to 3.
     */
    private int currentPolygon=5;
    private boolean pass=false;

    public MultiPolygons(Dimension realD, int arms, int demoType, NarmsMachine machine, int numberOfPolygons)
    {
        super(realD,0.0,2*Math.PI);
        this.arms=arms;
        // The inherited radius is cut to a third and both ellipse axes follow it, so the corner
        // points lie 2r from the window centre.
        super.r/=3;
        super.a=super.r;
        super.b=super.r;

        this.realD=realD;
        this.demoType=demoType;
        this.dCenter=new Coordinate(Math.rint(realD.width/2),Math.rint(realD.height/2));

        // Every polygon starts at the window centre, so vertex 0 is shared by all four.
        polygons=new Polygon[4];
        for (int i=0;i<4;i++)
        {
            polygons[i]=new Polygon();
            polygons[i].addPoint(this.realD.width/2,this.realD.height/2);
        }

        // Holds arms-1 outer points; together with the shared centre each polygon gets arms
        // vertices.
        Coordinate armsCoordinate[]=new Coordinate[arms-1];
        armsCoordinate[0]=new Coordinate((this.realD.width/2-2*super.r),(this.realD.height/2));

        dtcenters=new Coordinate[4];
        dtcenters[0]=Geomtry.getMidPoint(
                new Coordinate((this.realD.width/2-2*super.r),(this.realD.height/2)),
                new Coordinate((this.realD.width/2),(this.realD.height/2-2*super.r)),
                0.5);
        // Each further centre is the previous one turned a quarter turn about the window centre at
        // the same distance, matching the j·π/2 turn applied to the polygons below.
        for (int i=1;i<4;i++)
        {
            dtcenters[i]=new Coordinate(this.dCenter.x+Geomtry.distance(this.dCenter,dtcenters[0])*Math.cos(Geomtry.getAngle(this.dCenter,dtcenters[i-1])+Math.PI/2),
                                        this.dCenter.y+Geomtry.distance(this.dCenter,dtcenters[0])*Math.sin(Geomtry.getAngle(this.dCenter,dtcenters[i-1])+Math.PI/2));
        }


        Coordinate arm;
        // Arc points lie √2·r from dtcenters[0], the distance from the halfway point of the two
        // corners to either corner, and step by delta from the left corner's angle. For arms=5,
        // delta=π/3 and two arc points are added, at angle0+π/3 and angle0+2π/3.
        double angle0=Geomtry.getAngle(dtcenters[0],new Coordinate((this.realD.width/2-2*super.r),(this.realD.height/2)));
        double delta=Math.PI/(arms-2);
        for (int i=1;i<arms-2;i++)
        {
        	armsCoordinate[i]=new Coordinate(dtcenters[0].x+Math.sqrt(2)*super.r*Math.cos(angle0+delta*i),dtcenters[0].y+Math.sqrt(2)*super.r*Math.sin(angle0+delta*i));
        }
        armsCoordinate[arms-2]=new Coordinate((this.realD.width/2),(this.realD.height/2-2*super.r));

        double radius;
        double angle;
        // Each outer point is taken in polar form about the window centre and turned by j quarter
        // turns into polygon j, so the four polygons are turned copies of polygon 0.
        for (int i=0;i<arms-1;i++)
        {
            angle=Geomtry.getAngle(dCenter,armsCoordinate[i]);
            radius=Geomtry.distance(dCenter,armsCoordinate[i]);
            for (int j=0;j<4;j++)
            {
                arm=new Coordinate(dCenter.x+radius*Math.cos(angle+j*Math.PI/2),dCenter.y+radius*Math.sin(angle+j*Math.PI/2));
                Point p=arm.toPoint();
                polygons[j].addPoint(p.x,p.y);
            }
        }
        Polygon tmp;
        // Polygons 1 and 3 are rebuilt with their outer vertices in reverse order, keeping the
        // shared centre as vertex 0; translateAngle treats these two as mirror images (π−a and
        // 2π−a) rather than turns.
        for (int i=0;i<2;i++)
        {
            tmp=new Polygon();
            tmp.addPoint(polygons[0].xpoints[0],polygons[0].ypoints[0]);
            for (int j=arms-1;j>0;j--)
                tmp.addPoint(polygons[1+2*i].xpoints[j],polygons[1+2*i].ypoints[j]);
            polygons[1+2*i]=tmp;
        }

        //set machine, and set vertex states
        this.machine=machine;
        // Only demo type 1 reads the machine, and findConstraints must then return at least arms
        // vertices.
        if (demoType==1)
        {
            machinePolygon=machine.findConstraints();
            machineVertices=new double[arms];
            polygonVertices=new double[arms];
            for (int i=0;i<arms;i++)
            {
                machineVertices[i]=Geomtry.getAngle(machine.origin,new Coordinate(machinePolygon.xpoints[i],machinePolygon.ypoints[i]));
                polygonVertices[i]=Geomtry.getAngle(dtcenters[0],new Coordinate(polygons[0].xpoints[i],polygons[0].ypoints[i]));
                // Angles are folded into [0, 2π), so −π/2 becomes 3π/2, letting the sector search
                // compare them directly.
                machineVertices[i]=(machineVertices[i]%(2*Math.PI)+2*Math.PI)%(2*Math.PI);
                polygonVertices[i]=(polygonVertices[i]%(2*Math.PI)+2*Math.PI)%(2*Math.PI);
            }
        }
        drawPolygon=new boolean[4];
        for (int i=0;i<4;i++)
            drawPolygon[i]=false;
        // numberOfPolygons must be from 0 to 4; that many polygons, counted from 0, are shown.
        for (int i=0;i<numberOfPolygons;i++)
            drawPolygon[i]=true;
    }

    /**
     * Returns the machine vertex whose angle opens the sector holding defAngle, assuming angles
     * rise with the index apart from one wrap. The largest angle owns the sector that wraps past
     * 2π. With angles {0.5, 1.5, 3, 5}, vertex 3 is largest; for 2.0 the scan starts at vertex 1,
     * moves to 2 since 2.0 ≥ 1.5, stops since 2.0 < 3, and steps back to return 1.
     */
    private int findStateLowerVertex(double defAngle)
    {
        int maxVertex=-1;
        // Starting below zero lets any folded angle win; ties keep the earlier index.
        double maxAngle=-0.1;
        for (int i=0;i<arms;i++)
        {
            if (machineVertices[i]>maxAngle)
            {
                maxVertex=i;
                maxAngle=machineVertices[i];
            }
        }
        defAngle=(defAngle%(2*Math.PI)+2*Math.PI)%(2*Math.PI);
        if (defAngle>=maxAngle||defAngle<=machineVertices[(maxVertex+1)%arms])
            return maxVertex;
        // maxVertex+1 is already ruled out by the test above, so the scan starts one further and
        // stops no later than maxVertex, whose angle exceeds defAngle here.
        int defVertex=(maxVertex+2)%arms;
        while (defAngle>=machineVertices[defVertex])
            defVertex=(defVertex+1)%arms;
        defVertex=(defVertex-1+arms)%arms;
        return defVertex;
    }

    /**
     * Maps an angle in polygon 0's frame to polygon pType: 2 is a half turn, 1 and 3 are mirror
     * images, and any other value, such as the initial 5, passes through.
     */
    private double translateAngle(double arg, int pType)
    {
        switch(pType)
        {
            case 0: return arg;
            case 2: return Math.PI+arg;
            case 1: return Math.PI-arg;
            case 3: return 2*Math.PI-arg;
        }
        return arg;
    }
    /**
     * Demo type 0 just advances the inherited circle state by a quarter turn; demo type 1
     * interpolates the machine angle into polygon 0's vertex angles.
     */
    public void changeState()
    {
        if (demoType==0)
        {
            super.changeState(Math.PI/2);
            return;
        }
        double defAngle=machine.getCurrentAngle();
        defAngle=(defAngle%(2*Math.PI)+2*Math.PI)%(2*Math.PI);
        int defVertex=findStateLowerVertex(defAngle);
        // When the sector's upper vertex has wrapped below the lower one, 2π is added to it, and
        // to defAngle below when needed, so the sector becomes a plain rising interval.
        double defAngleMoreThanBottom=(machineVertices[(defVertex+1)%arms]<machineVertices[defVertex])?(machineVertices[(defVertex+1)%arms]+2*Math.PI):machineVertices[(defVertex+1)%arms];
        double polAngleMoreThanBottom=(polygonVertices[(defVertex+1)%arms]<polygonVertices[defVertex])?(polygonVertices[(defVertex+1)%arms]+2*Math.PI):polygonVertices[(defVertex+1)%arms];
        defAngle=(defAngle<machineVertices[defVertex])?(defAngle+2*Math.PI):defAngle;
        // Example: machine sector 1.0 to 2.0, current angle 1.5, polygon sector 0 to π/2 gives 0 +
        // (π/2)(0.5/1.0) = π/4.
        double moveAngle=polygonVertices[defVertex]+((polAngleMoreThanBottom-polygonVertices[defVertex])*(defAngle-machineVertices[defVertex])/(defAngleMoreThanBottom-machineVertices[defVertex]));
        moveAngle=translateAngle(moveAngle,this.currentPolygon);
        if (currentPolygon<4)
            super.state=Geomtry.findPointOnPolygon(dtcenters[currentPolygon],moveAngle,polygons[currentPolygon]).toPoint();
    }

    /**
     * In demo type 1 the first two bend states pick the polygon: (1,1) gives 0, (1,other) 3,
     * (other,1) 1, otherwise 2; the area is then cleared instead of using the inherited drawing.
     */
    public void update(Graphics g)
    {
        if (demoType==1)
        {
            if (this.machine.bendStates[0]==1)
            {
                if (this.machine.bendStates[1]==1)
                {
                    this.currentPolygon=0;
                }
                else
                {
                    this.currentPolygon=3;
                }
            }
            else
            {
                if (this.machine.bendStates[1]==1)
                {
                    this.currentPolygon=1;
                }
                else
                {
                    this.currentPolygon=2;
                }
            }
            g.clearRect(0,0,super.d.width,super.d.height);
        }
        else
        {
            super.update(g);
        }
        g.setColor(Color.black);
        for (int i=0;i<polygons.length;i++){
        	if(drawPolygon[i]){
        		g.drawPolygon(polygons[i]);
        	}
        }
        // Labels appear only once a polygon is selected, which never happens in demo type 0. U and
        // D mark the edges beside polygon 0's centre vertex, with one more D on polygon 1 and one
        // more U on polygon 2 when they are shown.
        if (currentPolygon<4)
        {
            g.drawString("U",polygons[0].xpoints[0]+5,(polygons[0].ypoints[0]+polygons[0].ypoints[arms-1])/2);
            g.drawString("D",(polygons[0].xpoints[0]+polygons[0].xpoints[1])/2,(polygons[0].ypoints[0]+15));
            if(drawPolygon[1])
            	g.drawString("D",(polygons[1].xpoints[0]+polygons[1].xpoints[1])/2,(polygons[1].ypoints[0]+15));
            if(drawPolygon[2])
            	g.drawString("U",polygons[2].xpoints[0]+5,(polygons[2].ypoints[0]+polygons[2].ypoints[arms-1])/2);
            for (int i=0;i<4;i++)
            {
            	if(drawPolygon[i]){
	                // B and C read vertex 3, so they need arms of at least 4. The B offset
	                // −12−8(i−3)i is −12 for polygons 0 and 3 and +4 for 1 and 2; the C offset
	                // −6+20(i/2) is −6 for 0 and 1 and +14 for 2 and 3.
	                g.drawString("B",polygons[i].xpoints[2]-12-8*(i-3)*i,(polygons[i].ypoints[2]+polygons[i].ypoints[1])/2);
	                g.drawString("C",(polygons[i].xpoints[2]+polygons[i].xpoints[3])/2,(int)(0.3*polygons[i].ypoints[2]+0.7*polygons[i].ypoints[3])-6+20*(i/2));
            	}
            }
        }
    }

    /**
     * Drops the references to the geometry and the machine before the inherited finalizer runs.
     */
    public void finalize() throws Throwable
    {
        dCenter=null;
        realD=null;
        for (int i=0;i<polygons.length;i++)
            polygons[i]=null;
        polygons=null;
        machinePolygon=null;
        machineVertices=null;
        polygonVertices=null;
        machine=null;
        dtcenters=null;
        super.finalize();
    }
}
