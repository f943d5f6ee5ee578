/*
 * Extends NarmsMachine to a machine whose center swings between two measured angles. The
 * constructor shifts the center sideways, and testRun must run next, because it fills the limits
 * that getCurrentAngle and getTotalChange read. getCurrentAngle turns the angle of the line from
 * the center to anchor 0 into one value across four segments, which the bend states pick. redraw
 * draws the arms, joints, anchors and letter labels.
 */
package primitives.machines;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import primitives.geomtry.Geomtry;

public class NarmsMachineProof extends NarmsMachine
//this version allows limited movement of the machine
implements CircularMotion
{
    public double[] limits;
    private double dalpha;
    final static String A = "A", B = "B", C = "C", D = "D",
    U = "U", L = "L";

    public NarmsMachineProof(Dimension d, int numarms, double length)
    {
        super(d, numarms, length);
        moveCenterEx(dAnchors[0].x - super.dCenter.x - 2 * barLength + 10, 0);
        limits = new double[2];
    }    
    
    public void setChangeRate(double dalpha){this.dalpha = dalpha;}
    public double getChangeRate(){return dalpha;}
    public double getTotalChange(){//returns the total absolute change of the center point
        return Math.abs(4 * (limits[0] - limits[1]));
    }
    public double getCurrentAngle()
    {
        // The segment comes from the bends of arm 1 and the last arm. Equal bends b give 1 - b, so
        // both at 1 give 0 and both at -1 give 2. Differing bends give 2 plus arm 1's bend, so 1
        // or 3.
        int state = 0;
        if(bendStates[1] == bendStates[arms - 1])
            state = 1 - bendStates[1];
        else
            state = 2 + bendStates[1];
        double angle =  Geomtry.getAngle(dCenter, dAnchors[0]);
        if(state % 2 == 0)
        {
                // Even segments reflect the angle within the limits. In segment 0 a center at
                // limits[0] yields limits[1] - limits[0], which is the value segment 1 gives
                // there.
                angle = limits[1] -  angle + limits[0];
        }
        return (angle + state * (limits[1] - limits[0]) - limits[0]);
    }
    public void testRun()
    {
        // Steps the center by .001 radians until rotateCenterEx returns a positive value, then
        // reverses. The angle at that stop goes to limits[0] when the value is exactly 1.0 and to
        // limits[1] otherwise, and the loop ends after two stops.
        int cnt = 0, sign = 1;
        double a;
        while(cnt < 2)
        {
            a = rotateCenterEx(0, .001 * sign);
            if(a > 0)
            {
                cnt++;
                sign *= -1;
                if(a == 1.0)
                    limits[0] = Geomtry.getAngle(dCenter, dAnchors[0]);
                else
                    limits[1] = Geomtry.getAngle(dCenter, dAnchors[0]);
            }
        }
    }
    
    public void redraw(Graphics gr)
    {
        gr.setColor(Color.black);
        center = dCenter.toPoint();
        updatePoints(dJoints, joints);
        joints[0] = Geomtry.getMidPoint(dCenter, dAnchors[0], .5).toPoint();
        for(int q = 1; q < arms; q++)
        {
            drawLine(gr, center, joints[q]);
            drawLine(gr, anchors[q], joints[q]);
        }
        for(int q = 0; q < arms; q++)
        {
            gr.setColor(Color.green);
            gr.fillOval(joints[q].x - 3, joints[q].y - 3, 6, 6);
            gr.setColor(Color.red);
            Geomtry.drawAnchor(gr, anchors[q]);
        }
        gr.setColor(Color.black);        
        gr.drawString(U, anchors[arms - 1].x + 10, anchors[arms - 1].y);
        gr.drawString(D, anchors[1].x + 10, anchors[1].y);

        if(arms == 4)
        {
            gr.drawString(L, anchors[2].x - 15, anchors[2].y);
        }
        else
        {
            gr.drawString(B, anchors[2].x, anchors[2].y - 5);
            gr.drawString(C, anchors[3].x - 15, anchors[3].y + 5);
        }
        
        gr.setColor(Color.green);
        gr.fillOval(center.x - 3, center.y - 3, 6, 6);
        gr.setColor(Color.blue);
        drawLine(gr, anchors[0], center);        
        gr.drawString(A, anchors[0].x - 10, anchors[0].y + 15);
    }
    public void finalize() throws Throwable
    {
        limits = null;
        super.finalize();
    }
}
