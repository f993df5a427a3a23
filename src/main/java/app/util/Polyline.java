package app.util;

import java.util.ArrayList;

// the points of an outline in order
public class Polyline extends ArrayList<Point3>
{
}
