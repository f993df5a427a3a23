/*
 * Holds five fixed lists of 3-D preset names: material, light direction, light rig, camera and
 * bevel. Each list is a static NameTable built once when the class loads. A name's place in its
 * list carries meaning, so new names go at the end in the schema's order, and sorting or
 * reordering an existing list changes what every later position stands for.
 */
package chart.xml;

import app.util.NameTable;

/**
 * The DrawingML 3-D preset names, numbered in schema order.
 */
public final class PresetTables
{
	/**
	 * Fifteen materials, the four legacy ones first; "flat" is the fourteenth name here and the
	 * twenty-fourth in LIGHT_RIG, since each table numbers its own names.
	 */
	public static final NameTable MATERIAL = new NameTable("legacyMatte", "legacyPlastic", "legacyMetal", "legacyWireframe",
			"matte", "plastic", "metal", "warmMatte", "translucentPowder", "powder", "dkEdge", "softEdge", "clear", "flat", "softmetal");
	/**
	 * Eight directions, the compass points row by row from top-left to bottom-right, with no
	 * centre entry.
	 */
	public static final NameTable LIGHT_DIRECTION = new NameTable("tl", "t", "tr", "l", "r", "bl", "b", "br");
	/**
	 * Twenty-seven rigs: the twelve legacy ones come first in three groups of four (flat, normal,
	 * harsh), then fifteen others.
	 */
	public static final NameTable LIGHT_RIG = new NameTable("legacyFlat1", "legacyFlat2", "legacyFlat3", "legacyFlat4",
			"legacyNormal1", "legacyNormal2", "legacyNormal3", "legacyNormal4", "legacyHarsh1", "legacyHarsh2", "legacyHarsh3",
			"legacyHarsh4", "threePt", "balanced", "soft", "harsh", "flood", "contrasting", "morning", "sunrise", "sunset",
			"chilly", "freezing", "flat", "twoPt", "glow", "brightRoom");
	/**
	 * Sixty-two cameras: eighteen legacy oblique and perspective views, then orthographicFront,
	 * eight isometric, twelve off-axis isometric, eight oblique and fifteen perspective views.
	 */
	public static final NameTable CAMERA = new NameTable("legacyObliqueTopLeft", "legacyObliqueTop", "legacyObliqueTopRight",
			"legacyObliqueLeft", "legacyObliqueFront", "legacyObliqueRight", "legacyObliqueBottomLeft", "legacyObliqueBottom",
			"legacyObliqueBottomRight", "legacyPerspectiveTopLeft", "legacyPerspectiveTop", "legacyPerspectiveTopRight",
			"legacyPerspectiveLeft", "legacyPerspectiveFront", "legacyPerspectiveRight", "legacyPerspectiveBottomLeft",
			"legacyPerspectiveBottom", "legacyPerspectiveBottomRight", "orthographicFront", "isometricTopUp", "isometricTopDown",
			"isometricBottomUp", "isometricBottomDown", "isometricLeftUp", "isometricLeftDown", "isometricRightUp",
			"isometricRightDown", "isometricOffAxis1Left", "isometricOffAxis1Right", "isometricOffAxis1Top",
			"isometricOffAxis2Left", "isometricOffAxis2Right", "isometricOffAxis2Top", "isometricOffAxis3Left",
			"isometricOffAxis3Right", "isometricOffAxis3Bottom", "isometricOffAxis4Left", "isometricOffAxis4Right",
			"isometricOffAxis4Bottom", "obliqueTopLeft", "obliqueTop", "obliqueTopRight", "obliqueLeft", "obliqueRight",
			"obliqueBottomLeft", "obliqueBottom", "obliqueBottomRight", "perspectiveFront", "perspectiveLeft", "perspectiveRight",
			"perspectiveAbove", "perspectiveBelow", "perspectiveAboveLeftFacing", "perspectiveAboveRightFacing",
			"perspectiveContrastingLeftFacing", "perspectiveContrastingRightFacing", "perspectiveHeroicLeftFacing",
			"perspectiveHeroicRightFacing", "perspectiveHeroicExtremeLeftFacing", "perspectiveHeroicExtremeRightFacing",
			"perspectiveRelaxed", "perspectiveRelaxedModerately");
	/**
	 * Twelve bevel shapes, relaxedInset first.
	 */
	public static final NameTable BEVEL = new NameTable("relaxedInset", "circle", "slope", "cross", "angle", "softRound",
			"convex", "coolSlant", "divot", "riblet", "hardEdge", "artDeco");
}
