/*
 * Each subclass's start hands one ScanBean over in the intent; onCreate reads it back and fills
 * activity_scan_result with its photo and result text.
 */
package flc.ast.activity.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import flc.ast.bean.ScanBean;

import qnsm.jlyh.plus.R;

// Shows one scan record: its photo and what was recognised. The result screens differ in their title (label).
public abstract class BaseResultActivity extends Activity {
    private static final String EXTRA_BEAN = "scan_bean";

    /**
     * Package-private, so it is reached only through each subclass's own start(Context, ScanBean),
     * which passes its class.
     */
    static void start(Context context, ScanBean bean, Class<? extends BaseResultActivity> cls) {
        Intent intent = new Intent(context, cls);
        // ScanBean is Serializable, so the whole record travels inside the intent.
        intent.putExtra(EXTRA_BEAN, bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        // Assumes the extra set by start(); without it, bean is null here.
        ScanBean bean = (ScanBean) getIntent().getSerializableExtra(EXTRA_BEAN);
        ((ImageView) findViewById(R.id.ivImg)).setImageDrawable(Drawable.createFromPath(bean.getImgPath()));
        ((TextView) findViewById(R.id.tvResult)).setText(bean.getResult());
    }
}
