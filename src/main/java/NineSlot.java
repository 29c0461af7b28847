import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class NineSlot extends MIDlet {
	
	NineSlotCanvas canvas;
	
	public void destroyApp(boolean unconditional) {

	}

	public void pauseApp() {
	}

	/**
	 * Runs at launch and again after each resume from pause.
	 */
	public void startApp() {
		canvas = new NineSlotCanvas(this);
		Display.getDisplay(this).setCurrent(canvas);
	}
}
