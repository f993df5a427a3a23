package flc.ast.activity.scan;

import android.content.Context;

import flc.ast.bean.ScanBean;

// Result of a bank card scan.
public class BankResultActivity extends BaseResultActivity {

    public static void start(Context context, ScanBean bean) {
        start(context, bean, BankResultActivity.class);
    }
}
