// Stand-in for the Agora RTC SDK's video encoder settings
// (io.agora.rtc.video.VideoEncoderConfiguration): the fields and values the app sets.
package io.agora.rtc.video;

public class VideoEncoderConfiguration {

    public static class VideoDimensions {
        public int width;
        public int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Only the 15 fps rate is here; the SDK's enum has more rates.
     */
    public enum FRAME_RATE {
        FRAME_RATE_FPS_15(15);

        private final int value;

        FRAME_RATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ORIENTATION_MODE {
        ORIENTATION_MODE_FIXED_PORTRAIT
    }

    public enum DEGRADATION_PREFERENCE {
        MAINTAIN_FRAMERATE
    }

    public static final VideoDimensions VD_640x360 = new VideoDimensions(640, 360);

    public VideoDimensions dimensions = VD_640x360;
    public int frameRate = FRAME_RATE.FRAME_RATE_FPS_15.getValue();
    public ORIENTATION_MODE orientationMode = ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
    public DEGRADATION_PREFERENCE degradationPrefer = DEGRADATION_PREFERENCE.MAINTAIN_FRAMERATE;
}
