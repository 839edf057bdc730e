/*
 * Level 0 of the mixed table (type 9) builds ten problems whose factors are random from 1 to 9
 * with a two-digit product, so each formula is six characters, "a*b=cd". Products are first made
 * unique across the ten; then the index of the slot being built decides which characters become
 * '?'. The set is shuffled afterwards. reset(no) later refills one slot with a random mask,
 * checked only by the base class's five-slot rule. answer always holds the full product, whichever
 * characters are hidden.
 */
package com.dalnenor.pj010.difficulty.type;

import com.dalnenor.fw.Info;
import com.dalnenor.pj010.difficulty.AbsDifficulty;

public class Dif_0090 extends AbsDifficulty {

    public Dif_0090() {
        super();

        int max = pros.length;

        String[] form = new String[max];

        for (int i = 0; i < max; i++) {
            while (true) {

                int rndXa = Info.rand.nextInt(9) + 1;
                int rndXb = Info.rand.nextInt(9) + 1;
                int rndAns = rndXa * rndXb;

                // Products below 10 are redrawn so the product sits at positions 4 and 5, which
                // the substring check and the masks below rely on.
                if (rndAns < 10) {
                    continue;
                }

                pros[i].formula = String.valueOf(rndXa) + "*" + String.valueOf(rndXb) + "=" + String.valueOf(rndAns);
                pros[i].answer = rndAns;
                form[i] = pros[i].formula;

                boolean break_f = false;

                // Each problem must have a distinct two-digit product
                for (int j = 0; j < i; j++) {
                    // Positions 4 to 5 hold the product. Factors 1 to 9 give 27 distinct two-digit
                    // products, so ten unique ones can always be found.
                    if (form[j].substring(4, 6).equals(form[i].substring(4, 6))) {
                        break_f = true;
                        break;
                    }
                }

                if (break_f) {
                    continue;
                }

                // Slot 0 hides the product's last digit, slot 1 its first digit, 2 the second
                // factor, 3 the first factor, 4 the whole product, and slots 5 to 9 both factors;
                // 7*8=56 becomes "7*8=5?" in slot 0 and "?*?=56" in slot 5.
                switch (i) {
                    case 0:
                        replaceQuestion(pros[i], 5);
                        break;
                    case 1:
                        replaceQuestion(pros[i], 4);
                        break;
                    case 2:
                        replaceQuestion(pros[i], 2);
                        break;
                    case 3:
                        replaceQuestion(pros[i], 0);
                        break;
                    case 4:
                        replaceQuestion(pros[i], 4);
                        replaceQuestion(pros[i], 5);
                        break;
                    default:
                        replaceQuestion(pros[i], 0);
                        replaceQuestion(pros[i], 2);
                        break;
                }
                pros[i].formula = pros[i].formula.replace(" ", "");

                for (int j = 0; j < i; j++) {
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

        // Shuffling unties each mask from its slot position, so the five both-factor problems are
        // spread out.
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

            // The inherited type field stays -1 in this class. The draw is 0–8, so the
            // both-factors mask comes up 4 times in 9.
            int mask = Info.rand.nextInt(9);

            int rndXa = Info.rand.nextInt(9) + 1;
            int rndXb = Info.rand.nextInt(9) + 1;
            int rndAns = rndXa * rndXb;

            // This is the same two-digit rule as the constructor, but reset does not keep products
            // unique, so a refilled slot may repeat a product used in another slot.
            if (rndAns < 10) {
                continue;
            }

            pros[no].formula = String.valueOf(rndXa) + "*" + String.valueOf(rndXb) + "=" + String.valueOf(rndAns);
            pros[no].answer = rndAns;

            switch (mask) {
                case 0:
                    replaceQuestion(pros[no], 5);
                    break;
                case 1:
                    replaceQuestion(pros[no], 4);
                    break;
                case 2:
                    replaceQuestion(pros[no], 2);
                    break;
                case 3:
                    replaceQuestion(pros[no], 0);
                    break;
                case 4:
                    replaceQuestion(pros[no], 4);
                    replaceQuestion(pros[no], 5);
                    break;
                default:
                    replaceQuestion(pros[no], 0);
                    replaceQuestion(pros[no], 2);
                    break;
            }
            pros[no].formula = pros[no].formula.replace(" ", "");

            // checkProblem compares masked text, so 7*8=56 shown as "7*8=5?" and as "?*?=56" count
            // as different and both pass.
            if (checkProblem(no)) {
                break;
            }
        }
    }

    @Override
    public int getCompCnt() {
        // Ten slots, which also makes checkProblem wrap modulo 10.
        return 10;
    }

}
