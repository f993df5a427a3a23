/*
 * Holds the ratio list of an inflated fragment_clips view, found by id once when bind runs.
 */
package flc.ast.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import qnsm.jlyh.plus.R;

// Binding for fragment_clips.
public class FragmentClipsBinding extends ViewDataBinding {
    public final RecyclerView rvRatio;

    private FragmentClipsBinding(View root) {
        rvRatio = root.findViewById(R.id.rvRatio);
    }

    /**
     * Each call builds a new binding; nothing is cached.
     */
    public static FragmentClipsBinding bind(View root) {
        return new FragmentClipsBinding(root);
    }
}
