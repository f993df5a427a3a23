package ops;

import java.util.ArrayList;

import app.util.BspNode;
import app.util.Face;

// orders 3D faces through a BSP tree: partition builds it, collect reads it back to front
public interface FaceSorter
{
	void partitionFaces(BspNode node, ArrayList<Face> faces);

	void collectFaces(BspNode node, ArrayList<Face> out);
}
