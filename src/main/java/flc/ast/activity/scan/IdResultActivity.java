package flc.ast.activity.scan;

import android.content.Context;

import flc.ast.bean.ScanBean;

// Result of a ID card scan.
public class IdResultActivity extends BaseResultActivity {

    public static void start(Context context, ScanBean bean) {
        start(context, bean, IdResultActivity.class);
    }
}
