package xml;

// Where an output node writes what it transfers.
public interface OutputTarget
{
}
