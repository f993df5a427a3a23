/*
 * Inflates activity_home and places one ScanFragment in its flContainer on first creation.
 */
package flc.ast;

import android.app.Activity;
import android.os.Bundle;

import flc.ast.fragment.ScanFragment;

import qnsm.jlyh.plus.R;

// The app's start: hosts the scan-records screen.
public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // again would stack a second ScanFragment.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.flContainer, new ScanFragment()).commit();
        }
    }
}
