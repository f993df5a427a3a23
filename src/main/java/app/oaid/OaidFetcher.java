/*
 * Fetches an identifier from an OpenID content provider. It first gets the running Application
 * through a reflectively cached ActivityThread.currentApplication and checks support through the
 * OpenIdManager singleton. It then either returns a still-valid cached id or queries the provider,
 * writing the id and expiry back onto the manager's shared entry. The class also provides small
 * numeric operations, a request handler that renders a page as HTML, a product factory, and a slot
 * table whose methods return fixed numbers.
 */
package app.oaid;

import util.BasicProduct;
import util.Product;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import calc.Formula;
import flyme.OpenIdEntry;
import flyme.OpenIdManager;
import flyme.QueryResult;
import identity.IdSupplier;
import indexing.SlotTable;
import indexing.IndexTables;
import numeric.MathUtil;
import platform.ReflectionCache;
import xml.BinaryOperation;
import xml.ContentResponse;
import xml.PageData;
import xml.PageRenderer;
import xml.ProductFactory;
import xml.Request;
import xml.RequestHandler;
import xml.TernaryOperation;
import xml.UnaryOperation;

public class OaidFetcher implements IdSupplier, BinaryOperation, RequestHandler, TernaryOperation, ProductFactory, UnaryOperation, SlotTable, Formula {
    /**
     * Chooses the formula used by combine; only mode 5 differs from the default.
     */
    public final int mode;

    public OaidFetcher(int mode) {
        this.mode = mode;
    }

    /**
     * Returns null if the application cannot be obtained, the service is unsupported, no entry
     * exists, or the provider gives no cursor. Any exception during the query is swallowed,
     * leaving the result as it was before the failure.
     */
    @Override
    public String getId(Context context) {
        Context application;
        try {
            // ActivityThread.currentApplication() is looked up once and cached
            if (ReflectionCache.currentApplication == null) {
                (ReflectionCache.currentApplication = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication")).setAccessible(true);
            }

            // currentApplication is a static method, so it is invoked with a null receiver.
            application = (Context) ReflectionCache.currentApplication.invoke(null);
        } catch (Exception e) {
            Log.e("OpenIdHelper", "ActivityThread:currentApplication --> " + e.toString());
            application = null;
        }

        if (application == null) {
            return null;
        } else if (!OpenIdManager.getInstance().isSupported(application, false)) {
            return null;
        } else {
            String ret = null;
            OpenIdManager manager = OpenIdManager.getInstance();
            Context appContext = context.getApplicationContext();
            OpenIdEntry entry = manager.entry;
            if (entry != null) {
                // A valid entry is answered from its cached id without touching the content
                // provider.
                if (entry.isValid()) {
                    ret = entry.cachedId;
                } else if (manager.isSupported(appContext, true)) {
                    Cursor cursor = null;

                    try {
                        // entry.appId is passed as the only selection argument. The finally block
                        // closes the cursor on every path, including exceptions.
                        cursor = appContext.getContentResolver().query(Uri.parse("content://com.meizu.flyme.openidsdk/"), null, null, new String[]{entry.appId}, null);
                        if (cursor != null) {
                            QueryResult result = OpenIdManager.parse(cursor);
                            ret = result.id;
                            // Both arms of each switch store the same value, so the id and expiry
                            // are cached whatever the entry's variant.
                            switch (entry.variant) {
                                default:
                                    entry.cachedId = ret;
                                    break;
                                case 0:
                                    entry.cachedId = ret;
                            }

                            long expiry = result.expiry;
                            switch (entry.variant) {
                                default:
                                    entry.expiresAt = expiry;
                                    break;
                                case 0:
                                    entry.expiresAt = expiry;
                            }

                            // A result code other than 1000 makes the manager refresh its state,
                            // but the id just read is still returned.
                            if (result.code != 1000) {
                                manager.refresh(appContext);
                                if (!manager.isSupported(appContext, false)) {
                                    boolean forced = manager.isSupported(appContext, true);
                                    new StringBuilder("not support, forceQuery isSupported: ").append(forced);
                                }
                            }
                        } else if (manager.isSupported(appContext, false)) {
                            boolean forced = manager.isSupported(appContext, true);
                            new StringBuilder("forceQuery isSupported : ").append(forced);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }

                    }
                }
            }

            return ret;
        }
    }

    /**
     * Calls prepare before building the renderer from the request's environment, session, settings
     * and data. It returns a text/html response once render returns.
     */
    @Override
    public ContentResponse handle(Request request) {
        request.prepare();
        new PageRenderer(request.environment, request.session, request.settings, (PageData) request.data, request, null, null).render();
        return new ContentResponse("text/html", 1);
    }

    /**
     * In mode 5 the result is d times the sine of d1 converted with MathUtil.toRadians, so
     * combine(2, 30) gives 1.0. Every other mode returns the larger argument, so (3, 7) gives 7,
     * and equal values or a NaN d return d1.
     */
    @Override
    public double combine(double d, double d1) {
        switch (this.mode) {
            case 5:
                return Math.sin(MathUtil.toRadians(d1)) * d;
            default:
                double ret = d1;
                if (d > d1) {
                    ret = d;
                }

                return ret;
        }
    }

    /**
     * primarySlot and secondarySlot are computed by IndexTables from this table; every other slot
     * method returns the fixed number its name spells.
     */
    @Override
    public int primarySlot() {
        return IndexTables.computePrimary(this);
    }

    @Override
    public int slotSeven() {
        return 7;
    }

    @Override
    public int secondarySlot() {
        return IndexTables.computeSecondary(this);
    }

    @Override
    public int slotFourteen() {
        return 14;
    }

    @Override
    public int slotEleven() {
        return 11;
    }

    @Override
    public int slotForty() {
        return 40;
    }

    @Override
    public int slotThirtyFive() {
        return 35;
    }

    @Override
    public int slotFifteen() {
        return 15;
    }

    @Override
    public int slotSeventeen() {
        return 17;
    }

    @Override
    public int slotFortyOne() {
        return 41;
    }

    @Override
    public int slotEight() {
        return 8;
    }

    @Override
    public int slotTen() {
        return 10;
    }

    @Override
    public int slotSix() {
        return 6;
    }

    @Override
    public int slotOne() {
        return 1;
    }

    @Override
    public int slotSixteen() {
        return 16;
    }

    @Override
    public int slotFive() {
        return 5;
    }

    @Override
    public int slotThirtySix() {
        return 36;
    }

    @Override
    public int slotThree() {
        return 3;
    }

    @Override
    public int slotNine() {
        return 9;
    }

    @Override
    public int slotTwentyEight() {
        return 28;
    }

    @Override
    public int slotTwelve() {
        return 12;
    }

    /**
     * Each call returns a new BasicProduct built with 0.
     */
    @Override
    public Product newProduct() {
        return new BasicProduct(0);
    }

    @Override
    public int slotThirty() {
        return 30;
    }

    /**
     * first times cos(atan2(third, second)), which is the x-component of a length-first vector
     * pointing toward (second, third). For example, (10, 3, 4) gives 10 × 0.6 = 6, and second =
     * third = 0 gives first.
     */
    @Override
    public double compute(double first, double second, double third) {
        return Math.cos(Math.atan2(third, second)) * first;
    }

    @Override
    public int slotFour() {
        return 4;
    }

    @Override
    public int slotThirtyTwo() {
        return 32;
    }

    @Override
    public int slotTwentyFive() {
        return 25;
    }

    @Override
    public int slotThirtySeven() {
        return 37;
    }

    @Override
    public int slotThirtyOne() {
        return 31;
    }

    @Override
    public int slotTwenty() {
        return 20;
    }

    /**
     * Absolute value: -2.5 gives 2.5. -0.0 is not below 0.0, so it is returned as -0.0.
     */
    @Override
    public double evaluate(double value) {
        return value < 0.0D ? value * -1.0D : value;
    }

    @Override
    public int slotThirtyFour() {
        return 34;
    }

    @Override
    public int slotThirteen() {
        return 13;
    }

    @Override
    public int slotNineteen() {
        return 19;
    }

    @Override
    public int slotThirtyThree() {
        return 33;
    }

    @Override
    public int slotThirtyEight() {
        return 38;
    }

    @Override
    public int slotTwentyThree() {
        return 23;
    }

    @Override
    public int slotTwentySeven() {
        return 27;
    }

    @Override
    public int slotTwentyOne() {
        return 21;
    }

    @Override
    public int slotTwentyFour() {
        return 24;
    }

    @Override
    public int slotTwentyTwo() {
        return 22;
    }

    @Override
    public int slotZero() {
        return 0;
    }

    @Override
    public int slotEighteen() {
        return 18;
    }

    @Override
    public int slotTwentySix() {
        return 26;
    }

    @Override
    public int slotTwentyNine() {
        return 29;
    }

    @Override
    public int slotTwo() {
        return 2;
    }

    @Override
    public int slotThirtyNine() {
        return 39;
    }
}
