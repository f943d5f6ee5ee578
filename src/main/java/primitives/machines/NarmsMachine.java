package primitives.machines;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

import primitives.geomtry.Coordinate;
import primitives.geomtry.ExtPoint;
import primitives.geomtry.Geomtry;

/**
 * N fixed anchors round the origin, each joined to the centre by an arm of two bars of barLength
 * with a joint between them. The centre may stand wherever every arm reaches it.
 */
public class NarmsMachine extends Machine
{
    public int arms;
    public Coordinate origin;
    public Coordinate[] dAnchors, dJoints;
    public Coordinate dCenter;
    public Point[] anchors, joints;
    public ExtPoint center;
    public double barLength;

    /**
     * Anchor i stands at angle 2 * pi * i / numarms round the centre of d; a stretched arm is
     * length times the anchors' radius long.
     */
    public NarmsMachine(Dimension d, int numarms, double length)
    {
        arms = numarms;
        origin = new Coordinate(d.width / 2, d.height / 2);
        // A joint may stand barLength beyond its anchor, so the radius leaves room for it and a
        // 10 pixel margin.
        double radius = (Math.min(d.width, d.height) / 2 - 10) / (1 + length / 2);
        barLength = length * radius / 2;
        bendStates = new int[arms];
        dAnchors = new Coordinate[arms];
        dJoints = new Coordinate[arms];
        anchors = new Point[arms];
        joints = new Point[arms];
        for (int i = 0; i < arms; i++)
        {
            double angle = 2 * Math.PI * i / arms;
            dAnchors[i] = new Coordinate(origin.x + radius * Math.cos(angle),
                    origin.y + radius * Math.sin(angle));
            anchors[i] = dAnchors[i].toPoint();
            bendStates[i] = 1;
        }
        dCenter = new Coordinate();
        place(origin);
    }

    public void moveCenter(double dx, double dy) throws MachineException
    {
        int arm = moveCenterEx(dx, dy);
        if (arm != -1)
            throw new MachineException("Arm " + arm + " can't reach the center");
    }

    /**
     * Returns -1 after moving, else the index of an arm that can't reach, leaving the machine as
     * it was.
     */
    public int moveCenterEx(double dx, double dy)
    {
        return moveTo(new Coordinate(dCenter.x + dx, dCenter.y + dy));
    }

    /**
     * Turns the centre about the anchor of arm by dalpha; returns as moveCenterEx.
     */
    public int rotateCenterEx(int arm, double dalpha)
    {
        return moveTo(rotated(arm, dalpha));
    }

    /**
     * The same turn, returning 1 for each arm that can't reach the new centre (then nothing
     * moves) and 0 for the others.
     */
    public int[] rotateCenterA(int arm, double dalpha)
    {
        Coordinate c = rotated(arm, dalpha);
        int[] flags = unreached(c);
        if (firstSet(flags) == -1)
            place(c);
        return flags;
    }

    /**
     * Puts the centre on the edge of the reach, in the direction of p from the origin.
     */
    public void moveToMaxCoordinate(Coordinate p)
    {
        place(getMaxPoint(Geomtry.getAngle(origin, p)));
    }

    /**
     * Flips the bend of arm i, mirroring its joint across the line from its anchor to the centre.
     */
    public void switchBend(int i)
    {
        bendStates[i] *= -1;
        Coordinate a = dAnchors[i], j = dJoints[i];
        double ux = dCenter.x - a.x, uy = dCenter.y - a.y;
        double along = ((j.x - a.x) * ux + (j.y - a.y) * uy) / (ux * ux + uy * uy);
        dJoints[i] = new Coordinate(2 * (a.x + along * ux) - j.x, 2 * (a.y + along * uy) - j.y);
        joints[i] = dJoints[i].toPoint();
    }

    /**
     * Puts joint i on the line from its anchor to the centre, until the next move.
     */
    public void stretchArm(int i)
    {
        dJoints[i] = Geomtry.getMidPoint(dAnchors[i], dCenter, .5);
        joints[i] = dJoints[i].toPoint();
    }

    /**
     * The direction from the origin to the centre.
     */
    public double getCurrentAngle()
    {
        return Geomtry.getAngle(origin, dCenter);
    }

    /**
     * The distance from the origin to the edge of the reach in the direction angle.
     */
    public double getMaxDistance(double angle)
    {
        double ux = Math.cos(angle), uy = Math.sin(angle), reach = 2 * barLength;
        double max = Double.MAX_VALUE;
        for (int i = 0; i < arms; i++)
        {
            double ax = dAnchors[i].x - origin.x, ay = dAnchors[i].y - origin.y;
            double along = ux * ax + uy * ay;
            // Where the ray from the origin leaves the circle of radius reach round anchor i.
            max = Math.min(max, along + Math.sqrt(along * along - ax * ax - ay * ay + reach * reach));
        }
        return max;
    }

    public Coordinate getMaxPoint(double angle)
    {
        double r = getMaxDistance(angle);
        return new Coordinate(origin.x + r * Math.cos(angle), origin.y + r * Math.sin(angle));
    }

    public double getRatioDistance(double angle)
    {
        return Geomtry.distance(origin, dCenter) / getMaxDistance(angle);
    }

    /**
     * Joint i, or the centre for -1.
     */
    public Coordinate getJointEx(int i)
    {
        return i == -1 ? dCenter : dJoints[i];
    }

    /**
     * The vertices of the reach: vertex i, where arms i and i + 1 are both stretched, lies
     * opposite the gap between their anchors, so the vertex angles rise with i.
     */
    public Coordinate[] findConstraintsEx()
    {
        Coordinate[] vertices = new Coordinate[arms];
        for (int i = 0; i < arms; i++)
            vertices[i] = getMaxPoint(2 * Math.PI * (i + .5) / arms + Math.PI);
        return vertices;
    }

    public Polygon findConstraints()
    {
        Polygon polygon = new Polygon();
        for (Coordinate vertex : findConstraintsEx())
        {
            Point p = vertex.toPoint();
            polygon.addPoint(p.x, p.y);
        }
        return polygon;
    }

    public Coordinate[] findConstraintAngles()
    {
        return findConstraintsEx();
    }

    public void updatePoints(Coordinate[] from, Point[] to)
    {
        for (int i = 0; i < from.length; i++)
            to[i] = from[i].toPoint();
    }

    public void redraw(Graphics gr)
    {
        gr.setColor(Color.black);
        for (int q = 0; q < arms; q++)
        {
            drawLine(gr, anchors[q], joints[q]);
            drawLine(gr, joints[q], center);
        }
        for (int q = 0; q < arms; q++)
        {
            gr.setColor(Color.green);
            gr.fillOval(joints[q].x - 3, joints[q].y - 3, 6, 6);
            gr.setColor(Color.red);
            Geomtry.drawAnchor(gr, anchors[q]);
        }
        gr.setColor(Color.green);
        gr.fillOval(center.x - 3, center.y - 3, 6, 6);
    }

    private Coordinate rotated(int arm, double dalpha)
    {
        Coordinate a = dAnchors[arm];
        double angle = Geomtry.getAngle(a, dCenter) + dalpha, r = Geomtry.distance(a, dCenter);
        return new Coordinate(a.x + r * Math.cos(angle), a.y + r * Math.sin(angle));
    }

    private int[] unreached(Coordinate c)
    {
        int[] flags = new int[arms];
        for (int i = 0; i < arms; i++)
            flags[i] = Geomtry.distance(dAnchors[i], c) > 2 * barLength ? 1 : 0;
        return flags;
    }

    private static int firstSet(int[] flags)
    {
        for (int i = 0; i < flags.length; i++)
            if (flags[i] == 1)
                return i;
        return -1;
    }

    private int moveTo(Coordinate c)
    {
        int arm = firstSet(unreached(c));
        if (arm == -1)
            place(c);
        return arm;
    }

    /**
     * Moves the centre to c and sets each joint on the side its bend state picks.
     */
    private void place(Coordinate c)
    {
        dCenter.move(c.x, c.y);
        for (int i = 0; i < arms; i++)
        {
            Coordinate a = dAnchors[i], mid = Geomtry.getMidPoint(a, dCenter, .5);
            double span = Geomtry.distance(a, dCenter);
            // The joint stands off the middle of the line from the anchor to the centre; on the
            // edge of the reach rounding may leave barLength a hair short of half the span.
            double off = bendStates[i]
                    * Math.sqrt(Math.max(0, barLength * barLength - span * span / 4)) / span;
            dJoints[i] = new Coordinate(mid.x - off * (dCenter.y - a.y), mid.y + off * (dCenter.x - a.x));
        }
        updatePoints(dJoints, joints);
        center = dCenter.toPoint();
    }
}
