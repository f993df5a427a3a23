package flc.ast.activity.scan;

import android.content.Context;

import flc.ast.bean.ScanBean;

// Result of a business licence scan.
public class BusinessResultActivity extends BaseResultActivity {

    public static void start(Context context, ScanBean bean) {
        start(context, bean, BusinessResultActivity.class);
    }
}
