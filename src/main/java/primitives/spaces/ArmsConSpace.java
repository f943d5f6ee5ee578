/*
 * Maps the state of a four-arm machine onto a 4 by 4 grid of square cells in the middle of the
 * screen, and back. changeState turns the machine's angle and bends into a point: the vertex
 * interval holding the angle sets a direction around a cell center, the distance ratio sets the
 * radius, and the bent arms choose the cell. mouseMoved runs the reverse path, setting bends from
 * the pointer's cell and moving the machine center, then repaints every frame.
 */
package primitives.spaces;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import primitives.frames.Frames;
import primitives.geomtry.Coordinate;
import primitives.geomtry.Geomtry;
import primitives.machines.Machine;
import primitives.machines.MachineException;
import primitives.machines.MachineListener;
import primitives.machines.NarmsMachine;

public class ArmsConSpace implements MachineListener, MouseMotionListener
{
    private NarmsMachine machine;
    private Dimension d; //dimensions of the screen
    public Rectangle basicRect; //this changes
    private Coordinate[] machineVertices;
    private double[] machineAngles;
    public Coordinate state; //this is the current machine state
    private Coordinate spaceCenter;
    private double originAngle;
    //the following two are based upon the dimension of the screen
    private int vOffset, hOffset;
    public Point currentRect; //this changes
    private Frames controller;
    private int minVertex; //just for optimization
    boolean translated = false, move;
    int maxVertex;
    Coordinate t = new Coordinate();
    Coordinate rectCenter = new Coordinate();

    public void finalize() throws Throwable
    {
        machine = null;
        d = null;
        basicRect = null;
        machineVertices = null;
        state = null;
        spaceCenter = null;
        currentRect = null;
        controller = null;
    }
    
    public ArmsConSpace(Dimension d, NarmsMachine m, Frames controller)
    throws MachineException
    {
        // Any other arm count throws MachineException. Each constraint vertex angle, measured from
        // the machine origin, is normalized into [0, 2π).
        if(m.arms == 4)
        {            
            machine = m;
            machineVertices = machine.findConstraintAngles();
            machineAngles = new double[4];
            for(int q = 0; q < 4; q++)
            {
                machineAngles[q] = Geomtry.getAngle(m.origin, machineVertices[q]);
                machineAngles[q] = (machineAngles[q] % (2 * Math.PI) + 2 * Math.PI) % (2 * Math.PI);
            }
            this.d = d;            
            // For an 800 by 600 screen switchLen is 130, so the grid is 520 pixels square, with
            // vOffset 40 and hOffset 140.
            int switchLen = Math.min(d.width, d.height) / 4 - 20; // should give 20 pixel boundary space
            basicRect = new Rectangle(switchLen, switchLen);
            currentRect = new Point(0, 0);
            vOffset = (d.height - 4 * switchLen) / 2;
            hOffset = (d.width - 4 * switchLen) / 2;
            state = new Coordinate(0, 0);
            spaceCenter = new Coordinate(basicRect.width / 2, basicRect.height / 2);
            originAngle = Geomtry.getAngle(spaceCenter, new Coordinate(0,0));
            originAngle = (originAngle % (2 * Math.PI) + 2 * Math.PI) % (2 * Math.PI);
            this.controller = controller;
            maxVertex = getMaxVertex();
            minVertex = (maxVertex + 1) % 4;
            return;
        }
        throw new MachineException("Machine is not 4 arms Machine");
    }
    
    /**
     * Returns the vertex whose interval holds a. An angle past the largest vertex, or at or below
     * the next one, falls in the wrapping interval of maxVertex. Otherwise the loop walks forward
     * to the first vertex above a and returns the one before it. With angles 0.5, 1.5, 3 and 5, a
     * = 2 returns 1.
     */
    private int findStateLowerVertex(double a)
    {
        int upper;
        if(a >= machineAngles[maxVertex] || a <= machineAngles[minVertex])
            return maxVertex;
        upper = (maxVertex + 2) % 4;
        while(a >= machineAngles[upper]) upper = (upper + 1) % 4;
        return (upper + 3) % 4;
    }
    private int getMaxVertex()
    {
        double mv = -.1;
        int u = -1;
        for(int q = 0; q < 4; q++)
        {
            if(machineAngles[q] > mv)
            {
                u = q;
                mv = machineAngles[q];
            }
        }
        return u;
    }
    /**
     * Starts at the top-left cell's center. Each arm whose bend is not -1 moves one cell: arm 0
     * left, arm 1 up, arm 2 right and arm 3 down. Each move mirrors the angle, arms 0 and 2 across
     * the vertical and arms 1 and 3 across the horizontal, and reverses later moves on that axis.
     */
    private void translateState(double a, double r)
    {
        t.move(spaceCenter.x, spaceCenter.y);
        int signX = 1, signY = 1;
        currentRect.move(0, 0);
        for(int q = 0; q < 4; q++)
        {
            if(machine.bendStates[q] != -1)
            {
                t.translate((q % 2 - 1) * (1 - q) * signX * basicRect.width, q % 2 * (q - 2) * signY * basicRect.width);
                currentRect.translate((q % 2 - 1) * (1 - q) * signX * basicRect.width, q % 2 * (q - 2) * signY * basicRect.width);
                a = Math.PI * (q % 2 + 1) - a;
                if(q % 2 == 0)
                    signX *= -1;
                else
                    signY *= -1;
            }
        }

        state = new Coordinate(t.x + Math.cos(a) * r, t.y + Math.sin(a) * r);
        // Wraps the point and the cell corner into the grid, so with width 130 a corner at -130
        // becomes 390.
        state.move((state.x % (4 * basicRect.width) + 4 * basicRect.width) % (4 * basicRect.width),
        (state.y % (4 * basicRect.height) + 4 * basicRect.height) % (4 * basicRect.height));
        currentRect.move(
            (int) Math.rint((currentRect.x % (4 * basicRect.width) + 4 * basicRect.width) % (4 * basicRect.width)),
            (int) Math.rint((currentRect.y % (4 * basicRect.height) + 4 * basicRect.height) % (4 * basicRect.height)));
    }
    public void changeState()
    {
        double mu = machine.getCurrentAngle();
        mu = (mu % (2 * Math.PI) + 2 * Math.PI) % (2 * Math.PI);
        int v = findStateLowerVertex(mu);
        double vertexAngle = machineAngles[v],
                delta = (machineAngles[(v + 1) % 4] - vertexAngle)
                    % (2 * Math.PI);
        delta = (delta + 2 * Math.PI) % (2 * Math.PI);
        double offset = (mu - vertexAngle) % (2 * Math.PI);
        offset = (offset + 2 * Math.PI) % (2 * Math.PI);
        // Maps the position within vertex interval v linearly onto the quarter turn that starts at
        // originAngle + v·π/2. Halfway through interval 1 this gives originAngle + 3π/4.
        double a = (originAngle + (Math.PI / 2) * v +
        (Math.PI / 2) * offset / delta);
        // reduce the angle to the [-pi/4, pi/4] range for the square's edge distance
        double reduced = (a % (2 * Math.PI) + 2 * Math.PI) % (2 * Math.PI);
        while(reduced > (Math.PI / 4)) reduced -= Math.PI / 2;
        // This is the distance from the cell center to its edge in direction a, scaled by the
        // machine's distance ratio. With width 130 it is 65 straight across and about 91.9 toward
        // a corner.
        translateState(a, (basicRect.width / 2) /
        Math.abs(Math.cos(reduced)) * machine.getRatioDistance(mu));
    }

    public void redraw(Graphics gr)
    {
        gr.clearRect(-1 * hOffset, -1 * vOffset, d.width, d.height);
        if(!translated)
        {
            gr.translate(hOffset, vOffset);
            translated = true;
        }
        gr.setColor(Color.black);
        for(int q = 0; q < 5; q++)
        {
            if(q == 4)
                gr.setColor(Color.gray);
            gr.drawLine(0, q * basicRect.height, basicRect.width * 4, q * basicRect.height);
            gr.drawLine(q * basicRect.width, 0, q * basicRect.width, basicRect.height * 4);
        }
        gr.setColor(Color.green);
        Point pt = state.toPoint();
        gr.fillOval(pt.x - 3, pt.y - 3, 6, 6);
        gr.setColor(Color.red);
        gr.drawRect(currentRect.x, currentRect.y, basicRect.width, basicRect.height);
    }
    /**
     * Sets the bends from the cell that holds the state point and undoes translateState's
     * mirroring of the angle. Arm 0 needs bend 1 in columns 2 and 3, and arm 2 needs it in columns
     * 1 and 2; arms 1 and 3 follow the same rule over rows. switchBend is called only when a bend
     * differs.
     */
    private double setSwitchingState(double a)
    {
        int x = (int) (state.x / basicRect.width), y =
        (int) (state.y / basicRect.height);
        if(machine.bendStates[0] != x / 2 * 2 - 1)
            machine.switchBend(0);
        if(machine.bendStates[2] != (x % 3 * (3 - x) - 1))
            machine.switchBend(2);
        if(machine.bendStates[1] != (y / 2 * 2 - 1))
            machine.switchBend(1);
        if(machine.bendStates[3] != (y % 3 * (3 - y) - 1))
            machine.switchBend(3);
        if(y % 2 == 1)
            a *= -1;
        if(x % 2 == 1)
            a = Math.PI - a;
        return a;
    }
    private double findMachineAngle(double rangle)
    {
        rangle = (rangle - originAngle) % (2 * Math.PI);
        rangle = (rangle + 2 * Math.PI) % (2 * Math.PI);
        // Quarter turn v past originAngle is vertex interval v, as in changeState. The
        // interval width is wrapped into [0, 2π) so that an interval crossing zero stays positive.
        int lowerVertex = ((int)(rangle / (Math.PI / 2))) % 4;
        return (machineAngles[lowerVertex] + (rangle - (Math.PI / 2) * lowerVertex)
            * (((machineAngles[(lowerVertex + 1) % 4] - machineAngles[lowerVertex])
                % (2 * Math.PI) + 2 * Math.PI) % (2 * Math.PI)) / (Math.PI / 2));

    }

    public void mouseMoved(MouseEvent e)
    {        
        // move flips at the end of each call, so only every other mouse-move event drives the
        // machine.
        if(move)
        {
            Point p = e.getPoint();
            state.move(
       ((p.x - hOffset) % (4 * basicRect.width) + (4 * basicRect.width)) % (4 * basicRect.width),
       ((p.y - vOffset) % (4 * basicRect.height) + (4 * basicRect.height)) % (4 * basicRect.height));
            currentRect.move(basicRect.width * (int)(state.x / basicRect.width),
            basicRect.height * (int)(state.y / basicRect.height));
            rectCenter.move(currentRect.x + spaceCenter.x, currentRect.y + spaceCenter.y);
            double rangle = Geomtry.getAngle(rectCenter, state);
            rangle = setSwitchingState(rangle);
            rangle = (rangle % (2 * Math.PI)  + 2 * Math.PI) % (2 * Math.PI);
            double mangle = findMachineAngle(rangle), r1 = rangle, r;
            while(r1 > Math.PI / 4)
                r1 -= Math.PI / 2;
            // With the pointer on the cell edge the target distance is the full
            // getMaxDistance(mangle), and at the cell center it is zero.
            r1 = basicRect.width / 2 / Math.abs(Math.cos(r1));
            r = machine.getMaxDistance(mangle) * Geomtry.distance(rectCenter, state) / r1;
            Coordinate pvt = machine.origin;
            rectCenter = new Coordinate(pvt.x + r * Math.cos(mangle),
            pvt.y + r * Math.sin(mangle));
            machine.moveCenterEx(rectCenter.x - machine.getJointEx(-1).x,
            rectCenter.y - machine.getJointEx(-1).y);
            for(int q = 0; q < controller.frames.length; q++)
            {
                controller.frames[q].drawArea.repaint();
            }
        }
        move = !move;
    }
    public void mouseDragged(MouseEvent e)
    {

    }
}
