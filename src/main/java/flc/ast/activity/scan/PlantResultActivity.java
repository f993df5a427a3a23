/*
 * Opens the shared result screen as this subclass, through BaseResultActivity.start, for one
 * record.
 */
package flc.ast.activity.scan;

import android.content.Context;

import flc.ast.bean.ScanBean;

// Result of a plant scan.
public class PlantResultActivity extends BaseResultActivity {

    public static void start(Context context, ScanBean bean) {
        start(context, bean, PlantResultActivity.class);
    }
}
