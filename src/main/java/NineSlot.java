import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class NineSlot extends MIDlet {
	
	NineSlotCanvas canvas;
	
	public void destroyApp(boolean unconditional) {

	}

	public void pauseApp() {
	}

	/**
	 * Runs at launch and again after each resume from pause. The canvas is built only at launch,
	 * so a resume shows the same game.
	 */
	public void startApp() {
		if (canvas == null)
			canvas = new NineSlotCanvas(this);
		Display.getDisplay(this).setCurrent(canvas);
	}
}
