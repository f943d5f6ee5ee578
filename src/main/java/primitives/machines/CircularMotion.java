package primitives.machines;

/**
 * A machine whose states go round a circle, as CircleSpace shows them.
 */
public interface CircularMotion
{
    /**
     * The machine's change over one whole round.
     */
    double getTotalChange();

    /**
     * How far the machine is along its round.
     */
    double getCurrentAngle();
}
