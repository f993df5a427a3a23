/*
 * Declares an empty subclass of ContainerBase that adds nothing to it.
 */
package chart.xml;

public class DefaultContainer extends ContainerBase {

}
