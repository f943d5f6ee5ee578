package primitives.machines;

/**
 * Thrown when a machine can't take a state, such as a centre that some arm can't reach.
 */
public class MachineException extends Exception
{
    public MachineException(String message)
    {
        super(message);
    }
}
