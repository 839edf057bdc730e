/*
 * Level 1 of the mixed table (type 9) builds ten six-character formulas "a*b=cd" with distinct
 * two-digit products, as level 0 does, but each problem hides one factor and one digit of the
 * product. The masked formulas must also differ from one another before the set is shuffled.
 * reset(no) refills one slot with a random mask, checked only against the five slots before it.
 * answer always holds the full product.
 */
package com.dalnenor.pj010.difficulty.type;

import com.dalnenor.fw.Info;
import com.dalnenor.pj010.difficulty.AbsDifficulty;

public class Dif_0091 extends AbsDifficulty {

    public Dif_0091() {
        super();

        int max = pros.length;

        String[] form = new String[max];

        for (int i = 0; i < max; i++) {
            while (true) {

                int rndXa = Info.rand.nextInt(9) + 1;
                int rndXb = Info.rand.nextInt(9) + 1;
                int rndAns = rndXa * rndXb;

                if (rndAns < 10) {
                    continue;
                }

                pros[i].formula = String.valueOf(rndXa) + "*" + String.valueOf(rndXb) + "=" + String.valueOf(rndAns);
                pros[i].answer = rndAns;
                form[i] = pros[i].formula;

                boolean break_f = false;

                // Each problem must have a distinct two-digit product
                for (int j = 0; j < i; j++) {
                    // Unique products alone do not give unique masked formulas here, which is why
                    // a second check follows the masking.
                    if (form[j].substring(4, 6).equals(form[i].substring(4, 6))) {
                        break_f = true;
                        break;
                    }
                }

                if (break_f) {
                    continue;
                }

                // Slots 0-1 hide the second factor and the last product digit, 2-3 the first
                // factor and the last digit, 4-6 the second factor and the first digit, and 7-9
                // the first factor and the first digit; 7*8=56 becomes "7*?=5?" in slot 0 and
                // "?*8=?6" in slot 7.
                switch (i) {
                    case 0:
                    case 1:
                        replaceQuestion(pros[i], 2);
                        replaceQuestion(pros[i], 5);
                        break;
                    case 2:
                    case 3:
                        replaceQuestion(pros[i], 0);
                        replaceQuestion(pros[i], 5);
                        break;
                    case 4:
                    case 5:
                    case 6:
                        replaceQuestion(pros[i], 2);
                        replaceQuestion(pros[i], 4);
                        break;
                    default:
                        replaceQuestion(pros[i], 0);
                        replaceQuestion(pros[i], 4);
                        break;
                }
                pros[i].formula = pros[i].formula.replace(" ", "");

                for (int j = 0; j < i; j++) {
                    // Different products can mask alike: 3*4=12 in slot 0 gives "3*?=1?", and
                    // 3*5=15 in slot 1 gives the same text, so the second one is redrawn.
                    if (pros[j].formula.equals(pros[i].formula)) {
                        break_f = true;
                        break;
                    }
                }

                if (break_f) {
                    continue;
                }
                break;
            }
        }
        // Shuffling unties each mask pair from its slot position.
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

            // The inherited type field stays -1 in this class.
            int mask = Info.rand.nextInt(9);

            int rndXa = Info.rand.nextInt(9) + 1;
            int rndXb = Info.rand.nextInt(9) + 1;
            int rndAns = rndXa * rndXb;

            if (rndAns < 10) {
                continue;
            }

            pros[no].formula = String.valueOf(rndXa) + "*" + String.valueOf(rndXb) + "=" + String.valueOf(rndAns);
            pros[no].answer = rndAns;

            // mask is drawn from 0–8, so the four mask pairs come up 2, 2, 3 and 2 times in 9; the
            // default case covers only 7 and 8.
            switch (mask) {
                case 0:
                case 1:
                    replaceQuestion(pros[no], 2);
                    replaceQuestion(pros[no], 5);
                    break;
                case 2:
                case 3:
                    replaceQuestion(pros[no], 0);
                    replaceQuestion(pros[no], 5);
                    break;
                case 4:
                case 5:
                case 6:
                    replaceQuestion(pros[no], 2);
                    replaceQuestion(pros[no], 4);
                    break;
                default:
                    replaceQuestion(pros[no], 0);
                    replaceQuestion(pros[no], 4);
                    break;
            }
            pros[no].formula = pros[no].formula.replace(" ", "");

            // Only the five preceding slots are checked, so a masked formula may repeat one
            // further back in the ring.
            if (checkProblem(no)) {
                break;
            }
        }
    }

    @Override
    public int getCompCnt() {
        // Ten slots; the index wrapping in checkProblem uses this count.
        return 10;
    }

}
