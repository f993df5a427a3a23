package chart.xml;

public class Block {
}
