/*
 * Opens the shared result screen as this subclass, through BaseResultActivity.start, for one
 * record.
 */
package flc.ast.activity.scan;

import android.content.Context;

import flc.ast.bean.ScanBean;

// Result of a animal scan.
public class AnimResultActivity extends BaseResultActivity {

    public static void start(Context context, ScanBean bean) {
        start(context, bean, AnimResultActivity.class);
    }
}
