/*
 * Switches RecordVideoActivity between its front and back camera. cameraFacing 1 means a front
 * camera is wanted and 0 a back one; the loop finds the first camera with that facing, releases
 * the current one, opens and configures the new one on surfaceHolder, starts its preview and flips
 * cameraFacing.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.hardware.Camera;
import android.view.View;

import java.io.IOException;

/**
 * Handles the switch-camera button click.
 * Toggles between front and rear camera.
 */
class SwitchCameraClickListener implements View.OnClickListener {

    private final RecordVideoActivity activity;

    SwitchCameraClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cameraCount = Camera.getNumberOfCameras();
        // cameraFlipped is toggled even when no matching camera is found below.
        if (activity.cameraFlipped) {
            activity.cameraFlipped = false;
        } else {
            activity.cameraFlipped = true;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int num = Camera.getNumberOfCameras();
        // If no camera has the wanted facing, the loop ends without touching camera or
        // cameraFacing.
        for (int i = 0; i < num; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            // Example: cameraFacing 1 on a device whose camera 0 faces back and camera 1 faces
            // front skips 0, opens 1 and sets cameraFacing to 0.
            if (activity.cameraFacing == 1) {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // The old camera is released before Camera.open, since opening a camera still
                    // held by this process fails.
                    if (activity.camera != null) {
                        activity.camera.stopPreview();
                        activity.camera.release();
                        activity.camera = null;
                    }
                    activity.camera = Camera.open(i);
                    // Failures in configureCamera or setPreviewDisplay are only printed; the
                    // preview is still started on the opened camera.
                    try {
                        activity.configureCamera(activity.camera);
                        activity.camera.setPreviewDisplay(activity.surfaceHolder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    if (activity.camera != null)
                        activity.camera.startPreview();
                    activity.cameraFacing = 0;
                    break;
                }
            } else {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    if (activity.camera != null) {
                        activity.camera.stopPreview();
                        activity.camera.release();
                        activity.camera = null;
                    }
                    activity.camera = Camera.open(i);
                    try {
                        activity.configureCamera(activity.camera);
                        activity.camera.setPreviewDisplay(activity.surfaceHolder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    if (activity.camera != null)
                        activity.camera.startPreview();
                    activity.cameraFacing = 1;
                    break;
                }
            }
        }
    }

}
