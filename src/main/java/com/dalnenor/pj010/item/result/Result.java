/*
 * Records each finished problem with its formula, blank marks, correctness and the time spent on
 * it, in tenths of a second.
 */
package com.dalnenor.pj010.item.result;

import java.util.ArrayList;

public class Result {
	public ArrayList<Problem> resultList = new ArrayList<>();
	private int lastTime = 0;

	public void addProblem(String outFormula, float[] red, boolean isCorrect, float totalTime, float breakTime) {
		// totalTime is cumulative. For example, with totalTime 12.34 (123 tenths), a previous call
		// at 100 and breakTime 0.5 (5 tenths), the stored time is 123 − 100 − 5 = 18.
		int time = (int) Math.floor(totalTime * 10f);
		int brkTime = (int) Math.floor(breakTime * 10f);
		Problem prob = new Problem(outFormula, red, isCorrect, time - lastTime - brkTime);
		resultList.add(prob);
		lastTime = time;
	}

	public static class Problem {
		public String outFormula;
		public float[] red;
		public boolean isCorrect;
		public int time;
		@SuppressWarnings("unused")
		private Problem() {
		}
		public Problem(String outFormula, float[] red, boolean isCorrect, int time) {
			this.outFormula = outFormula;
			this.red = red;
			this.isCorrect = isCorrect;
			this.time = time;
		}

	}
}
