package chart.xml;

import app.util.BinaryReader;
import app.util.ByteSink;
import app.util.KeywordTable;
import app.util.Messages;
import app.util.ThreadStateHolder;
import binary.StreamUtil;

public abstract class ControlHandler extends DestinationHandler {
    public static final KeywordTable CONTROL_WORD_TABLE = new KeywordTable(
                "",
                "\\xmlsdttregular",
                "",
                "",
                "",
                "",
                "\\xmlattr",
                "",
                "\\factoidname",
                "",
                "");
    public static char[] separators = {};
    public PropertyHandlers propertyHandlers;
    public AttributeSet attributes;
    public String namespaceName;
    public String attrNamespace;
    public String attrValue;
    public String attrName;
    public FieldNode fieldNode;
    public KeywordHandler keywordHandler;
    public RangeMarker rangeMarker;
    public TextMarker textMarker;

    public ControlHandler(RtfReader reader) {
        super(reader, 0);
        propertyHandlers = new PropertyHandlers(reader);
        keywordHandler = new KeywordHandler(reader);
    }

    @Override
    public void onControlWord(RtfToken c) {
        switch (getState().destination.id) {
            case (59):
                switch (CONTROL_WORD_TABLE.indexOf(c.getName())) {
                    case (9):
                        this.rangeMarker.setStart(c.getParameter());
                        break;
                    case (10):
                        this.rangeMarker.setEnd(c.getParameter() - 1);
                        break;
                }
                break;
            case (60):
                break;
            case (123):
                switch (CONTROL_WORD_TABLE.indexOf(c.getName())) {
                    case (0):
                        int index = c.getParameter();
                        String name = reader.namespaces.get(index);
                        namespaceName = name != null
                                ? name
                                : ""; //$NON-NLS-1$
                        return;
                    case (2):
                    case (3):
                    case (1):
                    case (4):
                    case (5):
                        break;
                    case (6):
                        throw new IllegalStateException("Don't know how to handle \\xmlattr."); //$NON-NLS-1$

                    case 8:
                        reader.handlers.push(new Destination("\\factoidname", 125)); //$NON-NLS-1$
                        break;

                    case 7:
                        reader.handlers.push(new Destination("", 126)); //$NON-NLS-1$
                        break;

                    default:
                        Diagnostics.report(reader.getLog(), 16777216, 12, c.getName());
                }
                break;

            case (127):
                if ("\\xmlattrns".equals(c.getName())) //$NON-NLS-1$
                {
                    int index = c.getParameter();
                    String nsAttr = reader.namespaces.get(index);
                    attrNamespace = nsAttr != null
                            ? nsAttr
                            : ""; //$NON-NLS-1$
                }
                break;

            default:
                // Keywords that no property handler took are handled here.
                PropertyHandlers handlers = this.propertyHandlers;
                if (handlers.isSuspended()
                        || !((DestinationHandler) handlers.primary).tryHandle(c)
                        && !handlers.dispatch((CharacterPropertyHandler) handlers.characterProps, c)
                        && !handlers.dispatch((ParagraphPropertyHandler) handlers.paragraphProps, c)
                        && !handlers.dispatch((SectionPropertyHandler) handlers.sectionProps, c)
                        && !handlers.dispatch((TablePropertyHandler) handlers.tableProps, c)
                        && !handlers.dispatch((DocumentPropertyHandler) handlers.documentProps, c)
                        && !handlers.dispatch((BorderPropertyHandler) handlers.borderProps, c)
                        && !handlers.dispatch((ShadingPropertyHandler) handlers.shadingProps, c)) {
                    boolean handled = true;
                    KeywordHandler keywords = this.keywordHandler;
                    switch (KeywordHandler.KEYWORDS.indexOf(c.getName())) {
                        case 0:
                            keywords.reader.builder.endParagraph(false);
                            break;
                        case 1:
                        case 2:
                        case 3:
                            keywords.reader.builder.insertLineBreak();
                            break;
                        case 4: {
                            boolean open = !keywords.reader.tableState.isClosed();
                            DocumentBuilder builder = keywords.reader.builder;
                            if (open) {
                                if (builder.current().getNodeType() == 8) {
                                    if (builder.current().getParentNode().getNodeType() == 7) {
                                        builder.closeCurrent();
                                    }
                                } else if (builder.current().getNodeType() == 5) {
                                    TableState tableState = builder.reader.tableState;
                                    int pending = tableState.getPendingCount();
                                    if (pending > 0) {
                                        tableState.count = pending;
                                    }
                                }
                            }
                            builder.endCell();
                            break;
                        }
                        case 5: {
                            keywords.reader.tableState.setClosed(true);
                            keywords.reader.builder.endCell();
                            DocumentNode element = keywords.reader.builder.current();
                            TableElement table = element instanceof TableElement ? (TableElement) element : null;
                            if (table != null) {
                                ((RowState) keywords.reader.tableState.rowState).rowCount = table.getCount();
                            }
                            break;
                        }
                        case 6:
                        case 7: {
                            if (keywords.reader.handlers.peek().getOwner().getOptions().isCompatible()) {
                                keywords.reader.tableState.getProperties().set(4520, Boolean.TRUE);
                            }
                            TableElement table = (TableElement) (keywords.reader.builder.current().getNodeType() == 6
                                    ? keywords.reader.builder.current()
                                    : keywords.reader.builder.current().findAncestor(6));
                            if (table != null) {
                                ((RowState) keywords.reader.tableState.rowState).row = table.getLastRow();
                            }
                            RtfReader tableReader = keywords.reader;
                            RowState rowState = (RowState) tableReader.tableState.rowState;
                            rowState.ended = true;
                            if (rowState.last) {
                                tableReader.builder.endLastRow();
                            } else {
                                tableReader.builder.endRow();
                            }
                            break;
                        }
                        case 8: {
                            String reference = keywords.reader.references.get(c.getParameter());
                            RtfReader refReader = keywords.reader;
                            refReader.builder.append(new ReferenceNode(refReader.document, reference));
                            break;
                        }
                        case 9:
                            keywords.reader.builder.insertField(33, "PAGE");
                            break;
                        case 10:
                            keywords.reader.builder.insertField(31, "date");
                            break;
                        case 11:
                            keywords.reader.builder.insertField(31, "");
                            break;
                        case 12:
                            keywords.reader.builder.insertField(31, "date \\@ \"ddd, MMM d, yyyy\"");
                            break;
                        case 13:
                            keywords.reader.builder.insertField(32, "time");
                            break;
                        default:
                            handled = false;
                            break;
                    }
                    if (!handled) {
                        handleDefault(c);
                    }
                }
                break;
        }
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public DestinationHandler getChildHandler(Destination c) {
        switch (c.id) {
            case (0):
                return new RootHandler(reader);
            case (43):
                return new IncludePictureHandler(reader);
            case (118):
                return new PictureHandler(reader);
            case (52):
            case (53):
            case (54):
                return new FieldDestinationHandler(reader);
            case (55):
            case (56):
            case (57):
            case (58):
                return new ObjectHandler(reader);
            case (40):
                return new NestedTableHandler(reader);
            case (103):
                if (getState().destination.id != 89) {
                    if (getState().destination.id != 90) {
                        fieldNode = new FieldNode(reader.document);
                        fieldNode.setFieldType(75);
                        fieldNode.setFlags(0);
                        reader.builder.startField(fieldNode);
                    }
                }

                return new BulletHandler(reader, fieldNode, true);
            case (106):
                return new ListTableHandler(reader);
            case (132):
                return new LevelTextHandler(reader);
            case (130):
                return new LevelNumbersHandler(reader, false);
            case (131):
                return new LevelNumbersHandler(reader, true);
            case (78):
            case (77):
            case (87):
                return this;

            case (80):
                return new ShadedTextHandler(reader, this.consumeCharIfPresent('\u0002'));

            case (89): {
                fieldNode = new FieldNode(reader.document);

                DestinationHandler next = getState().destination.id == 105
                          ? new FieldHandler(reader, reader.document.pendingField = fieldNode, true)
                          : this.attachFieldNode(fieldNode);

                return next;
            }

            case (90):
                return this.attachFieldNode(new ControlField(reader.document));

            case (101): {
                FieldNode node = fieldNode = new FieldNode(reader.document);
                reader.builder.startField(node);
                return new FieldTextHandler(reader, fieldNode);
            }

            case (138):
            case (139):
                return new PropertyListHandler(reader);

            case (72):
                this.consumeCharIfPresent('\u0005');
                return new AuthorHandler(reader);

            case (232):
            case (233):
            case (234):
            case (235):
                return new FormFieldHandler(reader);

            case (236):
                return new FormFieldDataHandler(reader);

            case (257):
                return new ColorSchemeHandler(reader);

            case (59):
            case (60):
            case (73):
            case (74):
            case (100):
            case (123):
            case (124):
            case (125):
            case (126):
            case (127):
            case (128):
            case (129):
            case (256):
            case (258):
                return this;

        }
        return null;
    }

    @Override
    public void onGroupStart(RtfToken c) {
        switch (getState().destination.id) {
            case (0):
                getState().getContext().begin();
                break;
            case (127):
                attrNamespace = ""; //$NON-NLS-1$
                attrName = "";
                attrValue = "";
                break;
            case (123):
                namespaceName = ""; //$NON-NLS-1$
                attributes = null;
                break;

            case (59):
                rangeMarker = new RangeMarker(reader.document);
                reader.builder.open(rangeMarker);
                break;

            case (60):
                textMarker = new TextMarker(reader.document);
                reader.builder.open(textMarker);
                break;

            case (124):
                DocumentBuilder oldContext = reader.builder;
                if (Diagnostics.isPending(oldContext.current())) {
                    oldContext.finishPending();
                }
                break;

        }
    }

    @Override
    public void onGroupEnd() {
        switch (getState().destination.id) {
            case (105):
                if (reader.document.pendingField.getFlags() == 0) {
                    reader.document.pendingField.setFlags(3);
                }
                break;
            case (127):
                if (!"placeholder".equals(attrName)) //$NON-NLS-1$
                {
                    if (this.attributes != null) {
                        XmlAttribute attr = new XmlAttribute(attrName, this.attrNamespace, this.attrValue);
                        attributes.entries.put(attr.name, attr);
                    }
                }
                break;
        }
    }

    public final boolean consumeCharIfPresent(char ch) {
        DocumentNode a = reader.builder.current().lastChild;
        if (a instanceof CharNode && (((CharNode) a).getText().charAt(0) == ch)) {
            a.remove();
            return true;
        }
        return false;
    }

    public final void resetMatcher() {
        ((CharacterPropertyHandler) propertyHandlers.characterProps).reset();
    }

    public final DestinationHandler attachFieldNode(FieldElement field) {
        reader.builder.startField(field);
        if (field.hasProperties()) {
            field.properties.set(912, 0);
            field.properties.set(914, 0);
        }
        return new FieldHandler(reader, field, true);
    }

    @Override
    public void onText(RtfToken t) {
        switch (getState().destination.id) {
            case (59):
                this.rangeMarker.setText(t.getText());
                break;

            case (60):
                this.textMarker.setText(t.getText());
                break;

            case (128):
                attrName = t.getText();
                break;

            case (129):
                attrValue = t.getText();
                break;

            case (126):
                if (getState().parent.destination.id == 123)
                {
                    this.reader.warn(1,
                            "Violation of i4i's patent #5,787,449. Custom xml will no longer be supported."); //$NON-NLS-1$
                }
                break;

            case (125):
                if (getState().parent.destination.id == 123)
                {
                    FactoidNode factoidNode = new FactoidNode(reader.document);

                    factoidNode.setName(t.getText());
                    factoidNode.setNamespace(this.namespaceName);

                    attributes = factoidNode.attributes;

                    reader.builder.append(factoidNode);
                }
                break;

            case (77): {
                int value = ThreadStateHolder.parseInt(t.getText());

                if (value != Integer.MIN_VALUE) {
                    reader.builder.append(new AnnotationStart(reader.document, value));
                }
                break;
            }

            case (78): {
                int value = ThreadStateHolder.parseInt(t.getText());

                if (value != Integer.MIN_VALUE) {
                    DocumentBuilder builder = reader.builder;
                    AnnotationEnd end = new AnnotationEnd(reader.document, value);

                    if (builder.isInTable()) {
                        ((TableCell) ((TableElement) builder.current()).getLastRow().getLastCell()).append(end);
                    } else {
                        builder.append(end);
                    }
                }
                break;
            }

            case (73):
                reader.authorName = t.getText();
                break;

            case (74):
                reader.elementName = t.getText();
                break;

            case (256):
                byte[] data = t.getBytes();

                if (data.length == 0) {
                    reader.warn(1, "Empty themedata, ignored."); //$NON-NLS-1$
                    break;
                }

                ThemeLoader.load(reader.document, data);
                break;

            case (258):
                final byte[] bytes = t.getBytes();
                final CustomXmlStore store = reader.document.customXml;

                final Log log = reader.getLog();
                store.data = bytes;
                BinaryReader in = new BinaryReader(new ByteSink(bytes, true));
                in.readInt();
                if (in.readInt() != 2) {
                    Diagnostics.report(log, 16777216, 0, "Error is occurred while parsing Custom XML data.");
                } else {
                    in.readBytes(in.readInt());
                    in.skip();
                    int length = in.readInt();
                    XmlReader xml = new XmlReader(new java.io.ByteArrayInputStream(in.readBytes(length)));
                    if (StreamUtil.hasRemaining(in, 8)) {
                        in.readInt();
                        in.readInt();
                    }
                    CustomXmlParser.parse(xml, store, log);
                }
                break;

            case (100):
                reader.warn(1, "Picture properties in an unexpected place, ignored"); //$NON-NLS-1$

                break;

            default:
                // Split the text at the separators and keep the separators as character nodes.
                String content = t.getText();
                String[] tokens = Messages.split(content, separators);
                int consumedLength = 0;

                for (String token : tokens) {
                    if (!"".equals(token)) //$NON-NLS-1$
                    {
                        reader.builder.appendText(token);
                        consumedLength += token.length();
                    }

                    if (content.length() > consumedLength) {
                        char sep = content.charAt(consumedLength++);

                        if ((sep != '\u0005') || getState().destination.id == 72) {
                            //preserve the separator
                            DocumentBuilder builder = reader.builder;
                            builder.append(new CharNode(builder.reader.document, sep, builder.getCharFormat().copy()));
                        }
                    }
                }
                break;

        }

    }

}
