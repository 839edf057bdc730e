/*
 * Level 1 uses the same nine hidden-product problems as level 0, but shuffled, and reset(no) draws
 * a new second factor until the formula differs from the five slots before it.
 */
package com.dalnenor.pj010.difficulty.type;

import com.dalnenor.fw.Info;
import com.dalnenor.pj010.difficulty.AbsDifficulty;

public class Dif_0001 extends AbsDifficulty {

    public Dif_0001(int type) {
        super();
        this.type = type;

        int max = pros.length;
        for (int i = 0; i < max; i++) {

            pros[i].formula = String.valueOf(type + 1) + "*" + String.valueOf(i + 1) + "=" + getQuestion((type + 1) * (i + 1));
            pros[i].answer = (type + 1) * (i + 1);
        }

        for (int i = 0; i < max; i++) {

            // Swapping slot i with a random slot from i to max - 1 gives every order the same
            // chance.
            int rnd = i + Info.rand.nextInt(max - i);

            Problem buf = pros[i];
            pros[i] = pros[rnd];
            pros[rnd] = buf;
        }
    }

    @Override
    public void reset(int no) {

        while (true) {

            // There are nine possible formulas and at most five are excluded, so at least four
            // pass and the loop ends.
            int rnd = Info.rand.nextInt(9);

            pros[no].formula = String.valueOf(type + 1) + "*" + String.valueOf(rnd + 1) + "=" + getQuestion((type + 1) * (rnd + 1));
            pros[no].answer = (type + 1) * (rnd + 1);

            if (checkProblem(no)) {
                break;
            }
        }
    }
}
