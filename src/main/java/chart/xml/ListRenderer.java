package chart.xml;

import java.util.ArrayList;
import java.util.Objects;

import app.font.FontUtils;
import calc.Units;
import app.util.Messages;
import app.util.PartUtils;
import app.util.Point3;
import app.util.RectangleShape;
import app.util.Rectangle;
import app.util.StringValidator;
import app.util.CharsetCoder;
import app.util.ColorValue;
import app.util.LayoutItem;
import app.util.Matrix;
import app.util.SymbolMapper;
import app.util.ListStack;
import app.util.PartList;
import app.util.NodeBase;
import app.util.LayoutEngine;
import app.util.CellValue;
import app.util.RegionValue;
import app.util.GradientMark;
import collections.ListHelper;
import geometry.PointMath;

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
    
    public static Matrix getExtent(Component component)
    {
        GroupFrame groupFrame;

        Element element = component.getParentElement();

        groupFrame = (GroupFrame) (!GroupFrame.class.isInstance(element) ? null : element);
        
        if (groupFrame == null)
            return new Matrix();
    
        Metrics metrics = groupFrame.component.getMetrics();
        Matrix transform = new Matrix();
        transform.scale(metrics.width(), metrics.height());

        if (groupFrame.getParentRun() != null)
        {
            if (groupFrame.getParentRun().getRunType() == 17)
                transform.concat(getExtent(groupFrame.component), 1);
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

        String prefix = CharsetCoder.getDefault().decode(info.text, 0, lvl.prefixLength & 255);
        String suffix = CharsetCoder.getDefault().decode(info.text, lvl.prefixLength & 255, lvl.suffixLength & 255);

        return Messages.format("{0}{1}{2}", prefix, (char)levelIdx, suffix);        
    }
    
    public Object host;
    public Object context;
    public Object state;    
    public boolean dirty;
    
    public ListRenderer(app.util.MarkupWriter writer, app.util.RenderContext outputContext)
    {
        host = writer;
        context = outputContext;        
    }
    
    public ListRenderer(RootNode document)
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

        String label = ((RootNode) host).fontTable.getName(info.level.font);
        
        dstLvl.getRunProperties().set(230, CharsetCoder.getDefault().encode(label));
        dstLvl.getRunProperties().set(240, CharsetCoder.getDefault().encode(label));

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
            dstLvl.getParagraphProperties().set(1160, props.get(1160));
            props.remove(1160);
            props.remove(1170);                 
        }
        else
            dstLvl.getParagraphProperties().set(1160, (levelIdx + 1) * lvl.indent);
            
        if (lvl.hanging)
            dstLvl.getParagraphProperties().set(1170, -lvl.indent);        
    }
    
    public void skipElement(NodeBase node, GeometryContext geometryContext)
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
                inverseScale = getInverseScale(((ShapeNode) host).frame);

                float rotation = (float) ((ShapeNode) host).getMetrics().rotation.degrees();
                // a quarter turn swaps the x and y scales
                return (horizontalFlip && ChartUtil.isQuarterTurn(rotation)) ? FontUtils.pack(FontUtils.highPart(inverseScale), Float.intBitsToFloat((int) inverseScale)): inverseScale;
            }            
        }

        return FontUtils.pack(1f, 1f);
    }
    
    public void applyOffsetScale(GeometryContext geometryContext, PartList group, boolean editable)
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
            geometryContext.getScaleState().scaleY = savedScaleX;
        }
        
        ScaleResult scaleResult = geometryContext.compute(Float.intBitsToFloat((int) scaleValue), FontUtils.highPart(scaleValue), true);
    
        if (!editable)
            geometryContext.getScaleState().angle = savedAngle;
        
        geometryContext.getScaleState().scaleX = savedScaleX;
        geometryContext.getScaleState().scaleY = savedScaleY;
        
        Matrix transform;

        if ((transform = group.transform) == null)
            group.transform = scaleResult.transform;
        else
            transform.multiply(scaleResult.transform);
    }
    
    public Matrix getOffset(GeometryContext geometryContext, boolean editable)
    {
        long scale = getScaleOrIdentity(false);

        return geometryContext.compute(Float.intBitsToFloat((int) scale), FontUtils.highPart(scale),
            editable).transform;        
    }
    
    public boolean hasStack()
    {
        return (ListStack) state != null;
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
        ListTreeNode node;
        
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
        
        ListBox listBox = new ListBox((RootNode) host,
            ((RootNode) host).listTable.nextDefinitionId(), 0, 0);
        
        ListHelper.add(((RootNode) host).listTable.definitions, listBox);
        LevelTable table = (listBox.levels);
        LevelProps value = table.getLevel(0);

        value.setFormat(23);
        value.setText("*");
        value.setStart(0);

        context = listBox;
    }

    public RenderBox createLayoutBox(long size, common.Pair contextPair, TextFrame layout)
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

        Component root = ((ShapeNode) host).frame.getRoot().component;
        params.inCanvas = (root != null) && (root.getKind() == 5);

        return new RenderBox(Float.intBitsToFloat((int) size),
            FontUtils.highPart(size), ((ShapeNode) host).getAnchor(),
            ((ShapeNode) host).getFormat(), params, layout);        
    }
       
    public boolean isOnStack(ListTreeNode node)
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

        boolean renderScale = ((ShapeNode) host).frame.isTopLevel() && 
            (textShape != null) && !((ShapeNode) host).isInline() &&
                (textShape.getTextFrame().getFitMode() != 2)
                    && ((ShapeNode) host).frame.component != null;

        x = renderScale ? 
            Units.toPoints(((ShapeNode) host).frame.getBounds().width): metrics.scaleX;
        
        y = renderScale ?
            Units.toPoints(((ShapeNode) host).frame.getBounds().height): metrics.scaleY;
        
        size = getAccumulatedScale(((ShapeNode) host).frame);

        if (!(PartUtils.approxEquals(
            Float.intBitsToFloat((int) size), 1f) &&
        (PartUtils.approxEquals(FontUtils.highPart(size), 1f))))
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
    
    public RenderItem createRenderBox(ShapeNode src, long size, Scene3d shapeInfo, Shape3d shapeFormat, RenderBox renderBox)
    {
        RenderItem outline;
        
        if (!ShapeRules.isSupported(shapeInfo, (Shape3d) state))
            return null;
        
        int geomType = ShapeUtils.getKind(shapeInfo.getCamera().preset);
        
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
                renderSpecBuilder.strokeWidth = src.getStroke().width;
                renderSpecBuilder.strokeOffset = 0f;

                Camera geometry;
                
                if (src.getShapeInfo().getCamera().rotation != null)
                    geometry = src.getShapeInfo().getCamera();
                else
                    geometry = ShapeUtils.getPreset(src.getShapeInfo().getCamera().preset);
                
                renderSpecBuilder.rotationX = -(float) geometry.rotation.latitude.degrees();
                renderSpecBuilder.rotationY = -(float) geometry.rotation.longitude.degrees();
                renderSpecBuilder.rotationZ = -(float) geometry.rotation.revolution.degrees();

                int geomTypeSrc;
                geomTypeSrc = ShapeUtils.getKind(src.getShapeInfo().getCamera().preset);

                
                renderSpecBuilder.flat = (geomTypeSrc == 0) ||
                    (geomTypeSrc == 2);
                
                renderSpecBuilder.angle = ShapeUtils.getAngle(src.getShapeInfo().getCamera().preset);
                renderSpecBuilder.halfWidth = Units.toEmu((float) src.frame.getWidth() / 2f);
                renderSpecBuilder.halfHeight = Units.toEmu((float) src.frame.getHeight() / 2f);

                renderSpecBuilder.distance = (float) (8000000d / (geometry.getFieldOfView() + 0.01));
                renderSpecBuilder.bounds = new Rectangle(0f, 0f, 0f, 0f);
            }

            RenderUtils.apply(RenderSpec.create(renderSpecBuilder),
                RenderUtils.toFill(src.frame.getFrameAttribute(1984)),
                RenderUtils.toFill(src.frame.getFrameAttribute(1985)), outline);                
        }
       
        float inX = Float.intBitsToFloat((int) size);
        float inY = FontUtils.highPart(size);
        
        outline.center = PointMath.pack(inX / 2f, inY / 2f);        
        outline.origin = PointMath.pack(inX / 2f, inY / 2f);
  
        Camera geom;
        geom = shapeInfo.getCamera().rotation != null ?
            shapeInfo.getCamera(): ShapeUtils.getPreset(shapeInfo.getCamera().preset);
            
        outline.rotationX = -(float) geom.rotation.latitude.degrees();
        outline.rotationY = -(float) geom.rotation.longitude.degrees();
        outline.rotationZ = -(float) geom.rotation.revolution.degrees();
        
        boolean isMovable;
        app.util.NameTable presets = PresetTables.CAMERA;
        
        switch (geom.preset)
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
        outline.cameraPosition = new Point3(0,0,8000000d / (geom.getFieldOfView() + 0.01));
        
        boolean isCustomShape = 
            ((!PartUtils.isZero(outline.rotationX)) || 
            (!PartUtils.isZero(outline.rotationY)) ||
            (!PartUtils.isZero(outline.rotationZ)) ||
            ((shapeInfo.getCamera().preset != 18) && 
            (shapeInfo.getCamera().preset != 47)) &&
            (shapeInfo.getCamera().preset != 13));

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
            outline.extrusionDepth = (float) shapeFormat.extrusionHeight;
            outline.material = shapeFormat.material;
            outline.lighting = shapeInfo.getLightRig().rig;

            Fill pattern = shapeFormat.extrusionColor;
            ColorValue baseColor;

            if ((renderBox == null) ||
                (pattern == null))
                baseColor = ColorValue.NONE;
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
        
        isFlipped = src.frame.isFlipped();
        
        float angle;
        angle = ShapeUtils.getAngle(shapeInfo.getCamera().preset);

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
            switch (shapeInfo.getCamera().preset)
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
            shapeInfo.getLightRig().rotation.revolution.degrees();
        
        int lightRigKind = shapeInfo.getLightRig().rig;
                
        if ((shapeFormat != null) && (shapeFormat.bevelTop != null))
        {
            outline.hasBevel = true;
            int bevelType = outline.bevelType = shapeFormat.bevelTop.preset;

            float width = (float) shapeFormat.bevelTop.width;
            float height = (float) shapeFormat.bevelTop.height;
            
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
            SourceContent content = src.getFormat().getContent();
            NumberingRef numberingRef = (NumberingRef) (NumberingRef.class.isInstance(content) ? content : null);

            if (numberingRef != null)
                outline.numbering = numberingRef.value;
        }
              
        return outline;        
    }
    
    public RenderItem createRenderBoxFor(ShapeNode src, PartList group, RenderBox renderBox)
    {
        RenderItem renderItem;

        boolean useShapeSize = false;
        long size;

        size = new LayoutEngine(false, false).measure(group).toSize();
        
        // a leading child group with the flag set takes the shape's own size
        if ((src.getKind() == 2) && (group.items.size() > 0))
        {
            NodeBase firstChild = group.items.get(0);
            PartList childGroup = (PartList) (!PartList.class.isInstance(firstChild) ? null : firstChild);

            if ((childGroup != null) && childGroup.usesShapeSize)
            {
                size = FontUtils.pack(src.getShapeWidth(), src.getShapeHeight());
                useShapeSize = true;
            }
        }

        if ((renderItem = createRenderBox(src, size, (Scene3d) context, (Shape3d) state, renderBox)) != null)
            renderItem.useShapeSize = useShapeSize;

        return renderItem;
    }

    public void applyTransforms(GeometryContext geometryContext, PartList group)
    {
        long scaleValue = getScaleOrIdentity(false);
        
        ScaleResult transformResult = 
            geometryContext.compute(Float.intBitsToFloat((int) scaleValue), 
                FontUtils.highPart(scaleValue), true);
 
        for (int i = 0; i < group.items.size(); i++)
        {
            NodeBase node = group.items.get(i);

            if (node  == null)
                continue;

            LayoutItem item = (LayoutItem) (!LayoutItem.class.isInstance(node) ? null: node);

            if (item == null)
            {
                skipElement(node, geometryContext);
                continue;
            }

            item.outline.transformBy(getOffset(geometryContext, true));

            if (item.fill == null)
               continue;

            Component component = (ShapeNode) host;
            CellValue decor = item.fill;

            Matrix extent = getExtent(component);
            
            if (!Matrix.isIdentity(extent))
            {
                Metrics localRegion = component.getMetrics();
                long origin = extent.transformPoint(localRegion.getOrigin());
                extent.translate(-((Float.intBitsToFloat((int) origin) -
                    Float.intBitsToFloat((int) localRegion.getLocation())) + (float) localRegion.offsetX),
                    -((PointMath.getY(origin) - PointMath.getY(localRegion.getLocation())) + 
                    (float) localRegion.offsetY), 1);                        
            }
            
            Matrix shape;

            switch (decor.kind)
            {                
                case 2:

                    shape = ((RegionValue) decor).region;
                    
                    if (((RegionValue) decor).tiled)
                        continue;
                    break;
                    
                case 3:
                    
                    RectangleShape bg = (RectangleShape) decor; 
                    shape = bg.transform;
                    
                    if (PartUtils.isZero(((ShapeNode) host).getFormat().getRotation()) ||
                        PartUtils.approxEquals(180d, ((ShapeNode) host).getFormat().getRotation()))
                    {
                        bg.rectangle = FontUtils.transformedBounds(bg.rectangle, extent);
                        continue;
                    }
                    break;
                    
                case 4:
                    
                    Matrix offset = getOffset(geometryContext, false);

                    GradientMark elem = (GradientMark) decor;

                    elem.path.transformBy(offset);                
                    elem.focusPoint = offset.transformPoint(elem.focusPoint);

                    continue;

                default:
                    continue;
            }

            shape.concat(extent, 1);
        }

        group.transform = transformResult.childTransform;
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
                    TextStyle style = ((RootNode) host).styles.findStyle((Integer) props.get(1000), false);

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
                    ((RootNode) host).listTable.nextListId());

                ((RootNode) host).listTable.add(data = bulletData);
                
                ListItemBox listItemBox = new ListItemBox((RootNode) host, 0);

                ListHelper.add((ArrayList) data.overrides.items, listItemBox);
                listItemBox.custom = true;                
            }
            else
            {
                ListInstances instances;
                instances = ((RootNode) host).listTable;            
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

        ListTreeNode target = ((ListTree) context).nodeMap.get(listId);
        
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
                ListTreeNode move = path.get(commonPrefix);
                
                if (!isOnStack(move))
                    enterItem(move);
                
                commonPrefix++;
            }            
        }
        else
            popAll();
    }
    
    public void openContainer(ListTreeNode node)
    {        
        if (node.getStyle().getCount() > 0)
        {
            switch (node.kind)
            {
                case 0:
                    Messages.areEqual(((HtmlDocument) (HtmlContext)
                        host).writer.current.name, "div");
                    ((HtmlDocument) (HtmlContext) host).writer.endElement();
                    break;
                case 1:
                    Messages.areEqual(((HtmlDocument) (HtmlContext)
                        host).writer.current.name, "blockquote");
                    ((HtmlDocument) (HtmlContext) host).writer.endElement();
                    break;
                case 2:
                    Messages.areEqual(((HtmlDocument) (HtmlContext)
                        host).writer.current.name, "div");
                    ((HtmlDocument) (HtmlContext) host).writer.endElement();
                    break;
            }            
        }
    }
    
    public void applyMargins(ListTreeNode node)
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
        CssBuilder builder = new CssBuilder(node.getStyle(), (CssContext) null);
        
        CssUtils.applyProperties(cssRule, builder.build(), dirty);
        
        // stored values are in twips, written as points
        cssRule.setLength("margin-top",
            ((Integer) node.getStyle().get(1594)).intValue() / 20d, 4);

        cssRule.setLength("margin-bottom",
            ((Integer) node.getStyle().get(1595)).intValue() / 20d, 4);
        
        cssRule.setLength("margin-right",
            ((Integer) node.getStyle().get(1593)).intValue() / 20d, 4);

        cssRule.setLength("margin-left",
            ((Integer) node.getStyle().get(1592)).intValue() / 20d, 4);

        ((HtmlDocument) (HtmlContext) host).styles.add(cssRule);
    }
    
    public void enterItem(ListTreeNode node)
    {
        ListHelper.add(peekLevel().nodes, node);
        
        if (node.getStyle().getCount() > 0)
            applyMargins(node);        
    }
    
    public RenderBox buildLayout(common.Pair pair)
    {
        RenderBox renderBox = createLayoutBox(getScaledSize(),
            pair, ((ShapeNode) host).getTextFrame());

        return renderBox;        
    }    
    
    // Collects the node and its ancestors, root first.
    public NodePath buildPath(ListTreeNode node)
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
