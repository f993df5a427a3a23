package chart.xml;

/**
 * This interface has no members, so implementing it adds no behavior to a class.
 */
public interface ParseMarker {
    // Marker interface.
}
