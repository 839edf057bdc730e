/*
 * Picks the problem generator for a table type and a level. Type 9 gets the generators whose two
 * factors are both random; they ignore type. Any other type is handed on, and those generators use
 * type + 1 as the fixed first factor. Levels 0, 1 and 2 select their own class, and every other
 * level, negative ones included, falls to the last case.
 */
package com.dalnenor.pj010.difficulty;

import com.dalnenor.pj010.difficulty.type.Dif_0000;
import com.dalnenor.pj010.difficulty.type.Dif_0001;
import com.dalnenor.pj010.difficulty.type.Dif_0002;
import com.dalnenor.pj010.difficulty.type.Dif_0003;
import com.dalnenor.pj010.difficulty.type.Dif_0090;
import com.dalnenor.pj010.difficulty.type.Dif_0091;
import com.dalnenor.pj010.difficulty.type.Dif_0092;
import com.dalnenor.pj010.difficulty.type.Dif_0093;

public class FctLevel {

    public static AbsDifficulty create(int type, int level) {
        if (type == 9) {
            switch (level) {
                case 0:
                    return new Dif_0090();
                case 1:
                    return new Dif_0091();
                case 2:
                    return new Dif_0092();
                default:
                    return new Dif_0093();
            }
        } else {
            switch (level) {
                case 0:
                    return new Dif_0000(type);
                case 1:
                    return new Dif_0001(type);
                case 2:
                    return new Dif_0002(type);
                default:
                    return new Dif_0003(type);
            }

        }
    }
}
