package xml;

// Where an output node reads what it transfers.
public interface InputSource
{
}
