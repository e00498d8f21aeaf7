package app.play;

import com.badlogic.gdx.utils.Queue;

/**
 * Runs the table's work one task after another: the task at the head runs its action, then the
 * queue holds for the task's duration (e.g. while a card flies to the table) before the next one
 * runs. A task may set its duration from inside its action, once the animation time is known.
 */
public class ProcessQueue {

	/** One step: an action and how long the queue waits after it. */
	public static class Task {
		private Runnable action;
		private float duration;

		public Task() {
		}

		public Task(Runnable action, float duration) {
			this.action = action;
			this.duration = duration;
		}

		public void setAction(Runnable action) {
			this.action = action;
		}

		public void setDuration(float duration) {
			this.duration = duration;
		}

		public float getDuration() {
			return duration;
		}

		void run() {
			if (action != null) action.run();
		}
	}

	private final Queue<Task> tasks = new Queue<>();
	/** Time left before the next task may run. */
	private float wait;

	public void add(Task task) {
		tasks.addLast(task);
	}

	/** Queues an action that takes no time. */
	public void add(Runnable action) {
		post(action);
	}

	public void post(Runnable action) {
		add(new Task(action, 0));
	}

	/** Queues an action after which the queue holds for the given seconds. */
	public void schedule(Runnable action, float duration) {
		add(new Task(action, duration));
	}

	public boolean isEmpty() {
		return tasks.size == 0;
	}

	public int size() {
		return tasks.size;
	}

	/** Advances by delta seconds: runs every task whose turn has come. */
	public void update(float delta) {
		wait -= delta;
		while (wait <= 0 && tasks.size > 0) {
			Task task = tasks.removeFirst();
			task.run();
			wait += task.getDuration();
		}
		if (tasks.size == 0 && wait < 0) wait = 0;
	}

	/** Runs every queued task now, without waiting (a task queued meanwhile runs too). */
	public void flush() {
		while (tasks.size > 0) tasks.removeFirst().run();
		wait = 0;
	}

	public void clear() {
		tasks.clear();
		wait = 0;
	}
}
