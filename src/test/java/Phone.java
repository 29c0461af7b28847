import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.CommonInterface;
import org.microemu.app.Headless;

import com.nokia.mid.sound.Sound;

/** Test helper: runs NineSlot in MicroEmulator's headless host, as the emulator does, and presses keys. */
class Phone {
    static final int F1 = -6, F2 = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, KEY0 = 48;

    private static Phone last;

    final NineSlot midlet;
    final NineSlotCanvas canvas;

    private Phone() {
        midlet = (NineSlot) MIDletBridge.getCurrentMIDlet();
        canvas = midlet.canvas;
    }

    /** Starts NineSlot, as the emulator's launcher does, and leaves it on its splash screen. */
    static Phone boot() {
        stopLast();
        if (MIDletBridge.getMicroEmulator() == null) {
            Headless.main(new String[] {"--appclassloader", "system", "NineSlot"});
        } else {
            ((CommonInterface) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
        Phone p = new Phone();
        last = p;
        return p;
    }

    /** Ends the last game's frame loop, so that it neither paints over nor saves after the next. */
    private static void stopLast() {
        if (last != null) {
            Thread loop = last.canvas.loopThread;
            last.canvas.loopThread = null;
            try {
                loop.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (MIDletBridge.getCurrentMIDlet() == last.midlet) {
                last.canvas.serviceRepaints();
            }
            last = null;
        }
    }

    /** Starts NineSlot on the stores it finds and passes the logo to its main menu. */
    static Phone start() {
        Phone p = boot();
        p.waitFor(() -> p.canvas.screenState == 1 && p.canvas.inputEnabled == 1);
        p.press(F1, () -> p.canvas.screenState == 3);
        return p;
    }

    /** Starts NineSlot with no saved game. */
    static Phone fresh() {
        stopLast();
        if (MIDletBridge.getMicroEmulator() != null) {
            MIDletBridge.getRecordStoreManager().deleteStores();
        }
        return start();
    }

    /** Starts NineSlot from a saved game holding these coins, sound and vibration on. */
    static Phone withCoins(int coins) {
        fresh();
        SlotStorage store = new SlotStorage();
        store.slots = new int[] {coins, 0, 1, 1, 31041, 1133};
        store.save("NineSlotDataBackup");
        return start();
    }

    /** A canvas the display never shows: its methods run only when a test calls them. */
    static NineSlotCanvas detached() {
        if (MIDletBridge.getMicroEmulator() == null) {
            start();
        }
        stopLast();
        return new NineSlotCanvas(null);
    }

    /** Presses and releases a key, then waits until the game shows the given state. */
    void press(int key, BooleanSupplier then) {
        DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        display.keyPressed(key);
        display.keyReleased(key);
        waitFor(then);
    }

    /** Moves the cursor of the menu shown (four items) down or up to the item at index. */
    void select(int index) {
        while (canvas.menuIndex != index) {
            boolean down = canvas.menuIndex < index;
            int next = (canvas.menuIndex + (down ? 1 : 3)) % 4;
            press(down ? DOWN : UP, () -> canvas.menuIndex == next);
        }
    }

    /** Opens the item at index of the menu shown and waits for it. */
    void open(int index, BooleanSupplier then) {
        select(index);
        press(F1, then);
    }

    /** Opens 开始游戏 and waits for the game's first wait for a spin. */
    void play() {
        press(F1, () -> canvas.screenState == 4 && canvas.frameTick > 1);
    }

    /** Seeds the game's random numbers, then spins and waits until the board is scored. */
    void spin(long seed) {
        canvas.random.setSeed(seed);
        press(F2, () -> canvas.gameState == 1);
        waitFor(() -> canvas.gameState != 1);
    }

    void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out: screenState " + canvas.screenState + ", gameState " + canvas.gameState);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    Sound sound(int index) {
        return ((Sound[]) field(canvas, "sounds"))[index];
    }

    static int[][] lines(NineSlotCanvas canvas) {
        return (int[][]) field(canvas, "paylineTable");
    }

    static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
