package core;

// The show state a renderer of nodes starts from (DocumentRenderer keeps it; nothing reads it yet).
public class NodeState
{
}
