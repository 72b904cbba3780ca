/*
 * Records a short camera clip to an MP4 file and returns its path to the caller. The SurfaceView
 * preview opens the default camera in surfaceCreated. Pressing start rebuilds the camera and a
 * MediaRecorder in startRecording, and a one-second Timer then drives the elapsed-time display.
 * Stop tears down recorder and camera and replays the file in the same surface through a new
 * MediaPlayer. OK returns the path via setResult, and delete asks for confirmation first.
 * lastActionTime is shared by the stop branch and handleBackKey to ignore stop and back within one
 * second of starting.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prefs.LogUtil;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.ui.main.RecordConfirmDialog;

import app.widget.ClickDelayListener;

import com.chat.videochat.R;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录制视频
 */
public class RecordVideoActivity extends BaseActivity implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener {

	TextView tipText,recordTimeText;
	Button startButton, pauseButton, stopButton, playButton,
				  deleteButton,okButton, backButton;
	private SurfaceView previewSurfaceView;
	RecordConfirmDialog confirmDialog;
	MediaRecorder mediaRecorder;
	LinearLayout timeLayout;
	SurfaceHolder surfaceHolder;
	RelativeLayout playLayout;
	Button switchCameraButton;
	MediaPlayer mediaPlayer;
	Camera camera;
	TimerTask recordTimerTask;
	Timer recordTimer;
	private int videoWidth;
	private int videoHeight;

	/**
	 * Path of the latest recording, set in startRecording. It is null until the first start, which
	 * is what the OK, delete and playback branches test.
	 */
	String videoPath;
	public boolean recordEnabled = true;
	/**
	 * Set to true when stop completes; delete requires it together with a non-null videoPath.
	 */
	Boolean recorded = false;
	int recordState = 0;
	int elapsedSeconds = 0;
	/**
	 * Only the value 0 changes behaviour in this class: recording then opens camera id 1 with a
	 * 270-degree hint, and OK adds rotate and cutposition extras. Any other value uses the default
	 * camera.
	 */
	int cameraFacing = 1; // 0 for front, 1 for back
	int cameraCount;
	boolean cameraFlipped;

	// 防止按钮重复点击
	long lastActionTime = 0;

	Handler handler = new
			RecordVideoHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//判断结果码
		if (resultCode != RESULT_OK)
			return;
		// Only request code 1121 is handled. A RESULT_OK result is forwarded unchanged to this
		// activity's caller and the activity finishes; non-OK results were already dropped above.
		switch (requestCode) {
			case 1121:
				LogUtil.Log2("1121:", "1121:");
				setResult(RESULT_OK, data);
				finish();
				break;
		}
	}


	@Override
	public void onCompletion(MediaPlayer mp) {
		// The player is released when playback ends and the field is nulled, so the stop branch
		// creates a fresh MediaPlayer before playing again.
		if(mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dj);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The camera can still be held here if the surface was never destroyed; releasing it frees
		// the device for other users.
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		videoWidth = mediaPlayer.getVideoWidth();
		videoHeight = mediaPlayer.getVideoHeight();
		// A zero width or height means no video size is known, so the surface is not resized and
		// playback does not start. For a 640x480 file, the holder is fixed at 640x480 before
		// start.
		if (videoWidth != 0 && videoHeight != 0) {
			surfaceHolder.setFixedSize(videoWidth, videoHeight);
			mediaPlayer.start();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	// 2.1.1 打开
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Opens the default camera (Camera.open with no id), applies the shared configuration, and
		// starts preview on the new surface. A RuntimeException, for instance a camera that cannot
		// be opened, shows a toast and closes the activity. Other exceptions, such as the
		// IOException from setPreviewDisplay, are only printed.
		try {

			camera = Camera.open();
			configureCamera(camera);
			camera.setPreviewDisplay(holder);
			camera.startPreview();

		} catch (RuntimeException e) {
			showMessageToast(getString(R.string.u_));
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 2.1.2 关闭
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Nulling the holder makes startRecording fetch and set it up again. A recorder still
		// present is stopped, then released, with each step guarded separately, since stop throws
		// IllegalStateException when recording never started; the camera is released last.
		if (surfaceHolder != null) {
			surfaceHolder = null;
		}
		if (mediaRecorder != null) {
			try {
				mediaRecorder.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			try {
				mediaRecorder.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mediaRecorder = null;
		}
		if (camera != null) {
			camera.release();
			camera = null;
		}

	}

	/**
	 * Binds views and listeners. Before recording, OK, delete and stop are hidden. The start
	 * button, pauseButton (wired to ChooseVideoClickListener) and the camera-switch button are the
	 * available actions.
	 */
	private void initViews() {

		backButton = (Button) findViewById(R.id.az);
		backButton.setOnClickListener(new BackPressConfirmListener(this));

		// Tip text
		tipText = (TextView) findViewById(R.id.b3);
		tipText.setText(R.string.u9);
		timeLayout = (LinearLayout) findViewById(R.id.b4);
		recordTimeText = (TextView) findViewById(R.id.b5);

		// Delete button
		deleteButton = (Button) findViewById(R.id.b1);
		deleteButton.setOnClickListener(new ControlClickListener());

		// Confirm button
		okButton = (Button) findViewById(R.id.b0);
		okButton.setOnClickListener(new ControlClickListener());

		// Only shown after video recorded
		okButton.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		playLayout = (RelativeLayout) findViewById(R.id.a89);
		// Makes the playback area square: its height equals the screen width, so a 1080 px wide
		// screen gives a 1080 px tall area.
		playLayout.getLayoutParams().height = this.getWindowManager().getDefaultDisplay().getWidth();

		// Start recording button
		startButton = (Button) findViewById(R.id.ae6);
		pauseButton = (Button) findViewById(R.id.b2);
		// Start and stop clicks go through ClickDelayListener with 1000 as its argument, around
		// the same ControlClickListener logic.
		startButton.setOnClickListener(new ClickDelayListener(new ControlClickListener(), 1000));

		// Stop recording button
		stopButton = (Button) findViewById(R.id.ae9);
		stopButton.setVisibility(View.GONE);
		switchCameraButton = (Button) findViewById(R.id.c_);
		playButton = (Button) findViewById(R.id.a88);
		stopButton.setOnClickListener(new ClickDelayListener(new ControlClickListener(), 1000));

		// Video preview
		previewSurfaceView = (SurfaceView) findViewById(R.id.aeb);
		// The height is width/3*4 in integer math, a 3:4 portrait box for 640x480 frames shown
		// rotated 90 degrees. For example, width 1080 gives 360*4 = 1440, and width 1000 gives
		// 333*4 = 1332.
		previewSurfaceView.getLayoutParams().height = this.getWindowManager().getDefaultDisplay().getWidth()/3*4;
		surfaceHolder = previewSurfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// The 640x480 buffer size matches the preview and recording sizes set in configureCamera
		// and startRecording.
		surfaceHolder.setFixedSize(640, 480);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		pauseButton.setOnClickListener(new ChooseVideoClickListener(this));

		switchCameraButton.setOnClickListener(new SwitchCameraClickListener(this));

	}

	// 2.2 Prepare recorder
	private void startRecording() throws RuntimeException {
		// The preview camera is released first because opening a camera that is still held fails.
		// It is then reopened for the chosen facing and handed to a new recorder. This method only
		// configures; the caller must call prepare and then start.
		if (camera != null){
			camera.release();
		}

		mediaRecorder = new MediaRecorder();

		// Facing 0 opens camera id 1 with a 270-degree orientation hint; any other value opens the
		// default camera with 90 degrees. Either way the result matches the portrait display set
		// in configureCamera.
		if(cameraFacing == 0){
			camera = Camera.open(1);
			configureCamera(camera);
			mediaRecorder.setOrientationHint(270);
			mediaRecorder.setCamera(camera);
		}else{
			camera = Camera.open();
			configureCamera(camera);
			mediaRecorder.setOrientationHint(90);
			mediaRecorder.setCamera(camera);
		}

		// The camera must be unlocked before MediaRecorder can take it over for capture.
		camera.unlock();

		// MediaRecorder requires sources before the output format, and the format before the
		// encoders; reordering these calls throws IllegalStateException.
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mediaRecorder.setVideoFrameRate(30);
		// Each recording gets a new file named by the current millisecond under an sp folder in
		// external storage.
		videoPath = Environment.getExternalStorageDirectory() + File.separator + "sp" + File.separator + System.currentTimeMillis() + ".mp4";
		File videoFile = new File(videoPath);
		videoFile.getParentFile().mkdirs();
		// A .nomedia file in the sp folder keeps media scanners from indexing the clips. Failing
		// to create it is only printed, and recording setup continues.
		File noMedia = new File(videoFile.getParent(), ".nomedia");
		if (!noMedia.exists())
			try {
				noMedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

		mediaRecorder.setOutputFile(videoFile.getPath());
		mediaRecorder.setVideoSize(640, 480);
		// 2 * 1024 * 1024 = 2097152 bits per second.
		mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);

		// surfaceDestroyed nulls surfaceHolder, so the holder is fetched and set up again before
		// being used as the preview surface.
		if (surfaceHolder == null) {
			surfaceHolder = previewSurfaceView.getHolder();
			surfaceHolder.addCallback(this);
			surfaceHolder.setFixedSize(640, 480);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
		// The recorder stops itself after 10000 ms; MaxDurationRecordListener receives the
		// resulting info event.
		mediaRecorder.setMaxDuration(10000);

		mediaRecorder.setOnInfoListener(new MaxDurationRecordListener(this));

	}

	// 4. Play back
	void playRecordedVideo() {
		// Loads the recorded file into mediaPlayer, which the caller must already have created,
		// and attaches it to the preview surface. After prepare it seeks to 1 ms, so the clip sits
		// ready at its start. Any exception finishes the activity.
		try {
			if(videoPath != null){
				playButton.setOnClickListener(new ControlClickListener());
				playLayout.setOnClickListener(new ControlClickListener());
				playButton.setVisibility(View.VISIBLE);
				// reset returns the player to idle, so setDataSource is allowed whatever state it
				// was in before.
				mediaPlayer.reset();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDataSource(videoPath);
				mediaPlayer.setDisplay(surfaceHolder);
				mediaPlayer.prepare();
				mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
				mediaPlayer.seekTo(1);
			}
		} catch (Exception e) {
			finish();
		}
	}

	// Listeners
	class ControlClickListener implements View.OnClickListener {

		final RecordVideoActivity activity = RecordVideoActivity.this;

		private ControlClickListener() {
		}

		@Override
		public void onClick(View v) {
				// Start resets the counter to 0, swaps start and choose for stop, then configures,
				// prepares and starts the recorder. lastActionTime is set both before and after
				// startup, so the one-second guards count from when recording actually began.
				if (v.getId() == R.id.ae6) {
					lastActionTime=System.currentTimeMillis();
					tipText.setText(R.string.u7);

					stopButton.setVisibility(View.VISIBLE);
					startButton.setVisibility(View.GONE); //停止后不需要 开始录制
					pauseButton.setVisibility(View.GONE);
					elapsedSeconds = 0;
					timeLayout.setVisibility(View.VISIBLE);
					recordTimeText.setText("" + elapsedSeconds);
					try {
						startRecording();
						mediaRecorder.prepare();
						mediaRecorder.start();
						lastActionTime=System.currentTimeMillis();
						switchCameraButton.setVisibility(View.GONE); // Hide
						backButton.setVisibility(View.GONE);

						surfaceHolder.addCallback(RecordVideoActivity.this);
						recordTimerTask = new PreviewRefreshTask(this);
						recordTimer = new Timer();
						// The first tick comes 1000 ms after start, then one every 1000 ms.
						recordTimer.schedule(recordTimerTask, 1000, 1000);

					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}

				// When stop button clicked
				if (v.getId() == R.id.ae9) {
					// A stop within 1000 ms of lastActionTime is ignored. For example, if
					// recording started at t=5000 ms, a tap at 5800 ms does nothing and one at
					// 6100 ms stops.
					if(System.currentTimeMillis()-lastActionTime>1000){
						tipText.setText(R.string.u8);
						recorded = true;
						stopButton.setVisibility(View.GONE);
						okButton.setVisibility(View.VISIBLE);
						deleteButton.setVisibility(View.VISIBLE);
						backButton.setVisibility(View.VISIBLE);
						// The timer task and timer are cancelled first, so no further ticks run
						// after stopping.
						if (recordTimerTask != null) {
							recordTimerTask.cancel();
							recordTimerTask = null;
						}
						if (recordTimer != null)
							recordTimer.cancel();
						// Stop and release are guarded separately, so a failed stop still releases
						// the recorder.
						if (mediaRecorder != null) {
							try {
								mediaRecorder.stop();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							}
							try {
								mediaRecorder.release();
							} catch (Exception e) {
								e.printStackTrace();
							}
							mediaRecorder = null;
						}
						// The camera is stopped and released before the same surface is handed to
						// the new MediaPlayer for playback.
						if (camera != null) {
							camera.stopPreview();
							camera.release();
							camera = null;
						}
						// A fresh player is needed here because onCompletion releases and nulls
						// the previous one.
						mediaPlayer = new MediaPlayer();
						playRecordedVideo();

					}
				}

				// Delete video
				if (v.getId() == R.id.b1) {
					// Delete needs both a path and a finished recording; RecordResetCallback
					// receives the confirmation dialog's outcome.
					if (videoPath != null&&recorded) {
						confirmDialog = new RecordConfirmDialog(RecordVideoActivity.this,R.style.dn);
						confirmDialog.setCallback(new RecordResetCallback(this));
						confirmDialog.show();
					}
				}

				// Choose video
				if (v.getId() == R.id.b0) {
					// OK returns the path as the path extra. With facing 0 it also adds rotate as
					// the Double -90 and cutposition as TOP_RIGHT.
					if (videoPath != null) {
						Intent intent = new Intent();
						if(cameraFacing == 0){
							intent.putExtra("rotate", Double.valueOf(-90));
							intent.putExtra("cutposition", "TOP_RIGHT");
						}
						intent.putExtra("path", videoPath+"");
						setResult(RESULT_OK,intent);
						finish();
					}
				}

				//片段预览
				if (v.getId() == R.id.a89) {
					// A tap on the playback area toggles playback: pausing shows the play button,
					// resuming hides it, the same as the play button below.
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
						playButton.setVisibility(View.VISIBLE);
					} else {
						playButton.setVisibility(View.GONE);
						mediaPlayer.start();
					}

				}

				//播放
				if (v.getId() == R.id.a88) {

					if (mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
						playButton.setVisibility(View.VISIBLE);
					} else {
						playButton.setVisibility(View.GONE);
						mediaPlayer.start();
					}

				}

			}
	}

	void configureCamera(Camera camera) throws RuntimeException {
		// Sets the portrait display (90 degrees), a 90-degree picture rotation, and 640x480
		// picture and preview sizes. setParameters throws RuntimeException if the device rejects a
		// value, which surfaceCreated turns into a toast and finish.
		Camera.Parameters parameters = camera.getParameters();
		//设置照片显示的时候旋转90度
		camera.setDisplayOrientation(90);
		parameters.setRotation(90);
		parameters.setPictureSize(640,480);
		parameters.setPreviewSize(640,480);
		camera.setParameters(parameters);

	}

	@Override
	public boolean handleBackKey(int keyCode, KeyEvent event) {
		// Back within 1000 ms of the last start action is swallowed by returning true; after that
		// it goes to BaseActivity's handling.
		if (System.currentTimeMillis() - lastActionTime > 1000) {
			return super.handleBackKey(keyCode, event);
		}else {
			return true;
		}

	}

}
