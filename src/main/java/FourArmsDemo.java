/*
 * Lets the user move a four-arm machine in panel 0 with the mouse and shows its state in an
 * ArmsConSpace in panel 1. Pointer motion moves the machine center, and a click near a joint
 * switches that joint's bend. After each change the space is updated and both panels are
 * repainted.
 */
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import primitives.frames.Frames;
import primitives.geomtry.Coordinate;
import primitives.machines.MachineException;
import primitives.machines.NarmsMachine;
import primitives.spaces.ArmsConSpace;

public class FourArmsDemo extends Frames implements MouseMotionListener, MouseListener {
		NarmsMachine machine;
		ArmsConSpace space;
		int clicked;
		/**
		 * Toggled on every motion event, so only every second event moves the machine.
		 */
		boolean move;
		
		Coordinate tx;
		
		public void init() {
			super.init();
			frames[0].drawArea.addMouseMotionListener(this);
			frames[0].drawArea.addMouseListener(this);
		}

		public void start() {
			super.run = false;
			machine = new NarmsMachine(frames[0].drawArea.getSize(), 4,
					1.3);
			try {
				space = new ArmsConSpace(frames[0].drawArea.getSize(), machine, this);
			} catch (MachineException e) {}
			frames[0].drawArea.setCurrentObject(machine);
			frames[1].drawArea.setCurrentObject(space);
			frames[1].drawArea.addMouseMotionListener(space);
			machine.switchBend(2);
			space.changeState();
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
			if (move) {
				Point p = e.getPoint();
				try {
					machine.moveCenter(p.x - machine.center.x,
							p.y - machine.center.y);
				} catch (MachineException e1) {
					tx.move(p.x, p.y);
					machine.moveToMaxCoordinate(tx);
				}
				space.changeState();
				frames[0].drawArea.repaint();
				frames[1].drawArea.repaint();
			}
			this.move = !move;
		}

		public void mouseDragged(MouseEvent e) {}
		public void mousePressed(MouseEvent e) {}
		public void mouseReleased(MouseEvent e) {}
		public void mouseEntered(MouseEvent e) {}
		public void mouseExited(MouseEvent e) {}

		public void mouseClicked(MouseEvent e) {
			double d = this.getSize().width;
			int i = 0;
			// Checks joints in order by Manhattan distance and stops at the first one closer than
			// 100, leaving i one past it: with joint 0 far away, a click at (60,40) and joint 1 at
			// (50,50) gives 20, so i = 2 and joint 1 is switched.
			while (d >= 100 && i < 4)
				d = Math.abs(machine.joints[i].x - e.getPoint().x)
						+ Math.abs(machine.joints[i++].y - e.getPoint().y);
			
			if (d < 100) {
				machine.switchBend(i - 1);
				space.changeState();
				frames[0].drawArea.repaint();
				frames[1].drawArea.repaint();
			}
		}
}
