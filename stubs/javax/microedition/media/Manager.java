/*
 * Stand-in for the phone's MMAPI Manager (JSR-135): shadows MicroEmulator's own
 * javax.microedition.media.Manager, which answers null for every locator. "capture://"
 * locators give the stand-in camera (standin.CameraPlayer); audio streams and tones are
 * handed to MicroEmulator's own players exactly as its Manager does.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import org.microemu.MIDletBridge;
import org.microemu.midp.media.audio.PCTone;

import standin.CameraPlayer;

public final class Manager {

    /** Locator of the tone generator (as in the host's Manager). */
    public static final String TONE_DEVICE_LOCATOR = "device://tone";

    private static final PCTone pcTone = new PCTone();

    /** Content types handed to the host's sampled-audio player. */
    private static final String[] SAMPLED_TYPES = {"audio/x-wav", "audio/basic", "audio/mpeg"};

    /** Content type handed to the host's MIDI player. */
    private static final String MIDI_TYPE = "audio/midi";

    public Manager() {
    }

    /**
     * Content types supported for a protocol: the host's audio types for streams
     * (protocol null), none through a protocol (the camera has no stream content type).
     */
    public static String[] getSupportedContentTypes(String protocol) {
        if (protocol != null) {
            return new String[0];
        }
        String[] types = new String[SAMPLED_TYPES.length + 1];
        System.arraycopy(SAMPLED_TYPES, 0, types, 0, SAMPLED_TYPES.length);
        types[SAMPLED_TYPES.length] = MIDI_TYPE;
        return types;
    }

    /** Protocols supported for a content type: "capture" (the camera) when no type is given. */
    public static String[] getSupportedProtocols(String contentType) {
        if (contentType == null) {
            return new String[] {CameraPlayer.PROTOCOL};
        }
        return new String[0];
    }

    /**
     * Player for a locator: the camera for "capture://<device>", null for anything else
     * (the host has no other locator-based player).
     */
    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (locator == null) {
            throw new IllegalArgumentException("locator is null");
        }
        if (locator.startsWith(CameraPlayer.PROTOCOL + "://")) {
            Player player = new CameraPlayer(locator);
            MIDletBridge.addMediaPlayer(player);
            return player;
        }
        return null;
    }

    /** Player for a stream: the host's sampled-audio or MIDI player, null for other types. */
    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        for (int i = 0; i < SAMPLED_TYPES.length; i++) {
            if (SAMPLED_TYPES[i].equals(type)) {
                SampledAudioPlayer player = new SampledAudioPlayer();
                player.open(stream, type);
                MIDletBridge.addMediaPlayer(player);
                return player;
            }
        }
        if (MIDI_TYPE.equals(type)) {
            MidiAudioPlayer player = new MidiAudioPlayer();
            player.open(stream, type);
            MIDletBridge.addMediaPlayer(player);
            return player;
        }
        return null;
    }

    /** Plays a tone on the host's tone generator. */
    public static synchronized void playTone(int note, int duration, int volume) throws MediaException {
        pcTone.play(note, duration, volume);
    }
}
