/*
 * Composite implementation of b that fans each call out to a fixed list, filled with one instance
 * in the constructor. Results are combined: string results are joined and boolean results are
 * OR-ed.
 */
package org.cocos2dx.a;

import java.util.ArrayList;
import java.util.List;

// Forwards every call to each registered implementation
public class a_2 implements b {
	private List<b> implementations = new ArrayList<>();

	public a_2() {
		// The list is only filled here, so it holds exactly this one entry.
		implementations.add(new org.cocos2dx.a.a.a_2());
	}

	@Override
	public String a() {
		StringBuilder builder = new StringBuilder();
		// Joins each result with commas and no trailing comma: results "x" and "y" give "x,y", and
		// a single entry gives its value unchanged.
		for (int i = 0; i < implementations.size(); ++i) {
			builder.append(implementations.get(i).a());
			if (i < implementations.size() - 1)
				builder.append(",");
		}
		return builder.toString();
	}

	@Override
	public boolean a(b.b_2 filter) {
		boolean result = false;
		// Every implementation is asked, even after one returns true, and the result is true if
		// any of them returned true.
		for (b listener : implementations) {
			if (listener.a(filter))
				result = true;
		}
		return result;
	}

	@Override
	public void b() {
		for (b listener : implementations) {
			listener.b();
		}
	}

	@Override
	public void c() {
		for (b listener : implementations) {
			listener.c();
		}
	}

	@Override
	public void d() {
		for (b listener : implementations) {
			listener.d();
		}
	}

	@Override
	public void a(b.a_2 event, int seq, int step) {
		for (b listener : implementations) {
			listener.a(event, seq, step);
		}
	}

	@Override
	public void a(int type, int id, int value) {
		for (b listener : implementations) {
			listener.a(type, id, value);
		}
	}

	@Override
	public void a(int type, float value, int id) {
		for (b listener : implementations) {
			listener.a(type, value, id);
		}
	}

	@Override
	public void a(float x, float y) {
		for (b listener : implementations) {
			listener.a(x, y);
		}
	}
}
