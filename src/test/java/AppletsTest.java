/*
 * Drives each applet end to end. open has Launcher.open build the window on the event thread and
 * records the applet and its window, so close can stop and dispose them after every test. Input
 * goes in through dispatchEvent on a draw area. What was drawn comes back through shot, which
 * paints the area into an offscreen image, and through count and centroid, which read its pixels.
 * Where a test needs exact steps, it clears run, waits out any tick in progress and then calls
 * changeFrames itself, so the tick thread can't race it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import primitives.frames.Frames;
import primitives.frames.Launcher;
import primitives.geomtry.Coordinate;
import primitives.geomtry.Geomtry;

/**
 * Starts each applet as the launcher does, under the display, and drives its job.
 */
public class AppletsTest {
	private final List<Frames> applets = new ArrayList<>();
	private final List<Frame> windows = new ArrayList<>();

	@After
	public void close() throws Exception {
		// stop joins each tick thread before the windows are disposed, so no tick runs against a
		// window that is gone.
		onEdt(() -> {
			for (Frames applet : applets) applet.stop();
			for (Frame window : windows) window.dispose();
		});
	}

	@Test
	public void narmsSpaceCentreFollowsTheMouseWithinItsReach() throws Exception {
		NarmsSpace a = open(new NarmsSpace());
		Component area = a.frames[0].drawArea;
		// Taken before the move, so a change in the centroid of the green dot in the space panel
		// shows that the state followed the centre.
		Point patchState = centroid(shot(a.frames[1].drawArea), Color.green);
		Point origin = a.machine.origin.toPoint();
		// An offset of 10 pixels (8 and 6) from the origin, which the test expects the centre to
		// reach exactly once rounded to a pixel.
		move(area, origin.x + 8, origin.y - 6);
		assertEquals(new Point(origin.x + 8, origin.y - 6), a.machine.center);
		assertNotEquals(patchState, centroid(shot(a.frames[1].drawArea), Color.green));

		// The corner (5, 5) is expected to lie beyond the reach, so the centre should stop on its
		// edge in the corner's direction: a ratio of 1, at the same angle from the origin.
		move(area, 5, 5);
		double angle = a.machine.getCurrentAngle();
		assertEquals(1, a.machine.getRatioDistance(angle), 1e-9);
		assertEquals(Geomtry.getAngle(a.machine.origin, new Coordinate(5, 5)), angle, 1e-9);
	}

	@Test
	public void fourArmsDemoClickBesideAJointSwitchesItsBend() throws Exception {
		FourArmsDemo a = open(new FourArmsDemo());
		Point joint = a.machine.joints[0];
		// Copied, so the comparisons after the click see the cell as it was before.
		Point cell = new Point(a.space.currentRect);
		// The click lands 3 pixels right of and below joint 0, and the test expects it to flip arm
		// 0's bend to -1.
		onEdt(() -> a.frames[0].drawArea.dispatchEvent(new MouseEvent(a.frames[0].drawArea,
				MouseEvent.MOUSE_CLICKED, 0, 0, joint.x + 3, joint.y + 3, 1, false)));
		assertEquals(-1, a.machine.bendStates[0]);
		// Arm 0 picks the column, so the cell moves sideways.
		assertEquals(cell.y, a.space.currentRect.y);
		assertNotEquals(cell.x, a.space.currentRect.x);
	}

	@Test
	public void fourArmsOrientDemoScenesChangeTheArrowsAndText() throws Exception {
		FourArmsOrientDemo a = open(new FourArmsOrientDemo(), "scenes=3");
		Component machinePanel = a.frames[0].drawArea, spacePanel = a.frames[1].drawArea;
		int cx = a.machine.center.x, h = machinePanel.getHeight(), w = machinePanel.getWidth();
		// The 150 by 25 strip at the bottom left is where red text is looked for; left and right
		// split the panel at the centre's x, to tell which way a magenta arrow points.
		Rectangle text = new Rectangle(0, h - 25, 150, 25);
		Rectangle left = new Rectangle(0, 0, cx, h), right = new Rectangle(cx + 1, 0, w, h);
		BufferedImage scene0 = shot(machinePanel);
		assertEquals(0, count(scene0, Color.red, text));
		assertEquals(0, count(scene0, Color.magenta, right));

		onEdt(() -> a.changeFrame(1));
		// Bend 2 is switched at the start, so the state sits in column 3: odd, the arrow points
		// right.
		BufferedImage scene1 = shot(machinePanel);
		assertTrue(count(scene1, Color.red, text) > 0);
		assertEquals(0, count(scene1, Color.magenta, left));
		assertTrue(count(scene1, Color.magenta, right) > 0);

		// At the edge of the reach the state lies on a cell border, where scene 1 hides the space
		// arrows and scene 2 keeps them.
		move(machinePanel, 0, h / 2);
		assertEquals(0, count(shot(spacePanel), Color.magenta, spacePanel.getBounds()));
		onEdt(() -> a.changeFrame(2));
		assertTrue(count(shot(spacePanel), Color.magenta, spacePanel.getBounds()) > 0);
	}

	@Test
	public void fourArmsProofRocksBetweenLimitsSwitchingBendsOneAndThree() throws Exception {
		FourArmsProof a = open(new FourArmsProof(), "scenes=3");
		onEdt(() -> a.changeFrame(1));
		// With run cleared, the 100 ms sleep lets the tick thread finish any tick already under
		// way, so only the test's own calls advance the machine from here.
		a.run = false;
		Thread.sleep(100);
		// The first tick puts the state on the circle.
		a.changeFrames();
		List<Integer> switched = new ArrayList<>();
		// Records which arms change bend each time sign flips, stopping at four entries or 5000
		// ticks; no single step may move the state 20 pixels or more.
		for (int tick = 0; tick < 5000 && switched.size() < 4; tick++) {
			int[] bends = a.machine.bendStates.clone();
			Point state = new Point(a.space.state);
			int sign = a.sign;
			a.changeFrames();
			assertTrue("the state jumps", state.distance(a.space.state) < 20);
			if (sign != a.sign) {
				for (int arm = 0; arm < 4; arm++)
					if (bends[arm] != a.machine.bendStates[arm]) switched.add(arm);
			}
		}
		assertEquals(List.of(1, 3, 1, 3), switched);
	}

	@Test
	public void fiveArmsProofSlidesThePolygonThenWalksTheEdgeOfTheReach() throws Exception {
		FiveArmsProof a = open(new FiveArmsProof(), "scenes=8", "startFrame=2");
		int originX = a.size.width / 2;
		// Up to 600 waits of 50 ms give the running tick thread about 30 seconds to reach
		// currentFrame -2; after that, the first vertex of the polygon is expected at the area's
		// centre x.
		for (int wait = 0; wait < 600 && a.currentFrame != -2; wait++) Thread.sleep(50);
		assertEquals(-2, a.currentFrame);
		assertEquals(originX, a.polygon.xpoints[0]);

		a.run = false;
		Thread.sleep(100);
		// Starts from the arm current at that moment; each tick adds the arm only when it differs
		// from the last one listed, until there are five.
		List<Integer> arms = new ArrayList<>(List.of(a.arm));
		for (int tick = 0; tick < 5000 && arms.size() < 5; tick++) {
			a.changeFrames();
			// Within 0.05 of 1, the centre of machine1 stays on the edge of its reach at every
			// tick.
			assertEquals(1, a.machine1.getRatioDistance(a.machine1.getCurrentAngle()), 0.05);
			if (a.arm != arms.get(arms.size() - 1)) arms.add(a.arm);
		}
		assertEquals(List.of(0, 3, 2, 1, 0), arms);
	}

	/**
	 * Launcher.open must run on the event thread. The window it returns is kept so close can
	 * dispose it.
	 */
	private <T extends Frames> T open(T applet, String... parameters) throws Exception {
		onEdt(() -> windows.add(Launcher.open(applet, parameters)));
		applets.add(applet);
		return applet;
	}

	private static void onEdt(Runnable r) throws Exception {
		EventQueue.invokeAndWait(r);
	}

	/** Two moves, since the applets handle every other mouse move. */
	private static void move(Component area, int x, int y) throws Exception {
		for (int i = 0; i < 2; i++)
			onEdt(() -> area.dispatchEvent(
					new MouseEvent(area, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false)));
	}

	/** What the area paints. */
	private static BufferedImage shot(Component area) throws Exception {
		// getRGB on this image always reports full alpha, which matches Color.getRGB of the opaque
		// colours it is compared with.
		BufferedImage image = new BufferedImage(area.getWidth(), area.getHeight(),
				BufferedImage.TYPE_INT_RGB);
		// Calls paint directly. DrawArea copies its back buffer into the image, but it returns
		// without drawing if the area isn't showing.
		onEdt(() -> area.paint(image.getGraphics()));
		return image;
	}

	private static int count(BufferedImage image, Color color, Rectangle r) {
		int n = 0;
		// Clamps the rectangle to the image. right, for example, is w wide but starts at cx + 1,
		// so its far side is cut at the image edge.
		for (int x = Math.max(0, r.x); x < Math.min(image.getWidth(), r.x + r.width); x++)
			for (int y = Math.max(0, r.y); y < Math.min(image.getHeight(), r.y + r.height); y++)
				if (image.getRGB(x, y) == color.getRGB()) n++;
		return n;
	}

	private static Point centroid(BufferedImage image, Color color) {
		long sx = 0, sy = 0, n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == color.getRGB()) {
					sx += x;
					sy += y;
					n++;
				}
		// Needs at least one pixel of the colour: with n at 0 the long division throws
		// ArithmeticException.
		return new Point((int) (sx / n), (int) (sy / n));
	}
}
