/*
 * Level 0 holds the nine products of type + 1 by 1 to 9 in order, with the product hidden and the
 * product as the answer; for type 2, slot 3 is "3*4=??" with answer 12. reset leaves every slot
 * unchanged.
 */
package com.dalnenor.pj010.difficulty.type;

import com.dalnenor.pj010.difficulty.AbsDifficulty;

public class Dif_0000 extends AbsDifficulty {

    public Dif_0000(int type) {
        super();
        this.type = type;

        for (int i = 0; i < pros.length; i++) {
            pros[i].formula = String.valueOf(type + 1) + "*" + String.valueOf(i + 1) + "=" + getQuestion((type + 1) * (i + 1));
            pros[i].answer = (type + 1) * (i + 1);
        }
    }

    @Override
    public void reset(int no) {
    }

}
