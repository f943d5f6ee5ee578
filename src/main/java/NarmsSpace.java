/*
 * Lets the user move an N-arm machine in panel 0, with five arms unless the arms parameter gives
 * another count, and shows its state in a NarmsPatch in panel 1. Motion and drag events share one
 * toggle, so every second event moves the center. The finally block updates the space and repaints
 * both panels even after the fallback move.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import primitives.frames.Frames;
import primitives.geomtry.Coordinate;
import primitives.machines.MachineException;
import primitives.machines.MachineListener;
import primitives.machines.NarmsMachine;
import primitives.spaces.NarmsPatch;

public class NarmsSpace extends Frames implements MouseMotionListener, MachineListener{
	NarmsMachine machine;
	NarmsPatch space;
	boolean move;
	Coordinate tx;
	
	public void init() {
		super.init();
		frames[0].drawArea.addMouseMotionListener(this);
	}

	public void start() {
		super.run = false;
		machine = new NarmsMachine(frames[0].drawArea.getSize(), getParam("arms", 5),
				1.3);
		space = new NarmsPatch(this, frames[1].drawArea.getSize(), machine);
		frames[1].drawArea.addMouseMotionListener(space);
		// Starts with the bends of arms 0 and 2 switched.
		for (int i = 0; i < 2; i++) machine.switchBend(i * 2);
		frames[0].drawArea.setCurrentObject(this);
		frames[1].drawArea.setCurrentObject(space);
		tx = new Coordinate();
	}
				
	public void stop() {
		super.stop();
		frames[1].drawArea.removeMouseMotionListener(space);
		machine = null;
		space = null;
		tx = null;
	}
			
	public void mouseMoved(MouseEvent e) {
		// The null check ignores events after stop has cleared the machine.
		if (move && machine != null) {
			Point p = e.getPoint();
			try {
				machine.moveCenter(p.x - machine.center.x, p.y - machine.center.y);
			} catch (MachineException me) {
				tx.move(p.x, p.y);
				machine.moveToMaxCoordinate(tx);
			} finally {
				space.changeState();
				frames[0].drawArea.repaint();
				frames[1].drawArea.repaint();
			} }
		move = !move;
	}
	
	public void mouseDragged(MouseEvent e) {
		mouseMoved(e);
	}

	public void redraw (Graphics g) {
		if (machine != null) {
			machine.redraw(g);
			g.setColor(Color.black);
			// Labels anchors 0 to 3 with the first four letters of NarmsPatch.letters, so the
			// machine needs at least four anchors.
			g.drawChars(NarmsPatch.letters, 0, 1,
					machine.anchors[0].x - 2, machine.anchors[0].y - 5);
			g.drawChars(NarmsPatch.letters, 1, 1,
					machine.anchors[1].x + 10, machine.anchors[1].y - 1);
			g.drawChars(NarmsPatch.letters, 2, 1,
					machine.anchors[2].x, machine.anchors[2].y - 5);
			g.drawChars(NarmsPatch.letters, 3, 1,
					machine.anchors[3].x + 10, machine.anchors[3].y + 10);
		}
	}
}
