/*
 * Checks the canvas's scoring, betting, guessing, payout and storage methods by calling them
 * directly, on a canvas from Phone.detached that no display shows and no frame loop runs. Each
 * test gets 10000 coins and a reset round from setUp. score lays out a board and runs
 * evaluateBoard, and tests read the payline table, where column 0 holds coins per line and column
 * 1 each line's win.
 */
import static org.junit.Assert.*;

import java.util.Random;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import com.nokia.mid.ui.DeviceControl;

/** The rules the jobs rest on, on a canvas that no display paints. */
public class RulesTest {

    /**
     * A new canvas for each test, so no state carries over.
     */
    NineSlotCanvas c;
    /**
     * The canvas's own payline table, reached by reflection, so writes here change what
     * evaluateBoard sees.
     */
    int[][] lines;

    @Before
    public void setUp() {
        c = Phone.detached();
        lines = Phone.lines(c);
        c.coins = 10000;
        c.resetRound();
    }

    /** Lays out the board row by row, scores it from an empty win and returns the win. */
    int score(int... cells) {
        // cells[i] goes to row i / 3 and column i % 3, e.g. cells[5] lands at row 1, column 2.
        for (int i = 0; i < 9; i++) {
            c.boardCells[i / 3][i % 3] = (byte) cells[i];
        }
        // Clears each line's win, so the previous board's wins don't add to this score.
        for (int i = 0; i < 8; i++) {
            lines[i][1] = 0;
        }
        c.pendingWin = 0;
        c.evaluateBoard();
        return c.pendingWin;
    }

    @Test
    public void linesPayThreeAlikeAndLeadingZerosOnlyWhereCoinsAreBet() {
        assertEquals(c.payoutFor(7) * 3, score(5, 5, 5, 4, 6, 7, 8, 1, 2));
        assertEquals(120, lines[1][1]);
        assertEquals(0, lines[0][1]);
        // top 0,0,5 pays 2 a coin; the diagonal and the left and middle columns lead with 0
        assertEquals(6 + 3 + 3 + 3, score(0, 0, 5, 4, 6, 7, 8, 1, 2));
        // three 0s pay 5 a coin as three alike, not 2 as leading 0s
        assertEquals(15 + 3 + 3 + 3 + 3, score(0, 0, 0, 4, 6, 7, 8, 1, 2));
        // a bet of 2 puts a coin on the middle and top lines only
        c.bet = 3;
        // Lowers a bet of 3 to 2.
        c.adjustBet(false);
        // With only the middle and top lines bet, only the top 0,0,5 pays: 2 for its single coin.
        assertEquals(2, score(0, 0, 5, 4, 6, 7, 8, 1, 2));
    }

    @Test
    public void ninesSmallBoardAndCrossOfSevensPayOnTheBoard() {
        // Two 9s on the board pay 3 for each of the 24 bet coins; three 9s outside a line pay 7
        // for each.
        assertEquals(24 * 3, score(9, 5, 6, 4, 9, 7, 8, 1, 2));
        assertEquals(24 * 7, score(9, 5, 9, 4, 6, 7, 8, 9, 2));
        // three 9s in a line pay the line, and the 9s count for nothing else
        assertEquals(200 * 3, score(9, 9, 9, 4, 6, 7, 8, 1, 2));
        assertEquals(0, c.nineCount);
        // A board of only 1s, 2s and 3s pays 20 for each bet coin.
        assertEquals(24 * 20, score(1, 1, 2, 2, 3, 3, 1, 2, 1));
        assertEquals(300, score(1, 7, 2, 7, 3, 7, 4, 7, 5));
        assertTrue(c.specialWin);
        // Once a streak is running, the same cross pays 0 and is no special win.
        c.jackpotStreak = 1;
        assertEquals(0, score(1, 7, 2, 7, 3, 7, 4, 7, 5));
        assertFalse(c.specialWin);
    }

    @Test
    public void betStaysWithinTwentyFourTheCoinsAndZero() {
        // Raising at 24 stays at 24, raising at a bet equal to the coins (10) stays at 10, and
        // lowering from 0 stays at 0.
        c.adjustBet(true);
        assertEquals(24, c.bet);
        c.coins = 10;
        c.bet = 10;
        c.adjustBet(true);
        assertEquals(10, c.bet);
        c.bet = 0;
        c.adjustBet(false);
        assertEquals(0, c.bet);
        c.coins = 5;
        c.bet = 24;
        c.clampBet();
        assertEquals(5, c.bet);
        assertArrayEquals(new int[] {1, 1, 1, 1, 1, 0, 0, 0}, column(0));
        assertTrue(c.betClamped);
        c.coins = 50;
        // More coins later don't restore the clamped bet.
        c.clampBet();
        assertEquals(5, c.bet);
    }

    int[] column(int index) {
        int[] out = new int[8];
        for (int i = 0; i < 8; i++) {
            out[i] = lines[i][index];
        }
        return out;
    }

    @Test
    public void guessShowsADieOfTheRightParityAndGetsHarder() {
        // A fixed seed keeps the 400-round counts repeatable.
        c.random = new Random(11);
        int early = 0, late = 0;
        for (int i = 0; i < 400; i++) {
            int guess = i % 2;
            // guessCount 0 gives the early odds; each guessRound raises the count by one.
            c.guessCount = 0;
            boolean right = c.guessRound(guess);
            // guess 0 is 单: die index 0, 2 or 4 shows 1, 3 or 5 pips
            assertEquals(right, c.randomOutcome % 2 == guess);
            assertTrue(c.randomOutcome >= 0 && c.randomOutcome < 6);
            assertEquals(1, c.guessCount);
            early += right ? 1 : 0;
            // At guessCount 6 the game rarely lets the guess win, fewer than 45 of 400 times.
            c.guessCount = 6;
            late += c.guessRound(guess) ? 1 : 0;
        }
        assertTrue("about half: " + early, early > 160 && early < 240);
        assertTrue("about 5%: " + late, late < 45);
    }

    @Test
    public void winIsPaidInStepsThenTheRestAtTheEighth() {
        c.gameState = 6;
        c.frameTick = 10;
        c.pendingWin = 300;
        c.winIncrement = 10;
        c.jackpotStreak = 5;
        c.coins = 0;
        for (int i = 0; i < 7; i++) {
            // With frameTick 10 and winIncrement 10, each of the first seven calls moves 10 coins,
            // making 70.
            c.settleWinnings();
        }
        assertEquals(70, c.coins);
        assertEquals(6, c.gameState);
        // The eighth call pays the remaining 230 at once, ends the round and clears the streak.
        c.settleWinnings();
        assertEquals(300, c.coins);
        assertEquals(0, c.gameState);
        assertEquals(0, c.jackpotStreak);
        // before frame 5 the round waits with the win already paid
        c.gameState = 6;
        c.frameTick = 2;
        c.pendingWin = 3;
        // The 3 coins are added at once, making 303, while the round stays in state 6.
        c.settleWinnings();
        assertEquals(303, c.coins);
        assertEquals(6, c.gameState);
    }

    @Test
    public void collectingVibratesOnlyWhenVibrationIsOn() {
        c.gameState = 3;
        c.pendingWin = 60;
        // F2 in state 3 collects (state 6) and starts vibration while toggle 1 is on.
        c.handleGameKeys(Phone.F2);
        assertEquals(6, c.gameState);
        assertTrue(DeviceControl.vibrating);
        // The vibration flag is static and shared, so it is cleared before the second case.
        DeviceControl.stopVibra();
        c.gameState = 3;
        c.settingToggles[1] = 0;
        c.handleGameKeys(Phone.F2);
        assertEquals(6, c.gameState);
        assertFalse(DeviceControl.vibrating);
    }

    @Test
    public void coinsStayWithinZeroAndNineHundredNinetyNineMillion() {
        c.coins = 999999990;
        // addCoins caps the coins at 999999999 and never lets them drop below 0.
        c.addCoins(100);
        assertEquals(999999999, c.coins);
        c.coins = 5;
        c.addCoins(-10);
        assertEquals(0, c.coins);
    }

    @Test
    public void spinKeyHurriesTheReelsAndSkipsOnlyAWinDisplay() {
        c.gameState = 1;
        c.reelState[0] = 1;
        c.spinFrames = 3;
        // F2 while the reels spin raises spinFrames from 3 to 18.
        c.handleGameKeys(Phone.F2);
        assertEquals(18, c.spinFrames);
        c.gameState = 2;
        c.pendingWin = 0;
        // In state 2, F2 leaves winStep alone when there is no win, and jumps it to 8 when there
        // is.
        c.handleGameKeys(Phone.F2);
        assertEquals(0, c.winStep);
        c.pendingWin = 5;
        c.handleGameKeys(Phone.F2);
        assertEquals(8, c.winStep);
    }

    @Test
    public void storageLoadsZerosWhenMissingAndGivesSavedIntsBackBigEndian() throws Exception {
        SlotStorage s = new SlotStorage();
        // Deleting the store first lets load find nothing, and the preset 7 shows that load still
        // zeroes every slot.
        s.deleteStore("RulesStore");
        s.slots[3] = 7;
        s.load("RulesStore");
        assertArrayEquals(new int[6], s.slots);
        s.slots = new int[] {258, -1, 0, 1, 31041, 1133};
        s.save("RulesStore");
        SlotStorage t = new SlotStorage();
        t.load("RulesStore");
        assertArrayEquals(new int[] {258, -1, 0, 1, 31041, 1133}, t.slots);
        RecordStore store = RecordStore.openRecordStore("RulesStore", false);
        // Record 1 holds 258 as four big-endian bytes; -1 survives the round trip too.
        assertArrayEquals(new byte[] {0, 0, 1, 2}, store.getRecord(1));
        store.closeRecordStore();
    }

    @Test
    public void saveIsLoadedOnlyWithItsMarker() {
        c.saveStore.slots = new int[] {5, 7, 0, 0, 31041, 1134};
        c.saveStore.save("NineSlotDataBackup");
        // A save whose last slot holds 1134 instead of 1133 is rejected, keeping the 10000 coins
        // and sound on.
        assertFalse(c.loadSaveData());
        assertEquals(10000, c.coins);
        assertEquals(1, c.settingToggles[0]);
        c.saveStore.slots = new int[] {5, 7, 0, 0, 31041, 1133};
        c.saveStore.save("NineSlotDataBackup");
        // With 1133 the save loads: coins from slot 0, plays from slot 1, vibration from slot 3.
        assertTrue(c.loadSaveData());
        assertEquals(5, c.coins);
        assertEquals(7, c.playCount);
        assertEquals(0, c.settingToggles[1]);
    }
}
