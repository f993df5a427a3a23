/*
 * Base for a transform step that configures a target and maps input bytes to output;
 * canonicalTransform holds two transform URIs.
 */
package chart.xml;

public abstract class SignatureTransform {
    public static final common.UriList canonicalTransform = new common.UriList(
            "http://www.w3.org/TR/2001/REC-xml-c14n-20010315",
            "http://schemas.openxmlformats.org/package/2006/RelationshipTransform");

    public abstract void applyTo(common.TransformTarget target);

    public abstract app.util.ByteSink transform(app.util.InputSource input);
}
