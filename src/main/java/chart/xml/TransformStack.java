package chart.xml;

import java.util.ArrayList;

// The transforms of the frames a render is inside.
public class TransformStack
{
	public ArrayList<common.Matrix> matrices = new ArrayList<>();

	public void push(ShapeTransform transform)
	{
		matrices.add(transform.toMatrix());
	}

	public void pop()
	{
		matrices.remove(matrices.size() - 1);
	}
}
