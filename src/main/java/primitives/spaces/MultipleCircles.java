/*
 * Draws one circle-space cell at the top left, copies it into a grid of two columns and 2^(arms−4)
 * rows, and shifts the state point by amounts taken from the machine's bend states.
 */
package primitives.spaces;

import java.awt.Dimension;
import java.awt.Graphics;

import primitives.machines.NarmsMachineProof;

public class MultipleCircles extends CircleSpace
{
    protected NarmsMachineProof rMachine;
    private Dimension realD;
    private int shape;

    /**
     * Each cell is half the window wide and 1/2^(arms−4) of its height; an 800×600 window with 6
     * arms gives 400×150.
     */
    public MultipleCircles(Dimension window, int type, int arms)
    {
        super(new Dimension(window.width/2,(int)(window.height/Math.pow(2,arms-4))),0.0,2*Math.PI);
        this.realD=window;
        this.shape=type;
    }

    public void finalize() throws Throwable
    {
        rMachine=null;
        realD=null;
        super.finalize();
    }

    public void update(Graphics g)
    {
        if (rMachine!=null)
        {
            super.update(g);
            g.copyArea(0,0,super.d.width,super.d.height,realD.width/2,0);
            for (int i=1;i<(int)Math.pow(2,rMachine.arms-4);i++)
            {
                g.copyArea(0,0,super.d.width,super.d.height,0,i*realD.height/(int)Math.pow(2,rMachine.arms-4));
                g.copyArea(0,0,super.d.width,super.d.height,realD.width/2,i*realD.height/(int)Math.pow(2,rMachine.arms-4));
            }
        }
    }

    /**
     * Must run before changeState, which reads rMachine; until then update draws nothing.
     */
    public void setMachine(NarmsMachineProof rMachine)
    {
        this.rMachine=rMachine;
        super.setMachine(this.rMachine);
        super.dalpha=this.setChangeRate();
    }

    public void changeState()
    {
        super.changeState();
        int sum=0;
        for (int i=3;i<rMachine.arms-1;i++)
            sum+=(1-rMachine.bendStates[i])*(int)Math.pow(2,i-3)/2;
        super.state.translate(realD.width*(1-rMachine.bendStates[2])/4,sum*realD.height/(int)Math.pow(2,rMachine.arms-4));
    }
}
