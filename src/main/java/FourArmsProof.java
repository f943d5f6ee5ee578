/*
 * Animates a four-arm NarmsMachineProof in panel 0; panel 1 is empty in frame 0, a CircleSpace in
 * frame 1 and MultipleCircles in frame 2. changeFrame sets the new frame, drops the thread
 * reference and calls startThread. changeFrames runs one step of the matching frame, turning the
 * center by 0.01 and reversing direction when the machine reports an arm.
 */
import primitives.frames.Frames;
import primitives.frames.FramesListener;
import primitives.geomtry.Coordinate;
import primitives.machines.NarmsMachineProof;
import primitives.spaces.CircleSpace;
import primitives.spaces.MultipleCircles;

public class FourArmsProof extends Frames implements FramesListener {
	int currentFrame;
	int sign = 1;
	/**
	 * Next arm whose bend runFrame2 switches; it starts at 2 and wraps back to 2 on reaching arms
	 * - 1.
	 */
	int arm = 2;
	NarmsMachineProof machine;
	CircleSpace space;
	Coordinate center;
	
	public void start() {
		machine = new NarmsMachineProof(frames[0].drawArea.getSize(), 4, 1.3);
		frames[0].drawArea.setCurrentObject(machine);
		machine.setChangeRate(0.01);
		machine.testRun();
		changeFrame(currentFrame);
	}

	public void stop() {
		super.stop();
		machine = null;
		space = null;
		center = null;
	}

	public void changeFrame(int index) {
		super.run = true;
		currentFrame = index; 
		t = null;
		if (index == 0) space = null;
		switch (index) {
		case 1:
			space = new CircleSpace(frames[1].drawArea.getSize(), 0,
					 2 * Math.PI);
			space.setMachine(machine);
			machine.switchBend(2);
			break;
		case 2:
			space = new MultipleCircles(frames[1].drawArea.getSize(), 0, 
					machine.arms);
			((MultipleCircles)space).setMachine(machine);
			break;
		}
		frames[1].drawArea.setCurrentObject(space);
		frames[1].drawArea.repaint();
		startThread();
	}
	
	public void changeFrames() {
		switch (currentFrame) {
		case 0:
			runFrame0();
			break;
		case 1:
			runFrame1();
			break;
		case 2:
			runFrame2();
		}
	}

	private void runFrame0() {
		int arm = machine.rotateCenterEx(0, sign * 0.01);
		frames[0].drawArea.repaint();
		if (arm > 0) sign *= -1;
	}

	private void runFrame1() {
		int arm = machine.rotateCenterEx(0, sign * 0.01);
		if (arm > 0) {
			sign *= -1;
			machine.rotateCenterEx(0, sign * 0.01);
			machine.stretchArm(arm);
			machine.switchBend(arm);
		}
		space.changeState();
		frames[0].drawArea.repaint();
		frames[1].drawArea.repaint();
	}
	
	private void runFrame2() {
		int arm = machine.rotateCenterEx(0, sign * 0.01);
		if (arm == 1 || arm == machine.arms - 1) {
			sign *= -1;
			machine.rotateCenterEx(0, sign * 0.01);
			machine.stretchArm(arm);
			machine.switchBend(arm);
			// With four arms, this.arm goes from 2 to 3, which equals arms - 1, so it resets and
			// arm 2 is switched every time.
			if (arm == 1) {
				machine.switchBend(this.arm++);
				if (this.arm == machine.arms - 1)
					this.arm = 2;
			}
		}
		space.changeState();
		frames[0].drawArea.repaint();
		frames[1].drawArea.repaint();
	}
}
