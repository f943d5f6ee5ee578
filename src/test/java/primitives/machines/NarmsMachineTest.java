/*
 * Checks NarmsMachine on a 400 by 400 area. Refused moves and turns leave the centre and joints
 * untouched, joints keep both bars whole and change sides when switched, each vertex of the reach
 * is at full stretch from two neighbouring anchors, and the limits found by testRun stretch the
 * first and last arms.
 */
package primitives.machines;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Dimension;

import org.junit.Test;

import primitives.geomtry.Coordinate;
import primitives.geomtry.Geomtry;

public class NarmsMachineTest
{
    private static final Dimension SIZE = new Dimension(400, 400);

    @Test
    public void movesBeyondTheReachAreRefusedAndChangeNothing()
    {
        // With length 1.3, radius = (200 - 10) / 1.65 ≈ 115.2 and barLength ≈ 74.8, so the reach
        // is about 149.7 from each anchor.
        NarmsMachine m = new NarmsMachine(SIZE, 4, 1.3);
        m.moveCenterEx(5, 3);
        Coordinate center = new Coordinate(m.dCenter.x, m.dCenter.y), joint = m.getJointEx(2);
        // Far to the left only arm 0, on the right, can't reach.
        assertEquals(0, m.moveCenterEx(-100, 0));
        try
        {
            m.moveCenter(-100, 0);
            fail();
        }
        catch (MachineException e)
        {
        }
        // Turned 0.5 rad about anchor 0, the centre at (205, 203) goes to about (217, 150), some
        // 166 from anchor 1 at (200, 315), which is past the reach; the other three arms still
        // reach it.
        assertArrayEquals(new int[] {0, 1, 0, 0}, m.rotateCenterA(0, .5));
        assertEquals(center.x, m.dCenter.x, 0);
        assertEquals(center.y, m.dCenter.y, 0);
        // Coordinate has no equals of its own, so this compares identity. place puts a new
        // Coordinate into dJoints, so the same object means nothing was placed.
        assertEquals(joint, m.getJointEx(2));
    }

    @Test
    public void jointsKeepTheirBarsAndSwitchSides()
    {
        NarmsMachine m = new NarmsMachine(SIZE, 5, 1.3);
        m.moveCenterEx(7, -4);
        double side = side(m, 3);
        m.switchBend(3);
        assertEquals(-side, side(m, 3), 1e-9);
        // A move keeps each joint on its side, with both bars whole.
        m.moveCenterEx(-2, 1);
        assertEquals(-1, Math.signum(side(m, 3)) * Math.signum(side), 0);
        for (int i = 0; i < m.arms; i++)
        {
            // place stands each joint off the midpoint by sqrt(barLength² - span² / 4), so both
            // bars come out at barLength on either side.
            assertEquals(m.barLength, Geomtry.distance(m.dAnchors[i], m.dJoints[i]), 1e-9);
            assertEquals(m.barLength, Geomtry.distance(m.dJoints[i], m.dCenter), 1e-9);
        }
    }

    /** Cross product: which side of the line from anchor i to the centre joint i stands on. */
    private static double side(NarmsMachine m, int i)
    {
        Coordinate a = m.dAnchors[i], j = m.dJoints[i], c = m.dCenter;
        return (c.x - a.x) * (j.y - a.y) - (c.y - a.y) * (j.x - a.x);
    }

    @Test
    public void eachVertexStretchesTwoNeighbouringArms()
    {
        for (int arms = 4; arms <= 5; arms++)
        {
            NarmsMachine m = new NarmsMachine(SIZE, arms, 1.3);
            Coordinate[] vertices = m.findConstraintsEx();
            for (int i = 0; i < arms; i++)
            {
                // The modulo pairs the last arm with arm 0, closing the ring of vertices.
                assertEquals(2 * m.barLength, Geomtry.distance(m.dAnchors[i], vertices[i]), 1e-9);
                assertEquals(2 * m.barLength,
                        Geomtry.distance(m.dAnchors[(i + 1) % arms], vertices[i]), 1e-9);
            }
        }
    }

    @Test
    public void testRunFindsTheLimitsOfArmOneAndTheLastArm()
    {
        for (int arms = 4; arms <= 5; arms++)
        {
            NarmsMachineProof m = new NarmsMachineProof(SIZE, arms, 1.3);
            m.testRun();
            // testRun ends at limits[1], where the last arm is stretched.
            assertEquals(m.limits[1], Geomtry.getAngle(m.dCenter, m.dAnchors[0]), 1e-12);
            // Turning 0.001 rad back about anchor 0 from that limit is expected to be refused,
            // with the last arm, index arms - 1, as the first that can't reach.
            assertEquals(arms - 1, m.rotateCenterEx(0, -.001));
            // Turned back to limits[0] about anchor 0, the centre stretches arm 1.
            double r = Geomtry.distance(m.dAnchors[0], m.dCenter), angle = m.limits[0] + Math.PI;
            // The limits are angles from the centre to anchor 0, as the check above takes them, so
            // adding pi turns limits[0] into the direction from the anchor to the centre.
            Coordinate limit0 = new Coordinate(m.dAnchors[0].x + r * Math.cos(angle),
                    m.dAnchors[0].y + r * Math.sin(angle));
            assertEquals(2 * m.barLength, Geomtry.distance(m.dAnchors[1], limit0), .5);
        }
    }
}
