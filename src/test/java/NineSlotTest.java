/*
 * Drives NineSlot end to end through Phone. Phone boots the MIDlet in MicroEmulator's headless
 * host, sends key presses to its display and polls canvas fields until a condition holds or 30
 * seconds pass. Every test starts from Phone.fresh, start, withCoins or boot, and each of these
 * first stops the previous game's frame loop, so tests share one emulator but never two running
 * games. Spins and guesses are made repeatable by seeding canvas.random just before the key press,
 * so the seeds below only give their boards while the game draws random numbers in the same order.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import com.nokia.mid.ui.DeviceControl;

/** One test a job, through the MIDlet as MicroEmulator runs it. */
public class NineSlotTest {

    /** Seeds found by running the game: the first spin's board after each. */
    static final long LINE_OF_THREES = 5;   // column 0 holds 3,3,3: 20 x 3 coins = 60
    /**
     * Gives a board with no paying line, so the whole bet is lost: a player holding exactly 24
     * coins ends the round on 0.
     */
    static final long NO_WIN = 1;
    /**
     * Scored as a special win of a flat 300 coins, paid without the odd/even guess.
     */
    static final long CROSS_OF_SEVENS = 255; // 7s above, left, right and below the centre
    /**
     * Seeds the second spin of a streak; 75 is what that board pays, so the coins go from 10000 −
     * 48 + 300 to that plus 75.
     */
    static final long STREAK_TOP_FOURS = 3;  // during a streak, the top row holds 4,4,4: 75
    /**
     * Set just before the first and second LEFT press: the first doubles 60 to 120, the second
     * loses it.
     */
    static final long GUESS_RIGHT = 4, GUESS_WRONG = 1; // for the first and second guess of 单

    /** Spins a seeded winning board and waits for the odd/even guess. */
    static void winSpin(Phone p) {
        p.spin(LINE_OF_THREES);
        // gameState 3 with resultMode 0 is when the game takes a guess (LEFT) or a collect (F2).
        p.waitFor(() -> p.canvas.gameState == 3 && p.canvas.resultMode == 0);
    }

    @Test
    public void startShowsSplashCreditsLogoThenLoadsToTheMainMenu() {
        // boot rather than fresh, so the splash and logo states can still be watched before any
        // key is pressed.
        Phone p = Phone.boot();
        NineSlotCanvas c = p.canvas;
        p.waitFor(() -> MIDletBridge.getMIDletAccess(p.midlet).getDisplayAccess().getCurrent() == c);
        assertEquals(176, c.getWidth());
        assertEquals(220, c.getHeight());
        // screenState 1 is the logo, whose tune is sound 0.
        p.waitFor(() -> c.screenState == 1);
        assertTrue("logo tune", p.sound(0).playing);
        // F1 leaves the logo for the main menu (screenState 3), stops the tune, and by then the
        // game images and sound 10 are loaded.
        p.press(Phone.F1, () -> c.screenState == 3);
        assertFalse(p.sound(0).playing);
        assertNotNull(c.gameImages[5]);
        assertNotNull(c.miniGameImages[1]);
        assertNotNull(p.sound(10).data);
    }

    @Test
    public void mainMenuMovesAndOpens() {
        Phone p = Phone.fresh();
        NineSlotCanvas c = p.canvas;
        // The four-item menu wraps: UP from item 0 lands on 3, DOWN from 3 on 0.
        p.press(Phone.UP, () -> c.menuIndex == 3);
        p.press(Phone.DOWN, () -> c.menuIndex == 0);
        p.press(Phone.DOWN, () -> c.menuIndex == 1);
        // Item 1 opens screenState 6, the submenu that the help, recharge and about tests go
        // through.
        p.press(Phone.F1, () -> c.screenState == 6);
    }

    @Test
    public void betRaisesToTwentyFourLowersToZeroAndSpreadsOverEightLines() {
        Phone p = Phone.fresh();
        NineSlotCanvas c = p.canvas;
        p.play();
        // The bet starts at 24 (the spin test takes 24 coins with no key pressed), so RIGHT at the
        // cap leaves it there and the wait is on the paylines being shown.
        p.press(Phone.RIGHT, () -> c.paylinesShown);
        assertEquals(24, c.bet);
        p.press(Phone.LEFT, () -> c.bet == 23);
        int[][] lines = Phone.lines(c);
        for (int i = 0; i < 8; i++) {
            assertEquals(i < 7 ? 3 : 2, lines[i][0]);
        }
        // Each press waits for the exact next bet, proving LEFT lowers by one all the way to 0.
        for (int bet = 22; bet >= 0; bet--) {
            int b = bet;
            p.press(Phone.LEFT, () -> c.bet == b);
        }
        p.press(Phone.LEFT, () -> c.bet == 0);
        // F2 on a zero bet; the wait is empty because nothing is expected to change.
        p.press(Phone.F2, () -> true);
        // Waits for either the bet rising to 1 or a spin starting; the asserts show that it was
        // the bet and that no coins were taken.
        p.press(Phone.RIGHT, () -> c.bet == 1 || c.gameState != 0);
        assertEquals(0, c.gameState);
        assertEquals(10000, c.coins);
    }

    @Test
    public void spinTakesTheBetStopsTheReelsAndScoresTheBoard() {
        Phone p = Phone.fresh();
        NineSlotCanvas c = p.canvas;
        p.play();
        p.spin(LINE_OF_THREES);
        assertEquals(10000 - 24, c.coins);
        // Each of the three reels ends in state 2 once the board is scored.
        assertArrayEquals(new byte[] {2, 2, 2}, c.reelState);
        // savedBoard is indexed row then column, so these three cells are the left column, holding
        // 3,3,3.
        assertEquals(3, c.savedBoard[0][0]);
        assertEquals(3, c.savedBoard[1][0]);
        assertEquals(3, c.savedBoard[2][0]);
        // 3 coins on the line times 20 for three 3s gives 60.
        assertEquals(60, c.pendingWin);
        assertEquals(60, Phone.lines(c)[5][1]);
        assertEquals(0, Phone.lines(c)[0][1]);
        p.waitFor(() -> c.gameState == 3);
    }

    @Test
    public void oddEvenGuessDoublesWhenRightAndLosesWhenWrong() {
        Phone p = Phone.fresh();
        NineSlotCanvas c = p.canvas;
        p.play();
        winSpin(p);
        // Seeded only after the win is shown, so the spin itself is not affected.
        c.random.setSeed(GUESS_RIGHT);
        // A right guess keeps resultMode 0 for another guess; the wait ends when the win has
        // changed from 60.
        p.press(Phone.LEFT, () -> c.resultMode == 0 && c.pendingWin != 60);
        assertEquals(120, c.pendingWin);
        assertEquals(0, c.randomOutcome % 2); // 单: 1, 3 or 5 pips
        c.random.setSeed(GUESS_WRONG);
        // A wrong guess ends the round with the win gone and only the bet taken.
        p.press(Phone.LEFT, () -> c.gameState == 0);
        assertEquals(0, c.pendingWin);
        assertEquals(10000 - 24, c.coins);
    }

    @Test
    public void payOutCountsTheWinIntoTheCoinsAndStopsVibrating() throws Exception {
        Phone p = Phone.fresh();
        NineSlotCanvas c = p.canvas;
        p.play();
        winSpin(p);
        // a pause, as for a call, and a resume keep the game and its win
        MIDletAccess access = MIDletBridge.getMIDletAccess(p.midlet);
        // Pauses and resumes as the platform would for a call; the same canvas must stay current
        // with its win still pending.
        access.pauseApp();
        access.startApp();
        assertSame(c, p.midlet.canvas);
        assertSame(c, access.getDisplayAccess().getCurrent());
        // F2 collects; the win is counted in and the vibration started on collecting is stopped by
        // the end.
        p.press(Phone.F2, () -> c.gameState == 0);
        assertEquals(10000 - 24 + 60, c.coins);
        assertFalse(DeviceControl.vibrating);
    }

    @Test
    public void crossOfSevensPaysThreeHundredAndStartsAPrizeStreak() {
        Phone p = Phone.fresh();
        NineSlotCanvas c = p.canvas;
        p.play();
        p.spin(CROSS_OF_SEVENS);
        // frameTick > 1 makes sure the next round's wait has begun, so the payout is complete.
        p.waitFor(() -> c.gameState == 0 && c.frameTick > 1);
        assertEquals(1, c.jackpotStreak);
        assertEquals(10000 - 24 + 300, c.coins);
        // paid straight out, with no odd/even guess
        p.spin(STREAK_TOP_FOURS);
        p.waitFor(() -> c.gameState == 0 && c.frameTick > 1);
        assertEquals(2, c.jackpotStreak);
        assertEquals(10000 - 48 + 375, c.coins);
    }

    @Test
    public void zeroKeyShowsThePayTableAndAnyKeyReturns() {
        Phone p = Phone.fresh();
        NineSlotCanvas c = p.canvas;
        p.play();
        // KEY0 is the '0' key code (48), which opens the pay table as gameState 5; any key returns
        // with the bet kept.
        p.press(Phone.KEY0, () -> c.gameState == 5);
        p.press(Phone.LEFT, () -> c.gameState == 0);
        assertEquals(24, c.bet);
    }

    @Test
    public void pauseMenuOpensHelpSettingsContinuesAndLeavesToTheMainMenu() {
        Phone p = Phone.fresh();
        NineSlotCanvas c = p.canvas;
        p.play();
        // F1 during play opens the pause menu: gameState 12 with the menu screen (3) over it.
        p.press(Phone.F1, () -> c.gameState == 12 && c.screenState == 3);
        // From the pause menu, item 1 goes straight to the rule pages (7), not to the submenu.
        p.open(1, () -> c.screenState == 7);
        p.press(Phone.DOWN, () -> c.helpIndex == 1);
        p.press(Phone.F1, () -> c.screenState == 3);
        assertEquals(12, c.gameState);
        p.open(2, () -> c.screenState == 5);
        p.press(Phone.F1, () -> c.screenState == 3);
        // Item 0 resumes play on screen 4 with gameState 0; F1 pauses again.
        p.open(0, () -> c.gameState == 0 && c.screenState == 4);
        p.press(Phone.F1, () -> c.gameState == 12);
        // Item 3 leaves the game for the main menu, whose cursor then moves freely.
        p.open(3, () -> c.screenState == 3 && c.gameState != 12);
        p.press(Phone.DOWN, () -> c.menuIndex == 1);
    }

    @Test
    public void helpSubmenuTurnsFourRulePagesAndShowsAbout() {
        Phone p = Phone.fresh();
        NineSlotCanvas c = p.canvas;
        p.open(1, () -> c.screenState == 6);
        p.press(Phone.F1, () -> c.screenState == 7);
        // Four rule pages that wrap: UP from page 0 shows page 3.
        p.press(Phone.UP, () -> c.helpIndex == 3);
        p.press(Phone.DOWN, () -> c.helpIndex == 0);
        p.press(Phone.F1, () -> c.screenState == 6);
        p.open(2, () -> c.screenState == 10);
        // Returning from the about screen (10) keeps the submenu cursor on item 2.
        p.press(Phone.F1, () -> c.screenState == 6 && c.menuIndex == 2);
        p.open(3, () -> c.screenState == 3);
    }

    @Test
    public void rechargeIsRefusedAboveOneHundredCoinsAndGrantedAtOneHundred() {
        Phone p = Phone.fresh();
        NineSlotCanvas c = p.canvas;
        p.open(1, () -> c.screenState == 6);
        // With 10000 coins the recharge screen (8) is refused: frameTick is set straight to 100
        // and the coins stay.
        p.open(1, () -> c.screenState == 8);
        assertEquals(100, c.frameTick);
        p.press(Phone.F1, () -> c.screenState == 6);
        assertEquals(10000, c.coins);

        // withCoins writes a backup save holding 100 coins, with sound and vibration on.
        Phone q = Phone.withCoins(100);
        NineSlotCanvas d = q.canvas;
        q.open(1, () -> d.screenState == 6);
        q.open(1, () -> d.screenState == 8);
        assertEquals(100, d.coins);
        // At 100 coins the recharge is granted, refilling to 10000 once frameTick passes 13.
        q.waitFor(() -> d.coins == 10000 && d.frameTick > 13);
        q.press(Phone.F1, () -> d.screenState == 6);
    }

    @Test
    public void settingsSwitchSoundAndVibrationFromBothMenus() {
        Phone p = Phone.fresh();
        NineSlotCanvas c = p.canvas;
        p.open(2, () -> c.screenState == 5);
        // RIGHT on option 0 turns sound off; LEFT on option 1 turns vibration off.
        p.press(Phone.RIGHT, () -> c.settingToggles[0] == 0);
        p.press(Phone.DOWN, () -> c.optionIndex == 1);
        p.press(Phone.LEFT, () -> c.settingToggles[1] == 0);
        p.press(Phone.F1, () -> c.screenState == 3 && c.menuIndex == 2);
        p.select(0);
        p.play();
        winSpin(p);
        // Sound 3, played on a win, gets gain 0 while sound is off.
        assertEquals(0, p.sound(3).gain);
        p.press(Phone.F2, () -> c.gameState == 0);

        p.press(Phone.F1, () -> c.gameState == 12);
        p.open(2, () -> c.screenState == 5);
        // Sound turned back on from the pause menu's settings reaches the next win as gain 120.
        p.press(Phone.RIGHT, () -> c.settingToggles[0] == 1);
        p.press(Phone.F1, () -> c.screenState == 3);
        p.open(0, () -> c.gameState == 0);
        winSpin(p);
        assertEquals(120, p.sound(3).gain);
    }

    @Test
    public void outOfCoinsShowsTheDialogAfterARoundAndAtTheStart() {
        // 24 coins and a bet of 24 with no win leave 0, which shows the out-of-coins dialog
        // (gameState 11).
        Phone p = Phone.withCoins(24);
        NineSlotCanvas c = p.canvas;
        p.play();
        p.spin(NO_WIN);
        p.waitFor(() -> c.gameState == 11);
        assertEquals(0, c.coins);
        p.press(Phone.F1, () -> c.screenState == 3);
        p.play();
        // Starting a game with 0 coins goes straight back to the dialog.
        assertEquals(11, c.gameState);
    }

    @Test
    public void coinsPlaysAndSettingsAreSavedAndLoadedAcrossARestart() throws Exception {
        Phone p = Phone.fresh();
        NineSlotCanvas c = p.canvas;
        SlotStorage date = new SlotStorage();
        // A separate store that SlotStorage reads: slot 0 holds 31041 and slot 1 the current year.
        date.load("NineSlotDate");
        assertEquals(31041, date.slots[0]);
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR), date.slots[1]);
        p.open(2, () -> c.screenState == 5);
        p.press(Phone.RIGHT, () -> c.settingToggles[0] == 0);
        p.press(Phone.F1, () -> c.screenState == 3);
        p.select(0);
        p.play();
        p.spin(NO_WIN);
        // Waits for the round to end before restarting; Phone.start stops this game's loop first.
        p.waitFor(() -> c.gameState == 0 && c.frameTick > 1);

        Phone q = Phone.start();
        NineSlotCanvas d = q.canvas;
        // The restart shows coins after one lost 24-coin bet, one play, sound off and vibration
        // still on.
        assertEquals(10000 - 24, d.coins);
        assertEquals(1, d.playCount);
        assertEquals(0, d.settingToggles[0]);
        assertEquals(1, d.settingToggles[1]);
        q.play();
        q.spin(NO_WIN);
        assertEquals(0, q.sound(3).gain);
    }

    @Test
    public void exitEndsTheMidlet() {
        Phone p = Phone.fresh();
        // Exit (item 3) ends the MIDlet, so the bridge no longer returns it as the current one.
        p.open(3, () -> MIDletBridge.getCurrentMIDlet() != p.midlet);
    }
}
