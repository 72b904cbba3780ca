// Stand-in for the Agora RTM SDK's message options (io.agora.rtm.SendMessageOptions); the app
// passes the defaults.
package io.agora.rtm;

public class SendMessageOptions {
}
