/*
 * Level 3 mixes hidden-product and hidden-factor problems. The constructor deals nine slots in a
 * fixed five-to-four mix and then shuffles them. reset chooses the style of a replacement slot by
 * coin flip, so refilled slots are not held to the starting mix.
 */
package com.dalnenor.pj010.difficulty.type;

import com.dalnenor.fw.Info;
import com.dalnenor.pj010.difficulty.AbsDifficulty;

public class Dif_0003 extends AbsDifficulty {

    public Dif_0003(int type) {
        super();
        this.type = type;

        int max = pros.length;
        int hiddenMultiplierCnt = 0;
        int hiddenProductCnt = 0;
        for (int i = 0; i < max; i++) {
            // This yields exactly five hidden-factor and four hidden-product problems. A fourth
            // hidden product forces every later slot to hide the factor, and a fifth hidden factor
            // sends the rest to the product branch, so neither count can pass its cap across nine
            // slots.
            if (hiddenMultiplierCnt < 5 && (hiddenProductCnt >= 4 || Info.rand.nextInt(2) != 0)) {
                pros[i].formula = String.valueOf(type + 1) + "*" + getQuestion(i + 1) + "=" + String.valueOf((type + 1) * (i + 1));
                pros[i].answer = (i + 1);
                hiddenMultiplierCnt++;
            } else {
                pros[i].formula = String.valueOf(type + 1) + "*" + String.valueOf(i + 1) + "=" + getQuestion((type + 1) * (i + 1));
                pros[i].answer = (type + 1) * (i + 1);
                hiddenProductCnt++;
            }
        }

        // Shuffling after the deal spreads both kinds across positions; the forced choices would
        // otherwise bunch at the end.
        for (int i = 0; i < max; i++) {

            int rnd = i + Info.rand.nextInt(max - i);

            Problem buf = pros[i];
            pros[i] = pros[rnd];
            pros[rnd] = buf;
        }
    }

    @Override
    public void reset(int no) {

        while (true) {

            int rnd = Info.rand.nextInt(9);

            if (Info.rand.nextInt(2) == 0) {
                pros[no].formula = String.valueOf(type + 1) + "*" + String.valueOf(rnd + 1) + "=" + getQuestion((type + 1) * (rnd + 1));
                pros[no].answer = (type + 1) * (rnd + 1);
            } else {
                pros[no].formula = String.valueOf(type + 1) + "*" + getQuestion(rnd + 1) + "=" + String.valueOf((type + 1) * (rnd + 1));
                pros[no].answer = (rnd + 1);
            }

            if (checkProblem(no)) {
                break;
            }
        }
    }
}
