/*
 * Tests DiagramParser on diagram layout XML: readLayoutNode's children in document order,
 * readDataModelRef, and parseDoubleAttr's special values. parser() puts a layoutNode start tag in
 * the diagram namespace before the given text, so callers pass attributes and the rest of the
 * element. It also maps relationship rId4 to a media path so blip references resolve.
 */
package chart.xml;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class DiagramParserTest
{
	static DiagramParser parser(String xml)
	{
		String root = "<layoutNode xmlns=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\" " + xml;
		ParseContext context = new ParseContext(new XmlReader(new ByteArrayInputStream(root.getBytes(StandardCharsets.UTF_8))));
		// Lets the shape's blip="rId4" resolve to this path.
		context.relationships.put("rId4", "media/image1.png");
		return new DiagramParser(context);
	}

	@Test
	public void readsLayoutNodeTree()
	{
		DiagramParser parser = parser("name=\"root\" chOrder=\"t\">"
				+ "<alg type=\"lin\"><param type=\"linDir\" val=\"fromT\"/><param type=\"linDir\" val=\"fromB\"/>"
				+ "<param type=\"stBulletLvl\" val=\"2\"/></alg>"
				+ "<shape rot=\"90\" blip=\"rId4\" type=\"rect\"><adjLst><adj idx=\"1\" val=\"0.25\"/></adjLst></shape>"
				+ "<presOf axis=\"desOrSelf ch\" ptType=\"node\" st=\"2\"/>"
				+ "<varLst><chMax val=\"3\"/><dir val=\"rev\"/></varLst>"
				+ "<constrLst><constr type=\"w\" for=\"ch\" forName=\"a\" refType=\"h\" fact=\"0.5\"/></constrLst>"
				+ "<ruleLst><rule type=\"primFontSz\" val=\"5\"/></ruleLst>"
				+ "<unknown><deep/></unknown>"
				+ "<forEach name=\"f\" axis=\"ch\"><choose name=\"c\">"
				+ "<if name=\"i\" func=\"cnt\" op=\"gte\" val=\"2\" axis=\"ch\"><layoutNode name=\"inner\"/></if>"
				+ "<else name=\"e1\"/><else name=\"e2\"><alg type=\"sp\"/></else></choose></forEach>"
				+ "<extLst><ext uri=\"{X}\"><x/></ext></extLst>"
				+ "</layoutNode>");
		LayoutNodeData node = parser.readLayoutNode();
		assertEquals("root", node.name);
		assertEquals(1, node.chOrder);
		// The seven children are alg, shape, presOf, varLst, constrLst, ruleLst and forEach. The
		// unknown element is warned and skipped, and extLst goes to node.extension.
		assertEquals(7, node.children.size());

		AlgNode alg = (AlgNode) node.children.get(0);
		// "lin" reads as 6; of the two linDir params the first is kept, and stBulletLvl is stored
		// as the integer 2.
		assertEquals(6, alg.type);
		assertEquals("fromT", alg.params.get("linDir"));
		assertEquals(2, alg.params.get("stBulletLvl"));

		ShapeNode shape = (ShapeNode) node.children.get(1);
		// 90 degrees are stored in 60000ths, giving 5400000.
		assertEquals(90 * 60000, shape.rotation);
		assertEquals("media/image1.png", shape.blipResource);
		assertEquals(0.25, shape.adjustments[0].value, 0);

		ParamSet presOf = (ParamSet) node.children.get(2);
		// The space-separated axis "desOrSelf ch" gives one code per word, and step defaults to 1
		// when absent.
		assertArrayEquals(new int[] {3, 1}, presOf.element.axes);
		assertArrayEquals(new int[] {2}, presOf.element.ptTypes);
		assertEquals(2, presOf.element.start);
		assertEquals(1, presOf.element.step);

		assertEquals("3", ((DataModelReader.Variables) node.children.get(3)).values.get("chMax"));

		ConstrEntry constr = ((ConstrList) node.children.get(4)).entries.get(0);
		assertEquals(61, constr.ref.type);
		assertEquals(1, constr.ref.target);
		assertEquals(16, constr.refTarget.type);
		// fact reads as the factor 0.5, and a missing val leaves value at 0.
		assertEquals(0.5, constr.factor, 0);
		assertEquals(0, constr.value, 0);

		RuleEntry rule = ((RuleList) node.children.get(5)).entries.get(0);
		assertEquals(5, rule.value, 0);
		// A rule with no max attribute reads max as NaN.
		assertTrue(Double.isNaN(rule.max));

		ForEachBlock forEach = (ForEachBlock) node.children.get(6);
		ChooseBlock choose = (ChooseBlock) forEach.children.get(0);
		RuleSpec branch = choose.branches.get(0);
		// "cnt" reads as 0 and "gte" as 4.
		assertEquals(0, branch.func);
		assertEquals(4, branch.op);
		assertEquals("inner", ((LayoutNodeData) branch.children.get(0)).name);
		// Of the two else elements the second one ends up as otherwise.
		assertEquals("e2", choose.otherwise.name);
		assertEquals(1, choose.otherwise.children.size());

		assertEquals("{X}", node.extension.get(0).uri);
		assertEquals("[Tag or attribute with name 'unknown' is unexpected.]", parser.reader.xml.warnings.toString());
	}

	@Test
	public void readsDataModelReference()
	{
		DiagramParser parser = parser("><sampData useDef=\"1\"><other/><dataModel><ptLst>"
				+ "<pt modelId=\"0\" type=\"doc\"/><pt modelId=\"1\"><t/></pt></ptLst><cxnLst/></dataModel></sampData>"
				+ "<styleData><other/></styleData></layoutNode>");
		// Moves to the layoutNode's first child, sampData, which readDataModelRef expects to be
		// current.
		parser.reader.xml.nextChild("layoutNode", 0);
		DataRef data = parser.readDataModelRef();
		assertTrue(data.useDef);
		// Points are keyed by modelId; a point with no type attribute reads as "node". The unknown
		// "other" element is skipped.
		assertEquals("{0=doc, 1=node}", data.points.toString());
		parser.reader.xml.nextChild("layoutNode", 0);
		assertEquals("styleData", parser.reader.xml.currentName());
		// readDataModelRef returns null when the current element, here styleData, holds no data
		// model.
		assertNull(parser.readDataModelRef());
	}

	@Test
	public void numberAttributesTakeInfinityAndNan()
	{
		// Attribute d has a leading space and still reads as 1.5, and a missing attribute returns
		// the given default 7.
		DiagramParser parser = parser("a=\"inf\" b=\"-inf\" c=\"nan\" d=\" 1.5\"/>");
		assertEquals(Double.POSITIVE_INFINITY, parser.parseDoubleAttr("a", 0), 0);
		assertEquals(Double.NEGATIVE_INFINITY, parser.parseDoubleAttr("b", 0), 0);
		assertTrue(Double.isNaN(parser.parseDoubleAttr("c", 0)));
		assertEquals(1.5, parser.parseDoubleAttr("d", 0), 0);
		assertEquals(7, parser.parseDoubleAttr("missing", 7), 0);
	}
}
