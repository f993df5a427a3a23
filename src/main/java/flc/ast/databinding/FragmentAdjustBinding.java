/*
 * Holds the brightness and contrast seek bars of an inflated fragment_adjust view, each found by
 * id once when bind runs.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;

import qnsm.jlyh.plus.R;

// Binding for fragment_adjust.
public class FragmentAdjustBinding extends ViewDataBinding {
    public final SeekBar sbBrightness;
    public final SeekBar sbContrast;

    private FragmentAdjustBinding(View root) {
        // findViewById gives null when root lacks the id.
        sbBrightness = root.findViewById(R.id.sbBrightness);
        sbContrast = root.findViewById(R.id.sbContrast);
    }

    public static FragmentAdjustBinding bind(View root) {
        return new FragmentAdjustBinding(root);
    }
}
