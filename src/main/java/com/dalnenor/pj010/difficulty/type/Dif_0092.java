/*
 * Builds arithmetic drills from three digits 1–9, either (a+b)*c or a+b*c, each with a two-digit
 * answer. The constructor fills every slot of the inherited pros array in order. It rejects draws
 * that repeat an earlier slot's answer or final formula, blanks chosen characters through
 * replaceQuestion, then shuffles the slots. reset redraws one slot with a random form and blank
 * pattern until checkProblem accepts it. Both forms are padded with spaces to the same character
 * positions, and the spaces are removed only after blanking.
 */
package com.dalnenor.pj010.difficulty.type;

import com.dalnenor.fw.Info;
import com.dalnenor.pj010.difficulty.AbsDifficulty;

//------------------------------------------
// 難易度　９２を定義するクラス
//------------------------------------------
public class Dif_0092 extends AbsDifficulty
{

	//------------------------------------------
	// コンストラクタ
	//------------------------------------------
	public Dif_0092()
	{
		// ローカル変数
		boolean add;	// 加算フラグ
		int val1;
		int val2;
		int ans;
		int i;

		// 問題を作成する
		int c = 0;
		// wk keeps each accepted slot's formula as it was before blanking, so the answer at
		// characters 8–9 can still be compared once earlier slots are blanked and stripped.
		String wk[] = new String[pros.length];
		while(c < pros.length){
			// 加算比率を設定
			add = c<5;	// 先頭の５問は括弧付き加算問題
			// 乱数を振る
			int wk_val1 = Info.rand.nextInt(9) + 1;	// 数値1
			int wk_val2 = Info.rand.nextInt(9) + 1;	// 数値2
			int wk_val3 = Info.rand.nextInt(9) + 1;	// 数値3


			val1 = wk_val1;
			val2 = wk_val2;
			// For the bracketed form this sum is the bracket value and must be one digit: 3+4=7
			// passes, while 6+5=11 is redrawn.
			ans = wk_val1+wk_val2;

			// 括弧付き加算
			if(add){
				// 括弧内の計算結果チェック(１桁になるか)
				if( ans<1 || ans>9 ) continue;
				// For example (3+4)*5 gives 35 and passes the two-digit check, while (1+2)*3 gives
				// 9 and is redrawn.
				ans = ans * wk_val3;
				// 計算結果チェック(２桁になるか)
				if( ans<10 || ans>99 ) continue;
				pros[c].formula = "(" + String.valueOf(val1) + "+" + String.valueOf(val2) + ")*" + String.valueOf(wk_val3) + "=" + String.valueOf(ans);
				pros[c].answer = ans;
			// 乗算優先
			}else{
				// Multiplication is done first: with 3, 4 and 5 this is 4*5+3=23.
				ans = (val2*wk_val3)+val1;
				// 計算結果チェック(２桁になるか)
				if( ans<10 || ans>99 ) continue;
				// The leading space and the space before '*' pad this form to the bracketed
				// layout, so index 3 is b, 6 is c and 8–9 the answer, as in " 3+4 *5=23".
				pros[c].formula = " " + String.valueOf(val1) + "+" + String.valueOf(val2) + " *" + String.valueOf(wk_val3) + "=" + String.valueOf(ans);
				pros[c].answer = ans;
			}

			// 正答値は２桁固定であることを加味した上で重複チェック
			wk[c] = pros[c].formula;
			boolean dupl = false;
			for(i = 0; i < c; i++){
				// Characters 8–9 are the two-digit answer in both layouts, so a draw whose answer
				// matches any earlier slot is rejected, and pros[c] is overwritten on the next
				// pass.
				if(wk[i].substring(8, 10).equals(wk[c].substring(8, 10))){
					dupl = true;
					break;
				}
			}
			if( dupl ) continue;

			// 問題番号に応じて指定位置を置き換える
			switch(c){
				case 0:
				case 5:
					replaceQuestion(pros[c],8);
					break;
				case 1:
				case 6:
					replaceQuestion(pros[c],6);
					replaceQuestion(pros[c],9);
					break;
				case 2:
				case 7:
					replaceQuestion(pros[c],6);
					replaceQuestion(pros[c],8);
					break;
				case 3:
				case 8:
					replaceQuestion(pros[c],3);
					replaceQuestion(pros[c],9);
					break;
				case 4:
				case 9:
					replaceQuestion(pros[c],3);
					replaceQuestion(pros[c],8);
					break;
			}

			// 同じ式ができた場合は作成し直し
			// 空白を削除してから比較する
			pros[c].formula = pros[c].formula.replace(" ", "");
			dupl = false;
			for(i = 0; i < c; i++){
				if(pros[i].formula.equals(pros[c].formula)){
					dupl = true;
					break;
				}
			}
			if( dupl ) continue;

			// インクリメント
			c++;
		}

		// ここまでくると問題が作成順に並んでいるので乱数で並び替える
		for(int s = 0; s < pros.length; s++){
			// t is drawn from s up to the last index and swapped into s, shuffling the order set
			// by the slot-number rules above.
			int t = Info.rand.nextInt(pros.length - s) + s;
			Problem p = pros[s];
			pros[s] = pros[t];
			pros[t] = p;
		}
	}

	//------------------------------------------
	// 問題の作成
	// 	 id : 問題のインデックス
	//------------------------------------------
	@Override
	public void reset(int id){
		// ローカル変数
		boolean add;	// 加算フラグ
		int val1;
		int val2;
		int ans;

		// 問題を作成する　作成した問題が同様のものだった場合除き、次に進む
		while(true){
			// 加算比率を設定
			int pattern = Info.rand.nextInt(9);
			// nextInt(9) gives 0–8, so five of nine draws give the bracketed form, matching the
			// constructor's slots 0–4, and the same value then picks the blank pattern.
			add = pattern < 5;	// 乱数が５未満なら括弧付き加算問題

			// 乱数を振る
			int wk_val1 = Info.rand.nextInt(9) + 1;	// 数値1
			int wk_val2 = Info.rand.nextInt(9) + 1;	// 数値2
			int wk_val3 = Info.rand.nextInt(9) + 1;	// 数値3


			val1 = wk_val1;
			val2 = wk_val2;
			ans = wk_val1+wk_val2;

			// 括弧付き加算
			if(add){
				// 括弧内の計算結果チェック(１桁になるか)
				if( ans<1 || ans>9 ) continue;
				ans = ans * wk_val3;
				// 計算結果チェック(２桁になるか)
				if( ans<10 || ans>99 ) continue;
				pros[id].formula = "(" + String.valueOf(val1) + "+" + String.valueOf(val2) + ")*" + String.valueOf(wk_val3) + "=" + String.valueOf(ans);
				pros[id].answer = ans;
			// 乗算優先
			}else{
				ans = (val2*wk_val3)+val1;
				// 計算結果チェック(２桁になるか)
				if( ans<10 || ans>99 ) continue;
				pros[id].formula = " " + String.valueOf(val1) + "+" + String.valueOf(val2) + " *" + String.valueOf(wk_val3) + "=" + String.valueOf(ans);
				pros[id].answer = ans;
			}

			// 乱数に応じて指定位置を置き換える
			switch(pattern){
				case 0:
				case 5:
					replaceQuestion(pros[id],8);
					break;
				case 1:
				case 6:
					replaceQuestion(pros[id],6);
					replaceQuestion(pros[id],9);
					break;
				case 2:
				case 7:
					replaceQuestion(pros[id],6);
					replaceQuestion(pros[id],8);
					break;
				case 3:
				case 8:
					replaceQuestion(pros[id],3);
					replaceQuestion(pros[id],9);
					break;
				case 4:
				case 9:
					replaceQuestion(pros[id],3);
					replaceQuestion(pros[id],8);
					break;
			}

			// 同じ式ができた場合は作成し直し
			// 空白を削除してからcheckProblem()で確認する
			pros[id].formula = pros[id].formula.replace(" ", "");
			// No answer comparison is made here; the whole draw repeats until checkProblem(id)
			// returns true.
			if( checkProblem(id) ) break;
		}
	}

	//------------------------------------------
	// 難易度に対する該当の問題数を取得する
	// return : 問題数
	//------------------------------------------
	@Override
	public int getCompCnt(){
		// Ten, matching the slot numbers the form and blank rules are written for.
		return 10;
	}

}
