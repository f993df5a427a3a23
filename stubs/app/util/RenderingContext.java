// Stand-in for the EMF renderer's state: its output image (none here) and operations left to run.
package app.util;

import java.util.ArrayList;

public class RenderingContext
{
	public State state = new State();

	public static class State
	{
		public Output output = new Output();
		public ArrayList<DeferredOperation> deferredOperations = new ArrayList<>();
	}

	public static class Output
	{
		public ImageElement image;
	}
}
