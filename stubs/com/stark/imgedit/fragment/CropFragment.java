// Stand-in for the image-edit library's crop fragment; the app only names its class.
package com.stark.imgedit.fragment;

import android.app.Fragment;

public class CropFragment extends Fragment {
}
