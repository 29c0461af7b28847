// Stand-in for the Nokia UI API's FullCanvas, which no registry serves: a canvas that fills the
// whole screen. MIDP's own Canvas in full-screen mode does all the work.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
