package app.util;

// a parser a factory makes
public interface Engine
{
}
