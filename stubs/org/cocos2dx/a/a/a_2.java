// Stand-in for the Cocos2d-x engine's vendor implementation of org.cocos2dx.a.b: no vendor service
// is on this machine, so it answers no filter and does nothing with the engine's events.
package org.cocos2dx.a.a;

import org.cocos2dx.a.b;

public class a_2 implements b {
	@Override
	public String a() {
		return "generic";
	}

	@Override
	public boolean a(b.b_2 filter) {
		return false;
	}

	@Override
	public void b() {
	}

	@Override
	public void c() {
	}

	@Override
	public void d() {
	}

	@Override
	public void a(b.a_2 event, int seq, int step) {
	}

	@Override
	public void a(int type, int id, int value) {
	}

	@Override
	public void a(int type, float value, int id) {
	}

	@Override
	public void a(float x, float y) {
	}
}
