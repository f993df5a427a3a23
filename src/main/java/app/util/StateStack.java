package app.util;

// Saved EMF+ graphics states and containers, newest on top.
public class StateStack extends java.util.Stack<StateManager>
{
}
