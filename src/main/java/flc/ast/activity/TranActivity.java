package flc.ast.activity;

import android.app.Activity;
import android.os.Bundle;

import qnsm.jlyh.plus.R;

// The new-recognition screen, opened from the scan-records screen once the "rec" use is allowed.
public class TranActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tran);
    }
}
