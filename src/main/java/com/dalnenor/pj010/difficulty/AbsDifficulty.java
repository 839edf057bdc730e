/*
 * Base for a ring of multiplication problems, each a formula string with '?' marking hidden
 * characters plus an integer answer. Subclasses fill pros in their constructors. reset(no) refills
 * a single slot, and the subclasses loop it until checkProblem finds the new formula unlike the
 * five slots before it in ring order.
 */
package com.dalnenor.pj010.difficulty;

public abstract class AbsDifficulty {

    public static class Problem {
        public String formula = "";
        public int answer = 0;
    }

    /**
     * getCompCnt() runs here during the superclass constructor, so a subclass override that
     * returns a constant, such as 10, sizes the array.
     */
    public Problem[] pros = new Problem[getCompCnt()];

    protected int type;

    public AbsDifficulty() {

        for (int i = 0; i < pros.length; i++) {
            pros[i] = new Problem();
        }
        type = -1;
    }

    public abstract void reset(int no);

    public int getProblemNo(int no) {
        // Wraps an index into range: with 9 slots, -1 gives 8. This holds for any no from -9
        // upward.
        return (no + getCompCnt()) % getCompCnt();
    }

    // Rejects a formula that matches one of the five preceding problems (wrapping around)
    public boolean checkProblem(int no) {

        String form = pros[no].formula;

        for (int i = 0; i < 5; i++) {
            int farNo = no - i - 1;
            farNo = getProblemNo(farNo);
            if (form.equals(pros[farNo].formula)) {
                return false;
            }
        }
        return true;
    }

    protected String getQuestion(int num) {
        String str = "";

        // Gives one '?' per decimal digit of num: 56 gives "??" and 7 gives "?".
        int len = String.valueOf(num).length();

        while (str.length() < len) {
            str += "?";
        }

        return str;
    }

    public static void replaceQuestion(Problem pro, int index) {
        int max = pro.formula.length();
        String form = "";
        // An index outside the string changes nothing; "7*8=56" with index 4 becomes "7*8=?6".
        for (int i = 0; i < max; i++) {
            if (i == index) {
                form += "?";
            } else {
                form += pro.formula.substring(i, i + 1);
            }
        }
        pro.formula = form;
    }

    public int getCompCnt() {
        return 9;
    }
}
