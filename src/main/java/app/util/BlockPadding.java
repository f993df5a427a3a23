/*
 * Combines several unrelated jobs behind the interfaces it implements. It pads and unpads byte
 * blocks with a 0x80 marker followed by zeros, builds and walks a binary space partition of
 * polygon faces, runs an XML tokenizer over a byte array, evaluates a three-operand formula chosen
 * by mode, and answers a long series of codeN methods that each return the constant N. The
 * partition path starts in partitionFaces, which calls sideOfSurface to classify vertices and
 * splitEdgeAtSurface to cut faces that cross the splitter; collectFaces later reads the finished
 * tree back as a flat list. Within this class only applyOperation reads mode.
 */
package app.util;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import common.EntityTable;
import chart.xml.TokenTable;
import chart.xml.TokenizerConfig;
import chart.xml.TokenizerDefaults;
import chart.xml.XmlRecorder;
import chart.xml.XmlTokenizer;
import ops.FaceSorter;
import ops.Formula;

public final class BlockPadding implements PaddingScheme, TokenTable, Formula, FaceSorter {
   /**
    * Set once in the constructor and never changed; it picks the formula in applyOperation, and
    * any value other than 2 or 3 falls to the product form.
    */
   public final int mode;

   /**
    * Each coordinate comes from the same helper, applied to the two endpoints' values and the
    * single parameter ratio + offset, then narrowed to float; a nonzero offset shifts the
    * parameter without the caller changing ratio.
    */
   public static Point3 interpolatePoint(final Point3 p1, final Point3 p2, final double ratio, final double offset) {
      return new Point3((float)androidx.constraintlayout.core.motion.utils.a.a(p2.x, p1.x, ratio + offset, p1.x), (float)androidx.constraintlayout.core.motion.utils.a.a(p2.y, p1.y, ratio + offset, p1.y), (float)androidx.constraintlayout.core.motion.utils.a.a(p2.z, p1.z, ratio + offset, p1.z));
   }

   /**
    * Precondition: input is non-empty, because its last byte is read first; an empty array throws
    * ArrayIndexOutOfBoundsException.
    */
   public static XmlTokenizer parseDocument(byte[] input, XmlRecorder recorder) {
      // One trailing zero byte is left out of the sink. For example, a 10-byte array ending in 0
      // gives a 9-byte sink, and zeros earlier in the array are kept.
      ByteSink byteSink = new ByteSink(input, 0, input[input.length - 1] == 0 ? input.length - 1 : input.length);
      CharsetCoder encoding = CharsetCoder.getDefault();
      Objects.requireNonNull(encoding, "encoding");
      encoding.reset();
      final char[] charInputBuffer = new char[encoding.maxCharsFor(1026)];
      final int replacementLength = encoding.replacementBytes().length;
      final TokenizerConfig config = TokenizerDefaults.CONFIG;
      // The tokenizer gets the caller's recorder, a fresh entity table and the default flags,
      // options and features; it is returned only after parse has run.
      final XmlTokenizer parser = new XmlTokenizer(byteSink, recorder, new EntityTable(), true, TokenizerDefaults.DEFAULT_FLAGS, TokenizerDefaults.DEFAULT_OPTIONS, TokenizerDefaults.DEFAULT_FEATURES);
      parser.parse();
      return parser;
   }

   /**
    * Builds a signed value from the point's offset to the first vertex of the face's first
    * outline, weighted by the face's normal: the x term is computed here and the y and z terms are
    * folded in through the helper.
    */
   public static int sideOfSurface(final Face surface, final Point3 point) {
      final Polyline polyline = surface.get(0);
      double distance = (point.x - polyline.get(0).x) * surface.normal.x;
      final double partial = androidx.constraintlayout.core.motion.utils.a.a(point.y, polyline.get(0).y, surface.normal.y, distance);
      distance = androidx.constraintlayout.core.motion.utils.a.a(point.z, polyline.get(0).z, surface.normal.z, partial);
      // The threshold is 0.1f widened to double. Values strictly between -0.1 and 0.1 count as on
      // the surface (0), so points that are close to the surface are never treated as being on one
      // side.
      if (distance >= 0.10000000149011612) {
         return 1;
      }
      if (distance <= -0.10000000149011612) {
         return 2;
      }
      return 0;
   }

   /**
    * Appends exactly one point to each outline when the segment from start to end crosses the
    * face's surface, and appends nothing otherwise.
    */
   public static void splitEdgeAtSurface(final Point3 start, final Point3 end, final Face face, final double offset, final Polyline front, final Polyline back) {
      final Point3 origin = face.get(0).get(0);
      final Scale normal = face.normal;
      final double directional = androidx.constraintlayout.core.motion.utils.a.a(end.y, start.y, normal.y, (end.x - start.x) * normal.x);
      final double denominator = androidx.constraintlayout.core.motion.utils.a.a(end.z, start.z, normal.z, directional);
      double ratio = -1.0;
      // an edge parallel to the surface has no crossing point
      if (denominator != 0.0) {
         final double crossing = LineMath.intersection(normal.z, start.z, origin.z * normal.z + (origin.y * normal.y + origin.x * normal.x) - normal.x * start.x - normal.y * start.y, denominator);
         // Only a crossing parameter within [0, 1] lies on the segment itself. Anything outside
         // leaves ratio at -1, which the next check turns into an early return.
         if (!(crossing < 0.0) && !(crossing > 1.0)) {
            ratio = crossing;
         }
      }
      if (ratio < 0.0) {
         return;
      }
      // The front point uses ratio minus offset and the back point ratio plus offset, so the two
      // copies are twice the offset apart in parameter. Callers flip the sign of offset with the
      // direction in which the edge crosses.
      final Point3 frontPoint = interpolatePoint(start, end, ratio, -offset);
      final Point3 backPoint = interpolatePoint(start, end, ratio, offset);
      front.add(frontPoint);
      back.add(backPoint);
   }

   /**
    * Walks the tree in back, node, front order. The back subtree is handled by recursion and the
    * front chain by this loop, so recursion depth grows only with back links. Each node's own
    * faces are appended in their stored order.
    */
   public final void collectFaces(final BspNode bspNode, final ArrayList<Face> list) {
      BspNode current = bspNode;
      while (true) {
         final Object back = current.back;
         if (back != null) {
            this.collectFaces((BspNode)back, list);
         }
         final Iterator<Face> iterator = ((ArrayList<Face>)current.faces).iterator();
         while (iterator.hasNext()) {
            list.add(iterator.next());
         }
         final Object front = current.front;
         if (front == null) {
            break;
         }
         current = (BspNode)front;
      }
   }

   /**
    * Builds the subtree at bspNode, and the first face in the list becomes this node's splitter.
    * Precondition: faces is non-empty, or get(0) throws. Front sets recurse, while back sets reuse
    * this loop with the new back node.
    */
   public final void partitionFaces(final BspNode bspNode, final ArrayList<Face> list) {
      BspNode current = bspNode;
      ArrayList<Face> faces = list;
      while (true) {
         final Face splitter = faces.get(0);
         ((ArrayList<Object>)current.faces).add(splitter);
         final ArrayList<Face> frontFaces = new ArrayList<>();
         final ArrayList<Face> backFaces = new ArrayList<>();
         for (int j = 1; j < faces.size(); ++j) {
            final Face candidate = faces.get(j);
            // Only the first outline of each candidate is classified, and only that outline is
            // used when the candidate is split.
            final Polyline polyline = candidate.get(0);
            boolean hasFront = false;
            boolean hasBack = false;
            boolean straddles = false;
            for (int k = 0; k < polyline.size(); ++k) {
               final int side = sideOfSurface(splitter, polyline.get(k));
               if (side == 1) {
                  hasFront = true;
               }
               if (side == 2) {
                  hasBack = true;
               }
               // Once both sides have been seen the face must be split, so the remaining vertices
               // are not examined.
               if (hasFront && hasBack) {
                  straddles = true;
                  break;
               }
            }
            // 0: on the surface, 1: in front, 2: behind, 3: crosses the surface
            int location = 0;
            if (straddles) {
               // A straddling face of type 12 is never split. Its location stays 0, so it is kept
               // in this node as if it lay on the surface.
               if (candidate.type != 12) {
                  location = 3;
               }
            } else if (hasFront) {
               location = 1;
            } else if (hasBack) {
               location = 2;
            }
            // Example: vertices at distances 0.5, 0.05 and 0.3 give front only, because 0.05 is
            // inside the band, so location is 1. Vertices that all fall inside the band give 0.
            if (location != 0) {
               if (location != 1) {
                  if (location != 2) {
                     if (location != 3) {
                        throw new IllegalStateException("Unknown face/edge location relative to surface.");
                     }
                     // Both halves copy the candidate's normal, type, material, color and layer;
                     // only their point lists differ.
                     final Face backFace = new Face(candidate.normal, candidate.type, candidate.material, candidate.color, candidate.layer);
                     final Face frontFace = new Face(candidate.normal, candidate.type, candidate.material, candidate.color, candidate.layer);
                     final Polyline frontPoints = new Polyline();
                     final Polyline backPoints = new Polyline();
                     final Polyline outline = candidate.get(0);
                     // previousSide starts at 0, so the first vertex never triggers a cut. A
                     // vertex on the surface also resets it to 0, so a side change passing through
                     // such a vertex adds no cut point.
                     int previousSide = 0;
                     for (int k = 0; k < outline.size(); ++k) {
                        final int side = sideOfSurface(splitter, outline.get(k));
                        if (side != 0) {
                           if (side == 1) {
                              // A back-to-front edge gets its crossing points before the front
                              // vertex is added; the opposite direction below passes the negated
                              // offset.
                              if (previousSide == 2) {
                                 splitEdgeAtSurface(outline.get(k - 1), outline.get(k), splitter, 0.03, frontPoints, backPoints);
                              }
                              frontPoints.add(outline.get(k));
                           } else {
                              if (side != 2) {
                                 throw new IllegalStateException("Unknown point location relative to surface.");
                              }
                              if (previousSide == 1) {
                                 splitEdgeAtSurface(outline.get(k - 1), outline.get(k), splitter, -0.03, frontPoints, backPoints);
                              }
                              backPoints.add(outline.get(k));
                           }
                        } else {
                           // A vertex on the surface belongs to both halves.
                           frontPoints.add(outline.get(k));
                           backPoints.add(outline.get(k));
                        }
                        previousSide = side;
                     }
                     backFace.add(backPoints);
                     frontFace.add(frontPoints);
                     backFaces.add(backFace);
                     frontFaces.add(frontFace);
                  } else {
                     backFaces.add(faces.get(j));
                  }
               } else {
                  frontFaces.add(faces.get(j));
               }
            } else {
               ((ArrayList<Object>)current.faces).add(faces.get(j));
            }
         }
         // A front child is created only when at least one face landed in front.
         if (frontFaces.size() > 0) {
            final BspNode frontNode = new BspNode(11);
            current.front = frontNode;
            this.partitionFaces(frontNode, frontFaces);
         }
         // The back side is handled by looping rather than recursing: the new back node becomes
         // current and backFaces becomes the input, and the loop ends when nothing lies behind.
         if (backFaces.size() <= 0) {
            break;
         }
         final BspNode backNode = new BspNode(11);
         current.back = backNode;
         current = backNode;
         faces = backFaces;
      }
   }

   public BlockPadding(int mode) {
       this.mode = mode;
   }

   @Override
   public final int code35() {
       return 35;
   }

   @Override
   public final int code13() {
       return 13;
   }

   @Override
   public final int code21() {
       return 21;
   }

   @Override
   public final int code20() {
       return 20;
   }

   @Override
   public final int code17() {
       return 17;
   }

   @Override
   public final int code60() {
       return 60;
   }

   @Override
   public final int code43() {
       return 43;
   }

   @Override
   public final int code50() {
       return 50;
   }

   @Override
   public final int code22() {
       return 22;
   }

   @Override
   public final int code24() {
       return 24;
   }

   @Override
   public final int code59() {
       return 59;
   }

   @Override
   public final int code61() {
       return 61;
   }

   @Override
   public final int code48() {
       return 48;
   }

   @Override
   public final int code57() {
       return 57;
   }

   @Override
   public final int code14() {
       return 14;
   }

   @Override
   public final int code16() {
       return 16;
   }

   @Override
   public final int code12() {
       return 12;
   }

   @Override
   public final int code7() {
       return 7;
   }

   @Override
   public final int code56() {
       return 56;
   }

   @Override
   public final int code23() {
       return 23;
   }

   @Override
   public final int code11() {
       return 11;
   }

   @Override
   public final int code44() {
       return 44;
   }

   @Override
   public final int code52() {
       return 52;
   }

   @Override
   public final int code9() {
       return 9;
   }

   @Override
   public final int code15() {
       return 15;
   }

   @Override
   public final int code36() {
       return 36;
   }

   @Override
   public final int code18() {
       return 18;
   }

   /**
    * Ignores the generator, since pad writes only fixed bytes.
    */
   @Override
   public final void seed(SecureRandom random) {
   }

   @Override
   public final int code38() {
       return 38;
   }

   /**
    * Example: with a=6, b=4 and c=3, mode 2 gives 7, mode 3 gives 10/3 and any other mode gives 8.
    * When c is zero, the division forms yield infinity or NaN under double arithmetic rather than
    * throwing.
    */
   @Override
   public final double applyOperation(double a, double b, double c) {
      switch (mode) {
         case 2:
            return a + b - c;
         case 3:
            return (a + b) / c;
         default:
            return a * b / c;
      }
   }

   @Override
   public final int code10() {
      return 10;
   }

   /**
    * Writes the marker 0x80 (Byte.MIN_VALUE) at offset and zeros to the end, then returns the
    * count written. Example: a 16-byte block with 13 data bytes gets 0x80 at index 13, zeros at 14
    * and 15, and returns 3. Precondition: offset < bytes.length, otherwise the marker write
    * throws.
    */
   @Override
   public final int pad(byte[] bytes, int offset) {
      final int added = bytes.length - offset;
      bytes[offset] = Byte.MIN_VALUE;
      for (int i = offset + 1; i < bytes.length; ++i) {
         bytes[i] = 0;
      }
      return added;
   }

   @Override
   public final int code40() {
      return 40;
   }

   /**
    * Scans back over trailing zeros, stopping at index 0, and expects the 0x80 marker at the first
    * non-zero byte. It returns the padding length including the marker, for example 3 for a block
    * ending 0x80, 0, 0. Any other byte raises PaddingException, and an empty array fails with
    * ArrayIndexOutOfBoundsException.
    */
   @Override
   public final int unpad(byte[] bytes) {
      int i;
      for (i = bytes.length - 1; i > 0 && bytes[i] == 0; --i) {
      }
      if (bytes[i] == Byte.MIN_VALUE) {
         return bytes.length - i;
      }
      // sneakyThrow never returns; the throw keyword only tells the compiler that this path ends
      // here.
      throw sneakyThrow(new PaddingException("pad block corrupted"));
   }

   @Override
   public final int code32() {
       return 32;
   }

   @Override
   public final int code45() {
       return 45;
   }

   @Override
   public final int code53() {
       return 53;
   }

   @Override
   public final int code39() {
       return 39;
   }

   @Override
   public final int code27() {
       return 27;
   }

   @Override
   public final int code42() {
       return 42;
   }

   @Override
   public final int code19() {
       return 19;
   }

   @Override
   public final int code26() {
       return 26;
   }

   @Override
   public final int code41() {
       return 41;
   }

   @Override
   public final int code46() {
       return 46;
   }

   @Override
   public final int code30() {
       return 30;
   }

   @Override
   public final int code34() {
       return 34;
   }

   @Override
   public final int code28() {
       return 28;
   }

   @Override
   public final int code31() {
       return 31;
   }

   @Override
   public final int code51() {
       return 51;
   }

   @Override
   public final int code29() {
       return 29;
   }

   @Override
   public final int code6() {
       return 6;
   }

   @Override
   public final int code25() {
       return 25;
   }

   @Override
   public final int code58() {
       return 58;
   }

   @Override
   public final int code33() {
       return 33;
   }

   @Override
   public final int code49() {
       return 49;
   }

   @Override
   public final int code37() {
       return 37;
   }

   @Override
   public final int code8() {
       return 8;
   }

   @Override
   public final int code55() {
       return 55;
   }

   @Override
   public final int code47() {
       return 47;
   }

   @Override
   public final int code54() {
       return 54;
   }

   // throws a checked exception that the interface method does not declare
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
       // The cast to T is unchecked and erased, so the original throwable propagates unchanged
       // whatever its type.
       throw (T) thrown;
   }
}
