// Stand-in for the constants of the Agora RTC SDK (io.agora.rtc.Constants): only the values the
// app passes to RtcEngine and VideoCanvas.
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int RENDER_MODE_HIDDEN = 1;
}
