/*
 * On cancel of a progress dialog, calls showLoading on the owning BaseFragment with the stored
 * key.
 */
package cn.pelderix.meetoftuhao.dialog;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
   final BaseFragment owner;
   final String key;

   DialogCancelListener(BaseFragment owner, String key) {
      this.owner = owner;
      this.key = key;
   }


   public void onCancel(DialogInterface dialog) {
      owner.showLoading(key);
   }
}
