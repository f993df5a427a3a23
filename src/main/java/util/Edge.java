package util;

/**
 * An edge between two faces of a mesh.
 */
public class Edge {
}
