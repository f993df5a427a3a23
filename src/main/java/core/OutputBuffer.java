package core;

// The buffer a renderer of nodes writes to (DocumentRenderer keeps it; nothing reads it yet).
public class OutputBuffer
{
}
