package chart.xml;

import java.util.ArrayList;
import java.util.Objects;

import app.font.FontUtils;
import app.font.UnitConverter;
import app.util.Messages;
import app.util.PartUtils;
import app.util.Point3;
import app.util.RectangleShape;
import app.util.Rectangle;
import app.util.StringValidator;
import app.util.CharsetCoder;
import app.util.ColorValue;
import app.util.LayoutItem;
import app.util.Transform;
import app.util.SymbolMapper;
import app.util.ListStack;
import app.util.Group;
import app.util.Node;
import app.util.Measure;
import app.util.Decor;
import app.util.DecorShape;
import app.util.Slot;
import app.util.GradientMark;
import app.util.PresetTable;
import app.collections.CollectionUtils;
import app.geom.GeometryUtils;
import app.math.FloatMath;

public class ListRenderer
{
    // Multiplies the scales of all enclosing group frames; x and y are packed into one long.
    public static long getAccumulatedScale(Frame frame)
    {
        Run run = frame.getParentRun();

        Frame groupFrame = (GroupFrame) (!GroupFrame.class.isInstance(run) ? null: run);
               
        if (groupFrame == null)
            return FontUtils.pack(1.0f, 1.0f);
            
        float scaleX = groupFrame.component.getMetrics().width();
        float scaleY = groupFrame.component.getMetrics().height();

        if (!groupFrame.isTopLevel())
        {            
            long parentScale = getAccumulatedScale(groupFrame);
            scaleX *= Float.intBitsToFloat((int) parentScale);
            scaleY *= FontUtils.highPart(parentScale);            
        }
                
        return FontUtils.pack(scaleX, scaleY);        
    }
    
    public static Transform getExtent(Component component)
    {
        GroupFrame groupFrame;

        Element element = component.getParentElement();

        groupFrame = (GroupFrame) (!GroupFrame.class.isInstance(element) ? null : element);
        
        if (groupFrame == null)
            return new Transform();
    
        Metrics metrics = groupFrame.component.getMetrics();
        Transform transform = new Transform();
        transform.scale(metrics.width(), metrics.height());

        if (groupFrame.getParentRun() != null)
        {
            if (groupFrame.getParentRun().getRunType() == 17)
                transform.multiply(getExtent(groupFrame.component), 1);
        }
        
        return transform;
    }
    
    public static int toLevelIndex(int index)
    {
        return ((index == 11) || (index == 10)) ? 0: index - 1;
    }
    
    public static long getInverseScale(Frame frame)
    {
        long scale = getAccumulatedScale(frame);
        
        return FontUtils.pack(!PartUtils.isZero(Float.intBitsToFloat((int) scale)) ?
            1f / Float.intBitsToFloat((int) scale): 1f,
            !PartUtils.isZero(FontUtils.highPart(scale)) ? 1f / FontUtils.highPart(scale): 1f);
    }
    
    public static String formatLabel(ListInfo info, int level)
    {
        LevelDef lvl = info.level;

        if (level == 11)
        {
            char chrPrefix = SymbolMapper.map((char) (info.text[0] & 255));
            
            return Messages.format((lvl.format & 255) == 255 ? 
                "{0}": "{0}\u0000", chrPrefix);               
        }

        int levelIdx = toLevelIndex(level);

        String prefix = CharsetCoder.getInstance().decode(info.text, 0, lvl.prefixLength & 255);
        String suffix = CharsetCoder.getInstance().decode(info.text, lvl.prefixLength & 255, lvl.suffixLength & 255);

        return Messages.format("{0}{1}{2}", prefix, (char)levelIdx, suffix);        
    }
    
    public Object host;
    public Object context;
    public Object state;    
    public boolean dirty;
    
    public ListRenderer(OutputWriter writer, OutputContext outputContext)
    {
        host = writer;
        context = outputContext;        
    }
    
    public ListRenderer(Document document)
    {
        this.host = document;
    }
    
    public ListRenderer(HtmlContext context, ListTree tree, boolean dirty)
    {
        this.host = context;
        this.context = tree;

        this.state = new ListStack<NodePath>();
        
        ((ListStack<NodePath>) state).push(new NodePath());   
        this.dirty = dirty;
    }
    
    public ListRenderer(ShapeNode host)
    {
        this.host = host;
    }
    
    public void applyLabelStyle(PropertyMap props, ListInfo info, int index)
    {
        LevelDef lvl = info.level;
        int levelIdx = toLevelIndex(index);
        LevelProps dstLvl;
        
        ListData values = (ListData) state;
        dstLvl = (index == 11) ? values.overrides.get(0).level: values.getLevels().getLevel(levelIdx);
        
        dstLvl.setFormat((index == 11) ? 23: lvl.format & 255);

        String label = ((Document) host).fonts.getName(info.level.font);
        
        dstLvl.getRunProperties().set(230, TextCodec.encode(label));
        dstLvl.getRunProperties().set(240, TextCodec.encode(label));

        if ((info.level.includesParent) && (levelIdx > 0))
        {
            LevelTable values2 = ((ListData) state).getDefinition().levels;
            String prefixLabel;

            prefixLabel = formatLabel(info, index);
            
            LevelProps parentLevel = values2.getLevel(levelIdx - 1);

            if (!StringValidator.hasText(parentLevel.getText()))
            {
                parentLevel.setText(Messages.format("{0}", (char)(levelIdx - 1)));
                parentLevel.setStart(info.level.start);
            }
            label = Messages.format("{0}{1}", parentLevel.getText(), prefixLabel);
        }
        else
            label = formatLabel(info, index);
        
        dstLvl.setText(label);
        dstLvl.setStart(lvl.start);
        dstLvl.setEnabled(true);        

        dstLvl.setAlignment(lvl.alignment);
        dstLvl.setIndent(lvl.indent);
            
        if (index == 11)
        {
            dstLvl.getParagraphProperties().set(1160, props.getValue(1160));
            props.remove(1160);
            props.remove(1170);                 
        }
        else
            dstLvl.getParagraphProperties().set(1160, (levelIdx + 1) * lvl.indent);
            
        if (lvl.hanging)
            dstLvl.getParagraphProperties().set(1170, -lvl.indent);        
    }
    
    public void skipElement(Node node, GeometryContext geometryContext)
    {
    }
    
    public void endListIfDone(SectionEnd end)
    {
        if (end.isLast())
            popAll();
    }
    
    public long getScaleOrIdentity(boolean horizontalFlip)
    {
        Element element;
        Frame frame;

        long inverseScale;

        if (dirty && ((ShapeNode) host).isInFrame())
        {
            element = ((ShapeNode) host).getParentElement();
            
            frame = (Frame) (!Frame.class.isInstance(element) ? null : element);
            
            if (frame == null)
            {
                return FontUtils.pack(1.0f, 1.0f);
            }
            else
            {                
                inverseScale = getInverseScale((Frame) ((ShapeNode) host).frame);

                float rotation = (float) ((ShapeNode) host).getMetrics().rotation.getDegrees();
                // a quarter turn swaps the x and y scales
                return (horizontalFlip && Fp.isQuarterTurn(rotation)) ? FontUtils.pack(FontUtils.highPart(inverseScale), Float.intBitsToFloat((int) inverseScale)): inverseScale;
            }            
        }

        return FontUtils.pack(1f, 1f);
    }
    
    public void applyOffsetScale(GeometryContext geometryContext, Group group, boolean editable)
    {
        long scaleValue = getScaleOrIdentity(true);

        double savedScaleX = geometryContext.getScaleState().scaleX;
        double savedScaleY = geometryContext.getScaleState().scaleY;
        double savedAngle = geometryContext.getScaleState().angle;

        ScaleState scale = geometryContext.getScaleState();
        
        if (!editable)
        {
            scale.angle = 0.0d;
            geometryContext.getScaleState().scaleX = 1d;
            geometryContext.getScaleState().scaleY = 1d;
        }
        else
        {
            scale.scaleX = savedScaleY;
            geometryContext.getScaleState().scaleY = savedScaleY;
        }
        
        ScaleResult scaleResult = geometryContext.compute(Float.intBitsToFloat((int) scaleValue), FontUtils.highPart(scaleValue), true);
    
        if (!editable)
            geometryContext.getScaleState().angle = savedAngle;
        
        geometryContext.getScaleState().scaleX = savedScaleX;
        geometryContext.getScaleState().scaleY = savedScaleY;
        
        Transform transform;

        if ((transform = group.transform) == null)
            group.transform = (Transform) scaleResult.transform;
        else
            transform.append((Transform) scaleResult.transform);
    }
    
    public Transform getOffset(GeometryContext geometryContext, boolean editable)
    {
        long scale = getScaleOrIdentity(false);

        return (Transform) geometryContext.compute(Float.intBitsToFloat((int) scale), FontUtils.highPart(scale),
            editable).transform;        
    }
    
    public boolean hasStack()
    {
        return (FontEmbedPart) state != null;
    }
    
    public void popAll()
    {
        popLevels(peekLevel().size());
    }
    
    public NodePath peekLevel()
    {
        return (NodePath) ((ListStack) state).peek();
    }
    
    public void popLevel()
    {
        if (((ListStack) state).size() > 1)
            ((ListStack) state).pop();
    }
    
    public void popLevels(int count)
    {
        ListNode node;
        
        peekLevel().size();
        
        for (int i = 0; i < count; i++)
        {
            node = peekLevel().last();
            peekLevel().nodes.remove(peekLevel().nodes.size() - 1);
            openContainer(node);
        }
    }
    
    public boolean isCurrentLevel(int listId)
    {
        if (peekLevel().size() == 0)
            return false;

        return peekLevel().last().id == listId;
    }
    
    public void ensureLabelBox()
    {
        if (((ListBox) context) != null)
            return;
        
        ListBox listBox = new ListBox((Document) host,
            ((Document) host).lists.nextDefinitionId(), 0, 0);
        
        CollectionUtils.add(((Document) host).lists.definitions, listBox);
        LevelTable table = (listBox.levels);
        LevelProps value = table.getLevel(0);

        value.setFormat(23);
        value.setText("*");
        value.setStart(0);

        context = listBox;
    }

    public RenderBox createLayoutBox(long size, app.util.ContextPair contextPair, Layout layout)
    {
        Outline outline;
        Bounds bounds = (Bounds) contextPair.second;

        if ((outline = ((ShapeNode) host).outline) == null)
            outline = new Outline();

        BoxParams params = new BoxParams((ShapeNode) host,
            bounds, outline); 

        params.size = ((ShapeNode) host).getMetrics().getSize();
        params.angle = ((GeometryContext) contextPair.first).getScaleState().angle;
        params.origin = ((ShapeNode) host).getMetrics().getOrigin();
        params.scaleX = ((GeometryContext) contextPair.first).getScaleState().scaleX;
        params.scaleY = ((GeometryContext) contextPair.first).getScaleState().scaleY;

        Component root = ((Frame) ((ShapeNode) host).frame).getRoot().component;
        params.inCanvas = (root != null) && (root.getKind() == 5);

        return new RenderBox(Float.intBitsToFloat((int) size),
            FontUtils.highPart(size), ((ShapeNode) host).getAnchor(),
            ((ShapeNode) host).getFormat(), params, layout);        
    }
       
    public boolean isOnStack(ListNode node)
    {
        int offset;
        ListStack<NodePath> stack;

        stack = (ListStack<NodePath>) state;
        Objects.requireNonNull(stack);

        offset = stack.size();            
        
        while (offset > 0)            
            if (stack.elementAt(--offset).nodes.contains(node))
                return true;

        return false;
    }
    
    public long getScaledSize()
    {
        TextShape textShape;
        Metrics metrics = ((ShapeNode) host).getMetrics();
        double y, x;
        long size;
        
        textShape = (TextShape) (!TextShape.class.isInstance((ShapeNode) host)
            ? null : (ShapeNode) host);

        boolean renderScale = ((Frame) ((ShapeNode) host).frame).isTopLevel() && 
            (textShape != null) && !((ShapeNode) host).isInline() &&
                (textShape.getTextFrame().getFitMode() != 2)
                    && ((Frame) ((ShapeNode) host).frame).component != null;

        x = renderScale ? 
            UnitConverter.toPoints(((Frame) ((ShapeNode) host).frame).getBounds().width): metrics.scaleX;
        
        y = renderScale ?
            UnitConverter.toPoints(((Frame) ((ShapeNode) host).frame).getBounds().height): metrics.scaleY;
        
        size = getAccumulatedScale((Frame) ((ShapeNode) host).frame);

        if (!(PartUtils.nearlyEqual(
            Float.intBitsToFloat((int) size), 1f) &&
        (PartUtils.nearlyEqual(FontUtils.highPart(size), 1f))))
        {
            if (((ShapeNode) host).isInFrame())
            {
                dirty = true;
                x *= Float.intBitsToFloat((int) size);
                y *= FontUtils.highPart(size);
            }
        }

        return FontUtils.pack((float) x, (float) y);

    }
    
    public RenderItem createRenderBox(ShapeNode src, long size, ShapeInfo shapeInfo, ShapeFormat shapeFormat, RenderBox renderBox)
    {
        RenderItem outline;
        
        if (!ShapeRules.isSupported(shapeInfo, (ShapeFormat) state))
            return null;
        
        int geomType = ShapeUtils.getKind(shapeInfo.getGeometry().type);
        
        outline = new RenderItem();
        
        if (src == null)
            return outline;
        
        outline.shapeType = src.getShapeType();        
        outline.scaleX = 1f;
        outline.scaleY = 1f;
        
        if (geomType != 1)
        {
            RenderSpec.Builder renderSpecBuilder = new RenderSpec.Builder((byte) 0);
            
            renderSpecBuilder.enabled = (src.getShapeInfo() != null) && (src.getStroke() != null);

            if (renderSpecBuilder.enabled)
            {
                renderSpecBuilder.mode = 0;
                renderSpecBuilder.strokeWidth = (float) src.getStroke().weight;
                renderSpecBuilder.strokeOffset = 0f;

                Geometry geometry;
                
                if (src.getShapeInfo().getGeometry().rotation != null)
                    geometry = src.getShapeInfo().getGeometry();
                else
                    geometry = ShapeUtils.getPreset(src.getShapeInfo().getGeometry().type);
                
                renderSpecBuilder.rotationX = -(float) geometry.rotation.x.getDegrees();
                renderSpecBuilder.rotationY = -(float) geometry.rotation.y.getDegrees();
                renderSpecBuilder.rotationZ = -(float) geometry.rotation.z.getDegrees();

                int geomTypeSrc;
                geomTypeSrc = ShapeUtils.getKind(src.getShapeInfo().getGeometry().type);

                
                renderSpecBuilder.flat = (geomTypeSrc == 0) ||
                    (geomTypeSrc == 2);
                
                renderSpecBuilder.angle = ShapeUtils.getAngle(src.getShapeInfo().getGeometry().type);
                renderSpecBuilder.halfWidth = UnitConverter.fromPoints((float) ((Frame) src.frame).getWidth() / 2f);
                renderSpecBuilder.halfHeight = UnitConverter.fromPoints((float) ((Frame) src.frame).getHeight() / 2f);

                renderSpecBuilder.distance = (float) (8000000d / (geometry.camera.getFieldOfView() + 0.01));
                renderSpecBuilder.bounds = new Rectangle();
            }

            RenderUtils.apply(RenderSpec.create(renderSpecBuilder),
                RenderUtils.toFill(((Frame) src.frame).getProperty(1984)),
                RenderUtils.toFill(((Frame) src.frame).getProperty(1985)), outline);                
        }
       
        float inX = Float.intBitsToFloat((int) size);
        float inY = FontUtils.highPart(size);
        
        outline.center = FloatMath.toPoint(inX / 2f, inY / 2f);        
        outline.origin = FloatMath.toPoint(inX / 2f, inY / 2f);
  
        Geometry geom;
        geom = shapeInfo.getGeometry().rotation != null ?
            shapeInfo.getGeometry(): ShapeUtils.getPreset(shapeInfo.getGeometry().type);
            
        outline.rotationX = -(float) geom.rotation.x.getDegrees();
        outline.rotationY = -(float) geom.rotation.y.getDegrees();
        outline.rotationZ = -(float) geom.rotation.z.getDegrees();
        
        boolean isMovable;
        PresetTable<Geometry> presets = ShapeUtils.PRESETS;
        
        switch (geom.type)
        {
            case 0: case 1: case 2: case 3:
            case 4: case 5: case 6: case 7:
            case 8: case 9: case 10: case 11:
            case 12: case 13: case 14: case 15:
            case 16: case 17:
                isMovable = true;
                break;
            default:
                isMovable = false;
        }

        outline.movable = isMovable;        
        outline.cameraPosition = new Point3(0,0,8000000d / (geom.camera.getFieldOfView() + 0.01));
        
        boolean isCustomShape = 
            ((!PartUtils.isZero(outline.rotationX)) || 
            (!PartUtils.isZero(outline.rotationY)) ||
            (!PartUtils.isZero(outline.rotationZ)) ||
            ((shapeInfo.getGeometry().type != 18) && 
            (shapeInfo.getGeometry().type != 47)) &&
            (shapeInfo.getGeometry().type != 13));

        outline.customShape = isCustomShape;
        outline.rotation = (float) src.getRotation();
        
        outline.keyLightPosition = new Point3(0.762939453125d, 0, 0.152587890625d);
        outline.keyLightIntensity = 0.579833984f;        
        outline.lightsEnabled = true;
        outline.fillLightPosition = new Point3(-0.762939453125d, 0, 0.152587890625d);
        outline.fillLightIntensity = 0.579833984f;        
        outline.ambientIntensity = 0.30517578f;
        outline.opacity = 1f;

        if (shapeFormat != null)
        {
            outline.extrusionDepth = (float) shapeFormat.depth;
            outline.material = shapeFormat.material;
            outline.lighting = shapeFormat.lighting;

            Pattern pattern = shapeFormat.pattern;
            ColorValue baseColor;

            if ((renderBox == null) ||
                (pattern == null))
                baseColor = ColorValue.EMPTY;
            else
                baseColor = pattern.resolve(renderBox.params.getPalette(),
                        renderBox.params.colorMap);
            
            outline.extrusionColor = baseColor;
        }
                
        outline.geometryKind = geomType;
        boolean isFlipped = false;

        float rotation;
        int orientation;
        
        rotation = (float) src.getRotation();
        orientation = src.getOrientation();
        
        isFlipped = ((Frame) src.frame).isFlipped();
        
        float angle;
        angle = ShapeUtils.getAngle(shapeInfo.getGeometry().type);

        if (!PartUtils.isZero(angle))
            angle += rotation;
        
        if (isFlipped)
        {
            if ((orientation == 2) || 
                (orientation == 3))
                angle -= 180f;            
        }
        else
        {
            if (orientation == 1)
                angle += 90f;
            else if (orientation == 2)
                angle -= 90f;
            else if (orientation == 3)
                angle -= 180f;            
        }
        
        outline.cameraAngle = angle;

        if (outline.geometryKind == 2)
        {
            boolean isShapeType = false;
            switch (shapeInfo.getGeometry().type)
            {
                case 0: case 1: case 2: case 3:
                case 4: case 5: case 6: case 7:
                case 8: case 9: case 10: case 11:
                case 12: case 13: case 14: case 15:
                case 16: case 17:
                    isShapeType = true;
            }
            
            if (!isShapeType)
                outline.extrusionDepth *= 0.6f;
        }

        if (shapeInfo.getLightRig().rotation != null)
            shapeInfo.getLightRig().rotation.z.getDegrees();
        
        int lightRigKind = shapeInfo.getLightRig().kind;
                
        if ((shapeFormat != null) && (shapeFormat.bevel != null))
        {
            outline.hasBevel = true;
            int bevelType = outline.bevelType = shapeFormat.bevel.type;

            float width = (float) shapeFormat.bevel.width;
            float height = (float) shapeFormat.bevel.height;
            
            if (bevelType != 3)
            {
                if (PartUtils.isZero(width) && PartUtils.isZero(height))
                {
                    outline.bevelWidth = 76200f;
                    outline.bevelHeight = 76200f;
                }
                else
                {
                    outline.bevelWidth = width;
                    outline.bevelHeight = height;
                }
            }
            else
            {
                if (PartUtils.isZero(width))
                    outline.bevelWidth = 76200f;
                else
                    outline.bevelWidth = width;
                
                outline.bevelHeight = height;
            }
            
            if (outline.bevelType == 3)
            {
                if (PartUtils.isZero(outline.extrusionDepth))
                {
                    outline.extrusionDepth = 38100f;
                }
            }
        }

        if (src.getFormat().getType() == 1)
        {
            SourceContent content = ((ShapeSource) src.getFormat()).getContent();
            NumberingRef numberingRef = (NumberingRef) (NumberingRef.class.isInstance(content) ? content : null);

            if (numberingRef != null)
                outline.numbering = numberingRef.value;
        }
              
        return outline;        
    }
    
    public RenderItem createRenderBoxFor(ShapeNode src, Group group, RenderBox renderBox)
    {
        RenderItem renderItem;

        boolean useShapeSize = false;
        long size;

        size = new Measure(false, false).measure(group).toSize();
        
        // a leading child group with the flag set takes the shape's own size
        if ((src.getKind() == 2) && (group.size() > 0))
        {
            Node firstChild = group.get(0);
            Group childGroup = (Group) (!Group.class.isInstance(firstChild) ? null : firstChild);

            if ((childGroup != null) && childGroup.usesShapeSize)
            {
                size = FontUtils.pack(src.getShapeWidth(), src.getShapeHeight());
                useShapeSize = true;
            }
        }

        if ((renderItem = createRenderBox(src, size, (ShapeInfo) context, (ShapeFormat) state, renderBox)) != null)
            renderItem.useShapeSize = useShapeSize;

        return renderItem;
    }

    public void applyTransforms(GeometryContext geometryContext, Group group)
    {
        long scaleValue = getScaleOrIdentity(false);
        
        ScaleResult transformResult = 
            geometryContext.compute(Float.intBitsToFloat((int) scaleValue), 
                FontUtils.highPart(scaleValue), true);
 
        for (int i = 0; i < group.size(); i++)
        {
            Node node = group.get(i);

            if (node  == null)
                continue;

            LayoutItem item = (LayoutItem) (!LayoutItem.class.isInstance(node) ? null: node);

            if (item == null)
            {
                skipElement(node, geometryContext);
                continue;
            }

            item.content.transform(getOffset(geometryContext, true));

            if (item.decor == null)
               continue;

            Component component = (ShapeNode) host;
            Decor decor = item.decor;

            Transform extent = getExtent(component);
            
            if (!extent.isIdentity())
            {
                Metrics localRegion = component.getMetrics();
                long origin = extent.transformPoint(localRegion.getOrigin());
                extent.translate(-((Float.intBitsToFloat((int) origin) -
                    Float.intBitsToFloat((int) localRegion.getLocation())) + (float) localRegion.offsetX),
                    -((FloatMath.getY(origin) - FloatMath.getY(localRegion.getLocation())) + 
                    (float) localRegion.offsetY), 1);                        
            }
            
            DecorShape shape;

            switch (decor.kind)
            {                
                case 2:

                    shape = (Slot) decor;
                    
                    if (shape.mode != 4)
                        continue;
                    break;
                    
                case 3:
                    
                    RectangleShape bg = (RectangleShape) decor; 
                    shape = bg;
                    
                    if (PartUtils.isNearZero(((ShapeNode) host).getFormat().getRotation()) ||
                        PartUtils.isClose(180d, ((ShapeNode) host).getFormat().getRotation()))
                    {
                        bg.bounds = GeometryUtils.transformBounds(bg.bounds, extent);
                        continue;
                    }
                    break;
                    
                case 4:
                    
                    Transform offset = getOffset(geometryContext, false);

                    GradientMark elem = (GradientMark) decor;

                    elem.path.transform(offset);                
                    elem.focusPoint = offset.transformPoint(elem.focusPoint);

                    continue;

                default:
                    continue;
            }

            shape.getTransform().multiply(extent, 1);
        }

        group.transform = (Transform) transformResult.childTransform;
    }
    
    public void processListProperties(PropertyMap props, boolean inStyle)
    {
        Object levelType = props.get(1642);

        if (levelType != null)
        {
            int value = (Integer) levelType;

            if (value == 12)
            {
                if (!inStyle && props.contains(1000) && !props.contains(1160))
                {
                    Style style = ((Document) host).styles.findStyle((Integer) props.get(1000), false);

                    if ((style != null) && (style.paragraphFormat.getListId() != 0))
                        props.setInheritedListId(style.paragraphFormat.getListId());
                }

                props.set(1120, 0);
                props.set(1110, 12);
                return;
            }

            ListInfo info = (ListInfo) props.get(1641);

            if (info != null)
                updateLabel(info, props, value);

            return;
        }

        dirty = true;
    }
    
    public void updateLabel(ListInfo info, PropertyMap props, int index)
    {
        ListData data;
        
        data = ((ListData) state);
        
        if (index == 0)
            return;

        if (needsNewLabel(info, index))
        {
            dirty = false;
            
            if (index == 11)
            {
                ensureLabelBox();
                ListData bulletData = new ListData((ListBox) context,
                    ((Document) host).lists.nextListId());

                ((Document) host).lists.add(data = bulletData);
                
                ListItemBox listItemBox = new ListItemBox((Document) host, 0);

                CollectionUtils.add((ArrayList) data.overrides.items, listItemBox);
                listItemBox.custom = true;                
            }
            else
            {
                ListInstances instances;
                instances = ((Document) host).lists;            
                data = instances.createList(index < 10 ? 1: 0);
            }
            
            state = data;
        }
        
        applyLabelStyle(props, info, index);
        props.setListId(data.id);
        props.setListLevel(toLevelIndex(index));        
    }
       
    public boolean needsNewLabel(ListInfo info, int level)
    {
        
        if (!dirty)
        {
            ListData data = ((ListData) state);

            if (data != null) 
            {
                if (data.getDefinition().levelMode != (((level != 10) && (level != 11)) ? 1: 0))
                    return true;

                if ((level != 10) && (level != 11))
                    return false;

                int levelIdx = toLevelIndex(level);
                
                int format = (level == 11) ? 
                    23: (info.level.format & 255);

                LevelProps target;

                if ((level == 11) && 
                    (((ListData) state).overrides.getCount() > 0))
                {
                    target = (((ListData) state).overrides.get(0)).level;
                }
                else
                    target = (((ListData) state).getLevels().getLevel(levelIdx));                        

                if ((target.getFormat() == format) &&
                    Messages.areEqual(target.getText(), formatLabel(info, level)) &&
                    !info.changed)
                    return false;
            }            
        }
        return true;                
    }
    
    public void moveToLevel(int listId)
    {
        if (isCurrentLevel(listId))
            return;

        ListNode target = (ListNode) ((ListTree) context).nodeMap.lookup(listId);
        
        if (target != null)
        {
            NodePath path = buildPath(target);
            path.size();

            int commonPrefix = Math.min(peekLevel().nodes.size(), path.nodes.size());

            for (int i = 0; i < commonPrefix; i++)
            {
                if (peekLevel().get(i).id != path.get(i).id)
                {
                    commonPrefix = i;
                    break;
                }
            }

            peekLevel().size();

            popLevels(peekLevel().size() - commonPrefix);

            while (commonPrefix < path.size())
            {
                ListNode move = path.get(commonPrefix);
                
                if (!isOnStack(move))
                    enterItem(move);
                
                commonPrefix++;
            }            
        }
        else
            popAll();
    }
    
    public void openContainer(ListNode node)
    {        
        if (node.getStyle().getCount() > 0)
        {
            switch (node.kind)
            {
                case 0:
                    Messages.areEqual(((HtmlTag) ((HtmlDocument) (HtmlContext)
                        host).writer.current).name, "div");
                    ((HtmlDocument) (HtmlContext) host).writer.endElement();
                    break;
                case 1:
                    Messages.areEqual(((HtmlTag) ((HtmlDocument) (HtmlContext)
                        host).writer.current).name, "blockquote");
                    ((HtmlDocument) (HtmlContext) host).writer.endElement();
                    break;
                case 2:
                    Messages.areEqual(((HtmlTag) ((HtmlDocument) (HtmlContext)
                        host).writer.current).name, "div");
                    ((HtmlDocument) (HtmlContext) host).writer.endElement();
                    break;
            }            
        }
    }
    
    public void applyMargins(ListNode node)
    {        
        switch (node.kind)
        {
            case 0:
                ((HtmlDocument) (HtmlContext)
                    host).writer.startElement("div", 0); break;
            case 1:
                ((HtmlDocument) (HtmlContext)
                    host).writer.startElement("blockquote", 0); break;
            case 2:
                ((HtmlDocument) (HtmlContext)
                    host).writer.startElement("div", 0); break;
            default:
                return;
        }
        
        CssRule cssRule = new CssRule();
        CssBuilder builder = new CssBuilder(((HtmlStyle) node.getStyle()), (CssContext) null);
        
        CssUtils.applyProperties(cssRule, builder.build(), dirty);
        
        // stored values are in twips, written as points
        cssRule.setLength("margin-top",
            ((Integer) node.getStyle().getValue(1594)).intValue() / 20d, 4);

        cssRule.setLength("margin-bottom",
            ((Integer) node.getStyle().getValue(1595)).intValue() / 20d, 4);
        
        cssRule.setLength("margin-right",
            ((Integer) node.getStyle().getValue(1593)).intValue() / 20d, 4);

        cssRule.setLength("margin-left",
            ((Integer) node.getStyle().getValue(1592)).intValue() / 20d, 4);

        ((HtmlDocument) (HtmlContext) host).styles.add(cssRule);
    }
    
    public void enterItem(ListNode node)
    {
        CollectionUtils.add(peekLevel().nodes, node);
        
        if (node.getStyle().getCount() > 0)
            applyMargins(node);        
    }
    
    public RenderBox buildLayout(app.util.ContextPair pair)
    {
        RenderBox renderBox = createLayoutBox(getScaledSize(),
            pair, ((ShapeNode) host).getLayoutInfo().layout);

        return renderBox;        
    }    
    
    // Collects the node and its ancestors, root first.
    public NodePath buildPath(ListNode node)
    {
        NodePath path = new NodePath();
        
        while (true)
        {
            path.nodes.add(0, node);

            if (node.parentId > 0)
                node = ((ListTree) context).getNode(node.parentId);
            else
                break;
        }
        
        return path;
    }
}
