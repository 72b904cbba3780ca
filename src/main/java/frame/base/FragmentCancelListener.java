/*
 * Dialog cancel listener that forwards its fixed tag to the fragment's onLoadingCancelled, which
 * cancels the fragment's requests under that tag.
 */
package frame.base;

import android.content.DialogInterface;

class FragmentCancelListener implements DialogInterface.OnCancelListener {

    final BaseFragment fragment;
    final String tag;

    FragmentCancelListener(BaseFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }


    @Override
    public void onCancel(DialogInterface dialog) {

        fragment.onLoadingCancelled(tag);

    }

}
