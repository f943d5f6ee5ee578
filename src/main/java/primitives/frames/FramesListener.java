package primitives.frames;

/**
 * An applet whose scenes can be chosen.
 */
public interface FramesListener
{
    void changeFrame(int index);
}
