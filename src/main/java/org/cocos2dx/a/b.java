/*
 * Interface b declares the callbacks, a stage enum with numeric codes 0–4 and 5000, and an empty
 * filter type.
 */
package org.cocos2dx.a;

public interface b {
	public enum a_2 {
		LAUNCH_BEGIN(0),
		LAUNCH_END(1),
		SCENE_CHANGE_BEGIN(2),
		SCENE_CHANGE_END(3),
		IN_SCENE(4),
		INVALID(5000);

		private int code;

		private a_2(int code) {
			this.code = code;
		}
	}

	public static interface b_2 {
	}

	String a();

	boolean a(b_2 filter);

	void b();

	void c();

	void d();

	void a(a_2 event, int seq, int step);

	void a(int type, int id, int value);

	void a(int type, float value, int id);

	void a(float x, float y);
}
