/*
 * Level 2 hides the second factor instead of the product, so the answer is that factor; for type
 * 2, slot 3 is "3*?=12" with answer 4. The constructor shuffles the nine problems, and reset
 * redraws one slot until checkProblem passes.
 */
package com.dalnenor.pj010.difficulty.type;

import com.dalnenor.fw.Info;
import com.dalnenor.pj010.difficulty.AbsDifficulty;

public class Dif_0002 extends AbsDifficulty {

    public Dif_0002(int type) {
        super();
        this.type = type;

        int max = pros.length;
        for (int i = 0; i < max; i++) {

            // getQuestion(i + 1) is always a single '?' because i + 1 runs from 1 to 9.
            pros[i].formula = String.valueOf(type + 1) + "*" + getQuestion(i + 1) + "=" + String.valueOf((type + 1) * (i + 1));
            pros[i].answer = (i + 1);
        }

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

            pros[no].formula = String.valueOf(type + 1) + "*" + getQuestion(rnd + 1) + "=" + String.valueOf((type + 1) * (rnd + 1));
            pros[no].answer = (rnd + 1);

            if (checkProblem(no)) {
                break;
            }
        }
    }

}
