package cn.pelderix.meetoftuhao.module.base.photoselector.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.chat.videochat.R;

class PreviewClickListener implements View.OnClickListener {
    final PhotoItemView photoItemView;

    PreviewClickListener(PhotoItemView photoItemView) {
        this.photoItemView = photoItemView;
    }

    public void onClick(View view) {
        // wq and wr send 333 with the photo in the bundle and the selection mask as obj. ws
        // unchecks the photo, hides the mask and sends 444 with the path.
        switch (view.getId()) {
            case R.id.wq:
            case R.id.wr:
                Bundle bundle = new Bundle();
                bundle.putSerializable("photo", this.photoItemView.photo);
                Message obtainMessage = this.photoItemView.handler.obtainMessage();
                obtainMessage.what = 333;
                obtainMessage.obj = this.photoItemView.selectedMask;
                obtainMessage.setData(bundle);
                obtainMessage.sendToTarget();
                return;
            case R.id.ws:
                this.photoItemView.photo.setChecked(false);
                this.photoItemView.selectedMask.setVisibility(8);
                this.photoItemView.handler.obtainMessage(444, this.photoItemView.photo.getPath()).sendToTarget();
                return;
            default:
                return;
        }
    }
}
