/*
 * Draws both panels itself on top of the inherited mouse-driven machine: the machine or the space,
 * then a blue vertical and a magenta horizontal arrow at the machine center or the state point.
 * changeFrame sets the display level. From 1, the panel 0 arrows follow the state's cell parity
 * and bent joints are marked and counted. From 2, the panel 1 arrows also show near cell borders.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

import primitives.frames.FramesListener;
import primitives.geomtry.Coordinate;
import primitives.geomtry.ExtPoint;
import primitives.geomtry.Geomtry;
import primitives.machines.MachineListener;

public class FourArmsOrientDemo extends FourArmsDemo implements
		MachineListener, FramesListener {
	boolean orientIsCont = false;
	Point direction;
	Point hArrow, vArrow;
	ExtPoint startPoint;
	Dimension size;
	int maxDescent;
	boolean drawonBorder;
	
	boolean extendOrientation = false;
	
	int index;
	
	Coordinate dstPoint, endPoint;
	
	static final String CLOCKWISE_BENDS = "#Clockwise bends = ";

	public void start() {
		super.start();
		this.frames[0].drawArea.setCurrentObject(this);
		this.frames[1].drawArea.setCurrentObject(this);
		direction = new Point();
		hArrow = new Point();
		vArrow = new Point();
		Font font = this.frames[0].drawArea.getFont();
		font = new Font(font.getName(), font.getStyle(), font.getSize() + 3);
		this.frames[0].drawArea.setFont(font);
		maxDescent = getFontMetrics(font).getMaxDescent();
		size = this.frames[0].drawArea.getSize();
		dstPoint = new Coordinate();
		endPoint = new Coordinate();
	}
	
	public void stop() {
		super.stop();
		direction = null;
		hArrow = null;
		vArrow = null;
		size = null;
		dstPoint = null;
		endPoint = null;
		startPoint = null;
	}
	
	public void changeFrame(int index) {
		this.index = index;
		orientIsCont = index >= 1;
		extendOrientation = index >= 2;
		frames[0].drawArea.repaint();
	}

	/**
	 * Draws a line from point to point + arrow, then two 8-pixel head strokes at the angle from
	 * tip back to base, plus and minus 45 degrees.
	 */
	private void drawArrow(Graphics g, ExtPoint point, Point arrow) {
		endPoint.move(point.x + arrow.x, point.y + arrow.y);
		g.drawLine(point.x, point.y, (int) endPoint.x, (int) endPoint.y);
		dstPoint.move(point.x, point.y);
		double alpha = Geomtry.getAngle(endPoint, dstPoint);
		for (int i = -1; i < 2; i += 2) {
			double angle = alpha + i * Math.PI/4;
			dstPoint = new Coordinate(endPoint.x + 8 * Math.cos(angle),
					endPoint.y + 8 * Math.sin(angle));
			g.drawLine((int) Math.rint(dstPoint.x), (int) Math.rint(dstPoint.y),
					(int) endPoint.x, (int) endPoint.y);
		}
	}

	private void setDirection(boolean on) {
		// Each component is the parity of the basicRect cell holding the state: x 250 with width
		// 100 gives 250 / 100 = 2, and 2 % 2 = 0.
		if (on) direction.move((int)space.state.x / space.basicRect.width % 2,
				(int)space.state.y / space.basicRect.height % 2);
		else direction.move(0,0);
	}
	
	private boolean stateOnBorder() {
		// True when the state lies in the outer 5% of its cell on either axis, e.g. x 297 with
		// width 100 gives 0.97.
		return space.state.x % space.basicRect.width / space.basicRect.width < .05 || 
			space.state.x % space.basicRect.width / space.basicRect.width > .95 ||
			space.state.y % space.basicRect.height / space.basicRect.height < .05 || 
			space.state.y % space.basicRect.height / space.basicRect.height > .95;
	}

	void drawStrings(Graphics g) {
		g.setColor(Color.red);
		int numBends = 0;
		for (int i = 0; i < machine.arms; i++) {
			if (machine.bendStates[i] == 1) {
				numBends++;
				Point p = machine.joints[i];
				g.fillOval(p.x - 3, p.y - 3, 6, 6);
			}
		}
		g.drawString(CLOCKWISE_BENDS + numBends, 1, size.height - (maxDescent + 1));
	}

	public void redraw(Graphics g) {
		// The back buffer of panel 0 tells the panels apart; any other Graphics is treated as
		// panel 1.
		if (g == frames[0].drawArea.backBufferG) {
			machine.redraw(g);
			setDirection(orientIsCont);
			startPoint = machine.center;
			drawonBorder = !orientIsCont || !stateOnBorder();
			if (index >= 1) drawStrings(g);
		} else {
			space.redraw(g);
			setDirection(!orientIsCont);
			startPoint = space.state.toPoint();			
			drawonBorder = extendOrientation || !stateOnBorder();
		}
		if (drawonBorder) {
			g.setColor(Color.blue);
			// A direction of 0 gives an arrow 30 pixels left or up, and 1 gives 30 pixels right or
			// down.
			hArrow.move(-30 + 60 * direction.x, 0);
			vArrow.move(0, -30 + 60 * direction.y);
			drawArrow(g, startPoint, vArrow);
			g.setColor(Color.magenta);
			drawArrow(g, startPoint, hArrow);
		}
	}
}
