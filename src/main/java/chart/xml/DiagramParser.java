/*
 * Builds an in-memory layout-definition tree from XML by walking elements with the shared
 * ParseContext's xml reader, one read method per element kind. Each read method takes attributes
 * from the element the reader is on, then loops over its child elements. It maps each child's name
 * to its position in elementNames and switches on that number. layoutNode, forEach and choose
 * (through its if and else branches) call one another recursively, so nesting depth follows the
 * document. Children that match no case are passed to skipUnknown and then skipped, so the loop
 * moves on to the next sibling.
 */
package chart.xml;

import app.util.Messages;
import app.util.NameTable;
import app.util.ThreadStateHolder;
import app.util.BoolParser;
import java.util.ArrayList;

public final class DiagramParser extends ElementReader {
    /**
     * Positions in this table are the numbers the switch statements use: 6 layoutNode, 7 extLst, 8
     * dataModel, 9 alg, 10 shape, 11 presOf, 12 constrLst, 13 ruleLst, 14 varLst, 15 forEach, 16
     * choose, 17 param, 18 adjLst, 19 adj, 20 constr, 21 rule, 22 if, 23 else. Inserting or
     * reordering names shifts every case label.
     */
    public static final NameTable elementNames = new NameTable(
        "title", "desc", "catLst", "sampData", "styleData",
        "clrData", "layoutNode", "extLst", "dataModel", "alg",
        "shape", "presOf", "constrLst", "ruleLst", "varLst",
        "forEach", "choose", "param", "adjLst", "adj",
        "constr", "rule", "if", "else");

    /**
     * Shared parse state: every read method uses its xml reader, while the extension and
     * data-model readers receive the whole context.
     */
    public ParseContext reader;

    public DiagramParser(ParseContext reader) {
        this.reader = reader;
    }

    /**
     * Returns defaultValue when the attribute is absent. Text starting with inf, -inf or nan (as
     * matched by Messages.startsWith with mode 6) maps to the matching special double, and
     * anything else goes to ThreadStateHolder.parseDouble. For example val="-inf" yields
     * Double.NEGATIVE_INFINITY, and a rule with no fact attribute gets NaN.
     */
    public final double parseDoubleAttr(String name, double defaultValue) {
        String text = this.reader.xml.attr(name, null);
        if (text == null) {
            return defaultValue;
        } else if (Messages.startsWith(text, "inf", 6)) {
            return Double.POSITIVE_INFINITY;
        } else if (Messages.startsWith(text, "-inf", 6)) {
            return Double.NEGATIVE_INFINITY;
        } else {
            return Messages.startsWith(text, "nan", 6) ? Double.NaN : ThreadStateHolder.parseDouble(text);
        }
    }

    /**
     * axis, ptType and hideLastTrans are space-separated lists, each parsed token by token into an
     * array sized by its own token count, so the three arrays can differ in length. For example
     * axis="ch des" with no ptType gives two axes but one point type from the default "all". st,
     * cnt and step default to 1, 0 and 1.
     */
    public final void readAxisAttrs(LayoutElement element) {
        String axisText = this.reader.xml.attr("axis", "none");
        NameTable axisTable = ValueParsers.AXES;
        String[] axisNames = Messages.split(axisText, ' ');
        int[] axes = new int[axisNames.length];

        for (int i = 0; i < axisNames.length; ++i) {
            String axisName = axisNames[i];
            axes[i] = ValueParsers.AXIS.parse(axisName, 7);
        }

        element.axes = axes;
        String[] ptTypeNames = Messages.split(this.reader.xml.attr("ptType", "all"), ' ');
        int[] ptTypes = new int[ptTypeNames.length];

        for (int i = 0; i < ptTypeNames.length; ++i) {
            ptTypes[i] = ValueParsers.parsePtType(ptTypeNames[i]);
        }

        element.ptTypes = ptTypes;
        String[] hideTexts = Messages.split(this.reader.xml.attr("hideLastTrans", "true"), ' ');
        boolean[] hideLastTrans = new boolean[hideTexts.length];

        for (int i = 0; i < hideTexts.length; ++i) {
            hideLastTrans[i] = BoolParser.parse(hideTexts[i]);
        }

        element.hideLastTrans = hideLastTrans;
        element.start = ValueParsers.parseInt(this.reader.xml.attr("st", "1"));
        element.count = ValueParsers.parseInt(this.reader.xml.attr("cnt", "0"));
        element.step = ValueParsers.parseInt(this.reader.xml.attr("step", "1"));
    }

    /**
     * Each if child becomes a RuleSpec appended to branches in document order, and an else child
     * becomes the otherwise block. Children other than if and else are skipped.
     */
    public final ChooseBlock readChooseBlock() {
        ChooseBlock choose = new ChooseBlock();
        choose.name = this.reader.xml.attr("name", "");
        choose.branches = new ArrayList<>();

        // Each pass handles the child nextChild has moved to; every branch either reads or skips
        // that child before the next pass.
        while (this.reader.xml.nextChild("choose", 0)) {
            int index = elementNames.indexOf(this.reader.xml.currentName());
            switch (index) {
                case 22 -> {
                    // An if branch carries the same axis, ptType and counting attributes as
                    // forEach, plus a test. func, arg and op are parsed through their ValueParsers
                    // tables, while val stays raw text.
                    RuleSpec rule = new RuleSpec();
                    rule.name = this.reader.xml.attr("name", "");
                    this.readAxisAttrs(rule.element);
                    String func = this.reader.xml.attr("func", "");
                    rule.func = ValueParsers.FUNC.parse(func, 0);
                    String arg = this.reader.xml.attr("arg", "none");
                    rule.arg = ValueParsers.ARG.parse(arg, 0);
                    String op = this.reader.xml.attr("op", "");
                    rule.op = ValueParsers.IF_OP.parse(op, 0);
                    rule.value = this.reader.xml.attr("val", "");
                    rule.children = new ArrayList<>();

                    // layoutNode, alg, shape, presOf, constrLst, ruleLst, forEach and choose
                    // children are appended to rule.children in document order. extLst is stored
                    // separately, and a later one replaces an earlier one.
                    while (this.reader.xml.nextChild("if", 0)) {
                        LayoutChild child;
                        switch (elementNames.indexOf(this.reader.xml.currentName())) {
                            case 6 -> {
                                child = this.readLayoutNode();
                                lists.ListUtils.append(rule.children, child);
                            }
                            case 7 -> rule.extension = ExtensionReader.readExtension(this.reader);
                            case 9 -> {
                                child = this.readAlgorithm();
                                lists.ListUtils.append(rule.children, child);
                            }
                            case 10 -> {
                                child = this.readShapeNode();
                                lists.ListUtils.append(rule.children, child);
                            }
                            case 11 -> {
                                child = this.readParamSet();
                                lists.ListUtils.append(rule.children, child);
                            }
                            case 12 -> {
                                child = this.readConstrList();
                                lists.ListUtils.append(rule.children, child);
                            }
                            case 13 -> {
                                child = this.readRuleList();
                                lists.ListUtils.append(rule.children, child);
                            }
                            case 15 -> {
                                child = this.readForEach();
                                lists.ListUtils.append(rule.children, child);
                            }
                            case 16 -> {
                                // A nested choose recurses into this same method, so choose blocks
                                // can appear inside their own branches.
                                child = this.readChooseBlock();
                                lists.ListUtils.append(rule.children, child);
                            }
                            // Unmatched children, including varLst and dataModel, which only
                            // readLayoutNode handles, are passed to skipUnknown and then skipped.
                            default -> {
                                XmlReader xml = this.reader.xml;
                                skipUnknown(xml);
                                xml.skip();
                            }
                        }
                    }

                    // The rule is appended only after its children have been read, so branches
                    // stay in document order.
                    lists.ListUtils.append(choose.branches, rule);
                }
                case 23 -> {
                    ElseBlock otherwise = new ElseBlock();
                    otherwise.name = this.reader.xml.attr("name", "");
                    otherwise.children = new ArrayList<>();

                    // An else block accepts the same children as an if branch but has no test
                    // attributes.
                    while (this.reader.xml.nextChild("else", 0)) {
                        LayoutChild child;
                        switch (elementNames.indexOf(this.reader.xml.currentName())) {
                            case 6 -> {
                                child = this.readLayoutNode();
                                lists.ListUtils.append(otherwise.children, child);
                            }
                            case 7 -> otherwise.extension = ExtensionReader.readExtension(this.reader);
                            case 9 -> {
                                child = this.readAlgorithm();
                                lists.ListUtils.append(otherwise.children, child);
                            }
                            case 10 -> {
                                child = this.readShapeNode();
                                lists.ListUtils.append(otherwise.children, child);
                            }
                            case 11 -> {
                                child = this.readParamSet();
                                lists.ListUtils.append(otherwise.children, child);
                            }
                            case 12 -> {
                                child = this.readConstrList();
                                lists.ListUtils.append(otherwise.children, child);
                            }
                            case 13 -> {
                                child = this.readRuleList();
                                lists.ListUtils.append(otherwise.children, child);
                            }
                            case 15 -> {
                                child = this.readForEach();
                                lists.ListUtils.append(otherwise.children, child);
                            }
                            case 16 -> {
                                child = this.readChooseBlock();
                                lists.ListUtils.append(otherwise.children, child);
                            }
                            default -> {
                                XmlReader xml = this.reader.xml;
                                skipUnknown(xml);
                                xml.skip();
                            }
                        }
                    }

                    // Assignment rather than appending means that, with several else children,
                    // only the last one read is kept.
                    choose.otherwise = otherwise;
                }
                default -> {
                    XmlReader xml = this.reader.xml;
                    skipUnknown(xml);
                    xml.skip();
                }
            }
        }

        return choose;
    }

    /**
     * Reads name, ref and the axis attributes, then the same child set as an if branch, appended
     * in document order. Recursion through this method, readChooseBlock and readLayoutNode lets
     * forEach blocks nest to any depth.
     */
    public final ForEachBlock readForEach() {
        ForEachBlock forEach = new ForEachBlock();
        forEach.name = this.reader.xml.attr("name", "");
        forEach.ref = this.reader.xml.attr("ref", "");
        this.readAxisAttrs(forEach.element);
        forEach.children = new ArrayList<>();

        while (this.reader.xml.nextChild("forEach", 0)) {
            LayoutChild child;
            switch (elementNames.indexOf(this.reader.xml.currentName())) {
                case 6 -> {
                    child = this.readLayoutNode();
                    lists.ListUtils.append(forEach.children, child);
                }
                case 7 -> forEach.extension = ExtensionReader.readExtension(this.reader);
                case 9 -> {
                    child = this.readAlgorithm();
                    lists.ListUtils.append(forEach.children, child);
                }
                case 10 -> {
                    child = this.readShapeNode();
                    lists.ListUtils.append(forEach.children, child);
                }
                case 11 -> {
                    child = this.readParamSet();
                    lists.ListUtils.append(forEach.children, child);
                }
                case 12 -> {
                    child = this.readConstrList();
                    lists.ListUtils.append(forEach.children, child);
                }
                case 13 -> {
                    child = this.readRuleList();
                    lists.ListUtils.append(forEach.children, child);
                }
                case 15 -> {
                    child = this.readForEach();
                    lists.ListUtils.append(forEach.children, child);
                }
                case 16 -> {
                    child = this.readChooseBlock();
                    lists.ListUtils.append(forEach.children, child);
                }
                default -> {
                    XmlReader xml = this.reader.xml;
                    skipUnknown(xml);
                    xml.skip();
                }
            }
        }

        return forEach;
    }

    /**
     * Each rule child becomes an entry in document order. val, fact and max are NaN rather than 0
     * when absent, and the reference part comes from readRefSpec on the same element.
     */
    public final RuleList readRuleList() {
        RuleList ruleList = new RuleList();
        ruleList.entries = new ArrayList<>();

        while (this.reader.xml.nextChild("ruleLst", 0)) {
            if (elementNames.indexOf(this.reader.xml.currentName()) == 21) {
                RuleEntry entry = new RuleEntry();
                entry.value = this.parseDoubleAttr("val", Double.NaN);
                entry.factor = this.parseDoubleAttr("fact", Double.NaN);
                entry.max = this.parseDoubleAttr("max", Double.NaN);
                entry.ref = this.readRefSpec();
                lists.ListUtils.append(ruleList.entries, entry);
            } else {
                XmlReader xml = this.reader.xml;
                skipUnknown(xml);
                xml.skip();
            }
        }

        return ruleList;
    }

    /**
     * Reads type, for, forName and ptType from the current element through attr calls only, so
     * callers can go on reading that element's other attributes. The defaults are an empty type,
     * self, an empty name and all.
     */
    public final RefSpec readRefSpec() {
        String typeText = this.reader.xml.attr("type", "");
        int type = ValueParsers.REF_TYPE.parse(typeText, 0);
        String forText = this.reader.xml.attr("for", "self");
        int target = ValueParsers.FOR.parse(forText, 2);
        String forName = this.reader.xml.attr("forName", "");
        int ptType = ValueParsers.parsePtType(this.reader.xml.attr("ptType", "all"));
        return new RefSpec(type, target, forName, ptType);
    }

    /**
     * Each constr child yields an entry with op defaulting to none, val to 0 and fact to 1, plus
     * two references. ref comes from the plain type/for/forName/ptType attributes, and refTarget
     * from the ref-prefixed ones. For refTarget the type defaults to none rather than to the empty
     * string readRefSpec uses.
     */
    public final ConstrList readConstrList() {
        ConstrList constrList = new ConstrList();
        constrList.entries = new ArrayList<>();

        while (this.reader.xml.nextChild("constrLst", 0)) {
            if (elementNames.indexOf(this.reader.xml.currentName()) == 20) {
                ConstrEntry entry = new ConstrEntry();
                String opText = this.reader.xml.attr("op", "none");
                entry.op = ValueParsers.OP_CONSTR.parse(opText, 0);
                entry.value = this.parseDoubleAttr("val", 0.0D);
                entry.factor = this.parseDoubleAttr("fact", 1.0D);
                entry.ref = this.readRefSpec();
                String refTypeText = this.reader.xml.attr("refType", "none");
                int refType = ValueParsers.REF_TYPE.parse(refTypeText, 0);
                String refForText = this.reader.xml.attr("refFor", "self");
                int refFor = ValueParsers.FOR.parse(refForText, 2);
                String refForName = this.reader.xml.attr("refForName", "");
                int refPtType = ValueParsers.parsePtType(this.reader.xml.attr("refPtType", "all"));
                entry.refTarget = new RefSpec(refType, refFor, refForName, refPtType);
                lists.ListUtils.append(constrList.entries, entry);
            } else {
                XmlReader xml = this.reader.xml;
                skipUnknown(xml);
                xml.skip();
            }
        }

        return constrList;
    }

    /**
     * Used for presOf children; only the axis attributes are read, and the element's children are
     * not visited here.
     */
    public final ParamSet readParamSet() {
        ParamSet params = new ParamSet();
        this.readAxisAttrs(params.element);
        return params;
    }

    /**
     * rot passes through Angles.toAngle, and the boolean flags default to false. The blip
     * reference is resolved through the context only when it is non-empty. Among the children,
     * extLst is stored, adjLst becomes the adjustments array, and everything else is skipped.
     */
    public final ShapeNode readShapeNode() {
        ShapeNode shape = new ShapeNode();
        shape.type = this.reader.xml.attr("type", "none");
        shape.rotation = Angles.toAngle(this.reader.xml.attrDouble("rot", 0.0D));
        shape.zOrderOffset = this.reader.xml.attrInt("zOrderOff", 0);
        shape.hideGeom = this.reader.xml.attrBool("hideGeom", false);
        shape.lkTxEntry = this.reader.xml.attrBool("lkTxEntry", false);
        shape.blipPlaceholder = this.reader.xml.attrBool("blipPhldr", false);
        shape.blip = this.reader.xml.attr("blip", "");
        if (!Messages.isEmpty(shape.blip)) {
            shape.blipResource = this.reader.resolveBlip(shape.blip);
        }

        while (this.reader.xml.nextChild("shape", 0)) {
            int index = elementNames.indexOf(this.reader.xml.currentName());
            switch (index) {
                case 7 -> shape.extension = ExtensionReader.readExtension(this.reader);
                case 18 -> {
                    // Adjustments are gathered in a list and then copied into an array, each with
                    // idx 0 and val 0 when those attributes are absent. With several adjLst
                    // children the last array replaces earlier ones; with none, adjustments is not
                    // assigned here.
                    ArrayList<AdjValue> adjustments = new ArrayList<>();

                    while (this.reader.xml.nextChild("adjLst", 0)) {
                        if (elementNames.indexOf(this.reader.xml.currentName()) == 19) {
                            AdjValue adjustment = new AdjValue();
                            adjustment.index = this.reader.xml.attrInt("idx", 0);
                            adjustment.value = this.reader.xml.attrDouble("val", 0.0D);
                            adjustments.add(adjustment);
                            adjustments.size();
                        } else {
                            XmlReader xml = this.reader.xml;
                            skipUnknown(xml);
                            xml.skip();
                        }
                    }

                    shape.adjustments = adjustments.toArray(new AdjValue[0]);
                }
                default -> {
                    XmlReader xml = this.reader.xml;
                    skipUnknown(xml);
                    xml.skip();
                }
            }
        }

        return shape;
    }

    /**
     * The type is parsed through ALG_TYPE, and rev defaults to 0. Each param child is stored in
     * algorithm.params under its type after conversion with toValue, and extLst is kept
     * separately.
     */
    public final AlgNode readAlgorithm() {
        AlgNode algorithm = new AlgNode();
        String typeText = this.reader.xml.attr("type", "");
        algorithm.type = ValueParsers.ALG_TYPE.parse(typeText, 0);
        algorithm.rev = this.reader.xml.attrInt("rev", 0);

        while (this.reader.xml.nextChild("alg", 0)) {
            int index = elementNames.indexOf(this.reader.xml.currentName());
            switch (index) {
                case 7 -> algorithm.extension = ExtensionReader.readExtension(this.reader);
                case 17 -> {
                    AlgParam param = new AlgParam();
                    param.type = this.reader.xml.attr("type", "");
                    param.value = this.reader.xml.attr("val", "");
                    // the first occurrence of a parameter type wins
                    if (!algorithm.params.containsKey(param.type)) {
                        algorithm.params.put(param.type, param.toValue());
                    }
                }
                default -> {
                    XmlReader xml = this.reader.xml;
                    skipUnknown(xml);
                    xml.skip();
                }
            }
        }

        return algorithm;
    }

    /**
     * Reads name, style label, chOrder (default b) and moveWith, then appends children in document
     * order. It is the only reader here that also accepts varLst, which it hands to
     * DataModelReader with just the xml reader rather than the whole context.
     */
    public final LayoutNodeData readLayoutNode() {
        LayoutNodeData node = new LayoutNodeData();
        node.name = this.reader.xml.attr("name", "");
        node.styleLabel = this.reader.xml.attr("styleLbl", "");
        String chOrderText = this.reader.xml.attr("chOrder", "b");
        node.chOrder = ValueParsers.CH_ORDER.parse(chOrderText, 0);
        node.moveWith = this.reader.xml.attr("moveWith", "");
        node.children = new ArrayList<>();

        while (this.reader.xml.nextChild("layoutNode", 0)) {
            LayoutChild child;
            switch (elementNames.indexOf(this.reader.xml.currentName())) {
                case 6 -> {
                    child = this.readLayoutNode();
                    lists.ListUtils.append(node.children, child);
                }
                case 7 -> node.extension = ExtensionReader.readExtension(this.reader);
                case 9 -> {
                    child = this.readAlgorithm();
                    lists.ListUtils.append(node.children, child);
                }
                case 10 -> {
                    child = this.readShapeNode();
                    lists.ListUtils.append(node.children, child);
                }
                case 11 -> {
                    child = this.readParamSet();
                    lists.ListUtils.append(node.children, child);
                }
                case 12 -> {
                    child = this.readConstrList();
                    lists.ListUtils.append(node.children, child);
                }
                case 13 -> {
                    child = this.readRuleList();
                    lists.ListUtils.append(node.children, child);
                }
                case 14 -> {
                    child = DataModelReader.readDataModel(this.reader.xml);
                    lists.ListUtils.append(node.children, child);
                }
                case 15 -> {
                    child = this.readForEach();
                    lists.ListUtils.append(node.children, child);
                }
                case 16 -> {
                    child = this.readChooseBlock();
                    lists.ListUtils.append(node.children, child);
                }
                default -> {
                    XmlReader xml = this.reader.xml;
                    skipUnknown(xml);
                    xml.skip();
                }
            }
        }

        return node;
    }

    /**
     * The element name and useDef are captured before advance() moves the reader onward, and the
     * loop then runs while the reader is still inside that named element. With several dataModel
     * children the last parse wins; with none the method returns null and useDef is discarded.
     */
    public final DataRef readDataModelRef() {
        DataRef dataRef = null;
        String elementName = this.reader.xml.currentName();
        boolean useDef = BoolParser.parse(this.reader.xml.attr("useDef", ""));
        this.reader.xml.advance();

        while (this.reader.xml.isWithin(elementName)) {
            if (elementNames.indexOf(this.reader.xml.currentName()) == 8) {
                dataRef = DataModelParser.parse(this.reader);
            } else {
                XmlReader xml = this.reader.xml;
                skipUnknown(xml);
                xml.skip();
            }
        }

        // useDef is attached only when a data model was parsed, since dataRef is otherwise null.
        if (dataRef != null) {
            dataRef.useDef = useDef;
        }

        return dataRef;
    }
}
