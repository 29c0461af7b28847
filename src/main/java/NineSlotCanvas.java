/*
 * Runs a 3x3, eight-line slot machine with a double-or-nothing dice game on a full-screen canvas,
 * plus its splash, menu, help, settings, recharge and about screens. A thread repaints every
 * frameDelay ms, and paint dispatches on screenState, or on the pause pages while gameState is 12,
 * so the draw methods also advance timers and change state. Key handlers only set shared fields
 * that the next frame acts on. A spin takes the bet, processRound builds, stops and scores the
 * board, and showSpinResult leads to the dice game or to settleWinnings, which pays pendingWin
 * into coins in steps. Coins, play count and settings persist through SlotStorage.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import java.util.Calendar;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

class NineSlotCanvas extends FullCanvas implements Runnable {
    
    /**
     * Kept within 0..999,999,999 by addCoins. The spin key subtracts the bet from it,
     * drawRechargeScreen resets it to 10000, and saveData stores it in slot 0.
     */
    int coins = 10000;//剩余硬币数
    /**
     * Sum of the eight line bets in paylineTable column 0; adjustBet, clampBet and resetRound keep
     * the two in step. It ranges from 0 to maxBet, and a spin needs it to be at least 1 and no
     * more than coins.
     */
    int bet = 24;//当前投注数
    int maxBet = 24;//最高投注数
    /**
     * evaluateBoard adds each line win and bonus to it, the dice game doubles it or sets it to 0,
     * and settleWinnings moves it into coins.
     */
    int pendingWin;//累计获奖硬币数
    /**
     * Chosen by evaluateBoard from the size of pendingWin, or set to 2 or 10 when a dice win is
     * collected; settleWinnings moves this many coins per step.
     */
    int winIncrement;//每次结算转入硬币的数量
    /**
     * Becomes 1 when a cross-of-sevens win reaches showSpinResult and rises with each later win.
     * While it is above 0, generateBoard calls placePrize on every spin, wins skip the dice game
     * and the cross is not checked. settleWinnings resets it once it equals 5.
     */
    int jackpotStreak;//中大奖的次数
    /**
     * Percent chance, from 25 to 50, that generateBoard calls placePrize outside a streak; it
     * depends on which 30-play block playCount is in.
     */
    int prizeChance;//出现赠送机会时的概率
    
    /**
     * Indexed [row][column]; elsewhere a cell is named by an index 0..8, with row index / 3 and
     * column index % 3. evaluateBoard scores this grid, while drawReels displays savedBoard.
     */
    byte[][] boardCells= new byte[3][3];//当前游戏面板中每个单元的符号值
    /**
     * Changes only column by column in stopReel, so the new board appears as each reel stops.
     */
    byte[][] savedBoard= new byte[3][3];//已停止的滚轴上显示的符号
    /**
     * The values used are 1 while a column spins and 2 once it has stopped; the spin key sets all
     * three to 1 and stopReel sets each back to 2.
     */
    byte[] reelState= new byte[3];//每列滚轴的状态(1正在滚动,2已停止)
    /**
     * Current frame of the five-frame spinning strip for each column; the spin key starts the
     * columns on different frames and drawReels advances it by one per draw.
     */
    byte[] reelOffset= new byte[3];//游戏进行时滚轴的滚动时的偏移量
    /**
     * Incremented by drawGameScreen only while column 2 is spinning; processRound acts on the
     * values 18, 20, 22 and 24.
     */
    int spinFrames=0;//滚动开始后的帧计数，用于依次停止各列
    /**
     * Increments once per frame from the frame column 0 stops, capped at 13. processRound scores
     * the board when it reaches 7, and drawReels uses it for the bounce of each newly stopped
     * column.
     */
    int stopStep=0;//滚轴全部停止后的步骤计数器
    
    /**赔率表中每行显示的符号，20表示空位*/
    final byte[][] payTableSymbols = new byte[][]{
        {00,20,20},
        {00,00,20},
        {00,00,00},
        {01,01,01},
        {02,02,02},
        {03,03,03},
        {04,04,04},
        {05,05,05},
        {06,06,06},
        {07,07,07},
        {8,8,8},
        {9,9,9},
        {9,20,20},
        {9,20,20},
    };
    /**
     * payTableMultipliers[i] is the multiplier printed beside payTableSymbols row i in the pay
     * table. In payTableSymbols, 20 marks a blank slot that drawPayTable skips, and symbol codes
     * pick 10-pixel sprites in gameImages[5].
     */
    final int[] payTableMultipliers = new int[]{//赔率表中每行显示的倍数
        1,//0
        2,//1
        5,//2
        10,//3
        15,//4
        20,//5
        25,//6
        40,//7
        50,//8
        100,//9
        150,//10
        200,//11
        3,//12
        7,//13
        20//14
    };
    
    /**
     * 每个位置表示一条线 0 这条线上的投注数，1这条线所获的硬币数量，
     * 2,3投注数显示位置，4,5,6线上的三个单元
     */
    private int[][] paylineTable=new int[][]{
        {3,0, -48,-85, 3, 4, 5,   0},//中排
        {3,0, -48,-105,  0, 1, 2,   0},//上排
        {3,0, -48,-65,  6, 7, 8,   0},//下排
        {3,0, -48,-120,  0, 4, 8,   1},//斜
        {3,0, -48,-50, 6, 4, 2,   2},//反斜
        {3,0, -28,-122,  0, 3, 6,   3},//竖左
        {3,0, -2,-122,  1, 4, 7,   3},//竖中
        {3,0, 24,-122, 2, 5, 8,   3},//竖右
    };
    
    /**骰子每个点数的点位置*/
    int[][][] pipOffsets = new int[][][]{
        {{10,10}},
        {{5,10},{15,10}},
        {{10,5},{5,15},{15,15}},
        {{5,5},{15,5},{5,15},{15,15}},
        {{5,3},{15,3},{10,10},{5,17},{15,17}},
        {{5,3},{15,3},{5,10},{15,10},{5,17},{15,17}}
    };
    
    /**
     * Counts the frames of showSpinResult; at 25 the round moves on. The spin key during the
     * result sets it to 8, and drawGameScreen blocks keys while it is 8 and frameTick is at most
     * 1.
     */
    int winStep =0; 	// 显示中奖结果的步骤计数器
    /**
     * Set by evaluateBoard for the cross of sevens and cleared by showSpinResult when it starts a
     * streak. While it is true, drawPaylines shows its banner and drawGameScreen blocks every key.
     */
    boolean specialWin=false;//十字位置出现四个7
    /**
     * When set, evaluateBoard skips 9s in the scatter count, so a paying line of three 9s is not
     * paid a second time as three scattered 9s.
     */
    boolean lineOfNines =false;//有一条线是三个9
    
    /**
     * shuffleBoard sets it so placePrize can decide how many 9s to add; evaluateBoard recounts it
     * after scoring, and drawPaylines shows a banner for 2 or 3.
     */
    int nineCount=0;//面板上9的个数
    /**
     * Count of cells holding symbols 0..3; 9 means every cell is small, which evaluateBoard pays
     * as a bonus and drawPaylines announces.
     */
    int smallCount=0;//面板上小于4的符号的个数
    final byte flagNone = 0;
    final byte flagOne = 1;
    final byte flagTwo = 2;
    final byte flagThree = 3;
    final byte flagFour = 4;
    final byte flagFive = 5;
    final byte flagSix = 6;
    final byte flagSeven = 7;
    final byte flagEight = 8;
    final byte flagNine = 9;
    final byte flagTen = 10;
    final byte flagEleven = 11;
    final byte flagTwelve = 12;
    /**
     * 0 waits for a guess, 1 and 2 shake the cup after the two guess keys, 3 shows the die, and 4
     * follows a correct guess until drawGuessGame returns to 0.
     */
    int resultMode =0;//猜单双小游戏的状态
    /**
     * guessRound first leaves its 0/1 result here and then replaces it with a die face index 0..5
     * into pipOffsets, which drawGuessGame draws in mode 3.
     */
    int randomOutcome=0;//骰子的结果
    /**
     * Guesses made in the current chain; guessRound lowers the winning chance as it grows, and it
     * returns to 0 when the chain ends.
     */
    int guessCount = 0;//已猜的次数
    /**
     * Frame counter for the dice animation in drawGuessGame: steps 1..10 shake, 21 resolves the
     * guess, 25 shows the outcome and 35 restarts after a correct guess. drawGameScreen blocks
     * keys from step 7 on.
     */
    int resultStep  =0;//小游戏的动画步数
    /**
     * Counts frames after a lost guess; at 5 the round ends.
     */
    int resultCounter=0;//猜错后的停顿计数器
    /**
     * true is set by keyRightSoftAlt and resolved with guessRound(0); false is set by keyRightSoft
     * and resolved with guessRound(1).
     */
    boolean resultChoice= false;//猜的是单数还是双数
    /**
     * guessRound sets it; drawGuessGame sets it back to true at step 25 after a loss, and the
     * collect key in mode 0 checks it before paying out.
     */
    boolean resultFlag= true;//猜的结果是否正确
    
    final byte levelZero = 0;
    final byte levelOne = 1;
    final byte levelTwo = 2;
    final byte levelThree = 3;
    final byte levelNine =9;
    
    Image logoImage=null;
    
    Image dragonImage=null;
    Image copyrightImage=null;
    Image versionImage=null;
    Image infoImage=null;
    Image boraImage=null;
    Image girlImage=null;
    Image[] titleImages=null;
    Image[] extraImages=null;
    /**
     * Sprite sheets by index, as the draw methods use them: 0 reel window strips, 1 stopped
     * symbols of 21x17, 2 the spinning strip of 21x58, 3 payline markers and per-line bet digits,
     * 4 digits of 5x7, 5 pay table icons of 10x10 and the multiply sign.
     */
    Image[] gameImages=null;
    /**
     * Index 3 is the 8x8 border tile sheet: corners in its first row at x 0, 8, 16 and 24, and
     * left, right, bottom and top edges in its second row at the same x values. Index 0 is the
     * panel base drawn under the reels, 1 holds the side bars and reel separators, and 2 the top
     * and bottom bars.
     */
    Image[] machineImages=null;
    Image[] effectImages=null;
    
    Image[] miniGameImages=null;
    
    /**
     * Twelve Sound objects are created in loadResources; slots 0, 3 to 8 and 10 receive tone data
     * and are played by index through playSound.
     */
    private Sound[] sounds=null;
    
    /**
     * Passed to Sound.init in loadResources; the bytes are handed to the sound API as they are.
     */
    final byte[] soundDataLogo=new byte[] {
    	    2, 74, 58, 64, 4, 0, 49, 28, -110, -88, 81, 22, 36, -62, 11, 48, -85, 9, -80, -78, 9, -80, -46,
    	    12, 48, -77, 10, -80, -102, 14, 48, -62, 11, 48, -85, 9, -79, 68, 72, 0};
    final byte[] soundDataSpin=new byte[] {
    	    2, 74, 58, 64, 4, 0, 21, 28, -109, 17, 33, 67, 21, 53, 18, 20, 57, 85, 17, 72, 0};
    final byte[] soundDataWin= new byte[] {
    	    2, 74, 58, 64, 4, 0, 25, 28, -109, 113, 55, 19, 49, 49, 18, -47, 39, 20, 28, -118, 72, -76, 0};
    final byte[] soundDataLose= new byte[] {
    	    2, 74, 58, 64, 4, 0, 13, 28, -110, -79, 43, 82, -75, 48, -48, 0};
    final byte[] soundDataBell= new byte[] {
    	    2, 74, 58, 64, 4, 0, 15, 28, -109, 17, 45, 18, -79, 39, 18, 45, 0};
    final byte[] soundDataClick= new byte[] {
    	    2, 74, 58, 64, 4, 0, 9, 28, -126, 53, 33, 64, 0};
    final byte[] soundDataReel= new byte[] {
    	    2, 74, 58, 64, 4, 0, 15, 28, -110, 48, 39, 2, -80, 45, 3, 16, 0};
    final byte[] soundDataCoin= new byte[] {
    	    2, 74, 58, 64, 4, 10, 7, 28, -110, -43, 0};
    
    int reservedCounter=0;
    final byte codeZero = 0;
    final byte codeOne = 1;
    final byte codeTwo = 2;
    final byte codeThree = 3;
    final byte codeFour = 4;
    final byte codeFive = 5;
    final byte codeSix = 6;
    final byte codeSeven = 7;
    final byte codeEight = 8;
    final byte codeNine = 9;
    final byte codeTen = 10;
    
    public final int colorNone=0;
    public final int colorBackdrop = 0x545454;
    public final int colorFrame = 0xABABAB;
    public final int colorWhite = 0xFFFFFF;
    
    /**
     * Raw key codes compared in the handlers: keyNumberSix confirms in every menu and pauses the
     * game, keyUp spins, collects and answers dialogs, keyLeftSoft and keyFire move menu cursors,
     * and keyRightSoft and keyRightSoftAlt change the bet or pick a guess.
     */
    public final int keyFire = -1;
    public final int keyLeftSoft = -2;
    public final int keyRightSoftAlt = -3;
    public final int keyRightSoft= -4;
    public final int keyNumberSix = -6;
    public final int keyUp= -7;
    
    /**
     * paint and keyPressed dispatch on this value; while gameState is 12, values 3, 5 and 7 select
     * the pause menu, pause settings and pause help instead of the normal screens.
     */
    byte screenState = codeZero;    // 0 : 게임초기로딩 1:로고 2:인트로 3:기본메뉴 4:게임시작 5:옵션메뉴 6:부메뉴 7:게임설명 8:충전 10:정보
    
    byte startScreen =  codeZero;
    /**
     * Sub-state while screenState is 4: 0 waiting for a spin, 1 spinning, 2 showing the result, 3
     * dice game, 4 exit confirmation, 5 pay table, 6 paying out, 7 end of round, 11 out of coins,
     * and 12 the pause overlay that reroutes paint and keyPressed.
     */
    byte gameState = codeZero;
    /**
     * Holds the sub-state hidden by the pay table, and the one keyUp restores in exit
     * confirmation; it is set back to 0 on leaving the pay table.
     */
    byte savedState = codeZero;	//게임이 메뉴보기등에 사용될때 현재의 State상태저장
    /**
     * Set when the game is paused; changeScreen(8) restores gameState from it.
     */
    byte previousState = codeZero;	//이전 State저장
    
    int optionIndex=0;
    int menuIndex = 0;
    int helpPage = 0;
    int helpIndex = 0;
    int rewardCounter=0;
    int rewardIndex=0;
    //음효과와 진동음을 설정하기 위해 배열로 관리
    byte[] settingToggles = new byte[]{1,1};
    
    /**
     * Most screen changes reset it to 0, so the first frame of a screen sees 1 and draws its
     * static parts once.
     */
    int frameTick= 0;     // 当前画面的帧计数
    /**
     * run sleeps this long between repaints; the spin, result and payout states use 20 and the
     * dice reveal 150.
     */
    int frameDelay=200;      // delay time between frames (in ms)
    
    /**
     * keyPressed ignores keys unless this is 1. It starts at 0, the splash and logo screens set
     * it, and drawGameScreen recomputes it on every game frame.
     */
    int inputEnabled =0;  // 是否响应按键
    /**
     * Makes screens that test it redraw their static background on the next frame, not only at
     * frameTick 1; drawGameScreen and the pause pages clear it after drawing.
     */
    boolean redrawPending= false;
    /**
     * Spins played, saved in slot 1; generateBoard uses it to pick the prize chance.
     */
    int playCount = 0;
    /**
     * Transfer steps taken by settleWinnings for the current payout; at 8 the rest is paid at
     * once.
     */
    int settleTicks= 0;
    /**
     * The bet keys set it and the spin key clears it, so each line's share is shown only between a
     * bet change and the next spin.
     */
    boolean paylinesShown = false;//是否显示各条线的投注数
    boolean betClamped = false;//本局是否已限制过投注数
    private boolean reservedFlag = false;
    
    // settings item color
    int[] textColors= new int[]{0xB64900,0};
    // a random object
    Random random = null;
    
    public int[] reelStops= new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
    public int[] reelPositions=new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
    
    final String[][] menuTexts = new String[][]{
        {"开始游戏", " 帮 助 ", " 设 置 ", "退出游戏"},
        {"游戏方法", "硬币充值", " 关 于 ", "回主菜单"},
        {"音 效", "振 动"},
        {"继续游戏", "帮 助", "设 置", "回主菜单"}
    };
    final String[][] helpTexts = new String[][]{
        {"功能键说明", "左键/右键:+/-赌注", "左功能键:菜单", "右功能键:转动", "0:查看得分规则"},
        {"开始游戏", "每次可以投注", "1~24个硬币，根", "据结果可以得到", "0~200个硬币的", "奖励。"},
        {"迷你小游戏", "得到奖励的机会，", "猜对骰子是单数或", "者双数已得金额加", "倍，猜错将失去全", "部已得金额。", ""},
        {"硬币充值", "所剩硬币数量在", "100以下时，", "可以到硬币充值", "菜单中充值。"}
    };
    
    /** midlet main class */
    private MIDlet midlet;
    
    /** record store */
    SlotStorage saveStore = null;
    
    private int screenWidth;
    private int screenHeight;
    private int centerX;
    private int centerY;
    /**
     * Top-left corner of the machine panel, 60 pixels left of the centre and 67 above it; all game
     * drawing is offset from these two values.
     */
    private int panelX;
    private int panelY;
    
    /**
     * The Graphics first passed to paint. Every draw helper draws through it, so they rely on
     * paint having run at least once.
     */
    Graphics graphics=null;
    
    Runtime runtime = null;
    /**
     * Repaint loop thread, started at the end of the constructor.
     */
    Thread loopThread=null;
    
    
    // 切换画面
    public void changeScreen(int screen){
        // Codes come from three menus: main menu entries 0..3 map to codes 0..3, submenu entries
        // to 4..7 through menuIndex + 4, and pause menu entries to 8..11 through menuIndex + 8.
        // Codes 4 and 9 open the same help screen and 2 and 10 the same settings screen; under
        // pause, gameState 12 makes them show the pause pages.
        switch(screen){
            case 0: // 게임시작
                // A new game clears every round counter and sets the bet to the smaller of 24 and
                // coins; with 0 coins it opens the out-of-coins dialog instead of waiting for a
                // spin.
                resetRound();
                frameTick = 0;
                gameState = codeZero;
                if(coins == 0){	//게임시작시 코인이 남아있지 않으면, gameState를 11로 설정
                    gameState = 11;
                }
                startScreen = 4;
                screenState = 4;
                
                redrawPending = true;
                
                break;
            case 1: // 부메뉴
                menuIndex = 0;
                frameTick = 0;
                screenState = 6;
                break;
            case 2: // 설정
                screenState = 5;
                optionIndex = 0;
                break;
            case 3: // 게임 종료
                // Ends the MIDlet; nothing is saved here, so what persists is what saveData last
                // wrote when a game reached its waiting state.
                midlet.notifyDestroyed();
                break;
            case 4: // 게임방법
                frameTick = 0;
                helpIndex= 0;
                screenState = 7;
                break;
            case 5: // 부메뉴->충전
                
                screenState = 8;
                frameTick = 0;
                menuIndex = 0;
                // Recharge is refused only above 100 coins, so exactly 100 still recharges.
                // drawRechargeScreen does not tick the frame in refusal mode, so frameTick stays at
                // 100. handlePayKeys needs more than 13, so confirm works there at once.
                if(coins > 100 ){
                    frameTick = 100;// 카운트를 100으로 하면, 충전할 수 없다는 안내를 출력
                    
                    redrawPending = true;
                }
                break;
            case 6: // 부메뉴->정보
                menuIndex = 0;
                frameTick = 0;
                screenState = 10;
                break;
            case 7: // 부메뉴->기본메뉴
                // Returns to the main menu with the cursor on its second entry, the one that
                // opened the submenu.
                screenState = 3;
                menuIndex = 1;
                frameTick = 0;
                break;
            case 8: // 회복게임상태로
                frameTick = 0;
                // Brings back the sub-state saved when the game was paused; frameTick 0 makes the
                // next frame redraw the whole machine.
                gameState = previousState;
                screenState = 4;
                break;
            case 9: // 게임방법
                frameTick = 0;
                helpIndex= 0;
                screenState = 7;
                break;
            case 10: // 설정
                screenState = 5;
                optionIndex = 0;
                break;
            case 11: // 기본메뉴로, 종료 확인 상태
                // Leaving from the pause menu goes to the main menu with gameState 4, the
                // exit-confirmation code; the next new game replaces it through resetRound.
                resetState();
                screenState = 3;
                gameState = 4;
                frameTick = 0;
                menuIndex = 0;
                break;
        }
    }
    
    
    /**
     * the constructor
     * @param midlet
     */
    public NineSlotCanvas(NineSlot midlet){
        // The canvas size is read once here, and every position on every screen is derived from
        // these centre and panel fields.
        screenWidth = getWidth();
        screenHeight = getHeight();
        centerX = screenWidth/2;
        centerY = screenHeight/2;
        panelX = centerX-60;
        panelY = centerY-67;
        
        this.midlet=midlet;
        
        saveStore=new SlotStorage();
        
        // Seeded from the clock, so each launch gives a different sequence.
        random = new Random(System.currentTimeMillis());
        
        loopThread= new Thread(this);
        
        runtime = Runtime.getRuntime();
        
        // Settings must be loaded before soundGain is derived from the sound toggle, and before
        // the date check reuses the storage slots.
        resetState();
        loadSaveData();
        soundGain = settingToggles[0] * 120;
        // The date record is written only when no record carrying the marker exists, so it keeps
        // the first launch date.
        if(!hasDateRecord()){
            storeDate();
        }
        DeviceControl.setLights(0,50);
        // Fills the displayed board with random symbols 0..9 so the reels show something before
        // the first spin; boardCells stays all 0 until a spin builds it.
        for(int i=0;i<9;i++){
            savedBoard[i/3][i%3]=(byte)randomInt(0,10);
        }
        // Started last, so the first repaint sees every field set up.
        loopThread.start();
    }
    
    
    /**
     * adjust the bet coin number
     * @param increase
     * <pre>
     * 参数说明:
     * boolean increase true增加，false减少
     * 本方法描述:
     * 调节赌注方法，并把赌注分配到8条线上
     * </pre>
     */
    public void adjustBet(boolean increase){
        
        // Raising needs coins strictly above the bet, so the bet cannot pass coins: with 10 coins
        // it stops at 10, and it never passes maxBet.
        if(increase){//增加
            if(this.coins > bet && bet < maxBet){
                bet++;
            }
        }
        else{//减少
            // Lowering stops at 0; a bet of 0 leaves every line at 0, and the spin key then
            // refuses to spin.
            if(bet > 0){
                bet--;
            }
        }
        
        for(int i=0; i<8; i++){
            paylineTable[i][0] = bet/8;
            if(bet%8 > i){
                paylineTable[i][0] += 1;
            }
            
        }
    }
    
    /**
     * Maps a prize code to its multiplier: 0 a leading 0, 1 two leading 0s, 2..11 three of symbol
     * code - 2, 12 and 13 two or three scattered 9s, 14 all nine cells small, 15 the cross of
     * sevens. Codes 0..14 match payTableMultipliers; any other code pays 0.
     */
    public int payoutFor(int symbol){//每个图像对应的投注倍数
        switch(symbol){
            case 0:return 1;
            case 1:return 2;
            case 2:return 5;
            case 3:return 10;
            case 4:return 15;
            case 5:return 20;
            case 6:return 25;
            case 7:return 40;
            case 8:return 50;
            case 9:return 100;
            case 10:return 150;
            case 11:return 200;
            case 12:return  3;
            case 13:return  7;
            case 14:return 20;
            case 15:return 300;
        }
        return 0;
    }
    
    
    /**
     * guess after winning
     * @param guess
     * @return boolean value
     **/
    public boolean guessRound(int guess){
        // The chance that a guess wins is 50 - 10 * guessCount percent for the first five guesses
        // and 5 percent afterwards: 50, 40, 30, 20, 10, then 5.
        if(guessCount < 5){
            randomOutcome = rollChance(50 - guessCount * 10);
        }
        else{
            randomOutcome = rollChance(5);
        }
        // Flipping the outcome for guess 0 makes it win exactly when rollChance returned 1, so
        // both guesses win with the same chance.
        if(guess == 0){
            randomOutcome = 1 - randomOutcome;
        }
        resultFlag = true;
        
        if(randomOutcome != guess){
            resultFlag = false;
        }
        // Turns the 0/1 outcome into a die face index with the same parity. 0 gives index 0, 2 or
        // 4 (1, 3 or 5 pips in pipOffsets) and 1 gives index 1, 3 or 5 (2, 4 or 6 pips). For
        // example, draw 2 with outcome 1 gives (4+1)%6 = 5, which shows six pips.
        randomOutcome =(randomInt(0,3)*2 + randomOutcome)%6;
        guessCount++;
        return resultFlag;
    }
    
    
    /**递增帧*/
    public void tickFrame(){
        frameTick++;
        // Wrapping to 100 rather than 0 keeps the small values that screens test, such as 1, from
        // coming round again.
        if(frameTick > 30000){
            frameTick = 100;	//溢出前回绕
        }
    }
    
    /**重置一局*/
    public void resetRound(){
        // Every round field goes back to its idle value, so a new game or a return from the menu
        // starts from a clean waiting state.
        savedState = 0;
        gameState = 0;
        paylinesShown = false;
        redrawPending = false;
        betClamped = false;
        
        // The bet restarts at the maximum, capped by coins, and is spread over the lines in the
        // same way as in adjustBet.
        bet = maxBet;
        if(coins < bet){
            bet = coins;
        }
        for(int i=0; i<8; i++){
            paylineTable[i][0] = bet/8;
            if(bet%8 > i){
                paylineTable[i][0] += 1;
            }
        }
        pendingWin = 0;
        winIncrement = 0;
        // Reels are marked stopped so drawReels draws them from savedBoard rather than the
        // spinning strip.
        for(int i=0;i<3;i++){
            reelOffset[i]=0;
            reelState[i]=2;
        }
        spinFrames = 0;
        stopStep = 0;
        winStep = 0;
        settleTicks = 0;
        prizeChance = 0;
        jackpotStreak = 0;
        
        nineCount =0;
        smallCount=0;
        specialWin=false;
        lineOfNines=false;
        randomOutcome =0;
        resultMode=0;
        guessCount=0;
        resultStep  =0;
        resultCounter=0;
        
        resultFlag = true;
        resultChoice=false;
        
    }
    
    
    /**
     * Load data for App
     * @return true is loaded
     */
    public boolean loadSaveData(){
        // The record counts only when slots 4 and 5 hold the two marker values saveData writes;
        // otherwise play restarts with 10000 coins, play count 0 and both settings on.
        saveStore.load("NineSlotDataBackup");
        if(saveStore.slots[4] == 31041 && saveStore.slots[5] == 1133){
            coins = saveStore.slots[0];
            playCount = saveStore.slots[1];
            settingToggles[0] = (byte)saveStore.slots[2];
            settingToggles[1] = (byte)saveStore.slots[3];
            return true;
        }
        else{
            coins = 10000;
            playCount = 0;
            settingToggles[0]= 1; // on
            settingToggles[1]= 1; // on
            return false;
        }
    }
    
    
    /**
     * Checking Date Record exist?
     * @return boolean
     */
    public boolean hasDateRecord(){
        // Loads the date record into the same slots array the game data uses, overwriting what
        // loadSaveData read; the record counts when slot 0 holds the marker.
        saveStore.load("NineSlotDate");
        if(saveStore.slots[0] != 31041){
            return false;
        }
        return true;
    }
    
    
    /**
     * Save application datas
     * @param isGirlSelect
     */
    public void saveData(boolean isGirlSelect){
        // All six slots are filled right before saving, because the same slots array also carries
        // the date record between saves.
        saveStore.slots[4] = 31041;// 31041和1133为存档有效的标志
        saveStore.slots[5] =1133;
        saveStore.slots[0] = this.coins;
        saveStore.slots[1]= this.playCount;
        saveStore.slots[2] = settingToggles[0];
        saveStore.slots[3] = settingToggles[1];
        
        saveStore.save("NineSlotDataBackup");
    }
    
    
    /**
     * Save play date
     */
    public void storeDate(){
        
        // Writes the marker and today's year, month and day into slots 0..3 and saves them as the
        // date record.
        Calendar calendar  = Calendar.getInstance();
        
        saveStore.slots[0] = 31041;
        
        saveStore.slots[1] = calendar.get(Calendar.YEAR);
        // Calendar months count from JANUARY = 0, so this stores 1..12; March gives 2 - 0 + 1 = 3.
        saveStore.slots[2] = calendar.get(Calendar.MONTH) - Calendar.JANUARY + 1;
        saveStore.slots[3] = calendar.get(Calendar.DAY_OF_MONTH);
        
        saveStore.save("NineSlotDate");
    }
    
    
    
    /**
     * random function
     * @param min
     * @param max
     * @return int value
     * <pre>
     * 参数说明:
     * int min 随机范围中的最小值
     * int max 随机范围中的最大值(不包含)
     * 本方法描述:
     * 取随机数
     * <pre>
     */
    public int randomInt(int min, int max) {
        // Reduces the draw modulo max - min and shifts it by min, so randomInt(1, 10) gives 1..9
        // and randomInt(0, 2) gives 0 or 1. max must exceed min; with equal bounds the modulus is
        // 0 and the remainder throws ArithmeticException.
        int value = Math.abs(random.nextInt());
        return (value) % (max - min) + min;
    }
    
    
    /**
     * 按百分比概率返回1或0
     * @param probability
     * @return
     */
    public int rollChance(int probability){
        // probability is in whole percent, scaled to a 0..9999 draw: rollChance(30) returns 1 when
        // the draw is below 3000, about 30 percent of the time.
        int rand = randomInt(0, 10000);
        if(rand < probability * 100){
            return 1;
        }
        else{
            return 0;
        }
        
    }
    
    
    /**
     * Show the memory capacity
     */
    public void logFreeMemory(){
        System.out.println("free : " + runtime.freeMemory());
    }
    
    
    /**背景绘制*/
    public void fillBackground(int color){
        // Leaves the colour at 0 so later drawing does not inherit the fill colour.
        graphics.setColor(color);
        graphics.fillRect(0,0,screenWidth,screenHeight);
        graphics.setColor(colorNone);
    }
    
    
    /**
     * 按抽到的结果修改面板，使本局出现对应的奖励
     */
    public void placePrize (){
        // Writes the prize drawn by rollPrize into the board shuffleBoard has just filled; line
        // prizes use one random line that carries a bet. Code 16 matches no case and leaves the
        // board as it is.
        byte sign = rollPrize();
        int rand = 0;
        do{
            rand = randomInt(0,8);
        }while(paylineTable[rand][0] <= 0);//得到一条有投注的线
        int tempY,tempX;
        
        // Cell indexes run 0..8 row by row, so cell 5 is column 5 % 3 = 2 of row 5 / 3 = 1.
        tempX = paylineTable[rand][4]%3;
        tempY =paylineTable[rand][4]/3;
        int tempX2 = paylineTable[rand][5]%3;
        int tempY2 = paylineTable[rand][5]/3;
        int tempX3 = paylineTable[rand][6]%3;
        int tempY3 = paylineTable[rand][6]/3;
        
        switch(sign){
            // Adds a single 9 only to a board that has none; one 9 alone pays nothing.
            case 12:
                if(nineCount ==0){
                    rand = randomInt(0,9);
                    boardCells[rand/3][rand%3] = 9;
                }
                break;
            // Brings the board up to two 9s: one more if it already has one, two if it has none,
            // though the second draw may hit the same cell as the first.
            case 13:
                if(nineCount < 2){
                    rand = randomInt(0,9);
                    boardCells[rand/3][rand%3] = 9;
                    if(nineCount ==0){
                        rand = randomInt(0,9);
                        boardCells[rand/3][rand%3] = 9;
                    }
                }
                break;
            // Replaces every symbol above 3 with a random 0..3, so all nine cells become small and
            // evaluateBoard pays the all-small bonus; the new equal symbols may also complete
            // lines.
            case 14:
                for(int i = 0;i < 9;i++){
                    if(boardCells[i/3][i%3] > 3){
                        boardCells[i/3][i%3] = (byte)randomInt(0,4);
                    }
                }
                break;
            // The four edge-centre cells form the cross that evaluateBoard checks for the flat
            // 300-coin prize.
            case 15:
                boardCells[0][1]= 7;
                boardCells[1][0]= 7;
                boardCells[1][2]= 7;
                boardCells[2][1]= 7;
                break;
            // Puts 0 in the first cell of the chosen line, which pays 1 per coin on it; code 1
            // also sets the second cell, for 2 per coin.
            case 0:
                boardCells[tempY][tempX] = 0;
                break;
            case 1:
                boardCells[tempY][tempX] = 0;
                boardCells[tempY2][tempX2] = 0;
                break;
            // Fills the whole chosen line with symbol code - 2, which evaluateBoard pays with
            // payoutFor(code): code 6 writes three 4s and pays 25 per coin on that line.
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                boardCells[tempY3][tempX3] =(byte)(sign - 2);
                boardCells[tempY2][tempX2] =(byte)(sign - 2);
                boardCells[tempY][tempX] =(byte)(sign - 2);
                break;
        }
        
    }
    
    /**Keep the bet sum below the user's coins*/
    public void clampBet(){
        // Runs only when coins have fallen below the bet. The bet becomes min(24, coins), and
        // betClamped stops later frames of this wait from repeating the check until a spin
        // clears it.
        if(coins < bet){
            bet = Math.min(maxBet,coins);
            for(int i=0; i<8; i++){
                paylineTable[i][0] = bet/8;
                if(bet%8 > i){
                    paylineTable[i][0] += 1;
                }
            }
            betClamped = true;
        }
    }
    
    
    /**
     * 线程等待
     * @param sleepTime
     * <pre>
     * 参数说明:
     * int sleepTime 线程等待的时间
     * </pre>
     */
    public void sleepFor(int sleepTime){
        // An interrupt only ends the sleep early; the loop carries on.
        try{
            Thread.sleep(sleepTime);
        }catch(InterruptedException e){
        }
    }
    
    /**
     * Draw proper parts of image
     * @param image // source image
     * @param x // clip target x
     * @param y // clip target y
     * @param sx // source x
     * @param sy // source y
     * @param sw // source width
     * @param sh // source height
     * @param anchor
     */
    public void drawImagePart(Image image,int x,int y,int sx,int sy,int sw,int sh,int anchor){
        // The clip limits drawing to the destination rectangle while the whole sheet is shifted so
        // that source (sx, sy) lands on (x, y); anchor 0 is treated as TOP|LEFT, which this
        // arithmetic needs. The clip is then reset to the full screen for later drawing.
        graphics.setClip(x,y,sw,sh);
        graphics.drawImage(image,x - sx,y - sy,anchor);
        graphics.setClip(0,0,screenWidth,screenHeight);
    }
    
    /**
     * Draw an integer from right to left with the given spacing, digits taken from srcX,srcY.
     * @param image
     * @param destX
     * @param destY
     * @param w
     * @param h
     * @param srcX
     * @param srcY
     * @param num
     * @param space
     */
    public void drawNumberSpaced(Image image,int destX,int destY,int w,int h,int srcX,int srcY,int num,int space){
        // destX is the position of the units digit and further digits go leftwards, digit d being
        // taken at srcX + d * w. For 205 with w 5 and space 1, 5 is drawn at destX, 0 at destX - 6
        // and 2 at destX - 12. The sign is dropped, and 0 still draws one digit because the loop
        // tests after drawing.
        int temp = Math.abs(num);
        do{
            drawImagePart(image,destX,destY,srcX + (temp % 10) * w,srcY,w,h,0);
            temp /= 10;
            destX -= w + space;
        }while(temp > 0);
    }
    
    
    /**
     * Draw an integer from right to left with the given spacing
     * @param image
     * @param destX
     * @param destY
     * @param w
     * @param h
     * @param num
     * @param space
     */
    public void drawNumber(Image image,int destX,int destY,int w,int h,int num,int space){
        // Same right-to-left layout as drawNumberSpaced, reading the digits from row 0 of the
        // sheet starting at x 0.
        int temp = Math.abs(num);
        do{
            drawImagePart(image,destX,destY,(temp % 10) * w,0,w,h,0);
            temp /= 10;
            destX -= w + space;
        }while(temp > 0);
    }
    
    /**
     * Paints the whole machine screen: background, tiled 8-pixel border and the panel parts around
     * the reels.
     */
    public void drawMachineFrame(){
        fillBackground(0x920000);//背景
        graphics.setColor(0x9292AB);
        drawWindowFrame(0,Math.max(panelY,0),screenWidth,screenHeight);//绘制背景边框
        int x = 8;
        int y = 8;
        //边框图块的宽度和高度都是8
        while(y < screenHeight-7){//装饰边框
            drawImagePart(machineImages[3], 0, y, 0, 8, 8, 8, 0);
            drawImagePart(machineImages[3], screenWidth -8, y, 8, 8, 8, 8, 0);
            y += 8;
        }
        while(x < screenWidth-7){
            drawImagePart(machineImages[3], x, 0, 24, 8, 8, 8, 0);
            drawImagePart(machineImages[3], x, screenHeight-8, 16, 8, 8, 8, 0);
            x += 8;
        }
        
        //四个角
        drawImagePart(machineImages[3], 0, 0, 0, 0, 8, 8, 0);
        drawImagePart(machineImages[3], screenWidth-8, 0, 8, 0, 8, 8, 0);
        drawImagePart(machineImages[3], 0, screenHeight-8, 16, 0, 8, 8, 0);
        drawImagePart(machineImages[3], screenWidth-8, screenHeight-8, 24, 0, 8, 8, 0);
        //机器面板
        graphics.drawImage(machineImages[0], panelX + 13, panelY + 87, 0);
        drawImagePart(machineImages[1], panelX + 12, panelY + 12,  0, 0, 6, 74, 0);
        drawImagePart(machineImages[1], panelX + 102, panelY + 12,  6, 0, 6, 74, 0);
        drawImagePart(machineImages[2], panelX + 18, panelY + 12,0, 0, 84, 6, 0);
        drawImagePart(machineImages[2], panelX + 18, panelY + 80,0, 6, 84, 6, 0);
    }
    
    /**
     * Tiles an 8-pixel border from the machineImages[3] sheet along the edges and then draws the
     * four corners over the ends.
     */
    public void drawWindowFrame(int x, int y, int width, int height){
        for(int i = x + 8; i < x + width - 7; i += 8){//装饰边框
            drawImagePart(machineImages[3], i, 0, 24, 8, 8, 8, 0);
            drawImagePart(machineImages[3], i, y + height - 8, 16, 8, 8, 8, 0);
        }
        for(int i = y + 8; i < screenHeight - 7; i += 8){
            drawImagePart(machineImages[3], 0, i, 0, 8, 8, 8, 0);
            drawImagePart(machineImages[3], x + width - 8, i, 8, 8, 8, 8, 0);
        }
        //边框图块的宽度和高度都是8个像素
        drawImagePart(machineImages[3], x, y, 0, 0, 8, 8, 0);
        drawImagePart(machineImages[3], x + width - 8, y, 8, 0, 8, 8, 0);
        drawImagePart(machineImages[3], x, y + height - 8, 16, 0, 8, 8, 0);
        drawImagePart(machineImages[3], x + width - 8, y + height - 8, 24, 0, 8, 8, 0);
    }
    
    public void drawCounters(){
        // Each number is erased with a black box before it is redrawn, since digits are drawn over
        // the old ones and a shorter number would leave stale digits. The right edges are panelX +
        // 93 for the bet, + 71 for the pending win and + 95 for coins.
        graphics.setColor(0);//擦除会变化的数字
        graphics.fillRect(panelX + 83, panelY + 94, 18, 7);
        drawNumber(gameImages[4], panelX + 93, panelY + 94, 5, 7, bet,1);
        graphics.fillRect(panelX + 19, panelY + 94, 58, 7);
        drawNumber(gameImages[4], panelX + 71, panelY + 94, 5, 7, pendingWin,1);
        graphics.fillRect(panelX + 19,panelY + 109, 82, 7);
        drawNumber(gameImages[4], panelX + 95, panelY + 109, 5, 7, coins,1);
    }
    
    /**
     * Draws the three columns, stopped ones from savedBoard and spinning ones from the strip
     * sheet, then the separators; the return value is 0 on every path.
     */
    public int drawReels(){
        int j,i,dx = 0;
        for(j = 0; j < 3; j++){
            if(reelState[j] != 1){//绘制停止的列
                int mov = 0;
                // The frame after column j stops, stopStep is 2j+1 (1, 3 or 5). Only on that frame
                // is the column drawn one pixel lower, giving a small stop bounce.
                if((reelState[j] == 2 || reelState[j] == 3)
                        && stopStep > 0 && (stopStep-1)/2 == j && (stopStep-1)%2 == 0){
                    //停止时该列下移一个像素
                    mov = 1;
                }
                for(i = 0;i < 3;i++){	//画出该列的三个符号
                    // Symbols are 21x17 cells, five per row of the sheet: symbol 7 comes from x 7
                    // % 5 * 21 = 42 and y 7 / 5 * 17 = 17. The three rows are 19 pixels apart.
                    drawImagePart(gameImages[1], panelX + 24 + dx,panelY + 22 + i * 19 + mov, savedBoard[i][j] % 5 * 21, savedBoard[i][j] /5* 17, 21, 17, 0);
                }
            }
            else{			//绘制正在移动的列
                // The post-increment moves the strip on by one of its five frames at each draw,
                // which animates the spin.
                drawImagePart(gameImages[2],panelX + 24 + dx,panelY + 20,(reelOffset[j]++ % 5) * 21, 0, 21, 58, 0);
            }
            // Columns are 26 and then 25 pixels apart, putting them at offsets 0, 26 and 51.
            if(j == 0){	//下一列的位移
                dx += 26;
            }
            else{
                dx += 25;
            }
        }
        graphics.setColor(0xFFDBAB);//平行线
        graphics.drawLine(panelX + 18,panelY + 39,panelX + 88,panelY + 39);
        graphics.drawLine(panelX + 18,panelY + 59,panelX + 88,panelY + 59);
        drawImagePart(machineImages[1], panelX + 45, panelY + 17,12, 0, 3, 64, 0);
        drawImagePart(machineImages[1], panelX + 72, panelY + 17,12, 0, 3, 64, 0);
        
        return 0;
    }
    
    /**
     * Clears the reel area and draws each column's window strips; a column that has just stopped
     * gets the same one-pixel bounce as in drawReels.
     */
    public void drawWindows(){	//画滚轴窗口
        int j;
        graphics.setColor(0);
        graphics.fillRect(panelX + 18, panelY + 18, 84, 62);
        for(j = 0;j < 3;j++){
            int mov = 0;
            if((reelState[j] == 2 || reelState[j] == 3)
                    && stopStep > 0 && (stopStep-1)/2 == j && (stopStep-1)%2 == 0)
                mov = 1;
            
            switch(j){
                case 1:
                    drawImagePart(gameImages[0], panelX + 48,panelY + 18 + mov,27,0, 1, 62, 0);
                    drawImagePart(gameImages[0], panelX + 70,panelY + 18 + mov,28,0, 2, 62, 0);
                    drawImagePart(gameImages[0], panelX + 49,panelY + 18 + mov,0, 0, 21, 62, 0);
                    break;
                case 0:
                    drawImagePart(gameImages[0], panelX + 21,panelY + 18 + mov,21,0, 3, 62, 0);
                    drawImagePart(gameImages[0], panelX + 24,panelY + 18 + mov,0, 0, 21, 62, 0);
                    break;
                case 2:
                    drawImagePart(gameImages[0], panelX + 96,panelY + 18 + mov,24,0, 3, 62, 0);
                    drawImagePart(gameImages[0], panelX + 75,panelY + 18 + mov,0, 0, 21, 62, 0);
                    break;
            }
        }
    }
    
    /**
     * Draws a red line for each payline with a positive win, then the header banner, which
     * alternates each frame between the win picture and the dragonImage strip.
     */
    public void drawPaylines(){//画中奖线和标题
        graphics.setColor(0xFF0000);
        if(paylineTable[1][1] >0){ //上排
            graphics.drawLine(panelX + 18,panelY + 30,panelX + 102,panelY + 30);
        }
        if(paylineTable[0][1] > 0 ){ //中排
            graphics.drawLine(panelX + 18,panelY + 50,panelX + 102,panelY + 50);
        }
        if(paylineTable[2][1] > 0){ //下排
            graphics.drawLine(panelX + 18,panelY + 70,panelX + 102,panelY + 70);
        }
        if(paylineTable[3][1] > 0 ){
            graphics.drawLine(panelX + 18,panelY + 17,panelX + 102,panelY + 80);
        }
        if(paylineTable[4][1] > 0 ){
            graphics.drawLine(panelX + 18,panelY + 80,panelX + 102,panelY + 20);
        }
        if(paylineTable[5][1] > 0 ){
            graphics.drawLine(panelX + 35,panelY + 17,panelX + 35,panelY + 80);
        }
        
        if(paylineTable[6][1] > 0){
            graphics.drawLine(panelX + 60,panelY + 17,panelX + 60,panelY + 80);
        }
        if(paylineTable[7][1] >0){
            graphics.drawLine(panelX + 86,panelY + 17,panelX + 86,panelY + 80);
        }
        
        // Only one banner shows, in this order of priority: all small, cross of sevens, two or
        // three 9s, and otherwise the plain strip alternating between its two rows.
        if(smallCount == 9){//九格全是小符号
            if(frameTick % 2 == 1){
                graphics.drawImage(effectImages[1],panelX + 60,panelY + 9,Graphics.HCENTER|Graphics.TOP);
            }
            else{
                graphics.setColor(0x920000);
                graphics.fillRect(panelX + 8,panelY + 9,104,17);
                drawImagePart(dragonImage,panelX + 9,panelY + 12,0,0,103,13,0);
            }
        }
        else if(specialWin){//十字位置四个7
            if(frameTick % 2 == 1){
                graphics.drawImage(effectImages[2],panelX + 60,panelY + 9,Graphics.HCENTER|Graphics.TOP);
            }
            else{
                graphics.setColor(0x920000);
                graphics.fillRect(panelX + 8,panelY + 9,104,17);
                drawImagePart(dragonImage,panelX + 9,panelY + 12,0,0,103,13,0);
            }
        }
        else if(nineCount == 2 || nineCount == 3){//两个或三个9
            if(frameTick % 2 == 1){
                drawImagePart(effectImages[0],panelX + 18,panelY + 9,0,0,51,17,0);
                // The label is 51 pixels wide and is followed by a 13-pixel digit chosen by
                // nineCount: 2 is read from x 51 and 3 from x 64.
                drawImagePart(effectImages[0],panelX + 69,panelY + 9,51 +(nineCount - 2) * 13,0,13,17,0);
            }
            else{
                graphics.setColor(0x920000);
                graphics.fillRect(panelX + 8,panelY + 9,104,17);
                drawImagePart(dragonImage,panelX + 9,panelY + 12,0,0,103,13,0);
            }
        }
        else{
            if(frameTick % 2 == 1){
                drawImagePart(dragonImage,panelX + 9,panelY + 12,0,0,103,13,0);
            }
            else{
                drawImagePart(dragonImage,panelX + 9,panelY + 12,0,13,103,13,0);
            }
        }
    }
    
    
    
    /**
     * Draw dialog box
     * @param x
     * @param y
     * @param wi
     * @param hi
     * @param barExist
     */
    public void drawDialogBox(int x,int y,int wi,int hi,boolean barExist){//绘制对话框
        // Fills and outlines the box, then tiles 29-pixel bar segments across the top and, with
        // barExist, across the bottom, with 6-pixel caps at both ends.
        graphics.setColor(0xB64900);
        graphics.fillRect(x + 7,y + 8,wi - 13,hi - 16);
        graphics.setColor(0xFFDBAB);
        graphics.fillRect(x + 13,y + 11,wi - 25,hi - 24);
        graphics.setColor(0xB692AB);
        graphics.drawRect(x + 6,y + 7,wi - 13,hi - 15);
        graphics.drawRect(x + 12,y + 10,wi - 24,hi - 23);
        
        // For wi 104 the segments start at x + 6, 35 and 64; the loop stops there because 93 + 29
        // passes x + 98, and the last piece is (104 - 12) % 29 = 5 pixels wide, ending at x + 98
        // where the right cap begins.
        int temp = x + 6;
        do{
            drawImagePart(titleImages[2],temp,y,6,7,29,8,0);
            if(barExist){
                drawImagePart(titleImages[2],temp,y - 2 + hi - 8,6,7,29,8,0);
            }
            temp += 29;
        }while(temp + 29 < x + wi-6);
        
        drawImagePart(titleImages[2],temp,y,6,7,(wi - 12) % 29,8,0);
        if(barExist){
            drawImagePart(titleImages[2],temp,y - 2 + hi - 8,6,7,(wi - 12) % 29,8,0);
        }
        drawImagePart(titleImages[2],x,y,0,7,6,8,0);
        drawImagePart(titleImages[2],x + wi-6,y,35,7,6,8,0);
        if(barExist){
            drawImagePart(dragonImage,x + 15,y + 12,0,13,Math.min(wi - 28,103),13,0);
            drawImagePart(titleImages[2],x,y - 2 + hi - 8,0,7,6,8,0);
            drawImagePart(titleImages[2],x + wi-6,y - 2 + hi - 8,35,7,6,8,0);
        }
    }
    /**
     * 绘制标题画面的背景和边框
     */
    public void drawTitleBorder(){
        
        int i;
        // Drawn only on a screen's first frame or when redrawPending is set, since other frames
        // redraw just what changes.
        if(frameTick == 1 || redrawPending){
            
            fillBackground(colorWhite);
            graphics.drawImage(titleImages[0], centerX - 50, screenHeight - 29, 0);
            
            i = 2;//装饰边框
            while(i < screenWidth - 11){
                drawImagePart(titleImages[2],i,2, 28, 15, 12, 5, 0);
                drawImagePart(titleImages[2],i,screenHeight - 7, 28, 20, 12, 5, 0);
                i += 12;
            }
            
            i = 2;
            while(i < screenHeight + 11){
                drawImagePart(titleImages[2],2,i, 41, 12, 5, 12, 0);
                drawImagePart(titleImages[2],screenWidth - 7,i, 46, 12, 5, 12, 0);
                i += 12;
            }
            graphics.setColor(0x490000);//绘制深红色边框
            graphics.drawRect(0, 0, screenWidth - 1, screenHeight - 1);
            graphics.drawRect(1, 1, screenWidth - 3, screenHeight - 3);
            graphics.drawRect(7, 7, screenWidth -15, screenHeight - 15);
        }
    }
    
    /**按权重抽取本局赠送的奖励种类*/
    public byte rollPrize(){
        // Picks a prize code from weighted ranges of one random draw; the widths are 30, 15, 10,
        // 20, 20, 20, 10, 7, 5, 3, 3, 1, 5, 3, 2 and 1 for codes 0..15. During a streak the draw
        // spans 0..153, so codes 15 and 16 are not returned and each draw yields one of codes
        // 0..14.
        if(jackpotStreak > 0){
            int rand = randomInt(0,154);
            if(rand < 30){
                return 0;
            }
            else if(rand < 45){
                return 1;
            }
            else if(rand < 55){
                return 2;
            }
            else if(rand < 75){
                return 3;
            }
            else if(rand < 95){
                return 4;
            }
            else if(rand < 115){
                return 5;
            }
            else if(rand < 125){
                return 6;
            }
            else if(rand < 132){
                return 7;
            }
            else if(rand < 137){
                return 8;
            }
            else if(rand < 140){
                return 9;
            }
            else if(rand < 143){
                return 10;
            }
            else if(rand < 144){
                return 11;
            }
            else if(rand < 149){
                return 12;
            }
            else if(rand < 152){
                return 13;
            }
            else if(rand < 154){
                return 14;
            }
            else if(rand < 155){
                return 15;
            }
            else{
                return 16;
            }
        }
        
        else{
            // Outside a streak the draw spans 0..199, so the 45 values from 155 up give code 16,
            // meaning no prize.
            int rand = randomInt(0,200);
            if(rand < 30){
                return 0;
            }
            else if(rand < 45){
                return 1;
            }
            else if(rand < 55){
                return 2;
            }
            else if(rand < 75){
                return 3;
            }
            else if(rand < 95){
                return 4;
            }
            else if(rand < 115){
                return 5;
            }
            else if(rand < 125){
                return 6;
            }
            else if(rand < 132){
                return 7;
            }
            else if(rand < 137){
                return 8;
            }
            else if(rand < 140){
                return 9;
            }
            else if(rand < 143){
                return 10;
            }
            else if(rand < 144){
                return 11;
            }
            else if(rand < 149){
                return 12;
            }
            else if(rand < 152){
                return 13;
            }
            else if(rand < 154){
                return 14;
            }
            else if(rand < 155){
                return 15;
            }
            else{
                return 16;
            }
        }
        
    }
    
    
    public void generateBoard(){//生成本局面板，按概率加入奖励
        // Builds a random board first, then decides whether to plant a prize in it; during a
        // streak a prize is planted on every spin.
        shuffleBoard();
        if(jackpotStreak > 0){
            placePrize();
        }
        else{
            // The chance cycles over blocks of 30 plays: 50, 30, 25, 45, 30, 25 percent. playCount
            // 95 is in block 95 / 30 = 3, giving 45 percent, and the cycle repeats every 180
            // plays.
            if((playCount/30) % 6 == 0){
                prizeChance = 50;
            }
            else if((playCount/30) % 6 == 1){
                prizeChance = 30;
            }
            else if((playCount/30) % 6 == 2){
                prizeChance =25;
            }
            else if((playCount/30) % 6 == 3){
                prizeChance = 45;
            }
            else if((playCount/30) % 6 == 4){
                prizeChance = 30;
            }
            else{
                prizeChance = 25;
            }
            // Outside a streak a cross of sevens therefore appears with prizeChance percent times
            // 1 in 200, for example 0.25 percent per spin at 50.
            if(randomInt(0,100) < prizeChance){
                placePrize();
            }
        }
    }
    
    
    /**
     * 本方法描述:
     * 随机生成面板，前八个格子中不出现重复的符号，并统计9的个数
     */
    public void shuffleBoard() {
        // Fills all nine cells with distinct symbols. Column 0 draws from 1..9 and the other
        // columns from 0..8, so a 9 appears at most once and only in column 0, and 0 never appears
        // in column 0. No line can hold three equal symbols unless placePrize writes them.
        // The retry loop always ends: each pool has nine values and at most eight are already
        // taken.
        int k =0;
        // nineCount is rebuilt from the fresh board so placePrize can read it.
        nineCount =0;
        for(int i = 0; i < 9; i++) {
            while(true) {
                byte sym = 0;
                if (i % 3 == 0){
                    sym = (byte)randomInt(1, 10);
                } else {
                    sym = (byte)randomInt(0, 9);
                }
                
                // k reaches i only when no earlier cell holds sym; otherwise the while loop draws
                // again.
                for(k = 0; k < i; k++) {
                    if(boardCells[k/3][ k%3] == sym)
                        break;
                }
                
                if (k == i) {
                    boardCells[i/3][ i%3] = sym;
                    
                    if (sym == 9)
                        nineCount++;
                    break;
                }
            }
        }
    }
    
    
    /** 重置菜单和帮助的选择状态 */
    public void resetState(){
        // Clears the menu and help cursors and the reward counters, used whenever play returns to
        // the main menu.
        helpPage = 0;
        helpIndex = 0;
        
        optionIndex = 0;
        
        rewardCounter=0;
        rewardIndex=0;
    }
    
    /*
     * 本方法描述:
     * 基本按键
     */
    public void keyPressed(int keyCode){//用于处理用户输入
        // Keys are dropped while input is disabled, for example during the dice animation from
        // step 7 and while a cross-of-sevens win is pending.
        if(inputEnabled != 1)
            return;
        // With the game paused, screen states 3, 5 and 7 mean the pause pages, so keys go to the
        // pause handlers and every other screen ignores them.
        if(gameState == 12){
            switch(screenState){
                case 3:// 暂停菜单
                    handlePauseKeys(keyCode);
                    break;
                case 5:// 声音菜单
                    handleSoundKeys(keyCode);
                    break;
                case 7:// 帮助菜单
                    handleHelpKeys(keyCode);
                    break;
            }
            return;
        }//以上是游戏暂停状态下菜单的按键响应，下面是正常的按键响应
        switch(screenState){
            case 0:     // splash
                
                break;
            case 1:     // Logo
                handleLogoKeys(keyCode);
                break;
            case 2:     // Loading
                break;
            case 3:     // Main
                handleMainKeys(keyCode);
                break;
            case 4:     // Game
                handleGameKeys(keyCode);
                break;
            case 5:     // Option
                handleOptionKeys(keyCode);
                break;
            case 6:     // Menu
                handleMenuKeys(keyCode);
                break;
            case 7:     // Help
                handleRulesKeys(keyCode);
                break;
            case 8:     // Recharge
                handlePayKeys(keyCode);
                break;
            case 10:     // About
                handleContactKeys(keyCode);
                break;
        }
    }
    
    /**
     * Evaluate the current board grid state for scoring
     * Sets and returns the winning state.
     */
    public boolean evaluateBoard(){
        // Scores boardCells into pendingWin: line wins for each line with a bet, then the
        // scattered-9 and all-small bonuses on the total bet, then the cross of sevens. It returns
        // whether there is a payout and sets winIncrement from its size.
        int i,j;
        byte sym;
        nineCount=0;
        smallCount=0;
        specialWin=false;
        lineOfNines=false;
        // Lines without a bet are skipped and keep the 0 win the spin key set.
        for(i = 0; i < 8;i++){
            if(paylineTable[i][0] != 0){
                // Without placePrize, 0 occurs only in columns 1 and 2, so a leading 0 can pay on
                // its own only on the middle and right vertical lines.
                sym = boardCells[paylineTable[i][4] /3][paylineTable[i][4] % 3];
                
                byte sym2 = boardCells[paylineTable[i][5]/3][paylineTable[i][5]%3];
                
                byte sym3 = boardCells[paylineTable[i][6]/3][paylineTable[i][6]%3];
                
                // Three equal symbols s pay payoutFor(s + 2) times the line bet: three 3s on a
                // line with 3 coins pay 20 * 3 = 60. Three 0s match here first, so they pay 5 and
                // not the two-zero rate.
                if(sym == sym2 && sym == sym3) {//三个相同
                    paylineTable[i][1] = payoutFor(sym + 2)*paylineTable[i][0];
                    
                    if(sym == 9)
                        lineOfNines = true;
                }
                
                else if(sym==0 && sym2==0)	//前两个为0
                    paylineTable[i][1] = payoutFor(1) * paylineTable[i][0];
                
                else if(sym==0)	//第一个为0
                    paylineTable[i][1] = payoutFor(0) * paylineTable[i][0];
                
                
                // Adds onto pendingWin, which the spin key set to 0.
                pendingWin += paylineTable[i][1];
            }
        }
        
        nineCount=0;
        
        // 9s count toward nineCount unless a line of three 9s paid, and symbols 0..3 count toward
        // smallCount.
        for (i = 0; i < 3; i++) {
            for (j = 0; j < 3; j++) {
                sym = boardCells[i][j];
                if (sym == 9 && !lineOfNines)
                    nineCount++;
                else if(sym<4)
                    smallCount++;
                
            }
        }//统计9的个数和小符号的个数
        
        // Scattered 9s pay on the total bet: two 9s with bet 24 add 24 * payoutFor(12) = 72, and
        // three add 24 * 7 = 168.
        if (nineCount == 2 || nineCount == 3){
            pendingWin += bet * payoutFor(10+nineCount);
        }
        
        // All nine cells small add bet * 20, for example 480 with bet 24.
        if (smallCount == 9){
            pendingWin += bet * payoutFor(14);
        }
        
        // The cross of sevens is checked only outside a streak. It pays a flat 300 coins, not
        // multiplied by the bet, and showSpinResult uses it to start a streak.
        if(jackpotStreak == 0 && (7 == boardCells[0][1] && 7 == boardCells[1][0] && 7 == boardCells[1][2] && 7 == boardCells[2][1] )){
            pendingWin += payoutFor(15);
            specialWin = true;
        }
        // Larger wins move faster: 45 coins move 3 per step, and 100 or more move pendingWin / 30
        // per step, so 240 moves 8.
        if(pendingWin > 0){	//根据获得的币的多少来设置每次结算转入的数量
            if (pendingWin < 10)
                winIncrement = 1;
            else if (pendingWin < 30)
                winIncrement = 2;
            else if (pendingWin < 60)
                winIncrement = 3;
            else if (pendingWin < 100)
                winIncrement = 4;
            else
                winIncrement = pendingWin / 30;
            
            return true;
        }
        else if(pendingWin < 0){
            winIncrement = 4;
            return true;
        }
        
        return false;
    }
    
    
    /**
     * Load visual resources
     */
    public void loadResources() {
        // Loads what the current screen needs: screen 0 loads the splash and title images and
        // creates the sounds, and screen 2 loads the game sheets in four steps, one per frame,
        // chosen by frameTick.
        switch(screenState)
        {
            case 0: // 启动画面资源
            {
                // A failed load only prints the exception class; images after the failure are left
                // unloaded.
                try{
                    System.gc();
                    logoImage = Image.createImage("/image/40logo.png");
                    
                    titleImages=new Image[3];
                    dragonImage = Image.createImage("/image/Dragon.png");
                    for(int i=0;i<titleImages.length;i++){
                        titleImages[i]=Image.createImage("/image/Title_"+i+".png");
                    }
                    copyrightImage = Image.createImage("/image/Copyright.png");
                    versionImage = Image.createImage("/image/Version.png");
                    boraImage = Image.createImage("/image/bora.png");
                    girlImage = Image.createImage("/image/girl.png"); 
                    
                    //sound
                    sounds = new Sound[12];
                    // Every slot gets a Sound object so playSound and stopSound can index any of
                    // them; only the logo tone is set up at this point.
                    for(int i=0;i<12;i++){
                        sounds[i]=new Sound(0, 1L);
                    }
                    sounds[0].init(soundDataLogo, 1);
                    
                }catch(Exception err){
                    System.err.println(err.getClass().getName());
                }
                
                break;
            }
            case 2://分帧载入游戏资源
            {
                try{
                    System.gc();
                    // The arrays are created in step 1 before steps 2 to 4 fill them, so the steps
                    // must run in this order.
                    switch(frameTick){
                        case 1:{
                            
                            machineImages = new Image[5];
                            gameImages = new Image[6];
                            effectImages = new Image[3];
                            miniGameImages = new Image[2];
                            
                            sounds[0].init(soundDataLogo, 1);
                            sounds[3].init(soundDataCoin, 1);
                            sounds[4].init(soundDataReel, 1);
                            sounds[5].init(soundDataLose, 1);
                            sounds[6].init(soundDataBell, 1);
                            sounds[7].init(soundDataWin, 1);
                            sounds[8].init(soundDataSpin, 1);
                            sounds[10].init(soundDataClick, 1);
                            
                            break;
                        }
                        case 2:{
                            
                            for(int i=0;i < machineImages.length;i++){
                                machineImages[i]  = Image.createImage("/image/Machine_"+i+".png");
                            }
                            break;
                            
                        }
                        case 3:{
                            for(int i=0;i < gameImages.length;i++){
                                gameImages[i] = Image.createImage("/image/Game_"+i+".png");
                            }
                            break;
                            
                        }
                        case 4:{
                            
                            for(int i=0;i < effectImages.length;i++){
                                effectImages[i] = Image.createImage("/image/Effect_"+i+".png");
                                
                            }
                            for(int i=0;i < miniGameImages.length;i++){
                                miniGameImages[i] = Image.createImage("/image/MiniGame_"+i+".png");
                                
                            }
                            infoImage = Image.createImage("/image/Info.png");
                            
                            break;
                        }
                    }
                    System.gc();
                    logFreeMemory();
                    
                }catch(Exception err){
                    
                }
            }
            default:
                break;
        }
    }
    
    /*
     * FullCanvas 绘制方法
     */
    public void paint(Graphics g){
        // Keeps the first Graphics it receives; all drawing helpers use this field rather than
        // later arguments.
        if(graphics == null){
            graphics = g;
        }
        // The pause overlay takes priority: while gameState is 12, screen states 3, 5 and 7 draw
        // the pause pages and any other value draws nothing.
        if (gameState == 12) {
            switch (screenState) {
                case 3: // 暂停菜单
                    drawPauseMenu();
                    break;
                case 5: // 音乐 / 震动 设置
                    drawSoundMenu();
                    break;
                case 7: // 帮助
                    drawRulesPage();
                    break;
            }
            return;
        }
        switch(screenState)//分成几个不同的状态
        {
            case 0: // 启动画面
                drawSplashScreen();
                break;
            case 1: // 标志画面
                drawLogoScreen();
                break;
            case 2: // 载入游戏
                drawIntroScreen();
                break;
            case 3: // Main
                drawMainMenu();
                break;
            case 4: // 游戏
                drawGameScreen();
                break;
            case 5: // 声音 / 震动
                drawOptionsScreen();
                break;
            case 6: // 帮助子菜单
                drawSubMenu();
                break;
            case 7: // 游戏规则
                drawRulesScreen();
                break;
            case 8: // 硬币充值
                drawRechargeScreen();
                break;
            case 10: //关于
                drawContactScreen();
                break;
            
        }
    }
    
    /*
     * 本方法描述:
     * 载入游戏画面绘制
     */
    public void drawIntroScreen(){
        
        // Frames 1 to 4 each run one loading step, and frame 5 moves on to the main menu.
        tickFrame();
        if(frameTick == 1){
            drawTitleBorder();
            
            drawDialogBox(centerX-52,centerY-56,104,100,true);
            graphics.drawImage(boraImage,centerX-52+13,centerY-56+11, Graphics.LEFT|Graphics.TOP);
            drawImagePart(titleImages[1],centerX-52+15,centerY-64+35, 0, 0, 75, 33, 0);
            
            drawImagePart(versionImage,centerX-52+15,centerY-64+67, 0, 0, 75, 16, 0);
            drawImagePart(copyrightImage,centerX-52+15,centerY-64+77, 0, 0, 75, 20, 0);
        }
        stopSound();
        drawImagePart(titleImages[2],centerX-20,screenHeight-17, 0, 15, 25, 10, 0);
        // Draws one progress dot per frame so far, 4 pixels apart.
        for(int i=0;i<frameTick;i++){
            drawImagePart(titleImages[2],centerX+7+(i)*4,screenHeight-12, 25, 15, 3, 3, 0);
        }
        
        if(frameTick < 5){
            loadResources();
        }
        else{
            frameTick = 0;
            screenState = 3;
            resetState();
            
        }
    }
    
    /*
     * 启动画面
     */
    public void drawSplashScreen(){
        // Frame 1 shows the logo and loads the first resources, frame 10 shows the credits screen
        // and plays sound 0, and frame 20 moves to the logo screen; with frameDelay at 200 ms that
        // takes about four seconds.
        tickFrame();
        if(frameTick == 1){
            fillBackground(colorWhite);
            loadResources();
            graphics.drawImage(logoImage,centerX,centerY, Graphics.HCENTER|Graphics.VCENTER);
            
            inputEnabled = 1;
        }
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
        if(frameTick == 10){
            fillBackground(0x000000);//边框
            int i=2;
            while(i < screenWidth - 11){
                drawImagePart(titleImages[2],i,2, 28, 15, 12, 5, 0);
                drawImagePart(titleImages[2],i,screenHeight - 7, 28, 20, 12, 5, 0);
                i += 12;
            }
            
            i = 2;
            while(i < screenHeight + 11){
                drawImagePart(titleImages[2],2,i, 41, 12, 5, 12, 0);
                drawImagePart(titleImages[2],screenWidth - 7,i, 46, 12, 5, 12, 0);
                i += 12;
            }
            
            graphics.setColor(0x490000);
            graphics.drawRect(0, 0, screenWidth - 1, screenHeight - 1);
            graphics.drawRect(1, 1, screenWidth - 3, screenHeight - 3);
            graphics.drawRect(7, 7, screenWidth -15, screenHeight - 15);
            graphics.setColor(colorWhite);
            graphics.drawString("Lumen Soft",centerX,centerY-25,Graphics.HCENTER|Graphics.TOP);
            graphics.drawString("星河网络",centerX,centerY-10,Graphics.HCENTER|Graphics.TOP);
            graphics.drawString("Lumen Soft+Orbit",centerX,centerY+15,Graphics.HCENTER|Graphics.TOP);
            graphics.drawString("Presents",centerX,centerY+30,Graphics.HCENTER|Graphics.TOP);
            playSound((byte)0,false);
        }
        if(frameTick == 20){
            frameTick = 0;
            screenState = 1;
        }
    }
    
    /*
     * 主菜单
     */
    public void drawMainMenu(){
        // Each frame clears the menu area and draws every entry, the selected one underlined with
        // end marks; the dialog behind is drawn only on frame 1 or on request.
        int i;
        int startY=centerY-10;
        tickFrame();
        if(frameTick == 1||redrawPending){
            drawTitleBorder();
            drawDialogBox(centerX-52,centerY-56,104,100,false);
        }
        graphics.setColor(0xFFDBAD);
        graphics.fillRect(centerX-35,startY-35,70,75);
        
        //画出文字菜单
        for(i=0;i<menuTexts[0].length;i++){
            if(menuIndex==i){
                graphics.setColor(0xFF9000);			//绘制选中的菜单项
                graphics.drawLine(centerX-30,startY-17+i*18,centerX+30,startY-17+i*18);
                drawImagePart(titleImages[2], centerX-35, startY-21+i*18,41, 7,  5,  5, 0);
                drawImagePart(titleImages[2],centerX+28, startY-21+i*18,47, 7,  5,  5, 0);
                graphics.setColor(textColors[1]);
            }
            else{
                graphics.setColor(textColors[0]);			//绘制未选中的菜单项
            }
            graphics.drawString(menuTexts[0][i],centerX,startY-31+i*18, Graphics.HCENTER|Graphics.TOP);	//显示菜单项文字
        }
        graphics.setColor(0x000000);
        graphics.drawString("确定", 10, screenHeight-10, Graphics.LEFT|Graphics.BOTTOM);	//显示功能项按钮
        
        graphics.setColor(textColors[1]);
        
    }
    
    
    /*
     *  游戏画面
     */
    public void drawGameScreen(){
        // The machine is redrawn in full on a screen's first frame or when redrawPending is set;
        // each sub-state then draws its own part and advances the round.
        tickFrame();
        if(frameTick == 1 || redrawPending){
            drawMachineFrame();//控制面板
            drawWindows();
            drawReels();	//画轴
            drawCounters();	//显示投注，奖金，硬币
        }
        switch(gameState){
            case 0: // 等待用户下一步操作
            {
                drawBoardOverlay();
                graphics.setColor(colorWhite);
                graphics.drawString("菜", 4, screenHeight-17, Graphics.LEFT|Graphics.BOTTOM);
                graphics.drawString("单", 4, screenHeight-5, Graphics.LEFT|Graphics.BOTTOM);
                graphics.drawString("开", screenWidth-4, screenHeight-17, Graphics.RIGHT|Graphics.BOTTOM);
                graphics.drawString("转", screenWidth-4, screenHeight-5, Graphics.RIGHT|Graphics.BOTTOM);
                graphics.setColor(textColors[1]);
            }
            break;
            case 1: // 滚轴转动中
            {
                processRound();
                graphics.setColor(colorWhite);
                graphics.drawString("菜", 4, screenHeight-17, Graphics.LEFT|Graphics.BOTTOM);
                graphics.drawString("单", 4, screenHeight-5, Graphics.LEFT|Graphics.BOTTOM);
                
                graphics.drawString("开", screenWidth-4, screenHeight-17, Graphics.RIGHT|Graphics.BOTTOM);
                graphics.drawString("转", screenWidth-4, screenHeight-5, Graphics.RIGHT|Graphics.BOTTOM);
                
                graphics.setColor(textColors[1]);
            }
            break;
            case 2: // 显示中奖结果
            {
                showSpinResult();
                
                graphics.setColor(colorWhite);
                graphics.drawString("菜", 4, screenHeight-17, Graphics.LEFT|Graphics.BOTTOM);
                graphics.drawString("单", 4, screenHeight-5, Graphics.LEFT|Graphics.BOTTOM);
                graphics.drawString("开", screenWidth-4, screenHeight-17, Graphics.RIGHT|Graphics.BOTTOM);
                graphics.drawString("转", screenWidth-4, screenHeight-5, Graphics.RIGHT|Graphics.BOTTOM);
                
                graphics.setColor(textColors[1]);
            }
            break;
            case 3: // 猜单双小游戏
            {
                drawGuessGame();
                graphics.setColor(colorWhite);
                graphics.drawString("菜", 4, screenHeight-17, Graphics.LEFT|Graphics.BOTTOM);
                graphics.drawString("单", 4, screenHeight-5, Graphics.LEFT|Graphics.BOTTOM);
                
                graphics.drawString("OK", screenWidth-4, screenHeight-5, Graphics.RIGHT|Graphics.BOTTOM);
                graphics.setColor(textColors[1]);
            }
            break;
            case 4: // 确认结束游戏
                drawConfirmDialog();
                break;
            case 5: // 查看赔率表
            {
                drawPayTable();
            }
            break;
            
            case 6: // 结算奖金
            {
                
                graphics.setColor(colorWhite);
                graphics.drawString("菜", 4, screenHeight-17, Graphics.LEFT|Graphics.BOTTOM);
                graphics.drawString("单", 4, screenHeight-5, Graphics.LEFT|Graphics.BOTTOM);
                graphics.drawString("开", screenWidth-4, screenHeight-17, Graphics.RIGHT|Graphics.BOTTOM);
                graphics.drawString("转", screenWidth-4, screenHeight-5, Graphics.RIGHT|Graphics.BOTTOM);
                
                graphics.setColor(textColors[1]);
                
                // During payout frameTick advances twice per frame, once at the top of this method
                // and once here.
                tickFrame();
                if (frameTick == 1){
                    drawReels();
                }
                settleWinnings();
                drawCounters();
                break;
            }
            case 7: // 本局结束，回到等待状态
            {
                graphics.setColor(colorWhite);
                graphics.drawString("菜", 4, screenHeight-17, Graphics.LEFT|Graphics.BOTTOM);
                graphics.drawString("单", 4, screenHeight-5, Graphics.LEFT|Graphics.BOTTOM);
                graphics.setColor(textColors[1]);
                
                drawCounters();
                // Resetting frameTick makes the waiting state's first frame run the save in
                // drawBoardOverlay, so each finished round is saved.
                frameTick = 0;
                gameState = 0;
            }
            break;
            case 11: // 硬币不足
                drawConfirmDialog();
                break;
            case 12:
                drawPauseMenu();
                break;
        }
        
        // spinFrames advances only while the last column is still spinning.
        if(reelState[2] == 1){
            spinFrames++;
        }
        // Cleared after every game frame, so a request made by a key or by a step above yields one
        // full redraw.
        redrawPending = false;
        // stopStep starts counting on the frame column 0 stops and is capped at 13. Columns 1 and
        // 2 stop at steps 3 and 5, so processRound's check at step 7 runs only after all three
        // have stopped.
        if(reelState[0] == 2 && stopStep < 13 && gameState== 1){
            stopStep++;
        }
        
        // Keys stay disabled on the first result frames after the spin key jumped winStep to 8,
        // for the dice animation from step 7, and while a cross of sevens is pending.
        if(
                (frameTick <= 1 && winStep == 8) ||
                resultStep >= 7||specialWin
                ){
            inputEnabled = 0;
        }
        else{
            inputEnabled = 1;
        }
    }
    
    /*
     * 标志画面
     */
    public void drawLogoScreen(){
        // The static logo page is drawn on frame 1; afterwards only the small banner area is
        // redrawn each frame, until keyNumberSix opens the loading screen.
        tickFrame();
        if(frameTick == 1){
            fillBackground(colorWhite);
            drawTitleBorder();
            drawDialogBox(centerX-52,centerY-56,104,100,true);
            graphics.drawImage(boraImage,centerX-52+13,centerY-56+11, Graphics.LEFT|Graphics.TOP);
            drawImagePart(titleImages[1],centerX-52+15,centerY-64+35, 0, 0, 75, 33, 0);
            drawImagePart(versionImage,centerX-52+15,centerY-64+67, 0, 0, 75, 16, 0);
            drawImagePart(copyrightImage,centerX-52+15,centerY-64+77, 0, 0, 75, 20, 0);
            
            
            inputEnabled = 1;
        }
        
        
        graphics.setColor(colorWhite);
        graphics.fillRect(centerX-24,screenHeight-15,49,7);
        drawImagePart(titleImages[0],centerX-24,screenHeight-15, 26, 14, 49, 7, 0);
        graphics.setColor(0x000000);
        graphics.drawString("确定", 10, screenHeight-10, Graphics.LEFT|Graphics.BOTTOM);
        
        graphics.setColor(textColors[1]);
        
    }
    
    /*
     *  硬币充值画面
     */
    public void drawRechargeScreen(){
        
        // frameTick 100 is the refusal mode set by changeScreen; the notice is then drawn every
        // frame without ticking.
        if(frameTick == 100){
            
            drawTitleBorder();
            graphics.setColor(textColors[0]);
            graphics.drawString(menuTexts[1][1],centerX-44,centerY-46, 0);
            graphics.setColor(textColors[1]);
            graphics.drawString("100个硬币",centerX,centerY-20, Graphics.HCENTER|Graphics.TOP);
            graphics.drawString("以下才可以",centerX,centerY, Graphics.HCENTER|Graphics.TOP);
            graphics.drawString("进行充值。",centerX,centerY+20, Graphics.HCENTER|Graphics.TOP);
        }
        else{
            
            tickFrame();
            if(frameTick == 1){
                drawTitleBorder();
                graphics.setColor(textColors[0]);
                graphics.drawString(menuTexts[1][1],centerX-44,centerY-51, 0);
            }
            // Frames 1 to 12 show the counter (frameTick - 1) / 2, counting from 0 to 5.
            if(frameTick < 13){
                graphics.setColor(colorWhite);
                graphics.fillRect(centerX-5,centerY+30,10,15);
                graphics.setColor(textColors[1]);
                graphics.drawString(((frameTick-1)/2)+"",centerX,centerY+30, Graphics.HCENTER|Graphics.TOP);
            }
            else{
                graphics.setColor(colorWhite);
                graphics.fillRect(centerX-5,centerY+30,10,15);
                graphics.setColor(textColors[1]);
                
                graphics.drawString("得到10000个硬币!",centerX,centerY+25, Graphics.HCENTER|Graphics.TOP);
                graphics.drawString("充值完毕。",centerX,centerY+40, Graphics.HCENTER|Graphics.TOP);
                
                // From frame 13 on, coins are set to 10000 on every frame; handlePayKeys lets the
                // player leave only after that.
                coins = 10000;
            }
        }
        graphics.setColor(0x000000);
        graphics.drawString("确定", 10, screenHeight-10, Graphics.LEFT|Graphics.BOTTOM);
        
        graphics.setColor(textColors[1]);
        
        
    }
    
    /*帮助子菜单*/
    public void drawSubMenu(){
        // Same layout as drawMainMenu for the submenu entries; its dialog background is redrawn
        // only on frame 1.
        int i;
        int startY=centerY-10;
        tickFrame();
        if(frameTick == 1){
            drawTitleBorder();
            drawDialogBox(centerX-52,centerY-56,104,100,false);
        }
        graphics.setColor(0xFFDBAD);
        graphics.fillRect(centerX-35,startY-35,70,75);
        
        //画出文字菜单
        for(i=0;i<menuTexts[1].length;i++){
            if(menuIndex==i){
                graphics.setColor(0xFF9000);			//绘制选中的菜单项
                graphics.drawLine(centerX-30,startY-17+i*18,centerX+30,startY-17+i*18);
                drawImagePart(titleImages[2], centerX-35, startY-21+i*18,41, 7,  5,  5, 0);
                drawImagePart(titleImages[2],centerX+28, startY-21+i*18,47, 7,  5,  5, 0);
                graphics.setColor(textColors[1]);
            }
            else{
                graphics.setColor(textColors[0]);			//绘制未选中的菜单项
            }
            graphics.drawString(menuTexts[1][i],centerX,startY-31+i*18, Graphics.HCENTER|Graphics.TOP);	//显示菜单项文字
        }
        graphics.setColor(0x000000);
        graphics.drawString("确定", 10, screenHeight-10, Graphics.LEFT|Graphics.BOTTOM);	//显示功能项按钮
        graphics.setColor(textColors[1]);
        
    }
    
    /*游戏规则描述*/
    public void drawRulesScreen(){
        // The page text is redrawn every frame and the border only on frame 1; paging resets
        // frameTick, so the border repaints and clears the old text.
        tickFrame();
        if(frameTick == 1){
            drawTitleBorder();
        }
        int line=0;
        graphics.setColor(textColors[0]);
        graphics.drawString(helpTexts[helpIndex][line],centerX-44,centerY-51, 0);
        graphics.setColor(textColors[1]);
        for(line=1;line<helpTexts[helpIndex].length;line++){
            graphics.drawString(helpTexts[helpIndex][line],centerX-44,centerY-45+line*14, 0);
        }
        graphics.setColor(0x000000);
        graphics.drawString("确定", 10, screenHeight-10, Graphics.LEFT|Graphics.BOTTOM);
        graphics.drawString("上下翻页", screenWidth-10, screenHeight-10, Graphics.RIGHT|Graphics.BOTTOM);
        
        graphics.setColor(textColors[1]);
        
    }
    
    /*关于*/
    public void drawContactScreen(){
        // Everything on this page is drawn once, on frame 1.
        tickFrame();
        if(frameTick == 1){
            drawTitleBorder();
            graphics.setColor(textColors[0]);
            graphics.drawString("示例门户:",centerX-50,centerY-50, Graphics.LEFT|Graphics.TOP);
            graphics.drawImage(infoImage,centerX-50,centerY-32, 0);
            graphics.drawString("客服: 01055500100",centerX-50,centerY-18, Graphics.LEFT|Graphics.TOP);
            graphics.drawString("内容提供者: Lumen Soft",centerX-50,centerY+15, Graphics.LEFT|Graphics.TOP);
            graphics.drawString("星河网络",centerX-50+55,centerY+30, Graphics.LEFT|Graphics.TOP);
            
        }
        
        graphics.setColor(0x000000);
        graphics.drawString("确定", 10, screenHeight-10, Graphics.LEFT|Graphics.BOTTOM);
        
        graphics.setColor(textColors[1]);
        
        
    }
    
    /*声音菜单*/
    public void drawOptionsScreen(){
        // Each option's value box is cleared before its on or off label is written, since the
        // label is drawn over the old one.
        tickFrame();
        if(frameTick == 1){
            drawTitleBorder();
        }
        for(int i=0;i<menuTexts[2].length;i++){
            graphics.setColor(colorWhite);//白色
            graphics.fillRect(centerX+14,centerY-20+i*25,20,13);
            if(optionIndex== i){
                graphics.setColor(textColors[0]);
            }
            else{
                graphics.setColor(textColors[1]);
            }
            
            graphics.drawString(menuTexts[2][i],centerX-13,centerY-20+i*25, Graphics.HCENTER|Graphics.TOP);
            if(settingToggles[i] == 0){
                graphics.drawString("关",centerX+24,centerY-20+i*25, Graphics.HCENTER|Graphics.TOP);
            }
            else{
                graphics.drawString("开",centerX+24,centerY-20+i*25, Graphics.HCENTER|Graphics.TOP);
            }
        }
        graphics.setColor(0x000000);
        graphics.drawString("确定", 10, screenHeight-10, Graphics.LEFT|Graphics.BOTTOM);
        graphics.setColor(textColors[1]);
    }
    
    
    /**
     * 等待投注时：保存数据，限制投注数，显示各条线的投注数
     */
    public void drawBoardOverlay(){
        // This is the only caller of saveData in the class, so coins, play count and setting
        // changes are saved on the first frame of each waiting state.
        if(frameTick == 1){
            saveData(false);
        }
        if(!betClamped){
            clampBet();//投注限制到用户拥有硬币的数量
        }
        int i;
        // The bet keys set paylinesShown, so the line markers and each line's bet stay visible
        // until the next spin.
        if(paylinesShown){
            for(i=0;i<3;i++){
                drawImagePart(gameImages[3],centerX-37+i*26+5,centerY-61, 0, 0, 11, 12, 0);
                drawImagePart(gameImages[3],centerX-52,centerY-44+20*i, 11, 0, 12, 11, 0);
            }
            drawImagePart(gameImages[3],centerX-52,centerY-59, 0, 12, 11, 11, 0);
            drawImagePart(gameImages[3],centerX-52,centerY-4+15, 11, 12, 11, 11, 0);
            for(i=0;i<8;i++){
                // Each line's bet digit 0..3 is a 3x5 sprite at x bet * 3 in row 23 of the sheet,
                // placed by paylineTable columns 2 and 3.
                drawImagePart(gameImages[3],centerX+paylineTable[i][2],centerY+64+paylineTable[i][3], paylineTable[i][0]*3, 23, 3, 5, 0);
            }
            
        }
        
        drawCounters();
    }
    
    /*赔率表*/
    public void drawPayTable(){
        // Draws 14 pay table rows in two columns of seven and then the extra entries at the
        // bottom, all at fixed offsets from the panel.
        int i,j;
        int y= panelY+12;
        
        
        graphics.setColor(0x000000);
        graphics.drawRect(panelX+7,y,105,111);
        
        graphics.setColor(0x940000);
        graphics.drawRect(panelX+8,y+1,103,109);
        graphics.setColor(0xFFDBAD);
        graphics.fillRect(panelX+9,y+2,102,108);
        
        graphics.setColor(0xB69200);
        graphics.drawRect(panelX+11,y+4,97,103);
        graphics.setColor(colorWhite);
        graphics.fillRect(panelX+12,y+5,30,81);
        graphics.fillRect(panelX+57,y+5,29,81);
        graphics.fillRect(panelX+12,y+97,96,9);
        
        for(i=0;i<14;i++){
            for(j=0;j<3;j++){
                // i / 7 picks the column: row 9 is the third row (9 % 7 = 2) of the right column,
                // 45 pixels across, with its icons 9 pixels apart instead of 10. Blank slots
                // marked 20 are skipped.
                if(payTableSymbols[i][j] != 20)
                    drawImagePart(gameImages[5],panelX+12+i/7*45+(10-i/7)*j, y+9+(i%7)*11, payTableSymbols[i][j] * 10, 0, 10, 10, 0);
            }
            
            drawImagePart(gameImages[5],panelX+12+30+i/7*44, y+10+(i%7)*11, 143, 0, 3, 10, 0);//乘号
            drawNumberSpaced(gameImages[4],panelX+12+40+i/7*50,y+11+(i%7)*11, 5, 7, 0, 7, payTableMultipliers[i],1);
            
        }
        
        drawImagePart(gameImages[5],panelX+72, y+64, 143, 0, 3, 10, 0);//乘号
        drawImagePart(gameImages[4],panelX+78, y+66, 10, 7, 5, 7, 0);
        
        drawImagePart(gameImages[5],panelX+72, y+75, 143, 0, 3, 10, 0);//乘号
        drawImagePart(gameImages[4],panelX+78, y+77, 15, 7, 5, 7, 0);
        
        drawImagePart(gameImages[5],panelX+40, y+86, 100, 0, 43, 10, 0);
        drawImagePart(gameImages[5],panelX+86, y+87, 143, 0, 3, 10, 0);//乘号
        drawImagePart(gameImages[4],panelX+98, y+87, 10, 7, 5, 7, 0);
        drawImagePart(gameImages[4],panelX+103, y+87, 0, 7, 5, 7, 0);
        
        drawImagePart(titleImages[2],panelX+35, y+98, 0, 0, 49, 7, 0);
    }
    
    /*暂停时的游戏规则*/
    public void drawRulesPage(){
        // Pause-time help page: the same text as drawRulesScreen on the machine background, which
        // is redrawn on frame 1.
        tickFrame();
        if(frameTick == 1){
            fillBackground(0x920000);
            graphics.setColor(0x9292AB);
            drawWindowFrame(0,centerY-10,screenWidth,screenHeight);
            int x = 8;
            int y = 8;
            while(x < screenWidth-7){
                drawImagePart(machineImages[3], x, 0, 24, 8, 8, 8, 0);
                drawImagePart(machineImages[3], x, screenHeight-8, 16, 8, 8, 8, 0);
                x += 8;
            }
            //机器边框
            while(y < screenHeight-7){
                drawImagePart(machineImages[3], 0, y, 0, 8, 8, 8, 0);
                drawImagePart(machineImages[3], screenWidth -8, y, 8, 8, 8, 8, 0);
                y += 8;
            }
            drawImagePart(machineImages[3], 0, 0, 0, 0, 8, 8, 0);
            drawImagePart(machineImages[3], screenWidth-8, 0, 8, 0, 8, 8, 0);
            drawImagePart(machineImages[3], 0, screenHeight-8, 16, 0, 8, 8, 0);
            drawImagePart(machineImages[3], screenWidth-8, screenHeight-8, 24, 0, 8, 8, 0);
            
            redrawPending = false;
        }
        
        
        int line=0;
        graphics.setColor(textColors[0]);//规则题目文字
        graphics.drawString(helpTexts[helpIndex][line],centerX-44,centerY-51, 0);
        graphics.setColor(colorWhite);
        for(line=1;line<helpTexts[helpIndex].length;line++){
            graphics.drawString(helpTexts[helpIndex][line],centerX-44,centerY-45+line*14, 0);
        }
        graphics.setColor(colorWhite);
        graphics.drawString("确定", 10, screenHeight-10, Graphics.LEFT|Graphics.BOTTOM);
        graphics.drawString("上下翻页", screenWidth-10, screenHeight-10, Graphics.RIGHT|Graphics.BOTTOM);
        
        graphics.setColor(textColors[1]);
        
    }
    
    
    /*暂停菜单*/
    public void drawPauseMenu(){
        // Pause menu over the machine background; the background is redrawn on frame 1 or when
        // redrawPending is set, the entries on every frame.
        int i=0;
        int y=centerY-10;
        tickFrame();
        if(frameTick == 1||redrawPending){
            fillBackground(0x920000);
            graphics.setColor(0x9292AB);
            
            drawWindowFrame(0,y,screenWidth,screenHeight);
            int x = 8;
            int ty = 8;
            while(x < screenWidth-7){
                drawImagePart(machineImages[3], x, 0, 24, 8, 8, 8, 0);
                drawImagePart(machineImages[3], x, screenHeight-8, 16, 8, 8, 8, 0);
                x += 8;
            }//机器外框
            while(ty < screenHeight-7){
                drawImagePart(machineImages[3], 0, ty, 0, 8, 8, 8, 0);
                drawImagePart(machineImages[3], screenWidth -8, ty, 8, 8, 8, 8, 0);
                ty += 8;
                
            }
            drawImagePart(machineImages[3], 0, 0, 0, 0, 8, 8, 0);
            drawImagePart(machineImages[3], screenWidth-8, 0, 8, 0, 8, 8, 0);
            drawImagePart(machineImages[3], 0, screenHeight-8, 16, 0, 8, 8, 0);
            drawImagePart(machineImages[3], screenWidth-8, screenHeight-8, 24, 0, 8, 8, 0);
            
            drawDialogBox(centerX-52,centerY-56,104,100,false);
            redrawPending = false;
        }
        
        
        graphics.setColor(0xFFDBAD);
        graphics.fillRect(centerX-35,y-35,70,75);
        
        //画出文字菜单
        for(i=0;i<menuTexts[3].length;i++){
            if(menuIndex==i){
                graphics.setColor(0xFF9000);			//绘制选中的菜单项
                graphics.drawLine(centerX-30,y-17+i*18,centerX+30,y-17+i*18);
                drawImagePart(titleImages[2], centerX-35, y-21+i*18,41, 7,  5,  5, 0);
                drawImagePart(titleImages[2],centerX+28, y-21+i*18,47, 7,  5,  5, 0);
                graphics.setColor(textColors[1]);
            }
            else{
                graphics.setColor(textColors[0]);			//绘制未选中的菜单项
            }
            graphics.drawString(menuTexts[3][i],centerX,y-31+i*18, Graphics.HCENTER|Graphics.TOP);	//显示菜单项文字
        }
        graphics.setColor(colorWhite);
        graphics.drawString("确定", 10, screenHeight-10, Graphics.LEFT|Graphics.BOTTOM);	//显示功能项按钮
        graphics.setColor(textColors[1]);
        
    }
    
    /*猜单双小游戏*/
    public void drawGuessGame(){
        // Draws the dice game box and runs its timeline: resultMode picks the picture and
        // resultStep counts the frames.
        int ry = panelY+12;
        // The machine behind the game is redrawn on entry at step 0 and again at step 35, when a
        // correct guess leads to another round of guessing.
        if(resultStep == 0 || resultStep == 35){
            drawMachineFrame();
            drawCounters();
        }
        // From step 25 to 34 the game box is not redrawn, so the picture drawn at step 25 after a
        // correct guess stays on screen.
        if(resultStep < 25 || resultStep >= 35){
            graphics.setColor(0x000000);
            graphics.drawRect(panelX+11,ry,97,73);
            graphics.setColor(0x920000);
            graphics.drawRect(panelX+12,ry+1,95,71);
            graphics.setColor(0xFFDBAB);
            graphics.drawRect(panelX+13,ry+2,93,69);
            graphics.drawRect(panelX+14,ry+3,91,67);
            graphics.fillRect(panelX+15,ry+54,90,2);
            graphics.setColor(colorWhite);
            graphics.fillRect(panelX+15,ry+4,90,66);
            graphics.setColor(0xB69200);
            graphics.drawRect(panelX+15,ry+4,89,49);
            graphics.drawRect(panelX+15,ry+56,89,13);
            
            graphics.drawLine(panelX+38,ry+57,panelX+38,ry+68);
            graphics.drawLine(panelX+83,ry+57,panelX+83,ry+68);
            graphics.setColor(0x007236);
            graphics.fillRect(panelX+26,ry+41,68,12);
            graphics.setColor(0x009255);
            graphics.drawLine(panelX+26,ry+40,panelX+93,ry+40);
            
            drawImagePart(miniGameImages[0],panelX+16,ry+41, 0, 37, 10, 12, 0);
            drawImagePart(miniGameImages[0],panelX+94,ry+41, 10, 37, 10, 12, 0);
            
            drawImagePart(miniGameImages[1],panelX+17,ry+59, 0, 10, 7, 9, 0);
            drawImagePart(miniGameImages[1],panelX+96,ry+59, 7, 10, 7, 9, 0);
            drawImagePart(miniGameImages[1],panelX+27,ry+58, 0, 0, 9, 10, 0);
            drawImagePart(miniGameImages[1],panelX+86,ry+59, 10,0, 9, 10, 0);
            
            drawImagePart(miniGameImages[1],panelX+41,ry+59, 14, 10, 12, 8, 0);
            drawImagePart(miniGameImages[1],panelX+54,ry+58, 0, 19, 27, 9, 0);
        }
        switch(resultMode){
            
            case 0:
                drawImagePart(miniGameImages[0],panelX+50,ry+27, 30, 0, 23, 22, 0);
                break;
            case 1:
            case 2:
                // 摇骰子的动画
                if(resultStep >=1 && resultStep <= 10){
                    // Even and odd steps shift the cup 6 pixels between two positions, giving the
                    // shake.
                    if(resultStep % 2 == 0){
                        drawImagePart(miniGameImages[0],panelX+42,ry+15, 0, 0, 30, 37, 0);
                        drawImagePart(miniGameImages[1],panelX+38,ry+5, 27, 0, 34, 34, 0);
                    }else{
                        drawImagePart(miniGameImages[0],panelX+48,ry+15, 0, 0, 30, 37, 0);
                        drawImagePart(miniGameImages[1],panelX+44,ry+5, 27, 0, 34, 34, 0);
                    }}else{
                        drawImagePart(miniGameImages[0],panelX+45,ry+15, 0, 0, 30, 37, 0);
                    }
                break;
            case 3:
                // 显示骰子的点数
                drawImagePart(miniGameImages[0],panelX+48,ry+13, 30, 22, 25, 25, 0);
                // The face index selects a pip pattern; index 5 draws six 5x5 pips at the offsets
                // in pipOffsets[5].
                for(int t=0;t<pipOffsets[randomOutcome].length;t++){
                    drawImagePart(miniGameImages[0],panelX+48+pipOffsets[randomOutcome][t][0],ry+13+pipOffsets[randomOutcome][t][1], 20, 37, 5, 5, 0);
                }
                break;
                
                
            default:
                break;
        }
        
        
        
        // The shaking sound loops from step 2 until step 21 stops it.
        if(resultStep == 2)
            playSound((byte)10,true);
        // After step 20 each frame takes 150 ms, slowing the reveal.
        if(resultStep > 20){
            frameDelay = 150;
            if(resultStep == 21){
                
                resultMode = 3;
                stopSound();
                // A correct guess doubles pendingWin, so 40 becomes 80; a wrong one clears it,
                // which later ends the round through resultCounter.
                if(resultChoice){
                    if(guessRound(0)){
                        pendingWin += pendingWin;
                    }
                    else{
                        pendingWin = 0;
                    }
                }
                else{
                    if(guessRound(1)){
                        pendingWin += pendingWin;
                    }
                    else{
                        pendingWin = 0;
                    }
                }
            }
            // After a correct guess the game returns to mode 0 here, so the player may guess again
            // or collect.
            if(resultStep == 35 && resultFlag){//猜对后可以继续猜
                resultMode = 0;
                resultStep = 0;
                resultCounter = 0;
            }
            // At step 25 a win draws its picture, plays sound 8 and enters mode 4; a loss restores
            // resultFlag, plays sound 7 and drops resultStep to 1, which lets keys through again
            // while resultCounter runs.
            if(resultStep == 25){
                frameDelay = 20;
                if(resultFlag){
                    graphics.drawImage(girlImage, centerX-50, screenHeight-8, Graphics.BOTTOM|Graphics.LEFT);
                    
                    playSound((byte)8,false);
                    resultStep++;
                    resultMode =4;
                }
                else{
                    resultFlag = true;
                    playSound((byte)7,false);
                    resultStep = 1;
                }
            }
            else{
                resultStep++;
            }
        }
        else if(resultMode > 0 && resultMode < 3){
            // The shake counts up until step 21 resolves the guess.
            resultStep++;
        }
        else if(resultMode == 3 && pendingWin == 0){
            
            // With the die shown and nothing left to win, five frames pass before the round ends
            // in state 7, or in state 11 with no coins.
            resultCounter++;//猜错后的停顿时间。
            if(resultCounter == 5){
                
                guessCount = 0;
                resultStep  =0;
                resultMode=0;
                if(coins != 0){
                    gameState = 7;
                }
                else{	//没有币就显示硬币不足对话框
                    gameState = 11;
                }
                redrawPending = true;
                resultCounter = 0;
            }
        }
    }
    
    
    
    
    /*暂停时的声音菜单*/
    public void drawSoundMenu(){
        // Pause-time settings page: the same toggles as drawOptionsScreen, in light text on the
        // machine background.
        tickFrame();
        if(frameTick == 1){
            fillBackground(0x920000);
            graphics.setColor(0x9292AB);
            
            drawWindowFrame(0,centerY-10,screenWidth,screenHeight);
            int x = 8;
            int y = 8;
            while(x < screenWidth-7){
                drawImagePart(machineImages[3], x, 0, 24, 8, 8, 8, 0);
                drawImagePart(machineImages[3], x, screenHeight-8, 16, 8, 8, 8, 0);
                x += 8;
            }
            while(y < screenHeight-7){
                drawImagePart(machineImages[3], 0, y, 0, 8, 8, 8, 0);
                drawImagePart(machineImages[3], screenWidth -8, y, 8, 8, 8, 8, 0);
                y += 8;
            }
            drawImagePart(machineImages[3], 0, 0, 0, 0, 8, 8, 0);
            drawImagePart(machineImages[3], screenWidth-8, 0, 8, 0, 8, 8, 0);
            drawImagePart(machineImages[3], 0, screenHeight-8, 16, 0, 8, 8, 0);
            drawImagePart(machineImages[3], screenWidth-8, screenHeight-8, 24, 0, 8, 8, 0);
            
            redrawPending = false;
        }
        for(int i=0;i<menuTexts[2].length;i++){
            graphics.setColor(0x920000);
            graphics.fillRect(centerX+14,centerY-20+i*25,20,13);
            if(optionIndex== i){
                graphics.setColor(colorWhite);
            }
            else{
                graphics.setColor(textColors[0]);
            }
            
            graphics.drawString(menuTexts[2][i],centerX-13,centerY-20+i*25, Graphics.HCENTER|Graphics.TOP);
            if(settingToggles[i] == 0){
                graphics.drawString("关",centerX+24,centerY-20+i*25, Graphics.HCENTER|Graphics.TOP);
            }
            else{
                graphics.drawString("开",centerX+24,centerY-20+i*25, Graphics.HCENTER|Graphics.TOP);
            }
        }
        graphics.setColor(colorWhite);
        graphics.drawString("确定", 10, screenHeight-10, Graphics.LEFT|Graphics.BOTTOM);
        
        graphics.setColor(textColors[1]);
        
    }
    
    public void drawConfirmDialog(){
        // Draws the dialog box and then its text by gameState: exit confirmation for 4, out of
        // coins for 11.
        int y= panelY+12;
        
        graphics.setColor(0x000000);
        graphics.drawRect(panelX+11,y,97,73);
        graphics.setColor(0x920000);
        graphics.drawRect(panelX+12,y+1,95,71);
        graphics.setColor(0xFFDBAB);
        graphics.drawRect(panelX+13,y+2,93,69);
        graphics.drawRect(panelX+14,y+3,91,67);
        graphics.fillRect(panelX+15,y+54,90,2);
        
        graphics.setColor(colorWhite);
        graphics.fillRect(panelX+15,y+4,90,66);
        graphics.setColor(0xB69200);
        
        
        graphics.drawRect(panelX+15,y+4,89,49);
        graphics.setColor(0x000000);
        if(gameState == 4){
            graphics.drawString("确定要结束", panelX+60, y+14, Graphics.TOP|Graphics.HCENTER);
            graphics.drawString("游戏吗？", panelX+60, y+34, Graphics.TOP|Graphics.HCENTER);
            graphics.drawString("是", panelX+33, y+56, Graphics.TOP|Graphics.HCENTER);
            graphics.drawString("否", panelX+89, y+56, Graphics.TOP|Graphics.HCENTER);
            
        }
        else if(gameState == 11){
            graphics.drawString("硬币不足!", panelX+60, y+14, Graphics.TOP|Graphics.HCENTER);
            graphics.drawString("请充值。", panelX+60, y+34, Graphics.TOP|Graphics.HCENTER);
            graphics.drawString("确认", panelX+33, y+56, Graphics.TOP|Graphics.HCENTER);
            
        }
        
    }
    
    /*显示中奖结果*/
    public void showSpinResult(){
        // With a win, the board, counters and winning lines are redrawn on every frame for 25
        // frames before the round continues.
        if(pendingWin != 0){
            drawWindows();
            drawReels();
            drawCounters();
            drawPaylines();
            if(winStep == 25){
                if(pendingWin > 0){
                    // In a streak, or on the cross of sevens, the win goes straight to payout and
                    // the streak count rises; other wins go to the dice game.
                    if(jackpotStreak > 0 || specialWin){
                        gameState = 6;
                        frameDelay = 20;
                        jackpotStreak++;
                        if(specialWin)
                            specialWin = false;
                    }
                    
                    else
                        gameState = 3;//进入猜单双状态
                }
                else{
                    winIncrement =11;
                }
                settleTicks = 0;
                frameDelay = 20;
                redrawPending = true;
            }
            else{
                winStep++;
            }
        }
        else{
            // A spin without a win ends the round, or shows the out-of-coins dialog when coins are
            // 0.
            if(coins != 0){
                gameState = 7;
            }
            else{
                gameState = 11;
                redrawPending = true;
            }
        }
    }
    
    
    
    
    public void processRound(){
        // The board is only generated at spinFrames 18, just before the first column stops. That
        // is why the spin key during spinning jumps the counter to 18.
        if(spinFrames == 18){
            generateBoard();
        }
        // Columns stop in order at spinFrames 20, 22 and 24, since (spinFrames-20)/2 gives
        // column 0, 1, 2. Each column copies its final symbols into savedBoard as it stops.
        if((spinFrames == 20 || spinFrames == 22 || spinFrames == 24) && reelState[(spinFrames-20)/2]==1){
            stopReel((spinFrames-20)/2);
            stopSound();
        }//依次停止每一列
        if(spinFrames == 24){
            spinFrames = 0;
        }
        if(stopStep == 7){//全部停止后计算结果
            // All three columns are marked stopped again before the board is scored.
            for(int i=0; i<3;i++)
                reelState[i]=2;
            // A win asks for a full redraw and plays sound 5; no win clears pendingWin and
            // winIncrement and plays sound 6.
            if(evaluateBoard()){
                redrawPending = true;
                playSound((byte)5,false);
            }
            else{
                pendingWin = 0;
                winIncrement = 0;
                playSound((byte)6,false);
            }
            // Result display starts with winStep and frameTick at 0 and 20 ms frames.
            gameState = 2;
            stopStep = 0;
            frameDelay = 20;
            winStep = 0;
            frameTick = 0;
        }
        drawWindows();
        drawReels();//滚动条
        drawCounters();
    }
    
    
    private byte currentSound=-1;
    private int soundGain=120;
    
    /**
     * 播放声音
     * @param soundIdx
     * @param repeat
     */
    public void playSound(byte soundIdx,boolean repeat){
        // Stops whatever sound is playing first, so at most one plays at a time.
        try
        {
            if(currentSound > -1 && sounds[currentSound] != null)
                sounds[currentSound].stop();
            // soundGain is 0 when sound is switched off, so sounds still start but at zero gain.
            sounds[soundIdx].setGain(soundGain);
            // A repeat request passes loop count 0 and a single play passes 1; the index is kept
            // so stopSound can stop it.
            sounds[soundIdx].play(repeat ? 0 : 1);
            currentSound=soundIdx;//存放下标
            return;
        }
        catch (Exception e)
        {
            System.out.println("Play Sound Error : "+e);
            return;
        }
    }
    
    /**
     * 游戏主循环
     */
    public void run(){
        // Each pass waits frameDelay and asks for a full-screen repaint, so paint drives all game
        // timing.
        while(loopThread != null){
            sleepFor(frameDelay);
            this.repaint(0,0,screenWidth,screenHeight);
        }
    }
    
    
    /*
     * 停止一列并记录该列的符号
     */
    public void stopReel(int reel){
        // Marks the column stopped before copying its final symbols, so drawReels shows it from
        // savedBoard on the next frame.
        reelState[reel] = 2;
        savedBoard[0][reel] = boardCells[0][reel];
        savedBoard[1][reel] = boardCells[1][reel];
        savedBoard[2][reel] = boardCells[2][reel];
    }
    
    public void vibrate(){
        try
        {
            // Any running vibration is stopped before a new 2000 ms one starts; settleWinnings
            // stops it when the payout ends.
            DeviceControl.stopVibra();
            DeviceControl.startVibra(1, 2000L);
        }
        catch (Exception e)
        {
            System.out.println("start vibration error!");
        }
    }
    /*停止声音*/
    public void stopSound(){
        try
        {
            // currentSound is cleared only after stopping, so a second call does nothing.
            if(currentSound > -1 && sounds[currentSound] != null){
                sounds[currentSound].stop();
                currentSound=-1;
            }
            return;
        }
        catch (Exception e)
        {
            return;
        }
    }
    
    /*Main  主菜单*/
    public void handleMainKeys(int keyCode){
        
        // keyNumberSix opens the selected entry, while keyLeftSoft moves down and keyFire up,
        // wrapping over the four entries.
        switch(keyCode)
        {
            case keyNumberSix:     // 确认
                
                frameTick = 0;

                changeScreen(menuIndex);

                break;
            case keyLeftSoft://下一项
                menuIndex++;
                menuIndex %= 4;
                break;
            case keyFire://上一项
                menuIndex--;
                // Adding 4 before the modulo keeps the index non-negative: from 0 this gives (-1 +
                // 4) % 4 = 3.
                menuIndex+=4;
                menuIndex %= 4;
                break;
        }
    }
    
    /*Logo Screen*/
    public void handleLogoKeys(int keyCode){
        // keyNumberSix leaves the logo page for the loading screen.
        if(keyCode == keyNumberSix)
        {
            frameTick = 0;
            screenState = 2;
        }
    }
    
   
    /*
     * 游戏中的按键：投注、转动、猜单双
     */
    public void handleGameKeys(int keyCode){
        // The 0 key opens the pay table from any game state. While the table is shown, any key
        // restores the saved state.
        if(keyCode == KEY_NUM0 && gameState != 5){
            
            // stopSound silences a looping spin or shake sound while the table is shown.
            savedState = gameState;
            gameState = 5;
            redrawPending = true;
            stopSound();
            return;
        }
        else if(gameState == 5){
            gameState = savedState;
            savedState = 0;
            redrawPending = true;
            return;
        }
        switch(gameState){
            case 0://等待状态
            {
                switch(keyCode){
                
                    case keyUp:
                    {
                        // A spin needs a positive bet that coins can cover.
                        if(coins-bet >= 0 && bet > 0){
                            // Column 0 starts on a random strip frame, column 1 one or two frames
                            // ahead and column 2 three or four ahead, modulo 5: a start of 4 gives
                            // 0 or 1 and 2 or 3.
                            reelOffset[0] = (byte)randomInt(0,5);
                            for(int i = 1; i < 3; i++){
                                reelOffset[i] = (byte)((reelOffset[0] + (i + i/2 + randomInt(0,2))) % 5);
                            }
                            for(int i=0;i<3;i++)
                                reelState[i]=levelOne;
                            // Clearing each line's win keeps drawPaylines from showing lines from
                            // the previous round.
                            for(int i=0;i<8;i++)
                                paylineTable[i][1]=0;
                            
                            // 20 ms frames for the spin, with the counters restarted so
                            // processRound's timeline begins at 0.
                            frameDelay = 20;
                            pendingWin = 0;
                            spinFrames = 0;
                            stopStep = 0;
                            frameTick = 0;
                            redrawPending = true;
                            paylinesShown = false;
                            betClamped = false;
                            // playCount wraps to 0 at 10,000,000 and stays non-negative for the
                            // 30-play blocks in generateBoard.
                            if(playCount < 10000000){
                                playCount++;
                            }
                            else{
                                playCount = 0;
                            }
                            
                            
                            gameState = 1;
                            // The bet is taken as the spin starts, and sound 3 loops until
                            // processRound stops it when column 0 stops.
                            coins -= bet;
                            playSound((byte)3,true);
                        }
                        
                        break;
                    }
                    
                    // Either bet key also shows each line's share until the next spin.
                    case keyRightSoft://增加投注
                        adjustBet(true);
                        paylinesShown = true;
                        break;
                    case keyRightSoftAlt://减少投注
                        adjustBet(false);
                        paylinesShown = true;
                        break;
                
                    // Pausing saves the sub-state and shows the pause menu.
                    case keyNumberSix:
                        previousState = gameState;
                        gameState = 12;
                        screenState = 3;
                        redrawPending = true;
                        break;
                    
                }
                break;
            }
            
            case 1://滚动中，按键立即停止
            {
                // The jump is ignored once column 0 has stopped or the counter is already 18.
                if(keyCode == keyUp && reelState[0] == levelOne && spinFrames != 18){
                    spinFrames = 18;
                }
                
                break;
            }
            case 2://显示中奖结果
            {
                // Only a win can be hurried; a round without a win ends on its own.
                if(keyCode==keyUp && pendingWin>0){
                    winStep = 8;
                }
                
                break;
            }
            case 3: // 猜单双
            {
                switch(keyCode){
                    case keyUp:
                        
                        // Collecting works only while no guess is running; with resultFlag set,
                        // payout starts at 2 coins a step, or 10 when more than 50 are pending,
                        // and vibrates if vibration is on.
                        if (resultMode ==0){
                            guessCount = 0;
                            resultStep  =0;
                            resultMode =  0;
                            resultCounter = 0;
                            if(resultFlag){
                                
                                gameState = 6;
                                frameDelay = 20;
                                winIncrement = 2;
                                if(pendingWin > 50)
                                    winIncrement = 10;
                                if(settingToggles[1] == 1)
                                    vibrate();
                            }
                            else{
                                resultFlag = true;
                                if(coins != 0){
                                    gameState = 7;
                                }
                                else{
                                    gameState = 11;
                                }
                            }
                            redrawPending = true;
                        }
                        
                        break;
                    case keyNumberSix:
                        previousState = gameState;
                        gameState = 12;
                        screenState = 3;
                        redrawPending = true;
                        break;
                    // A guess can start only from mode 0 with something to win; keyRightSoft picks
                    // the guess resolved by guessRound(1), keyRightSoftAlt the one resolved by
                    // guessRound(0).
                    case keyRightSoft:
                        if (resultMode ==0&&pendingWin>0){
                            resultChoice = false;
                            resultMode = 2;
                            frameDelay = 20;
                        }
                        break;
                    case keyRightSoftAlt:
                        if (resultMode ==0&&pendingWin>0){
                            resultChoice = true;
                            resultMode = 1;
                            frameDelay = 20;
                        }
                        break;
                        
                }
                break;
                
            }
            
            
            // keyNumberSix returns to the main menu; keyUp goes back to savedState.
            case 4: //确认结束游戏
            {
                if(keyCode == keyNumberSix){
                    resetState();
                    screenState = 3;
                    frameTick = 0;
                    break;
                }
                if(keyCode == keyUp){
                    gameState = savedState;
                    
                    redrawPending = true;
                }
                break;
            }
            // Out of coins, only keyNumberSix works, returning to the main menu.
            case 11: //硬币不足
            {
                if(keyCode == keyNumberSix){
                    resetState();
                    frameTick = 0;
                    screenState = 3;
                    
                }
                
                break;
            }
            
            case 12:
                switch(keyCode){
                    
                    case keyLeftSoft:
                        if (resultMode ==0&&pendingWin>0){
                            
                            resultChoice = false;
                            resultMode = 2;
                            frameDelay = 20;
                        }
                        break;
                    case keyFire:
                        if (resultMode ==0&&pendingWin>0){
                            
                            resultChoice = true;
                            resultMode = 1;
                            frameDelay = 20;
                        }
                        break;
                }
                break;
        }
        
    }
    
    
    /*硬币充值画面的按键*/
    public void handlePayKeys(int keyCode){
        // Returns to the submenu with the recharge entry selected; the key is ignored until the
        // recharge has been applied.
        if(frameTick > 13 && keyCode == keyNumberSix){
            frameTick = 0;
            screenState = 6;
            menuIndex = 1;
        }
    }
    
    
    /*帮助子菜单的按键*/
    public void handleMenuKeys(int keyCode){
        switch(keyCode)
        {
            case keyNumberSix:
                frameTick = 0;
                // Submenu entries map to changeScreen codes 4 to 7.
                changeScreen(menuIndex + 4);
                break;
            case keyLeftSoft:
                menuIndex++;
                menuIndex %= 4;
                break;
            case keyFire:
                menuIndex--;
                menuIndex+=4;
                menuIndex %= 4;
                break;
        }
    }
    
    /*帮助画面中实现翻页功能*/
    public void handleRulesKeys(int keyCode){
        switch(keyCode)
        {
            case  keyNumberSix:
                frameTick = 0;
                screenState = 6;
                menuIndex = 0;
                break;

            case keyLeftSoft:
                helpIndex++;
                helpIndex %= helpTexts.length;
                frameTick = 0;
                break;
           
            case keyFire:
                // Adding length - 1 and taking the modulo steps back one page: from page 0 of 4 it
                // gives 3.
                helpIndex += helpTexts.length-1;
                helpIndex %= helpTexts.length;
                frameTick = 0;
                break;
        }
    }
    
    /*关于页面的按键*/
    public void handleContactKeys(int keyCode){
        if(keyCode == keyNumberSix){
            frameTick = 0;
            screenState = 6;
            // Returns to the submenu with the about entry selected.
            menuIndex = 2;
        }
    }
    
    /*设置画面的按键*/
    public void handleOptionKeys(int keyCode){
        
        switch(keyCode)
        {
            case keyRightSoft:
            case keyRightSoftAlt:	//切换开关
                // (v + 1) % 2 flips between 0 and 1; soundGain follows at once, but the change is
                // saved only on the next waiting-state frame of a game.
                settingToggles[optionIndex] = (byte)((settingToggles[optionIndex] +1)%2);
                soundGain = settingToggles[0] * 120;
                break;
            case keyLeftSoft:
            case keyFire:		//切换选项
                optionIndex = (optionIndex+1)%2;
                break;
            case keyNumberSix:	// 设置之后退出
                
                // Returns to the main menu with the settings entry selected.
                frameTick = 0;
                screenState = 3;
                menuIndex = 2;
                break;
        }
    }
    
    /*暂停时帮助的按键*/
    public void handleHelpKeys(int keyCode){
        
        switch(keyCode)
        {
            case keyLeftSoft:
                helpIndex++;
                helpIndex %= helpTexts.length;
                frameTick = 0;
                break;
            
            case keyFire:
                helpIndex += helpTexts.length-1;
                helpIndex %= helpTexts.length;
                frameTick = 0;
                break;
            // Returns to the pause menu with the help entry selected, since gameState is still 12.
            case keyNumberSix:
                frameTick = 0;
                screenState = 3;
                menuIndex = 1;
                break;
            
        }
    }
    
    /*
     * 暂停时声音设置的按键
     */
    public void handleSoundKeys(int keyCode){
        
        switch(keyCode)
        {
            case keyRightSoft:
            case keyRightSoftAlt:
                settingToggles[optionIndex] = (byte)((settingToggles[optionIndex] +1)%2);
                soundGain = settingToggles[0] * 120;
                break;
                
            case keyLeftSoft:
            case keyFire:
                optionIndex = (optionIndex+1)%2;
                break;
            // Returns to the pause menu with the settings entry selected.
            case keyNumberSix:
                frameTick = 0;
                screenState = 3;
                menuIndex = 2;
                break;
        }
    }
    
    /**
     *暂停菜单按键：
     *左功能键确定，上下切换
     */
    public void handlePauseKeys(int keyCode){
        switch(keyCode)
        {
            case keyNumberSix:
                frameTick = 0;
                // Pause entries map to changeScreen codes 8 to 11: resume, help, settings and main
                // menu.
                changeScreen(menuIndex + 8);
                break;
            
            case keyLeftSoft:
                menuIndex++;
                menuIndex %= 4;
                break;
            
            case keyFire:
                menuIndex--;
                menuIndex+=4;
                menuIndex %= 4;
                break;
        }
    }
    
    /**
     * 把奖金分步转入硬币数
     */
    public void settleWinnings(){
        // Each call moves up to winIncrement coins; the eighth step, or a remainder smaller than
        // one step, pays everything left at once. With 240 pending and a step of 8, eight steps
        // move 64 and the eighth also pays the remaining 176.
        if(pendingWin > 0){
            settleTicks++;
            if(pendingWin >= winIncrement){
                addCoins(winIncrement);
                pendingWin -= winIncrement;
            }
            if(pendingWin < winIncrement || settleTicks == 8){
                addCoins(pendingWin);
                
                pendingWin = 0;
                settleTicks = 0;
                DeviceControl.stopVibra();//停止震动
                
                // The state changes only from frameTick 5, so a short payout lingers a few frames;
                // until then each call finds nothing pending and repeats this check through the
                // branch below.
                if(frameTick >= 5){
                    gameState = 0;
                    stopSound();
                    frameTick = 0;
                    // A streak ends once its counter has reached 5 at settlement.
                    if(jackpotStreak == 5){
                        jackpotStreak = 0;
                    }
                    return;
                }
            }
        }
        else{//奖金为负时扣除
            
            // A negative total is taken from coins in the same steps, and the out-of-coins dialog
            // follows when none are left.
            if(Math.abs(pendingWin) >= winIncrement){
                addCoins(-winIncrement);
                pendingWin += winIncrement;
            }
            if(Math.abs(pendingWin) < winIncrement){
                addCoins(-Math.abs(pendingWin));
                pendingWin = 0;
                DeviceControl.stopVibra();
                
                if(frameTick >= 5){
                    if(coins != 0){
                        gameState = 0;
                    }
                    else{
                        gameState = 11;
                        redrawPending = true;
                    }
                    stopSound();
                    frameTick = 0;
                    if(jackpotStreak == 5){
                        jackpotStreak = 0;
                    }
                    return;
                }
            }
        }
        redrawPending = true;
    }
    
    /**
     * Add to players coins inventory
     * @param amount number to add
     */
    public void addCoins(int amount){
        // Keeps coins between 0 and 999,999,999, the most the nine-digit counters can show.
        coins+=amount;
        if(coins <= 0) {
            coins = 0;
        }
        
        if (coins >= 1000000000) {
            coins  = 999999999;
        }
        
    }
    
    
}
