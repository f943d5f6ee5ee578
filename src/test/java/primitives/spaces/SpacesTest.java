/*
 * Tests for the state spaces, driven by narms machines on a 400 by 400 area. Pointing tests feed
 * mouse moves through point, call changeState, and check the space's state against the pointed
 * position. Machine-driven tests rotate, move or rebend the machine, call changeState again, and
 * compare the state before and after.
 */
package primitives.spaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.event.MouseMotionListener;

import org.junit.Test;

import primitives.frames.Frames;
import primitives.geomtry.Coordinate;
import primitives.geomtry.Geomtry;
import primitives.machines.MachineException;
import primitives.machines.NarmsMachine;
import primitives.machines.NarmsMachineProof;

public class SpacesTest
{
    /**
     * Its centre (200, 200) is the reference for the circle angles and the half-turn check.
     */
    private static final Dimension SIZE = new Dimension(400, 400);

    /**
     * point reads frames[1].drawArea, so the controller is initialised before it is handed out.
     */
    private static Frames controller()
    {
        Frames controller = new Frames();
        controller.init();
        return controller;
    }

    /** Two moves, since the spaces handle every other mouse move. */
    private static void point(MouseMotionListener space, Frames controller, int x, int y)
    {
        MouseEvent e = new MouseEvent(controller.frames[1].drawArea, MouseEvent.MOUSE_MOVED, 0, 0,
                x, y, 0, false);
        space.mouseMoved(e);
        space.mouseMoved(e);
    }

    @Test(expected = MachineException.class)
    public void armsConSpaceTakesOnlyFourArms() throws MachineException
    {
        // Five arms must be rejected with a MachineException.
        new ArmsConSpace(SIZE, new NarmsMachine(SIZE, 5, 1.3), controller());
    }

    @Test
    public void armsConSpacePointedStateComesBack() throws MachineException
    {
        Frames controller = controller();
        NarmsMachine m = new NarmsMachine(SIZE, 4, 1.3);
        ArmsConSpace space = new ArmsConSpace(SIZE, m, controller);
        // A point in each cell, off its centre and its borders.
        for (int x = 0; x < 4; x++)
            for (int y = 0; y < 4; y++)
            {
                // Cells are 80 wide from 50, so each point sits 35 right and 15 down from a cell
                // corner, e.g. cell (0,0) gives (85, 65) and cell (3,3) gives (325, 305).
                point(space, controller, 50 + 80 * x + 35, 50 + 80 * y + 15);
                // Copied before changeState, since changeState rewrites space.state.
                Coordinate pointed = new Coordinate(space.state.x, space.state.y);
                space.changeState();
                assertEquals(0, Geomtry.distance(pointed, space.state), 1e-6);
            }
    }

    @Test(expected = RuntimeException.class)
    public void narmsPatchNeedsThreeArms()
    {
        // Two arms must be rejected with a RuntimeException.
        new NarmsPatch(controller(), SIZE, new NarmsMachine(SIZE, 2, 1.3));
    }

    @Test
    public void narmsPatchPointedStateComesBack()
    {
        Frames controller = controller();
        NarmsPatch space = new NarmsPatch(controller, SIZE, new NarmsMachine(SIZE, 5, 1.3));
        // Round the pentagon, which is not symmetric about its centre.
        for (int i = 0; i < 8; i++)
        {
            // Points lie at radius 60 around (200, 200), every 45 degrees plus 0.2 rad; i = 0
            // gives about (258.8, 211.9) before rounding.
            Point pointed = new Coordinate(200 + 60 * Math.cos(i * Math.PI / 4 + .2),
                    200 + 60 * Math.sin(i * Math.PI / 4 + .2)).toPoint();
            point(space, controller, pointed.x, pointed.y);
            space.changeState();
            // The patch moves the machine from its rounded centre, so a few pixels may be lost.
            assertEquals(0, space.dState.toPoint().distance(pointed), 5);
        }
    }

    @Test
    public void circleStateFollowsTheMachine()
    {
        NarmsMachineProof m = new NarmsMachineProof(SIZE, 4, 1.3);
        m.testRun();
        CircleSpace space = new CircleSpace(SIZE, 0, 2 * Math.PI);
        space.setMachine(m);
        space.changeState();
        // change holds the machine's starting angle here and becomes the difference after the
        // rotation.
        double before = angleOnCircle(space), change = m.getCurrentAngle();
        for (int i = 0; i < 20; i++)
            m.rotateCenterEx(0, .01);
        change = m.getCurrentAngle() - change;
        // Ensures the rotation is large enough for the angle comparison to mean something.
        assertTrue(Math.abs(change) > .1);
        space.changeState();
        // The state's angle around the centre should move by dalpha times the machine's angle
        // change, within 0.02 rad.
        assertEquals(0, (angleOnCircle(space) - before) - space.dalpha * change, .02);
        // The state must stay on the circle of radius r, within one pixel.
        assertEquals(space.r, space.state.distance(200, 200), 1);
    }

    private static double angleOnCircle(CircleSpace space)
    {
        return Math.atan2(space.state.y - 200, space.state.x - 200);
    }

    @Test
    public void multiPolygonDemoDrawsItsFirstFrame()
    {
        MultiPolygonDemo space = new MultiPolygonDemo(SIZE, 4, null, 0);
        space.redraw(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB).getGraphics());
        // One redraw advances the frame counter j from its start to 1.
        assertEquals(1, space.j);
    }

    @Test
    public void multiPolygonsPutTheStateOnPolygonTwoAsAHalfTurnOfPolygonZero()
    {
        NarmsMachine m = new NarmsMachine(SIZE, 4, 1.3);
        // Moving the centre off (200, 200) keeps the state away from the centre, where a half turn
        // would be indistinguishable from no turn.
        m.moveCenterEx(-20, -7);
        MultiPolygons space = new MultiPolygons(SIZE, 4, 1, m, 4);
        Graphics g = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB).getGraphics();
        // update is called before each changeState so the state is taken from the current drawing.
        space.update(g);
        space.changeState();
        Point onZero = new Point(space.state);
        // Bends 0 and 1 both switched pick polygon 2, polygon 0 turned half round the centre.
        m.switchBend(0);
        m.switchBend(1);
        space.update(g);
        space.changeState();
        // A half turn about (200, 200) maps (x, y) to (400 - x, 400 - y); e.g. (150, 180) becomes
        // (250, 220), within 2 pixels.
        assertEquals(0, space.state.distance(400 - onZero.x, 400 - onZero.y), 2);
    }

    @Test
    public void multipleCirclesMoveTheStateRightWhenBendTwoIsSwitched()
    {
        NarmsMachineProof m = new NarmsMachineProof(SIZE, 4, 1.3);
        m.testRun();
        MultipleCircles space = new MultipleCircles(SIZE, 0, 4);
        space.setMachine(m);
        space.changeState();
        Point left = new Point(space.state);
        m.switchBend(2);
        space.changeState();
        // Switching bend 2 shifts the state exactly 200 to the right, keeping y.
        assertEquals(new Point(left.x + 200, left.y), space.state);
        assertTrue(left.x < 200);
    }
}
