/*
 * Gives typed access to four views of an inflated fragment_scan layout, each looked up by id once
 * in the constructor that bind reaches.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import qnsm.jlyh.plus.R;

// Binding of layout/fragment_scan.
public class FragmentScanBinding extends ViewDataBinding {
    public final FrameLayout event1Container;
    public final ImageView ivRec;
    public final RecyclerView rvRecord;
    public final TextView noRecordView;

    /**
     * Private, so bind(root) is the only way in; a view missing from root leaves its field null.
     */
    private FragmentScanBinding(View root) {
        event1Container = root.findViewById(R.id.event1Container);
        ivRec = root.findViewById(R.id.ivRec);
        rvRecord = root.findViewById(R.id.rvRecord);
        noRecordView = root.findViewById(R.id.noRecordView);
    }

    public static FragmentScanBinding bind(View root) {
        return new FragmentScanBinding(root);
    }
}
