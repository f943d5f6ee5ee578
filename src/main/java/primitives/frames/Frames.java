package primitives.frames;

import java.applet.Applet;
import java.awt.GridLayout;

/**
 * The applet base: frames[0] shows the machine and frames[1] its space, side by side. A tick
 * thread calls changeFrames while run is set.
 */
@SuppressWarnings("removal")
public class Frames extends Applet
{
    static final int TICK_MILLIS = 20;
    public FramePanel[] frames;
    /** The tick thread; a thread ends once it is no longer t. */
    public volatile Thread t;
    public volatile boolean run;

    public void init()
    {
        setLayout(new GridLayout(1, 2, 4, 0));
        frames = new FramePanel[2];
        for (int i = 0; i < frames.length; i++)
            add(frames[i] = new FramePanel());
    }

    /**
     * The applet parameter name as an int, or def when it is absent.
     */
    public int getParam(String name, int def)
    {
        String value = getParameter(name);
        return value == null ? def : Integer.parseInt(value);
    }

    public void startThread()
    {
        if (t == null)
        {
            t = new Thread(this::tick);
            t.start();
        }
    }

    /**
     * Called on each tick while run is set.
     */
    public void changeFrames()
    {
    }

    public void stop()
    {
        Thread ending = t;
        t = null;
        try
        {
            if (ending != null)
                ending.join();
        }
        catch (InterruptedException e)
        {
        }
    }

    private void tick()
    {
        Thread self = Thread.currentThread();
        while (t == self)
        {
            if (run)
                changeFrames();
            try
            {
                Thread.sleep(TICK_MILLIS);
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }
}
