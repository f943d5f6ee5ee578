/*
 * Animates arm machines in two panels: panel 0 shows a machine or the redrawer of machine1, and
 * panel 1 shows a space built from it. changeFrame clears super.run, rebuilds space and the panel
 * objects for the chosen index, then sets run again. changeFrames advances one step: runFrame0 for
 * frames 0, 5 and 7, runCommonFrame for 1, -4, -3 and -2, and only a panel 1 repaint otherwise. In
 * frames 2 to 4 this object draws panel 1 itself, sliding one polygon onto polygons[0] before
 * switching to the negated frame. start must run before changeFrame because it creates both
 * machines and size.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;

import primitives.frames.Frames;
import primitives.frames.FramesListener;
import primitives.geomtry.Coordinate;
import primitives.machines.MachineListener;
import primitives.machines.NarmsMachine;
import primitives.machines.NarmsMachineProof;
import primitives.spaces.CircleSpace;
import primitives.spaces.MultiPolygonDemo;
import primitives.spaces.MultiPolygons;

public class FiveArmsProof extends Frames implements FramesListener,
		MachineListener {
	int currentFrame;
	int sign = 1;
	/**
	 * Arm about which runCommonFrame turns machine1; it steps down cyclically and changeFrame
	 * never resets it.
	 */
	int arm;
	NarmsMachineProof machine;
	NarmsMachine machine1;
	CircleSpace space;
	Coordinate center;
	Polygon polygon;
	Dimension size;
	Redrawer redrawer;
	
	
	public void init() {
		super.init();
		currentFrame = getParam("startFrame", 0);
	}

	public void start() {
		size = frames[1].drawArea.getSize();
		machine = new NarmsMachineProof(frames[0].drawArea.getSize(), 5, 1.3);
		machine.testRun();
		machine.setChangeRate(0.01);
		machine1 = new NarmsMachine(frames[0].drawArea.getSize(), getParam("arms", 4), 1.3);
		center = new Coordinate(machine1.center.x, machine1.center.y);
		redrawer = new Redrawer(frames[0].drawArea.getSize(), machine1);
		while (machine1.moveCenterEx(-1, 0) == -1);
		machine1.moveCenterEx(0.1, 0);
		startThread();
		changeFrame(currentFrame);
	}

	public void stop() {
		super.stop();
		machine = null;
		machine1 = null;
		center = null;
		size = null;
		polygon = null;
		redrawer = null;
		space = null;
	}
	
	public void changeFrame(int index) {
		// Pauses the step loop while space and polygon are replaced; an existing thread gets 10 ms
		// first.
		super.run = false;
		currentFrame = index;
		try {
			if (t != null) Thread.sleep(10);
		} catch (InterruptedException e) {}
		switch (index) {
		case 0:
			space = new CircleSpace(frames[1].drawArea.getSize(), 0, 2 * Math.PI);
			space.setMachine(machine);
			frames[0].drawArea.setCurrentObject(machine);
			frames[1].drawArea.setCurrentObject(space);
			break;
		case 1:
			space = new MultiPolygons(frames[1].drawArea.getSize(), 4, 1,
					machine1, 1);
			frames[0].drawArea.setCurrentObject(redrawer);
			frames[1].drawArea.setCurrentObject(space);
			if (machine1.bendStates[1] == -1) machine1.switchBend(1);
			if (machine1.bendStates[0] == -1) machine1.switchBend(0);
			break;
		case 2:
		if (machine1.bendStates[1] == -1) machine1.switchBend(1);
			space = new MultiPolygons(frames[1].drawArea.getSize(), 4, 1,
					machine1, 1);
			frames[1].drawArea.setCurrentObject(this);
			polygon = ((MultiPolygons) space).polygons[1];
			// Puts the polygon's first vertex on the right edge, e.g. xpoints[0] 40 and width 300
			// shift it by 260; redraw then walks it back left.
			polygon.translate(size.width - polygon.xpoints[0], 0);
			break;
		case 3:
			if (machine1.bendStates[0] == 1 && machine1.bendStates[1] == -1)
				machine1.switchBend(0);
			space = new MultiPolygons(frames[1].drawArea.getSize(), 4, 1,
					machine1, 1);
			frames[1].drawArea.setCurrentObject(this);
			polygon = ((MultiPolygons) space).polygons[2];
			polygon.translate(0, size.height - polygon.ypoints[0]);
			break;
		case 4:
			space = new MultiPolygons(frames[1].drawArea.getSize(), 4, 1,
					machine1, 1);
			frames[1].drawArea.setCurrentObject(this);
			polygon = ((MultiPolygons) space).polygons[3];
			// Shifts by (x0 - width, width - x0) with x0 = xpoints[0], so x0 40 and width 300 move
			// it 260 left and 260 down; redraw then moves it one pixel right and up per call.
			polygon.translate(polygon.xpoints[0] - size.width, size.width
					- polygon.xpoints[0]);
			break;
		case -4:
			// Reached from frame 4 through redraw; unlike -3 and -2, the second argument comes
			// from the arms parameter instead of 4.
			space = new MultiPolygons(frames[1].drawArea.getSize(),
					getParam("arms", 4), 1, machine1, 4);
			frames[0].drawArea.setCurrentObject(redrawer);
			frames[1].drawArea.setCurrentObject(space);
			break;
		case -3:
			space = new MultiPolygons(frames[1].drawArea.getSize(), 4, 1,
					machine1, 3);
			frames[0].drawArea.setCurrentObject(redrawer);
			frames[1].drawArea.setCurrentObject(space);
			break;
		case -2:
			space = new MultiPolygons(frames[1].drawArea.getSize(), 4, 1,
					machine1, 2);
			frames[0].drawArea.setCurrentObject(redrawer);
			frames[1].drawArea.setCurrentObject(space);
			break;
		case 5:
			space = new MultiPolygons(frames[1].drawArea.getSize(), 4, 0,
					null, 4);
			space.setMachine(machine);
			frames[0].drawArea.setCurrentObject(machine);
			frames[1].drawArea.setCurrentObject(space);
			break;
		case 6:
			space = new MultiPolygonDemo(frames[1].drawArea.getSize(), 4, null, 0);
			frames[0].drawArea.setCurrentObject(machine);
			frames[1].drawArea.setCurrentObject(space);
			space.setMachine(machine);
			break;
		case 7:
			space = new MultiPolygonDemo(frames[1].drawArea.getSize(), 4, null, 1);
			frames[0].drawArea.setCurrentObject(machine);
			frames[1].drawArea.setCurrentObject(space);
			space.setMachine(machine);
			break;
		}
		frames[1].drawArea.repaint(1);
		super.run = true;
	}
	
	public void changeFrames() {
		switch (currentFrame) {
		case 0:
			runFrame0();
			break;
		case 5:
			runFrame0();
			break;
		case 7:
			runFrame0();
			break;
		case 1:
			runCommonFrame();
			break;
		case -4:
			runCommonFrame();
			break;
		case -3:
			runCommonFrame();
			break;
		case -2:
			runCommonFrame();
			break;
		// Frames 2, 3, 4 and 6 move no machine here and only repaint panel 1.
		default:
			frames[1].drawArea.repaint();
		}
	}
	
	void runFrame0() {
		// Local arm, separate from the field. A positive result names an arm: the turn direction
		// flips, the last step is turned back, and that arm is stretched and its bend switched.
		int arm = machine.rotateCenterEx(0, sign * 0.01);
		if (arm > 0) {
			sign *= -1;
			machine.rotateCenterEx(0, sign * 0.01);
			machine.stretchArm(arm);
			machine.switchBend(arm);
		}
		space.changeState(-Math.PI/2);
		frames[0].drawArea.repaint();
		frames[1].drawArea.repaint();
	}

	private void runCommonFrame() {
		// Turns machine1 by -0.01 about the current arm. When the flag of the previous arm, taken
		// cyclically, is 1, that arm becomes current: with 5 arms and arm 0 it is (0 - 1 + 5) % 5
		// = 4. Each negative frame then applies its own bend switches to the new arm.
		int[] flag = machine1.rotateCenterA(arm, -0.01);
		space.changeState();
		frames[0].drawArea.repaint();
		frames[1].drawArea.repaint();
		if (flag[(arm -1 + machine1.arms) % machine1.arms] == 1) {
			arm = (arm - 1 + machine1.arms) % machine1.arms;
			switch (currentFrame){
			case -4:
				if ((arm == 1) || (arm == 0 && machine1.bendStates[1] == -1)) machine1.switchBend(arm);
				break;
			case -3:
				if (arm == 1 && machine1.bendStates[0] == -1) { 
					machine1.switchBend(arm);
				} else if (arm == 0 && machine1.bendStates[0] == 1)
					machine1.switchBend(0);
				break;
			case -2:
				if (arm == 0) machine1.switchBend(arm);
			}
		}
				
	}

	public void redraw(Graphics g) {
		// The cast relies on frames 2 to 4, the only frames that make this object the panel 1
		// drawer.
		Polygon[] polygons = ((MultiPolygons) space).polygons;
		switch(currentFrame) {
		case 2:
			g.drawPolygon(polygons[0]);
			// Moves the polygon one pixel per call toward polygons[0]: left in frame 2, up in 3,
			// and right and up in 4.
			if (polygons[0].xpoints[0] < polygon.xpoints[0])
				polygon.translate(-1, 0);
			break;
		case 3:
			g.drawPolygon(polygons[0]);
			g.drawPolygon(polygons[1]);
			if (polygons[0].ypoints[0] < polygon.ypoints[0])
				polygon.translate(0, -1);
			break;
		case 4:
			g.drawPolygon(polygons[0]);
			g.drawPolygon(polygons[1]);
			g.drawPolygon(polygons[2]);
			if (polygons[0].ypoints[0] < polygon.ypoints[0])
				polygon.translate(1, -1);
		}
			
		g.drawPolygon(polygon);
		// Once both first-vertex coordinates match, switches to the negated frame, e.g. 3 to -3.
		if (polygons[0].ypoints[0] == polygon.ypoints[0])
			if (polygons[0].xpoints[0] == polygon.xpoints[0])
				changeFrame(-1 * currentFrame);
	}
}
