/*
 * Builds arithmetic drills from four digits 1–9 in one of four forms, (a+b)*(c+d), (a+b)*c+d,
 * a+b*(c+d) or a+b*c+d, each with a two-digit answer. The constructor fills the inherited pros
 * slots in order and picks the form from the slot number. It rejects draws that repeat an earlier
 * answer or final formula, blanks characters through replaceQuestion, then shuffles the slots.
 * reset redraws one slot with a random form and blank pattern until checkProblem accepts it. Every
 * form is padded with spaces to 14 characters so positions line up, and the spaces are removed
 * only after blanking.
 */
package com.dalnenor.pj010.difficulty.type;

import com.dalnenor.fw.Info;
import com.dalnenor.pj010.difficulty.AbsDifficulty;

//------------------------------------------
// 難易度　９３を定義するクラス
//------------------------------------------
public class Dif_0093 extends AbsDifficulty
{

	//------------------------------------------
	// コンストラクタ
	//------------------------------------------
	public Dif_0093()
	{
		// ローカル変数
		boolean add1;	// 加算フラグ1
		boolean add2;	// 加算フラグ2
		int val1;
		int val2;
		int ans;
		int i;

		// 問題を作成する
		int c = 0;
		// wk holds each accepted formula before blanking, so the answer at characters 12–13 can
		// still be compared after earlier slots are blanked and stripped.
		String wk[] = new String[pros.length];
		while(c < pros.length){

			// 加算比率を設定
			add1 = c<6;	// 先頭の６問は前半が括弧付き加算
			// Together with add1 this maps slots 0–3 to (a+b)*(c+d), 4–5 to (a+b)*c+d, 6–7 to
			// a+b*(c+d) and 8–9 to a+b*c+d.
			add2 = c<=3	? true :
			       c<=5	? false :
			       c<=7;

			// 乱数を振る
			int wk_val1 = Info.rand.nextInt(9) + 1;	// 数値1
			int wk_val2 = Info.rand.nextInt(9) + 1;	// 数値2
			int wk_val3 = Info.rand.nextInt(9) + 1;	// 数値3
			int wk_val4 = Info.rand.nextInt(9) + 1;	// 数値4


			val1 = wk_val1;
			val2 = wk_val2;
			ans = wk_val1 + wk_val2;

			// Both bracket sums must be one digit: 2, 3, 4, 1 gives (2+3)*(4+1)=25, while 6 and 5
			// in the first bracket are redrawn.
			if(add1 && add2){
				// (a+b)*(c+d)
				if( ans<1 || ans>9 ) continue;
				if( (wk_val3+wk_val4)<1 || (wk_val3+wk_val4)>9 ) continue;
				ans = ans * (wk_val3+wk_val4);
				// 計算結果チェック(２桁になるか)
				if( ans<10 || ans>99 ) continue;
				pros[c].formula = "(" + String.valueOf(val1) + "+" + String.valueOf(val2) + ")*(" + String.valueOf(wk_val3) + "+" + String.valueOf(wk_val4) + ")=" + String.valueOf(ans);
				pros[c].answer = ans;
			}else if(add1 && !add2){
				// (a+b)*c+d
				if( ans<1 || ans>9 ) continue;
				// With 2, 3, 4, 1 this is 5*4+1=21, formatted as "(2+3)* 4+1 =21".
				ans = (ans * wk_val3) + wk_val4;
				// 計算結果チェック(２桁になるか)
				if( ans<10 || ans>99 ) continue;
				// The spaces around c+d take the place of the second pair of brackets, so this
				// string is also 14 characters with the answer at 12–13.
				pros[c].formula = "(" + String.valueOf(val1) + "+" + String.valueOf(val2) + ")* " + String.valueOf(wk_val3) + "+" + String.valueOf(wk_val4) + " =" + String.valueOf(ans);
				pros[c].answer = ans;
			}else if(!add1 && add2){
				// a+b*(c+d)
				if( (wk_val3+wk_val4)<1 || (wk_val3+wk_val4)>9 ) continue;
				// Only the bracketed c+d must be one digit here, because a+b is not in brackets;
				// with 2, 3, 4, 1 this is 5*3+2=17.
				ans = (wk_val3+wk_val4)*val2+val1;
				// 計算結果チェック(２桁になるか)
				if( ans<10 || ans>99 ) continue;
				pros[c].formula = " " + String.valueOf(val1) + "+" + String.valueOf(val2) + " *(" + String.valueOf(wk_val3) + "+" + String.valueOf(wk_val4) + ")=" + String.valueOf(ans);
				pros[c].answer = ans;
			}else{
				// a+b*c+d
				ans = val1+wk_val2*wk_val3+wk_val4;
				// 計算結果チェック(２桁になるか)
				if( ans<10 || ans>99 ) continue;
				// Fully padded, " 2+3 * 4+1 =15" keeps b at 3, c at 7 and the answer at 12–13,
				// like the other three forms.
				pros[c].formula = " " + String.valueOf(val1) + "+" + String.valueOf(val2) + " * " + String.valueOf(wk_val3) + "+" + String.valueOf(wk_val4) + " =" + String.valueOf(ans);
				pros[c].answer = ans;
			}


			// 正答値は２桁固定であることを加味した上で重複チェック
			wk[c] = pros[c].formula;
			boolean dupl = false;
			for(i = 0; i < c; i++){
				// Every layout is 14 characters ending in the two-digit answer, so 12–13 compares
				// answers and rejects a draw that repeats any earlier slot's answer.
				if(wk[i].substring(12, 14).equals(wk[c].substring(12, 14))){	// 頭位置に注意
					dupl = true;
					break;
				}
			}
			if( dupl ) continue;

			// 問題番号に応じて指定位置を置き換える
			switch(c){
				case 0:
					replaceQuestion(pros[c], 3);
					replaceQuestion(pros[c], 7);
					replaceQuestion(pros[c],12);
					break;
				case 1:
					replaceQuestion(pros[c], 3);
					replaceQuestion(pros[c], 7);
					replaceQuestion(pros[c],13);
					break;
				case 2:
				case 6:
				case 8:
					replaceQuestion(pros[c], 7);
					replaceQuestion(pros[c],12);
					break;
				case 3:
				case 7:
				case 9:
					replaceQuestion(pros[c], 7);
					replaceQuestion(pros[c],13);
					break;
				case 4:
					replaceQuestion(pros[c], 3);
					replaceQuestion(pros[c],12);
					break;
				case 5:
					replaceQuestion(pros[c], 3);
					replaceQuestion(pros[c],13);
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
			// Swaps slot s with a random slot from s to the end, shuffling the order fixed by the
			// slot-number rules above.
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
		boolean add1;	// 加算フラグ1
		boolean add2;	// 加算フラグ2
		int val1;
		int val2;
		int ans;
		int pattern;

		// 問題を作成する
		while(true){
			// 加算比率を設定
			pattern = Info.rand.nextInt(9);
			// pattern is 0–8. Four of 9 draws give (a+b)*(c+d), two each give (a+b)*c+d and
			// a+b*(c+d), one gives a+b*c+d, and case 9 never runs.
			add1 = pattern < 6;	// 乱数が６未満なら前半が括弧付き加算
			// Pattern 6 or 7 gives a+b*(c+d) and 8 gives a+b*c+d, since add2 is false only for 4,
			// 5 and 8; each pattern value picks the same form as the matching constructor slot.
			add2 = pattern <= 3	? true :
			       pattern <= 5	? false :
			       pattern <= 7;

			// 乱数を振る
			int wk_val1 = Info.rand.nextInt(9) + 1;	// 数値1
			int wk_val2 = Info.rand.nextInt(9) + 1;	// 数値2
			int wk_val3 = Info.rand.nextInt(9) + 1;	// 数値3
			int wk_val4 = Info.rand.nextInt(9) + 1;	// 数値4


			val1 = wk_val1;
			val2 = wk_val2;
			ans = wk_val1 + wk_val2;
			if(add1 && add2){
				// (a+b)*(c+d)
				if( ans<1 || ans>9 ) continue;
				if( (wk_val3+wk_val4)<1 || (wk_val3+wk_val4)>9 ) continue;
				ans = ans * (wk_val3+wk_val4);
				// 計算結果チェック(２桁になるか)
				if( ans<10 || ans>99 ) continue;
				pros[id].formula = "(" + String.valueOf(val1) + "+" + String.valueOf(val2) + ")*(" + String.valueOf(wk_val3) + "+" + String.valueOf(wk_val4) + ")=" + String.valueOf(ans);
				pros[id].answer = ans;
			}else if(add1 && !add2){
				// (a+b)*c+d
				if( ans<1 || ans>9 ) continue;
				ans = (ans * wk_val3) + wk_val4;
				// 計算結果チェック(２桁になるか)
				if( ans<10 || ans>99 ) continue;
				pros[id].formula = "(" + String.valueOf(val1) + "+" + String.valueOf(val2) + ")* " + String.valueOf(wk_val3) + "+" + String.valueOf(wk_val4) + " =" + String.valueOf(ans);
				pros[id].answer = ans;
			}else if(!add1 && add2){
				// a+b*(c+d)
				if( (wk_val3+wk_val4)<1 || (wk_val3+wk_val4)>9 ) continue;
				ans = (wk_val3+wk_val4)*val2+val1;
				// 計算結果チェック(２桁になるか)
				if( ans<10 || ans>99 ) continue;
				pros[id].formula = " " + String.valueOf(val1) + "+" + String.valueOf(val2) + " *(" + String.valueOf(wk_val3) + "+" + String.valueOf(wk_val4) + ")=" + String.valueOf(ans);
				pros[id].answer = ans;
			}else{
				// a+b*c+d
				ans = val1+wk_val2*wk_val3+wk_val4;
				// 計算結果チェック(２桁になるか)
				if( ans<10 || ans>99 ) continue;
				pros[id].formula = " " + String.valueOf(val1) + "+" + String.valueOf(val2) + " * " + String.valueOf(wk_val3) + "+" + String.valueOf(wk_val4) + " =" + String.valueOf(ans);
				pros[id].answer = ans;
			}

			// 乱数に応じて指定位置を置き換える
			switch(pattern){
				case 0:
					replaceQuestion(pros[id], 3);
					replaceQuestion(pros[id], 7);
					replaceQuestion(pros[id],12);
					break;
				case 1:
					replaceQuestion(pros[id], 3);
					replaceQuestion(pros[id], 7);
					replaceQuestion(pros[id],13);
					break;
				case 2:
				case 6:
				case 8:
					replaceQuestion(pros[id], 7);
					replaceQuestion(pros[id],12);
					break;
				case 3:
				case 7:
				case 9:
					replaceQuestion(pros[id], 7);
					replaceQuestion(pros[id],13);
					break;
				case 4:
					replaceQuestion(pros[id], 3);
					replaceQuestion(pros[id],12);
					break;
				case 5:
					replaceQuestion(pros[id], 3);
					replaceQuestion(pros[id],13);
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
	// 戻り値 : 問題数
	//------------------------------------------
	@Override
	public int getCompCnt(){
		// Ten, matching the slot numbers 0–9 that the form and blank rules cover.
		return 10;
	}

}
