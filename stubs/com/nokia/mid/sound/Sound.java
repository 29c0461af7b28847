// Stand-in for the Nokia UI API's Sound, which no registry serves. The tone player is the phone's
// own, so this only keeps the tune data, gain and whether it plays; it makes no sound.
package com.nokia.mid.sound;

public class Sound {

    public byte[] data;
    public int gain;
    public boolean playing;

    public Sound(int freq, long duration) {
    }

    public void init(byte[] data, int type) {
        this.data = data;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }

    public void play(int loop) {
        playing = true;
    }

    public void stop() {
        playing = false;
    }
}
