package common;

// A context definition: the source its traces come from.
public class InkContext
{
	public InkSource inkSource;
}
