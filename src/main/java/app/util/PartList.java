package app.util;

public class PartList {
}
