/*
 * Evaluates integer arithmetic written as a string, brackets included, and checks whether the two
 * sides of an equation are equal. Both public methods strip spaces and map '$' to '*' and '#' or
 * '%' to ';' (division), then pass the text to calculateFormulaBracket, which reduces the
 * innermost bracket with calculateFormula until none remain. calculateFormula rewrites the string
 * one operation at a time, all '*' and ';' first, then all '+' and '-', each left to right, and
 * uses indexOfSymbol and lastIndexOfSymbol to find where operands end. Inside this engine '#'
 * marks a negative sign so it is not read as subtraction; it turns back into '-' only in the
 * returned string.
 */
package com.dalnenor.fw.util;

/**
 * 数式に関するクラス
 */
public class Formula {

    /**
     * 式に不備がある場合または正解かどうかを判別する
     *
     * @param formula 式
     * @return 式が正しい場合、式の各辺が等しい場合true
     */
    public static boolean judgeEquality(String formula){

        // 必要な処理を行う
        formula = formula.replace(" ","");
        formula = formula.replace("$","*");
        // A caller's '#' becomes the division sign before the engine adds its own '#' negative
        // markers, so the two uses never mix.
        formula = formula.replace("#",";");
        formula = formula.replace("%",";");

        formula = calculateFormulaBracket(formula);

        // Calculation keeps '=' as an operand boundary, so '1+2=3' arrives here as '3=3'; input
        // without '=' is rejected with a RuntimeException.
        int equalIndex = formula.indexOf("=");
        if (equalIndex == -1) {
            throw new RuntimeException();
        }

        // Negatives are back to '-' by now, so parseInt reads them; a second '=' or any leftover
        // character makes parseInt throw NumberFormatException.
        return Integer.parseInt(formula.substring(0,equalIndex)) == Integer.parseInt(formula.substring(equalIndex + 1));
    }


    /**
     * 式について必要な処理を行い、結果を返す
     *
     * @param formula 式
     * @return 式が正しい場合は処理済みの計算結果、不正の場合は例外
     */
    public static String getFormulaAnswer(String formula){

        // 必要な処理を行う
        formula = formula.replace(" ","");
        formula = formula.replace("$","*");
        formula = formula.replace("#",";");
        formula = formula.replace("%",";");

        // The result keeps any '=' part, e.g. '1+2=3' returns '3=3', and negatives show as '-':
        // '2*(1-4)' becomes '2*#3', then '#6', and returns '-6'.
        return calculateFormulaBracket(formula);
    }


    /**
     * 式について必要な計算処理を行う（カッコ）
     *
     * @param formula 式
     * @return 計算処理結果
     */
    private static String calculateFormulaBracket(String formula){

        // 式の先頭に-がある場合は「#」に変換する（負の数の符号を演算子の「-」と区別する）
        if (formula.startsWith("-")) {
            formula = "#" + formula.substring(1);
        }

        // 「-」の前に「=」や「(」がある場合も「#」に変換する
        formula = formula.replace("(-", "(#");
        formula = formula.replace("=-", "=#");

        // lastIndexOf finds the rightmost '(', and the first ')' after it closes it, so the span
        // between holds no brackets: '(1+(2*3))' becomes '(1+6)' and then '7'.
        while(true) {

            // 「(」のインデックスを取得する（後ろのカッコから優先して取得）
            int openIndex = formula.lastIndexOf("(");
            if(openIndex == -1){
                break;
            }

            // カッコより前の式を取得する
            String beforeStr = "";
            if(openIndex > 0) {
                beforeStr = formula.substring(0, openIndex);
            }

            // 「)」のインデックスを取得する
            int closeIndex = formula.indexOf(")", openIndex + 1);
            if (closeIndex == -1) {
                // A '(' with no ')' after it is rejected here; a ')' with no '(' before it is
                // simply left in the text.
                throw new RuntimeException();
            }

            // カッコより後の式を取得する
            String afterStr = "";
            if (closeIndex < formula.length() - 1) {
                afterStr = formula.substring(closeIndex + 1);
            }

            // 式の()の中を計算する
            String center = formula.substring(openIndex+1, closeIndex);
            center = calculateFormula(center);

            // 負の符号が重なった「##」は削除する
            formula = beforeStr + center + afterStr;
            // Bracket results carry '#' for negatives, so '#(#3)' becomes '##3'; dropping the pair
            // leaves '3', the negated negative.
            formula = formula.replace("##", "");
        }

        // 式について掛け算、割り算、足し算、引き算を行う（#は-に戻す）
        return calculateFormula(formula).replace("#", "-");
    }


    /**
     * 式について計算処理を行う（カッコ以外）
     *
     * @param formula 式
     * @return 計算処理結果
     */
    private static String calculateFormula(String formula){

        // 掛け算、割り算を先に処理する
        while(true){

            // 掛け算記号または割り算記号のインデックスを取得する
            boolean isMultiply;
            int multiplyIndex = formula.indexOf("*");
            int divideIndex = formula.indexOf(";");
            // Taking the leftmost of '*' and ';' keeps left-to-right order: '8;2*3' divides first
            // to '4*3' and then gives '12'.
            if (multiplyIndex == -1 && divideIndex == -1) {
                break;
            } else if (multiplyIndex == -1 || (divideIndex != -1 && multiplyIndex >= divideIndex)) {
                isMultiply = false;
                multiplyIndex = divideIndex;
            } else {
                isMultiply = true;
            }

            // かけ算記号または割り算記号より前の式を取得する
            String beforeStr = "";
            // Neither symbol finder counts '#', so a marked negative such as '#2' stays one
            // operand and parses as -2.
            int operationBeforeIndex = lastIndexOfSymbol(formula.substring(0, multiplyIndex));
            if(operationBeforeIndex >= 0) {
                beforeStr = formula.substring(0, operationBeforeIndex + 1);
            }

            // かけ算記号または割り算記号より後の式を取得する
            String afterStr = "";
            // indexOfSymbol works on the tail substring, so its result is offset by multiplyIndex
            // + 1 to index the full string.
            int operationAfterIndex = indexOfSymbol(formula.substring(multiplyIndex+1));
            if(operationAfterIndex >= 0) {
                afterStr = formula.substring(multiplyIndex + 1 + operationAfterIndex);
            }

            // 式に従って計算を行う（「#」は「-」に戻して数値化する）
            int resultNum;
            // An operator with nothing before it, such as a leading '*', leaves an empty operand
            // and parseInt throws.
            int left = Integer.parseInt(formula.substring(operationBeforeIndex + 1, multiplyIndex).replace("#","-"));
            int right;
            if (operationAfterIndex >= 0) {
                right = Integer.parseInt(formula.substring(multiplyIndex + 1, multiplyIndex + 1 + operationAfterIndex).replace("#", "-"));
            } else {
                right = Integer.parseInt(formula.substring(multiplyIndex + 1).replace("#", "-"));
            }

            if(isMultiply) {
                resultNum = left * right;
            } else {
                // Integer division truncates toward zero, so '7;2' gives 3 and '#7;2' gives -3; a
                // zero divisor throws ArithmeticException, and results beyond int range wrap
                // around.
                resultNum = left / right;
            }

            // 結果を「-」から「#」に変換して式を新たに作成する
            // A negative result is written as "#" so later passes do not read it as
            // subtraction: "2*#3" gives "#6".
            formula = beforeStr + String.valueOf(resultNum).replace("-", "#") + afterStr;
        }

        // 足し算、引き算を処理する
        while(true){

            // 足し算記号または引き算記号のインデックスを取得する
            boolean isAdd;
            // The leftmost of '+' and '-' goes first, so '10-3+2' is 7+2 = 9, not 10-5; '#' is
            // never matched, so a negative operand is not taken for subtraction.
            int addIndex = formula.indexOf("+");
            int subIndex = formula.indexOf("-");
            if (addIndex == -1 && subIndex == -1) {
                break;
            } else if (addIndex == -1 || (subIndex != -1 && addIndex >= subIndex)) {
                isAdd = false;
                addIndex = subIndex;
            } else {
                isAdd = true;
            }

            // 足し算記号または引き算記号より前の式を取得する
            String beforeStr = "";
            // Only '=' can still stand before the operator as a boundary, which keeps an
            // equation's left side apart: in '3=1+2' beforeStr is '3='.
            int operationBeforeIndex = lastIndexOfSymbol(formula.substring(0, addIndex));
            if(operationBeforeIndex >= 0) {
                beforeStr = formula.substring(0, operationBeforeIndex + 1);
            }

            // 足し算記号または引き算記号より後の式を取得する
            String afterStr = "";
            int operationAfterIndex = indexOfSymbol(formula.substring(addIndex+1));
            if(operationAfterIndex >= 0) {
                afterStr = formula.substring(addIndex + 1 + operationAfterIndex);
            }

            // 式に従って計算を行う（「#」は「-」に戻して数値化する）
            int resultNum;
            int left = Integer.parseInt(formula.substring(operationBeforeIndex + 1, addIndex).replace("#","-"));
            int right;
            if (operationAfterIndex >= 0) {
                right = Integer.parseInt(formula.substring(addIndex + 1, addIndex + 1 + operationAfterIndex).replace("#", "-"));
            } else {
                right = Integer.parseInt(formula.substring(addIndex + 1).replace("#", "-"));
            }

            if(isAdd) {
                resultNum = left + right;
            } else {
                resultNum = left - right;
            }

            // 結果を「-」から「#」に変換して式を新たに作成する
            formula = beforeStr + String.valueOf(resultNum).replace("-", "#") + afterStr;
        }

        // The string still uses '#' for negatives; calculateFormulaBracket turns it back into '-'
        // only at the very end.
        return formula;
    }


    /**
     * 文字列の最初の記号位置を取得する
     *
     * @param checkedString 確認対象文字列
     * @return 値がある場合その値のインデックス、ない場合-1
     */
    private static int indexOfSymbol(String checkedString){

        int multiplyIndex = checkedString.indexOf("*");
        int divideIndex = checkedString.indexOf(";");
        int addIndex = checkedString.indexOf("+");
        int subIndex = checkedString.indexOf("-");
        int equalIndex = checkedString.indexOf("=");

        // Each step keeps the smaller of two positions, treating -1 as absent, so the result is
        // the first of the five symbols or -1: '#3+1*2' gives 2.
        if(divideIndex == -1 || (divideIndex >= multiplyIndex && multiplyIndex != -1)){divideIndex = multiplyIndex;}
        if(addIndex == -1 || (addIndex >= divideIndex && divideIndex != -1)){addIndex = divideIndex;}
        if(subIndex == -1 || (subIndex >= addIndex && addIndex != -1)){subIndex = addIndex;}
        if(equalIndex == -1 || (equalIndex >= subIndex && subIndex != -1)){equalIndex = subIndex;}

        return equalIndex;
    }


    /**
     * 文字列の最後の記号位置を取得する
     *
     * @param checkedString 確認対象文字列
     * @return 値がある場合その値のインデックス、ない場合-1
     */
    private static int lastIndexOfSymbol(String checkedString){

        int multiplyIndex = checkedString.lastIndexOf("*");
        int divideIndex = checkedString.lastIndexOf(";");
        int addIndex = checkedString.lastIndexOf("+");
        int subIndex = checkedString.lastIndexOf("-");
        int equalIndex = checkedString.lastIndexOf("=");

        // Since -1 is below every real index, each step just keeps the larger value, giving the
        // last symbol or -1, e.g. 3 for '1+2*3'.
        if(divideIndex == -1 || divideIndex <= multiplyIndex){divideIndex = multiplyIndex;}
        if(addIndex == -1 || addIndex <= divideIndex){addIndex = divideIndex;}
        if(subIndex == -1 || subIndex <= addIndex){subIndex = addIndex;}
        if(equalIndex == -1 || equalIndex <= subIndex){equalIndex = subIndex;}

        return equalIndex;
    }
}
