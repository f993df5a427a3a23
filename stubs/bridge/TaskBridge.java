// Stand-in for the payment SDK's task bridge: the hooks its page calls when a task is cancelled or closed.
package bridge;

public final class TaskBridge {
	public interface Listener {
		void cancelTask();

		void onClosed();
	}
}
