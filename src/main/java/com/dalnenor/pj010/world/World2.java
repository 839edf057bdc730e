/*
 * Runs a two-player, face-to-face quiz round on one screen of an 8 by 13.6 world. Each player has
 * an 11-key pad and a row of formula blocks, and player 2's half is rotated 180 degrees about the
 * centre. update fades the flash timers and passes finger lifts to the current block's judge. The
 * first correct answer scores and moves both players to the next problem, and the round ends when
 * a score reaches Player.compCnt. Both rows read the problem index from the shared questionNo, so
 * both players work on the same problem index.
 */
package com.dalnenor.pj010.world;

import android.annotation.SuppressLint;

import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.GLGraphics;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.io.input.Input;
import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.obj.Button;
import com.dalnenor.fw.util.OverlapTester;
import com.dalnenor.pj010.assets.AstAudio;
import com.dalnenor.pj010.assets.AstCmn;
import com.dalnenor.pj010.item.block.Block;
import com.dalnenor.pj010.main.Player;
import com.dalnenor.pj010.main.Settings;
import com.dalnenor.pj010.screen.Game2Screen;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@SuppressLint("FloatMath")
public class World2 {
    /**
     * Running accepts input, Over_act is the one-second phase started by gameOver, and Over
     * follows once that phase has run out.
     */
    public  enum State {
        Running,
        Over_act,
        Over,
    }

    public State state;
    final GLGraphics glGraphics;
    final Camera2D cam;
    final SpriteBatcher batcher;
    final Vector2 touchPoint;
    /**
     * Set to 0 after every scored or missed answer and by gameOver. Within this class only
     * updateGameOverAct reads it, counting it up past 1.0 second.
     */
    public float stateTime;
    /**
     * Set to 0.3 on each judged answer by player 1. update lowers it by deltaTime and clamps it at
     * 0.
     */
    public float star1StateTime;
    public float star2StateTime;
    /**
     * Scores only rise while both are below Player.compCnt, so neither can exceed it. A miss
     * lowers a score by one, but not below 0.
     */
    public int score1;
    public int score2;
    /**
     * Counts correct answers from both players together, and Player.clsDifficulty maps it to the
     * block index both rows use.
     */
    public int questionNo;
//----------------------------------
    Block[] blocks1;
    /**
     * The array index k is passed to Block.judge as the key pressed. Indices 0 to 9 carry the
     * digits and 10 carries "*".
     */
    Button[] judge1Button;
    String[] judge1Str;
    Block[] blocks2;
    Button[] judge2Button;
    String[] judge2Str;
    //----------------------------------
    public World2(GLGraphics glGraphics, SpriteBatcher batcher) {
        this.glGraphics = glGraphics;
        // The world is 8 wide and 13.6 high, and every mirrored position below is computed against
        // these two numbers.
        this.cam = new Camera2D(glGraphics, 8.0f, 13.6f);
        this.batcher = batcher;
        this.touchPoint = new Vector2();
        //----------------------------------
        this.judge1Button = new Button[11];
        this.judge1Str = new String[11];
        // Key 0 is the wide key on the left of the bottom row and key 10 sits on its right. Keys 1
        // to 9 form a 3 by 3 grid in rows at y 1.65, 2.65 and 3.65.
        this.judge1Button[0] = new Button(2.75f, 0.65f, 4.9f,0.9f);
        this.judge1Button[1] = new Button(1.5f, 1.65f, 2.4f,0.9f);
        this.judge1Button[2] = new Button(4.0f, 1.65f, 2.4f,0.9f);
        this.judge1Button[3] = new Button(6.5f, 1.65f, 2.4f,0.9f);
        this.judge1Button[4] = new Button(1.5f, 2.65f, 2.4f,0.9f);
        this.judge1Button[5] = new Button(4.0f, 2.65f, 2.4f,0.9f);
        this.judge1Button[6] = new Button(6.5f, 2.65f, 2.4f,0.9f);
        this.judge1Button[7] = new Button(1.5f, 3.65f, 2.4f,0.9f);
        this.judge1Button[8] = new Button(4.0f, 3.65f, 2.4f,0.9f);
        this.judge1Button[9] = new Button(6.5f, 3.65f, 2.4f,0.9f);
        this.judge1Button[10] = new Button(6.5f, 0.65f, 2.4f,0.9f);
        this.judge2Button = new Button[11];
        this.judge2Str = new String[11];
        // Player 2 buttons mirror player 1 buttons through the screen center
        this.judge2Button[0] = new Button(8.0f - this.judge1Button[0].position.x, 13.6f - this.judge1Button[0].position.y, 4.9f,0.9f);
        this.judge2Button[1] = new Button(8.0f - this.judge1Button[1].position.x, 13.6f - this.judge1Button[1].position.y, 2.4f,0.9f);
        this.judge2Button[2] = new Button(8.0f - this.judge1Button[2].position.x, 13.6f - this.judge1Button[2].position.y, 2.4f,0.9f);
        this.judge2Button[3] = new Button(8.0f - this.judge1Button[3].position.x, 13.6f - this.judge1Button[3].position.y, 2.4f,0.9f);
        this.judge2Button[4] = new Button(8.0f - this.judge1Button[4].position.x, 13.6f - this.judge1Button[4].position.y, 2.4f,0.9f);
        this.judge2Button[5] = new Button(8.0f - this.judge1Button[5].position.x, 13.6f - this.judge1Button[5].position.y, 2.4f,0.9f);
        this.judge2Button[6] = new Button(8.0f - this.judge1Button[6].position.x, 13.6f - this.judge1Button[6].position.y, 2.4f,0.9f);
        this.judge2Button[7] = new Button(8.0f - this.judge1Button[7].position.x, 13.6f - this.judge1Button[7].position.y, 2.4f,0.9f);
        this.judge2Button[8] = new Button(8.0f - this.judge1Button[8].position.x, 13.6f - this.judge1Button[8].position.y, 2.4f,0.9f);
        this.judge2Button[9] = new Button(8.0f - this.judge1Button[9].position.x, 13.6f - this.judge1Button[9].position.y, 2.4f,0.9f);
        this.judge2Button[10] = new Button(8.0f - this.judge1Button[10].position.x, 13.6f - this.judge1Button[10].position.y, 2.4f,0.9f);

        for(int i = 0; i < this.judge1Button.length; i++){
            // This starting zoom lasts only until the first render, because renderOthers sets
            // outZoom again on every frame.
            this.judge1Button[i].outZoom = 0.9f;
            this.judge1Str[i] = (i < 10) ? String.valueOf(i) : "*";
            this.judge2Button[i].outZoom = 0.9f;
            this.judge2Str[i] = (i < 10) ? String.valueOf(i) : "*";
        }
        //----------------------------------
        generateLevel();
    }

    /**
     * Builds Player.compCnt blocks per player, one per problem index, placing player 1's row at y
     * 5.25 and player 2's at y 8.35. These are the same heights render uses for the two formula
     * bands. Only block 0 of each row is put in Displaying.
     */
    private void generateLevel() {
        this.blocks1 = new Block[Player.compCnt];
        for(int i = 0; i < this.blocks1.length; i++){
            this.blocks1[i] = new Block();
            this.blocks1[i].init(i);
            this.blocks1[i].init2(5.25f);
        }
        this.blocks1[0].state = Block.State.Displaying;
        this.blocks2 = new Block[Player.compCnt];
        for(int i = 0; i < this.blocks2.length; i++){
            this.blocks2[i] = new Block();
            this.blocks2[i].init(i);
            this.blocks2[i].init2(8.35f);
        }
        this.blocks2[0].state = Block.State.Displaying;

        state = State.Running;
        stateTime = 1.0f;
        star1StateTime = 0;
        star2StateTime = 0;
        score1 = 0;
        score2 = 0;
        questionNo = 0;
    }

    //--------------------------------------------------------------------------
    public void update(float deltaTime, List<Input.TouchEvent> touchEvents) {
        // The timer drops by the frame time but never goes below 0; for example, 0.3 minus 0.5
        // gives 0.
        this.star1StateTime = (this.star1StateTime - deltaTime < 0) ? 0 : this.star1StateTime - deltaTime;
        this.star2StateTime = (this.star2StateTime - deltaTime < 0) ? 0 : this.star2StateTime - deltaTime;

        // Touches are handled before checkGameOver, so an answer that reaches the target score
        // ends the round in the same frame. The Over_act timer then starts counting on the next
        // frame.
        if (state == State.Running) {
            updateEvent(touchEvents);
        }
        if (state == State.Over_act) {
            updateGameOverAct(deltaTime);
        }
        if (state == State.Running) {
            checkGameOver();
        }

        // Buttons and blocks keep animating in every state, including while the round is ending.
        updateButton(deltaTime);
        updateBlock(deltaTime);
    }
    //--------------------------------------------------------------------------
    private void updateEvent(List<Input.TouchEvent> touchEvents) {
        // Computed once per call. This holds because the loop returns as soon as questionNo
        // changes.
        int problemNo = Player.clsDifficulty.getProblemNo(this.questionNo);
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            this.touchPoint.set(event.x, event.y);
            // Converts the touch from screen coordinates to world units, so it can be tested
            // against the button bounds.
            cam.touchToWorld(touchPoint);

            // 2: dragged
            if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {
               // Key highlighting while dragging happens only when neither player has won. It
               // applies only to a player whose current block reports isEventsOK.
               if(this.score1 < Player.compCnt && this.score2 < Player.compCnt) {
                   for (int k = 0; k < judge1Button.length; k++) {
                       if (this.blocks1[problemNo].isEventsOK()) {
                           this.judge1Button[k].setTouch(OverlapTester.pointInRectangle(this.judge1Button[k].bounds, touchPoint));
                       }
                       if (this.blocks2[problemNo].isEventsOK()) {
                           this.judge2Button[k].setTouch(OverlapTester.pointInRectangle(this.judge2Button[k].bounds, touchPoint));
                       }
                   }
               }
            }

            // 1: up
            if (event.type == Input.TouchEvent.TOUCH_UP) {
                // Every lift clears the highlights on both pads, even after the round is decided.
                for(int k = 0; k < judge1Button.length; k++){
                    this.judge1Button[k].setTouch(false);
                    this.judge2Button[k].setTouch(false);
                }
                if(this.score1 < Player.compCnt && this.score2 < Player.compCnt) {
                    for (int k = 0; k < judge1Button.length; k++) {
                        int judge = 0;
                        // For each key, player 1's pad is tested first and player 2's key k only
                        // in the else branch. The mirrored layouts do not overlap, so one point
                        // can match at most one of the two.
                        if (this.blocks1[problemNo].isEventsOK() && OverlapTester.pointInRectangle(this.judge1Button[k].bounds, touchPoint)) {
                            AstAudio.playSound(AstAudio.typeSound);
                            this.judge1Button[k].setTouch();
                            judge = this.blocks1[problemNo].judge(k, Player.type);
                            if(judge == 0) {
                                AstAudio.playSound(AstAudio.okSound);
                                this.blocks1[problemNo].stateTime = 0;
                                // The opponent's copy of the same problem is marked Miss1, so only
                                // the first correct answer takes the point.
                                this.blocks2[problemNo].state = Block.State.Miss1;
                                this.blocks2[problemNo].stateTime = 0;
                                this.score1++;
                                this.questionNo++;
                                int nextProblemNo = Player.clsDifficulty.getProblemNo(questionNo);
                                if (this.score1 < Player.compCnt) {
                                    // When questionNo reaches the block count before anyone has
                                    // won, the next index's blocks are rebuilt before reuse.
                                    // Misses can cause this: with 10 blocks, 6 correct answers for
                                    // player 1 and 4 for player 2 give questionNo 10, while both
                                    // scores stay below 10.
                                    if (this.questionNo >= this.blocks1.length) {
                                        Player.clsDifficulty.reset(nextProblemNo);
                                        this.blocks1[nextProblemNo].init(nextProblemNo);
                                        this.blocks1[nextProblemNo].init2(5.25f);
                                        this.blocks2[nextProblemNo].init(nextProblemNo);
                                        this.blocks2[nextProblemNo].init2(8.35f);
                                    }
                                    // Both players' next blocks go into Wait; renderBlock has no
                                    // case for Wait, so they are not drawn in that state.
                                    this.blocks1[nextProblemNo].state = Block.State.Wait;
                                    this.blocks1[nextProblemNo].stateTime = 0;
                                    this.blocks2[nextProblemNo].state = Block.State.Wait;
                                    this.blocks2[nextProblemNo].stateTime = 0;
                                }
                                this.stateTime = 0.0f;
                                this.star1StateTime = 0.3f;
                                // Returning drops any touch events left in this frame's list. This
                                // also keeps problemNo from going stale once questionNo has moved on.
                                return;
                            }else if(judge == 1){
                                AstAudio.playSound(AstAudio.missSound);
                                this.blocks1[problemNo].state = Block.State.Miss3;
                                this.blocks1[problemNo].stateTime = 0;
                                // The score drops by one on a miss, but stays at 0 if already 0.
                                this.score1 -= (this.score1 == 0) ? 0 : 1;
                                this.stateTime = 0.0f;
                                this.star1StateTime = 0.3f;
                                return;
                            }
                            // Any judge result other than 0 or 1 stops the key scan for this event
                            // without changing the score, and the next touch event is then
                            // handled.
                            break;
                        } else if(this.blocks2[problemNo].isEventsOK() && OverlapTester.pointInRectangle(this.judge2Button[k].bounds, touchPoint)) {
                            AstAudio.playSound(AstAudio.typeSound);
                            this.judge2Button[k].setTouch();
                            judge = this.blocks2[problemNo].judge(k, Player.type);
                            if(judge == 0) {
                                AstAudio.playSound(AstAudio.okSound);
                                this.blocks2[problemNo].stateTime = 0;
                                this.blocks1[problemNo].state = Block.State.Miss1;
                                this.blocks1[problemNo].stateTime = 0;
                                this.score2++;
                                this.questionNo++;
                                int nextProblemNo = Player.clsDifficulty.getProblemNo(questionNo);
                                // This uses blocks2.length where the player 1 branch uses
                                // blocks1.length; both arrays have Player.compCnt entries.
                                if (this.score2 < Player.compCnt) {
                                    if (this.questionNo >= this.blocks2.length) {
                                        Player.clsDifficulty.reset(nextProblemNo);
                                        this.blocks1[nextProblemNo].init(nextProblemNo);
                                        this.blocks1[nextProblemNo].init2(5.25f);
                                        this.blocks2[nextProblemNo].init(nextProblemNo);
                                        this.blocks2[nextProblemNo].init2(8.35f);
                                    }
                                    this.blocks1[nextProblemNo].state = Block.State.Wait;
                                    this.blocks1[nextProblemNo].stateTime = 0;
                                    this.blocks2[nextProblemNo].state = Block.State.Wait;
                                    this.blocks2[nextProblemNo].stateTime = 0;
                                }
                                this.stateTime = 0.0f;
                                this.star2StateTime = 0.3f;
                                return;
                            }else if(judge == 1){
                                AstAudio.playSound(AstAudio.missSound);
                                this.blocks2[problemNo].state = Block.State.Miss3;
                                this.blocks2[problemNo].stateTime = 0;
                                this.score2 -= (this.score2 == 0) ? 0 : 1;
                                this.stateTime = 0.0f;
                                this.star2StateTime = 0.3f;
                                return;
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    protected void updateButton(float deltaTime) {
        int len = this.judge1Button.length;
        for(int i = 0; i < len; i++){
            this.judge1Button[i].update(deltaTime);
            this.judge2Button[i].update(deltaTime);
        }
    }

    /**
     * Counts up from the 0 set by gameOver and switches to Over on the first frame past one
     * second.
     */
    private void updateGameOverAct(float deltaTime){
        stateTime += deltaTime;
        if(stateTime > 1.0f){
            state = State.Over;
        }
    }

    private void updateBlock(float deltaTime){
        int len = this.blocks1.length;
        for(int i = 0; i < len; i++) {
            this.blocks1[i].update(deltaTime);
            this.blocks2[i].update(deltaTime);
        }
    }

    public void gameOver(){
        // The guard lets repeated calls leave the state, the timer and the music selection
        // unchanged.
        if(state == State.Over_act || state == State.Over) return;
        state = State.Over_act;
        stateTime = 0.0f;
        AstAudio.selectMusic(AstAudio.FILE_NAME_BGM_WIN, false);
    }
    private void checkGameOver() {
        // Equality is enough because scores never pass Player.compCnt.
        if(this.score1 == Player.compCnt || this.score2 == Player.compCnt){
            gameOver();
        }
    }

    //--------------------------------------------------------------------------
    public void render(Game2Screen.State renderState) {
        cam.setViewportAndMatrices();
        GL10 gl = glGraphics.getGL();

        gl.glEnable(GL10.GL_BLEND);
        // Source colours are added without being multiplied by their alpha, which suits textures
        // whose colour is already multiplied by alpha.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        this.batcher.beginBatch(AstCmn.cmn_Tx);
        this.batcher.drawSprite(4.0f, 6.8f, 8.0f, 1.2f, AstCmn.bg04_Rg);
        this.batcher.drawSprite(4.0f, 6.8f, 0.4f, 1.6f, 0.96f, 0.95f, 0.9f, 1f, AstCmn.font.glyphs[15]);
        this.batcher.drawSprite(4.0f, 8.35f, 8.0f, 1.9f, AstCmn.bg11_Rg);
        this.batcher.drawSprite(4.0f, 5.25f, 8.0f, 1.9f, AstCmn.bg02_Rg);

        // These two backgrounds are 4.3 high and centred at 2.15 and 11.45, so they cover y 0 to
        // 4.3 and 9.3 to 13.6 behind the two keypads.
        this.batcher.drawSprite(4.0f, 11.45f, 8.0f, 4.3f, AstCmn.bg03_Rg);
        this.batcher.drawSprite(4.0f, 2.15f, 8.0f, 4.3f, AstCmn.bg03_Rg);
        this.batcher.endBatch();

        // The arguments describe the band that starts at y 4.3 and is 5.0 high, ending at 9.3.
        // This is the strip between the two keypad backgrounds.
        cam.setViewportAndMatrices(0, 4.3f, 8.0f, 5.0f);
        batcher.beginBatch(AstCmn.cmn_Tx);
        renderBlock(renderState);
        batcher.endBatch();

        // Restores the full-screen view before the keypads are drawn.
        cam.setViewportAndMatrices();
        this.batcher.beginBatch(AstCmn.cmn_Tx);
        renderOthers(renderState);
        this.batcher.endBatch();

        renderLang(renderState);
        gl.glDisable(GL10.GL_BLEND);
    }
    //--------------------------------------------------------------------------
    private void renderBlock(Game2Screen.State renderState){
        // While paused, neither row of formulas is drawn at all.
        if(renderState != Game2Screen.State.Paused) {
            int len = this.blocks1.length;
            for (int i = 0; i < len; i++) {
                switch (this.blocks1[i].state) {
                    case Normal:
                    case Miss3:
                        AstCmn.font.drawTextL_Nml(this.batcher, this.blocks1[i].wkOutFormula, this.blocks1[i].textX, this.blocks1[i].position.y, this.blocks1[i].stdWidth, Block.CHAR_HEIGHT, this.blocks1[i].red);
                        if (this.blocks1[i].state == Block.State.Miss3) {
                            // The mark stays opaque for 0.25 s and then fades linearly, reaching 0
                            // at 0.75 s; for example, a stateTime of 0.5 gives 1 - 0.25 / 0.5 =
                            // 0.5.
                            float alpha = 1 - ((this.blocks1[i].stateTime > 0.25f) ? (this.blocks1[i].stateTime - 0.25f) / 0.5f : 0);
                            // Settings.correctMark chooses between the two sets of judge-mark
                            // images.
                            this.batcher.drawSprite(4.0f, 5.25f, 1.4f, 1.4f, 0xFF / 255f, 0xFF / 255f, 0xFF / 255f, alpha, (Settings.correctMark == 0) ? AstCmn.judge_miss_Rg : AstCmn.judge2_miss_Rg);
                        }
                        break;
                    case Ok:
                        float alpha = 1 - ((this.blocks1[i].stateTime > 0.25f) ? (this.blocks1[i].stateTime - 0.25f) / 0.5f : 0);
                        this.batcher.drawSprite(4.0f, 5.25f, 1.4f, 1.4f, 0xFF / 255f, 0xFF / 255f, 0xFF / 255f, alpha, (Settings.correctMark == 0) ? AstCmn.judge_ok_Rg : AstCmn.judge2_ok_Rg);
                        AstCmn.font.drawTextL_Ok(this.batcher, this.blocks1[i].wkOutFormula, this.blocks1[i].textX, this.blocks1[i].position.y, this.blocks1[i].stdWidth, Block.CHAR_HEIGHT, this.blocks1[i].red, this.blocks1[i].stateTime);
                        break;
                    case Miss1:
                     case Miss2:
                        alpha = 1 - ((this.blocks1[i].stateTime > 0.25f) ? (this.blocks1[i].stateTime - 0.25f) / 0.5f : 0);
                        this.batcher.drawSprite(4.0f, 5.25f, 1.4f, 1.4f, 0xFF / 255f, 0xFF / 255f, 0xFF / 255f, alpha, (Settings.correctMark == 0) ? AstCmn.judge_miss_Rg : AstCmn.judge2_miss_Rg);
                        AstCmn.font.drawTextL_Miss(this.batcher, this.blocks1[i].wkOutFormula, this.blocks1[i].textX, this.blocks1[i].position.y, this.blocks1[i].stdWidth, Block.CHAR_HEIGHT, this.blocks1[i].red, this.blocks1[i].addBreakY);
                        break;
                    case Displaying:
                        AstCmn.font.drawTextL_Disp(this.batcher, this.blocks1[i].wkOutFormula, this.blocks1[i].textX, this.blocks1[i].position.y, this.blocks1[i].stdWidth, Block.CHAR_HEIGHT, this.blocks1[i].red, this.blocks1[i].stateTime, Block.DISPLAYING_TIME);
                        break;
                 }
            }
        }
        // Player 2's row uses the same states and fade as player 1's. Its text x is mirrored as 8
        // - textX, and its text and marks are rotated 180 degrees.
        if(renderState != Game2Screen.State.Paused) {
            int len = this.blocks2.length;
            for (int i = 0; i < len; i++) {
                switch (this.blocks2[i].state) {
                    case Normal:
                    case Miss3:
                        AstCmn.font.drawTextR180_Nml(this.batcher, this.blocks2[i].wkOutFormula, 8.0f - this.blocks2[i].textX, this.blocks2[i].position.y, this.blocks2[i].stdWidth, Block.CHAR_HEIGHT, this.blocks2[i].red);
                        if (this.blocks2[i].state == Block.State.Miss3) {
                            float alpha = 1 - ((this.blocks2[i].stateTime > 0.25f) ? (this.blocks2[i].stateTime - 0.25f) / 0.5f : 0);
                            this.batcher.drawSpriteR(4.0f, 8.35f, 1.4f, 1.4f, 180.0f, 0xFF / 255f, 0xFF / 255f, 0xFF / 255f, alpha, (Settings.correctMark == 0) ? AstCmn.judge_miss_Rg : AstCmn.judge2_miss_Rg);
                        }
                        break;
                    case Ok:
                        float alpha = 1 - ((this.blocks2[i].stateTime > 0.25f) ? (this.blocks2[i].stateTime - 0.25f) / 0.5f : 0);
                        this.batcher.drawSpriteR(4.0f, 8.35f, 1.4f, 1.4f, 180.0f, 0xFF / 255f, 0xFF / 255f, 0xFF / 255f, alpha, (Settings.correctMark == 0) ? AstCmn.judge_ok_Rg : AstCmn.judge2_ok_Rg);
                        AstCmn.font.drawTextR180_Ok(this.batcher, this.blocks2[i].wkOutFormula, 8.0f - this.blocks2[i].textX, this.blocks2[i].position.y, this.blocks2[i].stdWidth, Block.CHAR_HEIGHT, this.blocks2[i].red, this.blocks2[i].stateTime);
                        break;
                    case Miss1:
                    case Miss2:
                        alpha = 1 - ((this.blocks2[i].stateTime > 0.25f) ? (this.blocks2[i].stateTime - 0.25f) / 0.5f : 0);
                        this.batcher.drawSpriteR(4.0f, 8.35f, 1.4f, 1.4f, 180.0f, 0xFF / 255f, 0xFF / 255f, 0xFF / 255f, alpha, (Settings.correctMark == 0) ? AstCmn.judge_miss_Rg : AstCmn.judge2_miss_Rg);
                        AstCmn.font.drawTextR180_Miss(this.batcher, this.blocks2[i].wkOutFormula, 8.0f - this.blocks2[i].textX, this.blocks2[i].position.y, this.blocks2[i].stdWidth, Block.CHAR_HEIGHT, this.blocks2[i].red, this.blocks2[i].addBreakY);
                        break;
                    case Displaying:
                        AstCmn.font.drawTextR180_Disp(this.batcher, this.blocks2[i].wkOutFormula, 8.0f - this.blocks2[i].textX, this.blocks2[i].position.y, this.blocks2[i].stdWidth, Block.CHAR_HEIGHT, this.blocks2[i].red, this.blocks2[i].stateTime, Block.DISPLAYING_TIME);
                        break;
                }
            }
        }
    }
    //--------------------------------------------------------------------------
    private void renderOthers(Game2Screen.State renderState) {
        int problemNo = Player.clsDifficulty.getProblemNo(this.questionNo);
        // Player 1's key labels are fully opaque only while running and while player 1 has either
        // finished or has a block that accepts input. Otherwise they are drawn at 0.2 alpha.
        float alpha = (renderState == Game2Screen.State.Running && ((this.score1 >= Player.compCnt) || (this.blocks1[problemNo].isEventsOK()))) ? 1 : 0.2f;

        for(int i = 0; i < judge1Button.length; i++) {
            // A touched key grows slightly, with the wide zero key at 1.025 and every other key at
            // 1.05. Untouched keys are drawn at 1.
            if(i == 0) this.judge1Button[i].outZoom = this.judge1Button[i].isTouch ? 1.025f : 1;
            else if(i == 10)this.judge1Button[i].outZoom = this.judge1Button[i].isTouch ? 1.05f  : 1;
            else this.judge1Button[i].outZoom = this.judge1Button[i].isTouch ? 1.05f  : 1;
            // Key 0 and key 10 use their own images, and keys 1 to 9 share one.
            if(i == 0) this.batcher.drawSpriteObj(this.judge1Button[i], AstCmn.btn01_zero_Rg);
            else if(i == 10) this.batcher.drawSpriteObj(this.judge1Button[i], AstCmn.btn01_red_Rg);
            else this.batcher.drawSpriteObj(this.judge1Button[i], AstCmn.btn01_nml_Rg);
            AstCmn.font.drawTextC(this.batcher,this.judge1Str[i], this.judge1Button[i].position.x, this.judge1Button[i].position.y, 0.4f, 0.56f, 0xFF / 255f, 0xFF / 255f, 0xFF / 255f, alpha);
        }

        // Player 2's labels follow the same rule, applied to score2 and player 2's block at the
        // shared problem index.
        alpha = (renderState == Game2Screen.State.Running && ((this.score2 >= Player.compCnt) || (this.blocks2[problemNo].isEventsOK()))) ? 1 : 0.2f;
        for(int i = 0; i < judge2Button.length; i++) {
            if(i == 0) this.judge2Button[i].outZoom = this.judge2Button[i].isTouch ? 1.025f : 1;
            else if(i == 10)this.judge2Button[i].outZoom = this.judge2Button[i].isTouch ? 1.05f  : 1;
            else this.judge2Button[i].outZoom = this.judge2Button[i].isTouch ? 1.05f  : 1;
            if(i == 0) this.batcher.drawSpriteObj(this.judge2Button[i], AstCmn.btn01_zero_Rg);
            else if(i == 10) this.batcher.drawSpriteObj(this.judge2Button[i], AstCmn.btn01_red_Rg);
            else this.batcher.drawSpriteObj(this.judge2Button[i], AstCmn.btn01_nml_Rg);
            // The labels are drawn rotated 180 degrees so that they read upright from player 2's
            // side.
            AstCmn.font.drawTextC180(this.batcher, this.judge2Str[i], this.judge2Button[i].position.x, this.judge2Button[i].position.y, 0.4f, 0.56f, 0xFF / 255f, 0xFF / 255f, 0xFF / 255f, alpha);
        }
    }
    //--------------------------------------------------------------------------
    private void renderLang(Game2Screen.State renderState){
    }

}
