/*
 * Wraps a DrawingShape and exposes its integer-keyed properties as typed getters and setters,
 * which read and write through getProperty and setProperty. As a shape box, it instead holds an
 * ElementNode, set only by the two-argument constructor; setSize writes that node and validate
 * requires it. transformShape builds the wrapped shape from a source: it either hands the source
 * to ShapeConverter or clones it, rescales it and copies its image. The property accessors need
 * shape set first, either by a constructor or by transformShape.
 */
package chart.xml;

public final class ShapeAdapter implements ShapeFormat, ShapeBox {
    public DrawingShape shape;
    // As a shape box: the document shape node it sizes.
    public ElementNode node;

    public ShapeAdapter() {}

    public void setProperty(int key, Object value) {
        this.shape.properties.set(key, value);
    }

    /**
     * Returns ShapeConverter's result when compliance is 50, 51 or 52 and the source has child
     * items or group content. Otherwise it deep-clones the properties and extra data into a new
     * shape of type 75, which it also stores in shape.
     */
    public DrawingShape transformShape(DrawingShape source, ImportContext context) {
        ShapeData shapeData = (ShapeData) source.data;
        int compliance = context.options.getCompliance();
        boolean convert = (compliance == 50 || compliance == 51 || compliance == 52)
                ? (shapeData.getChildren() == null || shapeData.getChildren().getCount() <= 0) && ((shapeData.group == null ||
                shapeData.group.getContent().getItems().size() <= 0)) ? false : true : false;
        if (convert) {
            return ShapeConverter.convert(source, context);
        }
        ShapePropertyMap properties = (ShapePropertyMap) source.properties.deepClone();
        this.shape = new DrawingShape(source.getDocument());
        DrawingShape copy = this.shape;
        copy.properties = properties;
        copy.setShapeType(75);
        this.shape.extra = (ExtraProperties) source.extra.deepClone();
        // When property 446 is true, each side is scaled toward its target and one side is cut by
        // the ratio of the two scales. Example: width 200 with target 100 and height 100 with
        // target 100, all fractions zero, give scales 0.5 and 1.0, so width becomes 100 and height
        // stays 100.
        if (((Boolean) this.shape.properties
                .get(446)).booleanValue()) {
            PropertyMap propertyMap = this.shape.properties;
            int heightFractionB =
                    ((Integer) propertyMap.get(404)).intValue();
            int widthFractionA =
                    ((Integer) propertyMap.get(401)).intValue();
            int widthFractionB =
                    ((Integer) propertyMap.get(403)).intValue();
            int heightFractionA =
                    ((Integer) propertyMap.get(402)).intValue();
            double targetWidth =
                    ((Double) propertyMap.get(260)).doubleValue();
            double targetHeight =
                    ((Double) propertyMap.get(261)).doubleValue();
            double width = this.shape.getWidth();
            double height = this.shape.getHeight();
            double widthScale = scaleFactor(width, targetWidth, widthFractionA, widthFractionB);
            double heightScale = scaleFactor(height, targetHeight, heightFractionA, heightFractionB);
            // Keep the aspect ratio by shrinking the dimension with the larger scale
            if (widthScale > heightScale) {
                height *= heightScale / widthScale;
            } else {
                width *= widthScale / heightScale;
            }
            propertyMap.set(4131, width);
            propertyMap.set(4132, height);
        }
        // Embedded bytes are normalized before loading. If either step throws, a placeholder image
        // is loaded instead.
        if (source.getImageSource().hasImage()) {
            try {
                this.shape.getImageSource().loader.setImageData(
                        ImageDataLoader.normalizeImage(source.getImageSource().getBytes()));
            } catch (Exception e) {
                this.shape.getImageSource().loader.setImageData(common.ImageUtils.getPlaceholderImage());
            }
        }
        // Linked bytes are loaded unchanged, and null data is skipped. A failure is reported as a
        // warning rather than thrown.
        if (this.shape.getImageSource().isLinked()) {
            byte[] linkedData = this.shape.getImageSource().loadLinkedData();
            DrawingShape target = this.shape;
            WarningCallback warningCallback = context.document.warningCallback;
            if (linkedData != null) {
                try {
                    target.getImageSource().loader.setImageData(linkedData);
                } catch (Exception e) {
                    WarningHelper.warn(warningCallback,
                            65536,
                            2,
                            app.util.Messages.format(
                                    "Some of DrawingML shape can not set image data loaded from specified link. {0}: {1}",
                                    "Detail message", e.getMessage()));
                }
            }
        }
        // Only a true override is copied; a false one leaves the new shape's default.
        if (shapeData.hasOverride()) {
            this.shape.getOptions().setOverride(shapeData.hasOverride());
        }
        return this.shape;
    }

    public ShapeAdapter(DrawingShape shape) {
        this.shape = shape;
    }

    public ShapeAdapter(ElementNode node, int mode) {
        this.node = node;
    }

    /**
     * Width comes from the packed x float and height from getY, each converted with
     * calc.Units.toEmu.
     */
    @Override
    public void setSize(long size) {
        node.width = calc.Units.toEmu(Float.intBitsToFloat((int) size));
        node.height = calc.Units.toEmu(geometry.PointMath.getY(size));
    }

    // A box needs the node it sizes.
    @Override
    public void validate() {
        if (node == null) {
            throw new IllegalStateException("The shape box has no shape.");
        }
    }

    /**
     * Returns target divided by size, after scaling size by the two fractions summed and divided
     * by 100000. A fraction sum of zero or less leaves size unchanged, and a non-positive size
     * gives 1. Example: size 200 with fractions 25000 and 25000 scales to 100, and target 50
     * yields 0.5.
     */
    public static double scaleFactor(double size, double target, int firstFraction, int secondFraction) {
        common.UnitInfo defaults = ShapeUnits.DEFAULT;
        double fraction = firstFraction / 100000.0 + secondFraction / 100000.0;
        if (fraction > 0.0d) {
            size *= fraction;
        }
        return size > 0.0d ? target / size : 1.0d;
    }

    @Override
    public void setInsetLeft(int value) {
        setProperty(462, value);
    }

    @Override
    public int getInsetBottom() {
        return ((Integer) getProperty(468)).intValue();
    }

    @Override
    public int getInsetTop() {
        return ((Integer) getProperty(464)).intValue();
    }

    @Override
    public int getInsetRight() {
        return ((Integer) getProperty(461)).intValue();
    }

    @Override
    public void setZOrder(int value) {
        setProperty(470, value);
    }

    @Override
    public int getRotation() {
        return ((Integer) getProperty(452)).intValue();
    }

    @Override
    public byte[] getImageData() {
        return (byte[]) getProperty(4111);
    }

    @Override
    public double getScale() {
        // The stored integer has 16 fractional bits, so 98304 gives 1.5.
        return ((double) ((Integer) getProperty(449)).intValue()) / 65536.0d;
    }

    @Override
    public void setFill(app.util.ColorValue fill) {
        setProperty(448, fill);
    }

    @Override
    public boolean isVisible() {
        // Returns true only when both visibility properties are true. setVisible writes the two
        // together.
        return ((Boolean) getProperty(508)).booleanValue()
                && ((Boolean) getProperty(380)).booleanValue();
    }

    @Override
    public int getCropTop() {
        return ((Integer) getProperty(469)).intValue();
    }

    @Override
    public app.util.ColorValue getFill() {
        return (app.util.ColorValue) getProperty(448);
    }

    @Override
    public int getCropBottom() {
        return ((Integer) getProperty(466)).intValue();
    }

    @Override
    public void setVisible(boolean visible) {
        setProperty(508, visible);
        setProperty(380, visible);
    }

    public Object getProperty(int key) {
        return this.shape.getProperty(key);
    }

    @Override
    public int getCropLeft() {
        return ((Integer) getProperty(471)).intValue();
    }

    @Override
    public app.util.ColorValue getLine() {
        return (app.util.ColorValue) getProperty(450);
    }

    @Override
    public int getCropRight() {
        return ((Integer) getProperty(467)).intValue();
    }

    @Override
    public void setWidthCm(double value) {
        // Negative widths are rejected before conversion; zero is allowed.
        if (value < 0.0d) {
            throw new IllegalArgumentException(
                    "Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
        setProperty(459, calc.Units.toEmu(value));
    }

    @Override
    public int getZOrder() {
        return ((Integer) getProperty(470)).intValue();
    }

    @Override
    public int getInsetLeft() {
        return ((Integer) getProperty(462)).intValue();
    }

    @Override
    public double getWidthCm() {
        // Divides the stored integer by 12700. This is the same property that setWidthCm writes
        // through calc.Units.toEmu.
        return ((double) ((Integer) getProperty(459)).intValue()) / 12700.0d;
    }

    @Override
    public void setInsetRight(int value) {
        setProperty(461, value);
    }

    @Override
    public int getHeight() {
        return ((Integer) getProperty(465)).intValue();
    }
}
