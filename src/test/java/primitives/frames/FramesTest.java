/*
 * Checks the tick thread of Frames. It calls changeFrames only while run is set, and a thread ends
 * once t no longer refers to it, whether t was replaced through a new startThread or cleared by
 * stop.
 */
package primitives.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class FramesTest
{
    @Test
    public void ticksRunWhileSetAndEndWhenTheThreadIsReplacedOrStopped() throws Exception
    {
        AtomicInteger ticks = new AtomicInteger();
        Frames applet = new Frames()
        {
            public void changeFrames()
            {
                ticks.incrementAndGet();
            }
        };
        applet.startThread();
        Thread first = applet.t;
        Thread.sleep(100);
        assertEquals(0, ticks.get());
        applet.run = true;
        Thread.sleep(100);
        assertTrue(ticks.get() > 0);

        // Clearing t lets startThread make a second thread; the first sees it is no longer t and
        // returns within one tick.
        applet.t = null;
        applet.startThread();
        first.join(1000);
        assertFalse(first.isAlive());
        Thread second = applet.t;
        applet.stop();
        assertFalse(second.isAlive());
    }
}
